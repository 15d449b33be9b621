package dormerix.system;

import android.content.Context;

/**
 * The context whose private files hold the record stores (BGStore).
 */
public class InternalStorage {

	public static Context m_Context = null;
}
