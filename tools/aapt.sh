#!/bin/sh
# Unpacks the aars (classes.jar into the classes folder, res/ for aapt), makes R.java (the app, zuo.biao.library and
# each aar's package) and the resource package with Debian's aapt, and tells Robolectric where they are.
# Argument: the build directory.
set -e
out=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aars" "$out/classes"
for f in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    python3 -m zipfile -e "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && python3 -m zipfile -e "$j" "$out/classes"
    done
  fi
done
rm -rf "$out/classes/META-INF"
res="-S $base/src/main/res"
pk="zuo.biao.library"
for d in "$out"/aars/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    pk="$pk:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pk" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# Manifest.java is checked in
rm -f "$out/generated-sources/r/com/weldara/fitness/Manifest.java"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.weldara.fitness\n' \
  "$out/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
