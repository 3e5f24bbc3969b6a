#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes), then has Debian's aapt make R for the app and every library package from
# src/main/res and the AARs' res/, and package the resources for Robolectric.
set -euo pipefail
classpath=${1:-}   # Maven's class path, which holds ASM for build/Jetify.java
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
aars=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$aars" "$gen" "$target/test-classes/com/android/tools"

# unpack each AAR (classes.jar, res/, AndroidManifest.xml) and the apklib (src/, res/) once
for file in "$target"/aar-files/*.aar "$target"/aar-files/*.apklib; do
  [ -f "$file" ] || continue
  name=$(basename "$file"); name=${name%.*}
  [ -d "$aars/$name" ] || unzip -qo "$file" -d "$aars/$name"
done

res_args=(-S "$base/src/main/res")
packages=com.evronor.tupVisionCh
for dir in "$aars"/*/; do
  dir=${dir%/}
  stamp=$dir/.classes-unpacked
  if [ ! -e "$stamp" ]; then
    case $(basename "$dir") in ahbottomnavigation|hellocharts-library|zxing-android-embedded|ucrop)
      java -cp "$classpath" "$base/build/Jetify.java" "$dir/classes.jar" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>&1 | grep -v 'excluded filename' || true; }
    done
    touch "$stamp"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$gen" \
  --custom-package com.evronor.tupVision --extra-packages "$packages" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.evronor.tupVision
PROPS
