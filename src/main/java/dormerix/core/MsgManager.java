package dormerix.core;

import java.util.ArrayDeque;

/**
 * Input queues filled on the UI thread and drained by ApplicationData.Step on the GL thread.
 */
public class MsgManager {

	private static final ArrayDeque<KeyCommand> m_Keys = new ArrayDeque<KeyCommand>();
	private static final ArrayDeque<TouchCommand> m_Touches = new ArrayDeque<TouchCommand>();

	public static synchronized void addKeyCommand(KeyCommand kc) {
		m_Keys.addLast(kc);
	}

	/**
	 * Returns the oldest key command, or null when none; it stays queued (callers pass false).
	 */
	public static synchronized KeyCommand getKeyCommand(boolean bRemove) {
		return m_Keys.peekFirst();
	}

	public static synchronized void removeKeyCommand() {
		m_Keys.pollFirst();
	}

	public static synchronized void clearKeyCommands() {
		m_Keys.clear();
	}

	public static synchronized void addTouchCommand(TouchCommand tc) {
		m_Touches.addLast(tc);
	}

	/**
	 * Returns the oldest touch command, or null when none; it stays queued (callers pass false).
	 */
	public static synchronized TouchCommand getTouchCommand(boolean bRemove) {
		return m_Touches.peekFirst();
	}

	public static synchronized void removeTouchCommand() {
		m_Touches.pollFirst();
	}

	public static synchronized void clearTouchCommands() {
		m_Touches.clear();
	}
}
