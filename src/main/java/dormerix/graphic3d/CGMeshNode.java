package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

/**
 * A model node with geometry: its sub-meshes are drawn at the node's world matrix.
 */
public class CGMeshNode extends CGMesh
{
	protected CGSubMeshNode [] m_arrSubMeshes = new CGSubMeshNode[0];

	public CGSubMeshNode GetSubMesh(int i)
	{
		return m_arrSubMeshes[i];
	}

	/**
	 * Reads the alpha flag (0 opaque, 1 alpha list of the root), then the sub-meshes: texture
	 * name ("" none), eight material values, the vertices and the triangles.
	 */
	@Override
	protected void LoadData(DataInputStream dis) throws IOException
	{
		if (CGDIS.readInt(dis) == 0)
			m_pMeshRoot.AddToNormal(this);
		else
			m_pMeshRoot.AddToAlpha(this);

		m_arrSubMeshes = new CGSubMeshNode[CGDIS.readInt(dis)];
		for(int s = 0; s < m_arrSubMeshes.length; s++)
		{
			CGSubMeshNode sub = new CGSubMeshNode();
			m_arrSubMeshes[s] = sub;

			String szTex = CGDIS.readString(dis);
			if (szTex.length() > 0)
				sub.m_pTexture1 = TextureManager.CreateTexture(szTex, true);

			sub.m_fSpecularColorR = CGDIS.readFloat(dis);
			sub.m_fSpecularColorG = CGDIS.readFloat(dis);
			sub.m_fSpecularColorB = CGDIS.readFloat(dis);
			sub.m_fSpecularScale = CGDIS.readFloat(dis);
			sub.m_fSpecularExpon = CGDIS.readFloat(dis);
			sub.m_fLightScale = CGDIS.readFloat(dis);
			sub.m_fBumpScale = CGDIS.readFloat(dis);
			sub.m_fGlossyScale = CGDIS.readFloat(dis);

			sub.m_iVertNr = CGDIS.readInt(dis);
			sub.m_arrVert = new CUSTOMVERTEX[sub.m_iVertNr];
			for(int i = 0; i < sub.m_iVertNr; i++)
			{
				CUSTOMVERTEX v = new CUSTOMVERTEX();
				CGDIS.readFloats(dis, v.position, 3);
				CGDIS.readFloats(dis, v.normal, 3);
				v.tu = CGDIS.readFloat(dis);
				v.tv = CGDIS.readFloat(dis);
				sub.m_arrVert[i] = v;
			}

			sub.m_iFaceNr = CGDIS.readInt(dis);
			sub.m_pIndexes = new short[sub.m_iFaceNr * 3];
			for(int i = 0; i < sub.m_pIndexes.length; i++)
				sub.m_pIndexes[i] = CGDIS.readShort(dis);

			sub.CreateBuffers(sub.m_iFaceNr);
		}
	}

	@Override
	public void SetMainTexture(CGTexture pT)
	{
		for(int s = 0; s < m_arrSubMeshes.length; s++)
			m_arrSubMeshes[s].m_pTexture1 = pT;
		super.SetMainTexture(pT);
	}

	// ! Draws the sub-meshes at the node's world matrix, textured when asked and a texture is set
	@Override
	public void QuickRender(boolean bTexture)
	{
		GL10 gl = OpenGLRenderer.GL;
		gl.glPushMatrix();
		gl.glMultMatrixf(m_WorldMatrix, 0);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		for(int s = 0; s < m_arrSubMeshes.length; s++)
		{
			CGSubMeshNode sub = m_arrSubMeshes[s];
			if (sub.m_fVertexBuffer == null)
				continue;

			if (bTexture && sub.m_pTexture1 != null) {
				gl.glEnable(GL10.GL_TEXTURE_2D);
				sub.m_pTexture1.Activate();
			} else {
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sub.m_fVertexBuffer);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, sub.m_fNormalBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sub.m_fTexCoordBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, sub.m_iFaceNr * 3);
		}

		// The 2D drawing that follows expects texturing on and no normal array.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glPopMatrix();
	}
}
