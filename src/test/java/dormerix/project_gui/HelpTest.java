/*
 * Opens the help screen from the main menu and from the pause menu during a race, and checks that
 * button 100 or the back key returns to the menu that opened it.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core_gui.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest
{
	/** The help text, opened from the main menu and from the pause menu, goes back where it came from. */
	@Test
	public void helpReturnsToTheMenuThatOpenedIt()
	{
		Driver d = Driver.atMainMenu();
		// The expected help text comes from the HELP_ANDROID key, read through PauseTest.text.
		String help = PauseTest.text("HELP_ANDROID");
		d.tap(6);
		assertTrue(Driver.screen() instanceof HelpScreen);
		assertEquals(help, Driver.text(201));
		d.tap(100);
		assertTrue(Driver.screen() instanceof MainMenuScreen);
		d.tap(6);
		d.back();
		assertTrue(Driver.screen() instanceof MainMenuScreen);

		// This tap sequence leads from the main menu into a single race.
		d.play("tap 8; tap 7; tap 7; tap 2; tap 10; tap 5", null);
		assertTrue(d.until(HudScreen.class, 20000));
		// Button 100 on the HUD opens the pause menu, and button 6 there opens help.
		d.play("tap 100; tap 6", null);
		assertTrue(Driver.screen() instanceof HelpScreen);
		assertEquals(help, Driver.text(201));
		d.tap(100);
		assertTrue(Driver.screen() instanceof PauseMenu);
		// Back from the pause menu returns to the race HUD.
		d.back();
		assertTrue(Driver.screen() instanceof HudScreen);
	}
}
