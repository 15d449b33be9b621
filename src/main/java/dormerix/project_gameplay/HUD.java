package dormerix.project_gameplay;

/**
 * The local kart reports its race time here every frame; nothing reads it, so it is not kept.
 */
public class HUD
{
	public static void setCurrentTime(long time)
	{
	}
}
