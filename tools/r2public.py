#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that exists under src/main/res
to its id in the hand-kept R.java, so aapt gives each resource the id the code was compiled
with. Run it after adding or removing a resource:  python3 tools/r2public.py
"""
import os
import re
import sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/bradatro/board/R.java')
RES = os.path.join(ROOT, 'src/main/res')

r_ids = {}
kind = None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.search(r'class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'int (\w+) = (0x7f[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        r_ids[(kind, m.group(1))] = m.group(2)

present = set()
for folder in sorted(os.listdir(RES)):
    base = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        if base == 'values':
            if name == 'public.xml':
                continue
            text = open(path, encoding='utf-8').read()
            for tag, res_name in re.findall(r'<(color|string|style|dimen|string-array|integer-array|array|attr)\s+name="([^"]+)"', text):
                res_kind = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                present.add((res_kind, res_name))
            for res_name in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text):
                present.add(('id', res_name))
        else:
            present.add((base, name.split('.')[0]))
            if base == 'layout':
                for res_name in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                    present.add(('id', res_name))

missing = sorted(p for p in present if (p[0], p[1].replace('.', '_')) not in r_ids)
if missing:
    sys.exit('not in R.java: %s' % missing)

out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/r2public.py from R.java; do not edit. -->', '<resources>']
for res_kind, res_name in sorted(present):
    if res_kind == 'id':
        out.append('    <item type="id" name="%s" />' % res_name)
    out.append('    <public type="%s" name="%s" id="%s" />' % (res_kind, res_name, r_ids[(res_kind, res_name.replace('.', '_'))]))
out.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
print('%d resources pinned' % len(present))
