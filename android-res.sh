#!/usr/bin/env bash
# Unpacks the AARs, puts their classes on the build's class path and generates R with aapt.
set -euo pipefail
t=${RES_OUT:-target}; L=../android-libs/target
mkdir -p $t/aars $t/classes $t/generated-sources/r
res=(-S ../src/main/res)
pkgs=()
for f in $L/aarfiles/*.aar; do
  n=$(basename "$f" .aar); d=$L/aars/$n
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$f" -d "$d"; true; fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}:com.dorbeno.app:com.dorbeno.android.core:com.dorbeno.auth")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $t/generated-sources/r -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
