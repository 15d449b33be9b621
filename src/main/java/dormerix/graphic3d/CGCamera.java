package dormerix.graphic3d;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D camera: eye and target points, field of view and the viewport size; SetupCamera loads
 * them into GL.
 */
public class CGCamera
{
	public static float m_fCameraX, m_fCameraY, m_fCameraZ;
	public static float m_fTargetX, m_fTargetY, m_fTargetZ;

	// ! Viewport size in pixels, set when the surface size is known
	public static int m_nViewDX, m_nViewDY;

	// ! Vertical field of view in degrees
	private static float m_fFOV = 60;
	private static final float NEAR = 0.1f;
	private static final float FAR = 200;

	// ! Scratch for the view matrix (world to eye), column-major
	private static final float [] sm_View = new float[16];

	public static void SetFOV(float fDeg)
	{
		m_fFOV = fDeg;
	}

	/**
	 * Sets the viewport, a perspective projection and the modelview looking from the camera to
	 * the target with +Y up, and turns depth testing on.
	 */
	public static void SetupCamera(GL10 gl)
	{
		gl.glViewport(0, 0, m_nViewDX, m_nViewDY);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float h = NEAR * (float) Math.tan(Math.toRadians(m_fFOV) / 2);
		float w = h * m_nViewDX / m_nViewDY;
		gl.glFrustumf(-w, w, -h, h, NEAR, FAR);

		// Forward f, side s = f x up, up u = s x f, as a look-at matrix.
		float fx = m_fTargetX - m_fCameraX, fy = m_fTargetY - m_fCameraY, fz = m_fTargetZ - m_fCameraZ;
		float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		fx /= len; fy /= len; fz /= len;
		float sx = -fz, sy = 0, sz = fx;
		len = (float) Math.sqrt(sx * sx + sz * sz);
		sx /= len; sz /= len;
		float ux = sy * fz - sz * fy, uy = sz * fx - sx * fz, uz = sx * fy - sy * fx;

		float [] v = sm_View;
		v[0] = sx;	v[4] = sy;	v[8] = sz;
		v[1] = ux;	v[5] = uy;	v[9] = uz;
		v[2] = -fx;	v[6] = -fy;	v[10] = -fz;
		v[3] = 0;	v[7] = 0;	v[11] = 0;
		v[12] = -(sx * m_fCameraX + sy * m_fCameraY + sz * m_fCameraZ);
		v[13] = -(ux * m_fCameraX + uy * m_fCameraY + uz * m_fCameraZ);
		v[14] = (fx * m_fCameraX + fy * m_fCameraY + fz * m_fCameraZ);
		v[15] = 1;

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(v, 0);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthMask(true);
	}
}
