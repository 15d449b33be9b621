"""Shared helpers of the generators: plain placeholder PNGs (one solid shape, an optional word)."""
import struct, zlib

# 5x7 capitals and digits, one row of five bits per entry.
FONT = {
    'A': (14, 17, 17, 31, 17, 17, 17), 'B': (30, 17, 17, 30, 17, 17, 30), 'C': (14, 17, 16, 16, 16, 17, 14),
    'D': (30, 17, 17, 17, 17, 17, 30), 'E': (31, 16, 16, 30, 16, 16, 31), 'F': (31, 16, 16, 30, 16, 16, 16),
    'G': (14, 17, 16, 23, 17, 17, 15), 'H': (17, 17, 17, 31, 17, 17, 17), 'I': (14, 4, 4, 4, 4, 4, 14),
    'J': (7, 2, 2, 2, 2, 18, 12), 'K': (17, 18, 20, 24, 20, 18, 17), 'L': (16, 16, 16, 16, 16, 16, 31),
    'M': (17, 27, 21, 21, 17, 17, 17), 'N': (17, 17, 25, 21, 19, 17, 17), 'O': (14, 17, 17, 17, 17, 17, 14),
    'P': (30, 17, 17, 30, 16, 16, 16), 'Q': (14, 17, 17, 17, 21, 18, 13), 'R': (30, 17, 17, 30, 20, 18, 17),
    'S': (15, 16, 16, 14, 1, 1, 30), 'T': (31, 4, 4, 4, 4, 4, 4), 'U': (17, 17, 17, 17, 17, 17, 14),
    'V': (17, 17, 17, 17, 17, 10, 4), 'W': (17, 17, 17, 21, 21, 21, 10), 'X': (17, 17, 10, 4, 10, 17, 17),
    'Y': (17, 17, 10, 4, 4, 4, 4), 'Z': (31, 1, 2, 4, 8, 16, 31), '0': (14, 17, 19, 21, 25, 17, 14),
    '1': (4, 12, 4, 4, 4, 4, 14), '2': (14, 17, 1, 2, 4, 8, 31), '3': (30, 1, 1, 14, 1, 1, 30),
    '4': (2, 6, 10, 18, 31, 2, 2), '5': (31, 16, 30, 1, 1, 17, 14), '6': (6, 8, 16, 30, 17, 17, 14),
    '7': (31, 1, 2, 4, 8, 8, 8), '8': (14, 17, 17, 14, 17, 17, 14), '9': (14, 17, 17, 15, 1, 2, 12),
    '<': (2, 4, 8, 16, 8, 4, 2), '>': (8, 4, 2, 1, 2, 4, 8), '+': (0, 4, 4, 31, 4, 4, 0),
    '-': (0, 0, 0, 31, 0, 0, 0), '?': (14, 17, 1, 2, 4, 0, 4), '!': (4, 4, 4, 4, 4, 0, 4), ' ': (0,) * 7,
}


def colour(text):
    """'rrggbb' or 'rrggbbaa' to an (r, g, b, a) tuple."""
    text = text.lstrip('#')
    return tuple(int(text[i:i + 2], 16) for i in range(0, len(text), 2)) + ((255,) if len(text) == 6 else ())


def image(w, h, fill, shape='rect', back=(0, 0, 0, 0)):
    """A w x h RGBA image holding one solid shape: 'rect' fills it all, 'oval' an inscribed ellipse."""
    rows = []
    for y in range(h):
        row = []
        for x in range(w):
            inside = shape == 'rect' or ((x + .5 - w / 2) / (w / 2)) ** 2 + ((y + .5 - h / 2) / (h / 2)) ** 2 <= 1
            row.append(fill if inside else back)
        rows.append(row)
    return rows


def word(rows, text, ink):
    """Writes text in the 5x7 font, scaled to fit, centred on the image."""
    text = text.upper()
    h, w = len(rows), len(rows[0])
    scale = max(1, min((w - 2) // max(1, 6 * len(text)), (h - 2) // 8))
    x0, y0 = (w - (6 * len(text) - 1) * scale) // 2, (h - 7 * scale) // 2
    for i, ch in enumerate(text):
        for r, bits in enumerate(FONT.get(ch, FONT['?'])):
            for c in range(5):
                if bits >> (4 - c) & 1:
                    for dy in range(scale):
                        for dx in range(scale):
                            x, y = x0 + (6 * i + c) * scale + dx, y0 + r * scale + dy
                            if 0 <= x < w and 0 <= y < h:
                                rows[y][x] = ink
    return rows


def write_png(path, rows):
    """Writes RGBA rows as an 8-bit PNG."""
    raw = b''.join(b'\0' + bytes(v for px in row for v in px) for row in rows)
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', len(rows[0]), len(rows), 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
