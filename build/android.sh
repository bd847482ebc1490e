#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the libraries' AARs onto the class paths,
# makes R and the resource apk with aapt, writes Robolectric's test_config.properties, and makes
# the news site stand-in's certificate, truststore and hosts file (see stubs/server).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGE=com.app.buzznigeria
rm -rf $T/aar $T/generated-sources/aapt
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt $T/assets $T/site

res_args=()
packages=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d $dest
    done
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  -A $T/assets --extra-packages "$extra" -J $T/generated-sources/aapt -F $T/resources.ap_
# The app's Manifest.java is committed; aapt's copies would clash with it.
find $T/generated-sources/aapt -name Manifest.java -delete

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# The hosts that the code names, served by stubs/server/wordpress.py on this machine.
site=$T/site
echo "127.0.0.1 localhost newsportal.example news.example news-portal.example" > $site/hosts
if [ ! -f $site/truststore.p12 ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=news.example \
    -addext subjectAltName=DNS:news.example,DNS:newsportal.example -keyout $site/key.pem -out $site/cert.pem 2>/dev/null
  keytool -importcert -noprompt -alias news.example -file $site/cert.pem \
    -keystore $site/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
fi
