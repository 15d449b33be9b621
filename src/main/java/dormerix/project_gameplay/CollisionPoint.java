package dormerix.project_gameplay;

/**
 * A corner of a collision outline in the x/z plane.
 */
public class CollisionPoint
{
	public double m_fX;
	public double m_fZ;
}
