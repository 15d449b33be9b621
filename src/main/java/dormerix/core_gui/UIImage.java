/*
 * A single-texture control that draws a sprite-sheet cell, a partly filled bar or a rotated and
 * translated image. update turns the accumulated lifetime into m_nCurrentAnimationFrame. draw
 * first repositions the control from the owning screen's current In, Idle or Out animation, then
 * picks one drawing mode: a multi-frame sheet wins, otherwise isBar, then isVerticalBar, otherwise
 * the transformed full image. loadFrom reads geometry, the texture name and the sheet layout from
 * a binary stream, and copyAnimation lets one image share another's sheet layout and screen
 * animations.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;

/**
 *
 * <p>
 * Title: UIImage.java
 * </p>
 * <p>
 * Description: the class inherits from UIControll and represents an image
 * switchable via the properties of the super class.
 * </p>
 *
 */
public class UIImage extends UIControll
{
    /**
     * While this is null, draw renders nothing.
     */
    protected CGTexture texture = null;

    protected AnimationData animData = new AnimationData();
    protected int m_nCurrentAnimationFrame = 0;
    /**
     * These transform values are passed unchanged to Graphic2D.DrawRegion, and only in the default
     * drawing mode.
     */
    private float rotation = 0.0f;
    private float rotationPointX = 0.0f;
    private float rotationPointY = 0.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * With isBar set, level is the right-hand texture coordinate, so draw uses texture coordinates
     * 0 to level across the control's full rectangle.
     */
    public boolean isBar = false;
    /**
     * Checked only when isBar is false; level then limits the bottom texture coordinate.
     */
    public boolean isVerticalBar = false;
    /**
     * Vertical position used instead of top when isVerticalBar is set.
     */
    public float fTop = 0.0f;
    /**
     * End texture coordinate for both bar modes; 1 reaches the texture's edge.
     */
    public float level = 0.0f;


    public UIImage()
    {
        super.m_nType = 5;
    }

    public UIImage(int l, int t, int w, int h, int bID)
    {
        super.m_nType = 5;
    }

    public UIImage(int l, int t, int w, int h, CGTexture NormalTexture, int bID)
    {
        super.m_nType = 5;

        super.controllID = bID;
        super.top = t;
        super.left = l;
        super.width = w;
        super.height = h;
        this.texture = NormalTexture;

        super.isSelected = false;
        super.isVisible = true;
        super.isActive = true;
    }

    public UIImage(int l, int t, int w, int h, String csNormalTexture, int bID)
    {
        super.m_nType = 5;

        // The path goes straight to TextureManager, without the /menu/ prefix that loadFrom adds.
        this.texture = TextureManager.CreateFilteredTexture(csNormalTexture);

        super.top = t;
       super.left = l;
       super.width = w;
       super.height = h;
       super.controllID = bID;

       super.isSelected = false;
       super.isChecked = false;
       super.isVisible = true;
       super.isActive = true;
    }



    public void setTexture(CGTexture NormalTexture)
    {
        this.texture = NormalTexture;
    }

    public void setTexture(String csNormalTexture)
    {
        this.texture = TextureManager.CreateFilteredTexture(csNormalTexture);
    }

     public AnimationData getAnimationData()
    {
       // Returns the stored object, which copyAnimation also passes on, so edits through it reach
       // every image that shares it.
       return this.animData;
    }

    public void draw()
    {
        if(super.isVisible && (this.texture != null) )
        {            
            // 33.33 ms per frame matches the 90-entry tables built by Animation, so 500 ms gives
            // frame 15, and the In and Out phases must stay below about 3000 ms.
            if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In)
        	{
        	    int nFrame = (int)(ownScreen.m_nCurrentAnimationTime/33.33f);
                super.left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
            	super.top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
        	}
        	else
        	if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle)
        	{
        	    // Idle wraps: a last key at 1000 ms gives 31 frames, so 1200 ms becomes frame 36 %
        	    // 31 = 5.
        	    int nMaxTime = ((int)(m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_nLastKeyTimeInMs/(33.33f))) + 1;
        		int nFrame = (int)(ownScreen.m_nCurrentAnimationTime/(33.33f));
        		nFrame = nFrame % nMaxTime;
        		super.left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
        	    super.top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
        	}

        	
            if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out)
        	{
            	int nFrame = (int)(ownScreen.m_nCurrentAnimationTime/(33.33f));
                super.left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
        	     super.top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
        	}

            
            
            // Sprite sheets ignore isBar, isVerticalBar, rotation and translation.
            if (this.animData.m_nSize > 1)
            {
                // Row-major cells: frame 5 on a 4 x 2 grid is column 1, row 1, giving texture u
                // 0.25 to 0.5 and v 0.5 to 1.0.
                final int nX = this.m_nCurrentAnimationFrame % this.animData.m_nGridSizeX;
                final int nY = this.m_nCurrentAnimationFrame / this.animData.m_nGridSizeX;
                float u1 = (float)(nX) / (float)(this.animData.m_nGridSizeX);
                float v1 = (float)(nY) / (float)(this.animData.m_nGridSizeY);
                float u2 = u1 + 1.0f / this.animData.m_nGridSizeX;
                float v2 = v1 + 1.0f / this.animData.m_nGridSizeY;

               
                // Unlike UIButton, the image is drawn from its top-left corner with no change in
                // size.
                Graphic2D.DrawRegion(this.texture,(ownScreen.m_fScreenOffsetX + (super.left) * ownScreen.m_fScreenScale)
                                          ,(ownScreen.m_fScreenOffsetY + (super.top) * ownScreen.m_fScreenScale),u1,v1
                                          ,(ownScreen.m_fScreenOffsetX + (super.left + super.width)  * ownScreen.m_fScreenScale)
                                          ,(ownScreen.m_fScreenOffsetY +(super.top + super.height) * ownScreen.m_fScreenScale),u2,v2);
                
            }
            else 
            {
            	if(this.isBar) 			
            	{
            		Graphic2D.DrawRegion(this.texture,(ownScreen.m_fScreenOffsetX + (super.left) * ownScreen.m_fScreenScale)
                            ,(ownScreen.m_fScreenOffsetY + (super.top) * ownScreen.m_fScreenScale),0,0
                                      ,(ownScreen.m_fScreenOffsetX + (super.left + super.width)  * ownScreen.m_fScreenScale)
                                      ,(ownScreen.m_fScreenOffsetY +(super.top + super.height) * ownScreen.m_fScreenScale), level,1);
            	}
            	else 
            		if(this.isVerticalBar)
               		{
            		Graphic2D.DrawRegion(this.texture,(ownScreen.m_fScreenOffsetX + (super.left) * ownScreen.m_fScreenScale)
                               ,(ownScreen.m_fScreenOffsetY + (fTop) * ownScreen.m_fScreenScale),0,0
                                         ,(ownScreen.m_fScreenOffsetX + (super.left + super.width)  * ownScreen.m_fScreenScale)
                                         ,(ownScreen.m_fScreenOffsetY +(fTop + super.height) * ownScreen.m_fScreenScale), 1, level);
               		 }
            	else
            	{            		
            		// Only this mode passes translation, rotation angle and rotation point, as set
            		// by setTranslation and setRotation.
            		Graphic2D.DrawRegion(this.texture,(ownScreen.m_fScreenOffsetX + (super.left) * ownScreen.m_fScreenScale)
              		          ,(ownScreen.m_fScreenOffsetY + (super.top) * ownScreen.m_fScreenScale),0,0
              		                ,(ownScreen.m_fScreenOffsetX + (super.left + super.width)  * ownScreen.m_fScreenScale)
              		                ,(ownScreen.m_fScreenOffsetY +(super.top + super.height) * ownScreen.m_fScreenScale),1,1, translateX, translateY, rotation, rotationPointX, rotationPointY);
            	}
            	
            }
        }
    }

    public void update(int nDeltaTimeInMs)
    {
        if(super.isVisible)
        {
          // Unlike UIButton, there is no single-frame guard: m_nFrameTime and m_nSize must be
          // nonzero before the first visible update; e.g. a lifetime of 130 ms with 50 ms frames
          // and 3 frames gives frame 2.
          this.m_nCurrentAnimationFrame = 0;
          this.m_nLifeTime += nDeltaTimeInMs;
          this.m_nCurrentAnimationFrame = this.m_nLifeTime / this.animData.m_nFrameTime;
          this.m_nCurrentAnimationFrame %= this.animData.m_nSize;
        }
     }


    /**
     * Images never report a touch, whatever the coordinates.
     */
    public  boolean checkTouch(int x,int y)
    {
        return false;
    }

    /**
     * Reads the id as an int; then left, top, width and height as floats truncated to int; a
     * texture name; four ints for frame count, grid columns, grid rows and frame time; and finally
     * the screen animations. On any exception it returns false, and fields read before the failure
     * stay changed.
     */
    public  boolean loadFrom(DataInputStream dis)
    {
        try
        {
           super.controllID =          dis.readInt();
           super.left =           (int) dis.readFloat();
           super.top =            (int) dis.readFloat();
           super.width =          (int) dis.readFloat();
           super.height =         (int) dis.readFloat();
           {
                String szTextureName = Utils.importString(dis);
                // An empty name keeps the current texture; other names are looked up under /menu/.
                if(szTextureName.length() > 0)
                {
                    this.texture = TextureManager.CreateFilteredTexture("/menu/"+szTextureName);
                }

                this.animData.m_nSize =           dis.readInt();
                this.animData.m_nGridSizeX =      dis.readInt();
                this.animData.m_nGridSizeY =      dis.readInt();
                this.animData.m_nFrameTime =      dis.readInt();
            }
            this.loadAnimations(dis);
            return true;
        }
        catch(Exception e)
        {
          Log.DEBUG_LOG(16,"UIImage loading error!!!");
            return false;
        }

    }

    public void setRotation(int rotation, int rotationPointX, int rotationPointY) {

        // The integer arguments are stored as floats for DrawRegion.
        this.rotation = rotation;
        this.rotationPointX = rotationPointX;
        this.rotationPointY = rotationPointY;
    }

    public void setTranslation(float translateX, float translateY)
    {
        this.translateX = translateX;
        this.translateY = translateY;
    }

    public void copyAnimation(UIImage uiImage)
    {
    	// References are shared, not copied, so later changes to the source's sheet layout or
    	// animation arrays also affect this image; the texture, lifetime and current frame are not
    	// taken over.
    	this.animData = uiImage.getAnimationData();
    	
    	// copy animations
    	this.m_AnimationTranslateX = uiImage.getAnimationTranslateX();
    	this.m_AnimationTranslateY = uiImage.getAnimationTranslateY();
    	this.m_AnimationScale = uiImage.getAnimationScale();
    	this.m_AnimationRotation = uiImage.getAnimationRotation();	
    }
    
    /**
     * These are private accessors, which copyAnimation can call on another UIImage because Java
     * access is per class.
     */
    private  Animation[] getAnimationRotation() {return m_AnimationRotation;}

	private  Animation[] getAnimationScale() {return m_AnimationScale;}

	private  Animation[] getAnimationTranslateY() {return m_AnimationTranslateY;}

	private  Animation[] getAnimationTranslateX(){return m_AnimationTranslateX;}
	
	public CGTexture getTexture(){return texture;}

		
		
}
