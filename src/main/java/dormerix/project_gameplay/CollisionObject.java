/*
 * Holds a closed outline of 2D points in the X-Z plane, shrinks it toward its bounding-box centre,
 * and tests moving segments against its sides. Points are added with Add; CreateEdges then scales
 * them in place and builds one CollisionEdge per side, which CheckCollisionEdgeEdge needs.
 * CheckCollisionEdgeEdge keeps the nearest edge hit and returns the clipped move and a reflected
 * direction. CheckCollisionWithMe tests each side through CheckCollisionWithLine, which passes
 * results back through the static vecOutPos and vecOutDir. Both paths use the shared
 * VectorF2.vecTmp3 and vecTmp4 scratch vectors.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.VectorF2;
import dormerix.graphic3d.CGObject;

import java.util.Vector;

class CollisionObject 
{
    public GameObject m_pGameObject = null;
    
	private Vector m_arrPoints = null;
    private Vector m_arrEdges = null;

	public int m_nObjectID = -1;
	public boolean m_bActive = true;
	/**
	 * App time of the last deactivation; while less than 800 has passed since a positive value,
	 * CheckCollisionEdgeEdge reports 2.0 (no hit), and after that the value is reset to -1.
	 */
	public long m_nInactiveTime = -1;
	
	public CollisionObject()
	{
		m_arrPoints = new Vector();
		m_bActive = true;
          // The render object is static, so each construction replaces the one instance shared by
          // every CollisionObject.
          m_RenderObject = CGObject.CreateObject("SMALL\\\\AA_BOJA_01.G");
	}

	public void Inactive()	{ m_bActive = false;}
	
	public void Destroy()
	{
		// After this the point list is null; IsInside and CheckCollisionWithMe check for that,
		// while the other members dereference it directly.
		m_arrPoints.removeAllElements();
		m_arrPoints = null;
	}
		
	public int GetSize()
	{
		return m_arrPoints.size();
	}
	
	public CollisionPoint Get(int nIndex)
	{
		// An out-of-range index gives null instead of throwing.
		if( nIndex < 0 || nIndex >= m_arrPoints.size() )
			return null;
		
		return ( (CollisionPoint)m_arrPoints.elementAt( nIndex ) );
	}
	
	public void Add( double x, double y )
	{
		CollisionPoint p = new CollisionPoint();
		p.m_fX = x;
		// The second coordinate is stored as Z, so the outline lies in the ground plane.
		p.m_fZ = y;
		
		m_arrPoints.addElement( p );
	}
	
	public void CreateEdges()
	{
          int nS = m_arrPoints.size();

          // With fewer than three points no edges are built and m_arrEdges stays null.
          if( nS < 3 )
               return;

		// Start values for the min/max search, so coordinates are expected to lie within ±9999999.
		double sX = 9999999;
		double sY = 9999999;
		double mX = -9999999;
		double mY = -9999999;
		
		for( int i = 0; i < m_arrPoints.size(); i++ )
		{
			CollisionPoint p = (CollisionPoint)m_arrPoints.elementAt( i );
			
			if( p.m_fX < sX )
    			 sX = p.m_fX;
			
			if( p.m_fZ < sY )
	    			 sY = p.m_fZ;
			
			if( p.m_fX > mX )
	    			 mX = p.m_fX;
			
			if( p.m_fZ > mY )
	    			 mY = p.m_fZ;
		}	
		
		// Scaling is about the bounding-box centre: with x from 0 to 10 the centre is 5, and x=10
		// becomes (10-5)*0.8+5 = 9, or 7 with the 0.4 scale.
		double centerX = ( sX + mX ) * 0.5;
		double centerY = ( sY + mY ) * 0.5;
          double scale = 0.8;
          // m_pGameObject and its template mesh must be set before this call.
          if(m_pGameObject.referenceTemplate.GetMesh().GetName().indexOf("ROCK") >= 0)
               scale = 0.4;

          // Points are changed in place, so every further call shrinks the outline again.
          for( int i = 0; i < m_arrPoints.size(); i++ )
          {
               CollisionPoint p = (CollisionPoint)m_arrPoints.elementAt( i );
               p.m_fX -= centerX;
               p.m_fX *= scale;
               p.m_fX += centerX;
			
               p.m_fZ -= centerY;
               p.m_fZ *= scale;
               p.m_fZ += centerY;
          }
			
		
          m_arrEdges = new Vector();
          // Edge i joins point i-1 to point i; n points give n-1 edges here plus the closing edge,
          // n in all.
          for( int i = 1; i < nS; i++ )
          {
               CollisionEdge ce = new CollisionEdge();
               ce.m_Point1 = (CollisionPoint)m_arrPoints.elementAt( i-1 );
               ce.m_Point2 = (CollisionPoint)m_arrPoints.elementAt( i );
               ce.GenerateTransformMatrix();
               m_arrEdges.addElement( ce );
          }

          // Closes the outline from the last point back to the first.
          CollisionEdge ce = new CollisionEdge();
          ce.m_Point1 = (CollisionPoint)m_arrPoints.elementAt( nS-1 );
          ce.m_Point2 = (CollisionPoint)m_arrPoints.elementAt( 0 );
          ce.GenerateTransformMatrix();
          m_arrEdges.addElement( ce );
	}
	
	/**
	 * Only edge results at or above zero and below 2.0 count as hits; the smallest one is
	 * returned, or -1 when none qualifies.
	 */
	protected double CheckCollisionEdgeEdge( double fStartX, double fStartY, double fStopX, double fStopY, double fMoveDX, double fMoveDY, VectorF2 vecMove, VectorF2 vecDirection )
	{
		if( m_nInactiveTime > 0 && ApplicationData.getAppTime() - m_nInactiveTime < 800 )
			return 2.0;
		m_nInactiveTime = -1;

		int nS = m_arrEdges.size();
		
		double fMin = 2.0;
		int nIndex = -1;
		
		for( int i = 0; i < nS; i++ )
		{
			CollisionEdge ce = (CollisionEdge)m_arrEdges.elementAt( i );
			double fRet = ce.CheckCollision( fStartX, fStartY, fStopX, fStopY, fMoveDX, fMoveDY );
		
			if( fRet >= 0 && fRet < fMin )
			{	
				fMin = fRet;					
				nIndex = i;
			}
		}
			
		if( nIndex >= 0 )
		{
			CollisionEdge ce = (CollisionEdge)m_arrEdges.elementAt( nIndex );
			
			// The move is cut at the hit fraction: a fraction of 0.5 on a move of (4,0) gives
			// (2,0).
			vecMove.x = fMin * fMoveDX;		
			vecMove.y = fMin * fMoveDY;

			VectorF2.vecTmp3.x = fMoveDX;
			VectorF2.vecTmp3.y = fMoveDY;
			VectorF2.vecTmp3.Normalize();
		
			// The edge normal is (-dz, dx), and the direction is reflected as d - 2(d·n)n: moving
			// (1,0) into the edge from (0,0) to (0,1) gives n=(-1,0), dot=-2 and a new direction
			// of (-1,0).
			VectorF2.vecTmp4.x = -( ce.m_Point2.m_fZ - ce.m_Point1.m_fZ );
			VectorF2.vecTmp4.y = ce.m_Point2.m_fX - ce.m_Point1.m_fX;
			VectorF2.vecTmp4.Normalize();
				
			double dot = 2 * ( VectorF2.vecTmp3.x * VectorF2.vecTmp4.x + VectorF2.vecTmp3.y * VectorF2.vecTmp4.y); 
			double X = VectorF2.vecTmp4.x * dot;
			double Y = VectorF2.vecTmp4.y * dot;
			vecDirection.x = VectorF2.vecTmp3.x - X;
			vecDirection.y = VectorF2.vecTmp3.y - Y;
			vecDirection.Normalize();
		
			return fMin;
		}
		
		return -1;
	}
	
	public static CGObject m_RenderObject;
	public void Render()
	{
          if(m_RenderObject == null)
               return;
	}
	
	/**
	 * Tests the side from point nIndex+1 (wrapping to point 0 after the last) to point nIndex; the
	 * result is a fraction along start→stop, or -1.
	 */
	protected double CheckCollisionWithLine( int nIndex, double fStartX, double fStartY, double fStopX, double fStopY )
	{
    	 double fRet = -1;

		double x2 = Get( nIndex ).m_fX;
		double y2 = Get( nIndex ).m_fZ;

        double x1;
        double y1;
        if( nIndex == GetSize() - 1 )
        {
        	x1 = Get( 0 ).m_fX;
        	y1 = Get( 0 ).m_fZ;
        }
        else
        {
        	x1 = Get( nIndex + 1 ).m_fX;
        	y1 = Get( nIndex + 1 ).m_fZ;
        }

        VectorF2.vecTmp6.x = -( y2 - y1 );
        VectorF2.vecTmp6.y = x2 - x1;
        VectorF2.vecTmp6.Normalize();
        
        VectorF2.vecTmp7.x = fStopX - fStartX;
        VectorF2.vecTmp7.y = fStopY - fStartY;
        VectorF2.vecTmp7.Normalize();
        
        // A move whose direction has a negative dot product with the side's normal is ignored, so
        // each side blocks from one side only.
        if( VectorF2.vecTmp6.x * VectorF2.vecTmp7.x + VectorF2.vecTmp6.y * VectorF2.vecTmp7.y < 0 )
        	return -1;
		
		//	Testira kolizija sa granicom
        fRet = MathExt.CheckSections( (float)fStartX, (float)fStartY, (float)fStopX, (float)fStopY, (float)x1, (float)y1, (float)x2, (float)y2 );
		// The inputs are narrowed to float, and a negative result means the segments do not cross.
		if( fRet >= 0 ) 
		{
			// The hit point is start + fRet*(stop-start): start (0,0), stop (10,0) and fRet 0.3
			// give (3,0).
			vecOutPos.x = ( ( fStopX - fStartX ) * fRet ) + fStartX;
			vecOutPos.y = ( ( fStopY - fStartY ) * fRet ) + fStartY;

               VectorF2.vecTmp3.x = fStopX - fStartX;
               VectorF2.vecTmp3.y = fStopY - fStartY;
               VectorF2.vecTmp3.Normalize();

			VectorF2.vecTmp4.x = -( y2 - y1 );
			VectorF2.vecTmp4.y = x2 - x1;
			VectorF2.vecTmp4.Normalize();
				
			double dot = 2 * ( VectorF2.vecTmp3.x * VectorF2.vecTmp4.x + VectorF2.vecTmp3.y * VectorF2.vecTmp4.y); 
			double X = VectorF2.vecTmp4.x * dot;
			double Y = VectorF2.vecTmp4.y * dot;
			vecOutDir.x = VectorF2.vecTmp3.x - X;
			vecOutDir.y = VectorF2.vecTmp3.y - Y;
			vecOutDir.Normalize();
			
			return fRet;
		}
	
		return -1; 
	}

     public boolean IsInside(double fStartX, double fStartY)
     {
          if(m_arrPoints == null)
               return false;

          if(m_arrPoints.size() == 0)
               return false;

          if(m_bActive == false)
               return false;

          // The point is checked against triangles (0,1,2) and (0,2,3), which covers a
          // quadrilateral, so at least four points are needed.
          if(MathExt.IsInsideTri(fStartX, fStartY, Get(0).m_fX, Get(0).m_fZ, Get(1).m_fX, Get(1).m_fZ, Get(2).m_fX, Get(2).m_fZ))
               return true;

          if(MathExt.IsInsideTri(fStartX, fStartY, Get(0).m_fX, Get(0).m_fZ, Get(2).m_fX, Get(2).m_fZ, Get(3).m_fX, Get(3).m_fZ))
               return true;

          return false;
     }

	
	/**
	 * Static results written by CheckCollisionWithLine and copied out at once by
	 * CheckCollisionWithMe.
	 */
	static VectorF2 vecOutPos = new VectorF2();
	static VectorF2 vecOutDir = new VectorF2();
	/**
	 * Returns -1 only when there are no points or the object is inactive; if no side is hit it
	 * returns 2.0 and leaves vecPosition and vecDirection unchanged.
	 */
	protected double CheckCollisionWithMe( double fStartX, double fStartY, double fStopX, double fStopY, VectorF2 vecPosition, VectorF2 vecDirection )
	{
		if( m_arrPoints == null || m_arrPoints.size() == 0 || m_bActive == false )
			return -1;
	
		double fMin = 2.0;
		
          int nS = GetSize();
          for( int i = 0; i < nS; i++ )
		{
			double fRet = CheckCollisionWithLine( i, fStartX, fStartY, fStopX, fStopY );
			if( fRet >= 0 && fRet < fMin ) 
			{
				fMin = fRet;
				vecPosition.x = vecOutPos.x;
				vecPosition.y = vecOutPos.y;
				vecDirection.x = vecOutDir.x;
				vecDirection.y = vecOutDir.y;
			}
		}
		
		return fMin;
	}
}
