#!/usr/bin/env bash
# Run by the build: unpacks each AAR (its classes into target/classes), makes R for the app and
# for each library package (one set of ids) from src/main/res and the AARs' res, and packs
# resources, assets and the manifest into the resource apk that Robolectric loads.
set -euo pipefail
t=target res=(-S src/main/res) pkgs=()
for a in $t/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -q -o "$a" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fast.keyboard
P
