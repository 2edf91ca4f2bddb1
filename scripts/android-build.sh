#!/usr/bin/env bash
# Does what the Android Gradle build would do before javac: puts the classes of every AAR on the class path,
# links the app's and the AARs' resources into one resources apk with Debian's aapt2, and has aapt2 write R.
# Usage: android-build.sh TARGET_DIR
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
repo=${MAVEN_REPO:-$HOME/.m2/repository}
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/android
mkdir -p "$work" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" "$target/test-classes"

# The two pre-AndroidX AARs (AHBottomNavigation, SlidingUpPanel) are rewritten to AndroidX by Jetifier first.
jetify() {
  local in=$1 out=$2
  if [ ! -f "$work/jetifier-cp.txt" ]; then
    mvn -q -B -f "$root/scripts/jetifier/pom.xml" -Dmaven.repo.local="$repo" dependency:build-classpath \
      -Dmdep.outputFile="$work/jetifier-cp.txt" >/dev/null
  fi
  java -cp "$(cat "$work/jetifier-cp.txt")" "$root/scripts/jetifier/Jetify.java" "$in" "$out"
}

stamp=$work/aars.stamp
list_main=$(tr ':' '\n' < "$target/aar-main.txt" | grep -v '^$' || true)
list_test=$(tr ':' '\n' < "$target/aar-test.txt" | grep -v '^$' || true)
packages=()
resdirs=()
if [ ! -f "$stamp" ] || [ "$stamp" -ot "$root/pom.xml" ]; then
  rm -rf "$work/aars"
  mkdir -p "$work/aars"
  for aar in $list_test; do
    name=$(basename "$aar" .aar)
    src=$aar
    if echo "$aar" | grep -qE '/(com/aurelhubert|com/sothree)/'; then
      jetify "$aar" "$work/$name-jetified.aar"
      src=$work/$name-jetified.aar
    fi
    mkdir -p "$work/aars/$name"
    (cd "$work/aars/$name" && unzip -qo "$src")
    if echo "$list_main" | grep -qxF "$aar"; then dest=$target/classes; else dest=$target/aar-test-classes; fi
    for jar in "$work/aars/$name/classes.jar" "$work/aars/$name"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
    done
  done
  touch "$stamp"
fi

for dir in "$work"/aars/*; do
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=("$dir/res")
done

# Resources: compile each res/ folder, then link them all with the app's own on top.
rm -rf "$work/flat"; mkdir -p "$work/flat"
link_args=()
for res in "${resdirs[@]}"; do
  zip=$work/flat/$(echo "$res" | md5sum | cut -c1-12).zip
  aapt2 compile --dir "$res" -o "$zip" 2>/dev/null || aapt2 compile --dir "$res" -o "$zip"
  link_args+=(-R "$zip")
done
app_zip=$work/flat/app.zip
aapt2 compile --dir "$root/src/main/res" -o "$app_zip"
link_args+=(-R "$app_zip")
# The in-house SDK's modules get their R too (their first-commit R.java files are left out of the compile).
sdk=$(cd "$root/src/main/java" && find com/seldedex -name R.java | xargs -n1 dirname | tr / .)
extra=$(printf '%s\n' "${packages[@]}" $sdk | sort -u | grep -vx com.dortalor | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt2 link -o "$work/resources.apk" -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay --no-version-vectors --java "$target/generated-sources/r" --custom-package com.dortalor \
  --extra-packages "$extra" "${assets[@]}" "${link_args[@]}"

# Robolectric reads where the manifest and the resources are from this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.apk
android_custom_package=com.dortalor
PROPS

# The compile (Kotlin, then javac) reads src/main/java through a mirror of links that leaves out the first
# commit's R.java files, so that both see aapt2's R.
rm -rf "$target/main-sources"
# Files named in scripts/not-built.txt (one path under src/main/java a line) are left out too; the README says why.
(cd "$root/src/main/java" && find . -name '*.java' -o -name '*.kt') | grep -vE '^\./com/(dortalor|seldedex/.*|google/android/gms/.*)/R\.java$' \
  | grep -vxFf <(sed -n 's|^\([^#].*\)|./\1|p' "$root/scripts/not-built.txt" 2>/dev/null; echo ./none) \
  | while read -r f; do mkdir -p "$target/main-sources/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$target/main-sources/$f"; done
