#!/usr/bin/env bash
# Makes com.social.kp.pro.R, the R of every unpacked AAR and target/resources.ap_ with Debian's aapt.
set -euo pipefail
target=$1
cd "$2"
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=(-S src/main/res)
pkgs=()
for aar in build/aars/target/aar/*/; do
  if [ -d "$aar/res" ]; then args+=(-S "$aar/res"); fi
  if [ ! -s "$aar/R.txt" ]; then continue; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
done
# io.rong.imlib: the IM replacement in stubs/ has an R of its own that app files read.
pkgs+=(io.rong.imlib)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
