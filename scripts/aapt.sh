#!/usr/bin/env bash
# Run by Maven (generate-sources), after dependency:copy-dependencies has put the AARs in target/aars.
# Unpacks each AAR (its classes into target/classes, androidx.test's into target/test-classes),
# then runs Debian's aapt over the app's and the AARs' resources: R.java for the app and for each
# AAR package into target/generated-sources/r, and target/app.ap_ (resources, manifest, assets),
# which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
U=$T/aar
GEN=$T/generated-sources/r
PINS=$T/pins
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$U" "$GEN" "$PINS"
mkdir -p "$U" "$GEN" "$PINS/values" "$T/classes" "$T/test-classes/com/android/tools"

packages=()
resdirs=()
for aar in "$T"/aars/*.aar; do
    d=$U/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    case $(basename "$aar") in
        monitor-*|espresso-*) out=$T/test-classes ;;
        *) out=$T/classes ;;
    esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qqo "$j" -d "$out"; fi
    done
    [ "$out" = "$T/classes" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    # androidx.cardview.R is kept in src/main/java with its own numeric ids
    if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ]; then
        packages+=("$pkg")
    fi
    if [ -d "$d/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor the android:lStar attribute of API 31
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
        resdirs+=("$d/res")
    fi
done

package() {
    aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
        -S "$PINS" -S src/main/res $(printf -- '-S %s ' "${resdirs[@]}") -A src/main/assets "$@"
}

# A first pass, without pins, tells which resource types exist.
package -F "$T/probe.ap_"
types=$(aapt dump resources "$T/probe.ap_" | sed -n 's#.*spec resource 0x7f[0-9a-f]* [^:]*:\([a-z]*\)/\([^:]*\):.*#\1 \2#p' | awk '!seen[$1]++')
rm -f "$T/probe.ap_"
# aapt v1 keeps the ids of androidx.cardview.R only when every type present is pinned (type 0x01
# left empty); each other type gets a free type id, pinned by one of its resources (for ids, one
# declared in values).
value_id=$(grep -rhoE '<item type="id" name="[^"]*"' src/main/res "${resdirs[@]}" | head -1 | cut -d'"' -f4)
free=(02 03 05 08 09 0a 0b 0c 0d 0e 0f 10 11 12 14 15 16 17 18 19 1a 1b 1c 1d 1e 1f)
n=0
{
    echo '<resources>'
    while read -r type name; do
        case $type in attr|color|dimen|style) continue ;; id) name=$value_id ;; esac
        echo "    <public type=\"$type\" name=\"$name\" id=\"0x7f${free[$n]}0000\"/>"
        n=$((n + 1))
    done <<< "$types"
    sed -n 's/^ *public static final int \([A-Za-z_]*\) = \([0-9]*\);/\1 \2/p' src/main/java/androidx/cardview/R.java \
        | while read -r name id; do
            hex=$(printf '0x%08x' "$id")
            case ${hex:4:2} in 04) t=attr ;; 06) t=color ;; 07) t=dimen ;; 13) t=style name=${name//_/.} ;; *) continue ;; esac
            echo "    <public type=\"$t\" name=\"$name\" id=\"$hex\"/>"
        done
    echo '</resources>'
} > "$PINS/values/public.xml"

package -m -J "$GEN" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/app.ap_"
echo "android_resource_apk=$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
