#!/usr/bin/env bash
# Unpacks the AAR libraries (copied by maven-dependency-plugin into target/aars) into
# target/classes, then runs Debian's aapt to make R.java for the app, its two libraries and
# each AAR package, and the resource package (target/driver.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r"
res_args=()
pkgs="com.qianxx.base:com.qztaxi.taxicommon"
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-res/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$T/classes"; fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        pkgs="$pkgs:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res ${res_args[@]+"${res_args[@]}"} \
    --extra-packages "$pkgs" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/driver.ap_"
