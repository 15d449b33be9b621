/*
 * Shows the second logo with the same 2500 timeout and touch skip as Logo1Screen, then moves to
 * SplashScreen. On the way it initializes the sound enums and frees the /menu/splash.png texture
 * if that texture is loaded.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class Logo2Screen extends UIScreen
{
	public  Logo2Screen() 
	{
		super();
		Options.MusicOnOff = false;
        Options.SoundOnOff = false;
		AppActivity.trackScreen("Logo 2 screen");
		
		loadFromFile("/logo_view.lrs");
		SetTransition(eTransitionType_None, eTransitionType_Black, 500);
		m_nModalScreen = 2;
		

	}
	
	@Override
	public void onBack() 
	{
		// Back while the logo is shown minimizes the app instead of navigating.
		ApplicationData.MinimizeAppBeforeMenu();
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		// no static ID
		return false;
	}
	
	@Override
	public void onUpdate( int deltaTime )  
	{
		super.onUpdate(deltaTime);
		
		// lifeTime passes 2500 and stays above it, so the readyForClose guard is what keeps
		// SplashScreen and initSound to a single run.
		if( lifeTime > 2500.0f)
		if( readyForClose == false )
		{			
			SetNextScreen(new SplashScreen());
			// initSound runs after the SplashScreen has been constructed and before this screen is
			// marked ready to close.
			initSound();
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		
	}
	
	// Initializes the sound enums and releases the splash texture if it is loaded
	private void initSound()
	{
        CGSoundSystemEnums.initialize();
        
        final String fileName = "/menu/splash.png";
        
        final CGTexture texture = TextureManager.FindTexture(fileName);
        // A null result means no texture is registered under that name, so there is nothing to
        // delete.
        if (texture != null)
        {
            TextureManager.DeleteTexture(texture);
        }        
	}
	
	

	@Override
	public void paint()
	{
		Graphic2D.SetColor(0xFFFFFFFF);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		drawControlls();
		drawTransition();
	}
	
	@Override
	public boolean keyTouchEvent(final TouchCommand cmd)
	{
		// Any touch skips the logo
		lifeTime += 3000.0f;
		
		return true;
	}
	
	
}
