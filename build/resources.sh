#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar-files: their classes go
# onto the class path (target/classes), their res/ through aapt2. Links the app's resources against Debian's
# framework-res.apk into target/resources.ap_, compiles the R classes of the app's packages and of the libraries that use one,
# and the test_config.properties that Robolectric reads in its default (binary) resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=com.android.gmacs:com.common.gmacs:com.dortefen.hrg.zshare:com.dortefen.bangbang.uicomponents:com.dortefen.loginsdk:com.dortefen.client_framework:com.dortefen.wbpush:com.dortefen.wand.adapter:com.dortefen.certify:com.dortefen.android.wrtckit:com.dortefen.xxzl.face.sdk:com.dortefen.xxzl.common
mkdir -p "$T/aar" "$T/classes" "$T/res-flat"
# when sources leave the build (the exclusion list grew), the classes of all sources go, so that the compiler
# builds everything again and nothing compiles against a class whose source is out
(cd "$T/src-main" && find . -name '*.java' -o -name '*.kt') | sort > "$T/sources.now"
if [ -f "$T/sources.before" ] && [ -n "$(comm -23 "$T/sources.before" "$T/sources.now" | head -1)" ]; then
  sort -u "$T/sources.before" "$T/sources.now" | while read -r src; do
    base=${src%.*}
    rm -f "$T/classes/$base.class" "$T/classes/$base"\$*.class "$T/classes/${base}Kt.class" "$T/classes/${base}Kt"\$*.class
  done
fi
mv "$T/sources.now" "$T/sources.before"
fresh=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$T/classes" || [ $? -eq 11 ]; fi
      # the Kotlin module file, through which kotlinc finds a library's top-level functions (rxbinding3's textChanges)
      if [ -f "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; fi
    done
    # attributes newer than the framework-res.apk (API 29) that aapt2 links against
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i '/android:lStar/d' {} +
    fresh+=("$dir")
  fi
done
for dir in "${fresh[@]}"; do
  case $dir in */com.android.support.*) python3 build/support-attrs.py "$T/aar" "$dir" ;; esac
  touch "$dir"
done
overlays=()
packages=$APP_PACKAGES
# android.support beside androidx: the support AARs go first, so that the androidx resources overlay theirs
for dir in "$T"/aar/{com.android.support,android.arch}.* $(ls -d "$T"/aar/* | grep -v -e '/com.android.support' -e '/android.arch'); do
  [ -d "$dir/res" ] || continue
  flat=$T/res-flat/$(basename "$dir").zip
  if [ ! -f "$flat" ] || [ "$dir" -nt "$flat" ]; then
    aapt2 compile --dir "$dir/res" -o "$flat"
  fi
  overlays+=(-R "$flat")
  # an R class for each library whose classes use one
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ ! -f "$dir/uses-r" ]; then
    if grep -rqs --include='*.class' "${pkg//.//}/R\\$" "$T/classes"; then echo yes; else echo no; fi > "$dir/uses-r"
  fi
  if [ "$(cat "$dir/uses-r")" = yes ]; then packages=$packages:$pkg; fi
done
if [ ! -f "$T/res-flat/app.zip" ] || [ -n "$(find src/main/res -newer "$T/res-flat/app.zip" | head -1)" ]; then
  rm -f "$T/res-flat/app.zip"
  aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
fi
stamp=$T/resources.ap_
# the app's assets go into the linked apk too (Robolectric reads them from there)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if [ ! -f "$stamp" ] || [ "$T/res-flat/app.zip" -nt "$stamp" ] || [ src/main/AndroidManifest.xml -nt "$stamp" ] \
    || [ -n "$(find src/main/assets -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$T/generated-sources/r"
  aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml -o "$stamp" --java "$T/generated-sources/r" \
    --extra-packages "$packages" --auto-add-overlay --no-version-vectors "${overlays[@]}" -R "$T/res-flat/app.zip" "${assets[@]}"
  # android:lStar (API 31) is not in the framework-res.apk linked against, so its lines left the AARs' values
  # (above); androidx.core reads ColorStateListItem_android_lStar: it names the index of the compat attribute lStar
  find "$T/generated-sources/r" -name R.java -exec sed -i -E \
    's/^( *public static final int ColorStateListItem_)lStar=([0-9]+);$/&\n\1android_lStar=\2;/' {} +
  # R changes only with the resources: compiled here once, not with every build of the sources
  find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
  javac -nowarn -proc:none -d "$T/classes" @"$T/r-sources.txt"
fi
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$stamp
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.midavik.android.m
EOF
