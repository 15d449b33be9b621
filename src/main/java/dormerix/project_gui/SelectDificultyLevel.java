/*
 * Lets the player pick one of three difficulty levels, unlocking the second and third from
 * Career.dificultyLevelAvailable. Each frame, onUpdate calls checkDificulty, which shows or hides
 * the lock images and sets the flags that onTouchUpAction reads. A tap on an unlocked level stores
 * it in the static dificultyLevel. It then moves on to EventScreen in game mode 1, or to vehicle
 * selection otherwise. A tap on a locked level starts a purchase transaction when UNLOCK_BUTTON is
 * set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class SelectDificultyLevel extends UIScreen {

	/**
	 * Static, so the chosen level, 0 to 2, outlives this screen. It is written only when an
	 * unlocked button is tapped.
	 */
	public static int dificultyLevel = 0;
	boolean isAvLvl1 = false;
	boolean isAvLvl2 = false;
	
	/**
	 * The button ids do not follow level order: id 7 picks level 0, id 8 picks level 1 and id 6
	 * picks level 2.
	 */
	private final int DIFFICULTY_LEVEL_1_BUTTON 		= 7;
	private final int DIFFICULTY_LEVEL_2_BUTTON 		= 8;
	private final int DIFFICULTY_LEVEL_3_BUTTON 		= 6;
	
	private final int DIFFICULTY_LEVEL_1_TEXT			= 201;
	
	/**
	 * Lock overlay images for the second and third buttons. checkDificulty hides each one once its
	 * level is unlocked.
	 */
	private final int DIFF_LVL1 = 998;
	private final int DIFF_LVL2 = 999;
	
	private final int BUTTON_BACK = 100;
	private UIImage diffLvl1;
	private UIImage diffLvl2;
	
	public SelectDificultyLevel() {

		super();
		
		AppActivity.trackScreen("SelectDificultyLevel");
		loadFromFile("/dificulty_select_view.lrs");

		// Each label is set only if the layout contains it. Note that id 201 gets the
		// ID_DIFFICULTY_1 key and id 202 gets ID_DIFFICULTY_0.
		if(findByID(DIFFICULTY_LEVEL_1_TEXT)!=null){
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).SetFontID(0);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).setAlignment(3);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).setFontSize(35);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_DIFFICULTY_1"));
		}

		if(findByID(DIFFICULTY_LEVEL_1_TEXT+1)!=null){
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).SetFontID(0);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).setAlignment(3);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).setFontSize(35);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_DIFFICULTY_0"));
		}
		
		if(findByID(DIFFICULTY_LEVEL_1_TEXT+2)!=null){
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).SetFontID(0);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).setAlignment(3);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).setFontSize(35);
			((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_DIFFICULTY_2"));
		}
		
		diffLvl1 = (UIImage)findByID(DIFF_LVL1);
		diffLvl2 = (UIImage)findByID(DIFF_LVL2);
		
		m_nModalScreen = 2;
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		AppActivity.instance.showBanner();
	}
	
	// lock images are hidden for levels the career has unlocked
	public void checkDificulty(){
	
		// A value of 1 or more unlocks the second level, but only exactly 2 unlocks the third.
		// With 1, the third lock stays visible and the second is hidden.
		if(Career.dificultyLevelAvailable >= 1){
			diffLvl1.setVisible(false);
			isAvLvl1 = true;
		}else{
			diffLvl1.setVisible(true);
			isAvLvl1 = false;
		}
		if(Career.dificultyLevelAvailable == 2){
			diffLvl2.setVisible(false);
			isAvLvl2 = true;
		}else{
			diffLvl2.setVisible(true);
			isAvLvl2 = false;
		}
	}
	
	@Override
	public void onUpdate(int delta) {
		super.onUpdate(delta);
		// Rechecked every frame, so a change to the unlocked level shows while the screen is open.
		checkDificulty();
	}
	
	@Override
	public void drawBackground() {
		super.drawBackground();
	}
	
	@Override
	public void onBack() {

		SetNextScreen(new SelectGameModeScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) {

		boolean ret = true;
		
		UIScreen s;

		// The next screen is built before the id is checked, so one is created even for back or
		// unknown ids. Mode 1 leads to EventScreen and all other modes lead to vehicle selection.
		if (SelectGameMode.selectedGameMode == 1) {
			s = new EventScreen();
		}
		else {
			s = new SelectVehicleScreen();
		}

		switch( nID ) {
			case DIFFICULTY_LEVEL_1_BUTTON:
				dificultyLevel = 0;
				AppActivity.trackButton(getClass().getSimpleName(), "select level " +String.valueOf(dificultyLevel+1));
				SetNextScreen( s );
				GetNextScreen().setParent( this );
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				break;
			case DIFFICULTY_LEVEL_2_BUTTON:
				// When the level is locked, a tap starts the purchase transaction if UNLOCK_BUTTON
				// is set, and does nothing otherwise. Either way it returns true.
				if(isAvLvl1){
					dificultyLevel = 1;
					AppActivity.trackButton(getClass().getSimpleName(), "select level " +String.valueOf(dificultyLevel+1));
					SetNextScreen( s );
					GetNextScreen().setParent( this );
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
				}
				else
				if (AppActivity.UNLOCK_BUTTON){
					// Same handling as the second level, with its own tracking label.
					AppActivity.trackButton(getClass().getSimpleName(), "try to unlock lv 2");
					AppActivity.instance.launchTransaction("googleplay.com.amigogames.jetski_unlockall");	
				}
				
				break;
				
			case DIFFICULTY_LEVEL_3_BUTTON:
				if(isAvLvl2){
					dificultyLevel = 2;
					AppActivity.trackButton(getClass().getSimpleName(), "select level " +String.valueOf(dificultyLevel+1));
					SetNextScreen( s );
					GetNextScreen().setParent( this );
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
				}
				else
				if (AppActivity.UNLOCK_BUTTON){
					AppActivity.trackButton(getClass().getSimpleName(), "try to unlock lv 3");
					AppActivity.instance.launchTransaction("googleplay.com.amigogames.jetski_unlockall");	
				}
				
				break;

			case BUTTON_BACK:
				onBack();
				break;			
			// Unknown ids return false. Back, and taps on locked levels, count as handled.
			default:
				ret = false;
				break;}
		
		
		return ret;
	}

}
