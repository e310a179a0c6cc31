#!/usr/bin/env bash
# Android resources for the Maven build (generate-sources): unpacks the aars that Maven copied into
# target/aars, patches their resources for Debian's old aapt, runs aapt over src/main/res and the aars,
# and writes the R classes (the app's and those of the other packages the code and the aars read),
# BuildConfig and Robolectric's test_config.properties.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
APP=pch.apps.pchslots
EXTRA_PACKAGES="pch.apps.libraries.ui pch.apps.libraries.slotcommons com.mbridge.msdk"
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/aapt" "$T/compat-ids/values"
rm -rf "$GEN" && mkdir -p "$GEN"

# 1. Unpack each aar once; its classes go to the main or the test output folder.
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -e "$d/.unpacked" ]; then
      rm -rf "$d" && unzip -q -o "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
        unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || [ $? = 11 ]
      done
      if [ -d "$d/res" ]; then
        # old aapt: <id name=".."/> is <item type="id">, and android: attributes in a styleable carry no format
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's/<id name="/<item type="id" name="/g' \
          -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
          -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g'
      fi
      touch "$d/.unpacked"
    fi
    [ $scope = main ] && [ -d "$d/res" ] && echo "$d" >> "$T/aar/res-dirs.tmp"
  done
done
sort -u "$T/aar/res-dirs.tmp" > "$T/aar/res-dirs" && rm -f "$T/aar/res-dirs.tmp"

# 2. Every @+id/ of the app's and the aars' XML, declared up front (material uses @id/x before its @+id/x).
RES_ARGS=(-S "$ROOT/src/main/res")
while read -r d; do RES_ARGS+=(-S "$d/res"); done < "$T/aar/res-dirs"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$ROOT/src/main/res" $(sed 's|$|/res|' "$T/aar/res-dirs") 2>/dev/null \
    | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'
} > "$T/compat-ids/values/ids.xml"
RES_ARGS+=(-S "$T/compat-ids")
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")

if ! aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" \
     "${RES_ARGS[@]}" "${ASSETS[@]}" -J "$GEN" -F "$T/aapt/resources.ap_" 2> "$T/aapt/errors.txt"; then
  cat "$T/aapt/errors.txt" >&2; exit 1
fi

# 3. The app's R with non-final nested classes; each other package's R extends them.
R_APP=$GEN/${APP//.//}/R.java
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$R_APP"
KINDS=$(sed -n -E 's/^ *public static class ([A-Za-z_]+) \{.*/\1/p' "$R_APP")
write_r() { # package, class name
  local dir=$GEN/${1//.//}; mkdir -p "$dir"
  {
    echo "package $1;"; echo "public final class $2 {"
    for k in $KINDS; do echo "  public static final class $k extends $APP.R.$k {}"; done
    echo "}"
  } > "$dir/$2.java"
}
PACKAGES=$(cat "$T"/aar/*/AndroidManifest.xml 2>/dev/null | sed -n -E 's/.*package="([^"]+)".*/\1/p' | sort -u)
for p in $PACKAGES $EXTRA_PACKAGES; do [ "$p" = $APP ] || write_r "$p" R; done
write_r $APP R2

mkdir -p "$GEN/pch/apps/libraries/ui"
cat > "$GEN/pch/apps/libraries/ui/BuildConfig.java" <<JAVA
package pch.apps.libraries.ui;
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
JAVA

# 4. Robolectric's view of the app.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP
PROPS
