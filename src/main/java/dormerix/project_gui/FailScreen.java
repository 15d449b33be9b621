/*
 * Shows a localized failure message and then moves on to the event screen. If the activity reports
 * that a shop notification is due, the notification screen is shown first. Both the back action
 * and the two buttons lead to onNextButton. That method picks the next screen, sets its parent,
 * marks this screen for closing and starts the outgoing transition and animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class FailScreen extends UIScreen {

    protected final int MSG_TEXT = 200;
    protected final int BACK_BUTTON = 100;
    protected final int NEXT_BUTTON = 101;
    protected UIStaticText msgText;

    public FailScreen() {
        AppActivity.trackScreen("FailScreen");
        loadFromFile("/fail_view.lrs");
        msgText = (UIStaticText) findByID(MSG_TEXT);
        msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "FAIL_TXT"));
        msgText.setAlignment(3);
        m_nModalScreen = 2;
        SetTransition(eTransitionType_None,eTransitionType_None,200);
    }

	@Override
	public void onBack() {
		onNextButton();
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		switch(nID) {
		case BACK_BUTTON:
            onBack();
            return true;
        case NEXT_BUTTON:
        	onNextButton();
            return true;
        default:
            return super.onTouchUpAction(nID);
        }
	}

	/**
	 * When the shop notification is shown, its parent is a new EventScreen, so leaving the
	 * notification goes to the event screen instead of back here. Without the notification, the
	 * event screen's parent is this screen.
	 */
	protected void onNextButton() {
		if(AppActivity.instance.showShopNotification()){
			SetNextScreen(new ShopNotificationScreen());
			GetNextScreen().setParent(new EventScreen());
		}else{
			SetNextScreen(new EventScreen());
			GetNextScreen().setParent(this);
		}
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
