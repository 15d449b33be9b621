/*
 * Runs one kart race: it loads a track, builds the grid of karts for the selected game mode,
 * advances them every logic step and draws the scene. Init must run first, because Step does
 * nothing until it has. Load or LoadTutorial then sets up the camera and calls InitTrack or
 * InitTrackTutorial, which loads the background and the level into gl and fills players. StartGame
 * then enters the starting game state. Most race data (kart, gl, players, levelMap, maxNumLaps,
 * the weather flags) is static and shared across the game. update, draw2D and draw3D dereference
 * gl, players and the local kart, so a track must be loaded before they run.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.Graphics3D;
import dormerix.project_gui.SelectDificultyLevel;
import dormerix.project_gui.SelectTrackScreen;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public class Engine
{
	public static int m_nDivideScale = 1;
	/**
	 * Set by the constructor, so it holds the most recently constructed Engine.
	 */
	public static Engine m_Engine = null;
	public static CGRainSystem rainSystem = new CGRainSystem();
	/**
	 * Advanced by Step, which adds m_nDeltaTime to it each step; InitTrack, RestartLevel and
	 * StartGame reset it to zero.
	 */
	public int m_nCurrentTime;
	/**
	 * updateLogic divides this by 1000 to get seconds, so it is read as milliseconds; Init, Load,
	 * LoadTutorial and StartGame reset it to zero.
	 */
	public int m_nDeltaTime;

	public static CGTexture currentTrackBackground = null;

	/**
	 * updateLogic runs update this many times per step, rounded up.
	 */
	public static float timeMultiplier = 1f;
	
	public static int currentTrackID;

	/**
	 * While true, update adds each frame's time to every kart's lap time and startPitStop halts
	 * the local kart; StartGame clears it.
	 */
	public static boolean stopAndGo = false;
    
    /**
     * The local human kart, replaced by every create method and cleared by CleanTrack; draw3D
     * casts it to HumanKart.
     */
    public static Kart  kart = null;
    public static float deltaTime;
    /**
     * Gates Step: set by Init, cleared by Destroy.
     */
    private boolean m_bInit = false;
    
    public static GameLevel gl = null;
    
    public static LevelMap2D levelMap = null;
    
    /**
     * All karts in the race; its CompareKarts comparator captures maxNumLaps and the road's track
     * count when the list is built.
     */
    public static SortVector players = null;
    public IGameState	currentGameState = null;
    public static SortVector championshipsResults = new SortVector( new CompareChampionshipResults() );
    
    /**
     * Read when the CompareKarts comparator is built, so InitTrack sets it before each create
     * method runs; the create methods then assign it again.
     */
    public static int maxNumLaps = 0;
    public static int pitStopCounter = 0;
    public static int lastPitStopLap = -1;
    public static boolean noCollisions = true;
    public static int achievementsCounter = 0;

    /**
     * Indexed by team id with 12 entries and read without a bounds check, so team ids must stay
     * within 0..11.
     */
    private static int []teamToSkinID = {5, 3, 11 ,4 , 6, 10, 0, 7, 8, 2, 1, 9 };
    
    /**
     * Used by loadBackground only as the fallback when the selected country is not 0, 1 or 2.
     */
    public static String []backgroundNames = {
    	"/bg_river.png","/bg_river.png","/bg_river.png","/bg_river.png",//Industrial	
    	"/bg_river.png","/bg_river.png","/bg_river.png","/bg_river.png",//USA
    	"/bg_river.png","/bg_river.png","/bg_river.png","/bg_river.png",//Monaco 
    };
    
    /**
     * InitTrack and InitTrackTutorial open levelNames[trackID], so trackID must stay within 0..11.
     */
    private static String []levelNames = {
    	"/industrial_1.be","/industrial_2.be","/industrial_3.be","/industrial_4.be",
    	"/usa_1.be", 	   "/usa_2.be",  	  "/usa_3.be", 		 "/usa_4.be",
    	"/monaco_1.be",	   "/monaco_2.be",    "/monaco_3.be",  	 "/monaco_4.be",
    };
    
    /**
     * Indexed by race or track id; RandomWeather and isItNight read it, and a true entry forces
     * sunny weather.
     */
    private static boolean []itsNight = new boolean[20];
    
    /**
     * Set by RandomWeather to 0 (sunny), 1 (cloudy) or 2 (rain).
     */
    public static int weatherState;
   
	/**
	 * Derived from weatherState in RandomWeather and read by isItSummer, isItRaining and draw2D.
	 */
	private static boolean itsSummer;
	private static boolean hasRain;
	private static boolean hasFlares;

	// Bot acceleration factors, one row per difficulty level
	private float[][] botQRAcceleration = {
    	{0.7f, 0.69f, 0.68f, 0.67f, 0.66f, 0.65f, 0.64f, 0.63f, 0.62f, 0.61f, 0.6f, 0.59f, 0.58f, 0.57f, 0.56f, 0.55f, 0.54f, 0.53f, 0.52f, 0.51f},
    	{0.8f, 0.79f, 0.78f, 0.77f, 0.76f, 0.75f, 0.74f, 0.73f, 0.72f, 0.71f, 0.7f, 0.69f, 0.68f, 0.67f, 0.66f, 0.65f, 0.64f, 0.63f, 0.62f, 0.61f},
    	{0.9f, 0.89f, 0.88f, 0.87f, 0.86f, 0.85f, 0.84f, 0.83f, 0.82f, 0.81f, 0.8f, 0.79f, 0.78f, 0.77f, 0.76f, 0.75f, 0.74f, 0.73f, 0.72f, 0.71f},
    };
	
	// Bot top speed factors, one row per difficulty level
	private float[][] botQRVelocity = {
    	{0.6f, 0.59f, 0.58f, 0.57f, 0.56f, 0.55f, 0.54f, 0.53f, 0.52f, 0.51f, 0.5F, 0.49f, 0.48f, 0.47f, 0.46f, 0.45f, 0.44f, 0.43f, 0.42f,  0.41f},
    	{0.62F, 0.61f, 0.6f, 0.59f, 0.58f, 0.57f, 0.56f, 0.55f, 0.54f, 0.53f, 0.52f, 0.51f, 0.5f, 0.49f, 0.48f, 0.47f, 0.46f, 0.45f, 0.44f, 0.43f},
    	{0.64F, 0.63f, 0.62f, 0.61f, 0.60f, 0.59f, 0.58f, 0.57f, 0.56f, 0.55f, 0.54f, 0.53f, 0.52f, 0.51f, 0.5f, 0.49f, 0.48f, 0.47f, 0.46f, 0.45f},
    };
    
    /**
     * Set only by createTutorial.
     */
    public static Bot tutorialBot;
    // *****************************************************************
    public Engine(){m_Engine = this;}
    
    public static Kart getLocalPlayer() {
        return kart;
    }
    
    public static Bot getTutorialOpponent() {
        return tutorialBot;
    }
    
    /**
     * OnEnter runs before the field is reassigned, so currentGameState still refers to the old
     * state while the new one enters.
     */
    public void EnterState( IGameState newGameState )
    {
        Log.DEBUG_LOG(1, "AppCanvas::EnterState()");
        if( currentGameState != null )
        {
			currentGameState.OnLeave();
		}
		newGameState.OnEnter();
		currentGameState = newGameState;
    }
    
    //*********************************************************************************************
    //	Init
    //*********************************************************************************************
	public void Init()
	{
		m_bInit = true;
		m_nDeltaTime = 0;
	    m_nCurrentTime = 0;
	    // Prepares the shared rain system each time Init runs.
	    rainSystem.Init(100);
   	}

	/**
	 * Ignores nWeather; the texture is chosen from the track screen's country and weather
	 * selections, where weather 0 gives the cloudy image and any other value the sunny one. For
	 * example, country 1 with weather 0 loads the aus_cloudy image. backgroundNames[trackID] is
	 * read first, so trackID must be in range even when a country overrides it.
	 */
	public static void loadBackground(int trackID, int nWeather)
	{
		String szName = backgroundNames[trackID];

		if (SelectTrackScreen.selectedCountry == 0){
			if (SelectTrackScreen.selectedWather == 0) {
				szName = "/bg_river/euro_cloudy.png";
			} else {
				szName = "/bg_river/euro_sunny.png";
			}
		} else if (SelectTrackScreen.selectedCountry == 1) {
			if (SelectTrackScreen.selectedWather == 0) {
				szName = "/bg_river/aus_cloudy.png";
			} else {
				szName = "/bg_river/aus_sunny.png";
			}
		} else if (SelectTrackScreen.selectedCountry == 2){
			if (SelectTrackScreen.selectedWather == 0) {
				szName = "/bg_river/usa_cloudy.png";
			} else {
				szName = "/bg_river/usa_sunny.png";
			}
		} 
		
		// A new texture is created on every call and the previous reference is dropped.
		currentTrackBackground = TextureManager.CreateTexture(szName);
	}
	
	/**
	 * Draws a value in 0..99: below 10 gives rain (10%), 10..39 gives cloudy (30%) and 40..99
	 * gives sunny (60%). A night race then forces sunny. For example, a roll of 25 gives cloudy,
	 * which sets itsSummer true with no rain and no flares.
	 */
	public static void RandomWeather() {
		Random rnd = new Random();
		weatherState = rnd.nextInt(100);
		
		if (weatherState < 10) {
			weatherState = 2; //Rain
		} else if (weatherState < 40){
			weatherState = 1; //cloudy
		} else {
			weatherState = 0; //Sunny
		}
		
		if (SelectGameMode.selectedGameMode == 1) {
			int nRaceID = Career.raceID;
			
			// Clamps a negative career race id to 0 so it can index itsNight.
			if (nRaceID < 0) {
				nRaceID = 0;
			}
			
			if (itsNight[nRaceID] == true) {
				weatherState = 0;
			}
		} else {
			if (itsNight[SelectTrack.selectedTrack] == true) {
				weatherState = 0;
			}
		}

		if (weatherState == 0) {
			itsSummer = true;
			hasRain = false;
			hasFlares = true;
		} else if (weatherState == 1) {
			itsSummer = true;
			hasRain = false;
			hasFlares = false;
		} else if (weatherState == 2) {
			itsSummer = false;
			hasRain = true;
			hasFlares = false;
		}
	}
	//*********************************************************************************************
    //	Load
    //*********************************************************************************************
	public void Load( int trackID)
	{
		m_nDeltaTime = 0;
	    m_nCurrentTime = 0;
	    
	    // The camera is rebuilt and switched to the rotating camera before the track is loaded.
	    CameraManager.initialize();
		CameraManager.setActiveCamera(  CameraManager.CAMERA_ID_ROT  );
		
	    InitTrack(trackID);
	}
	
	public void LoadTutorial(int trackId)
	{
		m_nDeltaTime = 0;
	    m_nCurrentTime = 0;
	    
	    CameraManager.initialize();
	    CameraManager.setActiveCamera(  CameraManager.CAMERA_ID_ROT  );
		
	    InitTrackTutorial(trackId);
	}
	
	/**
	 * Empties the player list and lets the level clean up before the references are dropped; after
	 * this, update is skipped through its NullPointerException catch.
	 */
	public void CleanTrack()
	{
		kart = null;
		if (players != null) {
			players.removeAllElements();
		}
		players = null;
		levelMap = null;
		if(gl != null)
		{
			gl.clean();
		}
		gl			= null;
	}
	
	public void InitTrack(int trackID) 
	{
		// Resets the per-race counters before anything is loaded.
		currentTrackID = trackID;
		pitStopCounter = 0;
		noCollisions = true;
		lastPitStopLap = -1;
		achievementsCounter = 0;
		
		try 
		{	
			loadBackground(trackID, weatherState);
		
			InputStream inputStream = FileManager.OpenFile( levelNames[trackID] );
			DataInputStream dis		= new DataInputStream(inputStream);
			gl = GameLevel.createFromStream(dis);
			// Closes the stream once the level has been parsed. Any failure is logged and leaves
			// the rest of setup undone.
			dis.close();
			
			// Maps the selected game mode to a lap count, a UserData mode and a grid: 1 is career
			// (UserData mode 3), 4 is time attack (mode 1), 3 is hot seat (mode 4, one lap) and
			// anything else is single competition (mode 2).
			if (SelectGameMode.selectedGameMode == 1) {
				//career
				maxNumLaps = 2;
				UserData.currentGameMode = 3;
				createChampionships();				
			} else if (SelectGameMode.selectedGameMode == 4) { 
				maxNumLaps = 2;
				UserData.currentGameMode = 1;
				createTimeAttack();
			} else if (SelectGameMode.selectedGameMode == 3) {
				maxNumLaps = 1;
				UserData.currentGameMode = 4;
				createHotSeat();
			} else {
				maxNumLaps = 2;
				UserData.currentGameMode = 2;
				createSingleCompetition();
			} 	
			RippleWater.Init();
		} 
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "Error when loading level Init Track");
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the grid on the already loaded level and starts again. Unlike InitTrack, it leaves
	 * pitStopCounter and lastPitStopLap unchanged.
	 */
	public void RestartLevel()
	{
		LightsSemaphore.isStarted = false;
		AiMgr.getInstance().restart();
		noCollisions = true;
		m_nCurrentTime = 0;
		achievementsCounter = 0;
		if (SelectGameMode.selectedGameMode == 1) {
			maxNumLaps = 2;
			UserData.currentGameMode = 3;
			createChampionships();
		} else if (SelectGameMode.selectedGameMode == 4) { 
			maxNumLaps = 2;
			UserData.currentGameMode = 1;
			createTimeAttack();
		} else if (SelectGameMode.selectedGameMode == 3) {
			maxNumLaps = 1;
			UserData.currentGameMode = 4;
			createHotSeat();
		} else {
			maxNumLaps = 2;
			UserData.currentGameMode = 2;
			createSingleCompetition();
		}

		StartGame();
		
		// Runs after StartGame, so the road's visible tracks are reset after the starting state
		// has entered.
		gl.road.initVisibleStartTracks();
		gl.road.currentTrack  = 0;
	}
	
	/**
	 * Loads the level like InitTrack, but takes the lap count from UserData.numLaps and leaves
	 * achievementsCounter unchanged.
	 */
	public void InitTrackTutorial(int trackID) {
		currentTrackID = trackID;
		pitStopCounter = 0;
		noCollisions = true;
		lastPitStopLap = -1;
		
		try {
			loadBackground(trackID, weatherState);
			InputStream inputStream = FileManager.OpenFile( levelNames[trackID] );
			DataInputStream dis		= new DataInputStream(inputStream);
			gl = GameLevel.createFromStream(dis);
			dis.close();
			
			maxNumLaps = UserData.numLaps;
			UserData.currentGameMode = 2;
			
			createTutorial();
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "Error when loading level");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Puts the human at start slot 6 and a single bot at slot 0. The bot's limits come from the
	 * human's current career kart: its max speed is -getTopSpeed(power - 0.23) and its
	 * acceleration is getTopAccel(momentum - 0.07).
	 */
	private void createTutorial() {
		float []position = new float[3];
		
        players = new SortVector( new CompareKarts(maxNumLaps, gl.road.tracks.size()) );  
 
        kart = new HumanKart();
        gl.getStartingPosition(position, 6);
        kart.setPosition(position[0], 0, position[1]);
        
        int startID = 0;
        kart.startID = startID ++;
        
        // The driver id is team times 2 plus driver; for example, team 2 with driver 1 gives 5.
        // Career mode takes both values from Career instead.
        int driverID = SelectTeam.selectedTeam * 2 + SelectDriver.driverID;
        
        if (SelectGameMode.selectedGameMode == 1) {
        	driverID = Career.teamID * 2 + Career.driverID;
        }
        	
        kart.setDriverID(driverID);
 
        kart.setNick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_1_" + (SelectDriver.driverID + 1) ));
        players.addElement(kart);
        kart.setSkin(Career.currentKart);
        
        CareerKart currentKart = Career.getKart(Career.currentKart);
        float topSpeed = currentKart.power;
        float acceleration = currentKart.momentum;
        
        int nSkin = 0;
        int j = 1;
        int nPosition = 0;
        
        // The human wears the Career.currentKart skin here, so the bot's skin moves from 0 to 1
        // when that kart is 0.
        if(nSkin == Career.currentKart)
        	nSkin++;

        Engine.tutorialBot = new Bot();
		// j starts at 1, so the bot gets startID 1 and j becomes 2, which selects the name key
		// ending in 2.
		Engine.tutorialBot.startID = j++;
		
		String nick;
    	nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_1_" + (j));
		Engine.tutorialBot.setNick( nick );
		Engine.tutorialBot.setSkin( nSkin++ );
		Engine.tutorialBot.setDriverID( 1 );  
		Engine.tutorialBot.setSpeed(-0.3f);
		Engine.tutorialBot.setMaxSpeed(-Career.getTopSpeed(topSpeed - 0.2f - 0.03f));
		Engine.tutorialBot.setAcceleration(Career.getTopAccel(acceleration - 0.07f) );
		position = new float[3];
      	gl.getStartingPosition(position, nPosition++);
      	Engine.tutorialBot.setPathLRFactor(position[2]);
      	Engine.tutorialBot.setPosition(position[0], 0, position[1]);
      	players.addElement(Engine.tutorialBot);
        
        maxNumLaps = UserData.numLaps;
	}
	
	/**
	 * Puts the human at start slot 6 and a bot for every index 0..5 except the human's driver
	 * index, placing them in slots 0, 1, 2 and so on. For example, team 1 with driver 0 skips
	 * index 2, so bots 0, 1, 3, 4 and 5 take slots 0 to 4. Each bot index picks its name, skin,
	 * driver id and column in the difficulty tables.
	 */
	private void createSingleCompetition()
    {
		float []position = new float[3];
		
        players = new SortVector( new CompareKarts( maxNumLaps , gl.road.tracks.size() )) ;  
 
        kart = new HumanKart();
          
        gl.getStartingPosition(position, 6);
        kart.setPosition(position[0], 0, position[1]);
        
        int startID = 0;
        kart.startID = startID ++;
        
        kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);

        // A leading backquote marks a nick that must be encoded for the font
        if (EditChampionshipsUserName.playerNick.startsWith("`")) {
        	kart.setNick( ApplicationData.defaultFont.encodeDynamicString(EditChampionshipsUserName.playerNick.substring(1) ));
        } else {
        	kart.setNick(EditChampionshipsUserName.playerNick);
        }
        
        players.addElement(kart);
        
        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));
        
        CareerKart crtKart = Career.getKart(Career.currentKart);
        float topSpeed = crtKart.power;
        float acceleration = crtKart.momentum;
        
        int nSkin = 0;
        int nPosition = 0;
        
        for(int i = 0; i < 6; i++)
        {        
        	if(i == SelectTeam.selectedTeam * 2 + SelectDriver.driverID)
        		continue;
        	
        	if(nSkin == Career.currentKart)
        		nSkin++;

        	Bot player = new Bot();
			player.startID = i + 1;
			
    		int driverId = i / 2;
    		int teamId = i % 2;
    		
    		String nick;
	    	nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_1_" + (i + 1));
			
			player.setNick( nick );
			player.setSkin( i );
			player.setDriverID( i );  
			player.setSpeed(0);
			player.botId = i;
			// On difficulty 0, bot 0 gets 0.6 of the human kart's top speed (negated, as in every
			// bot setup here) and 0.7 of its acceleration.
			player.setMaxSpeed(  -Career.getTopSpeed(topSpeed) * botQRVelocity[SelectDificultyLevel.dificultyLevel][i] );
			player.setAcceleration(  Career.getTopAccel(acceleration) * botQRAcceleration[SelectDificultyLevel.dificultyLevel][i]  );
			position = new float[3];
        	gl.getStartingPosition(position, nPosition++);
        	player.setPathLRFactor(position[2]);
	        player.setPosition(position[0], 0, position[1]);
	        players.addElement(player);
        }
        
        // The map is always built for 6 karts.
        levelMap = new LevelMap2D(6, Road.naviPoints);
        
        maxNumLaps = 2;
        
        this.getLocalPlayer().setCurrentTrack(  gl.road.getNumTracks() - 1  );
    }
	
	/**
	 * Builds the same grid as createSingleCompetition; the two modes differ only in what InitTrack
	 * stores in UserData.
	 */
	private void createTimeAttack()
    {
		float []position = new float[3];
		
        players = new SortVector( new CompareKarts( maxNumLaps , gl.road.tracks.size() )) ;  
 
        kart = new HumanKart();
          
        gl.getStartingPosition(position, 6);
        kart.setPosition(position[0], 0, position[1]);
        
        int startID = 0;
        kart.startID = startID ++;
        
        kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);

        // A leading backquote marks a nick that must be encoded for the font
        if (EditChampionshipsUserName.playerNick.startsWith("`")) {
        	kart.setNick( ApplicationData.defaultFont.encodeDynamicString(EditChampionshipsUserName.playerNick.substring(1) ));
        } else {
        	kart.setNick(EditChampionshipsUserName.playerNick);
        }
        
        players.addElement(kart);
        
        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));
        
        CareerKart crtKart = Career.getKart(Career.currentKart);
        float topSpeed = crtKart.power;
        float acceleration = crtKart.momentum;
        
        int nSkin = 0;
        int nPosition = 0;
        
        for(int i = 0; i < 6; i++)
        {        
        	if(i == SelectTeam.selectedTeam * 2 + SelectDriver.driverID)
        		continue;
        	
        	if(nSkin == Career.currentKart)
        		nSkin++;

        	Bot player = new Bot();
			player.startID = i + 1;
			
    		int driverId = i / 2;
    		int teamId = i % 2;
    		
    		String nick;
	    	nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_1_" + (i + 1));
			
			player.setNick( nick );
			player.setSkin( i );
			player.setDriverID( i );  
			player.setSpeed(0);
			player.botId = i;
			player.setMaxSpeed(  -Career.getTopSpeed(topSpeed) * botQRVelocity[SelectDificultyLevel.dificultyLevel][i] );
			player.setAcceleration(  Career.getTopAccel(acceleration) * botQRAcceleration[SelectDificultyLevel.dificultyLevel][i]  );
			position = new float[3];
        	gl.getStartingPosition(position, nPosition++);
        	player.setPathLRFactor(position[2]);
	        player.setPosition(position[0], 0, position[1]);
	        players.addElement(player);
        }
        
        levelMap = new LevelMap2D(6, Road.naviPoints);
        
        maxNumLaps = 2;
        
        this.getLocalPlayer().setCurrentTrack(  gl.road.getNumTracks() - 1  );
    }
	
	/**
	 * Only the human kart races: no bots are created, though the map is still built for 6 karts.
	 */
	private void createHotSeat()
    {
		float []position = new float[3];
		
        players = new SortVector( new CompareKarts( maxNumLaps , gl.road.tracks.size() )) ;  
        
        kart = new HumanKart();
          
        gl.getStartingPosition(position, 6);
        kart.setPosition(position[0], 0, position[1]);
        
        int startID = 0;
        kart.startID = startID ++;
        
        kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);
        
        // A leading backquote marks a nick that must be encoded for the font
        if (EditChampionshipsUserName.playerNick.startsWith("`")) {
        	kart.setNick( ApplicationData.defaultFont.encodeDynamicString(EditChampionshipsUserName.playerNick.substring(1) ));
        } else {
        	kart.setNick(EditChampionshipsUserName.playerNick);
        }
        
        players.addElement(kart);
        
        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));
        
        levelMap = new LevelMap2D(6, Road.naviPoints);
        
        maxNumLaps = 1;
        
        this.getLocalPlayer().setCurrentTrack(  gl.road.getNumTracks() - 1  );
    }
	
    private int getSkinFromTeamID(int teamID)
    {
    	return teamToSkinID[teamID];
    }
    
	/**
	 * Puts the human at slot 5 and five bots at slots 0 to 4. Bot i gets driver id i + 1 and skin
	 * 5 - i: bot 0 is driver 1 with skin 5, and bot 4 is driver 5 with skin 1. Every bot scales
	 * from the human's career kart stats, using column i of the difficulty tables.
	 */
	private void createChampionshipsRound()
	{
		float []position = new float[3];
		
        players = new SortVector( new CompareKarts( maxNumLaps , gl.road.tracks.size() )) ;  
        
        kart = new HumanKart();

        int startID = 0;
        kart.startID = startID ++;
        
        // The driver id comes from the career team and driver, not from the selection screens.
        kart.setDriverID(Career.teamID * 2 + Career.driverID);
        
        // A leading backquote marks a nick that must be encoded for the font
        if (EditChampionshipsUserName.playerNick.startsWith("`")) {
        	kart.setNick( ApplicationData.defaultFont.encodeDynamicString(EditChampionshipsUserName.playerNick.substring(1) ));
        } else {
        	kart.setNick(EditChampionshipsUserName.playerNick);
        }
        
        players.addElement(kart);
        kart.setSkin(getSkinFromTeamID(Career.teamID ));
        
        gl.getStartingPosition(position, 5);
        kart.setPosition(position[0], 0, position[1]);
        
        int skin = 1;
        for(int i =0; i < 5; i ++)
        {
        	int indexKart = 5 - i;
        	
        	Bot player = new Bot(); 
    		
    		int driverID =  i / 2;
    		int teamId = i % 2;
    		
    		player.setDriverID(skin);
    		String nick;
			nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_1_" + (i + 1));
			skin++;
			player.setNick(  nick );
	        player.startID = i + 1;
	        player.setSkin(indexKart);
	
	        CareerKart currentKart = Career.getKart(Career.currentKart);
	        float topSpeed = currentKart.power;
	        float acceleration = currentKart.momentum;
	        
	        player.setSpeed(0);
	        // The one position array is reused for every bot, which works because each bot copies
	        // the values at once.
	        gl.getStartingPosition(position, i);
	        player.setPathLRFactor(position[2]);
	        player.setPosition(position[0], 0, position[1]);
	        player.botId = i;
	        player.setMaxSpeed(  -Career.getTopSpeed(topSpeed) * botQRVelocity[SelectDificultyLevel.dificultyLevel][i] );
	        player.setAcceleration(  Career.getTopAccel(acceleration) * botQRAcceleration[SelectDificultyLevel.dificultyLevel][i]  );
	        players.addElement(player);
		}
        
        maxNumLaps = 2;
        
        this.getLocalPlayer().setCurrentTrack(  gl.road.getNumTracks() - 1  ); 
	}
	
	private void createChampionships()
	{
		createChampionshipsRound();
        this.getLocalPlayer().setCurrentTrack(  gl.road.getNumTracks() - 1  ); 
	}

    //*********************************************************************************************
    //	StartGame
    //*********************************************************************************************
	public void StartGame()
	{
		m_nDeltaTime = 0;
	    m_nCurrentTime = 0;
	     
	    stopAndGo = false;

	    AiMgr.getInstance().restart();
	    
	    EnterState( new StartCompetitionGameState( currentTrackID ) );
	}

    //*********************************************************************************************
    //	Clean
    //*********************************************************************************************
	public void Destroy()
	{
		// Only stops Step from running; the loaded track and players stay as they are.
		m_bInit = false;
		Log.DEBUG_LOG(16, "Engine.Destroy...");
   	}
	
	/**
	 * Ignores trackID and reports the flag set by the last RandomWeather call; isItSummer does the
	 * same, while isItNight uses the per-track table.
	 */
	public static boolean isItRaining(int trackID)
	{
		return hasRain; 
	}
	
	public static boolean isItNight(int trackID)
	{
		return itsNight[trackID];
	}

	public static boolean isItSummer(int trackID)
	{
		return itsSummer;
	}
	
	/**
	 * Has an effect only during stop-and-go: it halts the local kart and switches to the pit-stop
	 * camera.
	 */
	public void startPitStop()
	{
		if(Engine.stopAndGo == true)
		{
			kart.speed = 0;
			CameraManager.setActiveCamera(  CameraManager.CAMERA_ID_PITSTOP  );
		}
	}
	
	/**
	 * Sorting before the per-kart loop means karts update in standings order from the previous
	 * step. A NullPointerException, for example when players is null after CleanTrack, skips the
	 * rest of the frame.
	 */
	public void update( float dt)
    {
        try 
        {
        	Engine.deltaTime = dt;
        	
        	AiMgr.getInstance().onUpdate( dt );
        	      	     
        	players.sort();
        
        	for( int i = 0; i < players.size(); i ++)
        	{        	
        		Kart kart = (Kart)players.elementAt(i);
        		
        		// dt is in seconds and lap time is converted at 1000 per second, so dt 0.016 adds
        		// 16.
        		if(stopAndGo)
        			kart.increaseLapTime((long)(dt * 1000));
        		
        		kart.update(dt);
        	}
        }
        catch (NullPointerException e) {
        }
    }
	
	/**
	 * Finishes the race at once. Each kart with fewer than maxNumLaps laps, the local kart
	 * included, gets the local kart's total plus a tenth of the pole time plus a random 0..20000.
	 * For example, a local total of 120000 and a pole time of 60000 give 126000 up to 146000. The
	 * result is always true.
	 */
	public boolean quickUpdate( float dt)
	{
		players.sort();
	    
		boolean bOver = true;

		Random r = new Random();

		int trackID = SelectTrack.selectedTrack;
		if (SelectGameMode.selectedGameMode == 1) {
			trackID = Career.raceID;
		}
		
		for( int i = 0; i < players.size(); i ++)
		{   
			Kart player = (Kart)players.elementAt(i);
			
			if( player.numFinishedLaps < (maxNumLaps) )
			{
				player.totalTime = Engine.getLocalPlayer().totalTime + Career.polePositionTime[trackID] / 10 + (long)(r.nextFloat() * 20000);
				player.lapTime = 0;
				player.numFinishedLaps = (byte)maxNumLaps;
			}
		}
		
		players.sort();
		
		return bOver;
	}
	
	/**
	 * Completes each unfinished kart by adding, per missing lap, the pole time plus one random
	 * 0..20000 drawn once per kart. For example, 0 of 2 laps with a pole time of 60000 adds 2 ×
	 * (60000 + r).
	 */
	public boolean quickUpdateCrash( float dt)
	{
		players.sort();
		
		Kart localKart = Engine.getLocalPlayer();	
		int savedFinishedLaps = localKart.numFinishedLaps;
		
		boolean bOver = true;
		
		Random r = new Random();

		int trackID = SelectTrack.selectedTrack;
		if (SelectGameMode.selectedGameMode == 1) {
			trackID = Career.raceID;
		}
		
		for( int i = 0; i < players.size(); i ++)
		{   
			Kart player = (Kart)players.elementAt(i);
			
			if( player.numFinishedLaps < (maxNumLaps) )
			{
				long timeToAdd = ((long) (maxNumLaps - player.numFinishedLaps))*(Career.polePositionTime[trackID] + (long)(r.nextFloat() * 20000));
				player.totalTime += timeToAdd;
				player.lapTime = 0;
				player.numFinishedLaps = (byte)maxNumLaps;
			}
		}
		
		// Runs after the loop, so the local kart ends with a total time of 99999999 and its real
		// lap count rather than a finished race.
		localKart.totalTime = 99999999;
		localKart.numFinishedLaps = (byte)savedFinishedLaps;
		players.sort();
		
		return bOver;
	}
	
	
	// *****************************************************************
    //	UpdateLogic
    // *****************************************************************
	public boolean updateLogic()
	{
		// Does nothing unless the debug logic switch is on, and returns true either way.
		if (DebugConsole.debug_switch_logic == true) {

			// The loop runs ceil(timeMultiplier) times, each with the same dt. For example, 1
			// runs once, 1.5 and 2 both run twice, and 0 skips the kart update.
			for(int i=0;i< Engine.timeMultiplier; i++)
				update(m_nDeltaTime/1000.0f);
			
			// The cameras are updated once with the step's time before the game state updates,
			// then once more without it.
			CameraManager.update(m_nDeltaTime/1000.0f);
			
			if( currentGameState != null ) {
				currentGameState.OnUpdate( m_nDeltaTime/1000.0f );
			}	
			
			CameraManager.update();
			return true;
		}
		return true;
	}
    
    // *****************************************************************
    //	Step
    // *****************************************************************
	public void Step()
	{
		if( m_bInit )
		{
			// Time advances only after Init; updateLogic then consumes the same delta.
			m_nCurrentTime += m_nDeltaTime;			
			updateLogic();
		}
	}
	
	private void drawBackground(Graphics3D g3D) 
	{
		
	}
	
	 public void draw2D() 
	 {	        
		 Kart kart = getLocalPlayer();
	        
	 	 // Lens flares appear only on the first lap while the kart's track index is below 4, on
	 	 // levels that have flares, and in sunny weather, since only weatherState 0 sets
	 	 // hasFlares.
	 	 if (kart.numFinishedLaps == 0 && kart.currentTrackID < 4) {          
	 		 if(EngineObjectsCache.levelFlares[currentTrackID] == true && hasFlares == true)
	 			 LensFlare.draw();
	 	 }
	} 
	 
	public void draw3D(Graphics3D g3D) 
    {		
        drawBackground(g3D);
        
        // The level and karts are drawn only with the 3D debug switch on, but the human kart's
        // collision object and the water are always drawn.
        if (DebugConsole.debug_switch_3D == true) { 
	        gl.render(g3D);
				      
	        for( int i = 0; i < players.size(); i ++)
	        {
	        	Kart kart = ((Kart)players.elementAt(i));
	        	
	        	kart.render(g3D);
	        }
        } 	
        
        ((HumanKart)getLocalPlayer()).RenderCollisionObject();
        
        // Low-end devices draw the simpler water and skip the ripple update.
        if (!ApplicationData.isLowEnd) {
	        RippleWater.Update();
	        RippleWater.Render();
        } else {
        	RippleWater.RenderLow();
        }
    }
	
	public void Draw()
	{
			Log.DEBUG_LOG(1, "Drawing game play screen!");

		try {
			// No Graphics3D is passed, so the level and karts receive null. Any exception is
			// logged and the rest of the frame is skipped.
			draw3D(null);

			if (currentGameState != null && DebugConsole.debug_switch_2D == true) {
				currentGameState.OnDraw();
			}
		} catch (Exception e) {
			Log.DEBUG_LOG(4, "AppCanvas::pain failed!");
			e.printStackTrace();
		}
	}
}
