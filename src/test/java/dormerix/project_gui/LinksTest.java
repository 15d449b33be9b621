package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dormeto.BannerHelper;

import dormerix.core_gui.Driver;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksTest
{
	/**
	 * Facebook, more games and the banner open the browser on their address and the menu stays;
	 * every banner, in the menu and the shop, opens the store page of the game it shows, also
	 * after the banners have turned.
	 */
	@Test
	public void linksOpenTheBrowserOnTheirAddress() throws Exception
	{
		Driver d = Driver.atMainMenu();
		assertEquals("https://www.facebook.com/Sample.studio", opened(d, 10));
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", opened(d, 15));
		assertTrue(Driver.screen() instanceof MainMenuScreen);

		Field urls = BannerHelper.class.getDeclaredField("BANNER_URLS");
		urls.setAccessible(true);
		String[] addresses = (String[]) urls.get(null);
		boolean[] seen = new boolean[addresses.length];
		for (int visit = 0; visit < 2; visit++)
		{
			int n = bannerShown(18);
			assertEquals(addresses[n - 1], opened(d, 18));
			seen[n - 1] = true;
			d.tap(16);
			for (int id = 200; id <= 202; id++)
			{
				n = bannerShown(id);
				assertEquals(addresses[n - 1], opened(d, id));
				seen[n - 1] = true;
			}
			d.tap(100);
			assertTrue(Driver.screen() instanceof MainMenuScreen);
		}
		for (boolean s : seen)
			assertTrue(s);
	}

	private static String opened(Driver d, int id)
	{
		d.tap(id);
		Intent i = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	/** The number N of the banner image /menu/banerN.png that button id shows. */
	private static int bannerShown(int id) throws Exception
	{
		Method find = UIScreen.class.getDeclaredMethod("findByID", int.class);
		Field textures = UIButton.class.getDeclaredField("textures");
		find.setAccessible(true);
		textures.setAccessible(true);
		String name = ((CGTexture[]) textures.get(find.invoke(Driver.screen(), id)))[0].GetName();
		assertTrue(name, name.matches("/menu/baner[1-5]\\.png"));
		return name.charAt(11) - '0';
	}
}
