/*
 * Runs the vehicle picker: the player cycles through five vehicles, locked ones show an overlay,
 * and stat bars are sized from the shown kart's Career stats. In championship mode
 * (selectedGameMode 1) points can also be spent on upgrades. The constructor loads textures and
 * layout, then records each stat image's original geometry so updateParams can rescale from it on
 * every call. Arrow taps change currentIcon, then call updateImages (texture, lock state,
 * selectedVehicle) and updateParams (bars, upgrade overlay, cost, points). The static uprLevel and
 * selectedVehicle outlive each screen instance.
 */
package dormerix.project_gui;

import android.util.Log;
import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;

import com.dormeto.AppActivity;

public class SelectVehicleScreen extends UIScreen
{
	/**
	 * IDs of text controls in the layout loaded from /select_vehicle.lrs; findByID results are
	 * cast to UIStaticText, so each ID must name a text control there.
	 */
	private static final int HEADER_TEXT = 200;
	private static final int ACC_TEXT = 201;
	private static final int VMAX_TEXT = 202;
	private static final int HANDLING_TEXT = 203;
	private static final int UPGRADE_COST_TEXT = 207;
	private static final int TOTAL_POINTS_TEXT = 208;
	private static final int UNLOCK_TEXT = 209;
	/**
	 * Bounds driverTex, vehicleTex and uprLevel, and the range 0 to 4 that currentIcon wraps
	 * within.
	 */
	protected static final int MAX_DRIVERS = 5;
	private static boolean isChamp = false;
	/**
	 * Upgrade count per vehicle, from 0 to 4; onPlusButton raises it and updateParams maps it to
	 * imVBar[level - 1], so 1 shows the 25% texture and 4 the full one.
	 */
	public static int[] uprLevel = new int[MAX_DRIVERS];

	public SelectVehicleScreen()
	{
		for (int i = 0; i < MAX_DRIVERS; i++)
		{
			driverTex[i] = TextureManager.CreateTexture("/menu/driver_" + Integer.toString(i + 1) + ".png");
		}
		for (int i = 0; i < MAX_DRIVERS; i++)
		{
			vehicleTex[i] = TextureManager.CreateTexture("/menu/jestski_" + Integer.toString(i + 1) + ".png");
		}

		AppActivity.trackScreen("SelectVehicleScreen");

		// The layout must load before any findByID call, since every control looked up below comes
		// from it.
		loadFromFile("/select_vehicle.lrs");

		m_nModalScreen = 2;

		// Opens on the kart last committed to Career.currentKart; updateImages then copies it into
		// selectedVehicle.
		currentIcon = Career.currentKart;
		imgVehicle = (UIImage) findByID(IMAGE_VEHICLE);
		imgLocked = (UIImage) findByID(IMAGE_LOCKED);

		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);
		updateImages();
		SetTransition(eTransitionType_None, eTransitionType_None, 200);

		((UIStaticText) findByID(HEADER_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "TID_HEADER_SELVEHICLE"));

		((UIStaticText) findByID(TOTAL_POINTS_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString(""
				+ Career.points));

		((UIStaticText) findByID(TOTAL_POINTS_TEXT)).setAlignment(6);

		// Upgrade-related controls, including the ones with IDs 555 and 3, are shown only in mode
		// 1.
		isChamp = (SelectGameMode.selectedGameMode == 1);
		findByID(UPGRADE_COST_TEXT).setVisible(isChamp);
		findByID(PLUS_BUTTON).setVisible(isChamp);
		findByID(TOTAL_POINTS_TEXT).setVisible(isChamp);
		findByID(555).setVisible(isChamp);
		findByID(3).setVisible(isChamp);

		// selectedVehicle was set by updateImages above, so this is the cost for the kart on
		// screen.
		int upgradeCost = Career.getUpgradeCost(selectedVehicle, 0);

		// The raw cost is compared before the clamp below; updateParams at the end of the
		// constructor sets the button's active state again.
		if (Career.points < upgradeCost)
			findByID(PLUS_BUTTON).setActive(false);

		// A negative cost is shown as 0 here; updateParams hides the cost text instead when the
		// cost is negative.
		if (upgradeCost < 0)
			upgradeCost = 0;

		((UIStaticText) findByID(UPGRADE_COST_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString(""
				+ upgradeCost));
		((UIStaticText) findByID(ACC_TEXT)).SetFontID(0);
		((UIStaticText) findByID(ACC_TEXT)).setAlignment(3);
		((UIStaticText) findByID(ACC_TEXT)).setFontSize(30.0f);
		((UIStaticText) findByID(ACC_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "TID_VEHICLE_ACCELERATION"));

		((UIStaticText) findByID(HANDLING_TEXT)).SetFontID(0);
		((UIStaticText) findByID(HANDLING_TEXT)).setAlignment(3);
		((UIStaticText) findByID(HANDLING_TEXT)).setFontSize(30.0f);
		((UIStaticText) findByID(HANDLING_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "TID_VEHICLE_HANDLING"));

		((UIStaticText) findByID(VMAX_TEXT)).SetFontID(0);
		((UIStaticText) findByID(VMAX_TEXT)).setAlignment(3);
		((UIStaticText) findByID(VMAX_TEXT)).setFontSize(30.0f);
		((UIStaticText) findByID(VMAX_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				dormerix.system.Options.languageID, "TID_VEHICLE_MAX_SPEED"));

		UIStaticText unlockText = ((UIStaticText) findByID(UNLOCK_TEXT));
		unlockText.SetFontID(0);
		unlockText.setAlignment(3);
		unlockText.setFontSize(30.0f);
		// The unlock hint hides once Career.isKartAvailable(9) returns true.
		if (Career.isKartAvailable(9))
			unlockText.setVisible(false);
		paramIm1 = (UIImage) findByID(PARAM_IM1);
		paramIm2 = (UIImage) findByID(PARAM_IM2);
		paramIm3 = (UIImage) findByID(PARAM_IM3);
		paramIm4 = (UIImage) findByID(PARAM_IM4);
		// The untouched geometry of each stat image is stored by control ID before any resize, so
		// updateParams always scales from the original width and repeated calls do not shrink bars
		// further.
		lefts.append(PARAM_IM1, paramIm1.getLeft());
		lefts.append(PARAM_IM2, paramIm2.getLeft());
		lefts.append(PARAM_IM3, paramIm3.getLeft());
		lefts.append(PARAM_IM4, paramIm4.getLeft());

		tops.append(PARAM_IM1, paramIm1.getTop());
		tops.append(PARAM_IM2, paramIm2.getTop());
		tops.append(PARAM_IM3, paramIm3.getTop());
		tops.append(PARAM_IM4, paramIm4.getTop());

		widths.append(PARAM_IM1, paramIm1.getWidth());
		widths.append(PARAM_IM2, paramIm2.getWidth());
		widths.append(PARAM_IM3, paramIm3.getWidth());
		widths.append(PARAM_IM4, paramIm4.getWidth());

		heights.append(PARAM_IM1, paramIm1.getHeight());
		heights.append(PARAM_IM2, paramIm2.getHeight());
		heights.append(PARAM_IM3, paramIm3.getHeight());
		heights.append(PARAM_IM4, paramIm4.getHeight());

		paramIm1.isBar = true;
		paramIm2.isBar = true;
		paramIm3.isBar = true;
		// Must run after the geometry is recorded, because it reads lefts, tops, widths and
		// heights.
		updateParams();
	}

	@Override
	public void onBack()
	{
		UIScreen s = null;
		// Mode 1 returns to ChampionshipScreen; any other mode returns to SelectGameModeScreen.
		switch (SelectGameMode.selectedGameMode)
		{
		case 1:
			s = new ChampionshipScreen();
			break;
		default:
			s = new SelectGameModeScreen();
			break;
		}
		SetNextScreen(s);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// Starts as consumed; only unknown IDs, and a tap on a locked kart without the unlock
		// button, return false.
		boolean consumed = true;

		Log.i("", "NID = " + nID);

		if (nID == BACK_BUTTON)
		{
			onBack();
		} else if (nID == PLUS_BUTTON)
		{
			onPlusButton();
		} else if (nID == PLAYER_BUTTON)
		{
			// A tap on a locked kart starts the unlock
			// purchase when AppActivity.UNLOCK_BUTTON is set, and otherwise leaves the touch
			// unconsumed.
			if (isKartLocked)
			{
				if (AppActivity.UNLOCK_BUTTON)
				{
					AppActivity.trackButton(getClass().getSimpleName(), "try to buy unlock");
					AppActivity.instance.launchTransaction("googleplay.com.amigogames.jetski_unlockall");
				} else
					consumed = false;
			} else
			{
				AppActivity.trackButton(getClass().getSimpleName(), "select " + (selectedVehicle + 1));
				// Commits the shown kart, then goes on to LevelSelectScreen, or to
				// ChampionshipScreen in mode 1.
				Career.currentKart = selectedVehicle;
				UIScreen s = new LevelSelectScreen();
				if (SelectGameMode.selectedGameMode == 1)
					s = new ChampionshipScreen();
				SetNextScreen(s);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		} else if (nID == RIGHT_ARROW)
		{
			rightAction();
		} else if (nID == LEFT_ARROW)
		{
			leftAction();
		} else
		{
			consumed = false;
		}

		return consumed;
	}

	/**
	 * Mirrors !Career.isKartAvailable[currentIcon]; onUpdate refreshes it every frame, so a kart
	 * that becomes available while the screen is open loses its lock without navigating.
	 */
	protected boolean isKartLocked = false;

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		imgLocked.setVisible(!Career.isKartAvailable[currentIcon]);
		isKartLocked = !Career.isKartAvailable[currentIcon];
	}

	protected final int BACK_BUTTON = 100;
	protected final int PLAYER_BUTTON = 2;
	protected final int RIGHT_ARROW = 50;
	protected final int LEFT_ARROW = 51;
	protected final int PLUS_BUTTON = 4;
	protected final int IMAGE_VEHICLE = 10;
	protected final int IMAGE_DRIVER = 11;
	protected final int IMAGE_LOCKED = 999;

	protected int currentIcon = 0;

	protected CGTexture[] driverTex = new CGTexture[MAX_DRIVERS];
	protected CGTexture[] vehicleTex = new CGTexture[MAX_DRIVERS];

	protected final int PARAM_IM1 = 40;
	protected final int PARAM_IM2 = 41;
	protected final int PARAM_IM3 = 42;
	protected final int PARAM_IM4 = 43;
	/**
	 * Original geometry of the stat images, keyed by their control IDs 40 to 43.
	 */
	protected SparseArray<Float> lefts = new SparseArray<Float>();
	protected SparseArray<Float> tops = new SparseArray<Float>();
	protected SparseArray<Float> widths = new SparseArray<Float>();
	protected SparseArray<Float> heights = new SparseArray<Float>();

	protected static int selectedDriver = 0;
	/**
	 * Static, and equal to currentIcon after each updateImages; the getUpgradeCost calls read it.
	 */
	protected static int selectedVehicle = 0;

	protected UIImage imgVehicle;
	protected UIImage imgLocked;
	protected UIImage paramIm1;
	protected UIImage paramIm2;
	protected UIImage paramIm3;
	protected UIImage paramIm4;

	/**
	 * Upgrade overlay textures, indexed by uprLevel - 1; the static block loads them once for all
	 * instances.
	 */
	private static CGTexture[] imVBar = new CGTexture[4];

	static
	{
		imVBar[0] = TextureManager.CreateTexture("/menu/vech_upgr_25.png");
		imVBar[1] = TextureManager.CreateTexture("/menu/vech_upgr_50.png");
		imVBar[2] = TextureManager.CreateTexture("/menu/vech_upgr_75.png");
		imVBar[3] = TextureManager.CreateTexture("/menu/vech_upgr_full.png");
	}

	protected final void onPlusButton()
	{
		// Caps the upgrade level at 4.
		if (uprLevel[currentIcon] < 4)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "upgrade button");
			uprLevel[currentIcon]++;
			// The cost is read before the three upgradeKart calls below change the kart, then
			// deducted from Career.points.
			final int upgradeCost = Career.getUpgradeCost(selectedVehicle, 0);
			Career.upgradeKart(currentIcon, 0, false);
			Career.upgradeKart(currentIcon, 1, false);
			Career.upgradeKart(currentIcon, 2, false);
			Career.points -= upgradeCost;
			// Redraws the bars, overlay, cost and points total after the purchase.
			updateParams();
		}

	}

	/**
	 * Steps forward through the vehicles, e.g. from 4 back to 0.
	 */
	protected final void leftAction()
	{
		// Wraps over indices 0 to MAX_DRIVERS - 1, the range of the texture arrays.
		currentIcon++;
		if (currentIcon > MAX_DRIVERS - 1)
			currentIcon = 0;
		updateImages();
		updateParams();

	}

	/**
	 * Steps backward through the vehicles; from 0 it wraps to MAX_DRIVERS - 1, which is 4.
	 */
	protected final void rightAction()
	{
		currentIcon--;
		if (currentIcon < 0)
			currentIcon = MAX_DRIVERS - 1;

		updateImages();
		updateParams();
	}

	protected void updateImages()
	{
		// Keeps selectedVehicle in step with the shown kart, so later cost lookups match it.
		selectedVehicle = currentIcon;
		imgVehicle.setTexture(vehicleTex[currentIcon]);
		imgLocked.setVisible(!Career.isKartAvailable[currentIcon]);
		isKartLocked = !Career.isKartAvailable[currentIcon];
	}

	protected void updateParams()
	{
		// Bar width is the recorded width times level; e.g. nitro 0.3 gives level 0.6, so a
		// 200-pixel bar draws 120 wide. The (int)(float) casts unbox the stored Float and truncate
		// it.
		paramIm1.level = Career.playerKarts[currentIcon].nitro * 2;
		paramIm1.setPositionAndSize((int) (float) lefts.get(PARAM_IM1), (int) (float) tops.get(PARAM_IM1),
				(int) (widths.get(PARAM_IM1) * paramIm1.level), (int) (float) heights.get(PARAM_IM1));

		// Power bar starts from a 0.4 offset; e.g. power 0.5 gives level 0.9.
		paramIm2.level = 0.4f + Career.playerKarts[currentIcon].power;
		paramIm2.setPositionAndSize((int) (float) lefts.get(PARAM_IM2), (int) (float) tops.get(PARAM_IM2),
				(int) (widths.get(PARAM_IM2) * paramIm2.level), (int) (float) heights.get(PARAM_IM2));

		paramIm3.level = Career.playerKarts[currentIcon].handling * 2;
		paramIm3.setPositionAndSize((int) (float) lefts.get(PARAM_IM3), (int) (float) tops.get(PARAM_IM3),
				(int) (widths.get(PARAM_IM3) * paramIm3.level), (int) (float) heights.get(PARAM_IM3));

		// The overlay appears only from level 1, so the index level - 1 stays within 0 to 3.
		if (uprLevel[currentIcon] >= 1)
		{
			paramIm4.setVisible(true);
			paramIm4.setTexture(imVBar[uprLevel[currentIcon] - 1]);
		} else
			paramIm4.setVisible(false);

		final int upgradeCost = Career.getUpgradeCost(selectedVehicle, 0);

		// Active only when the kart is below level 4, the points cover the cost, and the kart is
		// available.
		if (uprLevel[currentIcon] != 4 && Career.points >= upgradeCost
				&& Career.isKartAvailable[currentIcon])
			findByID(PLUS_BUTTON).setActive(true);
		else
			findByID(PLUS_BUTTON).setActive(false);

		// Cost text appears only in mode 1 and only for a non-negative cost.
		if (upgradeCost >= 0 && SelectGameMode.selectedGameMode == 1)
		{
			findByID(UPGRADE_COST_TEXT).setVisible(true);

			((UIStaticText) findByID(UPGRADE_COST_TEXT)).setText(ApplicationData.defaultFont
					.encodeDynamicString("" + upgradeCost));
		} else
			findByID(UPGRADE_COST_TEXT).setVisible(false);

		((UIStaticText) findByID(TOTAL_POINTS_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString(""
				+ Career.points));
	}
}
