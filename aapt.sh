#!/bin/bash
# Maven puts no AAR on a class path: this unpacks their classes and, with aapt, writes R.
set -e
cd target
mkdir -p classes gen
res="" pkgs="com.flyup"
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  [ -s "$dir/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.midenix.pelrorel \
  --extra-packages "$pkgs" -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
