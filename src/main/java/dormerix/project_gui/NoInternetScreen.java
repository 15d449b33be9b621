/*
 * Screen opened from the main menu when play is blocked, offering a remove-ads purchase and the
 * system Wi-Fi settings. The constructor loads the layout, labels both options and a help text in
 * the current language, and hides the back button. Either option starts its external action and
 * then replaces this screen with a fresh MainMenuScreen through goToMenu.
 */
package dormerix.project_gui;

import android.content.Intent;
import android.provider.Settings;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class NoInternetScreen extends UIScreen
{
	//przyciski
	protected final int BACK_BUTTON = 100;
	private static final int ID_BUTTON_REMOVE = 101;
	private static final int ID_BUTTON_WIFI = 102;
	//teksty
	protected final int HELP_TEXT = 201;
	private static final int ID_STATIC_REMOVE = 205;
	private static final int ID_STATIC_WIFI = 206;
		
	public NoInternetScreen()
	{
		AppActivity.trackScreen("NoInternetScreen");
		loadFromFile("/no_internet_view.lrs");
		
		UIStaticText st;
		
		findByID(ID_BUTTON_REMOVE).SetChangeSizeOnSelect(1.2f);
		st = (UIStaticText) findByID(ID_STATIC_REMOVE);
		st.SetFontID(0);
		st.setAlignment(3);
		st.SetInteractive(true);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_REMOVE"));
		
		findByID(ID_BUTTON_WIFI).SetChangeSizeOnSelect(1.2f);
		st = (UIStaticText) findByID(ID_STATIC_WIFI);
		st.SetFontID(0);
		st.setAlignment(3);
		st.SetInteractive(true);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BUTTON_WIFI"));
		
		st = (UIStaticText) findByID(HELP_TEXT);
		st.SetFontID(0);
		st.setAlignment(3);
		st.setFontSize(35);
		st.SetClipping(true);
		st.SetInteractive(true);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO_INTERNET_ANDRO"));
		
		SetTransition(eTransitionType_Black,
				eTransitionType_None, 200);

		// The back button from the layout is hidden, so only the two options remain as on-screen
		// choices.
		findByID(BACK_BUTTON).setVisible(false);
	}
	
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean succes = true;
		
		// The remove option reacts only while AppActivity.UNLOCK_BUTTON is true; otherwise the
		// touch falls to the else branch and returns false.
		if(nID == ID_BUTTON_REMOVE && AppActivity.UNLOCK_BUTTON)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "remove ads button");
			AppActivity.instance.launchTransaction("googleplay.com.samplestudio.jetski_removeads");
			
			goToMenu();
		}
		else if(nID == ID_BUTTON_WIFI)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "wifi settings");
			// Opens the Android Wi-Fi settings through the activity, then goes back to the menu
			// straight away without waiting for the user to return.
			Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
		    AppActivity.instance.startActivity(intent);
		    
		    goToMenu();
		}
		else
		{
			succes = false;
		}
		
		return succes;
	}
	
	/**
	 * Builds a new MainMenuScreen rather than returning to a parent, and sets no parent on it.
	 */
	private void goToMenu()
	{
		SetNextScreen(new MainMenuScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
