package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.OpenGLRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sun flare: the sun stands low ahead of the start straight, and when the camera looks toward it
 * a sun glow and its reflections are added along the line through the screen centre.
 */
public class LensFlare
{
	private static final CGTexture FLARE = TextureManager.CreateTexture("/lens_flare.png");

	/**
	 * Degrees left or right of the view direction at which the sun is at the screen edge.
	 */
	private static final float HALF_VIEW = 20.0f;
	/**
	 * Place of each image on the line from the sun (0) through the screen centre (1), and its scale.
	 */
	private static final float[] PLACES = {0.0f, 0.5f, 1.3f, 1.8f};
	private static final float[] SCALES = {1.5f, 0.4f, 0.7f, 0.3f};

	public static void draw()
	{
		// The sun lies in the direction of the road at the start, from navi point 0 to the one the
		// bots first aim at.
		NavigationPoint from = (NavigationPoint) Road.naviPoints.elementAt(0);
		NavigationPoint to = (NavigationPoint) Road.naviPoints.elementAt(Kart.INITIAL_NAVI_POINT);
		float sunAngle = (float) Math.toDegrees(Math.atan2(to.position[2] - from.position[2], to.position[0] - from.position[0]));

		// The chase camera sits at the camera angle from the kart and looks the opposite way.
		float delta = (sunAngle - CameraManager.getCameraRotation() - 180.0f) % 360.0f;
		if (delta > 180.0f)
			delta -= 360.0f;
		else if (delta < -180.0f)
			delta += 360.0f;
		if (Math.abs(delta) >= HALF_VIEW)
			return;

		int w = ApplicationData.screenWidth;
		int h = ApplicationData.screenHeight;
		float sunX = w / 2 + delta / HALF_VIEW * (w / 2);
		float sunY = h / 5;
		float scale = h / 480.0f;

		OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		for (int i = 0; i < PLACES.length; i++)
		{
			int x = (int) (sunX + (w / 2 - sunX) * PLACES[i]);
			int y = (int) (sunY + (h / 2 - sunY) * PLACES[i]);
			Graphic2D.DrawImage(FLARE, x, y, Graphic2D.HCENTER | Graphic2D.VCENTER, SCALES[i] * scale, SCALES[i] * scale);
		}
		OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
