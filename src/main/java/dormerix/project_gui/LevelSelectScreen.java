/*
 * Offers three world buttons, each opening a SelectTrackScreen with world index 0, 1 or 2 that is
 * linked back to this screen as its parent. A back button leads to a new SelectGameModeScreen. The
 * constructor fills the world-name labels that exist, makes the buttons grow when selected, shows
 * the ad banner and preloads an interstitial. LoadingScreen's constructor is where
 * showInterstitial is called.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class LevelSelectScreen extends UIScreen
{	
	private final int WORLD1_BUTTON = 10;
	private final int WORLD2_BUTTON = 11;
	private final int WORLD3_BUTTON = 12;
	private final int BACK_BUTTON = 100;
	private final int AUSTRALIA_STATIC_TEXT = 15;
	private final int CALIFORNIA_STATIC_TEXT = 16;
	private final int MONACO_STATIC_TEXT = 17;
	
	public LevelSelectScreen() 
	{
		super();
		AppActivity.trackScreen("LevelSelectScreen");
		loadFromFile("/level_select_view.lrs");
		// The labels are optional: each one is filled only if the layout defines its ID, whereas
		// the world buttons below are required. The keys do not follow the field order: CALIFORNIA
		// takes ID_ENV_1, MONACO takes ID_ENV_2 and AUSTRALIA takes ID_ENV_3.
		if(findByID(CALIFORNIA_STATIC_TEXT)	!= null )
		{
			((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).SetFontID(0);
			((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setAlignment(3);
			((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setFontSize(35.0f);
			((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_1"));
		}
		if(findByID(AUSTRALIA_STATIC_TEXT)	!= null )
		{
			((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).SetFontID(0);
			((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setAlignment(3);
			((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setFontSize(35.0f);
			((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_3"));
		}
		if(findByID(MONACO_STATIC_TEXT)	!= null )
		{
			((UIStaticText) findByID(MONACO_STATIC_TEXT)).SetFontID(0);
			((UIStaticText) findByID(MONACO_STATIC_TEXT)).setAlignment(3);
			((UIStaticText) findByID(MONACO_STATIC_TEXT)).setFontSize(35.0f);
			((UIStaticText) findByID(MONACO_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_2"));
		}
		
		// There is no null check here, so WORLD1_BUTTON, WORLD2_BUTTON and WORLD3_BUTTON must all
		// exist in the loaded layout.
		findByID(WORLD1_BUTTON).SetChangeSizeOnSelect(1.20f);
		
		findByID(WORLD2_BUTTON).SetChangeSizeOnSelect(1.20f);
		
		findByID(WORLD3_BUTTON).SetChangeSizeOnSelect(1.20f);
		
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		
        // Show banner
        AppActivity.instance.showBanner();
        
        // Preload the ads
		AppActivity.instance.preloadInterstitial();
	}
	
	@Override
	public void drawBackground()
	{
        super.drawBackground();
	}
	
	@Override
	public void onBack() 
	{
		// Back always builds a fresh SelectGameModeScreen rather than returning to a stored
		// parent.
		SetNextScreen(new SelectGameModeScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		boolean bRez = true; 
		
		// Returns true for the three world buttons and for BACK_BUTTON, and false for any other
		// ID.
		switch(nID)
		{
			case WORLD1_BUTTON:
			{
				AppActivity.trackButton(getClass().getSimpleName(), "world 1");
				// Passes world index 0; WORLD2 and WORLD3 pass 1 and 2. The press is tracked under
				// this class's simple name with the label "world 1".
				SetNextScreen( new SelectTrackScreen(0) );
				// setParent is applied to the screen returned by GetNextScreen(), which is the
				// SelectTrackScreen just set, so it must follow SetNextScreen; it links that
				// screen back to this one.
				GetNextScreen().setParent(this);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
				break;
			case WORLD2_BUTTON:
			{
				AppActivity.trackButton(getClass().getSimpleName(), "world 2");
				SetNextScreen(new SelectTrackScreen(1));
				GetNextScreen().setParent(this);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
				break;
			case WORLD3_BUTTON:
			{
				AppActivity.trackButton(getClass().getSimpleName(), "world 3");
				SetNextScreen(new SelectTrackScreen(2));
				GetNextScreen().setParent(this);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
				break;
			case BACK_BUTTON:
			{
				onBack();
			}
				break;
			default:				
				bRez = false;
				break;
		}
		
		
		return bRez;
	}
}
