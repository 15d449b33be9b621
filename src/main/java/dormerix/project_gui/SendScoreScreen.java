/*
 * Asks whether to submit the player's result to a leaderboard. OK sets Career.sendScore, submits
 * through okButton and returns to the parent screen; No clears the flag and returns. The flag is
 * then saved with Career.writeToStore.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.UserData;

import com.dormerix.jetskiracing2.R;
import com.dormeto.AppActivity;

public class SendScoreScreen extends UIScreen
{
	protected final int MESSAGE_TEXT = 201;
	protected final int OK_BUTTON = 301;
	protected final int NO_BUTTON = 302;

	public SendScoreScreen()
	{
		AppActivity.instance.hideBanner();
		AppActivity.trackScreen("SendScoreScreen");
		loadFromFile("/send_score_view.lrs");
		((UIStaticText) findByID(MESSAGE_TEXT)).SetFontID(0);
		((UIStaticText) findByID(MESSAGE_TEXT)).setAlignment(3);
		((UIStaticText) findByID(MESSAGE_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(MESSAGE_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID,
				"SEND_SCORE_QUESTION"));
		((UIStaticText) findByID(MESSAGE_TEXT)).SetClipping(true);
		((UIStaticText) findByID(MESSAGE_TEXT)).SetInteractive(true);
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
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
	public void onBack()
	{
		// Goes back to the parent of the screen currently shown.
		SetNextScreen(GetCurrentScreen().getParent());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		
		switch (nID)
		{
		case OK_BUTTON:
			AppActivity.trackButton(getClass().getSimpleName(),
					"ok button");
			Career.sendScore = true;
			okButton();
			onBack();
			break;
		case NO_BUTTON:
			AppActivity.trackButton(getClass().getSimpleName(),
					"no button");
			Career.sendScore = false;
			onBack();
			break;
		}

		// Runs for every touch, including IDs that match neither button, and the touch is always
		// reported consumed.
		Career.writeToStore();
		return true;
	}

	/**
	 * Mode 3 submits the summary points to the main leaderboard; other modes submit total time to
	 * a board chosen by difficulty, country and race within the country. E.g. raceID 9 in country
	 * 2 gives 9 - 8 = 1.
	 */
	public static void okButton()
	{
		if (UserData.currentGameMode == 3)
		{
			AppActivity.instance.submitScore(
					AppActivity.instance.getString(R.string.mainLeaderboardId),
					Career.getSummaryPointsForPlayer(
							EventScreen.selectedEvent, Engine.getLocalPlayer()
									.getDriverID()));

		} else
		{
			AppActivity.instance.submitScore(
					AppActivity.getLeaderboardId(Career.dificultyLevelAvailable,
							SelectTrackScreen.selectedCountry,
							Career.raceID - 4 * SelectTrackScreen.selectedCountry),
					Engine.getLocalPlayer().totalTime);
		}
	}
}
