package dormerix.project_gameplay;

import dormerix.core.VectorF2;

/**
 * The jet ski's outline: four corners in the kart's own frame, placed in the world as the kart is drawn and swept
 * against the collision outlines of a track.
 */
public class KartCollisionObject
{
	// Direction of the move reflected off the side last touched
	public VectorF2 m_vecNewDir = new VectorF2();

	private double[] m_arrLocalX = new double[4];
	private double[] m_arrLocalZ = new double[4];
	private double[] m_arrWorldX = new double[4];
	private double[] m_arrWorldZ = new double[4];
	private VectorF2 m_vecMove = new VectorF2();
	private VectorF2 m_vecDir = new VectorF2();

	public void Add(int nIndex, float x, float z)
	{
		m_arrLocalX[nIndex] = x;
		m_arrLocalZ[nIndex] = z;
	}

	/**
	 * Places the corners as CGObject draws the kart: scaled, turned by fAngle degrees about y as glRotatef turns it,
	 * then moved to (x, z).
	 */
	public void SetCurrentPosition(float fAngle, float fScale, float x, float z)
	{
		double a = Math.toRadians(fAngle);
		double c = Math.cos(a) * fScale, s = Math.sin(a) * fScale;
		for (int i = 0; i < 4; i++)
		{
			m_arrWorldX[i] = x + c * m_arrLocalX[i] + s * m_arrLocalZ[i];
			m_arrWorldZ[i] = z - s * m_arrLocalX[i] + c * m_arrLocalZ[i];
		}
	}

	/**
	 * Sweeps the outline by (dx, dz) against the active outlines of the scene and returns the least fraction of the
	 * move at which it touches one, or -1. On a touch it sets m_vecNewDir and the scene's m_LastCollisionObject.
	 */
	public double CollisionMove(float dx, float dz, CollisionScene scene)
	{
		double fMin = 2.0;
		for (int n = 0; n < scene.m_arrObjects.size(); n++)
		{
			CollisionObject obj = (CollisionObject) scene.m_arrObjects.elementAt(n);
			if (!obj.m_bActive)
				continue;
			for (int i = 0; i < 4; i++)
			{
				int j = (i + 1) % 4;
				double t = obj.CheckCollisionEdgeEdge(m_arrWorldX[i], m_arrWorldZ[i], m_arrWorldX[j], m_arrWorldZ[j], dx, dz, m_vecMove, m_vecDir);
				if (t >= 0 && t < fMin)
				{
					fMin = t;
					m_vecNewDir.x = m_vecDir.x;
					m_vecNewDir.y = m_vecDir.y;
					scene.m_LastCollisionObject = obj;
				}
			}
		}
		if (fMin >= 2.0)
			return -1;

		// Power-ups are picked up, not hit
		String szName = scene.m_LastCollisionObject.m_pGameObject.referenceTemplate.GetMesh().GetName();
		if (fMin > 0 && fMin <= 1 && !szName.equals("G/COMMON_TRANSP/AA_TIMED.G") && !szName.equals("G/COMMON_TRANSP/AA_SPEEDUP.G"))
			Engine.noCollisions = false;
		return fMin;
	}
}
