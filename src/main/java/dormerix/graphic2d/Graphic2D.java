/*
 * Draws 2D textured quads, solid rectangles and lines through the shared OpenGL ES 1.x context in
 * OpenGLRenderer.GL, using screen-pixel coordinates with the origin at the top-left. Prepare2DView
 * must run first: it sets the orthographic projection and blending, and allocates the scratch
 * arrays and direct buffers that every later draw overwrites. A draw first fills those buffers,
 * with Create or with CreateClipped, which trims the rectangle to the static clip rectangle and
 * moves texture coordinates to match. A Render or fill routine then points GL at the buffers and
 * draws four vertices as a triangle strip. Each draw turns off depth testing and depth writes and
 * sets counter-clockwise winding, then turns depth back on and sets clockwise winding.
 */
package dormerix.graphic2d;

import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.system.OpenGLRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

//texture rendering
public class Graphic2D
{
	/**
	 * HMIRROR and VMIRROR are transform bits read by DrawRegion; the rest are anchor bits. Equal
	 * values such as HCENTER and VMIRROR do not clash because they are tested on different
	 * parameters.
	 */
	public static final int HMIRROR  = 0x00000002;//2
	public static final int HCENTER              = 1;
	public static final int VCENTER              = 2;
	public static final int LEFT              = 4;
	public static final int RIGHT             = 8;
	public static final int VMIRROR  = 0x00000001;
	public static final int TOP               = 16;
	public static final int BOTTOM            = 32;
	public static final int TRANS_NONE           = 0;
	public static final int TRANS_MIRROR         = 2;
	/**
	 * Active color as 0xRRGGBB plus its cached channels, used by DrawLine and the four-argument
	 * FillRect; the top byte is never read.
	 */
	private static int m_nActiveColor = 0;
	private static int m_nActiveColorR = 0;
	private static int m_nActiveColorG = 0;
	private static int m_nActiveColorB = 0;

	/**
	 * Passed to glLineWidth each time Line2D draws.
	 */
	private static float lineWidth = 1.0f;
	/**
	 * Direct, native-order buffers that GL reads vertices and texture coordinates from;
	 * Prepare2DView creates them.
	 */
	private static FloatBuffer m_fVertexBuffer = null;
	private static FloatBuffer m_fTexCoordBuffer = null;
	
	/**
	 * Four vertices of two floats each, in the order (x1,y1), (x1,y2), (x2,y1), (x2,y2), which as
	 * a triangle strip covers the rectangle.
	 */
	private static float m_Position [] = null;
	private static float[] m_UV = null;
	
	//clip region
	private static int m_nClipLeft = 0;
	/**
	 * Clip rectangle kept as edges, so right = left + width; it stays at 0..320 by 0..480 until
	 * SetClip is called.
	 */
	private static int m_nClipTop = 0;
	private static int m_nClipRight = 320;
	private static int m_nClipBottom = 480;
	
	/**
	 * Example: 0xFF8040 gives R=255, G=128, B=64.
	 */
	public static void SetColor(int color)
	{
		m_nActiveColor = color;
		m_nActiveColorR = (m_nActiveColor >> 16) & 0xFF;
		m_nActiveColorG = (m_nActiveColor >> 8) & 0xFF;
		m_nActiveColorB = m_nActiveColor & 0xFF;
	}
	public static void DrawLine(int x1, int y1, int x2, int y2)
	{
		// Dividing each channel by 255 maps it into the 0..1 range glColor4f expects.
		Line2D(x1, y1, x2, y2, m_nActiveColorR / 255.0f, m_nActiveColorG / 255.0f, m_nActiveColorB / 255.0f);
	}
	public static void FillRect(int x,int y,int w,int h)
	{
		// Turns width and height into the opposite corner that the corner-based FillRect takes.
		FillRect(x, y, x + w, y + h, m_nActiveColorR / 255.0f, m_nActiveColorG / 255.0f, m_nActiveColorB / 255.0f);		
	}
	
	public static void SetDrawContext(Canvas c)
	{
		
	}
	/**
	 * Cohen–Sutherland outcode, with y growing downward: 0x10 below, 0x20 above, 8 right, 4 left,
	 * 0 inside, and points on an edge count as inside. Example: (400,-5) against 0..320, 0..480
	 * gives 8|0x20 = 0x28.
	 */
	public static int computeOutCode(int x, int y, int xmin, int ymin, int xmax, int ymax) 
	{
	    int code = 0;
	    if (y > ymax) 
	      code |= 0x10;	    
	     else if (y < ymin) 
	    	 code |= 0x20;
	    
	    if (x > xmax) 
		      code |= 8;	    
		     else if (x < xmin) 
		    	 code |= 4;
	    return code;
	}
	/**
	 * glOrthof with bottom = screenY and top = 0 flips the y axis, so one unit is one pixel and y
	 * = 0 is the top row. The blend of ONE and ONE_MINUS_SRC_ALPHA adds source color at full
	 * weight. The buffers are allocated only once, and Create and the other draw calls fail if
	 * this has never run.
	 */
	public static void Prepare2DView(int screenX, int screenY)
	{	
		OpenGLRenderer.GL.glViewport(0, 0, screenX, screenY);
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_PROJECTION);
		OpenGLRenderer.GL.glLoadIdentity();
		OpenGLRenderer.GL.glOrthof(0.0f, screenX, screenY, 0.0f, -10.0f, 10.0f);
	
		 OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
		 OpenGLRenderer.GL.glDisable(GL10.GL_LIGHTING);
		 
		OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_NORMAL_ARRAY);				
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);
			
		if (m_Position == null)
		{
			m_Position = new float[8];
			
			// 8 floats × 4 bytes = 32 bytes; native byte order is needed for GL to read the floats
			// correctly.
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Position.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fVertexBuffer = vbb.asFloatBuffer();
		}
		if (m_UV == null)
		{
			m_UV = new float[8];
			
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_UV.length * 4);
	        vbb.order(ByteOrder.nativeOrder());
			m_fTexCoordBuffer = vbb.asFloatBuffer(); 
		}
	}
	/**
	 * Fills the buffers with an unclipped rectangle; (u1,v1) goes with (x1,y1) and (u2,v2) with
	 * (x2,y2).
	 */
	public static void Create(float x1,float y1,float u1,float v1, float x2,float y2,float u2,float v2)
	{					
		m_Position[0] = x1;
		m_Position[1] = y1;
		m_Position[2] = x1;
		m_Position[3] = y2;	
		m_Position[4] = x2;	
		m_Position[5] = y1;
		m_Position[6] = x2;	
		m_Position[7] = y2;
				
		// put advances the position, so it is reset to 0; otherwise GL would read from the end and
		// the next put would overflow the 8-float capacity.
		m_fVertexBuffer.put(m_Position, 0, m_Position.length);
		((Buffer) m_fVertexBuffer).position(0);
		
		m_UV[0] = u1;
		m_UV[1] = v1;		
		m_UV[2] = u1;
		m_UV[3] = v2;
		m_UV[4] = u2;	
		m_UV[5] = v1;
		m_UV[6] = u2;	
		m_UV[7] = v2;
			
		m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
		((Buffer) m_fTexCoordBuffer).position(0);
	}	
	/**
	 * Returns 0 when the rectangle lies wholly outside the clip rectangle; otherwise it clamps
	 * each edge, shifts the matching u or v by the same fraction, fills the buffers and returns 1.
	 * Corner 1 is taken to be top-left. Example: x1=-10, x2=30, u 0..1, left edge 0 gives fraction
	 * 10/40 = 0.25, so nu1 = 0.25 and nx1 = 0.
	 */
	public static int CreateClipped(float x1,float y1,float u1,float v1, float x2,float y2,float u2,float v2)
	{		
		// trivial rejection		
		if (x1 > m_nClipRight)
			return 0;
		if (x2 < m_nClipLeft)
			return 0;
		if (y1 > m_nClipBottom)
			return 0;
		if (y2 < m_nClipTop)
			return 0;
		
		// clipping
		float nx1 = x1, ny1 = y1, nu1 = u1, nv1 = v1;
		float nx2 = x2, ny2 = y2, nu2 = u2, nv2 = v2;
		
		// The <= lets an edge lying exactly on the boundary through; its fraction is then 0 and
		// nothing changes.
		if (x1 <= m_nClipLeft)
		{
			float fL = x2 - x1;
			float fNL = m_nClipLeft - x1;
			float fFraction = fNL / fL;
			
			fL = u2 - u1;
			nu1 = u1 + fFraction * fL;
			
			nx1 = m_nClipLeft;
		}
		if (y1 <= m_nClipTop)
		{
			float fL = y2 - y1;
			float fNL = m_nClipTop - y1;
			float fFraction = fNL / fL;
			
			fL = v2 - v1;
			nv1 = v1 + fFraction * fL;
			
			ny1 = m_nClipTop;
		}
		// The fraction is measured from the original x1 and u1, so it stays correct when the left
		// edge was also clipped. Example: x 300..340 with right edge 320 gives 0.5, so nu2 = u1 +
		// 0.5·(u2-u1).
		if (x2 >= m_nClipRight)
		{
			float fL = x2 - x1;
			float fNL = m_nClipRight - x1;
			float fFraction = fNL / fL;
			
			fL = u2 - u1;
			nu2 = u1 + fFraction * fL;
			
			nx2 = m_nClipRight;
		}
		if (y2 >= m_nClipBottom)
		{
			float fL = y2 - y1;
			float fNL = m_nClipBottom - y1;
			float fFraction = fNL / fL;
			
			fL = v2 - v1;
			nv2 = v1 + fFraction * fL;
			
			ny2 = m_nClipBottom;
		}
		
		m_Position[0] = nx1; m_Position[1] = ny1; m_Position[2] = nx1; m_Position[3] = ny2;	m_Position[4] = nx2;	m_Position[5] = ny1; m_Position[6] = nx2;	m_Position[7] = ny2;
		m_UV[0] = nu1; m_UV[1] = nv1; m_UV[2] = nu1; m_UV[3] = nv2; m_UV[4] = nu2;	m_UV[5] = nv1; m_UV[6] = nu2;	m_UV[7] = nv2;
	
		m_fVertexBuffer.put(m_Position, 0, m_Position.length);
		((Buffer) m_fVertexBuffer).position(0);
		
		m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
		((Buffer) m_fTexCoordBuffer).position(0);	
		
		return 1;
	}
	
	/**
	 * Does the same steps as CreateClipped and produces identical buffers and return values.
	 */
	public static int CreateClippedGood(float x1,float y1,float u1,float v1, float x2,float y2,float u2,float v2)
	{		
		// trivial rejection		
		if (x1 > m_nClipRight)
			return 0;
		if (x2 < m_nClipLeft)
			return 0;
		if (y1 > m_nClipBottom)
			return 0;
		if (y2 < m_nClipTop)
			return 0;
		
		// clipping
		float nx1 = x1, ny1 = y1, nu1 = u1, nv1 = v1;
		float nx2 = x2, ny2 = y2, nu2 = u2, nv2 = v2;
	
		if (x1 <= m_nClipLeft)
		{
			float fL = x2 - x1;
			float fNL = m_nClipLeft - x1;
			float fFraction = fNL / fL;
			
			fL = u2 - u1;
			nu1 = u1 + fFraction * fL;
			
			nx1 = m_nClipLeft;
		}
		if (y1 <= m_nClipTop)
		{
			float fL = y2 - y1;
			float fNL = m_nClipTop - y1;
			float fFraction = fNL / fL;
			
			fL = v2 - v1;
			nv1 = v1 + fFraction * fL;
			
			ny1 = m_nClipTop;
		}
		if (x2 >= m_nClipRight)
		{
			float fL = x2 - x1;
			float fNL = m_nClipRight - x1;
			float fFraction = fNL / fL;
			
			fL = u2 - u1;
			nu2 = u1 + fFraction * fL;
			
			nx2 = m_nClipRight;
		}
		if (y2 >= m_nClipBottom)
		{
			float fL = y2 - y1;
			float fNL = m_nClipBottom - y1;
			float fFraction = fNL / fL;
			
			fL = v2 - v1;
			nv2 = v1 + fFraction * fL;
			
			ny2 = m_nClipBottom;
		}
	
		m_Position[0] = nx1; m_Position[1] = ny1; m_Position[2] = nx1; m_Position[3] = ny2;	m_Position[4] = nx2;	m_Position[5] = ny1; m_Position[6] = nx2;	m_Position[7] = ny2;
		m_UV[0] = nu1; m_UV[1] = nv1; m_UV[2] = nu1; m_UV[3] = nv2; m_UV[4] = nu2;	m_UV[5] = nv1; m_UV[6] = nu2;	m_UV[7] = nv2;
		
		m_fVertexBuffer.put(m_Position, 0, m_Position.length);
		((Buffer) m_fVertexBuffer).position(0);
		
		m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
		((Buffer) m_fTexCoordBuffer).position(0);		
		return 1;
	}
	
	/**
	 * Draws the current buffers with no translation or rotation.
	 */
	public static void Render(CGTexture texture)
	{
		Render(texture,0,0,0,0,0);
	}
	/**
	 * Draws whatever Create or CreateClipped last wrote, so it must follow one of them. The
	 * modelview matrix is reset, so transforms do not build up between draws. The matrix product
	 * translate(pivot)·rotate·translate(-pivot)·translate(t) moves the vertices by t first and
	 * then rotates them by the angle in degrees about the pivot. Clipping was applied earlier to
	 * the unmoved rectangle.
	 */
	public static void Render(CGTexture texture, float translationX, float translationY, float rotationAngle,float rotationPointX, float rotationPointY)
	{
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CCW);	
		OpenGLRenderer.GL.glDisable(GL11.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(false);	
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
		OpenGLRenderer.GL.glLoadIdentity();
		
		if(rotationAngle != 0)
		{
			OpenGLRenderer.GL.glTranslatef(rotationPointX,rotationPointY, 0);
			OpenGLRenderer.GL.glRotatef(rotationAngle, 0.0f, 0.0f, 1.0f);
			OpenGLRenderer.GL.glTranslatef(-rotationPointX,-rotationPointY, 0);
		}
		if(translationX != 0 || translationY != 0)
		{
			OpenGLRenderer.GL.glTranslatef(translationX,translationY,0);
		}
		
		texture.Activate();
		// White, so the vertex color does not tint the texture when the two are modulated.
		OpenGLRenderer.GL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		OpenGLRenderer.GL.glVertexPointer(2, GL11.GL_FLOAT, 0, m_fVertexBuffer);		
		OpenGLRenderer.GL.glTexCoordPointer(2, GL11.GL_FLOAT, 0, m_fTexCoordBuffer);
		  
		// Four vertices in strip order make two triangles that cover the rectangle.
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);		  
		  
		// Leaves clockwise winding, depth testing and depth writes on, as every draw path here
		// does.
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CW);
		OpenGLRenderer.GL.glEnable(GL10.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(true);
	}	
	/**
	 * Like Render with no transform, but r,g,b,a become the vertex color in place of white.
	 */
	public static void RenderColor(CGTexture texture, float r,float g,float b,float a)
	{		
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CCW);	
		OpenGLRenderer.GL.glDisable(GL11.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(false);	
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);		
		OpenGLRenderer.GL.glLoadIdentity();
    
		texture.Activate();
	
		OpenGLRenderer.GL.glColor4f(r, g, b, a);
		OpenGLRenderer.GL.glVertexPointer(2, GL11.GL_FLOAT, 0, m_fVertexBuffer);		
		OpenGLRenderer.GL.glTexCoordPointer(2, GL11.GL_FLOAT, 0, m_fTexCoordBuffer);		  
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);		  
		  
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CW);	
		OpenGLRenderer.GL.glEnable(GL10.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(true);
	}	
	/**
	 * Uses Create rather than CreateClipped, so the clip rectangle is ignored; the u,v values are
	 * written but not drawn. Texturing and the texture-coordinate array are switched off for the
	 * draw, then switched back on, matching the state Prepare2DView left.
	 */
	public static void FillRect(int x1, int y1,int x2, int y2, float r,float g,float b)
	{	
		Create(x1, y1, 0.0f, 0.0f, x2, y2, 1.0f, 1.0f);
		
		OpenGLRenderer.GL.glDisable(GL11.GL_TEXTURE_2D);		
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // neccessary?
		
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CCW);	
		OpenGLRenderer.GL.glDisable(GL11.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(false);	
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);		
		OpenGLRenderer.GL.glLoadIdentity();
		OpenGLRenderer.GL.glColor4f(r, g, b, 1.0f);
	
		OpenGLRenderer.GL.glVertexPointer(2, GL11.GL_FLOAT, 0, m_fVertexBuffer);
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		  
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CW);	
		OpenGLRenderer.GL.glEnable(GL10.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(true);
		
		OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // neccessary?
		OpenGLRenderer.GL.glEnable(GL11.GL_TEXTURE_2D);
	}	
	/**
	 * Under the blend set in Prepare2DView, r,g,b are added at full weight and a only scales what
	 * is already on screen.
	 */
	public static void FillRect(int x1, int y1,int x2, int y2, float r,float g,float b, float a)
	{	
		Create(x1, y1, 0.0f, 0.0f, x2, y2, 1.0f, 1.0f);
		
		OpenGLRenderer.GL.glDisable(GL11.GL_TEXTURE_2D);		
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // neccessary?
		
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CCW);	
		OpenGLRenderer.GL.glDisable(GL11.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(false);	
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);		
		OpenGLRenderer.GL.glLoadIdentity();
		OpenGLRenderer.GL.glColor4f(r, g, b, a);
	
		OpenGLRenderer.GL.glVertexPointer(2, GL11.GL_FLOAT, 0, m_fVertexBuffer);
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		  
		OpenGLRenderer.GL.glFrontFace(GL11.GL_CW);	
		OpenGLRenderer.GL.glEnable(GL10.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDepthMask(true);
		
		OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // neccessary?
		OpenGLRenderer.GL.glEnable(GL11.GL_TEXTURE_2D);
	}	
	
	/**
	 * Takes effect on the next Line2D that draws.
	 */
	public static void setLineWidth(float lw) { lineWidth = lw; }
	
	/**
	 * Clips the segment with Cohen–Sutherland in integer math and draws what remains. It returns
	 * early if the clip rectangle is empty or both endpoints lie past the same edge.
	 */
	public static void Line2D(int x1, int y1,int x2, int y2, float r,float g,float b)
	{	
		if (m_nClipLeft == m_nClipRight || m_nClipTop == m_nClipBottom)
			return;		
		//trivial rejection
		if (x1 > m_nClipRight && x2 > m_nClipRight)
			return;
		if (x1 < m_nClipLeft && x2 < m_nClipLeft)
			return;
		if (y1 > m_nClipBottom && y2 > m_nClipBottom)
			return;
		if (y1 < m_nClipTop && y2 < m_nClipTop)
			return;
	
		// Caps the loop at 5000 passes; if that is reached first, accept stays false and nothing
		// is drawn.
		int nPasses = 0;
		boolean accept = false;
		boolean done = false;
		
		int xmin = m_nClipLeft;
		int xmax = m_nClipRight;
		int ymin = m_nClipTop;
		int ymax = m_nClipBottom;
		int outcode0 = computeOutCode(x1, y1, xmin, ymin, xmax, ymax);
		int outcode1 = computeOutCode(x2, y2, xmin, ymin, xmax, ymax);
		int outcodeOut;
		int x = 0,y = 0;
		do{	
			// No bits set means both endpoints are inside, so accept; a shared bit means both are
			// past the same edge, so reject.
			if ((outcode0 | outcode1) == 0) 
			{
				accept = done = true;
			}
			else if ((outcode0 & outcode1) > 0) 
			{
				 done = true;
			}
			else
			{
				// Moves an endpoint that is outside onto the edge named by its first set bit,
				// checked in the order bottom, top, right, left.
				outcodeOut = (outcode0 != 0) ? outcode0 : outcode1;

				if ((outcodeOut & 0x10) > 0) // point is below the clip window
			    {
			      // The divisor is never zero here: equal y values would give both endpoints the
			      // same vertical bit, which the AND test already rejected. The multiply comes
			      // before the divide and the result truncates. Example: (0,0)-(100,1000) with
			      // ymax 480 gives x = 100·480/1000 = 48.
			      x = x1 + (x2 - x1) * (ymax - y1) / (y2 - y1);
			      y = ymax;
			    } 
				else if ((outcodeOut & 0x20) > 0) // point is above the clip window
			    {
			      x = x1 + (x2 - x1) * (ymin - y1) / (y2 - y1);
			      y = ymin;
			    } 
				else if ((outcodeOut & 8) > 0) // point is to the right of clip window
			    {
			      y = y1 + (y2 - y1) * (xmax - x1) / (x2 - x1);
			      x = xmax;
			    } 
				else if ((outcodeOut & 4) > 0) // point is to the left of clip window
			    {
			      y = y1 + (y2 - y1) * (xmin - x1) / (x2 - x1);
			      x = xmin;
			    }
			
				// Only the endpoint that was moved gets a new outcode; the next pass tests the
				// pair again.
				if (outcodeOut == outcode0) 
			    {
			      x1 = x;
			      y1 = y;
			      outcode0 = computeOutCode(x1, y1, xmin, ymin, xmax, ymax);
			    } 
				else 
			    {
			      x2 = x;
			      y2 = y;
			      outcode1 = computeOutCode(x2, y2, xmin, ymin, xmax, ymax);
			    }
			}
		}while((!done) && (++nPasses < 5000));
		
		if(accept == true)
		{
			// Only the first two vertices are used: a line strip with count 2 draws one segment.
			m_Position[0] = x1;		m_Position[1] = y1;		m_Position[2] = x2;		m_Position[3] = y2;	m_Position[4] = 0;		m_Position[5] = 0;		m_Position[6] = 0;		m_Position[7] = 0;
			m_fVertexBuffer.put(m_Position, 0, m_Position.length);
			((Buffer) m_fVertexBuffer).position(0);
			
			OpenGLRenderer.GL.glDisable(GL11.GL_TEXTURE_2D);		
			OpenGLRenderer.GL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // neccessary?
			
			OpenGLRenderer.GL.glFrontFace(GL11.GL_CCW);	
			OpenGLRenderer.GL.glDisable(GL11.GL_DEPTH_TEST);
			OpenGLRenderer.GL.glDepthMask(false);	
			
			OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);		
			OpenGLRenderer.GL.glLoadIdentity();
			
			OpenGLRenderer.GL.glLineWidth(lineWidth);
			
			OpenGLRenderer.GL.glColor4f(r, g, b, 1.0f);
			OpenGLRenderer.GL.glVertexPointer(2, GL11.GL_FLOAT, 0, m_fVertexBuffer);
			OpenGLRenderer.GL.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
			  
			OpenGLRenderer.GL.glFrontFace(GL11.GL_CW);
			OpenGLRenderer.GL.glEnable(GL10.GL_DEPTH_TEST);
			OpenGLRenderer.GL.glDepthMask(true);
			
			OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // neccessary?
			OpenGLRenderer.GL.glEnable(GL11.GL_TEXTURE_2D);
		}
	}	
	public static void DrawImage(CGTexture t, int x, int y, int anchor)
	{
		DrawImage(t, x, y, anchor, 1.0f, 1.0f);
	}
	/**
	 * nW and nH are scaled and truncated. HCENTER takes priority over RIGHT, and VCENTER over
	 * BOTTOM; otherwise (x,y) is the top-left corner. Example: width 64, x=100, HCENTER gives
	 * startX = 68. u,v run from 0 to GetU(1), GetV(1). An empty clip rectangle skips the draw.
	 */
	public static void DrawImage(CGTexture t, int x, int y, int anchor, float scaleX, float scaleY)
	{
		if (m_nClipLeft == m_nClipRight || m_nClipTop == m_nClipBottom)
			return;		
		
		final int nW = (int)(t.GetWidth() * scaleX);
		final int nH = (int)(t.GetHeight() * scaleY);
		
	    int startX = x;
	    if ((anchor & HCENTER) == HCENTER) 
	    {
	      startX -= nW / 2;
	    }
	    else if ((anchor & RIGHT) == RIGHT) 
	    {
	      startX -= nW;
	    }

	    int startY = y;
	    if ((anchor & VCENTER) == VCENTER) 
	    {
	      startY -= nH / 2;
	    }
	    else if ((anchor & BOTTOM) == BOTTOM) 
	    {
	      startY -= nH;
	    }
	  
		//do ekranu
		if(CreateClipped(startX,startY,0,0,startX + nW,startY + nH,t.GetU(1),t.GetV(1)) > 0)
		{
			Render(t);	
		}
	}	
	/**
	 * Like DrawImage at scale 1, but drawn through RenderColor with the given color.
	 */
	public static void DrawImageColor(CGTexture t, int x, int y, int anchor, float r,float g,float b,float a)
	{
		if (m_nClipLeft == m_nClipRight || m_nClipTop == m_nClipBottom)
			return;		
		
		final int nW = t.GetWidth();
		final int nH = t.GetHeight();
		
	    int startX = x;
	    if ((anchor & HCENTER) == HCENTER) 
	    {
	      startX -= nW / 2;
	    }
	    else if ((anchor & RIGHT) == RIGHT) 
	    {
	      startX -= nW;
	    }

	    int startY = y;
	    if ((anchor & VCENTER) == VCENTER) 
	    {
	      startY -= nH / 2;
	    }
	    else if ((anchor & BOTTOM) == BOTTOM) 
	    {
	      startY -= nH;
	    }
	  
		//do ekranu
		if(CreateClipped(startX,startY,0,0,startX + nW,startY + nH,t.GetU(1),t.GetV(1)) > 0)
		{
			RenderColor(t,r,g,b,a);	
		}
	}	
	
	/**
	 * Uses ONE,ONE blending for this one draw so colors add, then restores the blend set in
	 * Prepare2DView.
	 */
	public static void DrawImageAdd(CGTexture t, int x, int y, int anchor)
	{
		OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		
		DrawImage(t, x, y, anchor);
		
		OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	/**
	 * Stretches the image to fill the corner pair; it has no empty-clip check, but CreateClipped
	 * still rejects a rectangle wholly outside.
	 */
	public static void DrawImage(CGTexture t, int x1, int y1, int x2, int y2)
	{
		//do ekranu
		if(CreateClipped(x1,y1,0,0,x2,y2,t.GetU(1),t.GetV(1)) > 0)
		{
			Render(t);	
		}
	}	
	/**
	 * The source rectangle is in texture pixels and is turned into fractions of the full size
	 * before GetU/GetV. Example: nW=256, x_src=64, width=32 gives fU1=0.25 and fU2=0.375. The
	 * anchor uses the region's size, not the texture's.
	 */
	public static void DrawRegion(CGTexture t, int x_src, int y_src, int width, int height, final int transform, int x_dest, int y_dest, int anchor)
	{	
		if (m_nClipLeft == m_nClipRight || m_nClipTop == m_nClipBottom)
			return;		
			
		final int nW = t.GetWidth();
		final int nH = t.GetHeight();
			
	    int startX = x_dest;
	    if ((anchor & HCENTER) == HCENTER) 
	    {
	      startX -= width / 2;
	    }
	    else if ((anchor & RIGHT) == RIGHT) 
	    {
	      startX -= width;
	    }

	    int startY = y_dest;
	    if ((anchor & VCENTER) == VCENTER) 
	    {
	      startY -= height / 2;
	    }
	    else if ((anchor & BOTTOM) == BOTTOM) 
	    {
	      startY -= height;
	    }
	  
		float fU1 = (float)x_src / (float)nW;
		float fV1 = (float)y_src / (float)nH;
		
		float fU2 = (float)(x_src + width) / (float)nW;
		float fV2 = (float)(y_src + height) / (float)nH;
		
		// Swapping the ends of a range makes the quad sample it in reverse; HMIRROR flips u and
		// VMIRROR flips v.
		if ((transform & HMIRROR) == HMIRROR) 
		{
			float fTmp = fU1;
			fU1 = fU2;
			fU2 = fTmp;
		}
		if ((transform & VMIRROR) == VMIRROR) 
		{
			float fTmp = fV1;
			fV1 = fV2;
			fV2 = fTmp;
		}	
		//do ekranu
		if(CreateClipped(startX,startY,t.GetU(fU1),t.GetV(fV1),startX + width,startY + height,t.GetU(fU2),t.GetV(fV2)) > 0)
		{
			Render(t);	
		}	
	}	
	/**
	 * Takes screen corners and fractional u,v directly, clips them, then renders with the given
	 * translation and rotation.
	 */
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float translateX, float translateY, float rotation, float rotationPointX, float rotationPointY)
	{
		if (m_nClipLeft == m_nClipRight || m_nClipTop == m_nClipBottom)
			return;		
			
		if(CreateClipped(x1,y1,t.GetU(u1),t.GetV(v1),x2,y2,t.GetU(u2),t.GetV(v2)) > 0)
		{
			Render(t, translateX, translateY, rotation, rotationPointX, rotationPointY);	
		}	
	}
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		DrawRegion(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, 0, 0, 0, 0);
	}
	/**
	 * color is read as 0xAARRGGBB. Example: 0x80FF0000L gives a = 128/255 and r = 1. It draws a
	 * filled rectangle through FillRect and does not clear depth.
	 */
	public static void ClearScreen(int x, int y, int w, int h, long color)
	{
		float fA = (float)((color & 0xff000000) >> 24);
		float fR = (float)((color & 0xff0000) >> 16);
		float fG = (float)((color & 0xff00) >> 8);
		float fB = (float)(color & 0xff);
		
		FillRect(x, y, x + w, y + h, fR / 255.0f, fG / 255.0f, fB / 255.0f, fA / 255.0f);
	}
	/**
	 * A zero width or height makes the draw calls that check for an empty clip return without
	 * drawing.
	 */
	public static void SetClip(int x,int y,int width,int height)
	{
		m_nClipLeft = x;
		m_nClipTop = y;
		m_nClipRight = x + width;
		m_nClipBottom = y + height;
	}
	public static int GetClipX()
	{
		return m_nClipLeft;
	}
	public static int GetClipY()
	{
		return m_nClipTop;
	}
	/**
	 * Width and height are recomputed from the stored edges.
	 */
	public static int GetClipWidth()
	{
		return (m_nClipRight - m_nClipLeft);
	}
	public static int GetClipHeight()
	{
		return (m_nClipBottom - m_nClipTop);
	}
	public static void FlushGraphics()
	{
	}
	
	///////////////////////////////////////////	
	public static void DrawDebugString(String str, int x, int y, int anchor)
	{
		// The string is first encoded with the application's default font.
		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(str),x,y,anchor,0);
	}
	
}
