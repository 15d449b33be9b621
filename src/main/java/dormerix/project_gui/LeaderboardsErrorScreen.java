/*
 * Shows a translated message, chosen by the key passed to the constructor, inside the help layout.
 * It returns to the parent screen when the back button (ID 100) is tapped or onBack is called.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.BannerHelper;

public class LeaderboardsErrorScreen extends UIScreen
{
	protected final int BACK_BUTTON = 100;
	
	protected final int HELP_TEXT = 201;
	
	/**
	 * textID is a translation key, not display text. It is resolved against the current
	 * Options.languageID, and the label is set to clip and to be interactive.
	 */
	public LeaderboardsErrorScreen(String textID) 
	{
		super();
		AppActivity.trackScreen("LeaderboardsErrorScreen");
		// Loading new controls
		loadFromFile("/help_view.lrs");
		
		((UIStaticText) findByID(HELP_TEXT)).SetFontID(0);
		((UIStaticText) findByID(HELP_TEXT)).setAlignment(3);
		((UIStaticText) findByID(HELP_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(HELP_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, textID));
		((UIStaticText) findByID(HELP_TEXT)).SetClipping(true);
		((UIStaticText) findByID(HELP_TEXT)).SetInteractive(true);
	}
	
	@Override
	public void drawBackground()
	{
        super.drawBackground();
	}
	
	@Override
	public void onUpdate(int deltaTime) 
	{
		super.onUpdate(deltaTime);
	}
	
	@Override
	public void onBack() 
	{
		// The return target is the parent of the currently active screen (GetCurrentScreen()),
		// which need not be this instance. When that parent is a MainMenuScreen, the banner is
		// shown and its next banner loaded before switching.
		UIScreen oldParent = GetCurrentScreen().getParent();
		if(oldParent instanceof MainMenuScreen)
		{
            AppActivity.instance.showBanner();
			BannerHelper.loadNextBanner(MainMenuScreen.getBanner());
		}
		SetNextScreen(oldParent);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		boolean bRez = true; 

		if(nID == BACK_BUTTON)
		{
			onBack();
		}
		else 
		{
			bRez = false;
		}			
		
		return bRez;
	}
}
