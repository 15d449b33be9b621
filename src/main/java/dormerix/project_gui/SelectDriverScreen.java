/*
 * Lets the player browse five preset drivers with arrow buttons and confirm one. The constructor
 * loads one texture per driver, loads the layout, and caches the driver image before update()
 * first draws driver 0. The arrows move currentIcon with wraparound, and update() redraws the
 * portrait and labels. The player button copies the driver's name into
 * EditChampionshipsUserName.playerNick and moves on to EventScreen in game mode 1, or to vehicle
 * selection otherwise. Back returns to the difficulty screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class SelectDriverScreen extends UIScreen {

	private static final int HEADER_TEXT = 200;
	private static final int NAME_TEXT = 201;
	private static final int AGE_TEXT = 202;
	private static final int EXPERIENCE_TEXT = 203;
	private static final int NATIONALITY_TEXT = 204;
	/**
	 * names, ages and nationalities are parallel arrays indexed 0..4. Their length must stay
	 * MAX_DRIVERS because update() indexes all three with currentIcon.
	 */
	public static String[] nationalities = { "English", "Spanish", "Italian",
			"German", "French" };
	public static String[] names = {"JohnT", "PaulB", "TommyP", "UweS", "PatrikJ"};
	public static int[] ages = {23, 32, 18, 28, 31};

	/**
	 * update() in the constructor overwrites this value, so after construction it is 0, not 3.
	 */
	public static int selectedDriver = 3;
	protected static int selectedVehicle = 0;
	protected UIImage imgVehicle;
	protected int currentIcon = 0;
	final protected int PLAYER_TEXT = 203;
	final protected String PLAYER_NAME_1 = ApplicationData.defaultFont
			.encodeDynamicString("Jordan");
	final protected String PLAYER_NAME_2 = ApplicationData.defaultFont
			.encodeDynamicString("Casey");
	final protected String PLAYER_NAME_3 = ApplicationData.defaultFont
			.encodeDynamicString("Morgan");
	final protected int BACK_BUTTON = 100;
	final protected int PLAYER_BUTTON = 2;
	final protected int RIGHT_ARROW = 50;
	final protected int LEFT_ARROW = 51; 
	final protected int IMAGE_DRIVER = 11;

	protected static final int MAX_DRIVERS = 5;

	protected CGTexture[] driverTex = new CGTexture[MAX_DRIVERS];
	protected UIImage imgDriver;

	public SelectDriverScreen() {
		super();

		// tworzenie tablicy tekstur
		for (int i = 0; i < MAX_DRIVERS; ++i) {
			// Texture i comes from driver_(i+1).png, so index 0 loads driver_1.png and index 4
			// loads driver_5.png.
			driverTex[i] = TextureManager.CreateTexture("/menu/driver_"
					+ Integer.toString(i + 1) + ".png");
		}

		AppActivity.trackScreen("SelectDriverScreen");
		loadFromFile("/select_driver_tmp.lrs");
		m_nModalScreen = 2;


		// The driver image must be looked up before update() runs, because update() sets its
		// texture.
		imgDriver = (UIImage) findByID(IMAGE_DRIVER);

		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);

		update();

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		
		((UIStaticText) findByID(HEADER_TEXT)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID,
						"TID_HEADER_SELDRIVER"));
	}

	@Override
	public void onBack() {
		SetNextScreen(new SelectDificultyLevel());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) {

		boolean ret = true;
		if (nID == BACK_BUTTON) {
			onBack();
		} else if (nID == PLAYER_BUTTON) {// nick z preset
			
			AppActivity.trackButton(getClass().getSimpleName(), "select driver " +String.valueOf(currentIcon+1));
			
			// The nick is taken from names at the current index; for example, index 0 gives JohnT.
			EditChampionshipsUserName.playerNick = ApplicationData.defaultFont
					.encodeDynamicString(names[currentIcon]);

			UIScreen s = new SelectVehicleScreen();

			// A SelectVehicleScreen is always constructed first, then replaced by EventScreen in
			// game mode 1.
			if (SelectGameMode.selectedGameMode == 1)
				s = new EventScreen();

			SetNextScreen(s);
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == RIGHT_ARROW) {
			rightAction();
		} else if (nID == LEFT_ARROW) {
			leftAction();
		} else {
			ret = false;
		}

		return ret;

	}
	
	/**
	 * leftAction steps currentIcon up and rightAction steps it down, both with wraparound: left
	 * from 4 gives 0, and right from 0 gives 4.
	 */
	protected final void leftAction() {

		++currentIcon;

		if (currentIcon > (MAX_DRIVERS -1))
			currentIcon = 0;

		update();

	}

	
	protected final void rightAction() {

		--currentIcon;

		if (currentIcon < 0)
			currentIcon = (MAX_DRIVERS -1);

		update();
	}
	
	/**
	 * Redraws the panel for currentIcon. It sets the portrait texture and builds the name, age and
	 * nationality lines from a translated label followed by the encoded value, for example the
	 * name label plus JohnT at index 0. It hides the experience text and image 22 each time.
	 */
	protected void update() {
		
		// Keeps the static selectedDriver equal to the driver on display.
		selectedDriver =currentIcon;

		
		imgDriver.setTexture(driverTex[currentIcon]);

		((UIStaticText) findByID(NAME_TEXT)).SetFontID(0);
		((UIStaticText) findByID(NAME_TEXT)).setAlignment(3);

		((UIStaticText) findByID(NAME_TEXT)).setFontSize(30);
		((UIStaticText) findByID(NAME_TEXT))
				.setText(ApplicationData.lp.getTranslatedString(
						Options.languageID, "TID_DRIVER_NAME")
						+ ApplicationData.defaultFont
								.encodeDynamicString(names[selectedDriver]));

		((UIStaticText) findByID(AGE_TEXT)).SetFontID(0);
		((UIStaticText) findByID(AGE_TEXT)).setAlignment(6);

		((UIStaticText) findByID(AGE_TEXT)).setFontSize(30);
		((UIStaticText) findByID(AGE_TEXT))
				.setText(ApplicationData.lp.getTranslatedString(
						Options.languageID, "TID_DRIVER_AGE")
						+ ApplicationData.defaultFont
								.encodeDynamicString(ages[selectedDriver] + ""));

		((UIStaticText) findByID(NATIONALITY_TEXT))
				.SetFontID(0);
		((UIStaticText) findByID(NATIONALITY_TEXT))
				.setAlignment(6);
		((UIStaticText) findByID(NATIONALITY_TEXT)).setFontSize(30);
		((UIStaticText) findByID(NATIONALITY_TEXT))
				.setText(ApplicationData.lp.getTranslatedString(
						Options.languageID, "TID_DRIVER_NATIONALITY")
						+ ApplicationData.defaultFont
								.encodeDynamicString(nationalities[selectedDriver]));

		((UIStaticText) findByID(EXPERIENCE_TEXT))
				.SetFontID(0);
		((UIStaticText) findByID(EXPERIENCE_TEXT))
				.setAlignment(6);
		((UIStaticText) findByID(EXPERIENCE_TEXT)).setFontSize(30);
		((UIStaticText) findByID(EXPERIENCE_TEXT))
				.setText(ApplicationData.lp.getTranslatedString(
						Options.languageID, "TID_DRIVER_EXPERIENCE"));

		((UIStaticText) findByID(EXPERIENCE_TEXT)).setVisible(false);
		((UIImage) findByID(22)).setVisible(false);

	}
}
