#!/usr/bin/env bash
# Copies each part's src/main/java, less the files on the part's out-of-build lists
# (out-of-build*.txt: repo-relative paths, one a line), to OUT/src, keeping the part prefix so that an error names the part's file.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); out=$1/src
rm -rf "$out"; mkdir -p "$out"
cd "$root"
for part in 0*_*/; do
  part=${part%/}
  find "$part/src/main/java" -name '*.java' | sort \
    | { grep -vxFf <(cat "$part"/out-of-build*.txt 2>/dev/null | grep -v '^\s*$'; echo '//none//') || true; } \
    | xargs -r -d '\n' cp -p --parents -t "$out"
done
