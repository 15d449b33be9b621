/*
 * Shows the standings of the selected championship event after a race. The event point totals of
 * six drivers are sorted from highest to lowest, and each row is matched to a player whose total
 * equals it. The back button either ends the event, once nextEventRace has reached the event's
 * race count, awarding a medal and moving to SuccesScreen or FailScreen, or returns to
 * ChampionshipScreen for the next race.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import com.dormeto.AppActivity;

import java.util.Arrays;
import java.util.Collections;

public class CareerTotalResults extends UIScreen{

	private final int NAME_TEXT = 200;
	private final int POINTS_TEXT = 207;
	private final int BACK_BUTTON = 100;

	private final int OFFSET = 7;
	
	int selectedTrack;
	
	public CareerTotalResults(){
		super();

		AppActivity.trackScreen("CareerRaceResults");		
		
		loadFromFile("/ranking_view.lrs");
		m_nModalScreen = 2;
		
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
		// Totals are gathered for driver IDs 0 to 5, a fixed six regardless of how many players
		// Engine.players holds. Integer boxes let Collections.reverseOrder sort them descending,
		// so 12, 30, 18 becomes 30, 18, 12.
		Integer[] eventTotalScores = new Integer[6];
		for(int i=0; i<eventTotalScores.length; i++)
		{
			eventTotalScores[i] = Career.getSummaryPointsForPlayer(EventScreen.selectedEvent, i);
		}

		Arrays.sort(eventTotalScores,Collections.reverseOrder());

		// The flags are per index into Engine.players, not per driver ID.
		boolean[] listed = new boolean[Engine.players.size()];
		// Row i shows the i-th highest total; only the first Engine.players.size() totals are
		// displayed.
		for(int i=0; i<Engine.players.size(); i++)
 		{
			// find the player whose event total matches this rank's score
			Kart p = null;
			// The first player not listed yet with a matching total is taken, so tied players each
			// get a row; with no match p is left as the last player.
			for(int k=0; k<Engine.players.size(); k++)
	 		{
				p = (Kart)Engine.players.elementAt(k);
				// An int is compared with an Integer element, so the array value is unboxed and
				// compared numerically.
				if(!listed[k] && Career.getSummaryPointsForPlayer(EventScreen.selectedEvent, p.getDriverID())==eventTotalScores[i])
				{
					listed[k] = true;
					break;
				}
	 		}
			
			boolean bChangeColor = false;
				if(p instanceof HumanKart){
				bChangeColor = true;
			}
 			((UIStaticText)findByID(NAME_TEXT+i+1)).SetFontID(0);
			((UIStaticText)findByID(NAME_TEXT+i+1)).setAlignment(3);
			((UIStaticText)findByID(NAME_TEXT+i+1)).setFontSize(35.0f);
			((UIStaticText)findByID(NAME_TEXT+i+1)).setText(p.getNick());
			
 			((UIStaticText)findByID(POINTS_TEXT+i+1)).SetFontID(0);
			((UIStaticText)findByID(POINTS_TEXT+i+1)).setAlignment(3);
			((UIStaticText)findByID(POINTS_TEXT+i+1)).setFontSize(35.0f);
 			if(bChangeColor)
			{
				((UIStaticText)findByID(NAME_TEXT+i+1)).SetColor(ApplicationData.colorPlayerRanking[0], ApplicationData.colorPlayerRanking[1], ApplicationData.colorPlayerRanking[2], ApplicationData.colorPlayerRanking[3]);
				((UIStaticText)findByID(POINTS_TEXT+i+1)).SetColor(ApplicationData.colorPlayerRanking[0], ApplicationData.colorPlayerRanking[1], ApplicationData.colorPlayerRanking[2], ApplicationData.colorPlayerRanking[3]);
			}
			else{
				((UIStaticText)findByID(NAME_TEXT+i+1)).SetColor(0xFF, 0xFF, 0xFF, 0xFF);
				((UIStaticText)findByID(POINTS_TEXT+i+1)).SetColor(0xFF, 0xFF, 0xFF, 0xFF);
			}
			
			// The points shown come from the sorted array, not from the matched player, so the
			// column stays in descending order.
			int score = eventTotalScores[i];
			String str = ApplicationData.defaultFont.encodeDynamicString(""+score);
			((UIStaticText)findByID(POINTS_TEXT+i+1)).setText(str);
 		}
	}

	public void onBack(){
		// The event is finished when the index of its next race has reached the number of races
		// listed for it in eventRaces.
		if(ChampionshipScreen.nextEventRace[EventScreen.selectedEvent] >= EventScreen.eventRaces.valueAt(EventScreen.selectedEvent).length)
		{
			// Medal and outcome follow driver 0's summary position: positions 0, 1, 2 set medal 1,
			// 2, 3 unless a better medal is stored; any other position keeps the stored medal and
			// leads to FailScreen.
			int myPos = Career.getSummaryPositionForPlayer(EventScreen.selectedEvent, 0);
			if(myPos==0)
				EventScreen.medals[EventScreen.selectedEvent] = EventScreen.GOLD_MEDAL;
			else if(myPos==1 && EventScreen.medals[EventScreen.selectedEvent] != EventScreen.GOLD_MEDAL)
				EventScreen.medals[EventScreen.selectedEvent] = EventScreen.SILVER_MEDAL;
			else if(myPos==2 && EventScreen.medals[EventScreen.selectedEvent] == EventScreen.NO_MEDAL)
				EventScreen.medals[EventScreen.selectedEvent] = EventScreen.BRONZE_MEDAL;
			
			//clean selected event
			ChampionshipScreen.nextEventRace[EventScreen.selectedEvent] = 0;
			
			// Resetting nextEventRace to 0 above lets the event be played again from its first
			// race.
			UIScreen toScreen;
			// Positions 3 and beyond lead to FailScreen, matching the positions that earn no medal
			// above.
			if(myPos >= 3 )
				toScreen = new FailScreen();
			else
				toScreen = new SuccesScreen();
			
			UIScreen.SetNextScreen(toScreen);
		}
		else
			UIScreen.SetNextScreen(new ChampionshipScreen());
		
		// Both branches queue the next screen before the close flag and the out-animations are
		// started.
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
