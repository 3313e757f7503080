#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to the class paths) and links the
# app's res/ with theirs through Debian's aapt: R.java for the app and each library, and the resource apk.
set -euo pipefail
t=target
res=() packages=()
for aar in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  dir=$t/aar/$(basename "$aar" .aar)
  classes=$t/classes
  case "$aar" in "$t"/aars/test/*) classes=$t/test-classes ;; esac
  rm -rf "$dir" && mkdir -p "$dir" "$classes"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ "$classes" = "$t/classes" ] || continue
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know the <id name="x"/> shorthand
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
  fi
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/app.apk"
