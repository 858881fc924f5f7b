#!/usr/bin/env bash
# Unpacks every .aar under $1 (copied by maven-dependency-plugin in repository layout) into $2,
# one folder per artifact (group, artifact and version in the path, so that equal file names
# don't clash), and puts the classes of each classes.jar and libs/*.jar into $3.
set -euo pipefail
src=$1 dest=$2 classes=$3
mkdir -p "$dest" "$classes"
[ -d "$src" ] || exit 0
find "$src" -name '*.aar' | sort | while read -r aar; do
  rel=${aar#"$src"/}; out="$dest/${rel%.aar}"
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$aar" -d "$out"
  fi
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"; fi
  done
done
