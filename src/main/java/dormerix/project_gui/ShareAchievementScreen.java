/*
 * Shows a yes/no prompt about sharing progress. Either answer closes the prompt and opens
 * EventScreen. Yes also builds a post bundle, stores it as the pending request, and posts it
 * directly only when fbLogin returns false.
 */
package dormerix.project_gui;

import android.os.Bundle;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.Career;

import com.dormerix.jetskiracing2.R;
import com.dormeto.AppActivity;

public class ShareAchievementScreen extends YesNoScreen {
	public ShareAchievementScreen() {
		AppActivity.trackScreen("ShareAchievementScreen");
		setMessage(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "ID_RS_SHARE"));
	}

	protected void onYesAction() {
		// Navigation is queued before the post is prepared.
		goToNextScreen();
		postAchievement();
	}
	
	private void goToNextScreen(){
		SetNextScreen(new EventScreen());
		GetCurrentScreen().readyForClose = true;
		GetCurrentScreen().StartTransitionOut();
		GetCurrentScreen().StartAnimationOut();
	}

	protected void onNoAction() {
		goToNextScreen();
	}
	
	private void postAchievement(){
		Bundle params = new Bundle();
		params.putString("name", "Championship Jet Ski 2013");
        params.putString("caption", "Flexion");
        params.putString("description", "Prepare your sunglasses! This time Championship series takes you to the sunny beaches, marinas full of luxury yachts and lakes somewhere in the middle of forests.");
        params.putString("link", "https://play.google.com/store/apps/details?id=com.example.jetski");
        params.putString("picture", "https://lh6.ggpht.com/jdzZz_u-pYSX4aW8sUNmABNVjM3x4MWCjwVzGh4eYVaWPLbMuK7gMSwVamFRr7acaVA=w300");
        params.putString("message", AppActivity.context.getString((R.string.facebook_message_achiv), getEventNr()));
        
        // The bundle is stored as pending before the login attempt; when fbLogin returns true,
        // postFacebook is not called here.
        AppActivity.instance.setPendingRequest(params);
        if(!AppActivity.instance.fbLogin()){
        	AppActivity.instance.postFacebook(params);
        }
        
	}
	
	/**
	 * Returns the highest available event index plus 2, e.g. 5 when index 3 is the last set;
	 * returns 0 when none are set.
	 */
	private int getEventNr(){
		 for (int i = Career.avalaibleEvents.length - 1; i >= 0; i--) {
		 if (Career.avalaibleEvents[i]){
			 return i + 2;
		 }
		 }
		 return 0;	
	}
	
}
