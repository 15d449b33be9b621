/*
 * Records a view of this screen and otherwise leaves back and touch handling to UIScreen
 * unchanged.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;

import com.dormeto.AppActivity;

public class EndOfRaceScreen extends UIScreen {	
	
	public EndOfRaceScreen()
	{
		AppActivity.trackScreen("EndOfRaceScreen");
		
	}
	

	@Override
	public void onBack() {
		super.onBack();
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {

		return super.onTouchUpAction(nID);
	}
}
