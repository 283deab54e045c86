#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar-main, target/aar-test), puts their classes on the
# class path (target/classes, target/test-classes) and runs Debian's aapt once over the app's
# resources and every AAR's resources: R.java for the app and each library package, and the
# resources file (target/resources.ap_) that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/no-sourcepath" "$target/aars-test"

for aar in "$target"/aar-main/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$aars/$name"
  for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]
  done
done
for aar in "$target"/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$target/aar-main/$name.aar" ] && continue
  unzip -qo "$aar" -d "$target/aars-test/$name"
  for jar in "$target/aars-test/$name"/classes.jar "$target/aars-test/$name"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$target/test-classes" || [ $? -eq 11 ]
  done
done

# what aapt v1 cannot read in newer AAR resources
find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
find "$aars" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +

args=(-S src/main/res)
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
