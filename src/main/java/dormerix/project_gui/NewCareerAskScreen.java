/*
 * Confirmation dialog for starting a new career: yes clears career progress, event positions and
 * upgrade levels, opens difficulty selection and saves; no, or the back action, returns to
 * ContinueOrNewCareerScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class NewCareerAskScreen extends YesNoScreen
{
	public NewCareerAskScreen()
	{
		AppActivity.trackScreen("NewCareerAskScreen");
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NEW_CAREER"));
	}
	
	@Override
	protected void onYesAction()
	{
		Career.reset();
		
		Career.raceID = 0;
		Career.isCareerBegined = true;
		
		// Clears a fixed four entries of nextEventRace, while the upgrade loop below uses its
		// array's own length.
		for (int i = 0; i < 4; i++)
		{
			ChampionshipScreen.nextEventRace[i] = 0;
		}
		
		for (int i = 0; i < SelectVehicleScreen.uprLevel.length; i++)
		{
			SelectVehicleScreen.uprLevel[i] = 0;
		}
		
		UIScreen.SetNextScreen(new SelectDificultyLevel());	
		UIScreen.GetNextScreen().setParent(this);
		
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
		
		// Saves only after every reset field above is set, so the stored career matches the
		// cleared state.
		Career.writeToStore();
	}

	@Override
	protected void onNoAction()
	{
		SetNextScreen(new ContinueOrNewCareerScreen());
		UIScreen.GetNextScreen().setParent(this);

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	@Override
	public void onBack()
	{
		onNoAction();
	}
}
