/*
 * Holds the app's global state in static fields and drives its lifecycle and per-frame loop.
 * startApp creates the canvas once, then loadApp reads the saved career, achievements and options,
 * measures the screen, loads fonts and texts, picks a language from the device locale and shows
 * the first logo screen. pauseApp and resumeApp save data, stop or restart sound, and set or clear
 * the flags that Step reads. Step, called once per frame, works out the time step, updates and
 * draws the game and the current UI screen, and drains the queued key and touch input. It then
 * handles back requests and swaps screens once the current one has finished closing.
 */
package dormerix.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.PauseMenu;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.util.Locale;
import java.util.Random;

public class ApplicationData {

	public static Activity m_AppActivity = null;
	public static boolean musicWasOn = false;

	// app control flags
	private static boolean firstTimeInit = true;
	/**
	 * pauseApp sets this and startApp and resumeApp clear it; while it is true Step skips all
	 * updating and drawing and only keeps previousTime at the current time.
	 */
	private static boolean incomingCall = false;
	/**
	 * While true, Step still draws and updates the current screen but not the game, and CheckMusic
	 * will not start music.
	 */
	public static boolean pauseApp = false;

	public static boolean isLowEnd = true;
	public static boolean isOldStuff = false;
	public static boolean isLightingOn = false;

	// live timer
	public static long previousTime;
	/**
	 * Milliseconds covered by the last step, at most 100 when measured from the clock; passed to
	 * game.updateLogic and to the screen's onUpdate.
	 */
	public static long m_deltaTime;

	// graphic stuff
	public static int screenWidth;
	public static int screenHeight;
	private static Random rnd = new Random();

	// version
	public static String Midlet_Version = "v.1.0.0";

	// player ranking color
	public final static int[] colorPlayerRanking = { 255, 0, 0, 255 };

	// graphics
	public static CGFont defaultFont = null;
	public static CGFont hudFont = null;
	public static LanguagePack lp = null;
	public static Game game = null;
	public static AppCanvas gameCanvas = null;

	// Game modes
	public static final int GAME_MODE_MAIN_MENU = 3;
	public static final int GAME_MODE_IN_GAME = 4;

	/**
	 * Holds only the two mode constants; it picks the track CheckMusic plays and whether touches
	 * steer.
	 */
	protected static int generalGameMode = GAME_MODE_MAIN_MENU;

	public static boolean isInGameMode() {
		return generalGameMode == GAME_MODE_IN_GAME;
	}

	public static void setGameMode() {
		generalGameMode = GAME_MODE_IN_GAME;
	}

	public static boolean isMainMenuMode() {
		return generalGameMode == GAME_MODE_MAIN_MENU;
	}

	public static void setMainMenuMode() {
		generalGameMode = GAME_MODE_MAIN_MENU;
	}

	/**
	 * Any id other than 0 returns hudFont, so both 1 and -1 give the HUD font.
	 */
	public static CGFont getFontByID(int id) {
		if (id == 0) {
			return defaultFont;
		} else {
			return hudFont;
		}
	}

	public static Game getGame() {
		return game;
	}

	public static void startGameTimer() {
	}

	public static boolean isLanguageSet = false;

	/**
	 * Maps the English name of the default locale's language to an ID: English 0, French 1, German
	 * 2, Italian 3, Spanish 4, Portuguese 5 (6 when the locale is exactly pt_BR), Russian 7, and
	 * any other language 0. isLanguageSet ends up true in every branch. For example, pt_PT gives
	 * "Portuguese" and the ID 5.
	 */
	public static void setLanguageFromLocale() {

		String language = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
		String completeLangName = Locale.getDefault().toString();
		if (language.equals("English")) {
			Options.languageID = 0;
			isLanguageSet = true;
		} else if (language.equals("German")) {
			Options.languageID = 2;
			isLanguageSet = true;
		} else if (language.equals("French")) {
			Options.languageID = 1;
			isLanguageSet = true;
		}

		else if (language.equals("Italian")) {
			Options.languageID = 3;
			isLanguageSet = true;

		}

		else if (language.equals("Spanish")) {
			isLanguageSet = true;
			Options.languageID = 4;

		}

		else if (language.equals("Portuguese")) {
			Options.languageID = 5;
			if (completeLangName.equals("pt_BR")) {
				Options.languageID = 6;
			}

			isLanguageSet = true;

		}

		else if (language.equals("Russian")) {
			Options.languageID = 7;
			isLanguageSet = true;

		} else {
			Options.languageID = 0;
			isLanguageSet = true;

		}

	}

	/**
	 * gameCanvas must already exist because its size is read here; startApp creates it before
	 * calling this.
	 */
	public static void loadApp() {

		readFromStore();
		Options.readConfigurationFromStore();

		screenWidth = gameCanvas.getWidth();
		screenHeight = gameCanvas.getHeight();

		generalGameMode = GAME_MODE_MAIN_MENU;

		// Fonts and the language pack load here, before setLanguageFromLocale sets Options.languageID, so they
		// use the ID read from the store.
		initFontAndLanguage();

		setLanguageFromLocale();

		UIScreen.SetCurrentScreen(new Logo1Screen());

	} // loadApp

	public static void loadFonts() {
		defaultFont = new CGFont();
		defaultFont.Load(Platform.mainFolder + "/font.txt");

		hudFont = new CGFont();
		hudFont.Load(Platform.mainFolder + "/hud_font.txt");
	}

	public static void loadLanguages() {

		// -1 marks an unset language and falls back to 0 before the pack is created.
		if (Options.languageID == -1) {
			Options.languageID = 0;
		}
		lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);

		// The default nick is filled in only when none is set, so a nick already present is kept.
		if (EditChampionshipsUserName.playerNick == null)
			EditChampionshipsUserName.playerNick = lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");
	}

	/**
	 * Initialize the font & language.
	 * <p>
	 * Loads the font and the language pack from files.
	 * </p>
	 */
	public static void initFontAndLanguage() {
		loadFonts();
		loadLanguages();
	}

	/**
	 * Initialize the game.
	 * <p>
	 * Creates a new game and initializes it.
	 * </p>
	 */
	public static void initGame() {
		ApplicationData.game = new MyGame();

		ApplicationData.game.init();
	}

	/**
	 * Only sets a flag; Step calls onBack on the current screen after input processing and then
	 * clears it. A press with no current screen is dropped.
	 */
	public static void backPressed() {
		if (UIScreen.GetCurrentScreen() != null) {
			UIScreen.m_bOnBackFlag = true;
		}
	}

	public static void readFromStore() {
		CGUserCareer.Load();
		CGAchievements.Load();
	}

	public static void writeToStore() {
		CGUserCareer.Save();
		CGAchievements.Save();
	}

	/**
	 * firstTimeInit limits canvas creation to the first call, but loadApp runs on every call and
	 * reloads stored data, fonts and texts.
	 */
	public static void startApp() {

		if (firstTimeInit) {
			gameCanvas = new AppCanvas();

			firstTimeInit = false;
		}

		incomingCall = false;
		pauseApp = false;

		startGameTimer();

		// init camera & other game resources
		loadApp();
	}

	public static void MinimizeAppBeforeMenu() {
		// pause the game before minimize with menu button
		m_AppActivity.finish();

		// Resetting the flag makes the startApp below build a fresh AppCanvas.
		firstTimeInit = true;
		startApp();

	}
	
	public static void MinimizeApp() {
		// Minimize the game with home button
		m_AppActivity.finish();
		CGSoundSystem.StopAll();
		CGSoundSystem.StopMusic();
	}


	/**
	 * In game mode with the engine not already paused, a PauseMenu is queued as the next screen
	 * and the current screen gets onBack. Step moves to the queued screen once the current one
	 * reports it is ready to close. The mode is then set to main menu in every case, so CheckMusic
	 * later picks menu music.
	 */
	public static void pauseApp() {
		// pause the game when interrupted from outside
		incomingCall = true;
		pauseApp = true;

		Options.writeConfigurationToStore();
		writeToStore();

		CGSoundSystem.StopAll();
		CGSoundSystem.StopMusic();

		if (isInGameMode()) {
			if (!CGEngine.m_bPause) {
				UIScreen.SetNextScreen(new PauseMenu());
				UIScreen.GetCurrentScreen().onBack();
			}
		}
		setMainMenuMode();
	}

	public static void resumeApp(boolean hasFocus) {
		if (pauseApp) {
			// Sound enums are reinitialized only when returning from pauseApp, because startApp
			// clears the flag.
			CGSoundSystemEnums.initialize();
		}

		incomingCall = false;
		pauseApp = false;

		if (UIScreen.GetCurrentScreen() != null)
			UIScreen.GetCurrentScreen().afterPause();

		// audioManager must be set before this runs. If another app is playing music, all game
		// audio is switched off and its volumes set to 0. Otherwise the on/off switches come back
		// only if musicWasOn, the music volume is set to 1 with the sound volume left as it is,
		// and CheckMusic may start a track.
		if (audioManager.isMusicActive()) {
			Options.MusicVolume = 0;
			Options.SoundVolume = 0;
			Options.MusicOnOff = false;
			Options.SoundOnOff = false;
		} else {
			if (musicWasOn) {
				Options.MusicOnOff = true;
				Options.SoundOnOff = true;
			}
			Options.MusicVolume = 1;

			CheckMusic();
		}
	}

	public static boolean isScreenUnlocked() {
		KeyguardManager myKM = (KeyguardManager) m_AppActivity.getSystemService(Context.KEYGUARD_SERVICE);
		return (!myKM.inKeyguardRestrictedInputMode());
	}

	public static boolean getPauseApp() {
		return pauseApp;
	}

	public static void destroyApp(boolean unconditional) {

		Options.writeConfigurationToStore();
		writeToStore();

		if (game != null) {
			game.destroy();
		}

		m_AppActivity.finish();
	}

	public static boolean m_bDestroyApp = false;

	/**
	 * musicWasOn is cleared so a later resumeApp will not switch audio back on.
	 */
	public static void quitApp() {
		musicWasOn = false;
		m_bDestroyApp = true;

		destroyApp(true);
	}

	public static void PlayMusicMenu() {
		CGSoundSystem.PlayMusicMenu();
	}

	public static void PlayMusicInGame() {
		CGSoundSystem.PlayMusicInGame();
	}

	public static void StopMusic() {
		CGSoundSystem.StopMusic();
	}

	public static void CheckMusic() {
		// Every condition must hold, including that nothing is playing, so repeated calls do not
		// restart a running track.
		if (isScreenUnlocked() && m_AppActivity.hasWindowFocus() && !ApplicationData.incomingCall && !ApplicationData.pauseApp
				&& Options.MusicOnOff && !CGSoundSystem.IsMusicPlayed()) {
			if (isMainMenuMode()) {
				PlayMusicMenu();
			} else if (isInGameMode()) {
				PlayMusicInGame();
			}
		}
	}

	/**
	 * The current screen gets each key first. The game gets it only if the screen did not consume
	 * it and no modal screen is shown (modal level 0). Each command is removed after handling and
	 * the queue is cleared at the end.
	 */
	public static void processKeyCommands() {
		while (true) {
			KeyCommand kc = MsgManager.getKeyCommand(false);

			if (kc == null) {
				break;
			}

			boolean bServed = false;

			if (UIScreen.GetCurrentScreen() != null) {
				bServed = UIScreen.GetCurrentScreen().keyEvent(kc);
			}

			if (!bServed && (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() == 0) && ApplicationData.game != null) {
				ApplicationData.game.processKeyCommand(kc);
			}

			MsgManager.removeKeyCommand();
		}
		MsgManager.clearKeyCommands();
	}

	// the pointer whose press set the held steering side
	private static int steeringPointer = -1;

	/**
	 * Every touch reaches the current screen. In game mode a press also steers when the input
	 * device is touch and the press lies in the top five eighths of the screen: the right quarter
	 * steers right, the left quarter steers left, and the middle half is ignored. For example, on
	 * an 800x480 screen a press at (620, 200) passes 200 < 300 and 620 >= 600, so it steers right
	 * and records its pointer.
	 */
	public static void processTouchCommands() {
		while (true) {
			TouchCommand tc = MsgManager.getTouchCommand(false);

			if (tc == null) {
				break;
			}

			if (UIScreen.GetCurrentScreen() != null) {
				UIScreen.GetCurrentScreen().keyTouchEvent(tc);
			}

			if (ApplicationData.generalGameMode == ApplicationData.GAME_MODE_IN_GAME) {

				// Only onPressed values 1 (press) and 0 (release) change steering; other values
				// reach only the screen.
				if (tc.onPressed == 1) {

					if (Options.inputDevice == Options.TOUCH_DEVICE && tc.areaY < ((screenHeight * 5) / 8)) {

						if (tc.areaX >= ((screenWidth * 3) / 4)) {
							CGEngine.IsLeftPressed = false;
							CGEngine.IsRightPressed = true;
							steeringPointer = tc.pointerId;
						} else if (tc.areaX < (screenWidth / 4)) {
							CGEngine.IsLeftPressed = true;
							CGEngine.IsRightPressed = false;
							steeringPointer = tc.pointerId;
						}
					}

				} else if (tc.onPressed == 0) {

					// A release clears the side of the half it lands in, so a release anywhere on
					// the left half ends a left press; the pointer that pressed the held side ends
					// it wherever it is released. Down is always cleared.
					if (tc.areaX < screenWidth / 2)
						CGEngine.IsLeftPressed = false;
					else
						CGEngine.IsRightPressed = false;
					if (tc.pointerId == steeringPointer)
						CGEngine.IsLeftPressed = CGEngine.IsRightPressed = false;

					CGEngine.IsDownPressed = false;
				}
			}

			MsgManager.removeTouchCommand();
		}
		MsgManager.clearTouchCommands();
	}

	public static boolean modeFirstFrame = true;

	// stats
	public static long m_nStats_PrevTime = 0;
	public static int m_nStats_CurrFrame = 0;
	public static int m_nStats_FPS = 0;

	public static void Step() {

		// frames per second
		m_nStats_CurrFrame++;
		// The frames counted over a window of at least one second become the FPS figure.
		if (System.currentTimeMillis() - m_nStats_PrevTime >= 1000) {
			m_nStats_FPS = m_nStats_CurrFrame;
			m_nStats_PrevTime = System.currentTimeMillis();
			m_nStats_CurrFrame = 0;
		}

		// / LIVE TIMER
		long currentTime;
		long deltaTime;
		// The first frame after modeFirstFrame is set gives a delta of 0, so an old previousTime
		// cannot cause a jump.
		if (modeFirstFrame) {
			modeFirstFrame = false;

			currentTime = System.currentTimeMillis();
			previousTime = currentTime;
			deltaTime = currentTime - previousTime;

		} else {

			if (Platform.STEP_DELTA_TIME_IN_MS == 0) {
				currentTime = System.currentTimeMillis();
				deltaTime = currentTime - previousTime;

				// check for heavy lags
				if (deltaTime > 100) {
					deltaTime = 100;
				}
			} else {
				// else force the delta time by config
				deltaTime = Platform.STEP_DELTA_TIME_IN_MS;

				// With a fixed step, the timeline advances by the set amount each frame whatever
				// the real time.
				currentTime = previousTime + deltaTime;
			}
		}
		previousTime = currentTime;

		// In both the paused and interrupted branches previousTime is reset to now each frame, so
		// the first delta after resuming is about one frame long.
		if (!incomingCall) {
			m_deltaTime = deltaTime;

			// execute STEP code here
			if (!pauseApp) {
				// render game & screens

				if ((UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() < 2) && game != null) {
					// Game logic and drawing are skipped when the screen's modal level is 2 or
					// more. At level 1 the game still runs, though processKeyCommands withholds
					// keys from it.
					game.updateLogic(m_deltaTime);
					game.drawGamePlay();
				}

				Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

				if (UIScreen.GetCurrentScreen() != null) {
					UIScreen.GetCurrentScreen().onUpdate((int) m_deltaTime);
					UIScreen.GetCurrentScreen().paint();
				}

				Graphic2D.FlushGraphics();

			} else {
				// make it always zero
				previousTime = System.currentTimeMillis();

				Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

				if (UIScreen.GetCurrentScreen() != null) {
					UIScreen.GetCurrentScreen().onUpdate((int) m_deltaTime);
					UIScreen.GetCurrentScreen().paint();
				}

				Graphic2D.FlushGraphics();
			}

		} else {
			// make it always zero
			previousTime = System.currentTimeMillis();
		}

		// Input processing
		processKeyCommands();
		// Input is read after drawing, so its effects show on the next frame.
		processTouchCommands();

		if (UIScreen.m_bOnBackFlag) {

			if (UIScreen.GetCurrentScreen() != null) {
				UIScreen.GetCurrentScreen().onBack();
			}
			UIScreen.m_bOnBackFlag = false;
		}

		// manage changing screens
		if ((UIScreen.GetCurrentScreen() != null) && UIScreen.GetCurrentScreen().isReadyForClose() &&
				UIScreen.GetCurrentScreen().IsTransitionOver() && UIScreen.GetCurrentScreen().IsAnimationOutOver()) {

			// The finished screen is destroyed. Then either the queued next screen becomes current
			// and starts its in-transition and in-animation, or the parent comes back with
			// onFocusBack. A null parent leaves no current screen.
			UIScreen.GetCurrentScreen().onDestroy();

			if (UIScreen.GetNextScreen() != null) {
				UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());

				UIScreen.GetCurrentScreen().StartTransitionIn();
				UIScreen.GetCurrentScreen().StartAnimationIn();

				UIScreen.SetNextScreen(null);
			} else {
				UIScreen scr = UIScreen.GetCurrentScreen().getParent();

				UIScreen.SetCurrentScreen(scr);

				if (scr != null) {
					scr.onFocusBack();
				}
			}

		}

		// Runs on every frame, including interrupted ones.
		AchievementPopup.Step();
	}

	public static long getAppTime() {
		return System.currentTimeMillis();
	}

	public static AudioManager audioManager = null;

} // ApplicationData
