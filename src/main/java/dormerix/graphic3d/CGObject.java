package dormerix.graphic3d;

import dormerix.system.FileManager;

import java.util.Hashtable;

/**
 * One placed instance of a model: position, angles and scale around a mesh shared by name.
 */
public class CGObject
{
	private static Hashtable<String, CGMeshRoot> m_Meshes = new Hashtable<String, CGMeshRoot>();

	protected CGMeshRoot	m_pMesh;
	protected float			m_fX, m_fY, m_fZ;
	protected float			m_fAngleX, m_fAngleY, m_fAngleZ;
	protected float			m_fScale = 1;

	private static final float [] sm_Rot = new float[16];
	private static final float [] sm_Tmp = new float[16];

	/**
	 * Returns a new object of the named mesh, or null if the mesh cannot be loaded. The name is
	 * normalised as FileManager.UpperName does it and is the mesh's GetName(); each mesh is
	 * loaded once.
	 */
	public static CGObject CreateObject(String szMeshName)
	{
		String szName = FileManager.UpperName(szMeshName);
		CGMeshRoot pMesh = m_Meshes.get(szName);
		if (pMesh == null)
		{
			try {
				pMesh = CGMeshRoot.CreateFromBinary(szName);
			} catch (Exception e) {
				System.out.println("Mesh " + szName + ": " + e);
			}
			if (pMesh == null)
				return null;
			m_Meshes.put(szName, pMesh);
		}
		CGObject pObj = new CGObject();
		pObj.m_pMesh = pMesh;
		return pObj;
	}

	public CGMeshRoot GetMesh()
	{
		return m_pMesh;
	}

	public void SetPosition(float x, float y, float z)
	{
		m_fX = x;
		m_fY = y;
		m_fZ = z;
	}

	public void SetScale(float fScale)
	{
		m_fScale = fScale;
	}

	// Angles in degrees; each call replaces the previous value
	public void SetAngleAxisX(float fAngle)
	{
		m_fAngleX = fAngle;
	}

	public void SetAngleAxisY(float fAngle)
	{
		m_fAngleY = fAngle;
	}

	public void SetAngleAxisZ(float fAngle)
	{
		m_fAngleZ = fAngle;
	}

	/**
	 * Draws the mesh with world matrix T(position) * Ry * Rx * Rz * S(scale) under the current
	 * camera; afterwards the mesh's nodes report their world positions.
	 */
	public void Render()
	{
		float [] m = m_pMesh.m_GlobalMatrix;
		for(int i = 0; i < 16; i++)
			m[i] = (i % 5 == 0) ? 1 : 0;
		m[12] = m_fX;
		m[13] = m_fY;
		m[14] = m_fZ;
		Rotate(m, m_fAngleY, 0, 1, 0);
		Rotate(m, m_fAngleX, 1, 0, 0);
		Rotate(m, m_fAngleZ, 0, 0, 1);
		for(int i = 0; i < 12; i++)
			m[i] *= m_fScale;

		m_pMesh.Render(0);
	}

	// ! m = m * R, R the rotation by fAngle degrees about the unit axis (x, y, z) as glRotatef makes it
	static void Rotate(float [] m, float fAngle, float x, float y, float z)
	{
		float a = (float) Math.toRadians(fAngle);
		float c = (float) Math.cos(a), s = (float) Math.sin(a), t = 1 - c;
		float [] r = sm_Rot;
		r[0] = t * x * x + c;		r[4] = t * x * y - s * z;	r[8] = t * x * z + s * y;	r[12] = 0;
		r[1] = t * x * y + s * z;	r[5] = t * y * y + c;		r[9] = t * y * z - s * x;	r[13] = 0;
		r[2] = t * x * z - s * y;	r[6] = t * y * z + s * x;	r[10] = t * z * z + c;		r[14] = 0;
		r[3] = 0;					r[7] = 0;					r[11] = 0;					r[15] = 1;
		MatrixF44.MulGL(m, r, sm_Tmp);
		System.arraycopy(sm_Tmp, 0, m, 0, 16);
	}
}
