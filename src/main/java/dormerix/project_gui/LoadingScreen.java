/*
 * Loads a level across several update frames. On ticks 2, 4, 6, 8, 10 and 12 it starts loading
 * level.lrs, steps it four times, ends it, and then closes itself. While it runs it shows an
 * interstitial ad and draws a translated loading caption. Back and touch input are ignored.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class LoadingScreen extends UIScreen 
{
	int nTicker = 0;

	public LoadingScreen() 
	{
		super();
		AppActivity.trackScreen("LoadingScreen");
        AppActivity appActivity = AppActivity.instance;
        appActivity.showInterstitial();
        appActivity.hideLoginButton();
		loadFromFile("/loading_screen_view.lrs");
		ApplicationData.setMainMenuMode();
		
		HudScreen.startPaused = false;
		
		m_nModalScreen = 2;
	}

    @Override
	public void drawBackground()
	{
		// Nothing to do!

	}
	
	@Override
	public void drawForeground()
	{
		super.drawForeground();
		
		ApplicationData.getFontByID(0).SetSize(40.0f);
		String loadingText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LOADING");
		// Drawn at x 400 and at y 480 minus the defaultFont height. The size is set on font 0, but
		// the vertical offset uses defaultFont's height.
		ApplicationData.getFontByID(0).RenderString( loadingText, 400.0f, 480.0f-ApplicationData.defaultFont.GetHeight(), 3);

	}

	@Override
	public void onBack() 
	{
	}

	@Override
	public boolean onTouchUpAction( int nID ) 
	{
		boolean bRez = false; 
	
		return bRez;
	}

	@Override
	public void onUpdate( int deltaTime ) 
	{
		// super.onUpdate is not called, so lifeTime is advanced here by hand.
		lifeTime += deltaTime;

		// nTicker counts frames, not time. Work happens only on even ticks from 2 to 12, so each
		// loading phase gets its own frame whatever deltaTime is; tick 1 and the odd ticks do
		// nothing.
		nTicker++; 
		if( readyForClose == false )
		{
			if(nTicker == 2)
			{//Level loading
				// Sound and music are stopped before loading begins.
				CGSoundSystem.StopAll();
				CGSoundSystem.StopMusic();
				ApplicationData.getGame().startLoading("level.lrs");
			}
			else
			if(nTicker == 4)
			{
				ApplicationData.getGame().stepLoading("level.lrs");
			}
			else
			if(nTicker == 6)
			{
				ApplicationData.getGame().stepLoading("level.lrs");
			}
			else
			if(nTicker == 8)
			{
				ApplicationData.getGame().stepLoading("level.lrs");
			}
			else
			if(nTicker == 10)
			{				
				ApplicationData.getGame().stepLoading("level.lrs");
			}
			else
			if(nTicker == 12)
			{		
				// Finish loading
				ApplicationData.getGame().endLoading("level.lrs");
				
				// Once readyForClose is set, the guard above skips all later ticks, even though
				// nTicker keeps increasing.
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				
				setParent(null);
				ApplicationData.CheckMusic();
                AppActivity.instance.closeInterstitial();
			}
		}
	
		
	}
	
}
