package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

import java.util.Random;

/**
 * Rain drawn over the race view: streaks falling down the screen, wrapping to the top.
 */
public class CGRainSystem
{
	/**
	 * Screen heights per second.
	 */
	private static final float MIN_SPEED = 1.2f;
	private static final float MAX_SPEED = 2.0f;

	private final Random rnd = new Random();
	// Positions are fractions of the screen width and height.
	private float[] dropX;
	private float[] dropY;
	private float[] dropSpeed;

	public void Init(int numDrops)
	{
		dropX = new float[numDrops];
		dropY = new float[numDrops];
		dropSpeed = new float[numDrops];
		for (int i = 0; i < numDrops; i++)
		{
			dropX[i] = rnd.nextFloat();
			dropY[i] = rnd.nextFloat();
			dropSpeed[i] = MIN_SPEED + rnd.nextFloat() * (MAX_SPEED - MIN_SPEED);
		}
	}

	/**
	 * deltaTime is in seconds.
	 */
	public void Step(float deltaTime)
	{
		for (int i = 0; i < dropY.length; i++)
		{
			dropY[i] += dropSpeed[i] * deltaTime;
			if (dropY[i] > 1.0f)
			{
				dropY[i] -= 1.0f;
				dropX[i] = rnd.nextFloat();
			}
		}
	}

	public void Render()
	{
		int w = ApplicationData.screenWidth;
		int h = ApplicationData.screenHeight;
		// Each streak is a twentieth of the screen high, slanting slightly to the right.
		int len = h / 20;
		for (int i = 0; i < dropX.length; i++)
		{
			int x = (int) (dropX[i] * w);
			int y = (int) (dropY[i] * h);
			Graphic2D.Line2D(x, y, x + len / 4, y + len, 0.75f, 0.8f, 0.9f);
		}
	}
}
