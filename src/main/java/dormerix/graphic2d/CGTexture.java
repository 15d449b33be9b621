/*
 * Loads image files into OpenGL ES 2D textures and keeps enough state on each instance to rebuild
 * its texture later. Each loader opens the file through FileManager under Platform.mainFolder or
 * Platform.mainFolder3D and decodes a Bitmap. When both sides are already powers of two, the
 * Bitmap is uploaded directly; otherwise its rows are copied into the top-left corner of a larger
 * power-of-two buffer, and scale factors are recorded so GetU and GetV can map coordinates onto
 * the real pixels. CreateEmptyTexture builds a solid-color texture instead. Clear deletes the GL
 * texture, and Activate rebuilds it through Restore from the stored name, m_b3D and m_EmptyColor
 * before binding. Every GL call goes through the shared OpenGLRenderer.GL.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import dormerix.core.VectorF2;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each instance holds at most one GL texture name. A loader replaces m_TextureID with a newly
 * generated name and does not delete an earlier one; Clear is what releases it.
 */
public class CGTexture 
{
	public static final boolean m_bReadFromNetwork = false;
	/**
	 * Element 0 is the GL texture name. Null means no texture exists, which IsCleared reports and
	 * Activate treats as the signal to call Restore.
	 */
	protected int[]		m_TextureID		= null;
	/**
	 * Size of the decoded image in pixels. These are what GetWidth and GetHeight return, and what
	 * Restore passes back for an empty texture.
	 */
	protected int    	m_nWidth;
	protected int    	m_nHeight;
	/**
	 * Power-of-two size actually allocated in GL. It equals the image size when that is already a
	 * power of two; for example, a width of 300 becomes 512.
	 */
	protected int		m_nFullWidth;
	protected int		m_nFullHeight;
	/**
	 * Fraction of the allocated texture covered by the image, m_nWidth / m_nFullWidth. It is 1.0
	 * when no padding was needed.
	 */
	protected float		m_fScaleX = 1.0f;
	protected float		m_fScaleY = 1.0f;
	/**
	 * File name relative to the load folder; Restore reloads from it.
	 */
	protected String 	m_szName;
	public boolean 		m_bNotDelete = false;
	/**
	 * Set by the 3D loaders so that Restore reloads from Platform.mainFolder3D instead of
	 * Platform.mainFolder.
	 */
	public boolean		m_b3D = false;
	protected Integer	m_EmptyColor = null;	// the fill of a CreateEmptyTexture texture
	
	/**
	 * True when the name starts with "lm_", where the two letters may be either case but the
	 * underscore must be exact. The name must have at least three characters, because charAt
	 * throws on anything shorter.
	 */
	public boolean IsLightMap()
	{
		if ((m_szName.charAt(0) == 'l' || m_szName.charAt(0) == 'L') && (m_szName.charAt(1) == 'm' || m_szName.charAt(1) == 'M') && m_szName.charAt(2) == '_') return true;
		return false;
	}
	/**
	 * Accepts only powers of two from 2 to 2048. Sizes of 1 or 4096 are rejected here, so they
	 * take the padding path.
	 */
	protected boolean IsGoodSize(int nSize)
	{
		if (nSize == 2 || nSize == 4 || nSize == 8 || nSize == 16 || nSize == 32 || nSize == 64 || nSize == 128 || nSize == 256 || nSize == 512 || nSize == 1024 || nSize == 2048) return true;
		return false;
	}
	/**
	 * Rounds up to the next power of two: 300 gives 512, and 64 stays 64. Any size above 2048
	 * returns 4096.
	 */
	protected int FindGoodSizeFor(int nSize)
	{
		if (nSize <= 2) return 2;
		if (nSize <= 4) return 4;
		if (nSize <= 8) return 8;
		if (nSize <= 16) return 16;
		if (nSize <= 32) return 32;
		if (nSize <= 64) return 64;
		if (nSize <= 128) return 128;
		if (nSize <= 256) return 256;
		if (nSize <= 512) return 512;
		if (nSize <= 1024) return 1024;
		if (nSize <= 2048) return 2048;
		return 4096;
	}
	/**
	 * Maps a 0..1 coordinate across the image onto the padded texture. With a scale of 0.5859375,
	 * an input of 1.0 becomes 0.5859375, the right edge of the real pixels.
	 */
	float GetU(float p)
	{
		return p * m_fScaleX;
	}
	/**
	 * Same mapping for the vertical axis, using m_fScaleY.
	 */
	float GetV(float p)
	{
		return p * m_fScaleY;
	}
	
	/**
	 * Returns 1 after creating a new texture, which is left bound, or 0 when the file can't be
	 * opened. If decodeStream returns null, bm.getWidth throws.
	 */
	public int LoadTexture(String filename)
	{
		InputStream is = FileManager.OpenFile(Platform.mainFolder + filename);
	    if (is==null) return 0;
        
	    Bitmap bm = BitmapFactory.decodeStream(is);
	    try { is.close(); } catch (IOException e) { }
	    m_nWidth = bm.getWidth();
	    m_nHeight = bm.getHeight();
	    int dwRowBytes = bm.getRowBytes();
	    // Bytes per pixel taken from the row stride; ARGB_8888 rows of 300 pixels are 1200 bytes,
	    // giving 4. Any result under 4 is treated as 3-byte RGB for the padded upload.
	    int nFormat = dwRowBytes/m_nWidth;
	    if (nFormat < 4) nFormat = 3;

		ByteBuffer buf = ByteBuffer.allocate(bm.getWidth() * bm.getHeight() * nFormat);
	    
	    // Fills buf from position 0 with rows packed back to back. The row copy below relies on
	    // this layout for its source offsets.
	    bm.copyPixelsToBuffer(buf);
		  
	    // Power-of-two images go to GL straight from the Bitmap, so buf is not used on this path
	    // and both scales stay at 1.
	    if (IsGoodSize(m_nWidth) && IsGoodSize(m_nHeight))
	    {
	    	m_nFullWidth = m_nWidth;
	    	m_nFullHeight = m_nHeight;
	    	m_fScaleX = 1.0f;
	    	m_fScaleY = 1.0f;
			
			// The new name must be generated and bound before glTexParameter and the upload,
			// because both act on whichever texture is currently bound.
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			if (Platform.m_bFilteredTexture) 
			{
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else 
			{
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			// GLUtils takes the GL format from the Bitmap itself, so nFormat plays no part on this
			// path.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bm, 0);

			SetName(filename);
	    	return 1;
		} else
		{
			// Copy rows into a power-of-two sized buffer
	    	m_nFullWidth = FindGoodSizeFor(m_nWidth);
	    	// For example, a 300x200 image gets a 512x256 texture, with scales of 300/512 =
	    	// 0.5859375 and 200/256 = 0.78125.
	    	m_nFullHeight = FindGoodSizeFor(m_nHeight);
	    	m_fScaleX = (float)m_nWidth/m_nFullWidth;
	    	m_fScaleY = (float)m_nHeight/m_nFullHeight;
	    	if (nFormat == 4)
	    	{
	    		// ByteBuffer.allocate zero-fills, so the area to the right of and below the image
	    		// uploads as zero bytes.
	    		ByteBuffer bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*4);
        		byte[] buffer = new byte[m_nWidth * 4];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			// Source rows are m_nWidth pixels apart and destination rows are m_nFullWidth
        			// pixels apart. For a 300-wide image at y=1, that is byte 1200 in buf and byte
        			// 2048 in bf.
        			int dwRowSrc = (y * m_nWidth + 0) * 4;
        			int dwRowDst = (y * m_nFullWidth + 0) * 4;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 4);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 4);
        		}
        		buf = bf;
    			m_TextureID = new int[1];
    			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
    			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
    			if (Platform.m_bFilteredTexture) 
    			{
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    			} else 
    			{
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
    			}
    			// After the loop, bf's position sits past the last row. GL reads from the current
    			// position, so it must be reset to 0 first.
    			buf.position(0);
    			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
    			SetName(filename);
	    		return 1;
	    	}else
	    	{
	    		// Same row copy with 3 bytes per pixel, later uploaded as GL_RGB.
	    		ByteBuffer bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*3);
        		byte[] buffer = new byte[m_nWidth * 3];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 3;
        			int dwRowDst = (y * m_nFullWidth + 0) * 3;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 3);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 3);
        		}
        		buf = bf;
    			m_TextureID = new int[1];
    			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
    			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
    			if (Platform.m_bFilteredTexture) 
    			{
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    			} else 
    			{
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
    			}
    			buf.position(0);
    			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, buf);
    			SetName(filename);
	    		return 1;
	    	}
		}
	}
	
	// Finds the normalized bounding box of the non-transparent pixels
	public static int GetBoxFromTexture(String filename, VectorF2 vLeftTop, VectorF2 vRightBottom)
	{
		// Returns 0 if the file can't be opened, otherwise 1 with both vectors written. No texture
		// is created and no instance field is touched.
		InputStream is = FileManager.OpenFile(Platform.mainFolder + filename);
	    if (is==null) return 0;
	    Bitmap bm = BitmapFactory.decodeStream(is);
	    try { is.close(); } catch (IOException e) { }
	    int nWidth = bm.getWidth();
	    int nHeight = bm.getHeight();
	    bm.getRowBytes();
	    
		// Pixels are indexed as 4 bytes each, and byte 3 of each pixel is tested as alpha,
		// whatever the Bitmap's configuration.
		ByteBuffer buf = ByteBuffer.allocate(bm.getWidth() * bm.getHeight() * 4);
	    
	    bm.copyPixelsToBuffer(buf);
	    byte[] c = new byte[4];
	    // Start values lie outside any pixel index. If no pixel has nonzero alpha they stay as
	    // they are, so the resulting left-top lies beyond the right-bottom.
	    float fMinX = 2000.0f, fMaxX = -2000.0f;
	    float fMinY = 2000.0f, fMaxY = -2000.0f;
	    for (int y=0;y<nHeight;y++)
	    	for (int x=0;x<nWidth;x++)
	    	{
	    		buf.position((y * nWidth + x)*4);
	    		buf.get(c, 0, 4);
	    		if (c[3] != 0)
	    		{
	    			if (x < fMinX) fMinX = x;
	    			if (x > fMaxX) fMaxX = x;
	    			if (y < fMinY) fMinY = y;
	    			if (y > fMaxY) fMaxY = y;
	    		}
	    	}
	    buf.clear();
	    // Results are pixel indices divided by the image size, so right-bottom marks the start of
	    // the last opaque pixel, not its far edge. Opaque columns 10..89 in a 100-wide image give
	    // x values of 0.1 and 0.89.
	    vLeftTop.x = fMinX / nWidth;
	    vLeftTop.y  = fMinY / nHeight;
	    vRightBottom.x = fMaxX / nWidth;
	    vRightBottom.y = fMaxY / nHeight;
		return 1;
	}
	
	/**
	 * Follows the same steps as LoadTexture, except the padded branch shares one upload that picks
	 * GL_RGBA or GL_RGB by nFormat. Filtering still comes from Platform.m_bFilteredTexture, not
	 * from this method.
	 */
	public int LoadFilteredTexture(String filename)
	{
		InputStream is = FileManager.OpenFile(Platform.mainFolder + filename);
	    if (is==null) return 0;
        
	    Bitmap bm = BitmapFactory.decodeStream(is);
	    try { is.close(); } catch (IOException e) { }
	    m_nWidth = bm.getWidth();
	    m_nHeight = bm.getHeight();
	    
	    int dwRowBytes = bm.getRowBytes();
	    int nFormat = dwRowBytes/m_nWidth;
	    if (nFormat < 4) nFormat = 3;
	    
		ByteBuffer buf = ByteBuffer.allocate(bm.getWidth() * bm.getHeight()*nFormat);
	    
	    bm.copyPixelsToBuffer(buf);
		  
	    if (IsGoodSize(m_nWidth) && IsGoodSize(m_nHeight))
	    {
	    	m_nFullWidth = m_nWidth;
	    	m_nFullHeight = m_nHeight;
	    	m_fScaleX = 1.0f;
	    	m_fScaleY = 1.0f;
			
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			if (Platform.m_bFilteredTexture) 
			{
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else 
			{
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bm, 0);

			SetName(filename);
	    	return 1;
		} else
		{
	    	m_nFullWidth = FindGoodSizeFor(m_nWidth);
	    	m_nFullHeight = FindGoodSizeFor(m_nHeight);
	    	m_fScaleX = (float)m_nWidth/m_nFullWidth;
	    	m_fScaleY = (float)m_nHeight/m_nFullHeight;
	    	// Declared outside the branches so that the single upload below can use whichever
	    	// padded buffer was filled.
	    	ByteBuffer bf;
	    	if (nFormat == 4)
	    	{
	    		bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*4);
        		byte[] buffer = new byte[m_nWidth * 4];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 4;
        			int dwRowDst = (y * m_nFullWidth + 0) * 4;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 4);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 4);
        		}
	    	}else
	    	{
	    		bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*3);
        		byte[] buffer = new byte[m_nWidth * 3];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 3;
        			int dwRowDst = (y * m_nFullWidth + 0) * 3;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 3);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 3);
        		}
	    	}
    		buf = bf;
			  
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			if (Platform.m_bFilteredTexture) 
			{
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else 
			{
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			// Same position reset as in LoadTexture; without it, GL would start reading past the
			// copied rows.
			buf.position(0);
			if (nFormat == 4) 
				OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
			else
				OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, buf);

			SetName(filename);

	    	return 1;
		}
	}
	/**
	 * Same as LoadTexture, but reads from Platform.mainFolder3D and marks the texture as 3D so
	 * Restore reloads from that folder.
	 */
	public int LoadTexture3D(String filename)
	{
		InputStream is = FileManager.OpenFile(Platform.mainFolder3D + filename);
	    if (is==null) return 0;
        // Set only after the file has opened, so a missing file leaves the flag unchanged.
        m_b3D = true;
        
	    Bitmap bm = BitmapFactory.decodeStream(is);
	    try { is.close(); } catch (IOException e) { }
	    m_nWidth = bm.getWidth();
	    m_nHeight = bm.getHeight();
	    int dwRowBytes = bm.getRowBytes();
	    int nFormat = dwRowBytes/m_nWidth;
	    if (nFormat < 4) nFormat = 3;

		ByteBuffer buf = ByteBuffer.allocate(bm.getWidth() * bm.getHeight() * nFormat);
	    
	    bm.copyPixelsToBuffer(buf);
		  
	    if (IsGoodSize(m_nWidth) && IsGoodSize(m_nHeight))
	    {
	    	m_nFullWidth = m_nWidth;
	    	m_nFullHeight = m_nHeight;
	    	m_fScaleX = 1.0f;
	    	m_fScaleY = 1.0f;
			
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			if (Platform.m_bFilteredTexture) 
			{
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else 
			{
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bm, 0);

			SetName(filename);
	    	return 1;
		} else
		{
	    	m_nFullWidth = FindGoodSizeFor(m_nWidth);
	    	m_nFullHeight = FindGoodSizeFor(m_nHeight);
	    	m_fScaleX = (float)m_nWidth/m_nFullWidth;
	    	m_fScaleY = (float)m_nHeight/m_nFullHeight;
	    	if (nFormat == 4)
	    	{
	    		ByteBuffer bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*4);
        		byte[] buffer = new byte[m_nWidth * 4];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 4;
        			int dwRowDst = (y * m_nFullWidth + 0) * 4;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 4);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 4);
        		}
        		buf = bf;
    			m_TextureID = new int[1];
    			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
    			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
    			if (Platform.m_bFilteredTexture) 
    			{
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    			} else 
    			{
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
    			}
    			buf.position(0);
    			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
    			SetName(filename);
	    		return 1;
	    	}else
	    	{
	    		ByteBuffer bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*3);
        		byte[] buffer = new byte[m_nWidth * 3];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 3;
        			int dwRowDst = (y * m_nFullWidth + 0) * 3;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 3);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 3);
        		}
        		buf = bf;
    			m_TextureID = new int[1];
    			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
    			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
    			if (Platform.m_bFilteredTexture) 
    			{
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    			} else 
    			{
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
    			}
    			buf.position(0);
    			OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, buf);
    			SetName(filename);
	    		return 1;
	    	}
		}
	}
	
	/**
	 * Combines LoadFilteredTexture's single padded upload with LoadTexture3D's folder and m_b3D
	 * flag.
	 */
	public int LoadFilteredTexture3D(String filename)
	{
		InputStream is = FileManager.OpenFile(Platform.mainFolder3D + filename);
	    if (is==null) return 0;
        m_b3D = true;
        
	    Bitmap bm = BitmapFactory.decodeStream(is);
	    try { is.close(); } catch (IOException e) { }
	    m_nWidth = bm.getWidth();
	    m_nHeight = bm.getHeight();
	    
	    int dwRowBytes = bm.getRowBytes();
	    int nFormat = dwRowBytes/m_nWidth;
	    if (nFormat < 4) nFormat = 3;
	    
		ByteBuffer buf = ByteBuffer.allocate(bm.getWidth() * bm.getHeight()*nFormat);
	    
	    bm.copyPixelsToBuffer(buf);
		  
	    if (IsGoodSize(m_nWidth) && IsGoodSize(m_nHeight))
	    {
	    	m_nFullWidth = m_nWidth;
	    	m_nFullHeight = m_nHeight;
	    	m_fScaleX = 1.0f;
	    	m_fScaleY = 1.0f;
			
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			if (Platform.m_bFilteredTexture) 
			{
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else 
			{
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bm, 0);

			SetName(filename);
	    	return 1;
		} else
		{
	    	m_nFullWidth = FindGoodSizeFor(m_nWidth);
	    	m_nFullHeight = FindGoodSizeFor(m_nHeight);
	    	m_fScaleX = (float)m_nWidth/m_nFullWidth;
	    	m_fScaleY = (float)m_nHeight/m_nFullHeight;
	    	ByteBuffer bf;
	    	if (nFormat == 4)
	    	{
	    		bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*4);
        		byte[] buffer = new byte[m_nWidth * 4];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 4;
        			int dwRowDst = (y * m_nFullWidth + 0) * 4;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 4);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 4);
        		}
	    	}else
	    	{
	    		bf = ByteBuffer.allocate(m_nFullWidth*m_nFullHeight*3);
        		byte[] buffer = new byte[m_nWidth * 3];
        		for (int y=0;y<m_nHeight;++y)
        		{
        			int dwRowSrc = (y * m_nWidth + 0) * 3;
        			int dwRowDst = (y * m_nFullWidth + 0) * 3;

        			buf.position(dwRowSrc);
        			buf.get(buffer, 0, m_nWidth * 3);
        			bf.position(dwRowDst);
        			bf.put(buffer, 0, m_nWidth * 3);
        		}
	    	}
    		buf = bf;
			  
			m_TextureID = new int[1];
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
			OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			if (Platform.m_bFilteredTexture) 
			{
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else 
			{
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			buf.position(0);
			if (nFormat == 4) 
				OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
			else
				OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, buf);

			SetName(filename);

	    	return 1;
		}
	}	
	/**
	 * Makes an nWidth x nHeight texture of a single color, with no padding, and always returns 1.
	 * m_nFullWidth, m_nFullHeight and the scale fields are not touched, so they keep whatever
	 * values they had.
	 */
	public int CreateEmptyTexture(int nWidth, int nHeight, int dwColor, String filename)
	{
		  m_nWidth = nWidth;
		  m_nHeight = nHeight;
		  
		  // Sizes are used as given, so a non-power-of-two size reaches glTexImage2D unchanged.
		  int buffer[] = new int[m_nWidth * m_nHeight];
		  for (int y=0;y<m_nHeight;y++)
			  for (int x=0;x<m_nWidth;x++)
			  {
				  buffer[y * m_nWidth + x] = dwColor;
			  }
		  // The position is reset after put because GL reads from the buffer's current position.
		  IntBuffer buf = IntBuffer.allocate(m_nWidth*m_nHeight);
		  buf.put(buffer, 0, m_nWidth*m_nHeight);
		  buf.position(0);
		  
		  m_TextureID = new int[1];
		  OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0);
		  OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);

		  if (Platform.m_bFilteredTexture) 
		  {
			  OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			  OpenGLRenderer.GL.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		  } else 
		  {
			  OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			  OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		  }
		  
		  OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nWidth, m_nHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);

		  // Restore later fills it again with this color instead of loading a file.
		  m_EmptyColor = dwColor;
		  SetName(filename);			

		  return 1;
	}
	
	/**
	 * True after Clear, or before any load or create has succeeded.
	 */
	public boolean IsCleared()
	{
		return m_TextureID==null;
	}
	/**
	 * Deletes the GL texture if there is one. Calling it twice only nulls the ID again. Name,
	 * size, flags and color are kept, so Restore can rebuild the texture.
	 */
	public void Clear() 
	{
		if (m_TextureID != null) 
		{
			OpenGLRenderer.GL.glDeleteTextures(1, m_TextureID, 0);
		}
		m_TextureID = null;
	}
	public int Restore()
	{
		// Reloads only through the unfiltered loaders, choosing the folder from m_b3D; an empty
		// texture is filled again.
		if (m_EmptyColor != null) return CreateEmptyTexture(m_nWidth, m_nHeight, m_EmptyColor, m_szName);
		// The stored name is relative to its folder, so it is passed back unchanged.
		if (m_b3D) return LoadTexture3D(m_szName);
		return LoadTexture(m_szName);
	}
	public void Activate()
	{
		// Restore runs only when there is no texture. If it returns 0, nothing is bound here and
		// the previous GL binding stays in effect.
		if (m_TextureID == null && Restore() == 0) return;
		OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
	}
	/**
	 * Every loader calls this after a successful upload. Changing the name afterwards changes what
	 * Restore reloads.
	 */
	public void SetName(String szName)
	{
		m_szName = szName;
	}

	public String GetName()
	{
		return m_szName;
	}
	public int GetWidth()
	{
		return m_nWidth;
	}
	public int GetHeight()
	{
		return m_nHeight;
	}
}
