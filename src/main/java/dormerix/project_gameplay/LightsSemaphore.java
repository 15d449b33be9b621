/*
 * Draws the race-start light overlay for the stage set by setLight, which also clears isStarted.
 * The image is scaled by screen height over 400 on both axes, centred horizontally and placed one
 * sixth of the way down the screen. Stage 0 or below shows the red image and stage 5 or above the
 * green one. Stages 1 to 4 draw the green image, then the red image clipped to the left (5 -
 * stage) fifths of the width, so the red part shrinks by one fifth per stage. The clip is reset to
 * the full screen at the end.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

public class LightsSemaphore
{
	private static int lightId = 0;
	public static boolean isStarted = false;

	public static void setLight(int id)
	{
		lightId = id;
		isStarted = false;
	}

	public static void draw()
	{
		if (UserData.currentGameMode == 1) {
		}

		// Both axes use the height ratio so the image keeps its aspect; e.g. a 800-pixel-high
		// screen gives 2.
		float scaleX = ApplicationData.screenHeight / (float) 400;
		float scaleY = ApplicationData.screenHeight / (float) 400;

		// The clip widths below come from the scaled green image size and are applied to the red
		// image as well.
		int w = (int) (EngineObjectsCache.greenLights.GetWidth() * scaleX);
		int h = (int) (EngineObjectsCache.greenLights.GetHeight() * scaleY);

		if (lightId <= 0) {
			Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);
		} else if (lightId >= 5) {
			Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);

		} else if (lightId == 1) {
			Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);

			// Stage 1 keeps four fifths red; e.g. w 200 gives a clip 160 wide starting at the
			// image's left edge.
			Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2 + 0, ApplicationData.screenHeight / 6, w * 4 / 5, h);
			Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);

		} else if (lightId == 2) {
			Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);

			// dark render
			Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2 + 0, ApplicationData.screenHeight / 6, w * 3 / 5, h);
			Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);
		} else if (lightId == 3) {

			Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);

			Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2 + 0, ApplicationData.screenHeight / 6, w * 2 / 5, h);
			Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);
		} else if (lightId == 4) {
			Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);

			Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2 + 0, ApplicationData.screenHeight / 6, w * 1 / 5, h);
			Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1) + 0, ApplicationData.screenHeight / 6, Graphic2D.HCENTER | Graphic2D.TOP, scaleX, scaleY);
		}
		// Restores the full-screen clip so later 2D drawing is not cut to the light area.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

}
