#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  - unpacks each AAR that Maven copied to target/aars, and merges the classes.jar (and libs/*.jar) of every unpacked AAR into target/aar-classes.jar,
#    which the pom's aar-classes profile puts on the class path;
#  - runs Debian's aapt over the app's resources and the AARs' resources: R.java for the app's
#    package, its second package and each AAR's package (one table, same ids), and the resource
#    package, manifest and assets that Robolectric loads (test_config.properties).
set -euo pipefail
aars=$1 framework_res=$2 target=$3
base=$(cd "$(dirname "$0")" && pwd)

for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$aar")
done
# aapt (not aapt2) reads an id resource only in its <item type="id"> form
sed -i 's/<id name=/<item type="id" name=/' "$aars"/*/res/values/values.xml
rm -rf "$target/aar-merge" && mkdir -p "$target/aar-merge"
for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/aar-merge" && jar xf "$jar")
done
rm -rf "$target/aar-merge/META-INF"
jar cf "$target/aar-classes.jar" -C "$target/aar-merge" .

res=(-S "$base/src/main/res")
packages=com.eltaria.flash.phone.callerscreen.color.led.flashlight
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -0 mp4 \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
    -I "$framework_res" -J "$target/generated-sources/r" -F "$target/app-res.apk" \
    --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.happy.dailyshow.app
PROPS
