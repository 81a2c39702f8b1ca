#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (main AARs into target/classes, test-only ones into target/test-classes), then runs Debian's
# aapt over the app's resources and those of the AARs. aapt writes the R classes of the app and of
# every library package into target/generated-sources/r and the resource table that Robolectric
# loads into target/resources.ap_.
# Usage: prepare-android.sh <basedir> <target dir> <app package>
set -euo pipefail
BASE=$1
TARGET=$2
PACKAGE=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R classes that the code names for libraries whose ids live in the app's merged table
EXTRA=io.intercom.android.sdk:com.facebook:velrato.android.common.ui:velrato.android.library.ui:velrato.android.library.ui.activity:velrato.android.library.neohealth

mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$TARGET/aar" "$TARGET/generated-sources/r"
RES_ARGS=()
for scope in main test; do
  out=classes
  [ "$scope" = test ] && out=test-classes
  for aar in "$TARGET"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir="$TARGET/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$TARGET/$out"
      done
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      EXTRA="$EXTRA:$pkg"
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA"

# Robolectric finds the app's manifest and resources through this file on the test class path.
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$PACKAGE
EOF
