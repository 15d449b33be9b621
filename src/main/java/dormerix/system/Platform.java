package dormerix.system;

/**
 * Platform settings: asset folders, texture filtering, music choice and the game step.
 */
public class Platform {

	// Prefixes put before asset names that start with "/"; every asset lives under one root.
	public static String mainFolder = "";
	public static String mainFolder3D = "";

	// Linear texture filtering instead of nearest.
	public static boolean m_bFilteredTexture = true;

	// Play the main menu music in races too.
	public static boolean m_bHiMusic = false;

	// 0: the game step follows the clock; above 0: every frame advances the game this many ms.
	public static int STEP_DELTA_TIME_IN_MS = 0;
}
