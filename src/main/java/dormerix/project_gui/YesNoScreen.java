/*
 * Reusable modal dialog with a message and yes/no buttons, loaded from one layout with a default
 * exit-confirmation text. Subclasses replace the text with setMessage, choose buttons with
 * setVisibleButtons, and override onYesAction and onNoAction. onTouchUpAction calls those hooks
 * for button IDs 106 and 105.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class YesNoScreen extends UIScreen {

	/**
	 * Visibility modes for setVisibleButtons, not control IDs.
	 */
	public static final int YES_B = 1;
	public static final int NO_B = 3;

	protected final int YES_BUTTON = 106;
	protected final int NO_BUTTON = 105;
	protected final int MESSAGE_TEXT = 200;
	protected final int BACK_BUTTON = 100;
	protected String msgText;

	private UIStaticText st;

	public YesNoScreen() {

		msgText = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SURE_EXIT");
		loadFromFile("/yes_no_view.lrs");
		
		m_nModalScreen = 2;
		bDrawParent = false;

		// st must be assigned here because both setMessage overloads write to it later.
		st = (UIStaticText) findByID(MESSAGE_TEXT);
		st.setFontSize(40);
		
		st.setText(msgText);
		st.setAlignment(3);

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}

	public void setMessage(String msg) {
		msgText = msg;
		st.setText(msgText);
	}

	public void setMessage(String msg, int size) {
		msgText = msg;
		st.setText(msgText);
		st.setFontSize(size);
	}

	public void drawBackground() {
		super.drawBackground();
	}

	/**
	 * Back returns to parentScreen without running either hook.
	 */
	public void onBack() {
		SetNextScreen(parentScreen);
		readyForClose = true;
		StartAnimationOut();
	}

	public boolean onTouchUpAction(int nID) {
		boolean handled = true;
		if (nID == YES_BUTTON)
			onYesAction();
		else if (nID == NO_BUTTON)
			onNoAction();
		else
			handled = false;
		return handled;
	}

	protected void onYesAction() {

	}

	protected void onNoAction() {
	}

	/**
	 * YES_B shows only the yes button and NO_B shows only the no button; any other value hides
	 * both.
	 */
	public void setVisibleButtons(int visibility) {

		UIButton yesButton = (UIButton) findByID(YES_BUTTON);
		UIButton noButton = (UIButton) findByID(NO_BUTTON);

		if (visibility == YES_B) {
			yesButton.setVisible(true);
			noButton.setVisible(false);
		} else if (visibility == NO_B) {
			yesButton.setVisible(false);
			noButton.setVisible(true);
		} else if (visibility == NO_B) {
			yesButton.setVisible(true);
			noButton.setVisible(true);
		} 
		else {
			yesButton.setVisible(false);
			noButton.setVisible(false);
		}
	}
}
