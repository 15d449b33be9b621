/*
 * Shows the game-mode menu and turns a button tap into shared static selections that later screens
 * read. The constructor loads the layout and then styles and localizes its five header and label
 * texts, so every ID looked up there must exist in that layout. Each mode button writes a numeric
 * mode into SelectGameMode.selectedGameMode and a coarser SINGLE_MODE or CHAMPIONSHIP_MODE value
 * into selectedMode. It then sets the next screen and starts the transition out. SelectTrackScreen
 * reads selectedMode to decide whether to append best times.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class SelectGameModeScreen extends UIScreen {

	/**
	 * The two values selectedMode can take; time attack and hot seat reuse SINGLE_MODE rather than
	 * having their own value.
	 */
	public static final int SINGLE_MODE = 0;
	public static final int CHAMPIONSHIP_MODE = 1;

	/**
	 * Static, so the choice outlives this screen instance; it stays SINGLE_MODE until a mode
	 * button sets it.
	 */
	public static int selectedMode = SINGLE_MODE;

	/**
	 * Element IDs are resolved with findByID after the layout loads, and the constructor casts and
	 * uses them without null checks, so each must exist in the layout file.
	 */
	private final int ID_STATIC_MULTI = 203;

	private final int SINGLE_MODE_BUTTON = 7;
	private final int CHAMPIONSHIP_MODE_BUTTON = 8;

	private final int HOTSEAT_MODE_BUTTON = 5;
	private final int TIMEATTACK_MODE_BUTTON = 6;

	private final int ID_STATIC_HEADER = 200;
	private final int ID_STATIC_CHAMPIONSHIP = 201;
	private final int ID_STATIC_TIMEATTACK = 202;
	private final int ID_STATIC_SINGLE = 204;

	private final int BUTTON_BACK = 100;

	public SelectGameModeScreen() {
		AppActivity.trackScreen("SelectGameModeScreen");
		// The layout must be loaded first, because every findByID call below searches the elements
		// it creates.
		loadFromFile("/mode_select_view.lrs");

		((UIStaticText) findByID(ID_STATIC_SINGLE)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_SINGLE)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_SINGLE)).setFontSize(35);
		((UIStaticText) findByID(ID_STATIC_SINGLE)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_SINGLE_RACE"));

		((UIStaticText) findByID(ID_STATIC_CHAMPIONSHIP)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_CHAMPIONSHIP)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_CHAMPIONSHIP)).setFontSize(35);
		((UIStaticText) findByID(ID_STATIC_CHAMPIONSHIP)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_CHAMPIONSHIP"));

		((UIStaticText) findByID(ID_STATIC_TIMEATTACK)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_TIMEATTACK)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_TIMEATTACK)).setFontSize(35);
		((UIStaticText) findByID(ID_STATIC_TIMEATTACK)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "GAME_TYPE_TIMEATTACK"));

		((UIStaticText) findByID(ID_STATIC_MULTI)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_MULTI)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_MULTI)).setFontSize(35);
		((UIStaticText) findByID(ID_STATIC_MULTI)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID, "GAME_TYPE_MULTIPLAYER"));

		((UIStaticText) findByID(ID_STATIC_HEADER)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_HEADER)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_HEADER)).setFontSize(35);
		((UIStaticText) findByID(ID_STATIC_HEADER)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID, "ID_HEADER_SELECT_GAME_MODE"));

		m_nModalScreen = 2;
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}

	@Override
	public void drawBackground() {
		super.drawBackground();
	}

	@Override
	public void onBack() {
		// Closing follows the same sequence as the mode buttons: choose the next screen, mark the
		// screen ready for close, then start the transition and animation out.
		SetNextScreen(new MainMenuScreen());
		this.readyForClose = true;
		this.StartTransitionOut();
		this.StartAnimationOut();

	}

	@Override
	public boolean onTouchUpAction(int _nID) {
		// Starts true; only an unrecognized ID resets it, so the caller can pass that touch on.
		boolean processed = true;
		if (_nID == SINGLE_MODE_BUTTON) { // Single mode selected
			AppActivity.trackButton(getClass().getSimpleName(), "single race");
			// Single race stores mode 2 here and SINGLE_MODE in selectedMode.
			SelectGameMode.selectedGameMode = 2;
			selectedMode = SINGLE_MODE;
			// Career data is reloaded from the store before the difficulty screen; the
			// championship branch does not do this.
			Career.readFromStore();
			SetNextScreen(new SelectDificultyLevel());
			// The single race, time attack and hot seat branches set this screen as the next
			// screen's parent; the championship branch does not.
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (_nID == CHAMPIONSHIP_MODE_BUTTON) {
			AppActivity.trackButton(getClass().getSimpleName(), "championship");
			// Championship stores mode 1 and is the only branch that sets CHAMPIONSHIP_MODE.
			SelectGameMode.selectedGameMode = 1;
			selectedMode = CHAMPIONSHIP_MODE;
			SetNextScreen(new ContinueOrNewCareerScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (_nID == TIMEATTACK_MODE_BUTTON) {
			AppActivity.trackButton(getClass().getSimpleName(), "timeattack");
			// Time attack stores mode 4 but shares the single-race path to the difficulty screen.
			SelectGameMode.selectedGameMode = 4;
			// Time attack is treated like a single race for best-time display.
			selectedMode = SINGLE_MODE;
			Career.readFromStore();
			SetNextScreen(new SelectDificultyLevel());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (_nID == HOTSEAT_MODE_BUTTON) {
			AppActivity.trackButton(getClass().getSimpleName(), "hot seat");
			// Hot seat stores mode 3 and goes to the player-count screen instead of the difficulty
			// screen.
			SelectGameMode.selectedGameMode = 3;
			// Hot seat also uses SINGLE_MODE for selectedMode.
			selectedMode = SINGLE_MODE;
			Career.readFromStore();
			SetNextScreen(new SetPlayersNumScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (_nID == BUTTON_BACK) {
			onBack();
		} else {
			// Unknown IDs are reported as unprocessed.
			processed = false;
		}
		return processed;
	}
}
