package dormerix.project_gameplay;

/**
 * The human's team outside the career; with SelectDriver.driverID it gives the driver id team*2+driver.
 */
public class SelectTeam {
	public static int selectedTeam = 0;
}
