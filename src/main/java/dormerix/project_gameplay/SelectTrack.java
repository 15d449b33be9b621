package dormerix.project_gameplay;

/**
 * The track picked for the next race (0..11); Engine loads it.
 */
public class SelectTrack {
	public static int selectedTrack = 0;
}
