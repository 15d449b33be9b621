package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.preference.PreferenceManager;

import com.dormeto.AppActivity;
import com.dormeto.util.IabHelper;

import dormerix.core_gui.Driver;
import dormerix.project_gameplay.Career;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccountManager;

@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
	@After
	public void unpaid()
	{
		IabHelper.paid = false;
	}

	/**
	 * The shop and the locked difficulty, jet ski and track start a purchase that the store
	 * answers unpaid: nothing unlocks and the game goes on to a race. Paid, remove ads only turns
	 * the ads off, and unlock all (from a locked track) opens everything and keeps it; a new start
	 * grants what the device's account bought.
	 */
	@Test
	public void lockedItemsAndShopBuyOnlyWhenTheStorePays()
	{
		Driver d = Driver.atMainMenu();

		d.play("tap 16; tap 17; tap 16", null);
		assertTrue(Driver.screen() instanceof ShopScreen);
		assertLocked();
		d.play("tap 100; tap 8; tap 7; tap 8; tap 6", null);
		assertTrue(Driver.screen() instanceof SelectDificultyLevel);
		d.play("tap 7; tap 50; tap 2", null);
		assertTrue(Driver.screen() instanceof SelectVehicleScreen);
		d.play("tap 51; tap 2; tap 10; tap 101; tap 5", null);
		assertTrue(Driver.screen() instanceof SelectTrackScreen);
		assertLocked();

		// paid: remove ads alone keeps the items locked
		IabHelper.paid = true;
		d.play("tap 102; tap 100; tap 100; tap 100; tap 16; tap 16", null);
		assertFalse(AppActivity.SHOW_ADS);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(d.activity).getBoolean("show ads", true));
		assertTrue(AppActivity.isShopButtonActive());
		assertEquals(0, Career.dificultyLevelAvailable);

		// paid: the locked track's purchase unlocks everything, stored, and turns the shop button off
		d.play("tap 100; tap 8; tap 7; tap 7; tap 2; tap 10; tap 101; tap 5", null);
		for (int i = 0; i < Career.NR_OF_TRACKS; i++)
			assertTrue(Career.isTrackAvailable[i]);
		for (int i = 0; i < Career.NUM_KARTS; i++)
			assertTrue(Career.isKartAvailable[i]);
		assertEquals(2, Career.dificultyLevelAvailable);
		assertFalse(AppActivity.isShopButtonActive());
		Career.resetAll();
		Career.readFromStore();
		assertTrue(Career.isTrackAvailable[18] && Career.isKartAvailable[4]);
		assertEquals(2, Career.dificultyLevelAvailable);

		d.tap(5);
		assertTrue(d.until(HudScreen.class, 20000));

		// a new start asks the store what was bought: it counts for the buyer's account alone
		Career.resetAll();
		ShadowAccountManager accounts = shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()));
		accounts.removeAllAccounts();
		accounts.addAccount(new Account("other@example.com", "com.google"));
		Robolectric.buildActivity(AppActivity.class).create();
		assertFalse(Career.isTrackAvailable[18]);
		accounts.removeAllAccounts();
		accounts.addAccount(Driver.ACCOUNT);
		Robolectric.buildActivity(AppActivity.class).create();
		assertTrue(Career.isTrackAvailable[18]);
	}

	private static void assertLocked()
	{
		assertEquals(0, Career.dificultyLevelAvailable);
		for (int i = 1; i < 5; i++)
			assertFalse(Career.isKartAvailable[i]);
		for (int i = 1; i < Career.NR_OF_TRACKS; i++)
			assertFalse(Career.isTrackAvailable[i]);
		assertTrue(AppActivity.SHOW_ADS);
		assertTrue(AppActivity.isShopButtonActive());
	}
}
