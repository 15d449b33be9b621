/*
 * Shows six language buttons with their names as static labels, translated into the current
 * language. A tap on one of them stores the chosen index in Options.languageID, reloads the
 * language data and hands off to a new SoundScreen. The constructor prepares every control from
 * the layout loaded from /language_view.lrs. onTouchUpAction does the selection and the screen
 * switch.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class LanguageScreen extends UIScreen
{

	/**
	 * Button IDs must match controls in /language_view.lrs. They are not consecutive (8–10, then
	 * 14–16), so onTouchUpAction matches each one explicitly instead of testing a range.
	 */
	protected final static int ID_BUTTON_LANGUAGE1 = 8;
	protected final static int ID_BUTTON_LANGUAGE2 = 9;
	protected final static int ID_BUTTON_LANGUAGE3 = 10;
	protected final static int ID_BUTTON_LANGUAGE4 = 14;
	protected final static int ID_BUTTON_LANGUAGE5 = 15;
	protected final static int ID_BUTTON_LANGUAGE6 = 16;
	
	/**
	 * Static label IDs 201–206. Each result of findByID is cast to UIStaticText, so the layout
	 * must define these IDs as static text controls or the cast throws ClassCastException.
	 */
	protected final static int ID_STATIC_LANGUAGE1 = 201;
	protected final static int ID_STATIC_LANGUAGE2 = 202;
	protected final static int ID_STATIC_LANGUAGE3 = 203;
	protected final static int ID_STATIC_LANGUAGE4 = 204;
	protected final static int ID_STATIC_LANGUAGE5 = 205;
	protected final static int ID_STATIC_LANGUAGE6 = 206;
	
	public LanguageScreen() 
	{
		super();
		AppActivity.trackScreen("LanguageScreen");
		loadFromFile("/language_view.lrs");
		SetTransition(eTransitionType_None, eTransitionType_Black, 200);
		
		// Each button grows to 1.20 times its size (20% larger) while selected. The findByID
		// result is dereferenced without a null check, so all six button IDs must exist in the
		// layout.
		findByID(ID_BUTTON_LANGUAGE1).SetChangeSizeOnSelect(1.20f);
		findByID(ID_BUTTON_LANGUAGE2).SetChangeSizeOnSelect(1.20f);
		findByID(ID_BUTTON_LANGUAGE3).SetChangeSizeOnSelect(1.20f);
		findByID(ID_BUTTON_LANGUAGE4).SetChangeSizeOnSelect(1.20f);
		findByID(ID_BUTTON_LANGUAGE5).SetChangeSizeOnSelect(1.20f);
		findByID(ID_BUTTON_LANGUAGE6).SetChangeSizeOnSelect(1.20f);
		
		((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENG"));
		((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_FRENCH"));
		((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_GERMAN"));
		((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ITALIAN"));
		((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_SPANISH"));
		((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_PORTUGUESE"));
		
		m_nModalScreen = 2;
	}
	
	@Override
	public boolean onTouchUpAction( int nID ) 
	{		
		boolean bRez = true; 
				
		if( nID == ID_BUTTON_LANGUAGE1 ) 
		{		
			// The index is stored before loadLanguages runs and before SoundScreen is constructed,
			// so both read the new value. For example, tapping ID 15 sets languageID 4, and the
			// SoundScreen is built with 4 already in place.
			Options.languageID = 0;
			ApplicationData.loadLanguages();	
			// Each branch repeats the same hand-off: register the next screen, mark this one ready
			// to close, then start the outgoing transition and animation.
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if( nID == ID_BUTTON_LANGUAGE2 ) 
		{
			Options.languageID = 1;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if( nID == ID_BUTTON_LANGUAGE3 ) 
		{
			Options.languageID = 2;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if( nID == ID_BUTTON_LANGUAGE4 ) 
		{
			Options.languageID = 3;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if( nID == ID_BUTTON_LANGUAGE5 ) 
		{
			Options.languageID = 4;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if( nID == ID_BUTTON_LANGUAGE6 ) 
		{
			Options.languageID = 5;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		{	
			bRez = false;
		}
						
		return bRez;
	}
}
