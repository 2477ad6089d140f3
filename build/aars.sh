#!/usr/bin/env bash
# Unpacks each AAR of target/aar-files into target/aar/<artifactId> and its classes (classes.jar,
# libs/*.jar) into target/classes, the output of the build/aars module.
set -euo pipefail
target=$1
mkdir -p "$target/classes"
for f in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$f" .aar)
  if [ "$dir" -nt "$f" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  # Debian's aapt knows no <id> tag in values: write those as <item type="id">.
  if [ -d "$dir/res/values" ]; then sed -i 's|<id name=|<item type="id" name=|' "$dir"/res/values/*.xml; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; fi
    # Kotlin finds top-level functions and properties (lifecycleScope ...) through the module files.
    if [ -f "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; fi
  done
done
