#!/bin/sh
# Unpacks the AARs that Maven copied to $1/aars, puts their classes on the class path
# ($1/classes), and links src/main/res with their res/ through Debian's aapt: R classes go to
# $1/generated-sources/r, the resource APK to $1/app.ap_, and Robolectric's test config points at it.
# $2: R packages the code names besides the manifest's, separated by ':'.
set -e
out="$1"
extra="$2"
fwres=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=""
for aar in "$out"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    # this aapt rejects <id name=..> in values
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g; s/<id \(.*\)\/>/<item type="id" \1\/>/g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res --extra-packages "$(echo "$extra" | sed 's/^://')" \
  -I "$fwres" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=com.belmetra.longanone.xtream_pure
EOT
