/*
 * Routes game audio through three channels: numbered effects go to SoundEngine, named asset sounds
 * go to one shared SoundPool with a name-to-sample cache, and music plays through a single
 * MediaPlayer that each PlayMusic call replaces. Option flags gate each channel. m_AppActivity
 * must be set before named sounds, music or vibration are used, because assets, players and the
 * vibrator are taken from it. StopAll halts both effect channels, and Destroy releases the pool.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import com.dormerix.jetskiracing2.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CGSoundSystem {
	// max number of concurent streams
	private static final int MAX_NUM_CONCURENT_STREAMS = 10;
	
	public static Activity m_AppActivity = null;
	/**
	 * One pool for all named sounds, playing at most 10 streams at once.
	 */
	private static SoundPool sp = new SoundPool(MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC, 0);
	private static Hashtable<String, Integer> soundsCache = new Hashtable<String, Integer>();
	// stream ids of the named sounds played, which StopAll stops
	private static Vector<Integer> streams = new Vector<Integer>();
	private static MediaPlayer musicPlayer = null;

	public static void Init() {
		System.out.println("Sound system initialization");
	}

	public static void Destroy() {
		System.out.println("Sound system deinitialization");
		sp.release();
		sp = null;
	}

	/**
	 * The volume option is scaled to a percentage, so 0.75 gives 75.
	 */
	public static void Play(int soundId, boolean loop) {
		if(Options.SoundOnOff) {	
			SoundEngine.playSound(soundId, (int)(Options.SoundVolume*100), loop);
		}
	}
	public static void Play(int soundId, int vol, boolean loop) {
		if(Options.SoundOnOff) {	
			SoundEngine.playSound(soundId, vol, loop);
		}
	}
	
	public static void PlayLooped(String szName) {
		if(Options.SoundOnOff) {
			// Names shorter than three characters are ignored.
			if(szName != null && szName.length() >= 3) {
				playSoundInternal(szName, true);
			}
		}
	}

	public static void StopAll() {
		SoundEngine.stopAllSounds();
		
		try {
			Enumeration<Integer> e = streams.elements();
			while(e.hasMoreElements()) {
				Integer id = e.nextElement();
				sp.stop(id);
			}
			streams.clear();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CGSound:StopAll() - FAILED");
		}
	}

	/**
	 * The first request for a name loads the asset, and the load listener plays it once the load
	 * status is 0. The sample id is cached right away, so later requests play it directly. A loop
	 * value of -1 repeats forever and 0 plays once. Each stream id is kept for StopAll.
	 */
	private static void playSoundInternal(String szName, boolean looped) {
		if(szName == null) {
			System.out.println("CGSound:playSoundInternal() - FAILED. Can not play null name sound!");
			return;
		}

		try {
			Integer soundID = soundsCache.get(szName);
			if(soundID == null) {
				try {
					final int loop = looped ? -1 : 0;
					// The first play waits until the pool has loaded the sound.
					sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
						public void onLoadComplete(SoundPool pool, int sampleId, int status) {
							if(status == 0) {
								streams.add(pool.play(sampleId, Options.SoundVolume, Options.SoundVolume, 1, loop, 1.0f));
							}
						}
					});
					AssetFileDescriptor afd = m_AppActivity.getAssets().openFd(szName);
					int id = sp.load(afd, 1);
					afd.close();
					
					soundsCache.put(szName, new Integer(id));
				} catch (Exception e) {
					System.out.println("Loading sound failed: " + szName);
					e.printStackTrace();
				}
			} else {
				streams.add(sp.play(soundID.intValue(), Options.SoundVolume, Options.SoundVolume, 1, looped ? -1 : 0, 1.0f));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CGSound:playSoundInternal() - FAILED. SoundName: " + szName);
		}
	}
	
	


	/**
	 * The old player is stopped and released first, so when music is switched off this call only
	 * stops music.
	 */
	public static void PlayMusic(int id) {
		if(musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		if(Options.MusicOnOff) {
			musicPlayer = MediaPlayer.create(m_AppActivity, id);
			
			try{
				musicPlayer.setLooping(true);
				musicPlayer.setVolume(Options.MusicVolume, Options.MusicVolume);
				musicPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Changes only music that is playing at the time of the call.
	 */
	public static void SetMusicVolume(float v) {
		if(musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.setVolume(v, v);
		}
	}
	
	public static boolean IsMusicPlayed() {
		if(musicPlayer != null && musicPlayer.isPlaying()) {
			return true;
		}	
		return false;
	}
	/**
	 * Releases the player only while it is playing.
	 */
	public static void StopMusic() {
		if(IsMusicPlayed()) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}
	
	public static void Vibrate(int nMiliseconds) {
		if(Options.Vibration) {
			Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(nMiliseconds);
		}
	}	
	public static void ForceVibrate(int nMiliseconds) {
	}	
	
	public static void PlayMusicMenu() {
		if(Platform.m_bHiMusic) {
			PlayMusic(R.raw.mainmenu);
		} else {
			PlayMusic(R.raw.mainmenu);
		}
	}
	
	/**
	 * The high-quality music flag selects the menu track during play as well.
	 */
	public static void PlayMusicInGame() {
		if(Platform.m_bHiMusic) {
			PlayMusic(R.raw.mainmenu);
		} else {
			PlayMusic(R.raw.ingame_midi);
		}
	}
}
