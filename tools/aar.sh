#!/usr/bin/env bash
# usage: aar.sh <module dir> <target dir>   (run by maven-antrun-plugin in the initialize phase)
# 1. explodes target/aar-{main,test}/*.aar (copied there by maven-dependency-plugin)
# 2. unzips each AAR's classes.jar + libs/*.jar into target/classes (main) or target/test-classes (test)
# 3. writes target/aapt/AndroidManifest.xml (app manifest + Firebase component registrars from AARs)
# 4. Debian's aapt compiles app + AAR resources: R.java for the app package and every AAR package
#    (target/generated-sources/r) and the resource apk Robolectric loads (target/aapt/resources.ap_)
set -euo pipefail
base=$1; target=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$fw" ] \
  || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
explode() {  # $1 = dir with *.aar, $2 = class output dir
  rm -rf "$2"; mkdir -p "$2"   # fresh every build: kapt must not see last build's Hilt classes in target/classes
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    if [ ! -d "$d" ]; then
      unzip -q -o "$f" -d "$d"
      # aapt (v1) does not know aapt2's <id name="x"/> shorthand
      if [ -d "$d/res" ]; then find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +; fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
  done
}
explode "$target/aar-main" "$target/classes"
explode "$target/aar-test" "$target/test-classes"
res=(); pkgs=()
for d in "$target"/aar-main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.viewpager's R is first-commit code (src/main/java/androidx/viewpager/R.java): not made twice
  [ -n "$p" ] && [ "$p" != androidx.viewpager ] && pkgs+=("$p")
done
mkdir -p "$target/generated-sources/r" "$target/aapt/assets"
# Minimal manifest merge: Firebase discovers its components (messaging, installations, ...) only through
# ComponentDiscoveryService <meta-data> that AGP would merge in from the AARs' manifests.
manifest="$target/aapt/AndroidManifest.xml"
regs=$(grep -ho 'com\.google\.firebase\.components:[A-Za-z0-9_.$]*' "$target"/aar-main/*/AndroidManifest.xml | sort -u || true)
if [ -n "$regs" ] && ! grep -q ComponentDiscoveryService "$base/src/main/AndroidManifest.xml"; then
  block="<service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">"
  for r in $regs; do block+="<meta-data android:name=\"$r\" android:value=\"com.google.firebase.components.ComponentRegistrar\"/>"; done
  block+="</service>"
  awk -v b="$block" '/<\/application>/ { sub(/<\/application>/, b "</application>") } { print }' "$base/src/main/AndroidManifest.xml" > "$manifest"
else
  cp "$base/src/main/AndroidManifest.xml" "$manifest"
fi
# Debian's framework-res.apk is API 29: drop styleable refs to newer framework attrs (e.g. android:lStar) and retry
for try in 1 2 3 4 5 6 7 8 9 10; do
  if out=$(aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M "$manifest" -I "$fw" \
      -S "$base/src/main/res" "${res[@]}" \
      --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
      -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_" 2>&1); then exit 0; fi
  attr=$(sed -n 's/.*unable to find attribute android:\([A-Za-z0-9_]*\).*/\1/p' <<<"$out" | head -1)
  [ -n "$attr" ] || { echo "$out" >&2; exit 1; }
  echo "aapt: API-29 framework lacks android:$attr, dropping it from AAR styleables"
  grep -rl "android:$attr\"" "$target"/aar-main/*/res | xargs sed -i "/<attr name=\"android:$attr\"[[:space:]]*\/>/d"
done
echo "$out" >&2; exit 1
