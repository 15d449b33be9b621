/*
 * Options screen that lets the player toggle sound, switch between touch and accelerometer
 * steering, reset game data, view credits and sign out. Button handlers write directly to the
 * static fields of Options and drive the sound system, while two static flags here mirror those
 * fields for the icons and labels. onUpdate refreshes the steering label and shows the logout
 * controls only while AppActivity reports a Google sign-in. Leaving returns to the parent screen
 * instance rather than a new one, and reloads the banner when that parent is the main menu.
 */
package dormerix.project_gui;

import android.media.AudioManager;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIControll;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.BannerHelper;

import java.util.ArrayList;

public class OptionsScreen extends UIScreen
{
	//static variables
	private static boolean isSoundOnOff = false;
	/**
	 * Recomputed from Options.inputDevice in every constructor and flipped by the steering button;
	 * onUpdate picks the steering label from it.
	 */
	private static boolean isTouchMethod = true;
	
	//static spacial variables
	private static ArrayList<String> languages = new ArrayList<String>();

	//text ids
	private final int SOUND_TEXT = 202;
	private final int ACC_TOUCH_TEXT = 201;
	private final int RESET_GAME_TEXT = 205;
	private final int HEADER_TEXT = 200;
	private final int ABOUT_TEXT = 206;
	private final int LOGOUT_TEXT = 207;
	
	//button ids
	private final int BUTTON_BACK = 100;
	private final int SOUND_BUTTON = 8;
	private final int ACC_TOUCH_BUTTON = 5;
	private final int RESET_GAME_BUTTON = 7;
	private final int ABOUT_BUTTON = 6;
	private final int LOGOUT_BUTTON = 9;
	
	private CGTexture soundOffIcon = TextureManager.CreateTexture("/menu/sound_off.png");
	private CGTexture soundOnIcon = TextureManager.CreateTexture("/menu/sound_on.png");
	
	/**
	 * Both labels are resolved once per instance, in the language active when the screen is
	 * created.
	 */
	private final String touchIsOnText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_TOUCH");
	private final String touchIsOffText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_ACCELEROMETER");
	
	private UIControll logoutButton;
	private UIStaticText logoutText;
	private UIButton accTouchButton;
	private UIButton soundButton;
	
	public OptionsScreen(boolean pauseVersion)
	{
		AppActivity.trackScreen("OptionsScreen");
		loadFromFile("/options_view.lrs");
		
		//availibility
		isSoundOnOff = Options.MusicOnOff;

		if (languages.size() == 0)
		{
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ENGLISH"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_FRENCH"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_GERMAN"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ITALIAN"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_PORTUGUESE"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_SPANISH"));
		}

		//setting of button
		findByID(SOUND_BUTTON).SetChangeSizeOnSelect(1.2f);
		findByID(ACC_TOUCH_BUTTON).SetChangeSizeOnSelect(1.2f);
		findByID(RESET_GAME_BUTTON).SetChangeSizeOnSelect(1.2f);
		logoutButton = findByID(LOGOUT_BUTTON);
		logoutButton.SetChangeSizeOnSelect(1.2f);
		
		UIStaticText st;
		
		//headers
		st = (UIStaticText) findByID(HEADER_TEXT);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"));
		
		st = (UIStaticText) findByID(SOUND_TEXT);
		st.SetFontID(0);
		st.setAlignment(3);
		st.setFontSize(35);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_SOUND"));

		st = (UIStaticText) findByID(ACC_TOUCH_TEXT);
		st.SetFontID(0);
		st.setAlignment(3);
		st.setFontSize(35);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_ACCELEROMETER"));

		st = (UIStaticText) findByID(RESET_GAME_TEXT);
		st.SetFontID(0);
		st.setAlignment(3);
		st.setFontSize(35);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_RESET"));


		//w wersji pause reset nie jest dostepny
		if (pauseVersion)
		{
			findByID(RESET_GAME_TEXT).setVisible(false);
			findByID(RESET_GAME_BUTTON).setVisible(false);
		}

		st = (UIStaticText) findByID(ABOUT_TEXT);
		st.SetFontID(0);
		st.setAlignment(3);
		st.setFontSize(35);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS"));
		
		logoutText = ((UIStaticText)findByID(LOGOUT_TEXT));
		logoutText.SetFontID(0);
		logoutText.setAlignment(3);
		logoutText.setFontSize(35);
		logoutText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "OPTIONS_LOGOUT"));

		//button initialization
		accTouchButton = (UIButton) findByID(ACC_TOUCH_BUTTON);
		soundButton = (UIButton) findByID(SOUND_BUTTON);
		
		//sound option
		soundButton.changeNormalTextures(isSoundOnOff ? soundOnIcon: soundOffIcon);
		
		m_nModalScreen = 2;
		
		//automatically check the control method
		isTouchMethod = (Options.inputDevice == Options.TOUCH_DEVICE);
		((UIStaticText)findByID(ACC_TOUCH_TEXT)).setText(isTouchMethod ?  touchIsOnText : touchIsOffText);
		if (!isTouchMethod)
		{
			accTouchButton.switchTexs();
		}
		UpdateSteeringButton();
	}

	@Override
	public void drawBackground()
	{
		super.drawBackground();
	}

	@Override
	public void onBack()
	{
		// The parent is whatever screen called setParent before opening this one; MainMenuScreen
		// passes itself. SetNextScreen reuses that instance, and for the main menu the banner is
		// shown again and the next banner is loaded into the button from MainMenuScreen.getBanner.
		UIScreen parent = GetCurrentScreen().getParent();
		if(parent instanceof MainMenuScreen)
		{
			AppActivity.instance.showBanner();
			BannerHelper.loadNextBanner(MainMenuScreen.getBanner());
		}
		SetNextScreen(parent);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public void onUpdate(int deltaTime)
	{
		super.onUpdate(deltaTime);
		
		((UIStaticText)findByID(ACC_TOUCH_TEXT)).setText(isTouchMethod ?  touchIsOnText : touchIsOffText);
		
		// The logout controls follow the sign-in state on each frame, so after googleSignout they
		// hide on a later update once isGoogleSigning returns false.
		if(AppActivity.instance.isGoogleSigning())
		{
			logoutButton.setVisible(true);
			logoutText.setVisible(true);
		}
		else
		{
			logoutButton.setVisible(false);
			logoutText.setVisible(false);
		}
	}
	
	@Override
	public void afterPause()
	{
		// The icon shows on only when music is enabled and its volume is above zero; music on with
		// volume 0 shows the off icon.
		boolean check = (Options.MusicOnOff ? (Options.MusicVolume > 0) : false);
		soundButton.changeNormalTextures( check ? soundOnIcon: soundOffIcon);
	}

	
	@Override
	public boolean onTouchUpAction(int buttonID)
	{
		boolean succes = true;
		
		if (buttonID == BUTTON_BACK)
		{
			onBack();
		}
		else if (buttonID == SOUND_BUTTON)
		{
			CGSoundSystemEnums.initialize();
			isSoundOnOff = !isSoundOnOff;

			// Music and sound flags are each inverted rather than set from one value, so if they
			// differed before the press they still differ after it.
			Options.MusicOnOff = !Options.MusicOnOff;
			Options.SoundOnOff = !Options.SoundOnOff;

			if(Options.MusicOnOff){
				// Turning music on forces the volume to 1.0, requests music-stream audio focus
				// with no listener, starts the menu music and records musicWasOn; turning it off
				// stops the music and every playing sound.
				Options.MusicVolume = 1.0f;
				System.out.println("DMtest: WŁĄCZAMY MUZYKĘ, MUZYKA BYŁA WYŁĄCZONA?:" + ApplicationData.musicWasOn);
				ApplicationData.audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
				ApplicationData.PlayMusicMenu();
				ApplicationData.musicWasOn = true;
			}else{
				System.out.println("DMtest: WyŁĄCZAMY MUZYKĘ, MUZYKA BYŁA WŁĄCZONA?:" + ApplicationData.musicWasOn);
				CGSoundSystem.StopMusic();
				CGSoundSystem.StopAll();
				ApplicationData.musicWasOn = false;
			}
			soundButton.changeNormalTextures( Options.MusicOnOff ? soundOnIcon: soundOffIcon);
		}
		else if (buttonID == ACC_TOUCH_BUTTON)
		{
			// Example: starting from touch, the flag becomes false, inputDevice becomes
			// ACC_DEVICE, and UpdateSteeringButton then loads acc_ico, acc_ico_s and touch_ico.
			isTouchMethod = !isTouchMethod;
			Options.inputDevice = isTouchMethod ? Options.TOUCH_DEVICE : Options.ACC_DEVICE;
			accTouchButton.switchTexs();
			UpdateSteeringButton();
		}
		else if (buttonID == RESET_GAME_BUTTON)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "reset game");
			SetNextScreen(new ResetAppDataScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (buttonID == ABOUT_BUTTON)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "about button");
			SetNextScreen(new CreditsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(buttonID == LOGOUT_BUTTON)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "logout button");
			// Only the sign-out is requested here; hiding the logout controls is left to onUpdate.
			AppActivity.instance.googleSignout();
		}
		else
		{
			succes = false;
		}
		
		return succes;
	}

	/**
	 * Chooses textures by Options.inputDevice: the current method's icon and its selected variant,
	 * plus the other method's icon as the third texture.
	 */
	private void UpdateSteeringButton()
	{
		if (Options.inputDevice == Options.TOUCH_DEVICE)
		{
			accTouchButton.setTextures("/menu/touch_ico.png", "/menu/touch_ico_s.png", "/menu/acc_ico.png");
		}
		else
		{
			accTouchButton.setTextures("/menu/acc_ico.png", "/menu/acc_ico_s.png", "/menu/touch_ico.png");
		}
	}
}
