package dormerix.system;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Indexed sound effects played through a SoundPool from R.raw resources.
 */
public class SoundEngine {

	private static final int MAX_STREAMS = 8;

	public static Activity m_AppActivity = null;

	private static SoundPool m_Pool = null;
	private static int[] m_ResIDs = null;		// resource per index, 0 when none
	private static int[] m_SoundIDs = null;		// SoundPool sample per index
	private static int[] m_StreamIDs = null;	// last stream played per index

	/**
	 * Makes room for n indexed sounds; called again on every set-up, it keeps what is loaded.
	 */
	public static void setNumberOfSounds(int n) {
		if (m_Pool == null)
			m_Pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		if (m_ResIDs == null || m_ResIDs.length != n) {
			m_ResIDs = new int[n];
			m_SoundIDs = new int[n];
			m_StreamIDs = new int[n];
		}
	}

	/**
	 * Loads resource resID as sound index; a resource already loaded is shared.
	 */
	public static void initSound(int index, int resID) {
		if (m_ResIDs[index] == resID)
			return;
		m_ResIDs[index] = resID;
		for (int i = 0; i < m_ResIDs.length; i++) {
			if (i != index && m_ResIDs[i] == resID) {
				m_SoundIDs[index] = m_SoundIDs[i];
				return;
			}
		}
		m_SoundIDs[index] = m_Pool.load(m_AppActivity, resID, 1);
	}

	/**
	 * Plays sound index at volume 0..100, looping when asked; nothing before the set-up.
	 */
	public static void playSound(int index, int volume, boolean loop) {
		if (m_Pool == null || m_SoundIDs[index] == 0)
			return;
		float vol = volume / 100.0f;
		m_StreamIDs[index] = m_Pool.play(m_SoundIDs[index], vol, vol, 1, loop ? -1 : 0, 1.0f);
	}

	public static void stopAllSounds() {
		if (m_Pool == null)
			return;
		for (int i = 0; i < m_StreamIDs.length; i++) {
			if (m_StreamIDs[i] != 0)
				m_Pool.stop(m_StreamIDs[i]);
			m_StreamIDs[i] = 0;
		}
	}
}
