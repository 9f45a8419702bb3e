#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes on the class path and links the
# app's resources with theirs through Debian's aapt, which makes R for the app and each library.
set -euo pipefail
aars=target/aar classes=target/classes gen=target/generated-sources/r
mkdir -p "$classes" "$gen"
res=() packages=()
for file in "$aars"/*.aar; do
  aar=${file%.aar}
  if [ ! -e "$aar/.done" ]; then
    mkdir -p "$aar" && (cd "$aar" && jar xf "$OLDPWD/$file")
    [ -f "$aar/classes.jar" ] && (cd "$classes" && jar xf "$OLDPWD/$aar/classes.jar")
    # This aapt is older than the libraries: it knows no <id/> element and no android:lStar.
    if [ -d "$aar/res" ]; then
      find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g; /<attr name="android:lStar"\/>/d' {} +
    fi
    touch "$aar/.done"
  fi
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  # androidx.recyclerview's R is the project's own (src/main/java) and keeps its numbers.
  [ "$package" = androidx.recyclerview ] || packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# androidx.core reads this field, which the attribute dropped above would have made.
core=$gen/androidx/core/R.java
grep -q ColorStateListItem_android_lStar "$core" ||
  sed -i -E 's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$core"
