package dormerix.project_gameplay;

/**
 * Global race flags and the steering, brake and boost key states shared by touch, HUD buttons and
 * hardware keys.
 */
public class CGEngine
{
	public static boolean m_bPause = false;
	public static boolean m_bGameActive = false;
	/**
	 * 0 means no tutorial is running.
	 */
	public static int m_nTutorialStatus = 0;

	public static boolean IsLeftPressed = false;
	public static boolean IsRightPressed = false;
	public static boolean IsDownPressed = false;
	public static boolean IsUpPressed = false;

	public static boolean isLeftPressed()
	{
		return IsLeftPressed;
	}

	public static boolean isRightPressed()
	{
		return IsRightPressed;
	}

	public static boolean isDownPressed()
	{
		return IsDownPressed;
	}

	public static boolean isUpPressed()
	{
		return IsUpPressed;
	}

	public static void clearTouchKeyStates()
	{
		IsLeftPressed = false;
		IsRightPressed = false;
		IsDownPressed = false;
		IsUpPressed = false;
	}
}
