package dormerix.core_gui;

import dormerix.core.Log;

import java.io.DataInputStream;

//
class Animation
{
	public Animation()
	{
		
	}
	
    public boolean loadFrom(DataInputStream dis)
    {
        try    	
        {
            // Keys are stored in 50 ms steps, so a stored 12 means 600 ms.
            m_nLastKeyTimeInMs = dis.readInt()*50;
            
            for(int i=0;i<eAnimationSize;++i)
            {
                m_arrTmpVal[i] = dis.readFloat();
            }
        }
        catch(Exception e)
        {
            // On failure m_arrValues is left empty and no resampling happens.
            m_arrValues = new float[0];
            Log.DEBUG_LOG(16,"Animation loading error!!!");          
            return false;
        }
    
        //Prepare Real animation for targed system
		PrepareRealTimeAnim();
		
        return true;
    }

	public static int eAnimationSize = 60;
	public static int eRealAnimationSize = 90;//30 * 3 

	/**
	 * Shared by every instance; each load overwrites it, so resampling must follow that load.
	 */
	public static float m_arrTmpVal[] = new float[eAnimationSize]; //This data is avaiable only at loading time!

	public float m_arrValues[];	
    public int m_nLastKeyTimeInMs;
	
	//Converts from key time format (time*50) into real time frames
	protected void PrepareRealTimeAnim()
	{
		//Create and init table
		m_arrValues = new float[eRealAnimationSize];

		//Frame time in ms
		float fDeltaTime = 33.33f;
		
		// Resamples the 60 keys, 50 ms apart, into 90 frames 33.33 ms apart (about 3 s).
		for(int i=0;i<eRealAnimationSize;++i)
		{
			//Search values from source Table
			int nTime = (int)(i * fDeltaTime);
			
			//Finding value 
			int nIndex1 = -1;
			for(int j=0;j<eAnimationSize;++j)
			{
				int nT = j * 50;
				if(nT>nTime)
				{
					nIndex1 = j-1;
					break;
				}
			}
			
			// Only when no key lies after nTime, i.e. from 2950 ms on; holds the last key.
			if(nIndex1<0)
			{
				m_arrValues[i] = m_arrTmpVal[eAnimationSize-1];
			}
			else
			{
				// Frame 3: nTime 99, keys 1 and 2 (50 and 100 ms), weight 0.98.
				int nT1 = nIndex1 * 50;
				int nT2 = (nIndex1+1) * 50;
				float fWeight = (float)(nTime-nT1)/(float)(nT2-nT1);
				m_arrValues[i] = m_arrTmpVal[nIndex1] + (m_arrTmpVal[nIndex1+1] - m_arrTmpVal[nIndex1])*fWeight;
			}
		}
	}

};
