#!/usr/bin/env python3
"""Writes the screens' view files (assets/*.lrs) and their placeholder textures (assets/menu/)
from tools/views.txt. The byte layout is the one UIScreen.loadFromFile and the controls' loadFrom
read: big-endian, strings as DataInputStream.readUTF."""
import os
import struct
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
import imaging

ASSETS = os.path.join(HERE, '..', 'assets')
MENU = os.path.join(ASSETS, 'menu')
PRESSED, INACTIVE, INK = 'e08a00', '707070', 'ffffff'
TYPES = {'button': 1, 'text': 3, 'image': 5}
FRAMES = struct.pack('>4i', 1, 1, 1, 100)  # one frame, 1x1 grid, 100 ms
NO_ANIM = struct.pack('>i', 0)  # no tracks: every state stays at left/top


def utf(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b


def texture(name, w, h, fill, shape, text):
    rows = imaging.image(int(w), int(h), imaging.colour(fill), shape)
    if text:
        imaging.word(rows, text, imaging.colour(INK))
    imaging.write_png(os.path.join(MENU, name), rows)


def record(kind, cid, box, args):
    out = struct.pack('>i', TYPES[kind]) + struct.pack('>i4f', cid, *box)
    if kind == 'button':
        out += b''.join(utf(args[0] + s + '.png') + FRAMES for s in ('_n', '_s', '_i'))
    elif kind == 'image':
        out += utf('' if args[0] == '-' else args[0]) + FRAMES
    else:
        out += utf(args[2] if len(args) > 2 else '') + struct.pack('>ifi', 0, float(args[0]), int(args[1]))
    return out + NO_ANIM


def moved(box, dx, dy):
    l, t, w, h = box
    cx, cy = l + w / 2, t + h / 2
    l += -dx if cx < 800 / 3 else dx if cx > 1600 / 3 else 0
    t += -dy if cy < 480 / 3 else dy if cy > 960 / 3 else 0
    return [l, t, w, h]


def main():
    os.makedirs(MENU, exist_ok=True)
    views, names = {}, set()
    with open(os.path.join(HERE, 'views.txt'), encoding='utf-8') as f:
        for line in f:
            p = line.split('#', 1)[0].split()
            if not p:
                continue
            if p[0] in ('tex', 'skin'):
                name, w, h, fill, rest = p[1], p[2], p[3], p[4], p[5:]
                shape = rest.pop(0) if rest and rest[0] in ('rect', 'oval') else 'rect'
                if p[0] == 'tex':
                    texture(name, w, h, fill, shape, ' '.join(rest))
                else:
                    for suffix, colour in (('_n', fill), ('_s', PRESSED), ('_i', INACTIVE)):
                        texture(name + suffix + '.png', w, h, colour, shape, ' '.join(rest))
                names.add(name)
            elif p[0] == 'view':
                cur = views[p[1]] = []
                if 'like' in p:
                    dx, dy = (int(v) for v in p[p.index('edge') + 1:p.index('edge') + 3]) if 'edge' in p else (0, 0)
                    cur += [(k, i, moved(b, dx, dy), a) for k, i, b, a in views[p[p.index('like') + 1]]]
            else:
                used = p[6] if p[0] != 'text' else None
                if used and used != '-' and used not in names:
                    sys.exit('views.txt: texture %s is not defined' % used)
                cur.append((p[0], int(p[1]), [float(v) for v in p[2:6]], p[6:]))
    for name, controls in views.items():
        ids = [c[1] for c in controls if c[1] != -1]
        if len(ids) != len(set(ids)):
            sys.exit('views.txt: %s repeats an id' % name)
        with open(os.path.join(ASSETS, name), 'wb') as out:
            out.write(struct.pack('>i', len(controls)) + b''.join(record(*c) for c in controls))


if __name__ == '__main__':
    main()
