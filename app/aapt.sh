#!/usr/bin/env bash
# Makes the program's one resource table with Debian's aapt: every part's src/main/res, then the
# res of each AAR that stubs/ unpacked, one manifest. Writes R.java for the manifest's package,
# for every package whose R the code uses (app/r-packages.txt) and for the AARs' packages.
# Packs the assets of OUT/assets: the page router's table pm.dat (UmeRouter reads it), made here.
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
rm -rf "$out/r" "$out/assets"; mkdir -p "$out/r" "$out/assets"
# pm.dat: a "className id" line for each page of 004_com's components.xml (a component with a
# <layoutname> is a template, no page), then each page of app/class-pages.txt, the ids of a class
# joined as "a_b", each line written in the file's encoding, which StringShifter.shift reads back (each letter and digit moved back by
# 1,1,2,3,5,8,13,21 by its place).
{ awk 'BEGIN { RS = "</component>" } /<id>/ && !/<layoutname>/ {
    id = $0; sub(/.*<id>/, "", id); sub(/<\/id>.*/, "", id)
    cn = $0; sub(/.*<classname>/, "", cn); sub(/<\/classname>.*/, "", cn); print cn, id }' \
    "$root/004_com/src/main/res/xml/components.xml"
  grep -v '^\s*#' "$here/class-pages.txt" | grep -v '^\s*$'; } | awk 'BEGIN {
    split("1 1 2 3 5 8 13 21", k, " "); set[1] = "0123456789"; set[2] = "abcdefghijklmnopqrstuvwxyz"
    set[3] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" }
  { if ($1 in ids) ids[$1] = ids[$1] "_" $2; else { order[++pages] = $1; ids[$1] = $2 } }
  END { for (j = 1; j <= pages; j++) {
    plain = order[j] " " ids[order[j]]; line = ""
    for (i = 1; i <= length(plain); i++) {
      c = substr(plain, i, 1)
      for (s = 1; s <= 3; s++) if ((p = index(set[s], c)) > 0) {
        n = length(set[s]); c = substr(set[s], ((p - 1 - k[(i - 1) % 8 + 1]) % n + n) % n + 1, 1); break }
      line = line c }
    print line } }' > "$out/assets/pm.dat"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$here/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" -A "$out/assets" -J "$out/r" -F "$out/resources.ap_" --extra-packages "${packages%:}"
