package dormerix.graphic2d;

import android.graphics.BitmapFactory;

import dormerix.system.FileManager;
import dormerix.system.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Hands out one CGTexture per image file and keeps it by path. Only the image size is read here:
 * the GL upload waits until the texture is first drawn (CGTexture.Activate), because textures are
 * created in static and field initialisers, possibly before a GL exists or off the GL thread.
 */
public class TextureManager
{
	// Keyed by the full path (folder + name), so the same file always gives the same object.
	private static final HashMap<String, CGTexture> m_Textures = new HashMap<String, CGTexture>();

	public static CGTexture CreateTexture(String name)
	{
		return CreateTexture(name, false);
	}
	/**
	 * b3D takes the file from Platform.mainFolder3D, as mesh skins and shadows are. Returns null
	 * when the file is not there.
	 */
	public static synchronized CGTexture CreateTexture(String name, boolean b3D)
	{
		String path = (b3D ? Platform.mainFolder3D : Platform.mainFolder) + name;
		CGTexture tex = m_Textures.get(path);
		if (tex != null) return tex;

		InputStream is = FileManager.OpenFile(path);
		if (is == null) return null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opt);
		try
		{
			is.close();
		} catch (IOException e)
		{
		}

		// Sizes and UV scales as the loaders will set them, since the first draw reads them before
		// Activate uploads the image.
		tex = new CGTexture();
		tex.m_b3D = b3D;
		tex.m_nWidth = opt.outWidth;
		tex.m_nHeight = opt.outHeight;
		if (tex.IsGoodSize(tex.m_nWidth) && tex.IsGoodSize(tex.m_nHeight))
		{
			tex.m_nFullWidth = tex.m_nWidth;
			tex.m_nFullHeight = tex.m_nHeight;
		} else
		{
			tex.m_nFullWidth = tex.FindGoodSizeFor(tex.m_nWidth);
			tex.m_nFullHeight = tex.FindGoodSizeFor(tex.m_nHeight);
		}
		tex.m_fScaleX = (float)tex.m_nWidth / tex.m_nFullWidth;
		tex.m_fScaleY = (float)tex.m_nHeight / tex.m_nFullHeight;
		// With m_TextureID still null, Activate loads the file by this name through Restore.
		tex.SetName(name);
		m_Textures.put(path, tex);
		return tex;
	}
	/**
	 * The filtered and plain loaders set the same GL filter (Platform.m_bFilteredTexture), so both
	 * share one texture per file.
	 */
	public static CGTexture CreateFilteredTexture(String name)
	{
		return CreateTexture(name, false);
	}
	/**
	 * Null when the texture has not been created.
	 */
	public static synchronized CGTexture FindTexture(String name)
	{
		return m_Textures.get(Platform.mainFolder + name);
	}
	/**
	 * Frees the GL texture and forgets it. Anyone still holding it reloads it on the next draw.
	 */
	public static synchronized void DeleteTexture(CGTexture tex)
	{
		tex.Clear();
		m_Textures.values().remove(tex);
	}
}
