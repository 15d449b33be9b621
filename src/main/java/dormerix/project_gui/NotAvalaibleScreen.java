/*
 * One-button dialog showing a fixed, untranslated "Not available" message encoded through the
 * default font; pressing yes acts like back.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;

import com.dormeto.AppActivity;

public class NotAvalaibleScreen extends YesNoScreen
{

	public NotAvalaibleScreen()
	{
		AppActivity.trackScreen("NotAvalaibleScreen");
		setMessage(ApplicationData.defaultFont.encodeDynamicString("Not available"));
		setVisibleButtons(YES_B);
	}

	@Override
	protected void onYesAction()
	{
		onBack();
	}

}
