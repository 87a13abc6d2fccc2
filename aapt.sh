#!/usr/bin/env bash
# Called by pom.xml before compiling: unpacks the AARs that Maven listed, puts their classes on
# the class path, then makes R and the resource apk with Debian's aapt for the app and the AARs.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
target=$top/target
res=() packages=()
unpack() { # $1: AAR paths, one a line, $2: where their classes go
  mkdir -p "$2"
  for aar in $1; do
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
}
aars=$(tr ':' '\n' < "$target/aars.txt")
unpack "$aars" "$target/classes"
unpack "$(tr ':' '\n' < "$target/test-aars.txt" | grep -vxF "$aars")" "$target/test-classes"
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$top/src/main/AndroidManifest.xml" \
  "$target/resources.ap_" > "$config/test_config.properties"
