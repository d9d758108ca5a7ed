#!/bin/sh
# Run by the build (generate-sources): unpacks each AAR that Maven resolved, puts its classes into
# target/classes, and has aapt link the app's resources with theirs into target/app.ap_ and write the
# R classes into target/r.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res_dirs= packages=
for f in $(sed -n 's/^[^=]*=\(.*\.aar\)$/\1/p' target/deps.properties); do
  d=target/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
    res_dirs="$res_dirs -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res_dirs -J target/r \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ --extra-packages "${packages#:}"
