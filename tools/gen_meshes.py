"""Writes the placeholder meshes (.G) and their textures into assets/ from meshes.txt beside it.

Mesh file, all values little-endian, str = int32 byte count + UTF-8 bytes:
  int32 type (1 node, 3 slot), then Node:
  Node    = str name, float[16] local matrix (column-major), int32 nFrames, nFrames x float[16],
            [type 1: int32 alpha, int32 nSub, nSub x SubMesh], int32 nChildren, nChildren x (int32 type, Node)
  SubMesh = str texture ("" none), float[8] material (specular r g b, specular scale, exponent, light,
            bump, glossy), int32 nVert, nVert x float[8] (x y z nx ny nz tu tv), int32 nFace, nFace x 3 int16
"""
import math, os, struct, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import imaging

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'assets')


def out(path):
    path = os.path.join(ASSETS, path.lstrip('/'))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    return path


def rotx(deg):
    c, s = math.cos(math.radians(deg)), math.sin(math.radians(deg))
    return [1, 0, 0, 0, 0, c, s, 0, 0, -s, c, 0, 0, 0, 0, 1]


def translate(x, y, z):
    return [1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1]


def prism(outline, h):
    """Faces (counter-clockwise seen from outside) of the outline (x, z points, clockwise seen from above) raised to h."""
    n = len(outline)
    faces = [[(x, h, z) for x, z in outline], [(x, 0, z) for x, z in reversed(outline)]]
    for i in range(n):
        (x1, z1), (x2, z2) = outline[i], outline[(i + 1) % n]
        faces.append([(x1, 0, z1), (x2, 0, z2), (x2, h, z2), (x1, h, z1)])
    return faces


def shape(kind, a):
    if kind == 'box':
        w, h, d = a
        return prism([(-w / 2, -d / 2), (-w / 2, d / 2), (w / 2, d / 2), (w / 2, -d / 2)], h)
    if kind == 'cyl':
        n, r, h = int(a[0]), a[1], a[2]
        return prism([(r * math.cos(-2 * math.pi * i / n), r * math.sin(-2 * math.pi * i / n)) for i in range(n)], h)
    if kind == 'boat':
        l, w, h = a
        return prism([(-l / 2, -w / 2), (-l / 2, w / 2), (l / 4, w / 2), (l / 2, 0), (l / 4, -w / 2)], h)
    if kind == 'pyramid':
        w, h, d = a
        base = [(-w / 2, 0, -d / 2), (w / 2, 0, -d / 2), (w / 2, 0, d / 2), (-w / 2, 0, d / 2)]
        top = (0, h, 0)
        return [base] + [[base[(i + 1) % 4], base[i], top] for i in range(4)]
    raise ValueError('unknown shape ' + kind)


def submesh(faces, tex):
    """Flat-shaded triangles with planar texture coordinates (0..1 over the shape's box)."""
    lo = [min(p[i] for f in faces for p in f) for i in range(3)]
    size = [max(max(p[i] for f in faces for p in f) - lo[i], 1e-6) for i in range(3)]
    verts, tris = [], []
    for f in faces:
        u = [f[1][i] - f[0][i] for i in range(3)]
        v = [f[2][i] - f[0][i] for i in range(3)]
        nrm = [u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]]
        ln = math.sqrt(sum(c * c for c in nrm))
        nrm = [c / ln for c in nrm]
        big = max(range(3), key=lambda i: abs(nrm[i]))
        ax = {0: (2, 1), 1: (0, 2), 2: (0, 1)}[big]
        first = len(verts)
        for p in f:
            verts.append(list(p) + nrm + [(p[ax[0]] - lo[ax[0]]) / size[ax[0]], (p[ax[1]] - lo[ax[1]]) / size[ax[1]]])
        tris += [(first, first + i, first + i + 1) for i in range(1, len(f) - 1)]
    b = string(tex) + struct.pack('<8f', 1, 1, 1, 0, 0, 1, 0, 0) + struct.pack('<i', len(verts))
    b += b''.join(struct.pack('<8f', *v) for v in verts) + struct.pack('<i', len(tris))
    return b + b''.join(struct.pack('<3h', *t) for t in tris)


def string(s):
    s = s.encode('utf-8')
    return struct.pack('<i', len(s)) + s


def node(name, matrix, children=b'', count=0, data=b''):
    return string(name) + struct.pack('<16f', *matrix) + struct.pack('<i', 0) + data + struct.pack('<i', count) + children


def write_mesh(m):
    faces = []
    for kind, args, at in m['shapes']:
        faces += [[(x + at[0], y + at[1], z + at[2]) for x, y, z in f] for f in shape(kind, args)]
    slots = b''.join(struct.pack('<i', 3) + node(n, translate(*p)) for n, p in m['slots'])
    data = struct.pack('<ii', 1 if m['alpha'] else 0, 1) + submesh(faces, m['texture'])
    name = os.path.splitext(os.path.basename(m['name']))[0]
    with open(out(m['name']), 'wb') as f:
        f.write(struct.pack('<i', 1) + node(name, rotx(m['rotx']), slots, len(m['slots']), data))


def main():
    templates, block, meshes = {}, None, []
    for line in open(os.path.join(HERE, 'meshes.txt')):
        w = line.split('#')[0].split()
        if not w:
            continue
        if w[0] == 'texture':
            imaging.write_png(out(w[1]), imaging.image(16, 16, imaging.colour(w[2])))
        elif w[0] == 'template':
            block = templates[w[1]] = {'shapes': [], 'slots': []}
        elif w[0] == 'mesh':
            block = {'name': w[1], 'alpha': 'alpha' in w, 'texture': '', 'rotx': 0.0, 'shapes': [], 'slots': []}
            for i, k in enumerate(w):
                if k in ('texture', 'use'):
                    val = w[i + 1]
                    if k == 'texture':
                        block['texture'] = val
                    else:
                        block['shapes'] += templates[val]['shapes']
                        block['slots'] += templates[val]['slots']
                elif k == 'rotx':
                    block['rotx'] = float(w[i + 1])
            meshes.append(block)
        elif w[0] == 'shape':
            at = [float(v) for v in w[w.index('at') + 1:]] if 'at' in w else [0, 0, 0]
            args = [float(v) for v in w[2:w.index('at') if 'at' in w else len(w)]]
            block['shapes'].append((w[1], args, at))
        elif w[0] == 'slot':
            block['slots'].append((w[1], [float(v) for v in w[2:5]]))
        else:
            raise ValueError('meshes.txt: ' + line)
    for m in meshes:
        write_mesh(m)


main()
