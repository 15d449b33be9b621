"""Writes the level files assets/<name>.be from the course descriptions in tools/levels.txt.

A course is drawn like a turtle from the start line at (0, 0), heading -x (the way a kart faces at rotation 0), as
straights and arcs. The two straights marked S* take up whatever the other pieces leave, so the course closes on
itself; then the whole course is scaled so that its centre line takes `pole` ms at `speed` units per second
(the level's own speed, if it has one).
Left is the kart's left: for a heading (cos a, sin a) it is (sin a, -cos a).

File layout (big-endian, as java.io.DataInputStream reads it):
  int 0x42450001
  int N; N x (float lx, lz, rx, rz)              left and right band points; the navigation point is their midpoint
  int M; M x UTF mesh name
  int T; T x (int firstNavi; int K; K x (byte mesh; float x, z, angleY; byte collide;
                                           if collide: 4 x (float x, z), convex, wound clockwise))
                                                 objects stand on the water (y 0) at scale 1
  7 x (float x, z, laneFactor)                   starting grid, slot 6 the rearmost
"""
import math, os, struct, sys

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'assets')
MAGIC = 0x42450001


def parse(path):
    common, kinds, levels = {}, {}, []
    for raw in open(path):
        words = raw.split('#')[0].split()
        if not words:
            continue
        key, args = words[0], words[1:]
        if key == 'level':
            levels.append({'name': args[0], 'course': [], 'every': [], 'objects': []})
        elif key == 'kind':
            kinds[args[0]] = (args[1], float(args[2]), float(args[3]), args[4] == 'collide')
        elif not levels:
            common[key] = float(args[0])
        elif key == 'course':
            i = 0
            while i < len(args):
                n = 3 if args[i] in ('L', 'R') else 2
                levels[-1]['course'].append(args[i:i + n])
                i += n
        elif key in ('pole', 'width', 'speed'):
            levels[-1][key] = float(args[0])
        elif key == 'every':
            levels[-1]['every'].append((args[0], float(args[1]), float(args[2]), float(args[3])))
        else:
            levels[-1]['objects'].append((key, float(args[0]), float(args[1])))
    return common, kinds, levels


def turn_of(p):
    """Signed turn of a piece in radians: left turns lower the heading angle."""
    return 0.0 if p[0].startswith('S') else math.radians(float(p[1])) * (-1 if p[0] == 'L' else 1)


def trace(course, lengths, scale, step=0.25):
    """Dense centre line: list of (x, z, heading, distance) from the start line round to it again."""
    x = z = s = 0.0
    a = math.pi
    pts = [(x, z, a, s)]
    for p, ln in zip(course, lengths):
        if p[0].startswith('S'):
            arc, turn = ln * scale, 0.0
        else:
            turn = turn_of(p)
            arc = abs(turn) * float(p[2]) * scale
        n = max(1, int(math.ceil(arc / step)))
        for _ in range(n):
            da = turn / n
            chord = arc / n if da == 0 else 2 * (arc / n) / abs(da) * math.sin(abs(da) / 2)
            x += chord * math.cos(a + da / 2)
            z += chord * math.sin(a + da / 2)
            a += da
            s += arc / n
            pts.append((x, z, a, s))
    return pts


def close(course):
    """Straight lengths that bring the course back to the start: the two S* straights absorb the gap."""
    lengths = [float(p[1]) if p[0].startswith('S') else 0.0 for p in course]
    total_turn = math.degrees(sum(turn_of(p) for p in course))
    assert abs(abs(total_turn) - 360) < 1e-6, 'turns add up to %g' % total_turn
    free = [i for i, p in enumerate(course) if p[0] == 'S*']
    assert len(free) == 2, 'mark two straights S*'
    heading = [math.pi + sum(turn_of(p) for p in course[:i]) for i in free]
    ex, ez = trace(course, lengths, 1.0)[-1][:2]
    ux, uz, vx, vz = math.cos(heading[0]), math.sin(heading[0]), math.cos(heading[1]), math.sin(heading[1])
    det = ux * vz - uz * vx
    assert abs(det) > 0.3, 'the S* straights must not run parallel'
    lengths[free[0]] += (-ex * vz + ez * vx) / det
    lengths[free[1]] += (-ux * ez + uz * ex) / det
    assert min(lengths[i] for i in free) > 20, 'no room to close the course: %r' % lengths
    return lengths


def at(line, s):
    """Centre point and heading at distance s along the dense line."""
    total = line[-1][3]
    s %= total
    lo, hi = 0, len(line) - 1
    while hi - lo > 1:
        mid = (lo + hi) // 2
        if line[mid][3] <= s:
            lo = mid
        else:
            hi = mid
    (x0, z0, a0, s0), (x1, z1, a1, s1) = line[lo], line[hi]
    t = (s - s0) / (s1 - s0)
    return x0 + (x1 - x0) * t, z0 + (z1 - z0) * t, a0 + (a1 - a0) * t


def lane_point(line, half, s, lane):
    """World point at distance s and lane factor (1 = left band, 0 = right band), and the heading there."""
    x, z, a = at(line, s)
    off = (lane - 0.5) * 2 * half
    return x + off * math.sin(a), z - off * math.cos(a), a


def outline(x, z, angle, size):
    """Square of side `size` turned by `angle` degrees as SetAngleAxisY turns it, wound clockwise (negative area)."""
    r = math.radians(angle)
    c, s, h = math.cos(r), math.sin(r), size / 2
    q = [(x + c * u + s * v, z - s * u + c * v) for u, v in ((-h, -h), (-h, h), (h, h), (h, -h))]
    assert sum(q[i][0] * q[i - 3][1] - q[i - 3][0] * q[i][1] for i in range(4)) < 0
    return q


def build(common, kinds, lv):
    half = lv['width'] / 2
    course = lv['course']
    lengths = close(course)
    nominal = trace(course, lengths, 1.0)[-1][3]
    scale = lv['pole'] / 1000.0 * lv.get('speed', common['speed']) / nominal
    for p in course:
        assert p[0].startswith('S') or float(p[2]) * scale >= 2.5 * half, 'arc too tight'
    assert lengths[0] * scale >= 100 and lengths[-1] * scale >= 40, 'start straights too short'
    line = trace(course, lengths, scale)
    total = line[-1][3]
    n = int(round(total / common['navi_step']))
    navi = []
    for i in range(n):
        x, z, a = at(line, i * total / n)
        lx, lz = half * math.sin(a), -half * math.cos(a)
        navi.append((x + lx, z + lz, x - lx, z - lz))
    per = int(common['navi_per_track'])
    firsts = list(range(0, n - per + 1, per))

    meshes, tracks = [], [[] for _ in firsts]

    def place(kind, s, lane, angle=None):
        mesh, size, shrink, collide = kinds[kind]
        x, z, a = lane_point(line, half, s, lane)
        if mesh not in meshes:
            meshes.append(mesh)
        if angle is None:
            angle = -math.degrees(a)                     # turned to face along the road
        # CollisionObject shrinks the outline by `shrink` about its centre, so write it that much larger
        q = outline(x, z, angle, size / shrink) if collide else None
        i = int(s % total / total * n)
        k = max(j for j, f in enumerate(firsts) if f <= i)
        tracks[k].append((meshes.index(mesh), x, z, angle, q))

    for kind, start, gap, lane in lv['every']:
        s = start
        while s < total - 40:
            place(kind, s, lane)
            s += gap
    for kind, frac, lane in lv['objects']:
        place(kind, frac * total, lane)
    for i in range(0, n, int(common['marker_every'])):
        for lane in (1.0, 0.0):
            place('marker', i * total / n, lane, 0.0)

    grid = []
    for k in range(7):
        lane = 0.65 if k % 2 == 0 else 0.35
        x, z, _ = lane_point(line, half, total - common['grid_front'] - k * common['grid_gap'], lane)
        grid.append((x, z, lane))
    return navi, meshes, list(zip(firsts, tracks)), grid, total


def write(common, kinds, lv):
    navi, meshes, tracks, grid, total = build(common, kinds, lv)
    out = [struct.pack('>ii', MAGIC, len(navi))]
    out += [struct.pack('>4f', *p) for p in navi]
    out.append(struct.pack('>i', len(meshes)))
    for m in meshes:
        b = m.encode('utf-8')
        out.append(struct.pack('>H', len(b)) + b)
    out.append(struct.pack('>i', len(tracks)))
    for first, objs in tracks:
        out.append(struct.pack('>ii', first, len(objs)))
        for mesh, x, z, angle, q in objs:
            out.append(struct.pack('>b3fb', mesh, x, z, angle, 1 if q else 0))
            if q:
                out.append(struct.pack('>8f', *[c for p in q for c in p]))
    for slot in grid:
        out.append(struct.pack('>3f', *slot))
    with open(os.path.join(OUT, lv['name'] + '.be'), 'wb') as f:
        f.write(b''.join(out))
    return len(navi), len(tracks), total


def main():
    common, kinds, levels = parse(os.path.join(HERE, 'levels.txt'))
    os.makedirs(OUT, exist_ok=True)
    for lv in levels:
        try:
            n, t, total = write(common, kinds, lv)
        except AssertionError as e:
            sys.exit('%s: %s' % (lv['name'], e))
        print('%s.be: %d navigation points, %d tracks, lap %.0f units' % (lv['name'], n, t, total))


if __name__ == '__main__':
    main()
