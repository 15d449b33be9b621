package dormerix.project_gameplay;

/**
 * One phase of a race (start lights, racing, results) that the Engine updates and draws.
 */
public interface IGameState
{
	void OnEnter();

	void OnLeave();

	/**
	 * deltaTime is in seconds.
	 */
	void OnUpdate(float deltaTime);

	void OnDraw();

	void OnKeyPressed(int keyCode);

	void OnKeyReleased(int keyCode);
}
