package dormerix.system;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A named record store: one private file of the app, written whole on close.
 */
public class BGStore {

	private String m_szName;
	private ByteArrayOutputStream m_Bytes = null;
	private DataOutputStream m_Out = null;
	private DataInputStream m_In = null;

	private static File GetFile(String name) {
		return new File(InternalStorage.m_Context.getFilesDir(), name);
	}

	/**
	 * Opens a store for writing; what is written replaces the store when closed.
	 */
	public static BGStore openStoreToWrite(String name) {
		BGStore store = new BGStore();
		store.m_szName = name;
		store.m_Bytes = new ByteArrayOutputStream();
		store.m_Out = new DataOutputStream(store.m_Bytes);
		return store;
	}

	/**
	 * Opens a store for reading, or returns null when it does not exist.
	 */
	public static BGStore openStoreToRead(String name) {
		File file = GetFile(name);
		if (!file.exists())
			return null;
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
			dis.readFully(data);
		} catch (IOException e) {
			return null;
		}
		BGStore store = new BGStore();
		store.m_szName = name;
		store.m_In = new DataInputStream(new ByteArrayInputStream(data));
		return store;
	}

	public DataOutputStream getOutStream() {
		return m_Out;
	}

	public DataInputStream getInStream() {
		return m_In;
	}

	/**
	 * Commits a store opened for writing to its file.
	 */
	public void close() throws IOException {
		if (m_Out != null) {
			m_Out.flush();
			try (FileOutputStream fos = InternalStorage.m_Context.openFileOutput(m_szName, Context.MODE_PRIVATE)) {
				m_Bytes.writeTo(fos);
			}
			m_Out = null;
		}
		m_In = null;
	}
}
