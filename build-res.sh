#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied into target/aars, puts their classes in
# target/aar-classes, and compiles the app's res/ with theirs through Debian's aapt into R.java
# (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aar-classes" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/aar-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/aar-classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$t/aar-classes/META-INF"
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
