#!/usr/bin/env bash
# Copies the first-commit sources that are in the build (src/main/java less the files named in
# build/excluded.txt, one path below src/main/java a line, '#' comments) into the compiled source folder.
#   sources.sh <project-dir> <out-dir>
set -euo pipefail
P=$(realpath "$1"); OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
grep -v -e '^#' -e '^$' "$P/build/excluded.txt" | sed 's/[[:space:]].*//' > "$OUT.list" || true
(cd "$P/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | grep -v -x -F -f "$OUT.list" | (cd "$P/src/main/java" && xargs -r cp --parents -t "$OUT")
echo "sources.sh: $(find "$OUT" -type f | wc -l) files in, $(grep -c . "$OUT.list" || true) left out"
