package dormerix.project_gameplay;

import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;

/**
 * The race itself: counts the human's laps at the start line and ends the race at the finish or,
 * in time attack, when the time runs out.
 */
public class RaceGameState implements IGameState
{
	public static boolean isTimeAttackFaild = false;

	/**
	 * Seconds the all-green lights stay on screen after the start.
	 */
	private static final float GREEN_LIGHTS_TIME = 1.0f;

	private float time = 0.0f;
	private int lastTrackID;

	@Override
	public void OnEnter()
	{
		isTimeAttackFaild = false;
		time = 0.0f;
		lastTrackID = Engine.getLocalPlayer().currentTrackID;
	}

	@Override
	public void OnLeave()
	{
	}

	@Override
	public void OnUpdate(float deltaTime)
	{
		time += deltaTime;
		Kart human = Engine.getLocalPlayer();

		// The human kart sets its track directly, so the start line crossings are counted here.
		int lastTrack = Engine.gl.road.getNumTracks() - 1;
		if (lastTrackID == lastTrack && human.currentTrackID == 0)
			human.passedStartLine();
		else if (lastTrackID == 0 && human.currentTrackID == lastTrack)
			human.passedStartLineReversed();
		lastTrackID = human.currentTrackID;

		if (human.passedFinishLine())
		{
			endRace();
		}
		else if (UserData.currentGameMode == 1 && HumanKart.getInstance().timeLeft <= 0)
		{
			isTimeAttackFaild = true;
			endRace();
		}
	}

	private void endRace()
	{
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_AFTER_RACE);
		Engine.m_Engine.EnterState(new EndCompetitionGameState());
	}

	@Override
	public void OnDraw()
	{
		if (time < GREEN_LIGHTS_TIME)
		{
			Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
			LightsSemaphore.draw();
		}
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
