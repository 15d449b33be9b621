/*
 * Draws the in-race heads-up display: speed text and bar, race position, lap counter, lap time,
 * nitro bar and boost button texture, and in game mode 1 a countdown with a time-out message. The
 * constructor picks a layout by screen aspect ratio and caches widgets and the full bar geometry.
 * onUpdate then redraws every element each frame from kart and engine state. The latest instance
 * is kept statically for getInstance, so gameplay code can push lap and nitro values into it.
 * Pause and both tutorial pop-ups set the engine pause flag and replace the current screen with a
 * child whose parent is this HUD.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.LightsSemaphore;
import dormerix.project_gameplay.UserData;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.MapTrackingHelper;

public class HudScreen  extends UIScreen {

    /**
     * Set by each constructor call, so getInstance returns the most recent HUD, or null before the
     * first one is built.
     */
    private static HudScreen _instance;

    /**
     * When true, the next onUpdate opens the pause menu; onBack resets it so the request fires
     * once.
     */
    public static boolean startPaused = false;
    /**
     * Static, and never reset by this class, so each tutorial pop-up opens at most once across HUD
     * instances.
     */
    public static boolean isShowed = false;
    public static boolean isShowedControls = false;

    // speed
    private int speed;
    /**
     * Shared by drawPos, drawLaps and drawTimeLeft; each clears it with setLength(0) before
     * appending.
     */
    StringBuilder sb = new StringBuilder();

    private static final float[] minimapCenter = {110, 160};
    /**
     * Indexed by Career.raceID in drawMiniMap and drawMarker, with twelve rows covering raceID 0
     * to 11.
     */
    private static final float[][] minimapStartPosition = {{-135, -460},{-320, -350},{0,0},{300,100},{0,0},{0,0},{300,100},{0,0},{0,0},{300,100},{0,0},{0,0}};
    /**
     * Frame counter for drawMiniMap: it reaches 7, the map position is saved, and it returns to 0.
     */
    private int step = 0;

    /**
     * Stored one-based by setNumLaps.
     */
    private int _currentLap;
    private int _maxLap;
    /**
     * Used as a fraction: 0.99 or more counts as full, and the value scales the nitro bar width.
     */
    private float _nitroLevel;

    /**
     * The "S" icon is swapped in on even whole seconds during the last ten seconds of
     * drawTimeLeft.
     */
    CGTexture imLeftTimeS = TextureManager.CreateTexture("/menu/ico_time_s.png");
    CGTexture imLeftTime = TextureManager.CreateTexture("/menu/ico_time_e.png");
    
    CGTexture imIcoBoostEmpty = TextureManager.CreateTexture("/menu/ico_boost_empty.png");
    CGTexture imIconBoostFull = TextureManager.CreateTexture("/menu/ico_boost_full.png");

    // buttons
    private final int RIGHT_BUTTON = 600;
    private final int LEFT_BUTTON = 601;
    private final int BRAKE_BUTTON_1 = 700;
    private final int BRAKE_BUTTON_2 = 701;
    public final static int ID_BUTTON_PAUSE = 100;
    private final int BOOST_BUTTON = 101;

    // texts id
    private UIStaticText speedText;
    private final int SPEED_TEXT = 200;
    private UIStaticText posText;
    private final int POS_TEXT = 202;
    private UIStaticText lapsText;
    private final int LAPS_TEXT = 203;
    private UIStaticText leftTimeText;
    private final int TIME_LEFT_TEXT = 204;
    private UIStaticText msgText;
    private final int MSG_TEXT = 205;
    private UIStaticText timeText;
    private final int TIME_TEXT = 206;

    // images id
    private UIImage speedImg;
    private final int SPEED_IMG = 301;
    /**
     * Full speed-bar geometry is cached once, so each frame scales from the full width rather than
     * from the width set on the previous frame.
     */
    private float speedLeft;
    private float speedTop;
    private float speedW;
    private float speedH;
    // images id
    private UIImage nitroImg;
    private final int NITRO_BAR = 300;
    private float nitroLeft;
    private float nitroTop;
    private float nitroW;
    private float nitroH;

    private UIImage map;
    private final int MAP = 302;
    private UIImage[] enemyMarker;
    private final int PLAYER_MARKER = 303;
    private final int ENEMY_MARKER = 304;
    private CGTexture enemyTexture;
    private CGTexture playerTexture;

    private UIImage timeLeftIcon;
    private final int TIME_LEFT_ICON = 456;
    private UIImage timeLeftIconBG;
    private final int TIME_LEFT_BG = 2;
    private UIImage msgBGIcon;
    private final int MSG_BG = 155;

    public static HudScreen getInstance() {
        return _instance;
    }

    public HudScreen() {
    	AppActivity.trackScreen("HudScreen");
    	AppActivity.instance.preloadInterstitial();
        LightsSemaphore.isStarted = false;
        _instance = this;

        // Example: 1920x1080 gives 1.78 and the default layout; 1920x1280 gives 1.5 and the 1_5
        // layout; 1024x768 gives 1.33 and the 1_34 layout.
        float ratio = (float) ApplicationData.screenWidth / (float) ApplicationData.screenHeight;
        if (ratio > 1.5f) {
            loadFromFile("/hud_view.lrs");
        } else if (ratio > 1.34f && ratio <= 1.5f) {
            loadFromFile("/hud_view_1_5.lrs");
        } else if (ratio <= 1.34f) {
            loadFromFile("/hud_view_1_34.lrs");
        }

        speedText = (UIStaticText) findByID(SPEED_TEXT);
        posText = (UIStaticText) findByID(POS_TEXT);
        lapsText = (UIStaticText) findByID(LAPS_TEXT);
        timeText = (UIStaticText) findByID(TIME_TEXT);

        speedImg = (UIImage) findByID(SPEED_IMG);
        speedLeft = speedImg.getLeft();
        speedTop = speedImg.getTop();
        speedW = speedImg.getWidth();
        speedH = speedImg.getHeight();

        nitroImg = (UIImage) findByID(NITRO_BAR);
        nitroLeft = nitroImg.getLeft();
        nitroTop = nitroImg.getTop();
        nitroW = nitroImg.getWidth();
        nitroH = nitroImg.getHeight();

        // time-left widgets are only shown in game mode 1
        timeLeftIcon = (UIImage) findByID(TIME_LEFT_ICON);
        timeLeftIcon.setVisible(UserData.currentGameMode == 1);

        leftTimeText = (UIStaticText) findByID(TIME_LEFT_TEXT);
        leftTimeText.setFontSize(26);
        leftTimeText.setVisible(UserData.currentGameMode == 1);

        timeLeftIconBG = (UIImage) findByID(TIME_LEFT_BG);
        timeLeftIconBG.setVisible(UserData.currentGameMode == 1);

        msgText = (UIStaticText) findByID(MSG_TEXT);
        msgText.setAlignment(3);
        // The time-attack end message is preset here and stays hidden until drawTimeLeft sees the
        // time reach zero.
        msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TIME_ATTACK_END_TIME"));
        msgText.setVisible(false);

        msgBGIcon = (UIImage) findByID(MSG_BG);
        msgBGIcon.setVisible(false);

        SetTransition(eTransitionType_Black, eTransitionType_None, 300);
        m_nModalScreen = 0;
    }

    private void createMap() {
        map = (UIImage) findByID(MAP);
        // Example: raceID 0 loads /menu/track1_mini.png. The image is then sized to the texture's
        // own pixel size.
        map.setTexture("/menu/track" + (Career.raceID + 1) + "_mini.png");
        map.setPositionAndSize(0, 0, map.getTexture().GetWidth(), map.getTexture().GetHeight());
    }

    private void createMapMarkers() {
        // One marker per player, so marker i matches element i of Engine.players in drawMiniMap.
        // Index 0 reuses the layout widget, and the rest copy its animation and are added to this
        // screen.
        enemyMarker = new UIImage[Engine.players.size()];
        enemyMarker[0] = (UIImage) findByID(ENEMY_MARKER);
        for (int i = 1; i < Engine.players.size(); i++) // first marker comes from the layout
        {
            enemyMarker[i] = new UIImage(0, 0, 10, 10, "/menu/enemy_marker.png", ENEMY_MARKER);
            enemyMarker[i].copyAnimation(enemyMarker[0]);
            enemyMarker[i].setScreen(this);
            addControll(enemyMarker[i]);
        }
        enemyTexture = enemyMarker[0].getTexture();
        playerTexture = new CGTexture();
        playerTexture.LoadFilteredTexture("/menu/player_marker.png");
    }

    /**
     * Hides the time-out message and empties nitro, leaving the lap counters untouched.
     */
    public void resetHUD() {
        msgText.setVisible(false);
        msgBGIcon.setVisible(false);
        _nitroLevel = 0;
    }

    public void onFirstNitroFilled() {
        // Set before the switch, so later setNitroLevel calls do not reopen the pop-up.
        isShowed = true;
        CGEngine.m_bPause = true;
        SetNextScreen(new FirstNitroFilledScreen());
        // Parent screen for HUD always will be HUDScreen
        GetNextScreen().setParent(this);
        // The pop-up becomes current at once and next is cleared. This HUD stays as its parent,
        // and the pop-up's onBack makes the HUD current again.
        SetCurrentScreen(GetNextScreen());
        SetNextScreen(null);
        readyForClose = true;
    }


    public void onFirstControlsPopup() {
        isShowedControls = true;
        CGEngine.m_bPause = true;
        SetNextScreen(new FirstNitroFilledScreen(0));
        // Parent screen for HUD always will be HUDScreen
        GetNextScreen().setParent(this);
        SetCurrentScreen(GetNextScreen());
        SetNextScreen(null);
        readyForClose = true;
    }

    public void onBack() {
        // Clearing startPaused keeps onUpdate from reopening the pause menu on every frame.
        CGEngine.m_bPause = true;
        startPaused = false;
        SetNextScreen(new PauseMenu());
     // Parent screen for HUD always will be HUDScreen
        GetNextScreen().setParent(this);
        SetCurrentScreen(GetNextScreen());
        SetNextScreen(null);
        readyForClose = true;
    }

    @Override
    public boolean onTouchDownAction(int nID) {
    	// Brake and boost presses only raise held-key flags in CGEngine and always return false.
    	switch (nID) {
         case BRAKE_BUTTON_1:
         case BRAKE_BUTTON_2:
        	 CGEngine.IsDownPressed = true;
             return false;
         case BOOST_BUTTON:
        	 CGEngine.IsUpPressed = true;
        	 return false;
    	}
    	return false;
    }

    @Override
    public boolean onTouchUpAction(int nID) {
    	// Any release clears all touch key states before the pause check, so lifting a finger from
    	// any control releases both brake and boost.
    	CGEngine.clearTouchKeyStates();
    	switch (nID) {
    	 case ID_BUTTON_PAUSE:
             onBack();
             return true;
    	}
        return false;
    }

    @Override
    public void afterPause() {
        ApplicationData.setGameMode();

    }

    @Override
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        // drawSpeed runs before drawSpeedBar because the bar reads the speed field computed here.
        drawSpeed();
        drawPos();
        drawLaps();
        drawSpeedBar();
        drawNitroLevel();
        drawTime();
        if (UserData.currentGameMode == 1)
            drawTimeLeft();
        // Checked after drawing, so a requested pause opens once this frame's HUD update has
        // finished.
        if (startPaused) onBack();
    }

    public void setNumLaps(int lap) {
    	// Takes a zero-based lap index; for example, lap 0 with three laps displays as 1/3.
    	_currentLap = lap+1;
        _maxLap = Engine.maxNumLaps;
    }

    public void setNitroLevel(float level) {
        _nitroLevel = level;
        // The full-nitro pop-up is checked first. The controls pop-up then opens on the first call
        // at any level while it has not been shown.
        if ((_nitroLevel >= 0.99f) && (!isShowed)) {
            this.onFirstNitroFilled();
        }
        if (!isShowedControls){
            this.onFirstControlsPopup();
        }
    }

    @Override
    public void drawBackground() {
    	// Draws no default background. In rainy weather it advances the rain system by the
    	// engine's frame delta in seconds and renders it.
    	if (SelectTrackScreen.selectedWather == SelectTrackScreen.WEATHER_RAINY){
	        Engine.rainSystem.Step(Engine.m_Engine.m_nDeltaTime / 1000.0f);
	        Engine.rainSystem.Render();
    	}
    }
    
	private final void drawSpeed() {
        speedText.setAlignment(3);
        speedText.setText(ApplicationData.defaultFont.encodeDynamicString("km/h"));
        if (HumanKart.getInstance() != null) {
            // Kart speed is negated, scaled by 30 and truncated. For example, -2.5 gives 75; a
            // positive kart speed clamps to 0, and no human kart gives 0.
            speed = (int) -(HumanKart.getInstance().speed * 30f);
        } else {
            speed = 0;
        }
        if (speed < 0) {
            speed = 0;
        }
        speedText.addText(ApplicationData.defaultFont.encodeDynamicString(Integer.toString(speed)));
    }

    private final void drawPos() {
        posText.setAlignment(3);
        sb.setLength(0);
        // Position is the local player's index in Engine.players plus one; for example, index 2 of
        // 6 players displays 3/6.
        sb.append(Engine.players.indexOf(Engine.getLocalPlayer()) + 1);
        sb.append("/");
        sb.append(Engine.players.size());

        posText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
    }

    private final void drawLaps() {
        lapsText.setAlignment(3);
        sb.setLength(0);
        // Capped at the lap total, so a lap count one past the last lap still displays as 3/3
        // rather than 4/3.
        sb.append(Math.min(_currentLap, _maxLap));
        sb.append("/");
        sb.append(_maxLap);
        lapsText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
    }

    private final void drawSpeedBar() {
        // A speed of 150 maps to the full bar; for example, 75 gives half the cached width. Higher
        // speeds give a fraction above 1.
        float procent = speed / 150f;
        speedImg.isBar = true;
        speedImg.level = procent;
        speedImg.setPositionAndSize((int) speedLeft, (int) speedTop, (int) (speedW*procent), (int) speedH);
    }

    private final void drawTimeLeft() {
        // timeLeft is in milliseconds and is converted to seconds.
        float time = HumanKart.getInstance().timeLeft / 1000.0f;


        leftTimeText.setAlignment(3);
        sb.setLength(0);
        // Shows whole seconds and tenths; for example, 12345 ms gives 12.345 s and displays 12:3.
        // Negative time displays 0:0.
        sb.append(time < 0 ? "0:0" : String.format("%d:%01d", (int) time, (int) ((time - (int) time) * 1000) / 100));
        leftTimeText.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_TIME")+
        		ApplicationData.defaultFont.encodeDynamicString(sb.toString()));

        timeLeftIcon.setTexture(imLeftTime);
        // The normal icon is set first each frame, so within the last ten seconds even seconds
        // show the "S" icon and odd seconds the normal one. At zero or below, the time-out message
        // appears.
        if (time <= 10) {
            if ((int)time % 2 == 0) {
                timeLeftIcon.setTexture(imLeftTimeS);
            }
            if (time <= 0) {
                // showing Time out massage
                msgBGIcon.setVisible(true);
                msgText.setVisible(true);
            }

        }
    }

    private final void drawNitroLevel() {
        nitroImg.isBar = true;
        nitroImg.level = _nitroLevel;
        
        ((UIButton)findByID(BOOST_BUTTON)).changeNormalTextures(_nitroLevel >= 0.99f?imIconBoostFull:imIcoBoostEmpty);
        nitroImg.setPositionAndSize((int) nitroLeft, (int) nitroTop, (int) (nitroW*_nitroLevel), (int) nitroH);
    }
    //TIME_TEXT
    private void drawTime() {
        timeText.setAlignment(3);
        long time = 0L;
        if ( HumanKart.getInstance() != null){
            // Uses 0 when there is no human kart; otherwise the kart's absolute lap time is
            // formatted by Utils.formatTimeAsc.
            time = HumanKart.getInstance().getAbsoluteLapTime();
        }
        timeText.setText(ApplicationData.defaultFont.encodeDynamicString(Utils.formatTimeAsc(time)));
    }

    private final void drawMiniMap() {

        // The map is offset from the minimap centre by the race's start offset plus the kart
        // position. Position index 2 drives x, index 0 drives y with its sign flipped, and the
        // result is scaled by the screen scale.
        int xx = (int) ((minimapCenter[0] + minimapStartPosition[Career.raceID][0] + HumanKart.getInstance().getPos()[2] * 1f) * UIScreen.m_fScreenScale);
        int yy = (int) ((minimapCenter[1] + minimapStartPosition[Career.raceID][1] - HumanKart.getInstance().getPos()[0] * 1f) * UIScreen.m_fScreenScale);
        Log.i("jetski", "pos " + xx + " " + yy);
        Log.i("jetski", "pos " + HumanKart.getInstance().getPos()[2] + " " + HumanKart.getInstance().getPos()[0]);
        map.setTranslation(xx, yy);
        // Rotates the map by the negative kart rotation around the minimap centre, so the map
        // turns against the kart's heading.
        map.setRotation(-(int) HumanKart.getInstance().getRotation(), (int) minimapCenter[0], (int) minimapCenter[1]);

        for (int i = 0; i < Engine.players.size(); ++i) {
            Kart kart = (Kart) Engine.players.elementAt(i);
            // The human kart gets the player marker texture and every other kart the enemy
            // texture.
            if (kart instanceof HumanKart) {
                // local player
                enemyMarker[i].setTexture(playerTexture);
            } else {
                enemyMarker[i].setTexture(enemyTexture);
            }
            drawMarker(i, kart.getPos()[2], kart.getPos()[0], xx, yy);
        }
        ++step;
        if (step > 6) {
            MapTrackingHelper.getMapTracker().savePosition(xx,yy);
            step = 0;
        }
    }

    private final void drawMarker(int index, float x, float y, int xx, int yy) {
        UIImage marker = enemyMarker[index];

        // Markers are placed relative to the map translation by subtracting the race start offset
        // and the kart's own coordinates, with signs opposite to those used for the map. They are
        // rotated the same way as the map.
        int posX = (int) ((xx - minimapStartPosition[Career.raceID][0] - x * 1f) * UIScreen.m_fScreenScale);
        int posY = (int) ((yy - minimapStartPosition[Career.raceID][1] + y * 1f) * UIScreen.m_fScreenScale);
        Log.i("jetski", "bot pos " + posX + " " + posY);
        Log.i("jetski", "bot pos " + x + " " + y);

        marker.setTranslation(posX, posY);
        marker.setRotation(-(int) HumanKart.getInstance().getRotation(), (int) minimapCenter[0], (int) minimapCenter[1]);
    }
}
