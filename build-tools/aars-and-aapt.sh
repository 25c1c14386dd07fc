#!/usr/bin/env bash
# Puts the classes of each AAR dependency on the class path and builds R and the resource APK
# with Debian's aapt (Maven itself does neither for AARs).
#   $1 project folder, $2 build folder (target)
set -euo pipefail
base=$1; target=$2
aars=$target/aars; unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aapt"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  # androidx.test (brought by Robolectric) is for the tests alone
  case "$name" in androidx.test.*) dest=$target/test-classes ;; *) dest=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit 11: the jar holds nothing but META-INF
    [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]
  done
  [ "$dest" = "$target/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -A "$base/src/main/assets" \
  -J "$target/generated-sources/r" \
  -F "$target/aapt/resources.ap_"
