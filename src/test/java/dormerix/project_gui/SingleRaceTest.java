package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core_gui.Driver;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleRaceTest
{
	/** Play, single race, easy, first jet ski, first world and track: two laps against the bots. */
	@Test
	public void singleRaceEndsInTheRaceOrderAndKeepsTheBestTime()
	{
		Driver d = Driver.atMainMenu();
		d.play("tap 8; tap 7; tap 7; tap 2; tap 10; tap 5", null);
		assertTrue(d.until(HudScreen.class, 20000));
		assertTrue(d.drive(900000));
		Kart human = Engine.getLocalPlayer();
		assertEquals(2, human.numFinishedLaps);
		// the bots' laps are counted too: the leading bots are past their first lap
		assertTrue(((Kart) Engine.players.elementAt(1)).numFinishedLaps >= 1);
		assertTrue(d.until(RankingScreenSinglePlayer.class, 10000));

		// the six rows list the karts by their times, the human's among them
		String table = Driver.describe();
		long previous = 0;
		for (int row = 0; row < 6; row++)
		{
			long time = parse(Driver.text(208 + row));
			assertTrue(table, time >= previous);
			previous = time;
		}
		assertTrue(table, table.contains(dormerix.core.Utils.formatTimeAsc(human.totalTime)));

		int track = SelectTrack.selectedTrack;
		assertEquals(human.totalTime, Career.trackBestTimes[track]);
		Career.trackBestTimes[track] = Long.MAX_VALUE;
		Career.readFromStore();
		assertEquals(human.totalTime, Career.trackBestTimes[track]);

		// a race of fewer jet skis (the tutorial's two) fills the rows below them with placeholders
		Engine.players.setSize(2);
		UIScreen.SetCurrentScreen(new RankingScreenSinglePlayer());
		assertEquals(ApplicationData.defaultFont.encodeDynamicString("Player 203"), Driver.text(203));

		d.tap(100);
		assertTrue(d.until(MainMenuScreen.class, 5000));
	}

	static long parse(String time)
	{
		String[] p = time.split("[:.]");
		return Long.parseLong(p[0]) * 60000 + Long.parseLong(p[1]) * 1000 + Long.parseLong(p[2]) * 10;
	}
}
