package dormerix.project_gameplay;

/**
 * The human's driver within the team (0 or 1) outside the career.
 */
public class SelectDriver {
	public static int driverID = 0;
}
