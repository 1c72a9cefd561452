#!/usr/bin/env bash
# Unzips the AARs that Maven resolved (lists separated by '|': the app's, then the tests'),
# puts their classes into target/classes (test-only ones into target/test-classes), makes
# R.java and target/resources.ap_ with aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
main_list=$1 test_list=$2 framework=$3
base=$(pwd)
target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar/main" "$target/aar/test"

unpack() { # $1 aar file, $2 main|test, $3 classes folder
  local name dir
  name=$(basename "$1" .aar)
  dir=$target/aar/$2/$name
  # Markers in both folders, so a cleaned class folder gets the classes again.
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    touch "$dir/.done"
  fi
  [ -f "$3/.aar-$name" ] && return 0
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$3" -x 'module-info.class' 'META-INF/versions/*'
  done
  touch "$3/.aar-$name"
}

IFS='|' read -r -a mains <<< "$main_list"
IFS='|' read -r -a tests <<< "$test_list"
for aar in "${mains[@]}"; do [ -n "$aar" ] && unpack "$aar" main "$target/classes"; done
for aar in "${tests[@]}"; do
  [ -n "$aar" ] || continue
  case "|$main_list|" in *"|$aar|"*) continue;; esac
  unpack "$aar" test "$target/test-classes"
done

args=(-S src/main/res)
packages=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=uz.aladdin
PROPS
