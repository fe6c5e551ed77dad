#!/usr/bin/env bash
# Build step run by Maven (generate-sources): does what the Android Gradle plugin would.
#  - unpacks the classes of every runtime AAR into target/classes, and of the test-only
#    AARs (Robolectric's) into target/test-aar-classes;
#  - compiles the app's resources with every library's resources through Debian's aapt,
#    giving the R classes (target/generated-sources/r) and the resource apk Robolectric reads;
#  - copies android-all without android.os.Build for surefire's class path (see pom.xml);
#  - writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack_classes() { # aar, destination
  local tmp; tmp=$(mktemp -d)
  unzip -qo "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || [ $? = 11 ]; fi
  done
  rm -rf "$tmp"
}

mkdir -p $T/classes $T/test-aar-classes $T/aar/res $T/generated-sources/r
res_args=(); packages=()
for aar in $T/aar/runtime/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" $T/classes
  out=$T/aar/res/$name
  rm -rf "$out"; mkdir -p "$out"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/runtime/$(basename "$aar")" ] || unpack_classes "$aar" $T/test-aar-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_

cp $T/android-all/android-all.jar $T/android-all/android-all-nobuild.jar
zip -qd $T/android-all/android-all-nobuild.jar 'android/os/Build.class' 'android/os/Build$*' >/dev/null

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=weather.android.widget
EOF
