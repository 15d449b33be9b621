package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGObject;

/**
 * Race assets shared by every race and loaded once: the jet ski and splash objects, the start
 * light images and the per-level lens flare flags.
 */
public class EngineObjectsCache
{
	public static CGObject[] kartsCache = null;
	public static CGObject[] splashCache = null;
	public static CGTexture greenLights = null;
	public static CGTexture redLights = null;

	/**
	 * Indexed by track ID 0 to 11; every level allows a flare in sunny weather.
	 */
	public static boolean[] levelFlares = {
		true, true, true, true,
		true, true, true, true,
		true, true, true, true,
	};

	public static void Load()
	{
		if (kartsCache != null)
			return;

		// One jet ski per skin, G/JETSKI_01.G to G/JETSKI_10.G.
		kartsCache = new CGObject[10];
		for (int i = 0; i < kartsCache.length; i++)
			kartsCache[i] = CGObject.CreateObject("G/JETSKI_" + (i < 9 ? "0" : "") + (i + 1) + ".G");

		// Kart draws the left flank spray from even slots, the right one from odd slots below 10,
		// and the rear spray from slots 10 and 11.
		splashCache = new CGObject[12];
		for (int i = 0; i < splashCache.length; i++)
			splashCache[i] = CGObject.CreateObject(i >= 10 ? "G/SPLASH_BACK.G" : (i % 2 == 0 ? "G/SPLASH_LEFT.G" : "G/SPLASH_RIGHT.G"));

		greenLights = TextureManager.CreateTexture("/lights_green.png");
		redLights = TextureManager.CreateTexture("/lights_red.png");
	}
}
