/*
 * Lets the player continue the saved career or start a new one. The constructor reloads the career
 * from storage and shows the continue text and button only when that career has begun. A new
 * career resets Career, the event locks and medals, and all four race cursors. It then asks for
 * confirmation if a career had begun, or goes straight to difficulty selection if not. Back
 * returns to game-mode selection, and any other touch opens the event list.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class ContinueOrNewCareerScreen extends UIScreen{
	
	private final int CONTINUE_CAREER_BUTTON = 6;
	private final int NEW_CAREER_BUTTON = 5;
	private final int BUTTON_BACK =100;
	private final int ID_STATIC_HEADER =200;
	private final int ID_STATIC_NEW_CAREER =202;
	private final int ID_STATIC_CONTINUE =201;
	private final int ID_STATIC_CIN_BUT =8;
	
	/**
	 * Kept as fields only to set their visibility after the career is read.
	 */
	private UIStaticText continueText;
	private UIButton continueButton;
	
	public ContinueOrNewCareerScreen(){
		AppActivity.trackScreen("ContinueOrNewCareerScreen");
		loadFromFile("/champ_screen_view.lrs");
		

		((UIStaticText)findByID(ID_STATIC_NEW_CAREER)).SetFontID(0);
		((UIStaticText)findByID(ID_STATIC_NEW_CAREER)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_NEW_CAREER)).setFontSize(35);
			
		((UIStaticText)findByID(ID_STATIC_NEW_CAREER)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_NEW_CAREER_HEADER"));
		

		((UIStaticText)findByID(ID_STATIC_CONTINUE)).SetFontID(0);
		((UIStaticText)findByID(ID_STATIC_CONTINUE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_CONTINUE)).setFontSize(35);
		((UIStaticText)findByID(ID_STATIC_CONTINUE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTINUE"));
		((UIStaticText)findByID(ID_STATIC_HEADER)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHAMPIONSHIP"));
		
		
		continueText = ((UIStaticText)findByID(ID_STATIC_CONTINUE));
		continueButton = ((UIButton)findByID(ID_STATIC_CIN_BUT));
		
		// "continue" is offered only for a career already begun
		Career.readFromStore();
		continueText.setVisible(Career.isCareerBegined);
		continueButton.setVisible(Career.isCareerBegined);
		
		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}
	
	@Override
	public void onBack() {
		
		SetNextScreen(new SelectGameModeScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	
	@Override
	public boolean onTouchUpAction(int nID) {
		
		if(nID == BUTTON_BACK)
		{
			onBack();
		}
		else if(nID == NEW_CAREER_BUTTON)
		{
			AppActivity.trackButton(this.getClass().getSimpleName(), "new career");
			// Career, event locks and medals, and every per-event cursor are cleared before either
			// follow-up screen opens.
			Career.reset();
			Career.raceID = 0;
			EventScreen.Reset();
			for(int i=0;i<4;i++) 
				ChampionshipScreen.nextEventRace[i] = 0;
			// Tests the flag as it stands after Career.reset().
			if(Career.isCareerBegined)
			{			
				Career.isCareerBegined = true;
				SetNextScreen(new NewCareerAskScreen());
				GetNextScreen().setParent(this);
					
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
					
				return true;
			}
			else
			{
				// Marks the career as begun before the difficulty screen opens.
				Career.isCareerBegined = true;
				SetNextScreen(new SelectDificultyLevel());
				GetNextScreen().setParent(this);
					
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
					
				return true;
			}
		}
		else{
			// Any id other than back or new career lands here and opens the event list.
			AppActivity.trackButton(this.getClass().getSimpleName(), "continue");
			
			SetNextScreen(new EventScreen());
			GetNextScreen().setParent(this);
					
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}
		
		return true;
	}
}
