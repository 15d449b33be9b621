package dormerix.graphic3d;

import java.util.Vector;

/**
 * A sequence of objects, one per animation frame, picked by a time from 0 to 1.
 */
public class CJMeshAnim
{
	private Vector<CGObject> m_arrFrames = new Vector<CGObject>();

	public void addFrameObject(String szMeshName)
	{
		m_arrFrames.addElement(CGObject.CreateObject(szMeshName));
	}

	// ! t is clamped to 0..1: 0 gives the first frame, 1 the last
	public CGObject getCurrentFrameMesh(float t)
	{
		int n = m_arrFrames.size();
		if (n == 0)
			return null;
		t = Math.max(0, Math.min(1, t));
		return m_arrFrames.elementAt(Math.min(n - 1, (int) (t * n)));
	}
}
