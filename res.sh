#!/bin/bash
# The resource step of the build (Maven runs it after copying the AARs into target/aar):
# compiles src/main/res and each AAR's res with Debian's aapt2, links them into R.java for the app
# and each library package and into the resource apk that Robolectric reads, and puts each AAR's
# classes where javac and the tests find them.
set -e
T=$PWD/target
rm -rf "$T/flat" "$T/generated-sources/r" "$T/aar/"*/
mkdir -p "$T/flat" "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/assets"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
libs=() packages=()
for file in "$T"/aar/*.aar; do
  name=$(basename "$file" .aar) aar=${file%.aar}
  unzip -q "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  [ -d "$aar/res" ] || continue
  aapt2 compile --dir "$aar/res" -o "$T/flat/$name.zip"
  libs+=(-R "$T/flat/$name.zip")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")
  # androidx.recyclerview.R is src/main/java/androidx/recyclerview/R.java, pinned by stable-ids.txt
  [ "$package" = androidx.recyclerview ] || packages+=("$package")
done
aapt2 link --manifest src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "$T/flat/app.zip" "${libs[@]}" --auto-add-overlay --stable-ids src/main/stable-ids.txt \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" --non-final-ids \
  -o "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.sytatix.humenne
EOF
