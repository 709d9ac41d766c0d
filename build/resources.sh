#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar (classes into target/classes, res/ for aapt)
# and compiles the app's resources with theirs: R sources into target/generated-sources/r and the
# resource package target/resources.ap_ that Robolectric reads. Called by the pom (generate-sources).
set -euo pipefail
base=$1 target=$2
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=() packages=(com.briteren.android.cards)
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        # this aapt refuses <id name="..."/>; it takes the older form
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + 2>/dev/null || true
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# the card fonts CardPainter loads are copies of the machine's DejaVu fonts (Debian's fonts-dejavu-core)
mkdir -p "$target/assets/fonts"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf "$target/assets/fonts/alphanumeric.ttf"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$target/assets/fonts/suits.otf"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$target/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
