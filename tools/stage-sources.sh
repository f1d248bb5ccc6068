#!/usr/bin/env bash
# stage-sources.sh BASEDIR STAGEDIR "EXCLUDED PATHS"
# Links every source file of src/main/java and stubs/ into STAGEDIR/main and STAGEDIR/stubs, leaving out
# the files that the pom's <excluded.sources> names (paths relative to src/main/java). kotlinc and javac
# compile the staged trees, so a left-out file is left out of both.
set -euo pipefail
base=$1; stage=$2; excluded=$3
declare -A skip=()
for p in $excluded; do skip[$p]=1; done
rm -rf "$stage"; mkdir -p "$stage/main" "$stage/stubs"
link_tree() { # SRC_ROOT DEST_ROOT USE_SKIP
  local root=$1 dest=$2 use_skip=$3 f rel
  [ -d "$root" ] || return 0
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    if [ "$use_skip" = 1 ] && [ -n "${skip[$rel]:-}" ]; then continue; fi
    mkdir -p "$dest/$(dirname "$rel")"
    ln -s "$f" "$dest/$rel"
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
}
link_tree "$base/src/main/java" "$stage/main" 1
link_tree "$base/stubs" "$stage/stubs" 0
for p in $excluded; do
  [ -f "$base/src/main/java/$p" ] || echo "stage-sources: excluded path not found: $p" >&2
done
