/*
 * Confirmation dialog that wipes progress. Yes resets the career and locks difficulty back to the
 * first level, turns music back on if it was off, saves career, application and user-career data,
 * then closes; No just closes.
 */
package dormerix.project_gui;

import android.media.AudioManager;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class ResetAppDataScreen extends YesNoScreen {
	
	public ResetAppDataScreen() {
		super();
		AppActivity.trackScreen("ResetAppDataScreen");
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "RESET_APPLICATION_TB"));
	}

	@Override
	protected void onNoAction() {
		onBack();
	}

	@Override
	public void afterPause() {
		// Passes the call to the parent screen, if there is one, so it can resume after the music
		// restart in onYesAction.
		UIScreen parentScreen = getParent();
		if(parentScreen != null) {
			parentScreen.afterPause();
		}
	}

	@Override
	protected void onYesAction() {
		HudScreen.isShowed = false;
		HudScreen.isShowedControls = false;
		Career.resetAll();
		Career.dificultyLevelAvailable = 0;
		Career.writeToStore();
		
		// Only when music was off, this turns music and sound on at volume 1, takes audio focus
		// and restarts menu music. Music that was already on is left as it was.
		if(!Options.MusicOnOff){
			Options.MusicOnOff = true;
			Options.SoundOnOff = true;
			ApplicationData.musicWasOn = true;
			Options.MusicVolume = 1;
			
			ApplicationData.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			CGSoundSystem.StopAll();
			CGSoundSystem.PlayMusicMenu();
			afterPause();
		}
		// Saved after the options change, so the re-enabled audio settings are stored with the
		// reset.
		ApplicationData.writeToStore();
		CGUserCareer.Save();
		onBack();
	}
}
