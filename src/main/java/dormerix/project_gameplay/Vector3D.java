package dormerix.project_gameplay;

/**
 * A 3D float vector used by the bots' steering.
 */
public class Vector3D
{
	public float x, y, z;

	public void set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float length()
	{
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	// ! Scales to length 1; a zero vector stays zero
	public void normalize()
	{
		float len = length();
		if (len > 0) {
			x /= len;
			y /= len;
			z /= len;
		}
	}
}
