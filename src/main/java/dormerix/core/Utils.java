package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Text helpers: race time formatting, strings read from view files and debug text drawing.
 */
public class Utils {

	/**
	 * Formats a time in ms as m:ss.cc, e.g. 83450 gives "1:23.45".
	 */
	public static String formatTimeAsc(long ms) {
		long cs = ms / 10;
		long sec = (cs / 100) % 60;
		long min = cs / 6000;
		return min + ":" + (sec < 10 ? "0" : "") + sec + "." + (cs % 100 < 10 ? "0" : "") + (cs % 100);
	}

	/**
	 * Reads a string stored with DataOutputStream.writeUTF; "" when empty.
	 */
	public static String importString(DataInputStream dis) throws IOException {
		return dis.readUTF();
	}

	/**
	 * Draws an encoded string with the font of the given id.
	 */
	public static void drawString(String str, int x, int y, int anchor, int fontId) {
		ApplicationData.getFontByID(fontId).RenderString(str, x, y, anchor);
	}
}
