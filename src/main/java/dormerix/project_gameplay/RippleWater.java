package dormerix.project_gameplay;

import dormerix.system.OpenGLRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The water surface: a grid around the local kart rippled by two crossing waves, and the wave
 * height the human kart floats on. The low-end path draws one flat quad instead.
 */
public class RippleWater
{
	private static final int CELLS = 16;
	/**
	 * 16 cells of 8 units reach 64 units to each side, past the far clip of 57.
	 */
	private static final float CELL_SIZE = 8.0f;
	private static final float AMPLITUDE = 0.08f;
	private static final float[] WATER_COLOR = {0.10f, 0.35f, 0.55f};
	/**
	 * Each row of cells is one triangle strip of two vertices per grid column.
	 */
	private static final int ROW_VERTICES = (CELLS + 1) * 2;

	private static FloatBuffer m_Vertices;
	private static FloatBuffer m_Colors;
	private static FloatBuffer m_LowVertices;
	private static final float[] m_Grid = new float[CELLS * ROW_VERTICES * 3];
	private static final float[] m_GridColors = new float[CELLS * ROW_VERTICES * 4];
	private static final float[] m_Low = new float[4 * 3];

	public static void Init()
	{
		m_Vertices = newBuffer(m_Grid.length);
		m_Colors = newBuffer(m_GridColors.length);
		m_LowVertices = newBuffer(m_Low.length);
	}

	private static FloatBuffer newBuffer(int floats)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(floats * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}

	/**
	 * Game time in seconds, so the waves stop while the game is paused.
	 */
	private static float getTime()
	{
		return Engine.m_Engine.m_nCurrentTime / 1000.0f;
	}

	private static float waveHeight(float x, float z, float t)
	{
		return AMPLITUDE * 0.5f * ((float) Math.sin(x * 0.7f + t * 2.0f) + (float) Math.sin(z * 0.5f - x * 0.3f + t * 1.5f));
	}

	public static float GetWaterHeightIn(float x, float z)
	{
		return waveHeight(x, z, getTime());
	}

	/**
	 * Rebuilds the grid around the local kart. The grid is snapped to whole cells so the waves do
	 * not slide along with the kart.
	 */
	public static void Update()
	{
		float[] pos = Engine.getLocalPlayer().getPos();
		float x0 = ((int) Math.floor(pos[0] / CELL_SIZE) - CELLS / 2) * CELL_SIZE;
		float z0 = ((int) Math.floor(pos[2] / CELL_SIZE) - CELLS / 2) * CELL_SIZE;
		float t = getTime();

		int v = 0;
		int c = 0;
		for (int row = 0; row < CELLS; row++)
		{
			for (int col = 0; col <= CELLS; col++)
			{
				// (x, z0) then (x, z1): counter-clockwise seen from above.
				for (int k = 0; k < 2; k++)
				{
					float x = x0 + col * CELL_SIZE;
					float z = z0 + (row + k) * CELL_SIZE;
					float y = waveHeight(x, z, t);
					m_Grid[v++] = x;
					m_Grid[v++] = y;
					m_Grid[v++] = z;
					// Crests are lighter than troughs.
					float shade = 1.0f + y / AMPLITUDE * 0.25f;
					m_GridColors[c++] = WATER_COLOR[0] * shade;
					m_GridColors[c++] = WATER_COLOR[1] * shade;
					m_GridColors[c++] = WATER_COLOR[2] * shade;
					m_GridColors[c++] = 1.0f;
				}
			}
		}
		m_Vertices.put(m_Grid);
		((Buffer) m_Vertices).position(0);
		m_Colors.put(m_GridColors);
		((Buffer) m_Colors).position(0);
	}

	public static void Render()
	{
		GL10 gl = OpenGLRenderer.GL;
		beginFlat(gl);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_Vertices);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, m_Colors);
		for (int row = 0; row < CELLS; row++)
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, row * ROW_VERTICES, ROW_VERTICES);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		endFlat(gl);
	}

	/**
	 * One flat quad at height 0 under the same area as the grid.
	 */
	public static void RenderLow()
	{
		float[] pos = Engine.getLocalPlayer().getPos();
		float r = CELLS / 2 * CELL_SIZE;
		float[] q = m_Low;
		q[0] = pos[0] - r; q[2] = pos[2] - r;
		q[3] = pos[0] - r; q[5] = pos[2] + r;
		q[6] = pos[0] + r; q[8] = pos[2] - r;
		q[9] = pos[0] + r; q[11] = pos[2] + r;
		m_LowVertices.put(q);
		((Buffer) m_LowVertices).position(0);

		GL10 gl = OpenGLRenderer.GL;
		beginFlat(gl);
		gl.glColor4f(WATER_COLOR[0], WATER_COLOR[1], WATER_COLOR[2], 1.0f);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_LowVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		endFlat(gl);
	}

	/**
	 * Untextured, opaque and unlit, with only the vertex array of this class in use.
	 */
	private static void beginFlat(GL10 gl)
	{
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Back to the state textured drawing expects.
	 */
	private static void endFlat(GL10 gl)
	{
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
