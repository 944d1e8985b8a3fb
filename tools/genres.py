#!/usr/bin/env python3
"""Fill in src/main/res around the first commit's R.java (re-runnable).

1. A placeholder PNG (48x48, one solid shape, hue from the name) for every drawable named as
   R.drawable.x in src/main/java or @drawable/x in res that has no file yet; cb_x (checkbox art)
   becomes a selector drawable/cb_x.xml over cb_x_on.png (checked) and cb_x_off.png.
   A silent WAV for every R.raw.x named in src/main/java that has no file yet.
2. values/public.xml pins every resource res defines to its id in R.java; values/ids.xml declares
   each pinned id (aapt 1 needs it).
Run from anywhere: python3 tools/genres.py
"""
import colorsys, hashlib, os, re, struct, sys, zlib
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src/main/java')
R_JAVA = os.path.join(JAVA, 'com/draletro/R.java')
RES = os.path.join(ROOT, 'src/main/res')
GENERATED = ('public.xml', 'ids.xml')
ARRAY_TAGS = ('array', 'string-array', 'integer-array')
NAME = r'[A-Za-z_][A-Za-z0-9_]*'


def read(path):
	with open(path, encoding='utf-8') as f:
		return f.read()


def write(path, data):
	"""Writes only when the content changes, so a second run touches nothing."""
	if isinstance(data, str):
		data = data.encode('utf-8')
	if os.path.exists(path):
		with open(path, 'rb') as f:
			if f.read() == data:
				return
	os.makedirs(os.path.dirname(path), exist_ok=True)
	with open(path, 'wb') as f:
		f.write(data)
	print('wrote', os.path.relpath(path, ROOT))


def r_ids():
	"""{type: {name: id}} from R.java, styleable left out."""
	ids, kind = {}, None
	for line in read(R_JAVA).splitlines():
		m = re.search(r'static final class (\w+)', line)
		if m:
			kind = m.group(1)
			continue
		m = re.search(r'static final int (' + NAME + r')\s*=\s*(0x[0-9a-fA-F]+)', line)
		if m and kind != 'styleable':
			ids.setdefault(kind, {})[m.group(1)] = m.group(2).lower()
	return ids


def res_files():
	for d in sorted(os.listdir(RES)):
		full = os.path.join(RES, d)
		if os.path.isdir(full):
			for f in sorted(os.listdir(full)):
				if not f.startswith('.'):
					yield d, f, os.path.join(full, f)


def defined():
	"""{type: set(names)} of what res defines (public.xml and ids.xml themselves left out)."""
	found = {}
	add = lambda t, n: n and ':' not in n and found.setdefault(t, set()).add(n)
	for d, f, path in res_files():
		kind = d.split('-')[0]
		if f.endswith('.xml'):
			for n in re.findall(r'@\+id/(' + NAME + ')', read(path)):
				add('id', n)
		if kind != 'values':
			add(kind, f.split('.')[0])
			continue
		if f in GENERATED or not f.endswith('.xml'):
			continue
		try:
			root = ET.parse(path).getroot()
		except ET.ParseError as e:
			print('skipped (bad XML):', os.path.relpath(path, ROOT), e, file=sys.stderr)
			continue
		for el in root:
			name = el.get('name')
			if not name:
				continue
			if el.tag == 'item':
				add(el.get('type') or '', name)
			elif el.tag in ARRAY_TAGS:
				add('array', name)
			elif el.tag == 'declare-styleable':
				for a in el.iter('attr'):
					add('attr', a.get('name'))
			else:
				add(el.tag, name)
			for v in list(el.iter('enum')) + list(el.iter('flag')):
				add('id', v.get('name'))
	return found


def png(w, h, fill, border):
	rows = b''
	for y in range(h):
		row = b'\0'
		for x in range(w):
			edge = x < 2 or y < 2 or x >= w - 2 or y >= h - 2
			row += bytes(border if edge else fill) + b'\xff'
		rows += row
	chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def colour(name, light, sat):
	hue = int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 65536.0
	return tuple(int(c * 255) for c in colorsys.hls_to_rgb(hue, light, sat))


def placeholder(name, light=0.78, sat=0.55, key=None):
	"""Light fill (dark text stays readable) with a darker 2px edge, hue by name."""
	key = key or name
	return png(48, 48, colour(key, light, sat), colour(key, light - 0.35, sat))


def wav():
	samples = b'\0\0' * 800  # 0.1 s of silence, 8 kHz mono 16-bit
	fmt = struct.pack('<4sIHHIIHH', b'fmt ', 16, 1, 1, 8000, 16000, 2, 16)
	return b'RIFF' + struct.pack('<I', 4 + len(fmt) + 8 + len(samples)) + b'WAVE' + fmt \
		+ b'data' + struct.pack('<I', len(samples)) + samples


def java_refs(kind):
	names = set()
	for d, _, files in os.walk(JAVA):
		for f in files:
			path = os.path.join(d, f)
			if f.endswith('.java') and path != R_JAVA:
				names.update(re.findall(r'\bR\.' + kind + r'\.(' + NAME + ')', read(path)))
	return names


def make_art():
	refs = java_refs('drawable')
	for d, f, path in res_files():
		if f.endswith('.xml'):
			refs.update(re.findall(r'@drawable/(' + NAME + ')', read(path)))
	have = defined().get('drawable', set())
	for name in sorted(refs - have):
		out = os.path.join(RES, 'drawable', name)
		if name.startswith('cb_'):
			write(out + '_on.png', placeholder(name, 0.55, 0.75))
			write(out + '_off.png', placeholder(name, 0.88, 0.08))
			write(out + '.xml', '<?xml version="1.0" encoding="utf-8"?>\n'
				'<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
				'\t<item android:state_checked="true" android:drawable="@drawable/%s_on"/>\n'
				'\t<item android:drawable="@drawable/%s_off"/>\n'
				'</selector>\n' % (name, name))
		else:
			write(out + '.png', placeholder(name))
	have = defined().get('raw', set())
	for name in sorted(java_refs('raw') - have):
		write(os.path.join(RES, 'raw', name + '.wav'), wav())


def make_public():
	ids, found = r_ids(), defined()
	public, missing = [], []
	for kind in sorted(found):
		for name in sorted(found[kind]):
			field = name.replace('.', '_') if kind == 'style' else name
			if field in ids.get(kind, {}):
				public.append((kind, name, ids[kind][field]))
			elif kind != 'id' and not re.match(r'cb_.*_(on|off)$', name):
				missing.append(kind + '/' + name)
	public.sort(key=lambda p: p[2])
	head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated by tools/genres.py from R.java; do not edit. -->\n<resources>\n'
	write(os.path.join(RES, 'values/public.xml'), head + ''.join(
		'\t<public type="%s" name="%s" id="%s"/>\n' % p for p in public) + '</resources>\n')
	write(os.path.join(RES, 'values/ids.xml'), head + ''.join(
		'\t<item type="id" name="%s"/>\n' % p[1] for p in public if p[0] == 'id') + '</resources>\n')
	if missing:
		print('not in R.java (left unpinned):', ' '.join(missing))
	print('public.xml: %d entries' % len(public))


if __name__ == '__main__':
	make_art()
	make_public()
