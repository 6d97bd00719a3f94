#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of each AAR where javac and the tests see them,
# links the app's and the libraries' resources with Debian's aapt into R classes and a resource package,
# and tells Robolectric where they are.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="${1:-$base/target}"
mkdir -p "$t/aar-classes" "$t/classes" "$t/aar-res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
resdirs=(); pkgs=()
for f in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
for aar in "$t"/aars/*/; do
  name=$(basename "$aar")
  if [ -f "$aar/classes.jar" ] && [ ! -f "$t/aar-classes/.$name" ]; then
    unzip -qo "$aar/classes.jar" -d "$t/aar-classes" -x 'META-INF/*'
    for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/aar-classes" -x 'META-INF/*'; done
    touch "$t/aar-classes/.$name"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    out="$t/aar-res/$name"
    if [ ! -d "$out" ]; then
      cp -r "$aar/res" "$out"
      find "$out" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
    resdirs+=(-S "$out")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
# the app's code also imports R under these packages (same-package R in com.dradato.star.device, the voice SDK's R)
pkgs+=(com.dradato.star.device com.quavador.dca)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/app.ap_" -J "$t/generated-sources/r" --extra-packages "$extra"
# ButterKnife-style R2 classes (constant copies of R) that the code names
for p in com/dradato/star com/dradato/star/device; do
  sed 's/public final class R {/public final class R2 {/' "$t/generated-sources/r/$p/R.java" > "$t/generated-sources/r/$p/R2.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dradato.star
PROPS
