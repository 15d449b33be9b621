package dormerix.core;

/**
 * The drawing surface of the game: reports the size of the GL surface in pixels.
 */
public class AppCanvas {

	// Set by the renderer whenever the surface size is known.
	private static int m_nWidth = 0;
	private static int m_nHeight = 0;

	public static void SetSize(int width, int height) {
		m_nWidth = width;
		m_nHeight = height;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public int getHeight() {
		return m_nHeight;
	}
}
