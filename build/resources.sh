#!/bin/bash
# Build step run by Maven at generate-sources (maven-antrun): unpacks the AARs that
# maven-dependency-plugin copied into <out>/aars, puts their classes on the class paths,
# makes R (com.zalmevio.shangyantong and every library package) and the resources apk
# with aapt, and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
out=$1
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <aar dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ] || [ ! -f "$2/.aar-$(basename "$aar")" ]; then
      rm -rf "$dir" && mkdir -p "$dir" "$2"
      unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
      for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$2"; done
      rm -rf "$2/META-INF"
      touch "$dir/.done" "$2/.aar-$(basename "$aar")"
    fi
  done
}
unpack "$out/aars/main" "$out/classes"
unpack "$out/aars/test" "$out/test-classes"

res_args=()
packages=com.zalmevio.weex:com.zalmevio.widget
for aar in "$out"/aars/main/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" \
  --custom-package com.zalmevio.shangyantong --extra-packages "$packages" \
  -F "$out/resources.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zalmevio.shangyantong
EOF
