"""Writes the Android resources' binary placeholders: res/drawable/icon.png and a short silent sound per R.raw name."""
import os, sys, wave
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import imaging

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'res')
SOUNDS = ('achieve aplause coin enemys_over highjump idle ingame_midi jump mainmenu mainmenu_midi menu_01 '
          'powerup1 powerup2 slide smiech step1 step2').split()

imaging.write_png(os.path.join(ROOT, 'drawable', 'icon.png'),
                  imaging.word(imaging.image(48, 48, imaging.colour('1565c0')), 'JET', imaging.colour('ffffff')))
for name in SOUNDS:
    with wave.open(os.path.join(ROOT, 'raw', name + '.wav'), 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(8000)
        w.writeframes(b'\x80' * 400)
