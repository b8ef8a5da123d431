#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and runs aapt over the app's and the AARs' resources to make R and the
# resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=(io.smooch.ui com.facebook.common)
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
  fi
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
    (cd "$t/classes" && jar xf "$d/classes.jar")
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.timmystudios.stickchat
android_merged_assets=$base/src/main/assets
PROPS
