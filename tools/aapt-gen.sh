#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources:  aapt-gen.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
# Merges src/main/res with the res/ of every unpacked AAR (target/aar/*), and with Debian's aapt 1:
#   - writes R.java for com.example.proto AND for every AAR package that has resources (--extra-packages)
#   - writes the resource APK (resources.arsc + compiled XML + assets) that Robolectric's binary resource mode reads
#   - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1; target=$2; fw=$3
aar=$target/aar
rdir=$target/generated-sources/r
apk=$target/resources.ap_
manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)

command -v aapt >/dev/null || { echo "aapt not found: run ci/install-android-tools.sh first" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: run ci/install-android-tools.sh first" >&2; exit 1; }

# Skip aapt when nothing changed since the last run (warm builds).
inputs=("$manifest" "$aar" "$0"); for d in "$base/src/main/res" "$base/src/main/assets"; do [ -d "$d" ] && inputs+=("$d"); done
if [ -f "$apk" ] && [ -d "$rdir" ] && [ -z "$(find "${inputs[@]}" -newer "$apk" -print -quit)" ]; then
  :   # aapt outputs are up to date
else
  res=(-S "$base/src/main/res")      # left-most -S wins: app first, then the libraries
  assets=(); [ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
  pkgs=()
  for d in "$aar"/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
  pkgs+=(unnamed com.zenmeza.beautytouch com.facebook.ads)   # the app's other packages that read R (ArticleListItemBinding reads com.facebook.ads.R)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)   # vector-drawable + animated-vector-drawable share one package
  extra_args=(); [ -n "$extra" ] && extra_args=(--extra-packages "$extra")
  rm -rf "$rdir"; mkdir -p "$rdir"
  cmd=(aapt package -f -m --auto-add-overlay
       -M "$manifest" -I "$fw" "${res[@]}" "${assets[@]}"
       -J "$rdir" "${extra_args[@]}"
       -F "$apk")
  printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"   # for the curious: the exact command line
  "${cmd[@]}"
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS
