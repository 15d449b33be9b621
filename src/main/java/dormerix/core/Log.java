package dormerix.core;

/**
 * Engine debug log: prints a message when its level bit is in LOG_MASK.
 */
public class Log {

	// 1 trace, 4 error, 16 warning; trace is left out as it comes every frame.
	private static final int LOG_MASK = 4 | 16;

	public static void DEBUG_LOG(int level, String msg) {
		if ((level & LOG_MASK) != 0)
			System.out.println(msg);
	}
}
