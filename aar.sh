#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path: this unpacks the AARs that
# it copied to target/aars (their classes into target/classes, or target/test-classes for the test
# ones), then links the app's resources with theirs by aapt into target/resources.ap_ (read by
# Robolectric) and the AARs' R classes. The app keeps its own R.java.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")" && pwd)
res=()
packages=()
for kind in main test; do
    classes=$target/classes
    [ "$kind" = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aars/"$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aars/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ "$kind" = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ]; then
            # aapt v1 takes <item type="id"/> only, not the newer <id/>.
            find "$dir/res" -path '*values*' -name '*.xml' \
                -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
            res+=(-S "$dir/res")
        fi
    done
done
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
rm "$gen"/com/zenlarel/spin/spinlink/coinmaster/freespins/R.java
