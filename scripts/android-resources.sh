#!/bin/bash
# Android resources for a Maven build, run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied every AAR to target/aar/<scope>/ (compile, runtime, test).
#  1. unzips each AAR to target/aar/<scope>/<artifactId>-<version>/ and its classes.jar + libs/*.jar
#     into target/classes (compile/runtime AARs) or target/test-classes (test AARs)
#  2. aapt: R.java for the app and each library package -> target/generated-sources/r,
#     linked resources (binary manifest + resources.arsc + res/) -> target/resources.ap_
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/.."
MANIFEST=src/main/AndroidManifest.xml
APP_PACKAGE=$(grep -o 'package="[^"]*"' $MANIFEST | head -1 | cut -d'"' -f2)
T=$PWD/target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # Android 10, API 29
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 1. unzip AARs and their classes
shopt -s nullglob
res_args=() ; packages=()
for scope in compile runtime test; do
  [ $scope = test ] && classes=$T/test-classes || classes=$T/classes
  mkdir -p "$classes"
  for aar in "$T"/aar/$scope/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -q -o "$jar" -d "$classes" || [ $? = 1 ]   # 1: an empty jar (warning only)
    done
    [ $scope = test ] && continue
    # the old support library (ARouter's navigation) brings classes only: its res would clash with androidx
    case "${dir##*/}" in *-28.0.0|runtime-1.1.1|livedata-1.1.1|livedata-core-1.1.1|viewmodel-1.1.1) continue;; esac
    if [ -d "$dir/res" ]; then
      # aapt2 syntax that aapt (v1) rejects: <id name=".."/>, a format on an android: attr
      # in a declare-styleable, and "@id/x" before any "@+id/x" has declared x
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
      res_args+=(-S "$dir/res")
    fi
    # a library whose R.txt is not empty uses its own R class: <package>.R
    [ -s "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
# R classes that the project's own code imports besides the app's; one res tree serves them all
packages+=(com.android.tolin.frame.core com.android.tolin.filemanager com.android.tolin.scanner lib.common.ui.res me.nereo.multi_image_selector)
# Robolectric reads assets from the linked apk only
assets=() ; [ -d src/main/assets ] && assets=(-A src/main/assets)

# 2. aapt: the app's res first (it wins), each AAR's res as an overlay
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M $MANIFEST \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# 3. Robolectric's build-system API (4.18.1 reads only these three keys)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
