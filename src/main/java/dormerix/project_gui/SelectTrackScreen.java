/*
 * Lets the player browse the four tracks of one world, view each track's image, length and best
 * time, and start or unlock the selected track. Every lookup uses the index selectedWorld * 4 +
 * currentMenuElement into the static image and length tables and into Career's availability and
 * best-time arrays. The arrows wrap currentMenuElement and call update, which redraws the texts,
 * the image and the lock state. onUpdate rechecks availability on every frame, so a change to
 * Career.isTrackAvailable while the screen is open shows at once. A track tap either starts a
 * purchase or, if unlocked, records the race ID and moves to loading.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.LeaderboardsResult;

import java.util.Random;

public class SelectTrackScreen extends UIScreen {
	/**
	 * Layout element IDs resolved with findByID after loadFromFile.
	 */
	private static final int WORLD_TRACK_TXT = 204;

	private static final int SELECT_TRACK_TXT = 200;
	private static final int TRACK_TXT = 201;
	private static final int LENGTH_TXT = 202;

	private static final int BACK_BUTTON = 100;
	private static final int RIGHT_ARROW = 101;
	private static final int LEFT_ARROW = 102;
	private static final int LEADERBOARD_BUTTON = 103;

	private static final int TRACK_1_BUTTON = 5;

	private static final int IM1 = 500;
	/**
	 * Overlay image shown over the track picture while the current track is unavailable.
	 */
	private static final int IM_LOCKED = 999;
	
	/**
	 * Tracks per world, which is also the stride in the index; with 12 textures and 3 converter
	 * entries, selectedWorld must be 0 to 2.
	 */
	private static final int MAX_MENU_ELEMENTS = 4;

	public static final int WEATHER_RAINY = 0;
	public static final int WEATHER_SUNNY = 1;

	/**
	 * Static, so other code can read it after this screen closes; it is re-randomized to 0 or 1
	 * each time the screen is constructed.
	 */
	public static int selectedWather = WEATHER_RAINY;
	public static int selectedCountry = 0;

	/**
	 * Mirrors !Career.isTrackAvailable for the current index; update and onUpdate write it, and
	 * the track button reads it.
	 */
	private boolean isLocked = true;

	public static CGTexture[] trIms = new CGTexture[12];
	static int[] trackNameConverter = null;
	static int[] trackLengths = null;

	static {
		// Loads track1.png through track12.png; for example, i = 0 gives "/menu/track1.png" at
		// index 0.
		for (int i = 0; i < 12; i++)
			trIms[i] = TextureManager.CreateTexture("/menu/track" + (i + 1) + ".png");

		// Maps the world number to the suffix of its environment string; world 0 gives 2, so the
		// key becomes "ID_ENV_3".
		trackNameConverter = new int[3];
		trackLengths = new int[12];

		trackNameConverter[0] = 2;
		trackNameConverter[1] = 0;
		trackNameConverter[2] = 1;

		// Lengths shown after the ID_TRACK_LENGTH text, indexed the same way as trIms.
		trackLengths[0] = 1000;
		trackLengths[1] = 960;
		trackLengths[2] = 966;
		trackLengths[3] = 1025;

		trackLengths[4] = 1001;
		trackLengths[5] = 989;
		trackLengths[6] = 852;
		trackLengths[7] = 986;

		trackLengths[8] = 1011;
		trackLengths[9] = 1009;
		trackLengths[10] = 1027;
		trackLengths[11] = 997;

	}

	/**
	 * Track position within the world, kept in 0 to 3 by the arrow handlers.
	 */
	private int currentMenuElement = 0;

	private final Random rnd = new Random();

	private int selectedWorld = 0;

	private UIStaticText trackDesc;
	private UIImage trackImage;
	private UIImage lockedIm;

	public SelectTrackScreen(int _selectedWorld) {
		AppActivity.trackScreen("SelectTrackScreen");
		selectedWorld = _selectedWorld;
		loadFromFile("/select_track_view.lrs");

		// These three texts are only styled when present, while LEFT_ARROW, RIGHT_ARROW and the
		// images below are used without checks.
		if (findByID(SELECT_TRACK_TXT) != null) {
			((UIStaticText) findByID(SELECT_TRACK_TXT)).setAlignment(3);
			((UIStaticText) findByID(SELECT_TRACK_TXT)).setFontSize(35);

		}
		if (findByID(WORLD_TRACK_TXT) != null) {
			((UIStaticText) findByID(WORLD_TRACK_TXT)).setAlignment(3);
			((UIStaticText) findByID(WORLD_TRACK_TXT)).setFontSize(35);

		}
		if (findByID(TRACK_TXT) != null) {

			((UIStaticText) findByID(TRACK_TXT)).setAlignment(3);
			((UIStaticText) findByID(TRACK_TXT)).setFontSize(35);

		}
		trackDesc = (UIStaticText) findByID(LENGTH_TXT);
		if (trackDesc != null) {
			trackDesc.setAlignment(3);
			trackDesc.setFontSize(35);
		}

		findByID(LEFT_ARROW).SetChangeSizeOnSelect(1.2f);
		findByID(RIGHT_ARROW).SetChangeSizeOnSelect(1.2f);

		trackImage = (UIImage) findByID(IM1);
		lockedIm = (UIImage) findByID(IM_LOCKED);

		// Weather is picked once per screen, before the first update.
		randomizeWeather();
		selectedCountry = selectedWorld;

		m_nModalScreen = 2;
		// Must run after trackImage, lockedIm and trackDesc are assigned, which update() uses.
		update();
		AppActivity.instance.showBanner();
	}

	@Override
	public void onBack() {
		SetNextScreen(new LevelSelectScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int _nID) {
		boolean processed = true;
		switch (_nID) {
		case BACK_BUTTON: {
			onBack();
			break;
		}
		case LEADERBOARD_BUTTON: {
			// On failure, an error screen opens with this screen as its parent; on success, the
			// leaderboard for the current difficulty, world and track opens. Both paths then let
			// super decide processed.
			final int retCode = AppActivity.instance.checkLeaderboards();
			if(retCode != LeaderboardsResult.SUCCESS) {
				SetNextScreen(new LeaderboardsErrorScreen(LeaderboardsResult.getErrorTextId(retCode)));
				GetNextScreen().setParent(this);
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			} else {
				// The logged number is the flat index; for example, world 1 and element 2 give 6.
				AppActivity.trackButton(getClass().getSimpleName(), "leaderboard button for " + (selectedWorld * 4 + currentMenuElement) + " track");
				AppActivity.instance.showLeaderBoard(AppActivity.getLeaderboardId(SelectDificultyLevel.dificultyLevel, selectedWorld, currentMenuElement));
			}
			processed = super.onTouchUpAction(_nID);
			break;
		}
		case RIGHT_ARROW: {
			onRightArrow();
			processed = super.onTouchUpAction(_nID);
			break;
		}
		case LEFT_ARROW: {
			onLeftArrow();
			processed = super.onTouchUpAction(_nID);
			break;
		}
		case TRACK_1_BUTTON: {
			if (isLocked) {
				// When UNLOCK_BUTTON is false, tapping a locked track does nothing, yet processed
				// stays true.
				if(AppActivity.UNLOCK_BUTTON) {
					AppActivity.trackButton(getClass().getSimpleName(), "try to unlock " + (selectedWorld * 4 + currentMenuElement) + " track");
					AppActivity.instance.launchTransaction(AppActivity.SKU_UNLOCK);
				}
			} else {
				if (!AppActivity.instance.shouldBlockGame()) {
					SetNextScreen(new LoadingScreen());
					GetNextScreen().setParent(this);
					// Both Career.raceID and SelectTrack.selectedTrack receive the flat index; for
					// example, world 2 and element 3 give 11.
					Career.raceID = selectedWorld * 4 + currentMenuElement;
					Log.v("", "RID: " + Career.raceID);
					SelectTrack.selectedTrack = Career.raceID;
					AppActivity.trackButton(getClass().getSimpleName(), "track " + Career.raceID + " selected");
				} else {
					SetNextScreen(new NoInternetScreen());
					// The no-internet screen gets a fresh MainMenuScreen as its parent, not this
					// screen.
					GetNextScreen().setParent(new MainMenuScreen());
				}
				// Either outcome closes this screen; only the locked branch keeps it open.
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			break;
		}

		default: {
			processed = super.onTouchUpAction(_nID);
		}
		}
		return processed;
	}

	private void randomizeWeather() {
		// nextInt(2) returns 0 or 1, which are WEATHER_RAINY and WEATHER_SUNNY.
		selectedWather = rnd.nextInt(2);
	}

	@Override
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
		final int idx = selectedWorld * 4 + currentMenuElement;
		lockedIm.setVisible(!Career.isTrackAvailable[idx]);
		isLocked = !Career.isTrackAvailable[idx];
	}

	private void update() {
		int idx = selectedWorld * 4 + currentMenuElement;
		trackImage.setTexture(trIms[idx]);

		((UIStaticText) findByID(WORLD_TRACK_TXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_ENV_" + (trackNameConverter[selectedWorld] + 1)));
		((UIStaticText) findByID(TRACK_TXT)).setText(ApplicationData.defaultFont
				.encodeDynamicString((currentMenuElement + 1) + ""));
		// The length is always shown. The best time is appended only in SINGLE_MODE and only when
		// the stored value is not Long.MAX_VALUE; otherwise the text set just before stays.
		String str = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACK_LENGTH")
				+ ApplicationData.defaultFont.encodeDynamicString(" " + trackLengths[idx]);
		trackDesc.setText(str);

		if (SelectGameModeScreen.selectedMode == SelectGameModeScreen.SINGLE_MODE && Career.trackBestTimes[idx] != Long.MAX_VALUE) {
			str += ApplicationData.defaultFont.encodeDynamicString(", " + Utils.formatTimeAsc(Career.trackBestTimes[idx]));
			trackDesc.setText(str);
		}

		// The lock overlay and flag are set the same way as in onUpdate, so they are correct
		// before the first frame.
		lockedIm.setVisible(!Career.isTrackAvailable[idx]);
		isLocked = !Career.isTrackAvailable[idx];
	}

	private void onLeftArrow() {
		// Moving left from 0 wraps to 3.
		if ((--currentMenuElement) < 0)
			currentMenuElement = MAX_MENU_ELEMENTS - 1;
		update();
	}

	private void onRightArrow() {
		// Moving right from 3 wraps to 0.
		if ((++currentMenuElement) > MAX_MENU_ELEMENTS - 1)
			currentMenuElement = 0;
		update();
	}
}
