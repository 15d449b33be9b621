package dormerix.project_gameplay;

import java.util.Vector;

/**
 * A flat map of the course; nothing draws it, so it keeps nothing of what it is given.
 */
public class LevelMap2D
{
	public LevelMap2D(int nSize, Vector arrPoints)
	{
	}
}
