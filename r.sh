# Run by mvn (pom.xml): unpacks the libraries' aars, puts their classes in target/classes and
# makes R and target/app.apk with Debian's aapt from src/main/res and the aars' res/.
set -e
cd target/aar
S= P=
for a in *.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d ../classes
  [ -d $d/res ] && S="$S -S target/aar/$d/res"
  P=$P:$(grep -o ' package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
cd ../..
mkdir -p target/r
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml \
  -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
