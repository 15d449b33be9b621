/*
 * Loading screen that loads fonts and languages, shows a translated loading label, then drives
 * game start-up from onUpdate. nTicker counts update calls. On the 20th call the game is
 * initialized in main menu mode. From the 25th call on, once lifeTime reaches 4000, menu music
 * starts if nothing is already playing and the screen closes into MainMenuScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class SplashScreen extends UIScreen 
{	
	protected static final int ID_STATIC_TEXT = 3;
	/**
	 * Counts onUpdate calls, not milliseconds.
	 */
	int nTicker = 0;
	UIStaticText st = null;
	public SplashScreen()
	{
		AppActivity.trackScreen("SplashScreen");
		
		AppActivity.instance.loadBanner();
		
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
			
		loadFromFile("/loading_screen_view.lrs");
		
		st = (UIStaticText) findByID(ID_STATIC_TEXT);
		if (st != null)
		{
			st.setFontSize(36);		
			st.setAlignment(3);							
			st.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_LOADING"));
		}
		m_nModalScreen = 2;
		
		
		SetTransition(eTransitionType_Black, eTransitionType_Black, 200);
	}	
	public void onBack() 
	{
		ApplicationData.MinimizeAppBeforeMenu();
	}
	public boolean onTouchUpAction(int nID) 	
	{
		return false;
	}
	public void onUpdate(int nDeltaMilis) 	
	{
		super.onUpdate(nDeltaMilis);
		nTicker++;
		
		// Checking readyForClose means the hand-over to the main menu runs only once.
		if (!readyForClose)
		{		
			if (nTicker ==  20)
			{						
				ApplicationData.initGame();
				CGEngine.m_bGameActive = false;					
				ApplicationData.setMainMenuMode();
			}
			// Even after a touch adds 5000 to lifeTime, the nTicker >= 25 check still delays the
			// switch until after initGame has run at tick 20.
			if (nTicker >=  25 && lifeTime >= 4000.0F)
			{									
				if (!CGSoundSystem.IsMusicPlayed() && !ApplicationData.audioManager.isMusicActive())
				  {		
					  Options.MusicOnOff = true;
					  Options.SoundOnOff = true;
					  ApplicationData.musicWasOn = true;
					  ApplicationData.PlayMusicMenu();
				 }								
				
				ApplicationData.loadLanguages();
				SetNextScreen(new MainMenuScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();	
			}
		}		
	}
	
	// a touch skips the minimum splash time
	public boolean keyTouchEvent(TouchCommand touchCommand) 
	{
		lifeTime += 5000.0F;
		return true;
	}
				
	public void paint() 
	{
		// Fills the screen black, then draws the controls and the transition overlay on top, in
		// that order.
		Graphic2D.SetColor(0x000000);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		drawControlls();
		drawTransition();
	}
}
