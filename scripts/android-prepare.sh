#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the pom (exec-maven-plugin,
# phase generate-sources) right after maven-dependency-plugin copied every AAR of the
# dependency graph into $GEN/aar-main (compile+runtime scope) and $GEN/aar-test (test scope).
#
#  1. put the classes of every AAR on the class path: classes.jar and libs/*.jar of
#     main AARs are unpacked into target/classes, of test AARs into target/test-classes;
#  2. compile app res/ + every AAR's res/ with Debian's aapt (v1) against Debian's
#     Android 10 framework-res.apk into one resource APK (the one Robolectric loads);
#  3. write R.java for the app's resource package and for every AAR package that has
#     an R.txt, with the final ids of that APK (like the Android Gradle plugin does);
#  4. write com/android/tools/test_config.properties (read by Robolectric's
#     DefaultManifestFactory) into target/test-classes.
#
# usage: android-prepare.sh BASEDIR GEN_DIR CLASSES_DIR TEST_CLASSES_DIR
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
GEN=${2:?gen dir}
CLASSES=${3:?classes dir}
TEST_CLASSES=${4:?test classes dir}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

log() { echo "[android-prepare] $*"; }

# --- 0. tools: Debian's aapt + android-framework-res + unzip (README's one-time install; .ci/run installs them)
command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt" >&2; exit 1; }
command -v unzip >/dev/null 2>&1 || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

for d in "$GEN" "$CLASSES" "$TEST_CLASSES"; do   # this script deletes files there
  case "$d" in "$BASEDIR"/?*) ;; *) echo "refusing to work on $d (not under $BASEDIR)" >&2; exit 1 ;; esac
done
mkdir -p "$GEN" "$CLASSES" "$TEST_CLASSES"

# AAR classes are unpacked into the compiler output folders. If the set of AARs changed
# since the last run (version bump, dependency removed), empty those folders first so no
# class of an old AAR stays behind (compile and resources phases come after this step).
STAMP=$GEN/aar-set.txt
NEW_SET=$(cd "$GEN" && ls -l aar-main aar-test 2>/dev/null | awk '{print $5, $NF}')
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$NEW_SET" ]; then
  if [ -f "$STAMP" ]; then log "AAR set changed: emptying $CLASSES and $TEST_CLASSES"; fi
  find "$CLASSES" "$TEST_CLASSES" -mindepth 1 -delete
fi
rm -rf "$GEN/exploded" "$GEN/res" "$GEN/r" "$GEN/aapt-r"
mkdir -p "$GEN/exploded" "$GEN/res" "$GEN/r" "$GEN/aapt-r"

manifest_package() { # package="..." of an AndroidManifest.xml
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

# --- 1. explode AARs, put their classes on the class path
RES_DIRS=()       # -S arguments, in priority order after the app's own res/
ASSET_DIRS=()     # -A arguments after the app's own assets/
RTXT_LIBS=()      # "package|path/to/R.txt" of every AAR whose R.txt is not empty
n_aar=0
for scope in main test; do
  dest=$CLASSES; [ "$scope" = test ] && dest=$TEST_CLASSES
  shopt -s nullglob
  for aar in "$GEN/aar-$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$GEN/exploded/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    n_aar=$((n_aar + 1))
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      cp -r "$dir/res" "$GEN/res/$name"
      RES_DIRS+=("$GEN/res/$name")
    fi
    if [ -d "$dir/assets" ]; then ASSET_DIRS+=("$dir/assets"); fi
    if [ -s "$dir/R.txt" ]; then
      RTXT_LIBS+=("$(manifest_package "$dir/AndroidManifest.xml")|$dir/R.txt")
    fi
  done
  shopt -u nullglob
done
log "unpacked $n_aar AARs; ${#RES_DIRS[@]} carry resources"

# --- 2a. make aapt2-era library resources readable by aapt v1 (same meaning):
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr format="f" name="android:x"/>    -> <attr name="android:x"/>  (framework attrs can't be redefined)
#   "@id/x" in layouts (forward references) -> "@+id/x"
for d in "${RES_DIRS[@]}"; do
  find "$d" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$d" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
done

# --- 2b. one aapt run: resource APK + R.txt with the final ids
S_ARGS=(-S "$APP_RES")
for d in "${RES_DIRS[@]}"; do S_ARGS+=(-S "$d"); done
A_ARGS=()
[ -d "$APP_ASSETS" ] && A_ARGS=(-A "$APP_ASSETS")
STUB_ASSETS=$BASEDIR/stubs/assets   # stand-in assets (the app's own win on a clash)
[ -d "$STUB_ASSETS" ] && A_ARGS+=(-A "$STUB_ASSETS")
for d in "${ASSET_DIRS[@]}"; do A_ARGS+=(-A "$d"); done   # first -A wins on a clash
APK=$GEN/resources.ap_
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN/aapt-r" --output-text-symbols "$GEN" \
  -F "$APK"
log "linked $APK"

# --- 3. R.java files from R.txt (only the symbols each library lists, with final ids)
APP_PACKAGE=$(manifest_package "$MANIFEST")
gen_r() { # gen_r PACKAGE FULL_R_TXT [LIB_R_TXT...]  (no LIB_R_TXT = everything)
  local pkg=$1 full=$2; shift 2
  local out=$GEN/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v all=$(( $# == 0 )) '
    FNR == NR {                         # final table: "int[] styleable Foo { ... }" / "int attr foo 0x7f.."
      key = $2 " " $3; line[key] = $0; if (all) want[key] = 1; order[++n] = key; next
    }
    { want[$2 " " $3] = 1 }             # library R.txt: which symbols it needs
    END {
      print "/* generated by scripts/android-prepare.sh from aapt R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      print "  private R() {}"
      nc = 0
      for (i = 1; i <= n; i++) {
        k = order[i]; if (!(k in want) || (k in done)) continue; done[k] = 1
        split(k, kc, " "); c = kc[1]
        l = line[k]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", l)
        t = (line[k] ~ /^int\[\]/) ? "int[]" : "int"
        if (t == "int[]") { gsub(/[{}]/, "", l); l = "{" l "}" }
        body[c] = body[c] "    public static final " t " " kc[2] " = " l ";\n"
        if (!(c in seen)) { seen[c] = 1; cls[++nc] = c }
      }
      for (j = 1; j <= nc; j++) {
        printf "  public static final class %s {\n    private %s() {}\n%s  }\n", cls[j], cls[j], body[cls[j]]
      }
      print "}"
    }' "$full" "$@" > "$out"
  # symbols a library needs but the table lacks would be a broken link: report them
  if [ $# -gt 0 ]; then
    local missing
    missing=$(awk 'FNR==NR{have[$2" "$3]=1;next} !(($2" "$3) in have){print $2" "$3}' "$full" "$@" | sort -u | head -n 5)
    [ -z "$missing" ] || log "WARNING: $pkg R.txt symbols not in the APK: $(echo $missing)"
  fi
}
gen_r "$APP_PACKAGE" "$GEN/R.txt"
# group library R.txt files by package (two AARs may share one)
declare -A PKG_RTXT=()
for e in "${RTXT_LIBS[@]}"; do
  p=${e%%|*}; f=${e#*|}
  [ "$p" = "$APP_PACKAGE" ] && continue
  PKG_RTXT[$p]="${PKG_RTXT[$p]:-} $f"
done
for p in "${!PKG_RTXT[@]}"; do
  # shellcheck disable=SC2086
  gen_r "$p" "$GEN/R.txt" ${PKG_RTXT[$p]}
done
log "wrote R.java for $APP_PACKAGE and ${#PKG_RTXT[@]} library packages"

# --- 4. Robolectric's build-system API (what AGP writes for includeAndroidResources=true)
CFG=$TEST_CLASSES/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$(cd "$(dirname "$APK")" && pwd)/$(basename "$APK")"
  echo "android_custom_package=$APP_PACKAGE"
} > "$CFG"
log "wrote $CFG"
echo "$NEW_SET" > "$STAMP"

