package dormerix.project_gameplay;

import dormerix.project_gui.HudScreen;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the player owns outside the Career record, kept in the "UserCareer" store: the one-time
 * tutorial pop-up flags and the nick.
 */
public class CGUserCareer {

	// Set once Load has run, so a save before it cannot overwrite the stored record with defaults.
	private static boolean m_bLoaded = false;

	public static void Load() {
		m_bLoaded = true;
		BGStore store = BGStore.openStoreToRead("UserCareer");
		if (store == null)
			return;
		try {
			DataInputStream dis = store.getInStream();
			if (dis != null && dis.available() > 0) {
				HudScreen.isShowed = dis.readBoolean();
				HudScreen.isShowedControls = dis.readBoolean();
				if (dis.readBoolean())
					EditChampionshipsUserName.playerNick = dis.readUTF();
			}
			store.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public static void Save() {
		if (!m_bLoaded)
			return;
		BGStore store = BGStore.openStoreToWrite("UserCareer");
		try {
			DataOutputStream dos = store.getOutStream();
			dos.writeBoolean(HudScreen.isShowed);
			dos.writeBoolean(HudScreen.isShowedControls);
			dos.writeBoolean(EditChampionshipsUserName.playerNick != null);
			if (EditChampionshipsUserName.playerNick != null)
				dos.writeUTF(EditChampionshipsUserName.playerNick);
			store.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
