#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, and one
# aapt call links their resources with the app's into R (target/generated-sources/r) and
# target/resources.ap_, which Robolectric loads.
set -e
t=target
rm -rf $t/aarx $t/generated-sources/r
mkdir -p $t/aarx $t/classes $t/generated-sources/r
opts=""
pkgs=""
for a in $t/aar/*.aar; do
  d=$t/aarx/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] && unzip -qo $j -d $t/classes
  done
  [ -d $d/res ] && opts="$opts -S $d/res"
  [ -d $d/assets ] && opts="$opts -A $d/assets"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)
  # Only the packages whose classes read their own R get one.
  if [ -f $d/classes.jar ] && unzip -p $d/classes.jar | grep -aq "$(echo $p | tr . /)/R\\$"; then
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $opts \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages ${pkgs#:}
