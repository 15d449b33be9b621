package dormerix.project_gameplay;

/**
 * A point of the course in the x/z plane: a centre point of the road, or one of its band points.
 */
public class NavigationPoint
{
	public float[] position = new float[3];
	// Track the point lies in
	public int trackID = 0;

	public NavigationPoint(float x, float z)
	{
		position[0] = x;
		position[2] = z;
	}
}
