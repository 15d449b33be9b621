package dormerix.core;

/**
 * A hardware key press or release, queued in MsgManager.
 */
public class KeyCommand {

	public int keyCode;	// android.view.KeyEvent key code
	public int onPressed;	// 1 down, 0 up

	public KeyCommand(int keyCode, int onPressed) {
		this.keyCode = keyCode;
		this.onPressed = onPressed;
	}
}
