// Stand-in: butterknife's click listener under its shrunk name, handing on to the real butterknife 8.8.1.
package butterknife.a;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a_2 extends DebouncingOnClickListener {
  public abstract void a(View v);

  @Override
  public void doClick(View v) {
    a(v);
  }
}
