#!/usr/bin/env bash
# Copies each part's src/main/java, less the files on the part's out-of-build.txt (repo-relative
# paths, one a line), to OUT/src, keeping the part prefix so that an error names the part's file.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); out=$1/src
rm -rf "$out"; mkdir -p "$out"
cd "$root"
for part in 0*_*/; do
  part=${part%/}; list=$part/out-of-build.txt
  [ -f "$list" ] || list=/dev/null
  find "$part/src/main/java" -name '*.java' | sort | { grep -vxFf <(grep -v '^\s*$' "$list"; echo '//none//') || true; } \
    | xargs -r -d '\n' cp -p --parents -t "$out"
done
