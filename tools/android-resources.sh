#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (working directory = project base dir).
# Input:  target/aar/*.aar       (AARs of compile/runtime scope, copied by maven-dependency-plugin)
#         target/aar-test/*.aar  (AARs that only tests need, e.g. androidx.test:monitor)
#         src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Output: target/classes/...                 classes of every main AAR (classes.jar + libs/*.jar)
#         target/test-classes/...            classes of every test-only AAR
#         target/generated-sources/r/...     R.java for the app package and every library package
#         target/android/resources.ap_       compiled resources + binary manifest (what Robolectric loads)
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail

T="${1:-target}"
BASE="$(pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASE/src/main/AndroidManifest.xml"

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] && command -v unzip >/dev/null || {
  echo "missing aapt/framework-res/unzip: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
}

# 1. Explode each AAR into a folder beside it and put its classes on the class path.
explode() { # $1 = folder of *.aar files, $2 = class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
explode "$T/aar" "$T/classes"
explode "$T/aar-test" "$T/test-classes"

# 2. aapt: app res first (it wins), then every AAR's res as an overlay.
#    R.java is written for the app package and, via --extra-packages, for every
#    library whose R.txt is non-empty (library classes read their own <pkg>.R).
args=(-S "$BASE/src/main/res")
pkgs=()
for dir in "$T"/aar/*/; do
  dir="${dir%/}"
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/android"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

# 3. Tell Robolectric (binary resources mode) where the package and manifest are.
app_pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$(cd "$T/android" && pwd)/resources.ap_
android_custom_package=$app_pkg
EOF
