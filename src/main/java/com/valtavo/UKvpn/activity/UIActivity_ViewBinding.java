/*
 * Connects an activity's fields to views found under a source view and routes taps on two of those
 * views to the activity's click handlers, using ButterKnife's lookup helpers. The constructor
 * fills the fields and keeps both clickable views so unbind can later detach their listeners.
 */
package com.valtavo.UKvpn.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.UKvpn.R;

public class UIActivity_ViewBinding implements Unbinder {
  private UIActivity target;
  private View connectBtnView;
  private View serverBtnView;

  public UIActivity_ViewBinding(final UIActivity target, View source) {
    this.target = target;
    // Each required lookup fails with an error naming the quoted field when the id is absent or
    // the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.conProgressBar = Utils.findRequiredViewAsType(source, R.id.con_progress, "field 'conProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtnImageView' and method 'onConnectBtnClick'");
    // Kept only so unbind can remove this view's listener.
    connectBtnView = view;
    target.connectBtnImageView = Utils.castView(view, R.id.connect_btn, "field 'connectBtnImageView'", ImageView.class);
    // The debouncing listener collapses rapid repeat taps, so the handler runs once per burst
    // instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConnectBtnClick(clickedView);
      }
    });
    target.connectingTimeImg = Utils.findRequiredViewAsType(source, R.id.connectingimg, "field 'connectingTimeImg'", ImageView.class);
    target.trafficStats = Utils.findRequiredViewAsType(source, R.id.traffic_stats, "field 'trafficStats'", TextView.class);
    target.trafficStats2 = Utils.findRequiredViewAsType(source, R.id.traffic_stats2, "field 'trafficStats2'", TextView.class);
    // This view reuses the local variable, which no longer refers to the connect button.
    view = Utils.findRequiredView(source, R.id.optimal_server_btn, "field 'currentServerBtn' and method 'onServerChooserClick'");
    serverBtnView = view;
    target.currentServerBtn = Utils.castView(view, R.id.optimal_server_btn, "field 'currentServerBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onServerChooserClick(clickedView);
      }
    });
  }

  /** Releases what the constructor bound: the seven fields and the two click listeners. */
  @Override
  public void unbind() {
    target.toolbar = null;
    target.conProgressBar = null;
    target.connectBtnImageView = null;
    target.connectingTimeImg = null;
    target.trafficStats = null;
    target.trafficStats2 = null;
    target.currentServerBtn = null;
    target = null;
    // Clearing the listener releases the anonymous listener, which captures target; a second
    // unbind call dereferences null here.
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    serverBtnView.setOnClickListener(null);
    serverBtnView = null;
  }
}
