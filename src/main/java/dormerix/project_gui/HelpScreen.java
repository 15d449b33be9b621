/*
 * Shows the localized help text in a clipped, interactive text box and returns to the parent
 * screen through onBack. When that parent is the main menu, onBack first shows the banner again
 * and loads the next one.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.BannerHelper;

public class HelpScreen extends UIScreen {

	protected final int BACK_BUTTON = 100;
	protected final int HELP_TEXT = 201;

	public HelpScreen()
	{
		AppActivity.trackScreen("HelpScreen");
		loadFromFile("/help_view.lrs");
		((UIStaticText)findByID(HELP_TEXT)).SetFontID(0);
		((UIStaticText)findByID(HELP_TEXT)).setAlignment(3);
		((UIStaticText)findByID(HELP_TEXT)).setFontSize(35);
		((UIStaticText)findByID(HELP_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"HELP_ANDROID"));
        ((UIStaticText)findByID(HELP_TEXT)).SetClipping(true);
        ((UIStaticText)findByID(HELP_TEXT)).SetInteractive(true);
	}

	@Override
	public void drawBackground()
	{
		super.drawBackground();
	}

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}

	@Override
	public void onBack() {
		// The parent is read from the current screen, not from this object, and the banner is only
		// restored when returning to MainMenuScreen.
		UIScreen parent = GetCurrentScreen().getParent();
		if(parent instanceof MainMenuScreen){
			AppActivity.instance.showBanner();
			BannerHelper.loadNextBanner(MainMenuScreen.getBanner());
		}
		SetNextScreen(parent);
		readyForClose = true;
		StartTransitionOut();
        StartAnimationOut();
	}
	
	/**
	 * Handles only the back button. Every other ID returns false without reaching the superclass
	 * handler.
	 */
	public boolean onTouchUpAction(int nID)
    {
		switch (nID) {
		case BACK_BUTTON:
			onBack();
			return true;
        }
		return false;
    }
}
