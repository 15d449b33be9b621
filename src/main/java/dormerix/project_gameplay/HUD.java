package dormerix.project_gameplay;

/**
 * Holds the local kart's race time, which the kart updates every frame.
 */
public class HUD
{
	public static long currentTime = 0;

	public static void setCurrentTime(long time)
	{
		currentTime = time;
	}
}
