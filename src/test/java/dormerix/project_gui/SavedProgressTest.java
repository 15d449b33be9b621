package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormeto.util.IabHelper;

import dormerix.core.Utils;
import dormerix.core_gui.Driver;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedProgressTest
{
	/**
	 * A race (best time, tutorial pop-ups seen), tilt steering and the unlocks of a purchase are
	 * saved as the app saves them, on the race's end, the purchase and the app's pause; a new
	 * start of the app, from what a new process holds, loads them back through its own start.
	 */
	@Test
	public void progressSurvivesANewStart() throws Exception
	{
		Driver d = Driver.atMainMenu();
		d.play("tap 8; tap 7; tap 7; tap 2; tap 10; tap 5", null);
		assertTrue(d.until(HudScreen.class, 20000));
		assertTrue(d.drive(900000));
		assertTrue(d.until(RankingScreenSinglePlayer.class, 10000));
		long best = Career.trackBestTimes[0];
		boolean nitroTipSeen = HudScreen.isShowed;
		assertTrue(best < Long.MAX_VALUE && HudScreen.isShowedControls);
		d.play("tap 100; tap 7; tap 5; tap 100; tap 16", null);
		IabHelper.paid = true;
		d.tap(17);
		IabHelper.paid = false;
		d.controller.pause().stop();

		// what a new process holds before the game starts
		Career.resetAll();
		Options.inputDevice = Options.TOUCH_DEVICE;
		Options.languageID = -1;
		HudScreen.isShowed = HudScreen.isShowedControls = false;
		Driver again = Driver.newProcess();
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		assertEquals(best, Career.trackBestTimes[0]);
		assertEquals(nitroTipSeen, HudScreen.isShowed);
		assertTrue(HudScreen.isShowedControls);
		assertEquals(2, Career.dificultyLevelAvailable);
		assertTrue(Career.isTrackAvailable[18] && Career.isKartAvailable[4]);
		again.play("tap 8; tap 7; tap 6; tap 2; tap 10", null);
		assertTrue(Driver.describe(), Driver.text(202).endsWith(", " + Utils.formatTimeAsc(best)));
	}
}
