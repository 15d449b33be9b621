package dormerix.project_gameplay;

import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The five achievements and whether each is completed, kept in the "Achievements" store.
 */
public class CGAchievements {

	public static final int NUM_ACHIEVEMENTS = 5;

	public static boolean[] m_bCompleted = new boolean[NUM_ACHIEVEMENTS];

	// Set once Load has run, so a save before it cannot overwrite the stored record with defaults.
	private static boolean m_bLoaded = false;

	public static boolean isAchievementCompleted(int id) {
		return m_bCompleted[id];
	}

	public static void Load() {
		m_bLoaded = true;
		BGStore store = BGStore.openStoreToRead("Achievements");
		if (store == null)
			return;
		try {
			DataInputStream dis = store.getInStream();
			if (dis != null && dis.available() > 0)
				for (int i = 0; i < NUM_ACHIEVEMENTS; i++)
					m_bCompleted[i] = dis.readBoolean();
			store.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public static void Save() {
		if (!m_bLoaded)
			return;
		BGStore store = BGStore.openStoreToWrite("Achievements");
		try {
			DataOutputStream dos = store.getOutStream();
			for (int i = 0; i < NUM_ACHIEVEMENTS; i++)
				dos.writeBoolean(m_bCompleted[i]);
			store.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
