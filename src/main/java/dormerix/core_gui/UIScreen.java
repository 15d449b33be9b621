package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;
import dormerix.system.Platform;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Base of every screen: the controls of its view file, the current and next screen, the parent,
 * the modal level, the fade transitions and the In, Idle and Out animation state.
 */
public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;	// fade through black

	public static final int eAnimation_In = 0;
	public static final int eAnimation_Idle = 1;
	public static final int eAnimation_Out = 2;

	private static final int eTransition_Off = 0, eTransition_In = 1, eTransition_Out = 2;

	// layout space the view files are drawn in
	private static final int LAYOUT_WIDTH = 800;
	private static final int LAYOUT_HEIGHT = 480;

	private static UIScreen currentScreen = null;
	private static UIScreen nextScreen = null;

	/**
	 * Set by ApplicationData.backPressed; Step calls onBack of the current screen and clears it.
	 */
	public static boolean m_bOnBackFlag = false;

	/**
	 * Layout units to surface pixels: px = offset + v * scale.
	 */
	public static float m_fScreenScale = 1.0f;
	public float m_fScreenOffsetX = 0.0f;
	public float m_fScreenOffsetY = 0.0f;

	protected int m_nCurrentAnimation = eAnimation_In;
	protected int m_nCurrentAnimationTime = 0;	// ms in the current state

	public boolean readyForClose = false;
	protected float lifeTime = 0.0f;	// ms since construction
	/**
	 * 0: the game runs, draws and takes keys; 1: the game runs and draws beneath; 2: it does neither.
	 */
	protected int m_nModalScreen = 2;
	protected boolean bDrawParent = false;
	protected UIScreen parentScreen = null;

	/**
	 * Controls in file order: drawn first to last, the last one on top and first to take touches.
	 */
	protected Vector<UIControll> m_Controlls = new Vector<UIControll>();
	private ArrayList<UIControll> m_Pressed = new ArrayList<UIControll>();

	private int m_nTransitionIn = eTransitionType_None;
	private int m_nTransitionOut = eTransitionType_None;
	private int m_nTransitionDuration = 0;
	private int m_nTransitionState = eTransition_Off;
	private int m_nTransitionTime = 0;

	public UIScreen()
	{
		m_fScreenScale = Math.min(ApplicationData.screenWidth / (float) LAYOUT_WIDTH, ApplicationData.screenHeight / (float) LAYOUT_HEIGHT);
		SetAlignment(Graphic2D.HCENTER | Graphic2D.VCENTER);
	}

	public static void SetCurrentScreen(UIScreen screen)
	{
		currentScreen = screen;
		// A screen that becomes current again (the HUD after a popup) is no longer closing.
		if (screen != null)
			screen.readyForClose = false;
	}

	public static UIScreen GetCurrentScreen()
	{
		return currentScreen;
	}

	/**
	 * The screen that replaces the current one when it closes; null falls back to the parent.
	 */
	public static void SetNextScreen(UIScreen screen)
	{
		nextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return nextScreen;
	}

	public void setParent(UIScreen parent)
	{
		parentScreen = parent;
	}

	public UIScreen getParent()
	{
		return parentScreen;
	}

	public int GetModalScreen()
	{
		return m_nModalScreen;
	}

	public boolean isReadyForClose()
	{
		return readyForClose;
	}

	/**
	 * Centres the 800x480 layout box in the surface; every caller passes 3 (HCENTER | VCENTER).
	 */
	protected void SetAlignment(int nAnchor)
	{
		m_fScreenOffsetX = (ApplicationData.screenWidth - LAYOUT_WIDTH * m_fScreenScale) / 2.0f;
		m_fScreenOffsetY = (ApplicationData.screenHeight - LAYOUT_HEIGHT * m_fScreenScale) / 2.0f;
	}

	/**
	 * Kinds of the in and out fades and their length; arms the in fade.
	 */
	protected void SetTransition(int nIn, int nOut, int nTimeInMs)
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionDuration = nTimeInMs;
		StartTransitionIn();
	}

	public void StartTransitionIn()
	{
		m_nTransitionState = m_nTransitionIn == eTransitionType_None ? eTransition_Off : eTransition_In;
		m_nTransitionTime = 0;
	}

	public void StartTransitionOut()
	{
		m_nTransitionState = m_nTransitionOut == eTransitionType_None ? eTransition_Off : eTransition_Out;
		m_nTransitionTime = 0;
	}

	public boolean IsTransitionOver()
	{
		return m_nTransitionState == eTransition_Off || m_nTransitionTime >= m_nTransitionDuration;
	}

	public void StartAnimationIn()
	{
		m_nCurrentAnimation = eAnimation_In;
		m_nCurrentAnimationTime = 0;
	}

	public void StartAnimationOut()
	{
		m_nCurrentAnimation = eAnimation_Out;
		m_nCurrentAnimationTime = 0;
	}

	public boolean IsAnimationOutOver()
	{
		return m_nCurrentAnimation != eAnimation_Out || m_nCurrentAnimationTime >= getAnimationLength(eAnimation_Out);
	}

	/**
	 * Longest X/Y track of the controls for a state, ms (at most 2950).
	 */
	private int getAnimationLength(int nState)
	{
		int nLen = 0;
		for (int i = 0; i < m_Controlls.size(); i++)
			nLen = Math.max(nLen, m_Controlls.get(i).getAnimationLength(nState));
		return nLen;
	}

	/**
	 * Reads a view file, path like "/x_view.lrs" under Platform.mainFolder. Format (all view files
	 * in assets/ are written in it by the generator in tools/):
	 * <pre>
	 * int nControls; nControls x { int type (1 UIButton, 3 UIStaticText, 5 UIImage); record }
	 * UIButton:     int id; float left, top, width, height; 3 x { str tex; int frames, gridX, gridY, frameTime }; ANIM
	 * UIImage:      int id; float left, top, width, height; str tex; int frames, gridX, gridY, frameTime; ANIM
	 * UIStaticText: int id; float left, top, width, height; str text; int fontID; float fontSize; int alignment; ANIM
	 * ANIM:         int n (0 or 12); n x { int lastKey (x 50 ms); 60 x float }, In, Idle, Out x X, Y, scale, rotation
	 * </pre>
	 * Big-endian; str is readUTF; units are the 800x480 layout; texture names resolve to
	 * "/menu/" + name. Loading stops at an unknown type or a failed record.
	 */
	protected void loadFromFile(String szPath)
	{
		try
		{
			DataInputStream dis = new DataInputStream(new BufferedInputStream(FileManager.OpenFile(Platform.mainFolder + szPath)));
			int nCount = dis.readInt();
			for (int i = 0; i < nCount; i++)
			{
				int nType = dis.readInt();
				UIControll c = nType == 1 ? new UIButton() : nType == 3 ? new UIStaticText() : nType == 5 ? new UIImage() : null;
				if (c == null || !c.loadFrom(dis))
					break;
				addControll(c);
			}
			dis.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "UIScreen loading error: " + szPath);
		}
	}

	/**
	 * First control with the id, or null.
	 */
	protected UIControll findByID(int nID)
	{
		for (int i = 0; i < m_Controlls.size(); i++)
		{
			if (m_Controlls.get(i).controllID == nID)
				return m_Controlls.get(i);
		}
		return null;
	}

	protected void addControll(UIControll c)
	{
		c.setScreen(this);
		m_Controlls.add(c);
	}

	/**
	 * Advances life time, fade and animation clocks (In turns Idle at its end; Out stops at its
	 * end so draw stays inside the 3 s tables) and the controls.
	 */
	public void onUpdate(int nDeltaTimeInMs)
	{
		lifeTime += nDeltaTimeInMs;
		if (m_nTransitionState != eTransition_Off)
		{
			m_nTransitionTime = Math.min(m_nTransitionTime + nDeltaTimeInMs, m_nTransitionDuration);
			if (m_nTransitionState == eTransition_In && m_nTransitionTime >= m_nTransitionDuration)
				m_nTransitionState = eTransition_Off;
		}
		m_nCurrentAnimationTime += nDeltaTimeInMs;
		if (m_nCurrentAnimation == eAnimation_In && m_nCurrentAnimationTime >= getAnimationLength(eAnimation_In))
		{
			m_nCurrentAnimation = eAnimation_Idle;
			m_nCurrentAnimationTime = 0;
		}
		else if (m_nCurrentAnimation == eAnimation_Out)
			m_nCurrentAnimationTime = Math.min(m_nCurrentAnimationTime, getAnimationLength(eAnimation_Out));

		for (int i = 0; i < m_Controlls.size(); i++)
			m_Controlls.get(i).update(nDeltaTimeInMs);
	}

	public void paint()
	{
		drawBackground();
		drawControlls();
		drawForeground();
		drawTransition();
	}

	/**
	 * Draws the parent beneath when bDrawParent is set (the race under the pause menu).
	 */
	public void drawBackground()
	{
		if (bDrawParent && parentScreen != null && parentScreen != this)
			parentScreen.paint();
	}

	protected void drawControlls()
	{
		for (int i = 0; i < m_Controlls.size(); i++)
			m_Controlls.get(i).draw();
	}

	public void drawForeground()
	{
	}

	/**
	 * Black over the whole surface: fading out of black on the way in, into black on the way out.
	 */
	protected void drawTransition()
	{
		if (m_nTransitionState == eTransition_Off)
			return;
		float fAlpha = m_nTransitionDuration > 0 ? (float) m_nTransitionTime / m_nTransitionDuration : 1.0f;
		if (m_nTransitionState == eTransition_In)
			fAlpha = 1.0f - fAlpha;
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, fAlpha);
	}

	public boolean keyEvent(KeyCommand keyCommand)
	{
		return false;
	}

	/**
	 * A press selects the topmost control under it and calls onTouchDownAction; a release over a
	 * pressed control deselects it and calls onTouchUpAction, a release elsewhere deselects all.
	 * Hidden and inactive controls, images and texts take no taps; interactive texts get drags.
	 */
	public boolean keyTouchEvent(TouchCommand touchCommand)
	{
		int x = (int)((touchCommand.areaX - m_fScreenOffsetX) / m_fScreenScale);
		int y = (int)((touchCommand.areaY - m_fScreenOffsetY) / m_fScreenScale);

		UIControll hit = null;
		for (int i = m_Controlls.size() - 1; i >= 0; i--)
		{
			UIControll c = m_Controlls.get(i);
			if (c instanceof UIStaticText)
				((UIStaticText) c).scrollTouch(touchCommand.onPressed, x, y);
			else if (hit == null && c.checkTouch(x, y))
				hit = c;
		}
		if (hit != null && !hit.isActive)
			hit = null;

		if (touchCommand.onPressed == 1)
		{
			if (hit != null)
			{
				hit.setSelect(true);
				m_Pressed.add(hit);
				onTouchDownAction(hit.controllID);
			}
		}
		else if (touchCommand.onPressed == 0)
		{
			if (hit != null && m_Pressed.remove(hit))
			{
				hit.setSelect(false);
				onTouchUpAction(hit.controllID);
			}
			else
			{
				for (int i = 0; i < m_Pressed.size(); i++)
					m_Pressed.get(i).setSelect(false);
				m_Pressed.clear();
				hit = null;
			}
		}
		return hit != null;
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	/**
	 * Closes this screen: the next screen takes over, or the parent when there is none.
	 */
	public void onBack()
	{
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	public void afterPause()
	{
	}

	/**
	 * Called on the parent that becomes current again when its child closes with no next screen.
	 */
	public void onFocusBack()
	{
		StartTransitionIn();
		StartAnimationIn();
	}

	public void onDestroy()
	{
	}

	public void onExternalMethod(int nCommand)
	{
	}
}
