/*
 * Starts a single race, then checks each pause-menu path in turn: the back key pausing and
 * resuming, the options without the reset, restart and leaving to the main menu. Before pausing,
 * it records the kart's start position and lap count so the restart can be compared with them. The
 * static helper text gives a translated string in the current language and is also used by
 * OptionsTest.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core_gui.Driver;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.LightsSemaphore;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	/**
	 * In a single race the back key and the HUD's pause button stop the race; resume and the back
	 * key go on with it, options open without the reset, restart starts it again from the lights,
	 * and main menu leaves it only after the confirmation. Help from the pause menu: HelpTest.
	 */
	@Test
	public void pauseMenuResumesRestartsOpensOptionsAndAborts()
	{
		Driver d = Driver.atMainMenu();
		d.play("tap 8; tap 7; tap 7; tap 2; tap 10; tap 5", null);
		assertTrue(d.until(HudScreen.class, 20000));
		// Taken as soon as the HUD appears, so restart must put the kart back on this exact
		// position.
		float[] start = Engine.getLocalPlayer().getPos().clone();
		int laps = Engine.getLocalPlayer().numFinishedLaps;
		assertTrue(d.until(FirstNitroFilledScreen.class, 10000));
		d.tap(200);
		d.waitMs(1000);

		d.back();
		assertTrue(Driver.screen() instanceof PauseMenu);
		Kart kart = Engine.getLocalPlayer();
		long time = Engine.m_Engine.m_nCurrentTime;
		float[] pos = kart.getPos().clone();
		d.waitMs(1000);
		// While paused, the engine clock and the kart's position must not move during a full
		// second.
		assertEquals(time, Engine.m_Engine.m_nCurrentTime);
		assertArrayEquals(pos, kart.getPos(), 0);
		d.back();
		assertTrue(Driver.screen() instanceof HudScreen);
		d.waitMs(4000);
		// After resuming, both the clock and the x coordinate must have changed within 4 s.
		assertTrue(Engine.m_Engine.m_nCurrentTime > time && kart.getPos()[0] != pos[0]);

		d.play("tap 100; tap 7", null);
		assertTrue(Driver.screen() instanceof OptionsScreen);
		assertFalse(Driver.describe().contains(text("ID_OPTIONS_RESET")));
		// Matches an id of 7 in the described button list, so the reset button must be absent, not
		// just unlabelled.
		assertFalse(Driver.describe().matches("(?s).*buttons:.* 7[ (\n].*"));
		d.tap(100);
		assertTrue(Driver.screen() instanceof PauseMenu);

		d.tap(5);
		assertTrue(Driver.screen() instanceof HudScreen);
		// Neither paused nor past the lights, so the restarted race begins again from the
		// countdown.
		assertFalse(CGEngine.m_bPause || LightsSemaphore.isStarted);
		assertArrayEquals(start, Engine.getLocalPlayer().getPos(), 0);
		assertEquals(laps, Engine.getLocalPlayer().numFinishedLaps);

		// Button 4 asks for confirmation; the back key and 105 both keep the race, and only 106
		// leaves it.
		d.play("tap 100; tap 4; back", null);
		assertTrue(Driver.screen() instanceof PauseMenu);
		d.play("tap 4; tap 105", null);
		assertTrue(Driver.screen() instanceof PauseMenu);
		d.play("tap 4; tap 106", null);
		assertTrue(Driver.screen() instanceof MainMenuScreen);
		assertFalse(CGEngine.m_bGameActive || CGEngine.m_bPause);
	}

	static String text(String key)
	{
		return ApplicationData.lp.getTranslatedString(Options.languageID, key);
	}
}
