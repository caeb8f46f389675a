#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, and
# links the app's resources with theirs: aapt writes R for the app and for each library package,
# and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
args=() packages=()
for file in "$out"/aar/*.aar; do
  aar="${file%.aar}"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"; done
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# The backend replacement's key, also the app's trust store: one PKCS12 store naming every host it serves.
if [ ! -f "$out/backend.p12" ]; then
  san=$(awk '/^127/ {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/backend/hosts)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$out/backend.p12" -storepass changeit -keypass changeit
fi
