package dormerix.project_gameplay;

/**
 * Damage of the human kart's four parts. Each part takes at most MAX_HITS hits, so the damage
 * factor stays between 0 and 4 and the kart keeps at least 60% of its performance.
 */
public class BolidDamageSystem
{
	private static final int MAX_HITS = 10;

	/**
	 * One part of the kart, counting the hits it took.
	 */
	public static class Part
	{
		int hits = 0;

		public void addDamage()
		{
			if (hits < MAX_HITS)
				hits++;
		}
	}

	private final Part front = new Part();
	private final Part frontLeftWheel = new Part();
	private final Part frontRightWheel = new Part();
	private final Part backWheels = new Part();

	public Part getFrontPart()
	{
		return front;
	}

	public Part getFrontLeftWheelPart()
	{
		return frontLeftWheel;
	}

	public Part getFrontRightWheelPart()
	{
		return frontRightWheel;
	}

	public Part getLeftAndRightBackWheelPart()
	{
		return backWheels;
	}

	/**
	 * Each hit adds 0.1, for example 5 hits give 0.5, which the kart turns into 5% less performance.
	 */
	public float getDamageFactor()
	{
		return (front.hits + frontLeftWheel.hits + frontRightWheel.hits + backWheels.hits) / (float) MAX_HITS;
	}
}
