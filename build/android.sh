#!/usr/bin/env bash
# Android steps of the Maven build (called by the pom):
#   unpack  - unpack each AAR of target/aar-files into target/aars/<name>/ and its classes into
#             target/classes (Maven puts no AAR on a class path); rewrite the resource forms that
#             Debian's aapt rejects
#   aapt    - compile src/main/res with the AARs' res/ folders into target/resources.ap_ and write
#             R.java for the app, for every package the code imports R from and for each AAR;
#             write the test_config.properties through which Robolectric loads them
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() {
  mkdir -p $T/aars
  for f in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$f" .aar)
    [ -d "$d" ] && continue
    unzip -q -o "$f" -d "$d"
    # folders for API 30 and later need a newer framework than Debian's (API 29)
    [ -d "$d/res" ] && find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    # android:lStar (API 31) is not in that framework: R gets it back after aapt (lstar_fix)
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec perl -ni -e 'print unless m{<attr name="android:lStar"/>}' {} +
    # forms that this aapt does not read: <id name=".."/> and a format on a framework attr
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g; s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen">$2</item>}g' {} +
    if [ -f "$d/res/values/values.xml" ] && grep -q '<macro ' "$d/res/values/values.xml"; then
      perl -e '
        my $file = shift; local $/; open my $in, "<", $file or die; my $x = <$in>; close $in;
        my %m; $m{$1} = $2 while $x =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
        $x =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g; open my $out, ">", $file; print $out $x; close $out;
        for my $f (@ARGV) { open my $i, "<", $f or next; my $y = <$i>; close $i;
          next unless $y =~ s{\@macro/([A-Za-z0-9_]+)}{$m{$1} // die "macro $1"}ge;
          open my $o, ">", $f; print $o $y; close $o; }
      ' "$d/res/values/values.xml" $(grep -rl '@macro/' "$d/res" || true)
    fi
  done
  # redone when the AAR set or this script changes
  local list; list=$(ls $T/aar-files; md5sum "$0")
  if [ "$list" != "$(cat $T/classes/.aars 2>/dev/null)" ]; then
    mkdir -p $T/classes
    for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
      # 11: a jar with nothing but META-INF
      [ -f "$j" ] && { unzip -q -o "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }
      # the .kotlin_module files, through which Kotlin finds a library's top-level functions
      # (11: the jar has none)
      [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $T/classes || [ $? = 11 ]; }
    done
    echo "$list" > $T/classes/.aars
  fi
}

aapt_package() {
  local args=() pkgs=()
  for d in $T/aars/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  done
  local out=$T/generated-sources/r
  rm -rf $out && mkdir -p $out
  # R for the app and for the packages of this project that import R under another name
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I $FRAMEWORK \
    -J $out -F $T/resources.ap_ --extra-packages com.cyriro.android.medical:app:app.runescape.memory
  # ColorStateListItem_android_lStar, which androidx.core reads, as the last entry of its array
  # (attribute 0x0101064b on the SDK that Robolectric runs); inner classes left open
  find $out -name R.java -print0 | xargs -0 perl -0pi -e '
    s#public static final class (\w+) \{#public static class $1 \{#g;
    if (s#(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)#$1$2, 0x0101064b$3#) {
      my $n = () = $2 =~ /0x/g;
      s#(\n(\s*)public static final int ColorStateListItem_alpha)#\n$2public static final int ColorStateListItem_android_lStar=$n;$1#;
    }'
  # each library package gets an R whose classes extend the app's: library code, compiled against
  # its own R, finds the same fields through them
  local classes
  classes=$(grep -o 'public static class [a-z]*' $out/com/cyriro/android/R.java | awk '{print $4}')
  for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$p" = com.cyriro.android ] && continue
    mkdir -p "$out/${p//.//}"
    { echo "package $p;"; echo "public final class R {"
      for c in $classes; do echo "  public static class $c extends com.cyriro.android.R.$c {}"; done
      echo "}"; } > "$out/${p//.//}/R.java"
  done
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyriro.android
PROPS
}

case "${1:-}" in
  unpack) unpack ;;
  aapt) aapt_package ;;
  *) echo "usage: $0 unpack|aapt" >&2; exit 2 ;;
esac
