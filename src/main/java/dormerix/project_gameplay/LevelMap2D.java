package dormerix.project_gameplay;

import java.util.Vector;

/**
 * A flat map of the course from its navigation points; nothing draws it.
 */
public class LevelMap2D
{
	private int m_nSize;
	private Vector m_arrPoints;

	public LevelMap2D(int nSize, Vector arrPoints)
	{
		m_nSize = nSize;
		m_arrPoints = arrPoints;
	}
}
