package dormerix.project_gameplay;

import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gui.HudScreen;
import dormerix.system.OpenGLRenderer;

/**
 * The jet ski race game: owns the one Engine, loads a race over LoadingScreen's steps, starts it,
 * and steps and draws it while it runs.
 */
public class MyGame extends Game
{
	private Engine engine = null;
	private int loadingStep = 0;

	public MyGame()
	{
	}

	@Override
	public void init()
	{
		engine = new Engine();
		engine.Init();

		// The career store holds the karts' upgrades, so the karts must exist before it is read.
		Career.initializePlayerKarts();
		Career.readFromStore();
	}

	@Override
	public void destroy()
	{
		engine.Destroy();
	}

	/**
	 * The arrow keys steer, brake and boost like the touch controls; every key also goes to the
	 * current game state.
	 */
	@Override
	public void processKeyCommand(KeyCommand kc)
	{
		boolean pressed = kc.onPressed == 1;
		switch (kc.keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				CGEngine.IsLeftPressed = pressed;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				CGEngine.IsRightPressed = pressed;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				CGEngine.IsDownPressed = pressed;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				CGEngine.IsUpPressed = pressed;
				break;
		}

		if (pressed)
			engine.currentGameState.OnKeyPressed(kc.keyCode);
		else
			engine.currentGameState.OnKeyReleased(kc.keyCode);
	}

	/**
	 * The engine runs only during a race that is not paused. Leaving game mode, as the results
	 * screens do, stops it too.
	 */
	@Override
	public void updateLogic(long deltaTime)
	{
		if (CGEngine.m_bGameActive && !CGEngine.m_bPause && ApplicationData.isInGameMode())
		{
			engine.m_nDeltaTime = (int) deltaTime;
			engine.Step();
		}
	}

	/**
	 * Draws the background image, the 3D scene with the game state's overlay, then the lens flare.
	 * Drawing goes on while paused, under the pause screens.
	 */
	@Override
	public void drawGamePlay()
	{
		if (!CGEngine.m_bGameActive)
			return;

		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		Graphic2D.DrawImage(Engine.currentTrackBackground, 0, 0, CGCamera.m_nViewDX, CGCamera.m_nViewDY);

		// The 2D view replaced the camera that the engine's update set up.
		CGCamera.SetupCamera(OpenGLRenderer.GL);
		engine.Draw();

		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		engine.draw2D();
	}

	@Override
	public void startLoading(String levelName)
	{
		loadingStep = 0;
		EngineObjectsCache.Load();
	}

	@Override
	public void stepLoading(String levelName)
	{
		loadingStep++;
		if (loadingStep == 1)
		{
			Engine.RandomWeather();
		}
		else if (loadingStep == 2)
		{
			engine.CleanTrack();
		}
		else if (loadingStep == 3)
		{
			engine.Load(SelectTrack.selectedTrack);
		}
		else if (loadingStep == 4)
		{
			Kart.initializeShadowMesh();
		}
	}

	/**
	 * Starts the race under a new HUD. The HUD reads the game mode that Load set.
	 */
	@Override
	public void endLoading(String levelName)
	{
		engine.StartGame();
		UIScreen.SetNextScreen(new HudScreen());
		ApplicationData.setGameMode();
		CGEngine.m_bGameActive = true;
		CGEngine.m_bPause = false;
	}
}
