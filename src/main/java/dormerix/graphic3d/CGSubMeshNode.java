/*
 * Holds one sub-mesh's indexed geometry (a vertex array plus three indices per triangle) and its
 * material values, and turns that into flat per-corner arrays for drawing. CreateBuffers walks the
 * index list triangle by triangle, copies each corner's position, normal and texture coordinate
 * into plain arrays, then moves them into native-order direct float buffers. m_arrVert, m_pIndexes
 * and m_iFaceNr must be filled before that call. Afterwards both source arrays are set to null,
 * and only the three float buffers carry the geometry.
 */
package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class CGSubMeshNode
{
    //      * Vertexes *
    public FloatBuffer m_fVertexBuffer;
    public FloatBuffer m_fNormalBuffer;
    /**
     * Two floats per corner, with V stored as 1 - tv.
     */
    public FloatBuffer m_fTexCoordBuffer;
    //
    //      * Indexes *
    public int				m_iFaceNr;
    public int				m_iVertNr;
    /**
     * Three entries per triangle, each an index into m_arrVert; cleared at the end of
     * CreateBuffers.
     */
    public short []         m_pIndexes;

    public ShortBuffer m_fIndexesBuffer;


    //      * Textures *
    public CGTexture		m_pTexture1;

    //      * Materials *
    protected float m_fSpecularColorR;
    protected float m_fSpecularColorG;
    protected float m_fSpecularColorB;

    protected float			m_fSpecularScale;
    protected float			m_fSpecularExpon;
    protected float			m_fLightScale;
    protected float			m_fBumpScale;
    protected float			m_fGlossyScale;



    /**
     * Source vertices read through m_pIndexes; dropped once the flat buffers exist.
     */
    public CUSTOMVERTEX [] m_arrVert;


    ////////////////
    // CONSTRUCTOR //
    //////////////////////////////////////////////////////////////
    public CGSubMeshNode()
    {
        m_iFaceNr	= 0;
        m_iVertNr	= 0;
        m_pIndexes	= null;
        m_pTexture1	= null;
        // Specular colour starts white while every scale starts at zero.
        m_fSpecularColorR = 1;
        m_fSpecularColorG = 1;
        m_fSpecularColorB = 1;
        m_fSpecularScale = 0;
        m_fSpecularExpon = 0;
        m_fLightScale = 0;
        m_fBumpScale = 0;
        m_fGlossyScale = 0;

        m_fVertexBuffer = null;
        m_fNormalBuffer = null;

        m_fTexCoordBuffer = null;

        m_arrVert = null;

    }

    // !
//! Creates the vertexes and indexes buffers based on the max of triangles
    public void CreateBuffers(int nMaxFaces)
    {
        ByteBuffer vbb;

        // With a zero limit nothing is built and the source arrays stay in place.
        if (nMaxFaces == 0)
            return;


        // Example: 500 triangles with a limit of 300 keeps only triangles 0..299 (indices 0..899);
        // the rest are discarded.
        if ( m_iFaceNr > nMaxFaces )
        {
            m_iFaceNr = nMaxFaces;
        }


        // For 300 triangles: 2700 position floats, 2700 normal floats and 1800 texture floats.
        float [] VertexBuffer = new float[m_iFaceNr*3*3];
        float [] NormalBuffer = new float[m_iFaceNr*3*3];
        float [] TexCoordBuffer = new float[m_iFaceNr*3*2];

        for(int i = 0; i < m_iFaceNr; i++ )
        {
            // Each index must fall inside m_arrVert; they are read as signed shorts.
            int nIndexV1 = m_pIndexes[i*3];
            int nIndexV2 = m_pIndexes[i*3+1];
            int nIndexV3 = m_pIndexes[i*3+2];

            // Copy vertex coordinates:
            VertexBuffer[i*9 + 0] = m_arrVert[nIndexV1].position[0];
            VertexBuffer[i*9 + 1] = m_arrVert[nIndexV1].position[1];
            VertexBuffer[i*9 + 2] = m_arrVert[nIndexV1].position[2];
            VertexBuffer[i*9 + 3] = m_arrVert[nIndexV2].position[0];
            VertexBuffer[i*9 + 4] = m_arrVert[nIndexV2].position[1];
            VertexBuffer[i*9 + 5] = m_arrVert[nIndexV2].position[2];
            VertexBuffer[i*9 + 6] = m_arrVert[nIndexV3].position[0];
            VertexBuffer[i*9 + 7] = m_arrVert[nIndexV3].position[1];
            VertexBuffer[i*9 + 8] = m_arrVert[nIndexV3].position[2];

            // Copy normal coordinates:
            NormalBuffer[i*9 + 0] = m_arrVert[nIndexV1].normal[0];
            NormalBuffer[i*9 + 1] = m_arrVert[nIndexV1].normal[1];
            NormalBuffer[i*9 + 2] = m_arrVert[nIndexV1].normal[2];
            NormalBuffer[i*9 + 3] = m_arrVert[nIndexV2].normal[0];
            NormalBuffer[i*9 + 4] = m_arrVert[nIndexV2].normal[1];
            NormalBuffer[i*9 + 5] = m_arrVert[nIndexV2].normal[2];
            NormalBuffer[i*9 + 6] = m_arrVert[nIndexV3].normal[0];
            NormalBuffer[i*9 + 7] = m_arrVert[nIndexV3].normal[1];
            NormalBuffer[i*9 + 8] = m_arrVert[nIndexV3].normal[2];

            // Copy texture coordinates (V is flipped):
            TexCoordBuffer[i*6+ 0] = m_arrVert[nIndexV1].tu;
            // Example: tv 0.25 is stored as 0.75.
            TexCoordBuffer[i*6+ 1] = 1 - m_arrVert[nIndexV1].tv;
            TexCoordBuffer[i*6 + 2] = m_arrVert[nIndexV2].tu;
            TexCoordBuffer[i*6 + 3] = 1 - m_arrVert[nIndexV2].tv;
            TexCoordBuffer[i*6 + 4] = m_arrVert[nIndexV3].tu;
            TexCoordBuffer[i*6 + 5] = 1- m_arrVert[nIndexV3].tv;
        }

        // After this a second CreateBuffers call with a nonzero face count would dereference the
        // null arrays.
        m_arrVert = null;

        // Four bytes per float; OpenGL ES pointer calls need direct buffers in native byte order.
        vbb = ByteBuffer.allocateDirect(VertexBuffer.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        m_fVertexBuffer = vbb.asFloatBuffer();
        m_fVertexBuffer.put(VertexBuffer);
        // put leaves the position at the end, so it is rewound for readers.
        m_fVertexBuffer.position(0);

        vbb = ByteBuffer.allocateDirect(NormalBuffer.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        m_fNormalBuffer = vbb.asFloatBuffer();
        m_fNormalBuffer.put(NormalBuffer);
        m_fNormalBuffer.position(0);

        vbb = ByteBuffer.allocateDirect(TexCoordBuffer.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        m_fTexCoordBuffer = vbb.asFloatBuffer();
        m_fTexCoordBuffer.put(TexCoordBuffer);
        m_fTexCoordBuffer.position(0);

        m_pIndexes = null;
    }


};
