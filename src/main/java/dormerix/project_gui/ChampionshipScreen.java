/*
 * Shows the next race of the selected event and lets the player start it, change vehicle, open the
 * leaderboard or go back. The constructor marks the career as begun and saves it, loads the layout
 * and sets game mode 1. It then resolves the race id from EventScreen.eventRaces and the per-event
 * cursor in nextEventRace, and fills the labels from it. The touch handler hands that same race id
 * to SelectTrack before the loading screen. Screens share state through static fields of Career,
 * EventScreen and SelectTrack, so EventScreen must have filled eventRaces and selectedEvent before
 * this screen is built.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import com.dormerix.jetskiracing2.R;
import com.dormeto.AppActivity;
import com.dormeto.LeaderboardsResult;

public class ChampionshipScreen extends UIScreen{

	/**
	 * One race cursor per event, indexed by EventScreen.selectedEvent (0..3).
	 * ContinueOrNewCareerScreen zeroes all four for a new career, and this screen sets one back to
	 * 0 when it runs past the end of its event.
	 */
	public static int[] nextEventRace = new int[4];
	
	private final int SELECT_VEHICLE_TEXT = 203;
	private final int TRACK_NAME = 205;
	private final int RANKING_TEXT = 202;
	private final int PLAY_TEXT = 201;
	private final int CAREER_TEXT = 200;
	private final int WORLD_TEXT = 204;
	private final int TRACK_LENGTH_TEXT = 206;
	private final int MONEY_TEXT = 207;
	private final int IMG_RACE_ID = 300;
	
	private final int SELECT_VEHICLE_BUTTON = 8;
	private final int RACE_BUTTON = 7;
	private final int RANKING_BUTTON = 6;
	private final int UPGRADE_BUTTON = 6;
	private final int NO_NAME_BUTTON = 5;
	private final int BACK_BUTTON = 100;

	
	public ChampionshipScreen()
	{
		
		
		AppActivity.trackScreen("ChampionshipScreen");
	
		// The begun flag is saved right away, so ContinueOrNewCareerScreen offers "continue" from
		// then on.
		Career.isCareerBegined = true;
		Career.writeToStore();
		
		loadFromFile("/champ_screen_2_view.lrs");
		
		SelectGameMode.selectedGameMode = 1;
		
		try
		{
			// valueAt is positional, and the keys 5..8 are ascending, so position 0..3 is event
			// 1..4. Example: selectedEvent 1 with cursor 2 picks event2[2], so raceID is 3.
			Career.raceID = EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace[EventScreen.selectedEvent]];
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			// past the last race of the event: start it over
			nextEventRace[EventScreen.selectedEvent] = 0;
			// Index 0 exists in every event array, so this retry cannot throw again.
			Career.raceID = EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace[EventScreen.selectedEvent]];
		}
		
		((UIStaticText)findByID(PLAY_TEXT)).SetFontID(0);
		((UIStaticText)findByID(PLAY_TEXT)).setAlignment(3);
		((UIStaticText)findByID(PLAY_TEXT)).setFontSize(35);
		((UIStaticText)findByID(PLAY_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY"));
		
		((UIStaticText)findByID(SELECT_VEHICLE_TEXT)).SetFontID(0);
		((UIStaticText)findByID(SELECT_VEHICLE_TEXT)).setAlignment(3);
		((UIStaticText)findByID(SELECT_VEHICLE_TEXT)).setFontSize(35);
		((UIStaticText)findByID(SELECT_VEHICLE_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HEADER_SELVEHICLE"));
		
		((UIStaticText)findByID(MONEY_TEXT)).SetFontID(0);
		((UIStaticText)findByID(MONEY_TEXT)).setAlignment(3);
		((UIStaticText)findByID(MONEY_TEXT)).setFontSize(35);
		((UIStaticText)findByID(MONEY_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("$ " +Career.points));

	
		
		((UIStaticText)findByID(RANKING_TEXT)).SetFontID(0);
		((UIStaticText)findByID(RANKING_TEXT)).setAlignment(3);
		((UIStaticText)findByID(RANKING_TEXT)).setFontSize(35);
		((UIStaticText)findByID(RANKING_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_RANKING"));
		((UIStaticText)findByID(RANKING_TEXT)).setVisible(false);
		
		((UIButton)findByID(UPGRADE_BUTTON)).setVisible(false);
		
		((UIStaticText)findByID(CAREER_TEXT)).SetFontID(0);
		((UIStaticText)findByID(CAREER_TEXT)).setAlignment(3);
		((UIStaticText)findByID(CAREER_TEXT)).setFontSize(35);
		((UIStaticText)findByID(CAREER_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_SCREEN_HEADER"));
		
		
		String racesLeft=new String();
		// Picks an environment label by race id: below 4 is the first, 4..7 the second, 8 and up
		// the third. Example: raceID 5 gives ID_ENV_2.
		if(Career.raceID<4)
		{
			racesLeft = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_1");
		}
		else if (Career.raceID<8)
		{
			racesLeft = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_2");
		}
		else
		{
			racesLeft = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_3");
		}
		
		racesLeft="";
		
		((UIStaticText)findByID(WORLD_TEXT)).SetFontID(0);
		((UIStaticText)findByID(WORLD_TEXT)).setAlignment(3);
		((UIStaticText)findByID(WORLD_TEXT)).setFontSize(35);
		((UIStaticText)findByID(WORLD_TEXT)).setText((racesLeft));
		
		((UIStaticText)findByID(TRACK_NAME)).SetFontID(0);
		((UIStaticText)findByID(TRACK_NAME)).setAlignment(3);
		((UIStaticText)findByID(TRACK_NAME)).setFontSize(35);
		((UIStaticText)findByID(TRACK_NAME)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_RACE") + (ApplicationData.defaultFont.encodeDynamicString(new String((nextEventRace[EventScreen.selectedEvent]+1) + "/" + EventScreen.numRaces[EventScreen.selectedEvent]))));
		
		((UIStaticText)findByID(TRACK_LENGTH_TEXT)).SetFontID(0);
		((UIStaticText)findByID(TRACK_LENGTH_TEXT)).setAlignment(3);
		((UIStaticText)findByID(TRACK_LENGTH_TEXT)).setFontSize(35);
		((UIStaticText)findByID(TRACK_LENGTH_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACK_LENGTH") + ApplicationData.defaultFont.encodeDynamicString(new String(SelectTrackScreen.trackLengths[Career.raceID]+"")));
		
		// The race image is set only when the layout has element 300, and it uses the same race id
		// resolved above as its index into trIms.
		if(this.findByID(IMG_RACE_ID)!=null)
			((UIImage)this.findByID(IMG_RACE_ID)).setTexture(SelectTrackScreen.trIms[EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace[EventScreen.selectedEvent]]]);
		
		
		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}
	
	
	@Override
	public void onBack() {
		
		// A fresh EventScreen is built, so lock states and medal images are read again from Career
		// and EventScreen.medals.
		UIScreen.SetNextScreen(new EventScreen());
		// Every exit from this screen follows the same order: choose the next screen, flag
		// readyForClose, then start the outgoing transition and animation.
		readyForClose = true;
		
		StartTransitionOut();
		StartAnimationOut();
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		// Only the back branch sets this to true; the race, vehicle and ranking branches act but
		// leave it false.
		boolean bSuccess = false;
		
		if(nID == BACK_BUTTON)
		{
			onBack();
			bSuccess = true;
		}
		else
			if(nID == RACE_BUTTON)
			{
				AppActivity.trackButton(this.getClass().getSimpleName(), "race button");
				// Uses the same event and cursor lookup as the constructor, so the track matches
				// Career.raceID unless the cursor changed in between.
				SelectTrack.selectedTrack = EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace[EventScreen.selectedEvent]];
				UIScreen.SetNextScreen(new LoadingScreen());
				Log.i("SelectedTrack: ", "" + SelectTrack.selectedTrack);
	
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			else if(nID == SELECT_VEHICLE_BUTTON)
			{
				AppActivity.trackButton(this.getClass().getSimpleName(), "select vehicle button");
				UIScreen.SetNextScreen(new SelectVehicleScreen());
				// Records this screen as the parent of the vehicle screen.
				UIScreen.GetNextScreen().setParent(this);
	
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			else if(nID == RANKING_BUTTON)
			{
				// Any result other than SUCCESS opens an error screen, with text chosen by
				// LeaderboardsResult. Only SUCCESS shows the leaderboard; this screen stays open.
				final int retCode = AppActivity.instance.checkLeaderboards();
				if(retCode != LeaderboardsResult.SUCCESS)
				{
					UIScreen.SetNextScreen(new LeaderboardsErrorScreen(LeaderboardsResult.getErrorTextId(retCode)));
                    UIScreen.GetNextScreen().setParent(this);
                    // The menu sound plays only on the error path; on success the leaderboard
                    // opens without closing this screen.
                    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

				    readyForClose = true;

				    StartTransitionOut();
				    StartAnimationOut();
				} else {
				    AppActivity.trackButton(this.getClass().getSimpleName(), "ranking button");
				    AppActivity.instance.showLeaderBoard(AppActivity.instance.getString(R.string.mainLeaderboardId));
				}
	
		
			}
		
		return bSuccess;
	}
}
