"""Runs every generator tools/gen_*.py: each writes its binary data from the plain text beside it."""
import glob, os, subprocess, sys

for script in sorted(glob.glob(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'gen_*.py'))):
    subprocess.run([sys.executable, script], check=True)
