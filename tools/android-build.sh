#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths,
# runs Debian's aapt over the app's and the libraries' resources to make R and resources.apk,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$1"
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES=android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:android.support.transition:com.android.databinding.library:com.afollestad.materialdialogs:com.codetroopers.betterpickers:com.facebook.drawee:com.squareup.timessquare:me.zhanghai.android.materialprogressbar:mehdi.sakout.aboutpage:net.danlew.android.joda

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"

unpack() {  # unpack AAR $1 and its jars into class folder $2; print its res folder if any
    local aar=$1 out=$2 dir
    dir="$T/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$T/assets/"; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir/res"; fi
}

res_args=(-S src/main/res)
for aar in "$T"/aar/main/*.aar; do
    res=$(unpack "$aar" "$T/classes")
    [ -n "$res" ] && res_args+=(-S "$res")
done
for aar in "$T"/aar/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$T/test-classes" >/dev/null
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    "${res_args[@]}" \
    -A "$T/assets" \
    -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.apk" \
    --extra-packages "$EXTRA_PACKAGES"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=xyz.zalrenia.ihabit
PROPS
