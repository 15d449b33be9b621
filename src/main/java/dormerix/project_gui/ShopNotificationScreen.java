/*
 * Asks whether to open the shop. Yes opens ShopScreen with MainMenuScreen as its parent; No
 * returns to this prompt's parent with a null parent. Both switch to main menu mode and close the
 * prompt.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;

import com.dormeto.AppActivity;

public class ShopNotificationScreen extends YesNoScreen
{
	public ShopNotificationScreen()
	{
		AppActivity.instance.hideBanner();
		AppActivity.trackScreen("ShopNotificationScreen");
		setMessage(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "SHOP_NOTIFICATION"));
	}

	protected void onYesAction()
	{
		goTo(new ShopScreen(), new MainMenuScreen());
	}
	
	private void goTo(UIScreen screen, UIScreen parent){
		SetNextScreen(screen);
		GetNextScreen().setParent(parent);
		// Runs for both answers, before the prompt closes.
		ApplicationData.setMainMenuMode();
		
		GetCurrentScreen().readyForClose = true;
		GetCurrentScreen().StartTransitionOut();
		GetCurrentScreen().StartAnimationOut();
	}
	
	private void goTo(UIScreen screen){
		goTo(screen, null);
	}

	protected void onNoAction()
	{
		goTo(getParent());
	}
}
