/*
 * Yes/no prompt shown during a race. No returns to the parent of the current screen. Yes clears
 * the track, marks the game inactive and unpaused, and queues a new MainMenuScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class AbortGameScreen extends YesNoScreen{
	
	public AbortGameScreen(){
		super();
		
		AppActivity.trackScreen("AbortGameScreen");
		
		setMessage( ApplicationData.lp.getTranslatedString(Options.languageID,"ABORT_GAME_TEXT"));
		
		SetAlignment(3);
	}
	
	public void onBack(){
		UIScreen.SetNextScreen(UIScreen.GetCurrentScreen().getParent());
		
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}	
	
	protected void onYesAction() {
		exitToMainMenu();
	}
	
	protected void onNoAction() {
		
		onBack();
	}	
	
	private final void exitToMainMenu(){
		Engine.m_Engine.CleanTrack();

		UIScreen.SetNextScreen(new MainMenuScreen());
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		
		System.gc();
		
		// The close flag and both out-animations start only after the next screen has been chosen
		// above.
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	
	
}
