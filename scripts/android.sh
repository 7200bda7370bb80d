#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): the sources to compile, the AARs' classes, the resources
# linked by aapt, R for the app and for every library package, and the config that tells Robolectric where they are.
# Argument: the exclusion list of pom.xml (patterns under src/main/java, separated by white space).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src-main"
cp -r "$base/src/main/java" "$target/src-main"
set -f
patterns=(${1:-})
set +f
shopt -s globstar nullglob
for pattern in "${patterns[@]}"; do
  for path in "$target/src-main"/$pattern; do rm -rf "$path"; done
done

rm -rf "$target/aars"
for file in "$target"/aar-files/*.aar; do
  mkdir -p "$target/aars/$(basename "$file" .aar)"
  unzip -qo "$file" -d "$target/aars/$(basename "$file" .aar)"
done
mkdir -p "$target/classes"
resources=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar"res ] && [ -s "$aar"R.txt ]; then
    # aapt (v1) knows ids only as <item type="id">
    find "$aar"res -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    resources+=(-S "${aar}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done

out="$target/android"
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out/test-config/com/android/tools" "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resources[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$out/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.telbetro.gif
PROPS
