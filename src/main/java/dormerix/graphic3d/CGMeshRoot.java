package dormerix.graphic3d;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one loaded model: an optional main mesh plus the meshes to draw, split into an opaque list
 * and an alpha list that Render draws after the opaque one.
 */
public class CGMeshRoot
{
    public	float []		m_GlobalMatrix	= null;

    public	boolean isCollisionObject = false;

    protected String		m_szName;


    protected CGMesh		m_pMainMesh			= null;

    protected Vector<CGMesh>		m_arrNormalMeshes		= new Vector<CGMesh>();
    protected Vector<CGMesh>		m_arrAlphaMeshes		= new Vector<CGMesh>();

    /////////////////
    // CONSTRUCTOR //
    //////////////////////////////////////////////////////////////
    public CGMeshRoot()
    {
        // Sixteen floats, one 4x4 matrix.
        m_GlobalMatrix = new float[16];
    }

// !
//! Returns the main mesh if one was loaded
public CGMesh	GetMainMesh()
{
    return m_pMainMesh;
}

// !
//! Sets the name
public void	SetName(String	pMeshName)
    {
        m_szName	= pMeshName;
    }

// !
//! Returns the name
public String		GetName()
    {
        return m_szName;
    }

// !
//! Returns the number of animation frames if there are any, 0 if not
public int		GetAnimationSize()
{
    if (m_pMainMesh != null)
        return m_pMainMesh.GetAnimationSize();

    return 0;
}


// !
//! Sets the main texture of the object
public void	SetMainTexture(CGTexture pT)
    {
        if (m_pMainMesh != null)
            m_pMainMesh.SetMainTexture(pT);
    }


// !
//! Adds a mesh to the normal array
public void	AddToNormal(CGMesh	pM)
    {
        m_arrNormalMeshes.addElement(pM);
    }

// !
//! Adds a mesh to the alpha array
public void	AddToAlpha(CGMesh	pM)
    {
        m_arrAlphaMeshes.addElement(pM);
    }

// !
//! Deletes all the normal meshes
public void	ClearNormal()
    {
        m_arrNormalMeshes.removeAllElements();
    }

// !
//! Deletes all the alpha meshes
public void	ClearAlpha()
    {
        m_arrAlphaMeshes.removeAllElements();
    }

// !
//! Deletes all normal and alpha meshes
public void	ClearNormalAndAlpha()
    {
        m_arrNormalMeshes.removeAllElements();
        m_arrAlphaMeshes.removeAllElements();
    }

// !
//! Renders the meshes
public void	Render(int			nFrame)
{
    // The frame is applied to the main mesh before any list is drawn.
    if(m_pMainMesh != null)
    m_pMainMesh.SetPosition(nFrame);

    // The opaque pass starts with blending and alpha testing off, whatever the previous draw left
    // enabled.
    OpenGLRenderer.GL.glFrontFace(GL10.GL_CCW);
    OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);
    OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST);

    // Lighting applies only to the opaque pass and is switched off again before the alpha pass.
    if( ApplicationData.isLightingOn )
    {
        OpenGLRenderer.GL.glEnable(GL10.GL_LIGHTING);
        OpenGLRenderer.GL.glEnable(GL10.GL_LIGHT0);
    }

    int nS = m_arrNormalMeshes.size();
    for(int i = 0; i < nS; ++i)
        m_arrNormalMeshes.elementAt(i).QuickRender(true);

    if( ApplicationData.isLightingOn )
    {
        OpenGLRenderer.GL.glDisable(GL10.GL_LIGHTING);
        OpenGLRenderer.GL.glDisable(GL10.GL_LIGHT0);
    }

    // draw the transparent meshes with blending and alpha test
    OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
    OpenGLRenderer.GL.glAlphaFunc(GL10.GL_GREATER,0.1f);
    OpenGLRenderer.GL.glEnable(GL10.GL_ALPHA_TEST);
    nS = m_arrAlphaMeshes.size();
    for(int i = 0; i < nS; ++i)
        m_arrAlphaMeshes.elementAt(i).QuickRender(true);

    // Blending is still enabled on return; only the alpha test is reset.
    OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST);
}

/**
 * Draws both lists with QuickRender(false); lighting and alpha test are left as they are, and
 * blending uses source alpha and stays enabled on return.
 */
public void	RenderNoTexture(int			nFrame)
{
    if (m_pMainMesh != null)
        m_pMainMesh.SetPosition(nFrame);

    OpenGLRenderer.GL.glFrontFace(GL10.GL_CCW);
    OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);

    int nS = m_arrNormalMeshes.size();
    for(int i = 0; i < nS; ++i)
        m_arrNormalMeshes.elementAt(i).QuickRender(false);

    OpenGLRenderer.GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
    nS = m_arrAlphaMeshes.size();
    for(int i = 0; i < nS; ++i)
        m_arrAlphaMeshes.elementAt(i).QuickRender(false);
}

// !
//! Creates the mesh hierarchy by reading the binary from a file
public static CGMeshRoot		CreateFromBinary(String szFileName) throws IOException
{
    CGMeshRoot pMR;
    DataInputStream dis;
    int nType;

    // Returns null if the file cannot be opened, the type cannot be read or is unknown; failures
    // inside LoadObject propagate as IOException.
    try {
        InputStream is = FileManager.OpenFileUpper(szFileName);
        dis = new DataInputStream(is);

        pMR = new CGMeshRoot();
        pMR.SetName(szFileName);

        pMR.m_pMainMesh = null;

        //
        // Read the main root type
        nType = CGDIS.readInt(dis);
    } catch (Exception e) {
        System.out.println(e.getMessage());
        return null;
    }

    // Only type 1 (CGMeshNode) and type 3 (CGMeshSlot) are handled.
    if (nType == 1)
    {
        pMR.m_pMainMesh = new CGMeshNode();
    }
    else
    if (nType == 3)
    {
        pMR.m_pMainMesh = new CGMeshSlot();
    }
    else
    {
        dis.close();
        return null;
    }

    // The root link is set before LoadObject so the main mesh already points at this root while it
    // reads.
    try {
        pMR.m_pMainMesh.SetMeshRoot(pMR);
        pMR.m_pMainMesh.LoadObject( dis, null, pMR.m_pMainMesh );
    } finally {
        dis.close();
    }

    return pMR;
}
};
