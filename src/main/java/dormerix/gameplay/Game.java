package dormerix.gameplay;

import dormerix.core.KeyCommand;

/**
 * Base of the game driver ApplicationData runs: set-up, per-frame update and draw, keys and the
 * level loading that LoadingScreen spreads over several frames.
 */
public abstract class Game
{
	public abstract void init();

	public abstract void destroy();

	public abstract void processKeyCommand(KeyCommand kc);

	/**
	 * deltaTime is the frame time in milliseconds.
	 */
	public abstract void updateLogic(long deltaTime);

	public abstract void drawGamePlay();

	public abstract void startLoading(String levelName);

	public abstract void stepLoading(String levelName);

	public abstract void endLoading(String levelName);
}
