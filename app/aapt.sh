#!/usr/bin/env bash
# Makes the program's one resource table with Debian's aapt: every part's src/main/res, then the
# res of each AAR that stubs/ unpacked, one manifest. Writes R.java for the manifest's package,
# for every package whose R the code uses (app/r-packages.txt) and for the AARs' packages.
# Usage: aapt.sh OUT  ->  OUT/r (sources of R) and OUT/resources.ap_
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$here"); out=$1
framework=/usr/share/android-framework-res/framework-res.apk
args=()
for res in "$root"/0*/src/main/res; do
  [ -d "$res" ] && args+=(-S "$res")
done
packages=$(grep -v '^\s*$' "$here/r-packages.txt" | tr '\n' ':')
while read -r aar; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+="$pkg:"
done < <(find "$root/stubs/target/aars" -name AndroidManifest.xml -printf '%h\n' | sort)
rm -rf "$out/r"; mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$here/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" -J "$out/r" -F "$out/resources.ap_" --extra-packages "${packages%:}"
