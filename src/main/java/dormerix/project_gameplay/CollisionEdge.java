package dormerix.project_gameplay;

/**
 * One side of a collision outline, from m_Point1 to m_Point2. Outlines wind clockwise (negative shoelace area in x/z),
 * so their inside lies to the right of each side, along (dz, -dx).
 */
public class CollisionEdge
{
	public CollisionPoint m_Point1;
	public CollisionPoint m_Point2;

	// Unit direction from m_Point1 to m_Point2, and the length
	private double m_fDirX, m_fDirZ, m_fLength;

	/**
	 * Sets up the frame along the side once its points are set.
	 */
	public void GenerateTransformMatrix()
	{
		double dx = m_Point2.m_fX - m_Point1.m_fX;
		double dz = m_Point2.m_fZ - m_Point1.m_fZ;
		m_fLength = Math.sqrt(dx * dx + dz * dz);
		m_fDirX = dx / m_fLength;
		m_fDirZ = dz / m_fLength;
	}

	/**
	 * Sweeps the segment (sX, sY)-(eX, eY) by t times (moveDX, moveDY) and returns the least t >= 0 at which it touches
	 * this side, or -1 if it never does. Only moves into the outline touch it.
	 */
	public double CheckCollision(double sX, double sY, double eX, double eY, double moveDX, double moveDY)
	{
		// In the side's frame: u along it from m_Point1, v across it towards the inside
		double mu = moveDX * m_fDirX + moveDY * m_fDirZ;
		double mv = moveDX * m_fDirZ - moveDY * m_fDirX;
		if (mv <= 0)
			return -1;

		double su = (sX - m_Point1.m_fX) * m_fDirX + (sY - m_Point1.m_fZ) * m_fDirZ;
		double sv = (sX - m_Point1.m_fX) * m_fDirZ - (sY - m_Point1.m_fZ) * m_fDirX;
		double eu = (eX - m_Point1.m_fX) * m_fDirX + (eY - m_Point1.m_fZ) * m_fDirZ;
		double ev = (eX - m_Point1.m_fX) * m_fDirZ - (eY - m_Point1.m_fZ) * m_fDirX;

		double fMin = -1;
		// An end of the segment reaches the side
		fMin = least(fMin, endOnSide(su, sv, mu, mv));
		fMin = least(fMin, endOnSide(eu, ev, mu, mv));
		// An end of the side reaches the segment, which moves by (mu, mv) towards it
		fMin = least(fMin, pointOnSegment(0, su, sv, eu, ev, mu, mv));
		fMin = least(fMin, pointOnSegment(m_fLength, su, sv, eu, ev, mu, mv));
		return fMin;
	}

	private double endOnSide(double pu, double pv, double mu, double mv)
	{
		if (pv > 0)
			return -1;
		double t = -pv / mv;
		double u = pu + t * mu;
		return (u >= 0 && u <= m_fLength) ? t : -1;
	}

	/**
	 * When the point (qu, 0) lies on the segment s + w (e - s), 0 <= w <= 1, moved by t (mu, mv); -1 if it never does.
	 */
	private static double pointOnSegment(double qu, double su, double sv, double eu, double ev, double mu, double mv)
	{
		double du = eu - su, dv = ev - sv;
		double det = mu * dv - mv * du;
		if (det == 0)
			return -1;
		double pu = qu - su, pv = -sv;
		double t = (pu * dv - pv * du) / det;
		double w = (mu * pv - mv * pu) / det;
		return (t >= 0 && w >= 0 && w <= 1) ? t : -1;
	}

	private static double least(double a, double b)
	{
		if (b < 0)
			return a;
		return (a < 0 || b < a) ? b : a;
	}
}
