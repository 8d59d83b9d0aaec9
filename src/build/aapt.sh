#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar and target/test-aar, puts their classes on the
# class path (target/classes, target/test-classes), and has Debian's aapt make R and the resource apk.
set -e
res=() packages=()
for kind in aar test-aar; do
  classes=target/classes; [ $kind = test-aar ] && classes=target/test-classes
  mkdir -p $classes
  for aar in target/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
    [ $kind = aar ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
