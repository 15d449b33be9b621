/*
 * A three-state image button: slot 0 of the textures and animData arrays is the normal look, slot
 * 1 the selected or pushed look and slot 2 the inactive look. update advances
 * m_nCurrentAnimationFrame from the accumulated lifetime and decides when the one-shot push
 * animation started by setSelect(true) has finished. draw then uses that frame, together with the
 * owning screen's current In, Idle or Out animation, to position the button and pick a
 * sprite-sheet cell. loadFrom fills the position, textures and per-state sheet layout from a
 * binary stream before passing the rest of the stream to loadAnimations.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;

public class UIButton extends UIControll
{
  /**
   * Indexed by state: 0 normal, 1 selected, 2 inactive; a null slot makes draw skip the button
   * while that state is current.
   */
  protected CGTexture textures[] = new CGTexture[3];
  /**
   * Sprite-sheet layout per state, indexed the same way as textures.
   */
  protected AnimationData animData[] = { new AnimationData(), new AnimationData(), new AnimationData() };
  protected int m_nCurrentAnimationFrame = 0;
  /**
   * Which state draw shows while active: 0 normal, 1 while the push animation runs;
   * setSelect(true) sets it to 1 and update returns it to 0 when the animation ends.
   */
  protected int m_nAnimIndex;// For Pushing button animation;

  public UIButton()
  {
	  m_nType=1;
  }

   public UIButton(int l, int t, int w, int h, int bID)
  {
	   m_nType=1;
   }
   
   public UIButton(int l, int t, int w, int h, CGTexture NormalTexture, CGTexture SelectTexture, CGTexture InactiveTexture, int bID)
  {
    m_nType=1; 
    
    this.controllID = bID;
    this.top = t;
    this.left = l;
    this.width = w;
    this.height = h;
    this.textures = new CGTexture[3];
    if(NormalTexture!=null)this.textures[0] = NormalTexture;
    if(SelectTexture!=null)this.textures[1] = SelectTexture;
    if(InactiveTexture!=null)this.textures[2] = InactiveTexture;
    
    this.controllID = bID;
    this.isSelected = false;
    this.isVisible = true;
    this.isActive = true;
    this.m_nAnimIndex = 0;
  }
 
  public UIButton(int l, int t, int w, int h, String csNormalTexture, String csSelectTexture, String csInactiveTexture, int bID)
  {     	
	m_nType=1;
	    
	this.textures = new CGTexture[3];
    // Each path goes straight to TextureManager, without the /menu/ prefix that loadFrom adds.
    this.textures[0]  = TextureManager.CreateFilteredTexture(csNormalTexture);
    this.textures[1] = TextureManager.CreateFilteredTexture(csSelectTexture);
    this.textures[2]  = TextureManager.CreateFilteredTexture(csInactiveTexture);

    this.top = t;
    this.left = l;
    this.width = w;
    this.height = h;
    this.controllID = bID;
    this.isSelected = false;
    this.isChecked = false;
    this.isVisible = true;
    this.isActive = true;
    this.m_nAnimIndex = 0;
  }

  public void changeNormalTextures(CGTexture NormalTexture)
  {
    this.textures[0] = NormalTexture;
  }

  public void changeSelectedTextures(CGTexture texture) {
    this.textures[1] = texture;
  }

  public void changeInactiveTextures(CGTexture texture) {
    this.textures[2] = texture;
  }
  
  public void setTextures(CGTexture NormalTexture, CGTexture SelectTexture, CGTexture InactiveTexture)
  {
    this.textures[0] = NormalTexture;
    this.textures[1] = SelectTexture;
    this.textures[2] = InactiveTexture;
  }
  
  public void setTextures(String csNormalTexture, String csSelectTexture, String csInactiveTexture)
  {
    this.textures[0]  = TextureManager.CreateFilteredTexture(csNormalTexture);
    this.textures[1] = TextureManager.CreateFilteredTexture(csSelectTexture);
    this.textures[2]  = TextureManager.CreateFilteredTexture(csInactiveTexture);
  }
  
  	// Same texture for every state
  	public void setTextures(String csNormalTexture)
  	{
	    // All three slots hold the same object, so draw's textures[0] == textures[1] test holds
	    // and the pushed state is shown enlarged by m_fChangeSizeOnSelect instead of with a
	    // different image.
	    this.textures[0]  = TextureManager.CreateFilteredTexture(csNormalTexture); 
	    this.textures[1] = this.textures[0];
	    this.textures[2] = this.textures[0];
    }
  
    public AnimationData getAnimationData(int index)
    {
       // Returns the stored object itself, so changes made through it affect the next update and
       // draw; index must be 0 to 2.
       return this.animData[index];
    } 

  	//Used for push button animation;
  	public void setSelect(boolean b)
	{
		this.isSelected = b;
		// Only selecting starts the push animation; deselecting leaves m_nAnimIndex at 1 so update
		// can play the remainder once and then return to normal.
		if(b)
		{
			m_nAnimIndex = 1;
			// Restarting the lifetime makes the push animation begin at frame 0.
			m_nLifeTime = 0;
		}
	}
	
  public void draw()
  {
    if(this.isVisible)
    {
      int nIndex = m_nAnimIndex;
      if (!this.isActive) 
      {
        // Inactive overrides both the normal and the pushed state.
        nIndex = 2;
      }
      
      //Draw background texture
      float fAddSize = 1.0f;
      // Enlarging only when normal and selected share one texture gives visible feedback without a
      // separate image, e.g. width 100 with factor 1.2 draws 120 wide, 10 beyond each side, around
      // the same centre.
      if (this.textures[0] == this.textures[1] && nIndex == 1) 
      {
        fAddSize = m_fChangeSizeOnSelect;
      }
      
      if (this.textures[nIndex] != null) 
      {
    	  
    	  if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In)
    	  {
    	      // Frames are 33.33 ms apart, matching the 90-entry tables that Animation builds, so
    	      // 500 ms gives frame 15; the In animation must end before about 3000 ms to stay
    	      // inside the table.
    	      int nFrame = (int)(ownScreen.m_nCurrentAnimationTime/33.33f);
              this.left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
    	      this.top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
    	  }
          else
    	  if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle)
    	  {
    	      // Idle loops: a last key at 1000 ms gives 30 + 1 = 31 frames, so 1200 ms gives frame
    	      // 36 % 31 = 5.
    	      int nMaxTime = ((int)(m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_nLastKeyTimeInMs/(33.33f))) + 1;
    		  int nFrame = (int)(ownScreen.m_nCurrentAnimationTime/(33.33f));
    		  nFrame = nFrame % nMaxTime;
    		  this.left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
    	      this.top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
    	  }
    	  
          if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out)
    	  {
        	  int nFrame = (int)(ownScreen.m_nCurrentAnimationTime/(33.33f));
              this.left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
    	      this.top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
    	  }

    	  
        // The constructors leave every slot one frame; loadFrom reads the real animation data.
        if (this.animData[nIndex].m_nSize > 1)
        {

          // Cells are numbered row by row: frame 5 on a 4 x 2 grid is column 1, row 1, giving u
          // 0.25 to 0.5 and v 0.5 to 1.0.
          final int nX = this.m_nCurrentAnimationFrame % this.animData[nIndex].m_nGridSizeX;
          final int nY = this.m_nCurrentAnimationFrame / this.animData[nIndex].m_nGridSizeX;
          float u1 = (float)(nX) / (float)(this.animData[nIndex].m_nGridSizeX);
          float v1 = (float)(nY) / (float)(this.animData[nIndex].m_nGridSizeY);
          float u2 = u1 + 1.0f / this.animData[nIndex].m_nGridSizeX;
          float v2 = v1 + 1.0f / this.animData[nIndex].m_nGridSizeY;


          // Drawing about the centre lets fAddSize grow the button evenly on all sides.
          float fCenterX = this.left + this.width / 2.0f;
          float fCenterY = this.top + this.height / 2.0f;
     

          // Layout coordinates become screen coordinates as offset plus value times scale.
          Graphic2D.DrawRegion(this.textures[nIndex],(ownScreen.m_fScreenOffsetX + (fCenterX - this.width * fAddSize / 2.0f) * ownScreen.m_fScreenScale)
                                              ,(ownScreen.m_fScreenOffsetY + (fCenterY - this.height * fAddSize / 2.0f) * ownScreen.m_fScreenScale),u1,v1
                                              ,(ownScreen.m_fScreenOffsetX + (fCenterX + this.width * fAddSize / 2.0f)  * ownScreen.m_fScreenScale)
                                              ,(ownScreen.m_fScreenOffsetY +(fCenterY + this.height * fAddSize / 2.0f) * ownScreen.m_fScreenScale),u2,v2);
        }
        else
        {
        	
        	float fCenterX = this.left + this.width / 2.0f;
        	float fCenterY = this.top + this.height / 2.0f;
        	
        	
          // Single-frame textures use the whole image, texture coordinates 0 to 1.
          Graphic2D.DrawRegion(this.textures[nIndex],(ownScreen.m_fScreenOffsetX + (fCenterX - this.width * fAddSize / 2.0f) * ownScreen.m_fScreenScale)
                                              ,(ownScreen.m_fScreenOffsetY + (fCenterY - this.height * fAddSize / 2.0f) * ownScreen.m_fScreenScale),0.0f,0.0f
                                                        ,(ownScreen.m_fScreenOffsetX + (fCenterX + this.width * fAddSize / 2.0f)  * ownScreen.m_fScreenScale)
                                                        ,(ownScreen.m_fScreenOffsetY +(fCenterY + this.height * fAddSize / 2.0f) * ownScreen.m_fScreenScale),1.0f,1.0f);
        }
      }
    }
  }

  public void update(int nDeltaTimeInMs)
  {
    if (this.isVisible)
    {

      // Reset every tick so states without a multi-frame sheet draw frame 0.
      this.m_nCurrentAnimationFrame = 0;
      this.m_nLifeTime += nDeltaTimeInMs;
      if (!this.isActive) {
        if (this.animData[2].m_nSize > 1) {
          // Looping: a lifetime of 130 ms with 50 ms frames and 4 frames gives frame 2, and the
          // count wraps back to 0 at 200 ms.
          this.m_nCurrentAnimationFrame = this.m_nLifeTime / this.animData[2].m_nFrameTime;
          this.m_nCurrentAnimationFrame %= this.animData[2].m_nSize;
        }
      }
      else if(isSelected)
      {
        if (this.animData[1].m_nSize > 1) 
        {
          this.m_nCurrentAnimationFrame = this.m_nLifeTime / this.animData[1].m_nFrameTime;
          
          this.m_nCurrentAnimationFrame %= this.animData[1].m_nSize;
        }
      }
      else if (this.m_nAnimIndex == 1)
      {
        // The push animation plays once: with 50 ms frames and 4 frames it ends when the lifetime
        // reaches 200 ms, and the button returns to normal with the lifetime restarted.
        this.m_nCurrentAnimationFrame = this.m_nLifeTime / this.animData[1].m_nFrameTime;
        if ( this.m_nCurrentAnimationFrame >= this.animData[1].m_nSize )
        {
          this.m_nAnimIndex = 0;
          this.m_nLifeTime = 0;
        }
      }
      else 
      {
        if (this.animData[0].m_nSize > 1) 
        {
          this.m_nCurrentAnimationFrame = this.m_nLifeTime / this.animData[0].m_nFrameTime;
          this.m_nCurrentAnimationFrame %= this.animData[0].m_nSize;
        }
      }
    } // END IF VISIBLE
  }


  /**
   * Reads, in order: the id as an int; left, top, width and height as floats truncated to int;
   * then for each of the three states a texture name and four ints (frame count, grid columns,
   * grid rows, frame time); then the screen animations. On any exception it returns false, and
   * fields read before the failure stay changed.
   */
  public  boolean loadFrom(DataInputStream dis)
  {
    try 
    {
      this.controllID =          dis.readInt();
      this.left=           (int) dis.readFloat();
      this.top=            (int) dis.readFloat();
      this.width=          (int) dis.readFloat();
      this.height=         (int) dis.readFloat();      
      for(int i=0;i<3;i++)
      {
        String szTextureName = Utils.importString(dis);
        // An empty name keeps the texture already in that slot; other names are looked up under
        // /menu/.
        if(szTextureName.length() > 0)
        {
          this.textures[i] = TextureManager.CreateFilteredTexture("/menu/"+szTextureName);
        }
        this.animData[i] = new AnimationData();
        this.animData[i].m_nSize = dis.readInt();        
        this.animData[i].m_nGridSizeX = dis.readInt();
        this.animData[i].m_nGridSizeY = dis.readInt();
        this.animData[i].m_nFrameTime = dis.readInt();
      }
	  this.loadAnimations(dis);      
      return true;
    }
    catch(Exception e) 
    {
      Log.DEBUG_LOG(16,"UIButton loading error!!!");          
      return false;
    }
  }

  /**
   * Swaps the normal and selected looks; the inactive texture is untouched.
   */
  public void switchTexs()
  {
    CGTexture tmp = this.textures[0];
    this.textures[0] =  this.textures[1];
    this.textures[1] = tmp;   
  }

}
