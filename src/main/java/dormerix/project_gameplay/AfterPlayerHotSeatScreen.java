package dormerix.project_gameplay;

import android.util.SparseArray;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.RankingHotSeatScreen;
import dormerix.project_gui.SetPlayersNumScreen;

/**
 * Between hot-seat runs: records the time of the player who just drove, then starts the next
 * player's run on the same track, or after the last player opens the ranking.
 */
public class AfterPlayerHotSeatScreen extends UIScreen {

	/**
	 * Race time in ms per 0-based player; RankingHotSeatScreen ranks and empties it.
	 */
	public static SparseArray<Long> results = new SparseArray<Long>();

	public AfterPlayerHotSeatScreen() {
		super();
		// The first player starts a new session, which also drops what an aborted one left.
		if (SetPlayersNumScreen.currentPlayer == 0)
			results.clear();
		results.put(SetPlayersNumScreen.currentPlayer, Engine.getLocalPlayer().totalTime);
	}

	/**
	 * Leaves on its first update as the current screen.
	 */
	@Override
	public void onUpdate(int deltaTime) {
		super.onUpdate(deltaTime);
		if (readyForClose)
			return;
		if (SetPlayersNumScreen.currentPlayer + 1 < SetPlayersNumScreen.selectedNumPlayers)
			SetNextScreen(new LoadingScreen());
		else
			SetNextScreen(new RankingHotSeatScreen());
		onBack();
	}
}
