package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.font.CGFont;
import dormerix.graphic2d.Graphic2D;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * Text in a rectangle: word-wrapped to its width, aligned by Graphic2D anchor bits, optionally
 * clipped to the rectangle and scrolled by dragging.
 */
public class UIStaticText extends UIControll
{
	protected String text = "";		// font-encoded
	protected int m_nFontID = 0;
	protected float m_fFontSize = 35.0f;	// layout units
	protected int m_nAlignment = Graphic2D.HCENTER | Graphic2D.VCENTER;
	protected int m_nR = 255, m_nG = 255, m_nB = 255, m_nA = 255;
	protected boolean m_bClipping = false;
	protected boolean m_bInteractive = false;

	private ArrayList<String> m_Lines;	// wrapped lines; null when the text, font or size changed
	private float m_fWrapScale;
	private float m_fTextHeight;	// layout units
	private float m_fScroll = 0.0f;	// layout units the text is moved up
	private float m_fDragScroll;
	private int m_nDragY = -1;

	public void setText(String s)
	{
		text = s;
		m_Lines = null;
	}

	public void addText(String s)
	{
		text += s;
		m_Lines = null;
	}

	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
		m_Lines = null;
	}

	public void SetFontID(int nID)
	{
		m_nFontID = nID;
		m_Lines = null;
	}

	public void setAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
	}

	public void SetColor(int r, int g, int b, int a)
	{
		m_nR = r;
		m_nG = g;
		m_nB = b;
		m_nA = a;
	}

	public void SetClipping(boolean b)
	{
		m_bClipping = b;
	}

	/**
	 * An interactive text scrolls when a drag starts inside it and the text is taller than it.
	 */
	public void SetInteractive(boolean b)
	{
		m_bInteractive = b;
	}

	/**
	 * Texts never take taps, so labels laid over buttons leave the taps to the buttons.
	 */
	public boolean checkTouch(int x, int y)
	{
		return false;
	}

	/**
	 * Drag for scrolling, layout units: a press inside starts it, the release applies the
	 * distance moved.
	 */
	void scrollTouch(int nPressed, int x, int y)
	{
		if (nPressed == 1)
		{
			m_nDragY = (m_bInteractive && super.checkTouch(x, y)) ? y : -1;
			m_fDragScroll = m_fScroll;
		}
		else if (nPressed == 0 && m_nDragY >= 0)
		{
			m_fScroll = Math.max(0.0f, Math.min(m_fDragScroll + m_nDragY - y, m_fTextHeight - height));
			m_nDragY = -1;
		}
	}

	public void draw()
	{
		if (!isVisible)
			return;

		int nState = ownScreen.m_nCurrentAnimation;
		int nFrame = (int)(ownScreen.m_nCurrentAnimationTime / 33.33f);
		if (nState == UIScreen.eAnimation_Idle)
			nFrame %= (int)(m_AnimationTranslateX[nState].m_nLastKeyTimeInMs / 33.33f) + 1;
		left = m_AnimationTranslateX[nState].m_arrValues[nFrame];
		top = m_AnimationTranslateY[nState].m_arrValues[nFrame];

		float fScale = UIScreen.m_fScreenScale;
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		font.SetSize(m_fFontSize * fScale);
		if (m_Lines == null || m_fWrapScale != fScale)
			wrap(font, fScale);

		float fLineH = font.GetHeight() / fScale;
		float y = top;
		if (m_bInteractive && m_fTextHeight > height)
			y = top - m_fScroll;
		else if ((m_nAlignment & Graphic2D.VCENTER) != 0)
			y = top + (height - m_fTextHeight) / 2.0f;
		else if ((m_nAlignment & Graphic2D.BOTTOM) != 0)
			y = top + height - m_fTextHeight;

		int nClipX = Graphic2D.GetClipX(), nClipY = Graphic2D.GetClipY();
		int nClipW = Graphic2D.GetClipWidth(), nClipH = Graphic2D.GetClipHeight();
		if (m_bClipping)
			Graphic2D.SetClip(toX(left), toY(top), (int)(width * fScale), (int)(height * fScale));

		font.SetColor(m_nR, m_nG, m_nB, m_nA);
		for (int i = 0; i < m_Lines.size(); i++, y += fLineH)
		{
			String line = m_Lines.get(i);
			float x = left;
			if ((m_nAlignment & Graphic2D.HCENTER) != 0)
				x = left + (width - font.GetStringWidth(line) / fScale) / 2.0f;
			else if ((m_nAlignment & Graphic2D.RIGHT) != 0)
				x = left + width - font.GetStringWidth(line) / fScale;
			font.RenderStringColor(line, toX(x), toY(y), Graphic2D.LEFT | Graphic2D.TOP);
		}

		if (m_bClipping)
			Graphic2D.SetClip(nClipX, nClipY, nClipW, nClipH);
	}

	private int toX(float x)
	{
		return (int)(ownScreen.m_fScreenOffsetX + x * UIScreen.m_fScreenScale);
	}

	private int toY(float y)
	{
		return (int)(ownScreen.m_fScreenOffsetY + y * UIScreen.m_fScreenScale);
	}

	/**
	 * Splits at '\r' and '\n', then breaks at spaces so that each line fits the width.
	 */
	private void wrap(CGFont font, float fScale)
	{
		m_Lines = new ArrayList<String>();
		m_fWrapScale = fScale;
		int nMaxW = (int)(width * fScale);
		for (String para : text.split("\r\n|\r|\n", -1))
		{
			String line = "";
			for (String word : para.split(" ", -1))
			{
				String s = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && font.GetStringWidth(s) > nMaxW)
				{
					m_Lines.add(line);
					s = word;
				}
				line = s;
			}
			m_Lines.add(line);
		}
		m_fTextHeight = m_Lines.size() * font.GetHeight() / fScale;
	}

	/**
	 * Record: int id; float left, top, width, height; str text (plain, encoded here); int fontID;
	 * float fontSize; int alignment; then the animations.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			controllID = dis.readInt();
			left = (int) dis.readFloat();
			top = (int) dis.readFloat();
			width = (int) dis.readFloat();
			height = (int) dis.readFloat();
			String s = Utils.importString(dis);
			m_nFontID = dis.readInt();
			m_fFontSize = dis.readFloat();
			m_nAlignment = dis.readInt();
			setText(s.length() > 0 ? ApplicationData.getFontByID(m_nFontID).encodeDynamicString(s) : s);
			loadAnimations(dis);
			return true;
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "UIStaticText loading error!!!");
			return false;
		}
	}
}
