#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): the AARs' classes, the resources linked by aapt, R for the app
# and for every library package, and the config that tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

shopt -s nullglob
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

# Assets: src/main/assets as it is, plus the fonts the code loads by name, each a copy of a font the machine has.
assets="$out/assets"
mkdir -p "$assets/fonts"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$assets/"; fi
font=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf
fonts=(
  "1_Arial.ttf" "2_Cinzel-Regular.ttf" "3_Merienda-Regular.ttf" "4_Hilarious_0.ttf" "5_comic.ttf"
  "6_KeeponTruckin_1.ttf" "7_LET'SEAT.TTF" "8_OogieBoogie_1.ttf" "9_Bubblegum_1.ttf" "10_Rancho-Regular.ttf"
  "11_UnicaOne-Regular.ttf" "12_Decibel.ttf" "13_AbrilFatface-Regular.ttf" "14_Acme-Regular.ttf" "15_Akadora.ttf"
  "16_Pacifico-Regular.ttf" "17_PoiretOne-Regular.ttf" "18_BerkshireSwash-Regular.ttf" "19_CabinSketch-Regular.ttf"
  "20_KR Birthday Letters.ttf" "21_KaushanScript-Regular.ttf" "22_ChokoPlain.ttf" "23_Hillock_(BRK)_1.ttf"
  "24_Oswald-Light.ttf" "25_DancingScript-Bold.ttf"
)
for name in "${fonts[@]}"; do
  [ -f "$assets/fonts/$name" ] || cp "$font" "$assets/fonts/$name"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resources[@]}" -A "$assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$out/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.telbetro.gif
PROPS
