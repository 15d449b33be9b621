package dormerix.project_gameplay;

import java.util.Vector;

/**
 * The course: navigation points along the centre of the road with their left and right band points (the same index in
 * all three lists), and the tracks in race order; track 0 starts at the start line. Karts travel along
 * -(cos rotation, sin rotation), and the left band lies on the kart's left.
 */
public class Road
{
	public static Vector naviPoints = new Vector();
	public static Vector leftBandPoints = new Vector();
	public static Vector rightBandPoints = new Vector();

	// Tracks drawn behind and ahead of the current one
	private static final int VISIBLE_BEHIND = 1;
	private static final int VISIBLE_AHEAD = 2;
	// Band segments tested on each side of the nearest navigation point
	private static final int BAND_RANGE = 3;

	public Vector tracks = new Vector();
	public int currentTrack = 0;
	private float m_fLastDot = 0;

	public int getNumTracks()
	{
		return tracks.size();
	}

	public void initVisibleStartTracks()
	{
		currentTrack = 0;
	}

	/**
	 * The local kart entered trackId; the tracks around it become the visible ones.
	 */
	public void updateVisibleTracks(int trackId)
	{
		currentTrack = trackId;
	}

	public boolean isTrackVisible(int trackId)
	{
		int n = tracks.size();
		int d = (trackId - currentTrack + n) % n;
		return d <= VISIBLE_AHEAD || d >= n - VISIBLE_BEHIND;
	}

	public Track getCurrentTrack()
	{
		return (Track) tracks.elementAt(currentTrack);
	}

	public Track getNextTrack(int trackId)
	{
		return (Track) tracks.elementAt((trackId + 1) % tracks.size());
	}

	public Track getPreviousTrack(int trackId)
	{
		return (Track) tracks.elementAt((trackId - 1 + tracks.size()) % tracks.size());
	}

	public NavigationPoint getNavigationPoint(int i)
	{
		return (NavigationPoint) naviPoints.elementAt(i);
	}

	public int getNearestNaviPoint(float x, float z)
	{
		int nBest = 0;
		float fBest = Float.MAX_VALUE;
		for (int i = 0; i < naviPoints.size(); i++)
		{
			float[] p = ((NavigationPoint) naviPoints.elementAt(i)).position;
			float d = (p[0] - x) * (p[0] - x) + (p[2] - z) * (p[2] - z);
			if (d < fBest)
			{
				fBest = d;
				nBest = i;
			}
		}
		return nBest;
	}

	/**
	 * Where (x, z) lies across the road at a navigation point: 1 on the left band point, 0 on the right one.
	 */
	public float distanceToBand(int navi, float x, float z)
	{
		float[] l = ((NavigationPoint) leftBandPoints.elementAt(navi)).position;
		float[] r = ((NavigationPoint) rightBandPoints.elementAt(navi)).position;
		float bx = l[0] - r[0];
		float bz = l[2] - r[2];
		return ((x - r[0]) * bx + (z - r[2]) * bz) / (bx * bx + bz * bz);
	}

	/**
	 * The track a move from (x0, z0) to (x1, z1) enters by crossing the line where a track starts, between its band
	 * points: that track going forward, the one before it going backward; -1 if the move crosses none.
	 */
	public int intersectBoundary(float x0, float z0, float x1, float z1)
	{
		int n = naviPoints.size();
		for (int k = 0; k < tracks.size(); k++)
		{
			int i = ((Track) tracks.elementAt(k)).firstNPIndex;
			float[] l = ((NavigationPoint) leftBandPoints.elementAt(i)).position;
			float[] r = ((NavigationPoint) rightBandPoints.elementAt(i)).position;
			if (crosses(x0, z0, x1, z1, l[0], l[2], r[0], r[2]))
			{
				float[] a = ((NavigationPoint) naviPoints.elementAt(i)).position;
				float[] b = ((NavigationPoint) naviPoints.elementAt((i + 1) % n)).position;
				if ((x1 - x0) * (b[0] - a[0]) + (z1 - z0) * (b[2] - a[2]) >= 0)
					return k;
				return (k - 1 + tracks.size()) % tracks.size();
			}
		}
		return -1;
	}

	/**
	 * Whether a move from (x0, z0) to (x1, z1) crosses the left (or right) band line near it. On a hit,
	 * getLastIntersectionDOT gives |cos| of the angle between the move and the band there.
	 */
	public boolean intersect(float x0, float z0, float x1, float z1, boolean left)
	{
		Vector band = left ? leftBandPoints : rightBandPoints;
		int n = band.size();
		int c = getNearestNaviPoint(x0, z0);
		for (int j = c - BAND_RANGE; j < c + BAND_RANGE; j++)
		{
			float[] a = ((NavigationPoint) band.elementAt((j + n) % n)).position;
			float[] b = ((NavigationPoint) band.elementAt((j + 1 + n) % n)).position;
			if (crosses(x0, z0, x1, z1, a[0], a[2], b[0], b[2]))
			{
				float mx = x1 - x0, mz = z1 - z0, bx = b[0] - a[0], bz = b[2] - a[2];
				m_fLastDot = (float) (Math.abs(mx * bx + mz * bz) / Math.sqrt((mx * mx + mz * mz) * (bx * bx + bz * bz)));
				Engine.noCollisions = false;
				return true;
			}
		}
		return false;
	}

	public float getLastIntersectionDOT()
	{
		return m_fLastDot;
	}

	/**
	 * cos of the angle between the heading (cos angle, sin angle) and the road from navigation point navi to the
	 * next: a kart driving forward along the road gives about -1.
	 */
	public static float getCarToRoadOrientation(float angleDeg, int navi)
	{
		int n = naviPoints.size();
		float[] a = ((NavigationPoint) naviPoints.elementAt(navi % n)).position;
		float[] b = ((NavigationPoint) naviPoints.elementAt((navi + 1) % n)).position;
		double fx = b[0] - a[0], fz = b[2] - a[2];
		double len = Math.sqrt(fx * fx + fz * fz);
		double r = Math.toRadians(angleDeg);
		return (float) ((Math.cos(r) * fx + Math.sin(r) * fz) / len);
	}

	/**
	 * Whether the move (x0, z0)-(x1, z1) crosses the segment (ax, az)-(bx, bz). A move that starts on the segment's
	 * line does not cross it and one that ends on it does, so a move resting on the line counts once.
	 */
	private static boolean crosses(float x0, float z0, float x1, float z1, float ax, float az, float bx, float bz)
	{
		float ex = bx - ax, ez = bz - az;
		float s0 = ex * (z0 - az) - ez * (x0 - ax);
		float s1 = ex * (z1 - az) - ez * (x1 - ax);
		if (s0 == 0 || (s0 > 0 && s1 > 0) || (s0 < 0 && s1 < 0))
			return false;
		float mx = x1 - x0, mz = z1 - z0;
		float sa = mx * (az - z0) - mz * (ax - x0);
		float sb = mx * (bz - z0) - mz * (bx - x0);
		return (sa <= 0 && sb >= 0) || (sa >= 0 && sb <= 0);
	}
}
