package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A named node of a model: its local matrix, optional animation frames and children. SetPosition
 * works out the world matrix of every node from the root's m_GlobalMatrix, so the node positions
 * can be read after a render.
 */
public class CGMesh
{
	protected String		m_szName;

	// ! Local matrix, column-major (GL order): the translation is at 12, 13 and 14
	public float []			m_InitMatrix		= new float[16];

	// ! Local matrices of the animation frames, may be empty
	protected float [][]	m_arrFrames			= new float[0][];

	// ! World matrix of the last SetPosition, column-major
	protected float []		m_WorldMatrix		= new float[16];

	protected Vector<CGMesh>	m_arrChildren		= new Vector<CGMesh>();

	protected CGMeshRoot	m_pMeshRoot			= null;

	public void SetMeshRoot(CGMeshRoot pRoot)
	{
		m_pMeshRoot = pRoot;
	}

	// ! Number of animation frames of this node
	public int GetAnimationSize()
	{
		return m_arrFrames.length;
	}

	/**
	 * Reads this node and its children: name, local matrix, frames, the node's own data
	 * (LoadData), then the children, each led by its type (1 CGMeshNode, 3 CGMeshSlot).
	 */
	public void LoadObject(DataInputStream dis, CGMesh pParent, CGMesh pMain) throws IOException
	{
		m_szName = CGDIS.readString(dis);
		CGDIS.readFloats(dis, m_InitMatrix, 16);
		m_arrFrames = new float[CGDIS.readInt(dis)][16];
		for(int i = 0; i < m_arrFrames.length; i++)
			CGDIS.readFloats(dis, m_arrFrames[i], 16);

		LoadData(dis);

		int nChildren = CGDIS.readInt(dis);
		for(int i = 0; i < nChildren; i++)
		{
			int nType = CGDIS.readInt(dis);
			CGMesh pChild = (nType == 1) ? new CGMeshNode() : new CGMeshSlot();
			pChild.SetMeshRoot(m_pMeshRoot);
			pChild.LoadObject(dis, this, pMain);
			m_arrChildren.addElement(pChild);
		}
	}

	// ! Reads the data of the node type; a plain node has none
	protected void LoadData(DataInputStream dis) throws IOException
	{
	}

	// ! Sets the animation frame and works out the world matrices from the root's global matrix down
	public void SetPosition(int nFrame)
	{
		UpdateWorld(m_pMeshRoot.m_GlobalMatrix, nFrame);
	}

	protected void UpdateWorld(float [] parentWorld, int nFrame)
	{
		float [] local = (m_arrFrames.length > 0) ? m_arrFrames[nFrame % m_arrFrames.length] : m_InitMatrix;
		MatrixF44.MulGL(parentWorld, local, m_WorldMatrix);
		for(int i = 0; i < m_arrChildren.size(); i++)
			m_arrChildren.elementAt(i).UpdateWorld(m_WorldMatrix, nFrame);
	}

	// World position of the node at the last render
	public float getXPosition()
	{
		return m_WorldMatrix[12];
	}

	public float getYPosition()
	{
		return m_WorldMatrix[13];
	}

	public float getZPosition()
	{
		return m_WorldMatrix[14];
	}

	/**
	 * Finds this node or a node below it by name: n leading characters are compared, 0 compares
	 * the whole name. Returns null if none matches.
	 */
	public CGMesh FindInsideByName(String szName, int n)
	{
		if (n == 0 ? szName.equals(m_szName) : m_szName.regionMatches(0, szName, 0, n))
			return this;

		for(int i = 0; i < m_arrChildren.size(); i++)
		{
			CGMesh pFound = m_arrChildren.elementAt(i).FindInsideByName(szName, n);
			if (pFound != null)
				return pFound;
		}
		return null;
	}

	// ! Gives the texture to every sub-mesh of this node and the nodes below
	public void SetMainTexture(CGTexture pT)
	{
		for(int i = 0; i < m_arrChildren.size(); i++)
			m_arrChildren.elementAt(i).SetMainTexture(pT);
	}

	// ! Draws this node alone, without its children; a plain node draws nothing
	public void QuickRender(boolean bTexture)
	{
	}
}
