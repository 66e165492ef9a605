#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in
# target/dependency/<scope>/, puts their classes on the class path (test-scope ones on the test
# class path), and compiles src/main/res with every AAR's res/ into target/resources.ap_ (the apk
# Robolectric reads) and R.java for the app, the director and each AAR package.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res)
packages=org.valmedex.director
for aar in target/dependency/*/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=target/classes
    [ "$(basename "$(dirname "$aar")")" = test ] && out=target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R is the first commit's own src/main/java/androidx/cardview/R.java
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
        packages+=:$package
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$packages" -J target/generated-sources/r -F target/resources.ap_
