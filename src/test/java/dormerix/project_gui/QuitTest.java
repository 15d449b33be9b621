package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core_gui.Driver;
import dormerix.system.Options;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuitTest
{
	@After
	public void noExit()
	{
		// onDestroy would end the JVM after a quit
		ApplicationData.m_bDestroyApp = false;
	}

	/**
	 * The back key on the main menu leaves the app; opened again, the menu's back button asks,
	 * No keeps the game, Yes finishes it with the options saved.
	 */
	@Test
	public void backKeyLeavesAndBackButtonQuitsAfterConfirmation()
	{
		Driver first = Driver.atMainMenu();
		first.back();
		assertTrue(first.activity.isFinishing());
		first.controller.pause().stop().destroy();

		Driver d = Driver.atMainMenu();
		assertFalse(d.activity.isFinishing());
		d.play("tap 7; tap 5; tap 100; tap 100", null);
		assertTrue(Driver.screen() instanceof AbortApplicationScreen);
		d.tap(105);
		assertTrue(Driver.screen() instanceof MainMenuScreen);
		assertFalse(d.activity.isFinishing());

		d.play("tap 100; tap 106", null);
		assertTrue(d.activity.isFinishing());
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		Options.inputDevice = Options.TOUCH_DEVICE;
		Options.readConfigurationFromStore();
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
	}
}
