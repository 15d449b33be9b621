/*
 * Hidden keypad that reads three-digit codes and toggles debug display flags. The constructor
 * labels ten buttons with the digits 0..9, using text ids 200..209. Each press on buttons 100..109
 * stores its digit at m_nCodeIndex in m_arrCode. On the third digit the code is evaluated, and 998
 * or 999 flips m_nShowMemory or m_nShowFPS. The index then returns to 0 for the next code.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class ConsoleScreen extends UIScreen {
	protected static final int	ID_BUTTON_BACK = 120;

	protected static final int	ID_BUTTON_FIRSTLEVEL = 100;
	protected static final int	ID_BUTTON_FIRSTLEVELTEXT = 200;
	/**
	 * Digits of the code being entered, in press order.
	 */
	protected int[]				m_arrCode = new int[3];
	/**
	 * Slot for the next digit, always 0, 1 or 2.
	 */
	protected int				m_nCodeIndex = 0;
	
	//options
	public static int			m_nShowMemory = 0; 
	/**
	 * Public static, so the toggled values outlive this screen.
	 */
	public static int			m_nShowFPS = 0; 
	public static int			m_nShowVersion = 0; 

	
	public ConsoleScreen() {
		loadFromFile("/console_view.lrs");
		for(int i = 0; i < 10; ++i)
		{
			((UIStaticText)findByID(i + ID_BUTTON_FIRSTLEVELTEXT)).setAlignment(3);
			((UIStaticText)findByID(i + ID_BUTTON_FIRSTLEVELTEXT)).setFontSize(40);
			
			String temp = ApplicationData.defaultFont.encodeDynamicString("" + i);
			((UIStaticText)findByID(i + ID_BUTTON_FIRSTLEVELTEXT)).setText(temp);
		}
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		boolean bSuccess = true;
		
		if(nID == ID_BUTTON_BACK)
		{
			onBack();
		}
        else if(nID >= ID_BUTTON_FIRSTLEVEL && nID < ID_BUTTON_FIRSTLEVEL + 10)
        {		
        	// The digit is the offset from the first button: id 107 gives 7.
        	int nCode = nID - ID_BUTTON_FIRSTLEVEL;

        	m_arrCode[m_nCodeIndex] = nCode;
        	
        	// a three-digit code is complete
        	if(m_nCodeIndex == 2)
        	{
        		// Example: presses 9, 9, 8 give 9*100 + 9*10 + 8 = 998, which flips m_nShowMemory.
        		int nValue = m_arrCode[0] * 100 + m_arrCode[1] * 10 + m_arrCode[2];
        		
        		if(nValue == 100)
        		{
        			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        		}
        		else if(nValue == 101)
        		{
        			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        		}
        		else if(nValue == 103)
        		{
        		}
        		else if(nValue == 104)
        		{
        		}
        		else if(nValue >= 200 && nValue <= 225)
        		{
        			
        		}
        		else if(nValue == 998)
        		{
        			// 1 - x swaps 0 and 1.
        			m_nShowMemory = 1 - m_nShowMemory;
        		}
        		else if(nValue == 999)
        		{
        			m_nShowFPS = 1 - m_nShowFPS;
        		}
        		
        		// Reset after every complete code, matched or not, so a code with no branch is
        		// just dropped.
        		m_nCodeIndex = 0;
        	}
        	else
        		++m_nCodeIndex;
        }
		else
			bSuccess = false;
		
		return bSuccess;
	}

	
	@Override
	public void onBack() {
		// Closes with no next screen and without starting a transition.
		SetNextScreen(null);
		readyForClose = true;
	}
}
