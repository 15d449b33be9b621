/*
 * Sets up a three-player hot-seat race, drives each player's single lap in turn, and checks that
 * the ranking screen lists the recorded times from fastest to slowest. Between turns a loading
 * screen shows, and after the last turn the ranking leads back to the main menu.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.Utils;
import dormerix.core_gui.Driver;
import dormerix.project_gameplay.AfterPlayerHotSeatScreen;
import dormerix.project_gameplay.Engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotSeatTest
{
	/** Three players drive a lap each on the same track in turn; the ranking orders their times. */
	@Test
	public void hotSeatRanksThePlayersTimes()
	{
		Driver d = Driver.atMainMenu();
		// This tap sequence chooses three players, as the next assert confirms.
		d.play("tap 8; tap 5; tap 9; tap 7; tap 10; tap 5", null);
		assertEquals(3, SetPlayersNumScreen.selectedNumPlayers);
		List<Long> times = new ArrayList<Long>();
		for (int player = 0; player < 3; player++)
		{
			assertTrue(d.until(HudScreen.class, 20000));
			// currentPlayer reads one below the loop index while that player drives, so the first
			// driver sees -1.
			assertEquals(player - 1, SetPlayersNumScreen.currentPlayer);
			assertTrue(d.drive(900000));
			// A hot-seat race is a single lap.
			assertEquals(1, Engine.getLocalPlayer().numFinishedLaps);
			times.add(Engine.getLocalPlayer().totalTime);
			if (player < 2)
				assertTrue(d.until(LoadingScreen.class, 10000));
		}
		assertTrue(d.until(RankingHotSeatScreen.class, 10000));
		// Sorted ascending so that the fastest time matches row 208, formatted as formatTimeAsc
		// shows it.
		Collections.sort(times);
		for (int rank = 0; rank < 3; rank++)
			assertEquals(Utils.formatTimeAsc(times.get(rank)), Driver.text(208 + rank));
		// The per-player results list is empty by the time the ranking is shown.
		assertEquals(0, AfterPlayerHotSeatScreen.results.size());
		d.tap(100);
		assertTrue(d.until(MainMenuScreen.class, 5000));
	}
}
