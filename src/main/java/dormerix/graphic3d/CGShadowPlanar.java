package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad lying on the water plane under an object, drawn blended.
 */
public class CGShadowPlanar
{
	private static FloatBuffer m_fVertexBuffer;
	private static FloatBuffer m_fTexCoordBuffer;
	private static final float [] sm_Matrix = new float[16];

	// ! Sets up the texture coordinates of the quad
	public static void Init()
	{
		m_fTexCoordBuffer = NewBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});
	}

	// ! Builds the quad, fWidth across (z) and fLength along (x), centred on the origin at y 0
	public static void Create(float fWidth, float fLength)
	{
		float x = fLength / 2, z = fWidth / 2;
		m_fVertexBuffer = NewBuffer(new float[] {-x, 0, -z, x, 0, -z, -x, 0, z, x, 0, z});
	}

	// ! Draws the quad with the given row-major model matrix under the current camera
	public static void Render(CGTexture pTex, float [] rowMajor)
	{
		GL10 gl = OpenGLRenderer.GL;
		for(int r = 0; r < 4; r++)
			for(int c = 0; c < 4; c++)
				sm_Matrix[c * 4 + r] = rowMajor[r * 4 + c];

		gl.glPushMatrix();
		gl.glMultMatrixf(sm_Matrix, 0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		pTex.Activate();
		gl.glColor4f(1, 1, 1, 1);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDepthMask(false);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDepthMask(true);
		gl.glPopMatrix();
	}

	private static FloatBuffer NewBuffer(float [] values)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values);
		fb.position(0);
		return fb;
	}
}
