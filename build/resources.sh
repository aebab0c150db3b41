#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (app) and target/test-aars (tests only): their classes go
# into the class folders, and Debian's aapt links their resources with the app's into R classes and
# target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/exploded" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
explode() { # aar, class folder
  local d="$T/exploded/$(basename "$1" .aar)"
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
  done
  echo "$d"
}
for a in "$T"/test-aars/*.aar; do [ -f "$a" ] && explode "$a" "$T/test-classes" >/dev/null; done
for a in "$T"/aars/*.aar; do
  d=$(explode "$a" "$T/classes")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # aapt v1 reads neither <id name=…>, re-declared android: attrs with a format, nor forward @id references.
  find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
