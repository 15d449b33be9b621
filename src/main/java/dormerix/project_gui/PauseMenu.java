/*
 * Shows a modal pause menu over the running race and sends each button press to resume, restart or
 * a child screen. The constructor loads the layout, labels the header and the five buttons with
 * translated strings, sets the shared CGEngine.m_bPause flag and may switch to menu music. Resume
 * and restart both go through comebackToGame, which makes the parent screen current again, clears
 * m_bPause and brings back in-game music. Options, help and main menu open a new screen with this
 * menu as its parent and leave the pause flag set.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class PauseMenu extends UIScreen {
	
	/**
	 * IDs of text elements in the loaded layout, looked up with findByID once loadFromFile has
	 * run.
	 */
	private final int RESUME_TEXT = 203;
	private final int RESTART_TEXT = 202;
	private final int OPTIONS_TEXT = 201;
	private final int HELP_TEXT = 200;
	private final int MAIN_MENU_TEXT = 204;
	private final int HEADER_TEXT = 300;
	/**
	 * Button IDs, compared against the ID passed to onTouchUpAction.
	 */
	private final int RESUME_BUTTON = 8;
	private final int RESTART_BUTTON = 5;
	private final int OPTIONS_BUTTON = 7;
	private final int HELP_BUTTON = 6;
	private final int MAIN_MENU_BUTTON = 4;

		public PauseMenu()
		{
		    AppActivity.trackScreen("PauseMenu");
		    AppActivity.instance.showInterstitial();
			// Must run before any findByID call below; each cast assumes the layout holds a
			// UIStaticText under that ID.
			loadFromFile("/pause_view.lrs");
			((UIStaticText)findByID(HEADER_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_MENU_PAUSE"));
			
			((UIStaticText)findByID(RESUME_TEXT)).SetFontID(0);
			((UIStaticText)findByID(RESUME_TEXT)).setAlignment(3);
			((UIStaticText)findByID(RESUME_TEXT)).setFontSize(35);
			((UIStaticText)findByID(RESUME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_MENU_RESUME"));
			
			((UIStaticText)findByID(RESTART_TEXT)).SetFontID(0);
			((UIStaticText)findByID(RESTART_TEXT)).setAlignment(3);
			((UIStaticText)findByID(RESTART_TEXT)).setFontSize(35);
			((UIStaticText)findByID(RESTART_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_MENU_RESTART"));
			
	        ((UIStaticText)findByID(OPTIONS_TEXT)).SetFontID(0);
	        ((UIStaticText)findByID(OPTIONS_TEXT)).setAlignment(3);
	        ((UIStaticText)findByID(OPTIONS_TEXT)).setFontSize(35);
	        ((UIStaticText)findByID(OPTIONS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_OPTIONS"));
	        
	        ((UIStaticText)findByID(HELP_TEXT)).SetFontID(0);
	        ((UIStaticText)findByID(HELP_TEXT)).setAlignment(3);
	        ((UIStaticText)findByID(HELP_TEXT)).setFontSize(35);
	        ((UIStaticText)findByID(HELP_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_HELP"));
			
	        ((UIStaticText)findByID(MAIN_MENU_TEXT)).SetFontID(0);
	        ((UIStaticText)findByID(MAIN_MENU_TEXT)).setAlignment(3);
	        ((UIStaticText)findByID(MAIN_MENU_TEXT)).setFontSize(35);
	        ((UIStaticText)findByID(MAIN_MENU_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_MAIN_MENU"));
			
			// The parent screen keeps being drawn under this menu, and gameplay stays frozen until
			// comebackToGame clears m_bPause.
			bDrawParent = true;
			CGEngine.m_bPause = true;
			m_nModalScreen=1;
			SetTransition(eTransitionType_Black, eTransitionType_None, 200);			

			// The music switch is skipped when music is off or when ApplicationData.pauseApp is
			// set.
			if(Options.MusicOnOff && !ApplicationData.pauseApp)
			{
				CGSoundSystem.StopAll();
				CGSoundSystem.PlayMusicMenu();
			}	
		}
		
		/**
		 * Puts ApplicationData into main-menu mode.
		 */
		public void afterPause(){		  
		   ApplicationData.setMainMenuMode();
		}

		@Override
		public void onBack()
		{
			comebackToGame();
		}
		
		/**
		 * The parent screen becomes current again, and the next-screen slot is set to the parent a
		 * second time after SetCurrentScreen has consumed it.
		 */
		private void comebackToGame(){
		    SetNextScreen(parentScreen);
	           SetCurrentScreen(GetNextScreen());
		    SetNextScreen(parentScreen);
			ApplicationData.setGameMode();			
			readyForClose = true;
			
			Kart.initializeShadowMesh();
			
			// Gameplay resumes only here, so every path back to the race has to pass through this
			// method.
			CGEngine.m_bPause = false;
			
			// Unlike the constructor, this does not check ApplicationData.pauseApp.
			if(Options.MusicOnOff)
			{
				CGSoundSystem.PlayMusicInGame();
			}		
			AppActivity.instance.preloadInterstitial();
		}
		
		/**
		 * The cast requires the parent to be a HudScreen. The HUD is reset before the level
		 * restarts, and the normal resume path then follows.
		 */
		private void restartLevel(){
		    ((HudScreen)parentScreen).resetHUD();
		    Engine.m_Engine.RestartLevel();
		    comebackToGame();
		}
        /**
         * Returns true for the five button IDs and false for any other ID, which is only logged.
         */
        public boolean onTouchUpAction(int nID)
        {
        	boolean res = false;
        	Log.i("", "nid = " + nID);
        	switch (nID)
        	{
        		case RESUME_BUTTON :
        		    AppActivity.trackButton(getClass().getSimpleName(), "resume button");
        		    res = true;
        			comebackToGame();
        			break;
        		    case RESTART_BUTTON :
        		        AppActivity.trackButton(getClass().getSimpleName(), "restart button");
        		        res = true;
        	            restartLevel();	               
        	            break;
        		case OPTIONS_BUTTON :	
        		    AppActivity.trackButton(getClass().getSimpleName(), "options button");
        		    res = true;
    				// The child gets this menu as its parent, and comebackToGame is not called, so
    				// m_bPause stays true while the child is shown.
    				SetNextScreen(new OptionsScreen(true));
    				GetNextScreen().setParent(this);
    	            readyForClose = true;
    				StartTransitionOut();
    	            StartAnimationOut();
        		    break;
        		case HELP_BUTTON :
        		    AppActivity.trackButton(getClass().getSimpleName(), "help button");
        		    res = true;
        		    SetNextScreen(new HelpScreen());
        		    GetNextScreen().setParent(this);
        		    readyForClose = true;
        			StartTransitionOut();
        		    StartAnimationOut();
        		    break;
        			case MAIN_MENU_BUTTON :
        			    AppActivity.trackButton(getClass().getSimpleName(), "exit button");
        			    res = true;
    				SetNextScreen( new AbortGameScreen());
    				GetNextScreen().setParent(this);
    		           readyForClose = true;
    				StartTransitionOut();
    		           StartAnimationOut();
    					break;
    		}
        return res;		
    }	
}
