/*
 * Yes-only dialog shown when a time attack fails. Building it clears
 * RaceGameState.isTimeAttackFaild, switches to menu music when music is on and shows the
 * translated failure message. Back and yes both leave for the main menu. When AppActivity asks for
 * a shop notification, that screen is shown first, with a new MainMenuScreen as its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.RaceGameState;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class RaceTimeFailScreen extends YesNoScreen {

    public RaceTimeFailScreen()
    {
        AppActivity.trackScreen("RaceTimeFailScreen");
        RaceGameState.isTimeAttackFaild = false;
        if(Options.MusicOnOff)
        {
            CGSoundSystem.StopAll();
            CGSoundSystem.PlayMusicMenu();
        }

        setMessage(ApplicationData.lp.getTranslatedString(Options.languageID,"TIME_ATTACK_FAILED"), 25);
        setVisibleButtons(YES_B);
    }

    public void onBack() {
        onYesAction();
    }
    
    @Override
    protected void onYesAction() {   
        if ( AppActivity.instance.showShopNotification() ) {
            SetNextScreen( new ShopNotificationScreen());
            // The notification screen gets a fresh main menu as its parent.
            GetNextScreen().setParent( new MainMenuScreen());
        } else {
            SetNextScreen( new MainMenuScreen());         
        }
        readyForClose = true;      
        StartAnimationOut();        
    }  
}
