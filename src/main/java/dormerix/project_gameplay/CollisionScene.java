package dormerix.project_gameplay;

import java.util.Vector;

/**
 * The collision outlines of one track, and the one a kart touched last.
 */
public class CollisionScene
{
	public Vector m_arrObjects = new Vector();
	public CollisionObject m_LastCollisionObject = null;
}
