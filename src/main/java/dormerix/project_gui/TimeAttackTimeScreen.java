/*
 * Ends a time attack run with a one-button result dialog built on YesNoScreen. It restarts menu
 * music if music is on, and records the local player's total time as the track's best time when it
 * beats the stored one. It then saves the career and shows the formatted time. The yes button
 * returns to the main menu.
 */
package dormerix.project_gui;

import android.os.Bundle;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class TimeAttackTimeScreen extends YesNoScreen {

	private String facebookMsg;

	public TimeAttackTimeScreen() {

		AppActivity.trackScreen("TimeAttackTimeScreen");

		// Only the yes button is shown; the no button is hidden.
		setVisibleButtons(YES_B);

		if (Options.MusicOnOff) {
			CGSoundSystem.StopAll();
			CGSoundSystem.PlayMusicMenu();
		}

		long time = Engine.getLocalPlayer().totalTime;

		String env = "";

		switch (SelectTrackScreen.selectedCountry) {
		case 0:
			env = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_1");
			break;
		case 1:
			env = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_2");
			break;
		case 2:
			env = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_3");
			break;
		}

		// Only a strictly lower time replaces the record, so an equal time leaves it unchanged.
		// SelectTrack.selectedTrack is the index into trackBestTimes.
		if (time < Career.trackBestTimes[SelectTrack.selectedTrack])
			Career.trackBestTimes[SelectTrack.selectedTrack] = time;
		
		Career.writeToStore();
		
		String msg = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RS_TIME") 
				+ ApplicationData.defaultFont.encodeDynamicString(" " + Utils.formatTimeAsc(time));
		setMessage(msg);
	}

	@Override
	protected void onYesAction() {
		SetNextScreen(new MainMenuScreen());
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	protected void onNoAction() {
		// The bundle is stored as the pending request first; when fbLogin returns false it is
		// posted straight away.
		Bundle b = new Bundle();
		b.putString("name",
				"Championship Jet Ski 2013");
		b.putString("caption", "Example Publisher");
		b.putString("description", "Prepare your sunglasses! This time Championship series takes you to the sunny beaches, marinas full of luxury yachts and lakes somewhere in the middle of forests.");
		b.putString("link", "https://play.google.com/store/apps/details?id=com.example.jetski");
		b.putString("picture", "https://images.example/jetski_icon.png");
		b.putString("message", facebookMsg);

		AppActivity.instance.setPendingRequest(b);
		if (!AppActivity.instance.fbLogin())
			AppActivity.instance.postFacebook(b);
	}
}
