package dormerix.core;

/**
 * A 2D vector of doubles, with shared scratch vectors for the collision and steering code.
 */
public class VectorF2 {

	public double x;
	public double y;

	// Shared scratch vectors; not reentrant.
	public static VectorF2 vecTmp1 = new VectorF2();
	public static VectorF2 vecTmp3 = new VectorF2();
	public static VectorF2 vecTmp4 = new VectorF2();
	public static VectorF2 vecTmp6 = new VectorF2();
	public static VectorF2 vecTmp7 = new VectorF2();

	public void Normalize() {
		double len = Math.sqrt(x * x + y * y);
		if (len > 0) {
			x /= len;
			y /= len;
		}
	}

	public static double VectorF2_DotProduct(VectorF2 a, VectorF2 b) {
		return a.x * b.x + a.y * b.y;
	}

	/**
	 * The direction of (x,y) in degrees, atan2(y,x), in (-180,180].
	 */
	public static double AngleFromVector(float x, float y) {
		return Math.toDegrees(Math.atan2(y, x));
	}
}
