#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes), links their
# resources and src/main/res with aapt2 against Debian's framework-res.apk, keeping every id that
# the given R.java files hold, and writes the library R classes and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/flat target/classes target/test-classes/com/android/tools
rm -rf $T/gen && mkdir -p target/generated-sources/r $T/gen

# numeric ids of the given R classes, as aapt2 stable ids
awk '/static final class/ {t=$5}
     t != "styleable" && /public static int [A-Za-z0-9_]+ = / {
       n=$4; v=$6; sub(/;/, "", v); if (v !~ /^0x/) v=sprintf("0x%08x", v);
       if (t == "style") gsub(/_/, ".", n);
       print "com.cydatro.audio:" t "/" n " = " v }' \
  src/main/java/com/cydatro/audio/R.java src/main/java/com/selviro/ysappsystemlib/R.java | sort -u > $T/ids.txt

flats=() pkgs=()
for a in target/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    rm -rf "$d"/res/*-v3[0-9]* 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' >/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*' >/dev/null; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"; fi
    touch "$d/.done"
  fi
  if [ -f "$T/flat/$n.zip" ]; then
    flats+=(-R "$T/flat/$n.zip")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt2 link -o $T/app.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --stable-ids $T/ids.txt --auto-add-overlay --no-version-vectors \
  --java $T/gen --extra-packages "$extra" "${flats[@]}" -R $T/flat/app.zip
# the given R.java is the app's R: aapt's copy of it is not compiled
rm -rf $T/gen/com/cydatro/audio
(cd $T/gen && find . -name R.java) | while read -r f; do
  g=target/generated-sources/r/$f
  cmp -s "$T/gen/$f" "$g" || { mkdir -p "$(dirname "$g")"; cp "$T/gen/$f" "$g"; }
done

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cydatro.audio
PROPS
