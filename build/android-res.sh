#!/usr/bin/env bash
# Called by Maven at generate-sources with the build directory and framework-res.apk. Maven puts
# no AAR on a class path, so this unzips each AAR's classes into the class folders (test-only ones
# into test-classes), compiles src/main/res with the AARs' res/ through Debian's aapt into the
# resources APK and R classes, and names them to Robolectric in test_config.properties.
set -euo pipefail
out=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/assets"
res=()
packages=()
for kind in main test; do
    dest=$out/classes
    [ "$kind" = test ] && dest=$out/test-classes
    for aar in "$out"/aars/"$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$out/aars/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
        done
        if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$out/assets/"; fi
        if [ "$kind" = test ] || [ ! -d "$dir/res" ]; then continue; fi
        # AAR res/ is written for aapt2: rewrite the forms that aapt 1 does not read.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res+=(-S "$dir/res")
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
        # androidx.recyclerview.R is kept in src/main/java with its own numbers.
        if [ -s "$dir/R.txt" ] && [ "$package" != androidx.recyclerview ]; then
            packages+=("$package")
        fi
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$out/assets" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=ir.selbeto.kgfm
PROPS
