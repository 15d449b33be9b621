/*
 * Shows the score breakdown after a career race: place, time, points, difficulty multiplier and
 * total, with a current and a best column. The constructor loads the layout, fills translated
 * labels through initStaticTextElements and computes values in initDynamicTextElements. Those
 * values come from static state: playerPosition, the local player's totalTime, the Career arrays
 * indexed by Career.raceID, and SelectDificultyLevel. The four init helpers all use
 * initTextComponent for font, alignment and size. onBack decides where the championship goes next;
 * when the event's last race is done, it also awards a medal.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.system.Options;

import com.dormerix.jetskiracing2.R;
import com.dormeto.AppActivity;
import com.dormeto.LeaderboardsResult;

public class RankingScreen extends UIScreen {
    
    private final static int LEADERBOARD_BUTTON = 101;
    private final static int SCREEN_TITLE_NAME = 217;
    private final static int CURRENT_TAB_NAME = 200;
    private final static int BEST_TAB_NAME = 201;
    private final static int POINTS_TAB_NAME = 202;
    private final static int PLACE_ROW_NAME = 203;
    private final static int TIME_ROW_NAME = 207;
    private final static int DIFFICULTY_ROW_NAME = 211;
    private final static int SCORE_ROW_NAME = 214;
    private final static int BUTTON_NAME = 216;
    
    private final static int CURRENT_PLACE = 204;
    private final static int BEST_PLACE = 205;
    private final static int PLACE_POINTS = 206;
    private final static int CURRENT_TIME = 208;
    private final static int BEST_TIME = 209;
    private final static int TIME_POINTS = 210;
    private final static int DIFFICULTY_LEVEL = 212;
    private final static int DIFFICULTY_MULTIPLICATOR = 213;
    private final static int SCORE = 215;
    
    private final static int FONT_SIZE_SMALL = 35;
    private final static int FONT_SIZE_BIG = 50;
    private final static int FONT_SIZE_DIFFICULTY = 30;
    
    private final static int FONT_ID = 0;
    
    /**
     * Static 0-based finishing place. It is shown as place + 1 and used as an index into
     * Career.positionPoints and calculateScore.
     */
    public static int playerPosition;
    
    protected int[] m_IndexesArray = null;
    private boolean afterRace = false;
    
    private final int BACK_BUTTON = 100;
    
    public RankingScreen()
    {
        AppActivity.trackScreen("RankingScreen");
        loadFromFile("/score_view.lrs");
        m_nModalScreen = 2;
        
        initStaticTextElements();
        initDynamicTextElements();
        
        SetTransition(eTransitionType_None, eTransitionType_None, 200);
        
        // The button is hidden, but onTouchUpAction still handles its ID.
        UIButton leaderbordButton =     (UIButton)findByID(LEADERBOARD_BUTTON);
        leaderbordButton.setVisible(false);
    }

    private void initDynamicTextElements() {
        // For example, playerPosition 0 is shown as "1".
        initTextComponentWithText(CURRENT_PLACE, ApplicationData.defaultFont.encodeDynamicString( String.valueOf( playerPosition+1 )), FONT_SIZE_SMALL, 3);    
        initTextComponentWithText(CURRENT_TIME, ApplicationData.defaultFont.encodeDynamicString( Utils.formatTimeAsc( Engine.getLocalPlayer().totalTime ) ), FONT_SIZE_SMALL, 3);
        initTextComponentWithText(PLACE_POINTS, ApplicationData.defaultFont.encodeDynamicString( "+" + Career.positionPoints[playerPosition] ), FONT_SIZE_SMALL, 3);
        // Math.pow returns a double, so levels 0, 1 and 2 show as "x1.0", "x2.0" and "x4.0".
        initTextComponentWithText(DIFFICULTY_MULTIPLICATOR, ApplicationData.defaultFont.encodeDynamicString( "x" + Math.pow(2,SelectDificultyLevel.dificultyLevel) ), FONT_SIZE_SMALL, 3);
        // Total score comes from Career.calculateScore, with the time truncated to int.
        initTextComponentWithText(SCORE, ApplicationData.defaultFont.encodeDynamicString( "+" + Career.calculateScore(playerPosition, (int)Engine.getLocalPlayer().totalTime) ), FONT_SIZE_BIG, 3);
        String bestTime;
        String bestPlace;
        // Long.MAX_VALUE means no best has been recorded yet. In that case the best column shows
        // the track's average time and place "6".
        if ( Career.trackBestCareerTimes[Career.raceID] == Long.MAX_VALUE ) 
        {
            bestTime=Utils.formatTimeAsc(Career.averageTrackTime[Career.raceID]);
            bestPlace = "6";
        } else 
        {
            bestTime=Utils.formatTimeAsc(Career.trackBestCareerTimes[Career.raceID]);
            bestPlace = String.valueOf( Career.trackBestCareerPosition[Career.raceID] + 1 );
        } 
        initTextComponentWithText(BEST_PLACE, ApplicationData.defaultFont.encodeDynamicString(bestPlace), FONT_SIZE_SMALL, 3);    
        initTextComponentWithText(BEST_TIME, ApplicationData.defaultFont.encodeDynamicString(bestTime), FONT_SIZE_SMALL, 3);    
        // Time points are a tenth of how far the player beat the average time. For example,
        // average 90000 and total 85000 give 500; an equal or slower time gives 0.
        int t = 0;
        if(Engine.getLocalPlayer().totalTime<Career.averageTrackTime[Career.raceID])
            t= (int) (Career.averageTrackTime[Career.raceID]-Engine.getLocalPlayer().totalTime)/10;
        initTextComponentWithText(TIME_POINTS, ApplicationData.defaultFont.encodeDynamicString("+"+t), FONT_SIZE_SMALL, 3);    
         String diffText = "";
        // Levels outside 0–2 leave the difficulty text empty.
        switch (SelectDificultyLevel.dificultyLevel) {
        case 0:
              diffText = ApplicationData.lp.getTranslatedString(Options.languageID,"ID_DIFFICULTY_0");
              break;
        case 1:
            diffText = ApplicationData.lp.getTranslatedString(Options.languageID,"ID_DIFFICULTY_1");
            break;
        case 2:
            diffText = ApplicationData.lp.getTranslatedString(Options.languageID,"ID_DIFFICULTY_2");
            break;
        default:
            break;
        }
        // The translated string is passed as it is, without encodeDynamicString, like the static
        // labels.
        initTextComponentWithText(DIFFICULTY_LEVEL, diffText, FONT_SIZE_DIFFICULTY, 3);
    }

    private void initStaticTextElements() {
        initTextComponentWithId(CURRENT_TAB_NAME, "ID_SCORE_CURRENT", 3);        
        initTextComponentWithId(BEST_TAB_NAME, "ID_SCORE_BEST", 3);
        initTextComponentWithId(POINTS_TAB_NAME, "ID_POINTS", 3);
        initTextComponentWithId(PLACE_ROW_NAME, "ID_SCORE_PLACE", 3);
        initTextComponentWithId(TIME_ROW_NAME, "ID_TIME", 3);
        initTextComponentWithId(DIFFICULTY_ROW_NAME, "ID_SCORE_DIFFICULT", FONT_SIZE_DIFFICULTY, 3);
        initTextComponentWithId(SCORE_ROW_NAME, "ID_SCORE_TOTAL", FONT_SIZE_BIG, 3);
        initTextComponentWithId(SCREEN_TITLE_NAME, "ID_SCORE_TITLE", 3);
    }
    
    /**
     * Uses FONT_SIZE_SMALL when no size is given.
     */
    private void initTextComponentWithId(int id, String textId, int alignment) {
        initTextComponentWithId(id, textId, FONT_SIZE_SMALL, alignment);
    }

    private void initTextComponentWithId(int id, String textId, int fontSize, int alignment) {
        UIStaticText staticTextComponent = initTextComponent(id, fontSize, alignment);
        
        staticTextComponent.setText(ApplicationData.lp.getTranslatedString(Options.languageID,textId));
    }
    
    private void initTextComponentWithText(int id, String text, int fontSize, int alignment) {
        UIStaticText staticTextComponent = initTextComponent(id, fontSize, alignment);             
        staticTextComponent.setText(text);
    }
    
    /**
     * The cast assumes the layout has a UIStaticText under this ID.
     */
    private UIStaticText initTextComponent(int id, int fontSize, int alignment) {
        UIStaticText staticTextComponent = ((UIStaticText)findByID(id));
        staticTextComponent.SetFontID(FONT_ID);
        staticTextComponent.setAlignment(alignment);
        staticTextComponent.setFontSize(fontSize);
        return staticTextComponent;
    }

    public void onBack()
    {       
        // The event is finished once its next-race index reaches the number of races in the
        // selected event.
        if(ChampionshipScreen.nextEventRace[EventScreen.selectedEvent] >= EventScreen.eventRaces.valueAt(EventScreen.selectedEvent).length)
        {
           int pos = Career.getSummaryPositionForPlayer(EventScreen.selectedEvent,0);
           // Summary positions 0, 1 and 2 earn gold, silver and bronze. Position 3 or worse earns
           // no medal and leads to FailScreen.
           if(pos == 0)
              EventScreen.medals[EventScreen.selectedEvent] = EventScreen.GOLD_MEDAL;
           else if(pos == 1)
              EventScreen.medals[EventScreen.selectedEvent] = EventScreen.SILVER_MEDAL;
          else if(pos ==2)
              EventScreen.medals[EventScreen.selectedEvent] = EventScreen.BRONZE_MEDAL;            
           // Resetting the index lets the event be started again from its first race.
           ChampionshipScreen.nextEventRace[EventScreen.selectedEvent] = 0;
            SetNextScreen((pos >= 3) ? new FailScreen():new SuccesScreen());
        }
        else
            SetNextScreen(new ChampionshipScreen());
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    }
    
    public boolean onTouchUpAction(int nID) {
        if(nID==BACK_BUTTON)
        {
            onBack();
            return true;
        }
        
        else if(nID==LEADERBOARD_BUTTON)
        {          
            int ret = AppActivity.instance.checkLeaderboards();
          // Only SUCCESS opens the leaderboard. Any other value is mapped to an error text
          // and shown on a child screen that returns here.
          if (ret == LeaderboardsResult.SUCCESS) {
              AppActivity.trackButton(getClass().getSimpleName(), "leaderboard button");
              AppActivity.instance.showLeaderBoard(AppActivity.instance.getString(R.string.mainLeaderboardId));           
          } else {
              // The error screen gets this screen as its parent, so closing it returns here.
              SetNextScreen(new LeaderboardsErrorScreen(LeaderboardsResult.getErrorTextId(ret)));
              GetNextScreen().setParent(this);    
              CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
              readyForClose = true;
              StartTransitionOut();
              StartAnimationOut();
          }
            return false;
        }
           
        else return false;
    }
    
    /**
     * Stores the flag in afterRace.
     */
    public void setAfterRace(boolean val)
    {
        afterRace = val;
    }
}
