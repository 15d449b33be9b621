package dormerix.project_gameplay;

import java.util.Vector;

/**
 * One segment of the course, from its first navigation point to the next track's: its objects and their collision
 * outlines.
 */
public class Track
{
	public int firstNPIndex;
	public CollisionScene m_CollisionScene = new CollisionScene();
	public Vector m_arrObjects = new Vector();

	public void render()
	{
		for (int i = 0; i < m_arrObjects.size(); i++)
			((GameObject) m_arrObjects.elementAt(i)).render();
	}
}
