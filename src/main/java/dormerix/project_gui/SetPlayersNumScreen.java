/*
 * Lets the player choose how many take part in a hot-seat race. The arrows cycle
 * currentMenuElement through 0 to 2 and wrap at both ends. updateState turns that into a count of
 * 2 to 4, shows it and stores it in the static selectedNumPlayers for other screens. Act sets game
 * mode 3 and single mode, resets the kart and opens LevelSelectScreen with this screen as its
 * parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;

import com.dormeto.AppActivity;

/**
 * Screen for setting number of players
 */
public class SetPlayersNumScreen extends UIScreen
{
	/**
	 * Stays -1 until the constructor's updateState sets it; afterwards it holds 2 to 4.
	 */
	public static int selectedNumPlayers = -1;
	public static int currentPlayer = 0;

	protected int currentMenuElement = 0;

	private final int CAPTION_TEXT = 200;
	private final int SELECT_TEXT = 201;
	private final int ACT_TEXT = 203;

	private UIStaticText captionText;
	private UIStaticText selectText;
	private UIStaticText actText;

	private final int BACK_BUTTON = 100;
	private final int LEFT_ARROW = 10;
	private final int RIGHT_ARROW = 9;
	private final int ACT_BUTTON = 7;

	private final int MAX_PLAYERS = 3;

	public SetPlayersNumScreen()
	{
		AppActivity.trackScreen("SetPlayersNumScreen");

		loadFromFile("/set_players_view.lrs");
		// Reset to -1 each time the screen is built.
		currentPlayer = -1;

		captionText = (UIStaticText) findByID(CAPTION_TEXT);
		captionText.setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "TID_HEADER_SELDRIVER"));

		selectText = (UIStaticText) findByID(SELECT_TEXT);
		selectText.setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "TID_SEL_NUM_PLAYERS"));
		selectText.setAlignment(3);

		actText = (UIStaticText) findByID(ACT_TEXT);
		actText.setAlignment(3);

		updateState();

		findByID(RIGHT_ARROW).SetChangeSizeOnSelect(1.2f);
		findByID(LEFT_ARROW).SetChangeSizeOnSelect(1.2f);
		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 2;

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		
		AppActivity.instance.showBanner();
	}

	@Override
	public void onBack()
	{
		SetNextScreen(new SelectGameModeScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean consumed = false;

		if (nID == BACK_BUTTON)
		{
			consumed = true;
			onBack();
		} else if (nID == RIGHT_ARROW)
		{
			consumed = true;
			onRightArrow();
		} else if (nID == LEFT_ARROW)
		{
			consumed = true;
			onLeftArrow();
		} else if (nID == ACT_BUTTON)
		{
			consumed = true;
			onActAction();
		} else
		{
			// IDs not handled here fall through to UIScreen's own handling.
			consumed = super.onTouchUpAction(nID);
		}

		return consumed;
	}

	protected void onLeftArrow()
	{
		currentMenuElement--;
		// Wraps from 0 to 2, the last element.
		if (currentMenuElement < 0)
			currentMenuElement = 2;

		updateState();
	}

	protected void onRightArrow()
	{
		currentMenuElement++;
		if (currentMenuElement > 2)
			currentMenuElement = 0;
		updateState();
	}

	protected void onActAction()
	{
		AppActivity.trackButton(getClass().getSimpleName(),
				"select " + currentMenuElement + " players for hot seat race");
		SelectGameMode.selectedGameMode = 3;
		SelectGameModeScreen.selectedMode = SelectGameModeScreen.SINGLE_MODE;
		// Each hot-seat start begins from kart 0.
		Career.currentKart = 0;
		SetNextScreen(new LevelSelectScreen());
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	protected void updateState()
	{
		// Element 0 means 2 players and element 2 means 4.
		selectedNumPlayers = currentMenuElement + 2;
		actText.setText(ApplicationData.defaultFont.encodeDynamicString(Integer
				.toString(currentMenuElement + 2)));
	}

}
