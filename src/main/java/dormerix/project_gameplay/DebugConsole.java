package dormerix.project_gameplay;

/**
 * Switches for the engine's logic, 3D and 2D passes; all on unless turned off for debugging.
 */
public class DebugConsole
{
	public static boolean debug_switch_logic = true;
	public static boolean debug_switch_3D = true;
	public static boolean debug_switch_2D = true;
}
