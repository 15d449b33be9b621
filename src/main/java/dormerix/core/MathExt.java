package dormerix.core;

/**
 * 2D geometry helpers for the collision code.
 */
public class MathExt {

	/**
	 * Intersects segment (x1,y1)-(x2,y2) with segment (x3,y3)-(x4,y4). Returns the parameter t in
	 * [0,1] along the first segment at the crossing, or -1 when they do not cross.
	 */
	public static float CheckSections(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float dx1 = x2 - x1, dy1 = y2 - y1;
		float dx2 = x4 - x3, dy2 = y4 - y3;
		float den = dx1 * dy2 - dy1 * dx2;
		if (den == 0)
			return -1;	// parallel
		float t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / den;
		float u = ((x3 - x1) * dy1 - (y3 - y1) * dx1) / den;
		if (t < 0 || t > 1 || u < 0 || u > 1)
			return -1;
		return t;
	}

	/**
	 * True when point p lies inside triangle a,b,c or on its border, whatever the winding.
	 */
	public static boolean IsInsideTri(double px, double py, double ax, double ay, double bx, double by, double cx, double cy) {
		double d1 = (px - bx) * (ay - by) - (ax - bx) * (py - by);
		double d2 = (px - cx) * (by - cy) - (bx - cx) * (py - cy);
		double d3 = (px - ax) * (cy - ay) - (cx - ax) * (py - ay);
		boolean neg = d1 < 0 || d2 < 0 || d3 < 0;
		boolean pos = d1 > 0 || d2 > 0 || d3 > 0;
		return !(neg && pos);
	}
}
