package dormerix.core_gui;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Base of the controls a UIScreen loads from its view file: a rectangle in layout units with
 * state flags and the In, Idle and Out position tracks that draw reads.
 */
public abstract class UIControll
{
	protected int m_nType;
	protected int controllID;

	// layout units (800x480 space); draw sets left and top from the tracks of the screen's state
	protected float left;
	protected float top;
	protected float width;
	protected float height;

	protected boolean isSelected = false;
	protected boolean isChecked = false;
	protected boolean isVisible = true;
	protected boolean isActive = true;

	protected int m_nLifeTime = 0;	// ms
	protected float m_fChangeSizeOnSelect = 1.0f;
	protected UIScreen ownScreen;

	// indexed by UIScreen.eAnimation_In, eAnimation_Idle, eAnimation_Out
	protected Animation[] m_AnimationTranslateX;
	protected Animation[] m_AnimationTranslateY;
	protected Animation[] m_AnimationScale;
	protected Animation[] m_AnimationRotation;

	public UIControll()
	{
	}

	public abstract void draw();

	/**
	 * Reads the record that follows the type tag in a view file; false on error.
	 */
	public abstract boolean loadFrom(DataInputStream dis);

	public void update(int nDeltaTimeInMs)
	{
		m_nLifeTime += nDeltaTimeInMs;
	}

	/**
	 * Point in layout units; only visible controls are hit.
	 */
	public boolean checkTouch(int x, int y)
	{
		return isVisible && x >= left && x < left + width && y >= top && y < top + height;
	}

	/**
	 * Reads int n, then n (0 or 12) Animation records: In, Idle, Out, each with X, Y, scale and
	 * rotation. With n 0 every state holds the loaded left and top.
	 */
	protected void loadAnimations(DataInputStream dis) throws IOException
	{
		int n = dis.readInt();
		m_AnimationTranslateX = new Animation[3];
		m_AnimationTranslateY = new Animation[3];
		m_AnimationScale = new Animation[3];
		m_AnimationRotation = new Animation[3];
		if (n == 0)
		{
			Animation x = constant(left), y = constant(top), s = constant(1.0f), r = constant(0.0f);
			for (int i = 0; i < 3; i++)
			{
				m_AnimationTranslateX[i] = x;
				m_AnimationTranslateY[i] = y;
				m_AnimationScale[i] = s;
				m_AnimationRotation[i] = r;
			}
			return;
		}
		if (n != 12)
			throw new IOException("animation count " + n);
		Animation[][] tracks = { m_AnimationTranslateX, m_AnimationTranslateY, m_AnimationScale, m_AnimationRotation };
		for (int i = 0; i < 3; i++)
		{
			for (int t = 0; t < 4; t++)
			{
				tracks[t][i] = new Animation();
				if (!tracks[t][i].loadFrom(dis))
					throw new IOException("animation");
			}
		}
	}

	private static Animation constant(float v)
	{
		Animation a = new Animation();
		a.m_arrValues = new float[Animation.eRealAnimationSize];
		java.util.Arrays.fill(a.m_arrValues, v);
		return a;
	}

	/**
	 * Length in ms of this control's X/Y tracks for a screen animation state; 0 without tracks.
	 */
	int getAnimationLength(int nState)
	{
		if (m_AnimationTranslateX == null)
			return 0;
		return Math.max(m_AnimationTranslateX[nState].m_nLastKeyTimeInMs, m_AnimationTranslateY[nState].m_nLastKeyTimeInMs);
	}

	public void setSelect(boolean b)
	{
		isSelected = b;
	}

	public void setVisible(boolean b)
	{
		isVisible = b;
	}

	public void setActive(boolean b)
	{
		isActive = b;
	}

	public boolean getActive()
	{
		return isActive;
	}

	public void SetChangeSizeOnSelect(float fScale)
	{
		m_fChangeSizeOnSelect = fScale;
	}

	public float getLeft()
	{
		return left;
	}

	public float getTop()
	{
		return top;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public void setPositionAndSize(int l, int t, int w, int h)
	{
		left = l;
		top = t;
		width = w;
		height = h;
	}

	public void setScreen(UIScreen screen)
	{
		ownScreen = screen;
	}
}
