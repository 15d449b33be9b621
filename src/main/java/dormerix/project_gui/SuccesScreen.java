/*
 * Shown after an event is won. It displays a localized congratulation, resets that event's score,
 * unlocks the content tied to EventScreen.selectedEvent and saves the career. Next and back both
 * lead to the event list, going through a shop notification first when AppActivity asks for one.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class SuccesScreen extends UIScreen {

	protected final int MSG_TEXT = 201;
	protected final int BACK_BUTTON = 100;
	protected final int NEXT_BUTTON = 101;
	protected UIStaticText msgText;

	public SuccesScreen() {
		AppActivity.trackScreen("SuccesScreen");
		loadFromFile("/succes_view.lrs");
	
		// get the localized success message and show it
		msgText = (UIStaticText) findByID(MSG_TEXT);
		// Event 3 gets a final congratulations text; every other event uses the generic one.
		if(EventScreen.selectedEvent == 3) {
			msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FINISH_CONGRATULATIONS"));
		} else {
			msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "CONGRATS_TXT"));
		}
		msgText.setAlignment(3);
		
		Career.resetEventScore(EventScreen.selectedEvent);
		
		//make available the events and tracks from the selected event
		if(EventScreen.selectedEvent == 0) {
			Career.avalaibleEvents[0] = true;
			Career.isKartAvailable[1] = true;
			Career.isTrackAvailable[0] = true;
			Career.isTrackAvailable[1] = true;
			Career.isTrackAvailable[2] = true;
			Career.isTrackAvailable[3] = true;
		} else if (EventScreen.selectedEvent == 1) {
			Career.avalaibleEvents[1] = true;
			Career.isKartAvailable[2] = true;
			Career.isTrackAvailable[4] = true;	
			Career.isTrackAvailable[5] = true;
			Career.isTrackAvailable[6] = true;
			Career.isTrackAvailable[7] = true;
		} else if (EventScreen.selectedEvent == 2) {
			Career.avalaibleEvents[2] = true;	
			Career.isKartAvailable[3] = true;	
			Career.isTrackAvailable[8] = true;
			Career.isTrackAvailable[9] = true;
			Career.isTrackAvailable[10] = true;
			Career.isTrackAvailable[11] = true;
		}  else if (EventScreen.selectedEvent == 3) {
			Career.isKartAvailable[4] = true;
			// Difficulty rises one level per event 3 win, from 0 to 1 and from 1 to 2. At 2 or
			// above it stays unchanged.
			if (Career.dificultyLevelAvailable == 0) {
				Career.dificultyLevelAvailable = 1;
			} else if (Career.dificultyLevelAvailable == 1) {
				Career.dificultyLevelAvailable = 2;
			}
		}
		// Saved after all unlocks so the stored career includes them.
		Career.writeToStore();
		m_nModalScreen = 2;
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}

	public void onBack() {
		onNextButton();
	}

	public boolean onTouchUpAction(int nID) {
		boolean handled = true;
		if (nID == BACK_BUTTON) {
			onBack();
		} else if (nID == NEXT_BUTTON) {
			onNextButton();
		} else handled = super.onTouchUpAction(nID);
		return handled;
	}
	
	protected void onNextButton() {
		// With a notification, a new EventScreen is set as its parent, so leaving the notification
		// lands on the event list.
		if (AppActivity.instance.showShopNotification()) {
			SetNextScreen(new ShopNotificationScreen());
			GetNextScreen().setParent(new EventScreen());
		} else {
			SetNextScreen(new EventScreen());
			GetNextScreen().setParent(this);
		}
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

}
