package dormerix.project_gameplay;

import dormerix.graphic3d.MatrixF44;

/**
 * A kart's smoke trail: a fixed pool of puffs that leave the emitter, rise and are reused once
 * their life is over.
 */
public class Smoke
{
	private static final float LIFE = 1.0f;
	/**
	 * Units per second.
	 */
	private static final float RISE_SPEED = 0.8f;

	// x, y, z and age in seconds of each puff
	private final float[] puffs;

	public Smoke(String textureName, int numPuffs)
	{
		puffs = new float[numPuffs * 4];
		// Ages are staggered so the puffs leave the emitter one after another.
		for (int i = 0; i < numPuffs; i++)
			puffs[i * 4 + 3] = LIFE * i / numPuffs;
	}

	/**
	 * The emitter is the translation of the row-major transform.
	 */
	public void update(float deltaTime, MatrixF44 transform)
	{
		// get() copies the matrix, so it is taken only when a puff is reset.
		float[] m = null;
		for (int i = 0; i < puffs.length; i += 4)
		{
			puffs[i + 3] += deltaTime;
			if (puffs[i + 3] >= LIFE)
			{
				if (m == null)
					m = transform.get();
				puffs[i] = m[3];
				puffs[i + 1] = m[7];
				puffs[i + 2] = m[11];
				puffs[i + 3] -= LIFE;
			}
			else
			{
				puffs[i + 1] += RISE_SPEED * deltaTime;
			}
		}
	}
}
