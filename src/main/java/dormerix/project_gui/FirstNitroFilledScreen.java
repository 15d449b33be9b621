/*
 * Pauses the race and shows a tutorial pop-up over its parent screen. The pop-up shows either the
 * first-controls message or the first-nitro message from the localized strings. The action button
 * or the back action closes it: the parent is made current again, the kart shadow mesh is
 * re-initialized and the engine pause flag is cleared.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Kart;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class FirstNitroFilledScreen extends UIScreen {

	protected int ACTION_BUTTON = 200;
	protected int MSG_TEXT = 201;


	/**
	 * First controls tutorial screen; the no-argument constructor shows the first nitro tutorial.
	 * @param msgID unused
	 */
	public FirstNitroFilledScreen(int msgID) {
		AppActivity.trackScreen("FirstNitroFilledScreen");
		loadFromFile("/tutor_view.lrs");
		((UIStaticText)findByID(MSG_TEXT)).SetFontID(0);
		((UIStaticText)findByID(MSG_TEXT)).setAlignment(3);
		((UIStaticText)findByID(MSG_TEXT)).setFontSize(34);
		((UIStaticText)findByID(MSG_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_FISRT_CONTROLS"));
		bDrawParent = true;
		// The pause flag set here stays on for as long as the pop-up is open, and onBack clears
		// it.
		CGEngine.m_bPause = true;
		 m_nModalScreen = 1;
		 SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	/**
	 * Has the same setup as the int constructor, but uses the nitro message key and does not call
	 * trackScreen.
	 */
	public FirstNitroFilledScreen() {
		loadFromFile("/tutor_view.lrs");
		((UIStaticText)findByID(MSG_TEXT)).SetFontID(0);
		((UIStaticText)findByID(MSG_TEXT)).setAlignment(3);
		((UIStaticText)findByID(MSG_TEXT)).setFontSize(34);
		((UIStaticText)findByID(MSG_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_FISRT_NITRO"));
		bDrawParent = true;
		CGEngine.m_bPause = true;
		 m_nModalScreen = 1;
		 SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	@Override
	public void onBack() {
		// The parent is made current directly, with no out transition or animation as in the other
		// screens. It is then set as next again, so the next screen still points at the parent
		// after this pop-up closes.
		SetNextScreen(parentScreen);
		SetCurrentScreen(GetNextScreen());
		SetNextScreen(parentScreen);
		readyForClose = true;
		Kart.initializeShadowMesh();
		CGEngine.m_bPause = false;
	}

	public void afterPause() {
		ApplicationData.setGameMode();
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		if (nID == ACTION_BUTTON) {
            onBack();
            return true;
        }
		return super.onTouchUpAction(nID);
	}

}
