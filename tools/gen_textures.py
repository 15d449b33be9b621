"""Writes the placeholder textures listed in textures.txt into assets/, and the two game fonts
(font.txt, hud_font.txt: byte copies of DejaVu Sans, from Debian's fonts-dejavu-core)."""
import os, shlex, shutil, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import imaging

TOOLS = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(TOOLS, '..', 'assets')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf'


def main():
    with open(os.path.join(TOOLS, 'textures.txt'), encoding='utf-8') as f:
        for line in f:
            fields = shlex.split(line, comments=True)
            if not fields:
                continue
            path, size, fill, shape = fields[:4]
            w, h = (int(v) for v in size.split('x'))
            fill = imaging.colour(fill)
            rows = imaging.image(w, h, fill, shape)
            if len(fields) > 4:
                light = 0.299 * fill[0] + 0.587 * fill[1] + 0.114 * fill[2] > 140
                imaging.word(rows, ' '.join(fields[4:]), (0, 0, 0, 255) if light else (255, 255, 255, 255))
            out = os.path.join(ASSETS, path.lstrip('/'))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            imaging.write_png(out, rows)
    for name in ('font.txt', 'hud_font.txt'):
        shutil.copyfile(FONT, os.path.join(ASSETS, name))


if __name__ == '__main__':
    main()
