package dormerix.graphic3d;

/**
 * A 3D float vector with shared scratch instances.
 */
public class VectorF3
{
	public static VectorF3 g_Vector3 = new VectorF3();
	public static VectorF3 g_Vector4 = new VectorF3();

	public float x, y, z;

	// ! Writes src scaled to length 1 into dst; a zero vector is copied unchanged
	public static void VectorF3_Normalize(VectorF3 src, VectorF3 dst)
	{
		float len = (float) Math.sqrt(src.x * src.x + src.y * src.y + src.z * src.z);
		if (len == 0)
			len = 1;
		dst.x = src.x / len;
		dst.y = src.y / len;
		dst.z = src.z / len;
	}
}
