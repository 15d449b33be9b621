/*
 * Credits screen built on HelpScreen, whose element 201 is filled with the translated credits text
 * with the app's version name placed inside it. getVersionName reads versionName from the package
 * manager and falls back to "1.0.0" when the package lookup fails. It then appends a carriage
 * return and encodes the result with the default font.
 */
package dormerix.project_gui;

import android.content.pm.PackageManager;
import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class CreditsScreen extends HelpScreen {

	public CreditsScreen() {
		AppActivity.trackScreen("CreditsScreen");
		
		String version = getVersionName();
		
	
		((UIStaticText)findByID(201)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS_ANDRO") + version +
				ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS_TEXT"));
	}
	
	private String getVersionName() {
		String v = "1.0.0";
		try {
			// Reads the version of this app's own package; if the lookup throws, the "1.0.0"
			// default stays.
			v = AppActivity.instance.getPackageManager().getPackageInfo(AppActivity.instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("JetSki", e.getMessage());
		}
		
		v += '\r';
        return ApplicationData.defaultFont.encodeDynamicString(v);
	}
}
