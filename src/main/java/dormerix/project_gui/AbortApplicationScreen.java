/*
 * Yes/no prompt asking whether to quit the application: Yes calls ApplicationData.quitApp, while
 * No goes back through onBack and then shows the activity's banner.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class AbortApplicationScreen extends YesNoScreen{
	
	public AbortApplicationScreen(){
		super();
		AppActivity.trackScreen("AbortApplicationScreen");
		
		setMessage( ApplicationData.lp.getTranslatedString(Options.languageID,"ABORT_APP_TEXT"));
		
		SetAlignment(3);
	}
	
	protected void onYesAction() {
		ApplicationData.quitApp();
	}
	
	protected void onNoAction() {

		onBack();
        
        AppActivity.instance.showBanner();

	}	
	
}
