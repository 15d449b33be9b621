package dormerix.project_gameplay;

/**
 * Whether the nitro notification is still to be shown; saved with the career.
 */
public class HUDNitroNotification
{
	public static boolean isToShow = true;
}
