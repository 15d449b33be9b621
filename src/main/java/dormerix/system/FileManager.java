package dormerix.system;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Opens the game's data files from the app's assets.
 */
public class FileManager {

	public static Context m_Context = null;

	/**
	 * Opens an asset; a leading "/" is dropped. Returns null when the file is missing.
	 */
	public static InputStream OpenFile(String path) {
		while (path.startsWith("/"))
			path = path.substring(1);
		try {
			return m_Context.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Opens a mesh file by its upper-case name, "\" read as a folder separator.
	 */
	public static InputStream OpenFileUpper(String path) {
		return OpenFile(UpperName(path));
	}

	/**
	 * A mesh's name as its file is called: '\' read as '/', no doubled '/', upper case.
	 */
	public static String UpperName(String path) {
		path = path.replace('\\', '/').toUpperCase(Locale.ROOT);
		while (path.contains("//"))
			path = path.replace("//", "/");
		return path;
	}
}
