/*
 * Runs the time-attack mode twice from the main menu. The first run drives both laps in time and
 * checks the time screen and the stored best time. The second run leaves the kart standing until
 * the time runs out and checks the failure screen. It also checks that the failed run leaves the
 * stored best time unchanged.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.Driver;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeAttackTest
{
	/**
	 * Tap path from the main menu into a time-attack race; it differs from the single-race path
	 * only in the second tap, 6 instead of 7.
	 */
	private static final String TIME_ATTACK = "tap 8; tap 6; tap 7; tap 2; tap 10; tap 5";

	/** Finishing in time shows the time and keeps it as the best; standing still runs out of time. */
	@Test
	public void timeAttackFinishedInTimeOrFailed()
	{
		Driver d = Driver.atMainMenu();
		d.play(TIME_ATTACK, null);
		assertTrue(d.until(HudScreen.class, 20000));
		assertTrue(d.drive(900000));
		Kart human = Engine.getLocalPlayer();
		assertEquals(2, human.numFinishedLaps);
		// The message lists the time left, the total time and the screen, so a failure shows by
		// how much the run missed.
		assertTrue(HumanKart.getInstance().timeLeft + " " + human.totalTime + " " + Driver.describe(), HumanKart.getInstance().timeLeft > 0);
		assertTrue(d.until(TimeAttackTimeScreen.class, 10000));
		assertTrue(Driver.describe(), Driver.describe().contains(Utils.formatTimeAsc(human.totalTime)));
		int track = SelectTrack.selectedTrack;
		// Wiped in memory first, so the equality below can only pass if the best time was saved to
		// storage.
		Career.trackBestTimes[track] = Long.MAX_VALUE;
		Career.readFromStore();
		assertEquals(human.totalTime, Career.trackBestTimes[track]);
		d.tap(106);
		assertTrue(d.until(MainMenuScreen.class, 5000));

		d.play(TIME_ATTACK, null);
		assertTrue(d.until(HudScreen.class, 20000));
		// No driving here, so waiting up to 60 s lets the time-attack clock reach zero.
		assertTrue(d.until(RaceTimeFailScreen.class, 60000));
		assertTrue(HumanKart.getInstance().timeLeft <= 0);
		String failed = ApplicationData.lp.getTranslatedString(Options.languageID, "TIME_ATTACK_FAILED");
		assertTrue(Driver.describe(), Driver.describe().contains(failed));
		// track and human still refer to the first run, so the failed run must not have replaced
		// its best time.
		assertEquals(human.totalTime, Career.trackBestTimes[track]);
		d.tap(106);
		assertTrue(d.until(MainMenuScreen.class, 5000));
	}
}
