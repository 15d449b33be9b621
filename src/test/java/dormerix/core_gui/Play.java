package dormerix.core_gui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app, runs until the main menu shows, then plays the
 * commands of -Dplay="..." and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play()
	{
		Driver d = Driver.atMainMenu();
		System.out.print(Driver.describe());
		d.play(System.getProperty("play", ""), System.out);
	}
}
