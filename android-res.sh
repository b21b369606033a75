#!/bin/bash
# Run by Maven: puts the classes of the AARs in target/aar into target/classes, and links all resources
# with aapt into R classes (for this library and each AAR package) and target/res.apk.
set -e
cd "$(dirname "$0")"
out=target/classes
mkdir -p $out target/r
res=(-S src/main/res -S stubs/res)
pkgs=com.aspsine.swipetoloadlayout
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  if [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r --extra-packages $pkgs -F target/res.apk
javac --release 8 -d $out $(find target/r -name R.java)
