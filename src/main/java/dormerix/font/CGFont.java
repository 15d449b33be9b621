package dormerix.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A TrueType font rasterised once into a glyph atlas texture and drawn glyph by glyph with
 * Graphic2D, in surface pixels. '\r' and '\n' break lines.
 */
public class CGFont
{
	// Glyphs are rasterised at this pixel size and scaled to the current size when drawn.
	private static final float BASE_SIZE = 48.0f;
	private static final int ATLAS_WIDTH = 1024;
	// Empty pixels around each glyph, so filtering does not pick up the neighbours.
	private static final int PAD = 2;
	// The atlas holds printable ASCII, Latin-1 and Latin Extended-A; anything else draws as '?'.
	private static final int LAST_CHAR = 0x17F;

	// Atlases already built, by file path, so loading a font again reuses its texture.
	private static final HashMap<String, Atlas> m_Atlases = new HashMap<String, Atlas>();

	private Atlas m_Atlas;
	private float m_fScale = 1.0f;
	private float m_fR = 1.0f, m_fG = 1.0f, m_fB = 1.0f, m_fA = 1.0f;

	/**
	 * The glyph texture and where each glyph sits in it. It keeps its bitmap and uploads it when
	 * first drawn, and again after the GL texture was cleared.
	 */
	private static class Atlas extends CGTexture
	{
		final int[] m_nX = new int[LAST_CHAR + 1];
		final int[] m_nY = new int[LAST_CHAR + 1];
		// Cell width including PAD on both sides; 0 for a character the atlas lacks.
		final int[] m_nCellW = new int[LAST_CHAR + 1];
		final float[] m_fAdvance = new float[LAST_CHAR + 1];
		int m_nLineHeight;
		Bitmap m_Bitmap;

		Atlas(Typeface typeface, String name)
		{
			Paint paint = new Paint();
			paint.setTypeface(typeface);
			paint.setTextSize(BASE_SIZE);
			paint.setAntiAlias(true);
			paint.setColor(0xFFFFFFFF);
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			m_nLineHeight = fm.bottom - fm.top;

			// Lay the cells out in rows, then size the bitmap to the next power of two.
			int x = 0, y = 0;
			for (char c = ' '; c <= LAST_CHAR; c++)
			{
				if (c >= 0x7F && c < 0xA0) continue;
				m_fAdvance[c] = paint.measureText(String.valueOf(c));
				int w = (int)Math.ceil(m_fAdvance[c]) + 2 * PAD;
				if (x + w > ATLAS_WIDTH)
				{
					x = 0;
					y += m_nLineHeight + PAD;
				}
				m_nX[c] = x;
				m_nY[c] = y;
				m_nCellW[c] = w;
				x += w;
			}
			m_nWidth = m_nFullWidth = ATLAS_WIDTH;
			m_nHeight = m_nFullHeight = FindGoodSizeFor(y + m_nLineHeight);

			m_Bitmap = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(m_Bitmap);
			for (char c = ' '; c <= LAST_CHAR; c++)
			{
				if (m_nCellW[c] > 0) canvas.drawText(String.valueOf(c), m_nX[c] + PAD, m_nY[c] - fm.top, paint);
			}
			SetName(name);
		}
		@Override
		public int Restore()
		{
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_Bitmap, 0);
			return 1;
		}
	}

	/**
	 * Reads the TrueType file at path (through FileManager) and builds its glyph atlas. Returns
	 * false when the file is missing or unreadable.
	 */
	public boolean Load(String path)
	{
		m_Atlas = m_Atlases.get(path);
		if (m_Atlas != null) return true;
		InputStream is = FileManager.OpenFile(path);
		if (is == null) return false;
		try
		{
			// FileManager gives a stream and Typeface wants a file, so the font is copied to the cache.
			File file = File.createTempFile("font", ".ttf", FileManager.m_Context.getCacheDir());
			FileOutputStream os = new FileOutputStream(file);
			byte[] buf = new byte[16384];
			int n;
			while ((n = is.read(buf)) > 0) os.write(buf, 0, n);
			os.close();
			is.close();
			m_Atlas = new Atlas(Typeface.createFromFile(file), path);
			file.delete();
		} catch (IOException e)
		{
			return false;
		}
		m_Atlases.put(path, m_Atlas);
		return true;
	}
	/**
	 * Turns runtime text into text the font draws: characters without a glyph become '?', line
	 * breaks stay.
	 */
	public String encodeDynamicString(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			sb.append(c == '\r' || c == '\n' ? c : Glyph(c));
		}
		return sb.toString();
	}
	private char Glyph(char c)
	{
		return c <= LAST_CHAR && m_Atlas.m_nCellW[c] > 0 ? c : '?';
	}
	/**
	 * Pixel size of the font (line height is a little more) for the calls that follow.
	 */
	public void SetSize(float px)
	{
		m_fScale = px / BASE_SIZE;
	}
	/**
	 * Height of one line in pixels at the current size.
	 */
	public int GetHeight()
	{
		return (int)Math.ceil(m_Atlas.m_nLineHeight * m_fScale);
	}
	/**
	 * Width of the one-line s in pixels at the current size.
	 */
	public int GetStringWidth(String s)
	{
		float w = 0;
		for (int i = 0; i < s.length(); i++)
			w += m_Atlas.m_fAdvance[Glyph(s.charAt(i))] * m_fScale;
		return (int)Math.ceil(w);
	}
	/**
	 * Colour for RenderStringColor, components 0..255.
	 */
	public void SetColor(int r, int g, int b, int a)
	{
		m_fR = r / 255.0f;
		m_fG = g / 255.0f;
		m_fB = b / 255.0f;
		m_fA = a / 255.0f;
	}
	/**
	 * Draws s in white. The anchor takes the Graphic2D bits: HCENTER or RIGHT place each line
	 * against x (else it starts at x), VCENTER or BOTTOM place the block against y (else its top is
	 * at y).
	 */
	public void RenderString(String s, float x, float y, int anchor)
	{
		Render(s, x, y, anchor, 1.0f, 1.0f, 1.0f, 1.0f);
	}
	/**
	 * As RenderString, in the colour of SetColor.
	 */
	public void RenderStringColor(String s, int x, int y, int anchor)
	{
		Render(s, x, y, anchor, m_fR, m_fG, m_fB, m_fA);
	}
	private void Render(String s, float x, float y, int anchor, float r, float g, float b, float a)
	{
		float lineH = m_Atlas.m_nLineHeight * m_fScale;
		int nLines = 1;
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == '\r' || s.charAt(i) == '\n') nLines++;
		}
		float top = y;
		if ((anchor & Graphic2D.VCENTER) == Graphic2D.VCENTER) top -= nLines * lineH / 2;
		else if ((anchor & Graphic2D.BOTTOM) == Graphic2D.BOTTOM) top -= nLines * lineH;

		int start = 0;
		for (int i = 0; i <= s.length(); i++)
		{
			if (i < s.length() && s.charAt(i) != '\r' && s.charAt(i) != '\n') continue;
			String line = s.substring(start, i);
			float pen = x;
			if ((anchor & Graphic2D.HCENTER) == Graphic2D.HCENTER) pen -= GetStringWidth(line) / 2;
			else if ((anchor & Graphic2D.RIGHT) == Graphic2D.RIGHT) pen -= GetStringWidth(line);
			for (int j = 0; j < line.length(); j++)
			{
				char c = Glyph(line.charAt(j));
				if (c != ' ') DrawGlyph(c, pen, top, r, g, b, a);
				pen += m_Atlas.m_fAdvance[c] * m_fScale;
			}
			top += lineH;
			start = i + 1;
		}
	}
	private void DrawGlyph(char c, float x, float y, float r, float g, float b, float a)
	{
		Atlas at = m_Atlas;
		float u1 = (float)at.m_nX[c] / at.GetWidth();
		float v1 = (float)at.m_nY[c] / at.GetHeight();
		float u2 = (float)(at.m_nX[c] + at.m_nCellW[c]) / at.GetWidth();
		float v2 = (float)(at.m_nY[c] + at.m_nLineHeight) / at.GetHeight();
		float x1 = x - PAD * m_fScale;
		if (Graphic2D.CreateClipped(x1, y, u1, v1, x1 + at.m_nCellW[c] * m_fScale, y + at.m_nLineHeight * m_fScale, u2, v2) > 0)
		{
			// The texels are premultiplied (Android bitmaps are) and blending adds the source as
			// it is, so the colour is premultiplied too.
			Graphic2D.RenderColor(at, r * a, g * a, b * a, a);
		}
	}
}
