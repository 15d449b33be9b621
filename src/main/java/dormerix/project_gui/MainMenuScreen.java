/*
 * Builds the main menu from a layout file, styles its labels with translated text, and routes each
 * released button to a screen change, an external intent or a leaderboard check. A screen change
 * follows one sequence: SetNextScreen, optionally setParent(this) so the next screen can reach
 * this menu through getParent, then readyForClose with the out transition and animation. Two
 * static fields expose the shop and banner buttons of the most recently built menu to other code,
 * such as OptionsScreen reloading the banner when it returns here. onUpdate compares the language
 * id captured at construction with Options.languageID on every frame.
 */
package dormerix.project_gui;

import android.content.Intent;
import android.net.Uri;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIControll;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.BannerHelper;
import com.dormeto.LeaderboardsResult;

public class MainMenuScreen extends UIScreen
{
	protected static final int ID_BUTTON_PLAY = 8;
	protected static final int ID_BUTTON_OPTIONS = 7;
	protected static final int ID_BUTTON_HELP = 6;
	protected static final int ID_BUTTON_FB = 10;
	protected static final int ID_BUTTON_MORE = 15;
	protected static final int ID_BUTTON_SHOP = 16;
	protected static final int ID_BUTTON_UNLOCK = 17;
	protected static final int ID_BUTTON_BANNER = 18;
	protected static final int ID_BUTTON_LEADERBOARD = 19;
	protected static final int ID_BUTTON_BACK = 100;
	
	protected static final int ID_STATIC_OPTIONS = 200;
	protected static final int ID_STATIC_PLAY = 201;
	protected static final int ID_STATIC_HELP = 202;
	protected static final int ID_STATIC_MORE = 203;
	protected static final int ID_STATIC_SHOP = 204;
	
	/**
	 * Static so getBanner can hand it to other screens; it holds the banner button of the last
	 * constructed menu and is null until one is built.
	 */
	private static UIButton bannerButton;
	
	public MainMenuScreen()
	{
		AppActivity.trackScreen("Main menu screen");
		AppActivity appActivity = AppActivity.instance;
		appActivity.showLoginButton();

		loadFromFile("/main_menu_view.lrs");

		bannerButton = (UIButton) findByID(ID_BUTTON_BANNER);
		BannerHelper.loadNextBanner(bannerButton);
		
		ApplicationData.setMainMenuMode();
		
		ApplicationData.loadLanguages();
		
		// Captures the language in use now; onUpdate compares Options.languageID against this
		// value to notice a change made while the menu exists.
		initLangID = Options.languageID;
		
		//pulsowanie przy zaznaczeniu
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		// Kept in the static shopButton so enableShopButton can toggle it later and
		// onTouchUpAction can check whether it is active.
		shopButton = findByID(ID_BUTTON_SHOP);
		//ustawienie czcionek
		UIStaticText st1 = (UIStaticText) findByID(ID_STATIC_PLAY);
		st1.SetFontID(0);
		st1.setAlignment(3);
		st1.setFontSize(35);
		st1.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY"));
		
		st1 = (UIStaticText) findByID(ID_STATIC_OPTIONS);
		st1.SetFontID(0);
		st1.setAlignment(3);
		st1.setFontSize(35);
		st1.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"));
		
		st1 = (UIStaticText) findByID(ID_STATIC_HELP);
		st1.SetFontID(0);
		st1.setAlignment(3);
		st1.setFontSize(35);
		st1.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"));
		
		//animacja
		m_nModalScreen = 2;
		SetTransition(eTransitionType_None,
				eTransitionType_None, 200);
		
		appActivity.showBanner();
	}

	private void setMoreGamesButtonTextures(UIButton moreButton)
	{
	}

	/**
	 * Overridden with an empty body, so the base class background drawing does not run for this
	 * screen.
	 */
	@Override
	public void drawBackground()
	{
		
	}
	
	/**
	 * The system back action minimizes the app instead of leaving the menu; the on-screen back
	 * button, ID_BUTTON_BACK, goes through onBackButton instead.
	 */
	@Override
	public void onBack()
	{
		ApplicationData.MinimizeApp();
	}
	
	/**
	 * Opens AbortApplicationScreen with this menu as its parent, then closes the menu with the out
	 * animation only, without StartTransitionOut.
	 */
	public void onBackButton()
	{
		SetNextScreen(new AbortApplicationScreen());
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartAnimationOut();
	}
	
	@Override
	public void onUpdate(int deltaTime)
	{
		super.onUpdate(deltaTime);
		
		//jesli jezyk zostal zmieniony to uaktualniany
		if(initLangID != Options.languageID)
		{
			updateTexts();
		}
	}
	
	@Override
	public boolean onTouchUpAction(int buttonID)
	{
		boolean succes = true;
		// shouldBlockGame chooses between game mode selection and NoInternetScreen; only the
		// NoInternetScreen path gets this menu as parent, and both paths play the menu sound and
		// close this screen.
		if (buttonID == ID_BUTTON_PLAY)
		{
			boolean shouldBlock = AppActivity.instance.shouldBlockGame();
			
			if(shouldBlock == false)
			{
				AppActivity.instance.loadBanner();

				AppActivity.trackButton("Play button");
				
				SetNextScreen(new SelectGameModeScreen());
			}
			else
			{
				SetNextScreen(new NoInternetScreen());
				GetNextScreen().setParent(this);
			}
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (buttonID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			onBackButton();
		}
		else if (buttonID == ID_BUTTON_FB)
		{
			AppActivity.trackButton("Facebook button");
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://www.facebook.com/Sample.studio"));
			AppActivity.instance.startActivity(i);
		}
		else if (buttonID == ID_BUTTON_HELP)
		{
			AppActivity.trackButton("Help button");
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			SetNextScreen(new HelpScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(buttonID == ID_BUTTON_SHOP && shopButton.getActive() == true)
		{
			AppActivity.trackButton("Shop button");
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new ShopScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(buttonID == ID_BUTTON_MORE)
		{
			AppActivity.trackButton("More games button");
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
			AppActivity.instance.startActivity(i);
		}
		else if (buttonID == ID_BUTTON_OPTIONS)
		{
			AppActivity.trackButton("Options button");
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			SetNextScreen(new OptionsScreen(false));
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (buttonID == ID_BUTTON_BANNER)
		{
			// Banner taps are handed to BannerHelper and do not change the screen.
			BannerHelper.bannerClick(0, "Main menu button");
		}
		else if (buttonID == ID_BUTTON_LEADERBOARD)
		{
			AppActivity.trackButton("Leaderboard button");
			showLeaderboards();
		}
		else
		{
			// Any ID not matched above returns false to the caller, marking the touch as not
			// handled.
			succes = false;
		}
		
		return succes;
	}
	
	/**
	 * checkLeaderboards returns a LeaderboardsResult code; anything other than SUCCESS opens
	 * LeaderboardsErrorScreen with the text id mapped from that code, while success shows the
	 * leaderboards without leaving the menu.
	 */
	public void showLeaderboards()
	{
		AppActivity appActivity = AppActivity.instance;
		
		int retCode = appActivity.checkLeaderboards();
		
		if (retCode != LeaderboardsResult.SUCCESS)
		{
			SetNextScreen(new LeaderboardsErrorScreen(LeaderboardsResult.getErrorTextId(retCode)));
			GetNextScreen().setParent(this);
			
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		{
			appActivity.showAllLeaderboards();
		}
	}
	
	@Override
	public void onExternalMethod(int command)
	{
		
	}
	
	/**
	 * Only records the current language id, which stops onUpdate from calling this again until the
	 * language changes once more.
	 */
	public void updateTexts()
	{
		initLangID = Options.languageID;
	}
	
	/**
	 * Shared across instances; it is assigned in the constructor and stays null until a menu has
	 * been built.
	 */
	private static UIControll shopButton;
	private int initLangID = 0;
	
	/**
	 * The null check lets this run before any MainMenuScreen exists; in that case the call has no
	 * effect, and the requested state is not applied to a menu built later.
	 */
	public static void enableShopButton(boolean active)
	{
		if(shopButton != null)
		{
			shopButton.setActive(active);
		}
	}
	
	public static UIButton getBanner()
	{
		return bannerButton;
	}
}
