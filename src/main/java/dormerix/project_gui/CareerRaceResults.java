/*
 * Shows the finishing order of the race just run, with one name row and one points row per player
 * on the ranking layout, and restarts menu music when music is enabled. While filling rows, Init
 * also updates career records: a human kart's best time and best position for the track, and in
 * career mode (selectedGameMode 1) each driver's best score for the race plus the local player's
 * money and position. The back button moves on to CareerTotalResults.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class CareerRaceResults extends UIScreen{

	private final int NAME_TEXT = 200;
	private final int POINTS_TEXT = 207;
	private final int BACK_BUTTON = 100;

	private final int OFFSET = 7;
	
	int selectedTrack;
	
	public CareerRaceResults(){
		super();

		AppActivity.trackScreen("CareerRaceResults");		
		
		loadFromFile("/ranking_view.lrs");
		m_nModalScreen = 2;
		
		if (Options.MusicOnOff)
		{
			CGSoundSystem.StopAll();
			CGSoundSystem.PlayMusicMenu();
		}
		
		// In career mode the career race ID replaces the track picked in the track menu as the
		// index into the best-time and best-position tables.
		selectedTrack = SelectTrack.selectedTrack;
		if(SelectGameMode.selectedGameMode == 1)
			selectedTrack = Career.raceID;
		
		((UIStaticText)findByID(NAME_TEXT)).SetFontID(0);
		((UIStaticText)findByID(NAME_TEXT)).setAlignment(3);
		((UIStaticText)findByID(NAME_TEXT)).setFontSize(35.0f);
		((UIStaticText)findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_RESULTS_NICK"));

		((UIStaticText)findByID(POINTS_TEXT)).SetFontID(0);
		((UIStaticText)findByID(POINTS_TEXT)).setAlignment(3);
		((UIStaticText)findByID(POINTS_TEXT)).setFontSize(35.0f);
		((UIStaticText)findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_POINTS"));
		
		Init();

		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None,200);		
	}
	
	private void Init()
	{
		// Rows follow the order of Engine.players, so index i is taken as the finishing position;
		// the row widgets are IDs NAME_TEXT+i+1 and POINTS_TEXT+i+1, so position 0 fills 201 and
		// 208.
		for(int i=0; i<Engine.players.size(); i++)
 		{
 			Kart p = (Kart)Engine.players.elementAt(i);
 			if(p instanceof HumanKart){
 				if(p.totalTime<Career.trackBestCareerTimes[selectedTrack])
 					Career.trackBestCareerTimes[selectedTrack] = p.totalTime;
 				
 				// The best position only ever decreases: finishing at index 1 replaces a stored 3
 				// but not a stored 0.
 				if(i<Career.trackBestCareerPosition[selectedTrack])
 					Career.trackBestCareerPosition[selectedTrack] = i;
 			}

 			((UIStaticText)findByID(NAME_TEXT+i+1)).SetFontID(0);
			((UIStaticText)findByID(NAME_TEXT+i+1)).setAlignment(3);
			((UIStaticText)findByID(NAME_TEXT+i+1)).setFontSize(35.0f);
			((UIStaticText)findByID(NAME_TEXT+i+1)).setText(p.getNick());
			
 			((UIStaticText)findByID(POINTS_TEXT+i+1)).SetFontID(0);
			((UIStaticText)findByID(POINTS_TEXT+i+1)).setAlignment(3);
			((UIStaticText)findByID(POINTS_TEXT+i+1)).setFontSize(35.0f);

 			boolean bChangeColor = false;
 			if(p instanceof HumanKart){
 				bChangeColor = true;
 			}

 			if(bChangeColor)
			{
				((UIStaticText)findByID(NAME_TEXT+i+1)).SetColor(ApplicationData.colorPlayerRanking[0], ApplicationData.colorPlayerRanking[1], ApplicationData.colorPlayerRanking[2], ApplicationData.colorPlayerRanking[3]);
				((UIStaticText)findByID(POINTS_TEXT+i+1)).SetColor(ApplicationData.colorPlayerRanking[0], ApplicationData.colorPlayerRanking[1], ApplicationData.colorPlayerRanking[2], ApplicationData.colorPlayerRanking[3]);
			}
			else{
				((UIStaticText)findByID(NAME_TEXT+i+1)).SetColor(0xFF, 0xFF, 0xFF, 0xFF);
				((UIStaticText)findByID(POINTS_TEXT+i+1)).SetColor(0xFF, 0xFF, 0xFF, 0xFF);
			}
			
			// The score depends on the position and on the total time truncated to int.
			int score = Career.calculateScore(i, (int)p.totalTime);
			String str = ApplicationData.defaultFont.encodeDynamicString(""+score);
			((UIStaticText)findByID(POINTS_TEXT+i+1)).setText(str);
			
			if(SelectGameMode.selectedGameMode == 1)
			{
				// Only a higher score replaces the one stored per event, race and driver.
				if(Career.racesScore[EventScreen.selectedEvent][Career.raceID][p.getDriverID()] < score)
					Career.racesScore[EventScreen.selectedEvent][Career.raceID][p.getDriverID()] = score;
				
				if(p == Engine.getLocalPlayer())	
				{
					RankingScreen.playerPosition = i;
			    	// positionToMoney is added to both points and totalPoints, so it needs an
			    	// entry for every position.
			    	Career.points += Career.positionToMoney[i];
			    	Career.totalPoints += Career.positionToMoney[i];
				}
			}
		}
	}

	/**
	 * Always goes on to the event totals rather than to the parent screen.
	 */
	public void onBack(){
		UIScreen toScreen;
		{
			toScreen = new CareerTotalResults();
		}
		UIScreen.SetNextScreen(toScreen);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int nID){
		boolean ret = true;
		
		if(nID == BACK_BUTTON)
		{
			onBack();
		}
		else
			ret = false;
		
		return ret;
	}
	
}
