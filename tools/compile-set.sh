#!/usr/bin/env bash
# Finds which source files compile now and rewrites the pom's list of what stays out of the build
# (the block between "BEGIN/END not yet in the build"). Run from the project root, after
# `mvn -q generate-sources` (R classes, AAR classes):
#
#   tools/compile-set.sh           # rewrite the pom's exclusion block
#   tools/compile-set.sh --dry     # only report; errors of the first round in target/cs/err1.txt
#
# It compiles every file of src/main/java and stubs/main with javac, drops the files with errors,
# and repeats until the rest compiles. Files that only fail because they use a dropped file are
# dropped too; the first round's errors (target/cs/err1.txt) name what is really missing.
set -euo pipefail
cs=target/cs
mkdir -p "$cs"
# the libraries' classes alone (target/classes also holds the app's own, maybe stale, classes)
if [ ! -d "$cs/libs" ] || [ target/aar/aars.txt -nt "$cs/libs" ]; then
  rm -rf "$cs/libs"; mkdir -p "$cs/libs"
  for jar in target/aar/*/*/*/classes.jar target/aar/*/*/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$cs/libs"
  done
  mvn -q -o dependency:build-classpath -Dmdep.outputFile="$cs/cp.txt" >/dev/null
fi
CP="$cs/libs:$(cat "$cs/cp.txt")"
find src/main/java target/generated-sources/aapt stubs/main -name '*.java' 2>/dev/null \
  | grep -v -E '/R\$[^/]*\.java$|androidx/viewpager/R\.java$|/[^/]+\.[0-9]+\.java$' | LC_ALL=C sort > "$cs/cand.txt"
for i in $(seq 1 40); do
  rm -rf "$cs/out"; mkdir -p "$cs/out"
  set +e
  javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -J-Xmx3g --release 17 -cp "$CP" \
    -d "$cs/out" @"$cs/cand.txt" > "$cs/err.txt" 2>&1
  rc=$?
  set -e
  [ "$i" = 1 ] && cp "$cs/err.txt" "$cs/err1.txt"
  grep -aoE '^[^ :]+\.java:[0-9]+: error' "$cs/err.txt" | cut -d: -f1 | LC_ALL=C sort -u > "$cs/bad.txt" || true
  echo "round $i: $(wc -l < "$cs/cand.txt") files, $(wc -l < "$cs/bad.txt") with errors"
  [ $rc -eq 0 ] && break
  if [ ! -s "$cs/bad.txt" ]; then tail -20 "$cs/err.txt"; exit 1; fi
  if grep -q '^target/generated-sources' "$cs/bad.txt"; then
    echo "the generated R classes do not compile:"; grep -A3 '^target/generated-sources' "$cs/err.txt" | head -20; exit 1
  fi
  LC_ALL=C comm -23 "$cs/cand.txt" "$cs/bad.txt" > "$cs/c2"; mv "$cs/c2" "$cs/cand.txt"
done
python3 - "$cs/cand.txt" "${1:-}" <<'PY'
import os, sys
from collections import defaultdict
good = set(l.strip() for l in open(sys.argv[1]))
files = []
for root in ('src/main/java', 'stubs/main'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                if f.count('.') == 1 and not f.startswith('R$') and p != 'src/main/java/androidx/viewpager/R.java':
                    files.append((root, os.path.relpath(p, root), p in good))
under = defaultdict(lambda: [0, 0])
for root, rel, ok in files:
    parts = rel.split('/')[:-1]
    for i in range(1, len(parts) + 1):
        k = (root, '/'.join(parts[:i]))
        under[k][0] += 1
        under[k][1] += not ok
full = set(k for k, (a, b) in under.items() if a == b)
out = []
for (root, k) in sorted(full):
    if (root, '/'.join(k.split('/')[:-1])) not in full:
        out.append(k + '/**')
for root, rel, ok in sorted(files):
    parts = rel.split('/')[:-1]
    if not ok and not any((root, '/'.join(parts[:i])) in full for i in range(1, len(parts) + 1)):
        out.append(rel)
print('%d exclusion lines, %d of %d files build' % (len(out), sum(ok for *_, ok in files), len(files)))
if sys.argv[2] != '--dry':
    s = open('pom.xml').read()
    a = s.index('\n', s.index('<!-- ===== BEGIN not yet in the build')) + 1
    b = s.index('            <!-- ===== END not yet in the build')
    s = s[:a] + ''.join('            <exclude>%s</exclude>\n' % o for o in out) + s[b:]
    open('pom.xml', 'w').write(s)
PY
