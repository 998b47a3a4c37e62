#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to the class paths), makes R and
# target/resources.ap_ with aapt, and writes the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
  mkdir -p "$dest"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cfg=$t/test-classes/com/android/tools
mkdir -p $cfg
cat > $cfg/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.live.owl_tv
EOF
