/*
 * Boots the app under Robolectric through a Driver and follows the launch from the first logo to
 * the main menu. It then checks that the menu's buttons show translated texts and that the
 * language picker labels each of its buttons with that language's name.
 */
package dormerix.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.project_gui.LanguageScreen;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.Logo2Screen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/** The launcher comes up through the logos and the splash to the main menu with its texts. */
	@Test
	public void startReachesTheMainMenu()
	{
		// A new Driver starts on the first logo; each until call steps the app until the named
		// screen shows or its budget runs out, and the test fails on a false return.
		Driver d = new Driver();
		assertTrue(Driver.screen() instanceof Logo1Screen);
		assertTrue(d.until(Logo2Screen.class, 10000));
		assertTrue(d.until(SplashScreen.class, 10000));
		assertTrue(d.until(MainMenuScreen.class, 30000));
		assertTrue(ApplicationData.game != null);
		String menu = Driver.describe();
		for (String key : new String[] { "ID_PLAY", "ID_OPTIONS", "ID_HELP" })
		{
			String text = ApplicationData.lp.getTranslatedString(Options.languageID, key);
			// A translation equal to its key is rejected, and the text must appear on its own
			// described line as ': text' followed by a newline.
			assertTrue(menu, !text.equals(key) && menu.contains(": " + text + "\n"));
		}
		assertEquals("Play", ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY"));

		// the first-run language picker names the language of each button (languageID 0 to 5)
		LanguageScreen languages = new LanguageScreen();
		// Buttons 201 to 206 follow this array's order, so language i is read from ID 201 + i;
		// reordering either side breaks the match.
		String[] names = { "ENGLISH", "FRENCH", "GERMAN", "ITALIAN", "SPANISH", "PORTUGUESE" };
		for (int i = 0; i < names.length; i++)
			assertEquals(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_" + names[i]),
					((UIStaticText) languages.findByID(201 + i)).text);
	}
}
