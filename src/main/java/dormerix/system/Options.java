package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's settings, kept in the record store "Options".
 */
public class Options {

	public static final int TOUCH_DEVICE = 0;
	public static final int ACC_DEVICE = 1;

	private static final String STORE_NAME = "Options";

	// -1 unset, 0 en, 1 fr, 2 de, 3 it, 4 es, 5 pt, 6 pt_BR, 7 ru
	public static int languageID = -1;
	// Off until the player chooses, so nothing plays before the logos.
	public static boolean MusicOnOff = false;
	public static boolean SoundOnOff = false;
	public static float MusicVolume = 1.0f;
	public static float SoundVolume = 1.0f;
	public static boolean Vibration = true;
	public static int inputDevice = TOUCH_DEVICE;

	/**
	 * Loads the player's choices (language, sound, steering); the volumes are not kept, as they
	 * only mute the game while other audio plays. A missing or empty store keeps the values.
	 */
	public static void readConfigurationFromStore() {
		BGStore store = BGStore.openStoreToRead(STORE_NAME);
		if (store == null)
			return;
		try {
			DataInputStream dis = store.getInStream();
			if (dis.available() > 0) {
				languageID = dis.readInt();
				MusicOnOff = dis.readBoolean();
				SoundOnOff = dis.readBoolean();
				inputDevice = dis.readInt();
			}
			store.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeConfigurationToStore() {
		BGStore store = BGStore.openStoreToWrite(STORE_NAME);
		try {
			DataOutputStream dos = store.getOutStream();
			dos.writeInt(languageID);
			dos.writeBoolean(MusicOnOff);
			dos.writeBoolean(SoundOnOff);
			dos.writeInt(inputDevice);
			store.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
