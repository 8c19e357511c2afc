#!/usr/bin/env bash
# Makes R.java for the app, for package `unnamed` and for every library that has resources, all in
# one id space, and packages the resources (with the manifest) for Robolectric's binary mode.
# Usage: aapt-r.sh PROJECT_DIR AAR_DIR R_OUT_DIR APK_OUT
set -euo pipefail
project=$1 aars=$2 out=$3 apk=$4
args=() packages=unnamed
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages="$packages:$package"
done
rm -rf "$out" && mkdir -p "$out"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$project/src/main/AndroidManifest.xml" -S "$project/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F "$apk" --extra-packages "$packages"
