/*
 * Runs the end of a race: on entry it stops all sounds, resets the time multiplier and, in game
 * mode 1 outside the tutorial, counts a level win when the first kart belongs to the career
 * driver. OnUpdate waits until the accumulated time passes 4.0, completes the simulation with
 * Engine.quickUpdate, then calls progressCompetition; a touch calls it at once.
 * progressCompetition picks the results screen by UserData.currentGameMode and starts closing the
 * current screen. OnLeave counts the finished race.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.CareerRaceResults;
import dormerix.project_gui.ChampionshipScreen;
import dormerix.project_gui.EventScreen;
import dormerix.project_gui.RaceTimeFailScreen;
import dormerix.project_gui.RankingScreenSinglePlayer;
import dormerix.project_gui.SetPlayersNumScreen;
import dormerix.project_gui.TimeAttackTimeScreen;

import com.dormeto.AppActivity;

public class EndCompetitionGameState implements IGameState
{
	private float elapsedTime = 0.0f;
	/**
	 * Set on the first progressCompetition call and never cleared here, not even by OnEnter, so
	 * the screen change happens once per instance.
	 */
	boolean isShowingResults = false;

	@Override
	public void OnEnter()
	{
          CGSoundSystem.StopAll();
          Engine.timeMultiplier = 1;
          if(SelectGameMode.selectedGameMode == 1)
          {
               if(CGEngine.m_nTutorialStatus == 0)
               {
                    Kart player = (Kart) Engine.players.elementAt(0);
                    // The career driver's ID is teamID*2 + driverID, so team 3, driver 1 is 7.
                    if(player.getDriverID() == Career.teamID * 2 + Career.driverID)
                    {
                         // Win counts are indexed by race.
                         Career.levelWins[Career.raceID]++;
                         if(Career.raceID != 17)
                         {
                              if(Engine.isItRaining(Career.raceID))
                              {
                              }
                              if(Career.checkSummerAchievement())
                              {
                              }
                         }
                         if(Engine.noCollisions)
                         {
                         }
                    }
                    else
                    {
                         Kart player1 = (Kart) Engine.players.elementAt(1);
                         if(player1.getDriverID() != Career.teamID * 2 + Career.driverID)
                         {
                              Kart player2 = (Kart) Engine.players.elementAt(2);
                              if(player2.getDriverID() == Career.teamID * 2 + Career.driverID)
                              {
                              }
                         }
                    }
               }
          }
          else if(SelectGameMode.selectedGameMode == 2)
          {
          }
          else if(SelectGameMode.selectedGameMode == 4)
          {
               if(CGEngine.m_nTutorialStatus == 0)
               {
               }
          }
          elapsedTime = 0.0f;  
	}

	@Override
	public void OnLeave()
	{
		Engine.timeMultiplier = 1;
          Career.racesFinished++;
	}

	@Override
	public void OnUpdate(float deltaTime)
	{
		// deltaTime accumulates from zero, which OnEnter sets.
		elapsedTime += deltaTime;
		if (elapsedTime > 4.0f) {

            // run the remaining simulation to completion
			while (!Engine.m_Engine.quickUpdate(deltaTime)) {}

			// This is reached on every later frame, but the flag makes every call after the first
			// return at once.
			progressCompetition();
        }
	}

	@Override
	public void OnDraw()
	{
		
	}

	@Override
	public void OnKeyPressed(int keyCode)
	{
		
	}

	@Override
	public void OnKeyReleased(int keyCode)
	{
		
	}

	/**
	 * A touch skips the wait and the simulation finish, and returns true whatever the coordinates.
	 */
	public boolean processTouchCommand( int x, int y )
	{
		progressCompetition();
		return true;
	}

	private void progressCompetition()
	{
		if (isShowingResults)
			return;
		isShowingResults = true;
		// The race count goes up once, before the mode is checked.
		AppActivity.instance.incrementRaceCount();
		// Mode 3 advances the selected event's next race and shows career results; mode 4 moves to
		// the next hot-seat player; mode 1 shows the failure or time screen depending on
		// isTimeAttackFaild; any other mode shows the single-player ranking.
		if (UserData.currentGameMode == 3)
		{
			ChampionshipScreen.nextEventRace[EventScreen.selectedEvent]++;

			// The next screen is set before the current one is marked for closing and starts its
			// out transitions.
			UIScreen.SetNextScreen(new CareerRaceResults());
			ApplicationData.setMainMenuMode();

			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}else if( UserData.currentGameMode == 4 )
		{
			SetPlayersNumScreen.currentPlayer++;
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen( new AfterPlayerHotSeatScreen() );
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}else
		if (UserData.currentGameMode == 1 && RaceGameState.isTimeAttackFaild)
		{
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new RaceTimeFailScreen());
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		} else if (UserData.currentGameMode == 1)
		{
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new TimeAttackTimeScreen());
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}
		else
		{
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new RankingScreenSinglePlayer());
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}
		AppActivity.instance.showLoginButton();
	}
}
