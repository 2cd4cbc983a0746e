#!/usr/bin/env python3
"""Gradle-like resolver for Android (AAR) dependency graphs, using Maven only to download.

Why: many AAR poms (material, glide, butterknife, ...) declare AAR deps without <type>aar</type>,
AndroidX poms use hard ranges like [2.5.1,2.5.1], and Maven's nearest-wins picks inconsistent
versions. This script walks the poms with "highest requested version wins" (like Gradle),
takes each artifact's real packaging from its own pom, bumps to the next version that the
repository really has (maven-metadata.xml), and prints a flat <dependency> list (every entry
with <exclusions>*</exclusions>) to paste into pom.xml.

usage: resolve_android_deps.py roots.txt [pins.txt] [excludes.txt] > deps.xml
  roots.txt   : one G:A:V per line (the app's direct deps)
  pins.txt    : G:A:V lines that are forced (like Gradle 'force'), may be empty
  excludes.txt: G:A or G:* lines never to include (e.g. com.android.support:*)
"""
import os, re, sys, subprocess, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict

M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = {'alpha': 0, 'a': 0, 'beta': 0.5, 'b': 0.5, 'rc': 0.8, 'cr': 0.8, 'snapshot': 0.9}.get(re.sub(r'\d+$', '', q), 1.5)
            num = re.search(r'(\d+)$', q)
            out.append((1, rank, int(num.group(1)) if num else 0))
    while out and out[-1] == (2, 0, ''): out.pop()
    # a release is greater than its pre-releases: pad with a "release" marker
    return out + [(1.9, 0, 0)]

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def meta_path(g, a):
    d = os.path.join(M2, g.replace('.', '/'), a)
    for f in ('maven-metadata-central.xml', 'maven-metadata.xml'):
        if os.path.exists(os.path.join(d, f)): return os.path.join(d, f)
    return None

def mvn_fetch(gavs=(), metas=()):
    """Download poms (type pom, no transitives) and metadata (via a range) in one mvn run."""
    if not gavs and not metas: return
    deps = []
    for g, a, v in gavs:
        deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    for g, a in metas:
        deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>[0,)</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>tmp</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
            + ''.join(deps) + '</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

_meta = {}
def versions(g, a):
    if (g, a) not in _meta:
        p = meta_path(g, a)
        if not p:
            mvn_fetch(metas=[(g, a)]); p = meta_path(g, a)
        vs = [] if not p else [e.text for e in ET.parse(p).getroot().iter('version')]
        _meta[(g, a)] = sorted(vs, key=vkey)
    return _meta[(g, a)]

def t(el, name, ns=NS):
    x = el.find(ns + name) if el is not None else None
    if x is None and el is not None: x = el.find(name)
    return x.text.strip() if x is not None and x.text else None

_poms = {}
def load(g, a, v):
    """Returns dict(props, dm, deps, packaging) of an effective-ish pom, or None if unavailable."""
    key = (g, a, v)
    if key in _poms: return _poms[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        mvn_fetch(gavs=[key])
    if not os.path.exists(p):
        _poms[key] = None; return None
    root = ET.parse(p).getroot()
    ns = NS if root.tag.startswith(NS) else ''
    props, dm = {}, {}
    parent = root.find(ns + 'parent')
    if parent is not None:
        pp = load(t(parent, 'groupId', ns), t(parent, 'artifactId', ns), t(parent, 'version', ns))
        if pp: props.update(pp['props']); dm.update(pp['dm'])
    pe = root.find(ns + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(ns, '')] = (c.text or '').strip()
    props['project.version'] = props['pom.version'] = v
    props['project.groupId'] = g
    def sub(s):
        for _ in range(5):
            if not s or '${' not in s: break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dme = root.find(ns + 'dependencyManagement')
    if dme is not None:
        for d in dme.iter(ns + 'dependency'):
            dg, da, dv = sub(t(d, 'groupId', ns)), sub(t(d, 'artifactId', ns)), sub(t(d, 'version', ns))
            if t(d, 'scope', ns) == 'import':
                bp = load(dg, da, dv)
                if bp: dm.update(bp['dm'])
            else: dm[(dg, da)] = dv
    deps = []
    de = root.find(ns + 'dependencies')
    if de is not None:
        for d in de.findall(ns + 'dependency'):
            scope = t(d, 'scope', ns) or 'compile'
            if scope not in ('compile', 'runtime') or t(d, 'optional', ns) == 'true': continue
            dg, da = sub(t(d, 'groupId', ns)), sub(t(d, 'artifactId', ns))
            dv = sub(t(d, 'version', ns)) or dm.get((dg, da))
            if dv is None: print(f'WARN no version for {dg}:{da} in {g}:{a}:{v}', file=sys.stderr); continue
            deps.append((dg, da, dv, t(d, 'classifier', ns)))
    res = dict(props=props, dm=dm, deps=deps, packaging=t(root, 'packaging', ns) or 'jar')
    _poms[key] = res
    return res

def req_version(spec):
    """'1.2' -> 1.2 ; '[2.5.1,2.5.1]' / '[2.5.1]' / '[1.0,)' -> lower bound."""
    m = re.match(r'^[\[(]\s*([^,\])]*)', spec)
    return m.group(1).strip() if m else spec

def available(g, a, v):
    if os.path.exists(pom_path(g, a, v)) or load(g, a, v): return v
    vs = versions(g, a)
    for cand in vs:
        if vkey(cand) >= vkey(v) and not re.search(r'(alpha|beta|rc|SNAPSHOT)', cand, re.I) and load(g, a, cand):
            print(f'NOTE {g}:{a}:{v} not in repository, using {cand}', file=sys.stderr)
            return cand
    print(f'ERROR {g}:{a}:{v} not available (versions: {vs})', file=sys.stderr)
    return None

def main():
    roots = [l.split() [0] for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
    pins = {}
    if len(sys.argv) > 2:
        for l in open(sys.argv[2]):
            if l.strip() and not l.startswith('#'):
                g, a, v = l.split()[0].split(':'); pins[(g, a)] = v
    excl = set()
    if len(sys.argv) > 3:
        excl = {l.split()[0] for l in open(sys.argv[3]) if l.strip() and not l.startswith('#')}
    def excluded(g, a): return f'{g}:{a}' in excl or f'{g}:*' in excl
    rootgav = [tuple(r.split(':')[:3]) for r in roots]
    # prefetch root poms in one go
    mvn_fetch(gavs=[x for x in rootgav if not os.path.exists(pom_path(*x))])
    sel = {}
    for _ in range(20):
        req = defaultdict(set)
        for g, a, v in rootgav: req[(g, a)].add(v)
        order, seen = [], set()
        queue = [(g, a) for g, a, v in rootgav]
        while queue:
            # prefetch this wave's poms in one mvn call
            wave = []
            for ga in queue:
                if ga in seen: continue
                if ga not in sel:
                    sel[ga] = pins.get(ga) or max(req[ga], key=vkey)
                wave.append(ga)
            missing = [(g, a, sel[(g, a)]) for g, a in set(wave) if not os.path.exists(pom_path(g, a, sel[(g, a)]))]
            mvn_fetch(gavs=missing)
            nxt = []
            for ga in wave:
                if ga in seen: continue
                seen.add(ga); order.append(ga)
                v = available(ga[0], ga[1], sel[ga])
                if v is None: continue
                sel[ga] = v
                for dg, da, dv, cl in load(ga[0], ga[1], v)['deps']:
                    if excluded(dg, da): continue
                    rv = req_version(dv)
                    req[(dg, da)].add(rv)
                    nxt.append((dg, da))
            queue = nxt
        new = {ga: pins.get(ga) or max(req[ga], key=vkey) for ga in seen}
        changed = any(vkey(new[ga]) != vkey(sel[ga]) and available(ga[0], ga[1], new[ga]) != sel[ga] for ga in seen)
        sel = {ga: (available(ga[0], ga[1], new[ga]) or new[ga]) for ga in seen}
        if not changed: break
    print('    <!-- generated by tools/resolve_android_deps.py: flat, Gradle-like (highest wins) closure -->')
    for ga in sorted(sel):
        g, a = ga; v = sel[ga]
        info = load(g, a, v)
        pk = info['packaging'] if info else 'jar'
        typ = {'bundle': 'jar', 'jar': 'jar', 'aar': 'aar', 'pom': 'pom'}.get(pk, 'jar')
        tx = '' if typ == 'jar' else f'<type>{typ}</type>'
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tx}'
              f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

main()
