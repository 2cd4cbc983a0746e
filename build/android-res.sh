#!/usr/bin/env bash
# Android resource + AAR step for the Maven build (run by exec-maven-plugin in generate-sources).
#  1. extracts classes.jar (+ libs/*.jar) of every AAR unpacked by maven-dependency-plugin
#     into target/classes, so javac, kotlinc, annotation processors, surefire all see them;
#  2. runs aapt (v1) over src/main/res + every AAR's res/ -> R.java for the app package and
#     every AAR package (final constant ids), plus target/android/resources.ap_;
#  3. writes R2.java for $R2_PACKAGES (ButterKnife), BuildConfig.java for the app package;
#  4. writes com/android/tools/test_config.properties for Robolectric;
#  5. links src/main/java and stubs/ into target/included-sources.
# $1: the class path of Google's jetifier (the pom's plugin dependency), which moves uCrop to AndroidX.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
R2_PACKAGES=${R2_PACKAGES:-}
BUILD_TYPE=${BUILD_TYPE:-debug}
MAX_API=${MAX_API:-29}   # API level of $FRAMEWORK_RES (Debian android-framework-res 10 = 29)
AARS=$TARGET/aars          # *.aar copied by maven-dependency-plugin:copy-dependencies
EXPLODED=$TARGET/aars-exploded
GEN=$TARGET/generated-sources/android
OUT=$TARGET/android
CLASSES=$TARGET/classes
TESTRES=$TARGET/generated-test-resources/android
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets

command -v aapt >/dev/null || { echo "ERROR: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

# the compiled sources: src/main/java + stubs/
SRC=$TARGET/included-sources
rm -rf "$SRC"
for root in "$BASEDIR/src/main/java" "$BASEDIR/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
    f=${f#./}
    mkdir -p "$SRC/$(dirname "$f")"; ln -s "$root/$f" "$SRC/$f"
  done
done

rm -rf "$GEN" "$OUT" "$TESTRES"
mkdir -p "$GEN" "$OUT" "$CLASSES" "$TESTRES/com/android/tools"

unz() { # zip -> dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
mkdir -p "$EXPLODED"
for a in "$AARS"/*.aar; do
  d=$EXPLODED/$(basename "$a" .aar)
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"
    # uCrop 2.2.0 is built on the old support library (android.support.v7.app.AppCompatActivity)
    case "$a" in */ucrop-*) java -cp "$1" "$BASEDIR/build/Jetify.java" "$a" "$d.aar"; a=$d.aar ;; esac
    unz "$a" "$d"
    [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$CLASSES"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$CLASSES"; done
    touch "$d/.done"
  fi
done

# AAR res/ -> filtered copies that aapt v1 + API-29 framework-res accept (see AarResFilter.java)
res_in=(); pkgs=()
for d in "$EXPLODED"/*/; do
  d=${d%/}
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the legacy support library is there for the class references of ARouter and SmartRefreshLayout only: its res repeat AndroidX's
  case "$p" in android.support.*|android.arch.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_in+=("$d/res")
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  fi
done
FW_ATTRS=$TARGET/android-framework-attrs.txt
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z_0-9]*\):.*/\1/p' | sort -u > "$FW_ATTRS"
rm -rf "$TARGET/aar-res"
res_args=(-S "$RES")
if [ ${#res_in[@]} -gt 0 ]; then
  while IFS= read -r r; do res_args+=(-S "$r"); done < <(java "$BASEDIR/build/AarResFilter.java" "$FW_ATTRS" "$MAX_API" "$TARGET/aar-res" "${res_in[@]}")
fi
extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA_PACKAGES//:/ } | sort -u | paste -sd: -)

asset_args=()
[ -d "$ASSETS" ] && asset_args+=(-A "$ASSETS")
for d in "$EXPLODED"/*/assets; do [ -d "$d" ] && asset_args+=(-A "$d"); done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$APP_PACKAGE" ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$OUT/resources.ap_"

# aapt's javadoc makes each R.java ~2.5 MB; strip comments (javac time 12 s -> see report)
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +

# R2 (ButterKnife): same ids, class renamed; the ids in r2-pinned-ids.txt keep the numbers the code binds
for p in ${R2_PACKAGES//,/ }; do
  dir=$GEN/${p//.//}
  sed -e 's/^public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
  while read -r pp name value; do
    [ "$pp" = "$p" ] || continue
    perl -0pi -e "s/(public static final class id \\{.*?public static final int $name=)0x[0-9a-f]+;/\${1}$value;/s" "$dir/R2.java"
  done < <(grep -v '^#' "$BASEDIR/build/r2-pinned-ids.txt")
done

# BuildConfig, in Kotlin: kapt (which runs the annotation processors over Java and Kotlin) skips a build without Kotlin sources
vcode=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
vname=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
bdir=$GEN/${APP_PACKAGE//.//}
mkdir -p "$bdir"
cat > "$bdir/BuildConfig.kt" <<KOTLIN
package $APP_PACKAGE

object BuildConfig {
  const val DEBUG = $([ "$BUILD_TYPE" = debug ] && echo true || echo false)
  const val APPLICATION_ID = "$APP_PACKAGE"
  const val BUILD_TYPE = "$BUILD_TYPE"
  const val VERSION_CODE = ${vcode:-1}
  const val VERSION_NAME = "${vname:-1.0}"
}
KOTLIN

cat > "$TESTRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PACKAGE${extra:+:$extra}"
