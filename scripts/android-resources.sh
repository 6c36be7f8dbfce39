#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go into target/aar-classes (for
# kotlinc, which leaves its own output folder off its class path) and target/classes (for javac and
# Surefire), their res/ folders and packages go to aapt, which makes R for
# the app and for each library package, and the resource package that Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aar $t/aar-classes $t/generated-sources/r
mkdir -p $t/aar $t/aar-classes $t/classes $t/generated-sources/r
res=() packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/aar-classes -x 'META-INF/MANIFEST.MF'
  done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
cp -r $t/aar-classes/. $t/classes/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
