#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, links src/main/res with their res/ into
# target/resources.ap_, writes R for the app's package and each AAR's, and puts the AARs' classes
# in target/classes for javac and the tests.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for file in target/aars/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ ! -d "$aar/res" ] || res+=(-S "$aar/res")
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
    [ ! -f "$aar/classes.jar" ] || unzip -qo "$aar/classes.jar" -d target/classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
