/*
 * Shows the first logo on a white background until lifeTime passes 2500, then hands off to
 * Logo2Screen; any touch skips ahead. Music and sound options are switched off while the logo is
 * up, and back minimizes the app.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class Logo1Screen extends UIScreen
{	
	public  Logo1Screen() 
	{
		super();
		Options.MusicOnOff = false;
        Options.SoundOnOff = false;
		AppActivity.trackScreen("Logo 1 screen");
		AppActivity.instance.hideLoginButton();
		
		loadFromFile("/logo_c2m_view.lrs");
		SetTransition(eTransitionType_Black, eTransitionType_None, 300);
		m_nModalScreen = 2;
	}

	@Override
	public void onBack() 
	{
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
		
		// The readyForClose check makes the hand-off happen once; without it, a new Logo2Screen
		// would be created on every update after 2500.
		if( lifeTime > 2500.0f )
		if( readyForClose == false )
		{			
			SetNextScreen(new Logo2Screen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}
	
	@Override
	public void paint()
	{
		Graphic2D.SetColor(0xFFFFFFFF);
		// The white fill is drawn first, then the controls, then the transition, so the transition
		// overlays everything.
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		drawControlls();
		drawTransition();
	}
	
	@Override
	public boolean keyTouchEvent(final TouchCommand touchCommand)
	{
		// Any touch skips the logo
		lifeTime += 3000.0f;
		
		// Adding 3000 lifts any lifeTime above 2500, so the next onUpdate starts the hand-off.
		return true;
	}
}
