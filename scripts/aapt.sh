#!/usr/bin/env bash
# Makes R and the resource package with Debian's aapt from src/main/res and the unpacked AARs'
# res/, puts each AAR's classes on the class path (target/classes, androidx.test's on the test
# class path) and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
framework="$1"
target="$(pwd)/target"
aars="$target/aars"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/$name/"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    out="$target/classes"
    [ "$name" = monitor ] && out="$target/test-classes"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
        res_args+=(-S "$dir"res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)")
    fi
done
manifest="$(pwd)/src/main/AndroidManifest.xml"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$manifest" \
    -S src/main/res "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I "$framework" --extra-packages "$extra" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.midadex.mynote
PROPS
