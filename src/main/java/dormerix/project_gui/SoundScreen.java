/*
 * Shows a modal prompt asking whether to turn audio on before the game loads. Either answer
 * initializes the sound enums, sets the music and sound flags to the same value, frees the splash
 * texture if it is loaded, and hands over to SplashScreen. Only the yes path plays a menu sound.
 * Back does nothing, so the player has to choose.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class SoundScreen extends UIScreen 
{		
	
	protected static final int ID_BUTTON_YES = 200;
	protected static final int ID_BUTTON_NO = 201;
	
	protected static final int ID_STATIC_TEXT = 60;	
	
	public SoundScreen()
	{
		AppActivity.trackScreen("Sound screen");
		loadFromFile("/soundscreen.lrs");		
		m_nModalScreen = 2;
		
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2F);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2F);
		
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 300);
		StartTransitionOut();
		StartAnimationOut();
	}

	/**
	 * Clears the whole screen to opaque black instead of drawing the screen underneath.
	 */
	public void drawBackground() 
    {
		//Do not draw parent
		Graphic2D.ClearScreen( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
	}
	
	
	public boolean onTouchUpAction(int nID)
    {
		boolean used = true;
		Log.i("", "SS Log = "+nID);
		if (nID == ID_BUTTON_YES)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "yes button");
			
			CGSoundSystemEnums.initialize();
			
			Options.MusicOnOff = true;
			Options.SoundOnOff = true;
			
			// The lookup can return null when the texture is not loaded, so the delete is guarded.
			CGTexture splashTexture = TextureManager.FindTexture("/menu/splash.png");
			if (splashTexture != null)
			{				
				TextureManager.DeleteTexture(splashTexture);			
			}
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new SplashScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == ID_BUTTON_NO)
		{
			AppActivity.trackButton(getClass().getSimpleName(), "no button");
			CGSoundSystemEnums.initialize();
			// Same steps as the yes branch, but both flags are false and no sound is played.
			Options.MusicOnOff = false;
			Options.SoundOnOff = false;
			
			CGTexture splashTexture = TextureManager.FindTexture("/menu/splash.png");
			if (splashTexture != null)
			{				
				TextureManager.DeleteTexture(splashTexture);
			}
			
			SetNextScreen(new SplashScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}		
		else used = false;
		return used;
	}
    public void onBack() {
	}
}
