/*
 * Shows the hot-seat results, ordered by time, fastest first. The constructor loads the layout and
 * labels the headers. It then calls sort, which drains the shared AfterPlayerHotSeatScreen.results
 * into rankPlayers and rankTimes. It fills one row per player with a name cell at ID 201 + rank
 * and a time cell OFFSET higher. Rows up to ID 206 that have no player, and their images, are
 * hidden. Because sort empties the shared results, a second construction would find nothing to
 * rank. Back and the back button return to the main menu.
 */
package dormerix.project_gui;

import android.util.Log;
import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.AfterPlayerHotSeatScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class RankingHotSeatScreen extends UIScreen {

    /**
     * Keyed by rank from 0 with the time as value; rankPlayers holds the 1-based player number for
     * the same rank.
     */
    SparseArray<Long> rankTimes = new SparseArray<Long>();
    int[] rankPlayers;
    
    private final int NAME_TEXT = 200;
    private final int POINTS_TEXT = 207;
    private final int BACK_BUTTON = 100;
    /**
     * A time cell's ID is its name cell's ID plus 7; for example, name 201 pairs with time 208.
     */
    private final int OFFSET = 7;
    
    public RankingHotSeatScreen()
    {
        AppActivity.trackScreen("RankingHotSeatScreen");
        loadFromFile("/ranking_view.lrs");
        m_nModalScreen = 2;
        
        if(Options.MusicOnOff)
        {
            CGSoundSystem.StopAll();
            CGSoundSystem.PlayMusicMenu();
        }
        
        ((UIStaticText)findByID(NAME_TEXT)).SetFontID(0);
        ((UIStaticText)findByID(NAME_TEXT)).setAlignment(3);
        ((UIStaticText)findByID(NAME_TEXT)).setFontSize(35);
        ((UIStaticText)findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_RESULTS_NICK"));
        
        ((UIStaticText)findByID(POINTS_TEXT)).SetFontID(0);
        ((UIStaticText)findByID(POINTS_TEXT)).setAlignment(3);
        ((UIStaticText)findByID(POINTS_TEXT)).setFontSize(35);
        ((UIStaticText)findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_TIME"));
        
        // Must run before the loop, whose upper bound comes from rankTimes.size().
        sort();
      
        int i;
        // Row ID i reads rank i-201 from rankPlayers and rankTimes. For example, ID 201 shows
        // the fastest player.
        for(i=201;i<= rankTimes.size()+200;i++)
        {
            ((UIStaticText)findByID(i)).SetFontID(0);
            ((UIStaticText)findByID(i)).setAlignment(3);
            ((UIStaticText)findByID(i)).setFontSize(35);
            String pStr = new String("Default player");
            try
            {
            	// For example, a results key of 2 is stored as 3 and shown as "Player 3".
            	pStr = "Player " + rankPlayers[i-201];
            }
            catch(NullPointerException npe)
            {
                pStr = "Player " + i;
            }
            ((UIStaticText)findByID(i)).setText(ApplicationData.defaultFont.encodeDynamicString(pStr));
            
            ((UIStaticText)findByID(i+OFFSET)).SetFontID(0);
            ((UIStaticText)findByID(i+OFFSET)).setAlignment(3);
            ((UIStaticText)findByID(i+OFFSET)).setFontSize(35);
            String pStrScore = new String("0");
            try
            {
            	// Formats the time at rank i-201, so ID 202 shows the second-best time.
            	pStrScore = Utils.formatTimeAsc( rankTimes.valueAt(i-201) );
            }
            catch(NullPointerException npe)
            {
                ;
            }
        	((UIStaticText)findByID(i+OFFSET)).setText(ApplicationData.defaultFont.encodeDynamicString(pStrScore));        	
        }
        
        //clear empty fields
        for(i=rankTimes.size()+201;i< 207;i++)
        {
            // The layout holds at most six rows. With three players, i runs from 204 to 206 and
            // hides name cells 204–206, time cells 211–213 and images 8–10 and 14–16.
            if(findByID(i) != null) ((UIStaticText)findByID(i)).setVisible(false);
            if(findByID(i+OFFSET) != null) ((UIStaticText)findByID(i+OFFSET)).setVisible(false);
            if(findByID(i-196) != null) ((UIImage)findByID(i-196)).setVisible(false);
            if(findByID(i-190) != null) ((UIImage)findByID(i-190)).setVisible(false);
        }
        SetTransition(eTransitionType_None, eTransitionType_None, 200);
    }

    /**
     * Results are not kept, so this always goes to a new main menu.
     */
    public void onBack() {
        SetNextScreen(new MainMenuScreen());
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    }
    
    /**
     * Only the back button is handled; any other ID returns false.
     */
    public boolean onTouchUpAction(int nID) {
        if(nID == BACK_BUTTON){
            onBack();
            return true;
        }
        return false;
    }
    
    /**
     * Selection sort. Each pass finds the smallest remaining time, appends it to rankTimes under the
     * next rank, and removes it from results. Because the comparison is strict, ties go to the
     * earlier entry. Empty results leave rankPlayers zero-length and rankTimes empty.
     */
    protected void sort()
    {
    	// Sized before the loop, because the loop shrinks results to zero.
    	rankPlayers = new int[AfterPlayerHotSeatScreen.results.size()];
    	
        int iterator = 0;
        while(AfterPlayerHotSeatScreen.results.size() != 0 )
        {
            // The first remaining entry starts as the candidate minimum.
            long min = AfterPlayerHotSeatScreen.results.valueAt(0);
            int idx  = AfterPlayerHotSeatScreen.results.keyAt(0);
            for(int i = 0 ; i < AfterPlayerHotSeatScreen.results.size(); i++)
            {
            	Log.i("", "LOL i = " + i + " min = " + min);
                if( AfterPlayerHotSeatScreen.results.valueAt(i) < min )
                {
                    min = AfterPlayerHotSeatScreen.results.valueAt(i);
                    idx = AfterPlayerHotSeatScreen.results.keyAt(i);
                    Log.i("", "LOL idx = " + idx + " val = " + min);
                }
            }
            rankTimes.append(iterator, min);
            // Removing by key shrinks results by one each pass. For example, {0:5000, 1:4200}
            // gives rankTimes {0:4200, 1:5000} and rankPlayers {2, 1}.
            AfterPlayerHotSeatScreen.results.remove(idx);
            // Stored 1-based so the label counts players from 1.
            rankPlayers[iterator] = idx+1; 
            iterator++;
        }   
    }
}
