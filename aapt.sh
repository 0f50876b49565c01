#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that it copied to target/aar, puts their
# classes on the class path, links the app's resources with theirs into target/resources.ap_
# and compiles the R classes.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res) packages=()
rm -rf target/aar-x target/r
mkdir -p target/classes target/r target/aar-x
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] || continue
    # aapt v1 knows no <id> tag in values files
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res+=(-S "$dir/res")
    packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
