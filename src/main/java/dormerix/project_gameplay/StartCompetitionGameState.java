package dormerix.project_gameplay;

import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;

/**
 * The start of a race: the karts wait on the grid under the orbit camera while the lights turn
 * green one by one; at full green the race starts.
 */
public class StartCompetitionGameState implements IGameState
{
	/**
	 * Seconds per light step, so the start comes after 5 steps, 4 s.
	 */
	private static final float LIGHT_STEP = 0.8f;
	private static final int ALL_GREEN = 5;

	private float time = 0.0f;
	private int light = 0;

	public StartCompetitionGameState(int trackID)
	{
	}

	@Override
	public void OnEnter()
	{
		time = 0.0f;
		light = 0;
		LightsSemaphore.setLight(0);
		// A restart keeps the race camera, so the orbit camera is set here too.
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_ROT);

		for (int i = 0; i < Engine.players.size(); i++)
			((Kart) Engine.players.elementAt(i)).startLapTimer();

		// The human starts behind the line, so crossing it begins lap 0.
		Engine.getLocalPlayer().numFinishedLaps = -1;
		Engine.gl.road.initVisibleStartTracks();
	}

	@Override
	public void OnLeave()
	{
	}

	@Override
	public void OnUpdate(float deltaTime)
	{
		time += deltaTime;
		int newLight = (int) (time / LIGHT_STEP);
		if (newLight == light)
			return;

		light = newLight;
		LightsSemaphore.setLight(light);
		if (light >= ALL_GREEN)
		{
			// setLight clears isStarted, so it is set after the last light.
			Engine.stopAndGo = true;
			LightsSemaphore.isStarted = true;
			CameraManager.setActiveCamera(CameraManager.CAMERA_ID_FPP);
			Engine.m_Engine.EnterState(new RaceGameState());
		}
	}

	@Override
	public void OnDraw()
	{
		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		LightsSemaphore.draw();
	}

	@Override
	public void OnKeyPressed(int keyCode)
	{
	}

	@Override
	public void OnKeyReleased(int keyCode)
	{
	}
}
