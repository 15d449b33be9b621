/*
 * Browses five achievements one at a time on an .lrs layout. The left and right buttons step an
 * index that wraps between 0 and 4, and UpdateInfo then refreshes the counter, the translated
 * title and description, and a gold or locked trophy image taken from CGAchievements. The back
 * button closes the screen and animates its parent back in, creating a MainMenuScreen parent when
 * none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class AchievementsScreen extends UIScreen{
	/**
	 * Index of the shown achievement, kept in 0..4 by onTouchUpAction; it is also the suffix of
	 * the ID_ACH_SHORT_ and ID_ACH_LONG_ string keys.
	 */
	protected int m_nValue = 0;

	protected static final int ID_IMAGE_ICON = 12;
	protected static final int ID_STATIC_DESCRIPTION = 201;
	protected static final int ID_STATIC_TITLE = 202;
	protected static final int ID_STATIC_NUMBER = 203;
	protected static final int ID_BUTTON_BACK = 100;
	protected static final int ID_BUTTON_LEFT = 300;
	protected static final int ID_BUTTON_RIGHT = 301;

	private final int IMG_ID = 12;
	private CGTexture achivLocked = TextureManager.CreateTexture("/menu/no_trophy.png");
	private CGTexture achivUnLocked = TextureManager.CreateTexture("/menu/gold.png");
	protected CGTexture[] m_Textures;
	private UIImage im;

	public AchievementsScreen(){
		super();
		
		AppActivity.trackScreen("AchievementsScreen");		
		
		loadFromFile("/achievement_view.lrs");

		ApplicationData.setMainMenuMode();
		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);
		
		m_Textures = new CGTexture[2];
		
		m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/gold.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/no_trophy.png");		
		
		((UIStaticText)findByID(ID_STATIC_NUMBER)).setFontSize(25.0f);
		((UIStaticText)findByID(ID_STATIC_NUMBER)).setAlignment(3);
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(35.0f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(17);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_ACHIEVEMENTS"));
		
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setFontSize(40.0f);
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);
		
		im = (UIImage)findByID(IMG_ID);
		im.setTexture(achivLocked);
		
		m_nModalScreen = 2;

		// Fills the widgets for index 0; im must already be assigned before this call.
		UpdateInfo();
	}
	
	protected void UpdateInfo()
	{
		// The counter is one-based: index 3 shows "4 / 5".
		String tmpString = ApplicationData.getFontByID(0).encodeDynamicString((m_nValue+1) + " / 5");
		((UIStaticText)findByID(ID_STATIC_NUMBER)).setText(tmpString);
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_ACH_SHORT_"+m_nValue));
		
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_ACH_LONG_"+m_nValue));
		
		if(CGAchievements.isAchievementCompleted(m_nValue))
			im.setTexture(achivUnLocked);
		else
			im.setTexture(achivLocked);
	}
	
	public void drawBackground(){
		// Dims whatever lies beneath with semi-transparent black (alpha 0x88) over the full screen
		// size.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack(){
		if(getParent()==null)
			setParent(new MainMenuScreen());
		
		// No next screen is queued; instead the parent, set to a main menu when missing, is
		// animated back in.
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		
		getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID) {
		boolean ret = true;
		if (nID == ID_BUTTON_LEFT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Wraps from the first achievement to the last: 0 - 1 becomes 4.
			m_nValue--;
			if(m_nValue<0)
				m_nValue = 4;

			UpdateInfo();
		}
		else
		if (nID == ID_BUTTON_RIGHT)
		{	
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nValue++;
			if(m_nValue>=5)
				m_nValue = 0;
			UpdateInfo();
		}		
		else
		if (nID == ID_BUTTON_BACK)
		{		
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}
		else
		ret = false;
		// false tells the caller that the touch was not handled here.
		return ret;		
	}

}
