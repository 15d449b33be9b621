package dormerix.project_gameplay;

/**
 * Race state that Engine sets when a track starts.
 */
public class UserData {
	/**
	 * 1 time attack, 2 single race or tutorial, 3 career, 4 hot seat (not the SelectGameMode coding).
	 */
	public static int currentGameMode = 0;
	/**
	 * Laps of the tutorial race.
	 */
	public static int numLaps = 1;
}
