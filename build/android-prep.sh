#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars.txt) onto the class path and links the app's
# resources with theirs through Debian's aapt: R classes in target/generated-sources/r, the
# resource apk and the test config that Robolectric reads.
# Usage: android-prep.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$out/aar
mkdir -p "$aars" "$out/aapt" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_args=()
packages=jp.gartenia.android.lib_mypermission
IFS=: read -r -a list < "$out/aars.txt" || true
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  # the group's last part keeps apart AARs of the same file name (two are library-2.4.aar)
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done

# The API 29 framework that aapt links against has no specialUse service type (API 34): aapt gets a
# copy without it; Robolectric reads the manifest itself.
sed 's/ android:foregroundServiceType="specialUse"//' "$root/src/main/AndroidManifest.xml" > "$out/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$out/aapt/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=jp.gartenia.android.screenshot
PROPS
