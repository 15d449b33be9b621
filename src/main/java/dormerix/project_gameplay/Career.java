/*
 * Holds the whole career state of the racing game in static fields and static methods, with no
 * instances. It covers unlocked tracks, karts and leagues, per-event championship scores, best
 * times, player karts with their upgrade tables, and the stat formulas that turn 0..1 ratings into
 * physical values. Screens read and write these fields directly. writeToStore and readFromStore
 * persist everything through serialize and deSerialize, whose field orders must match exactly.
 * reset or resetAll must run before saving or loading, because they fill playerKarts and
 * kartUpgrades.
 */
package dormerix.project_gameplay;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import dormerix.project_gui.ChampionshipScreen;
import dormerix.project_gui.EventScreen;
import dormerix.project_gui.SelectDificultyLevel;
import dormerix.project_gui.SelectDriverScreen;
import dormerix.project_gui.SelectVehicleScreen;
import dormerix.system.BGStore;

import com.dormeto.AppActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

public class Career {

	public static final int 		NUM_KARTS = 10;
	public static final int 		NR_OF_TEAMS = 12;
	public static final int 		__START_POINTS__ = 0;

	public static final int 		NR_OF_CHASMPIONSHIPS_GP = 12 ;
	public static final int 		NR_OF_CHASMPIONSHIPS_USERS = 6 ;
	public static final int			NR_OF_TRACKS = 19;
	public static final int 		NR_OF_EVENTS = 4;
	public static final int			NR_OF_TUTORIAL_USERS = 1;

	public static final int 		ERROR_NO_MORE_UPGRADES = -1;
	public static final int 		ERROR_NO_ENOUGH_MONEY  = -2;

	public static boolean[] avalaibleEvents = new boolean[3];

	public static boolean isCareerBegined = false;

	public static int currentTyre = 0;
	public static int dificultyLevelAvailable = 0;
	public static int teamID = 0;
	public static int driverID = 0;
	public static int lapNo = 1;
	public static int raceID = 0;
	public static int racesFinished = 0;
	public static int[] levelWins = new int [NR_OF_TRACKS];
	public static int seasonWins = 0;

	public static final int LEVEL_ROOKIE = 0;
	public static final int LEVEL_SEMI_PRO = 1;
	public static final int LEVEL_WORLD_CLASS = 2;

	/**
	 * Points by finishing position, where index 0 is first place: 1000, 600, 400, 200, 100, and
	 * nothing from sixth place on; calculateScore adds a time bonus to these.
	 */
	public static final int positionPoints[] = {
		(__START_POINTS__ + 1000),    
		(__START_POINTS__ + 600 ), 
		(__START_POINTS__+ 400), 
		(__START_POINTS__+ 200),  
		(__START_POINTS__+ 100),  
		0,   
		0,   
		0,  
		0,  
		0,  
		0,  
		0,
		0,  
		0,  
		0,   
		0,   
		0,   
		0,   
		0,   
		0,   
		0,  
		0,   
		0,
		0
	};


	public static boolean availableLeagues[] = {true,false,false};    

	/**
	 * One entry per track, matching NR_OF_TRACKS (19), read through getPolepositionTime.
	 */
	public static final long polePositionTime[] = { 
		124000,
		80000,
		147000,
		116000,
		115000,
		132000,
		111000,
		74000,
		79000,
		124000,
		144000,
		120000,
		108000,
		111000,
		114000,
		107000,
		103000,
		115000,
		123000,
	};
	
	
	/**
	 * One image path per track; the second nine tracks and the last one reuse the first nine
	 * images.
	 */
	public static final String countryImageNames[] = {
		
		"/track/1.png",
		"/track/2.png",
		"/track/3.png",
		"/track/4.png",
		"/track/5.png",
		"/track/6.png",
		"/track/7.png",
		"/track/8.png",
		"/track/9.png",
		
		"/track/1.png",
		"/track/2.png",
		"/track/3.png",
		"/track/4.png",
		"/track/5.png",
		"/track/6.png",
		"/track/7.png",
		"/track/8.png",
		"/track/9.png",

		"/track/5.png",
	};

	// racesScore[event][race][player]

	public static int[][][] racesScore = new int [NR_OF_EVENTS][NR_OF_CHASMPIONSHIPS_GP][NR_OF_CHASMPIONSHIPS_USERS]; 

	/**
	 * Money by finishing position, where index 0 is first place, falling from 200 to 10 for
	 * twelfth place and to 0 after that.
	 */
	public static int[] positionToMoney = { 
		200,      // 1st place
		180,      // 2nd place
		160,      // 3rd place
		140,      // 4th place
		120,      // 5th place
		100,      // 6th place
		80,      // .....
		50,
		40,
		30,
		20,
		10,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
	};
	public static void unlockTrack(int nIndex)
	{
		isTrackAvailable[nIndex] = true;
	}

	public static boolean isTrackAvailable(int nIndex)
	{
		return isTrackAvailable[nIndex];
	}
	public static boolean isKartAvailable(int nIndex)
	{
		return isKartAvailable[nIndex];
	};
	public static boolean isLeagueAvailable(int nIndex)
	{
		return availableLeagues[nIndex];
	};
	public static long getPolepositionTime(int trackID)
	{
		return polePositionTime[trackID];
	};

	/**
	 * Index 0 is the only kart unlocked by default; resetAll relocks indexes 1 to 4, and these
	 * five are the only entries saved.
	 */
	public static boolean[] isKartAvailable = {true, false, false, false, false, false, false, false, false, false};
	public static int[] wheatherID = {
		1,
		2,
		3,
		0,
		1,
		2,
		3,
		0,
		1,
		2,
		3,
		0, 
		0,	
		3,
		2,
		1,
		1,
		0,	
		3,
		2,
		1,
	};
	/**
	 * Index 0 is the only track unlocked at start; resetAll restores this pattern over the whole
	 * array.
	 */
	public static boolean[] isTrackAvailable = {true, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false};
	/**
	 * Starting at Long.MAX_VALUE means any real time is lower, so the first recorded time always
	 * becomes the best.
	 */
	public static long[] trackBestTimes = new long[]{
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
	};
	public static long[] trackBestCareerTimes = new long[]{
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
	};
	public static long[] trackBestCareerPosition = new long[]{
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
		Long.MAX_VALUE,
	};
	/**
	 * Indexed by raceID in calculateScore, not by track number, and holds twelve entries, one per
	 * championship race.
	 */
	public static final int averageTrackTime[] = {
		135000,
		155000,
		160000,
		150000,
		220000,
		150000,
		125000,
		120000,
		165000,
		165000,
		130000,
		170000,
	};

	public static int[] kartCosts = {0,2500,4000,7000};

	/**
	 * Grid order for the six championship drivers, where the index is the starting slot and the
	 * value is a driver number; findQualificationPosForDriver searches it.
	 */
	static public int[] qualificationPos = new int[6];

	/**
	 * Filled by initializePlayerKarts; the same kartID indexes this array and kartUpgrades, and
	 * both have ten entries.
	 */
	static public CareerKart[] playerKarts = new CareerKart[NUM_KARTS];

	static public int currentKart = 0;

	/**
	 * Bounds for the linear stat mappings in getTopSpeed, getTopAccel, getTurning, getBreaking and
	 * getNitro; a rating of 0 gives the Min value and 1 gives the Max value.
	 */
	static public float absoluteMaxAcceleration = 0.70f;
	static public float absoluteMinAcceleration = 0.40f;
	static public float absoluteMaxBreaking = 2.2f;
	static public float absoluteMinBreaking = 1.8f;
	static public float absoluteMaxSpeed = 4.30f;
	static public float absoluteMinSpeed = 3.20f;
	static public float absoluteMaxHandling = 90.0f;
	static public float absoluteMinHandling = 85.f;
	static public float absoluteMinNitro = 0.60f;
	static public float absoluteMaxNitro = 1.6f;

	/**
	 * One row per difficulty, holding a pair of acceleration values; getBotAcceleration blends
	 * column 1 for bot 0 toward column 0 for bot 23.
	 */
	private static float[][] botLevelsAcceleration = 
	{
			{0.11f, 0.240f},
			{0.115f, 0.242f},
			{0.120f, 0.244f},
			{0.125f, 0.246f},
			{0.134f, 0.248f},
			{0.135f, 0.250f},
			{0.140f, 0.252f},
			{0.145f, 0.254f},
			{0.150f, 0.256f},
			{0.155f, 0.258f},
			{0.160f, 0.260f},
			{0.165f, 0.262f},
			{0.170f, 0.264f},
			{0.175f, 0.266f},
			{0.180f, 0.268f},
			{0.185f, 0.270f},
			{0.190f, 0.270f},
			{0.2f, 0.270f},
			{0.210f, 0.272f},
	};

	/**
	 * Same layout as botLevelsAcceleration but for top speed, used by getBotMaxSpeed.
	 */
	private static float[][] botLevelsMaxSpeed = 
	{
			{-1.00f, -1.200f},
			{-1.02f, -1.230f},
			{-1.04f, -1.260f},
			{-1.07f, -1.300f},
			{-1.12f, -1.370f},
			{-1.14f, -1.400f},
			{-1.16f, -1.400f},
			{-1.18f, -1.430f},
			{-1.20f, -1.460f},
			{-1.23f, -1.480f},
			{-1.26f, -1.500f},
			{-1.30f, -1.530f},
			{-1.35f, -1.560f},
			{-1.37f, -1.580f},
			{-1.40f, -1.600f},
			{-1.45f, -1.640f},
			{-1.47f, -1.670f},
			{-1.50f, -1.700f},
			{-1.53f, -1.730f},
			{-1.56f, -1.760f},
	};

	static public int points = 0;
	static public int totalPoints = 0;

	public static final int numberOfTeam = 10;

	static public KartUpgrades[] kartUpgrades = new KartUpgrades[numberOfTeam];

	public static boolean sendScore = false;


	/**
	 * Returns the grid slot (0..5) where driver number no starts, or -1 when the driver is not in
	 * qualificationPos.
	 */
	public static int findQualificationPosForDriver(int no)
	{
		for(int i=0 ; i<6 ; i++)
		{
			if(qualificationPos[i] == no)
				return i;
		}
		return -1;
	}

	/**
	 * Sums one player's scores over races nStart to nEnd inclusive, so (0, 2) adds three races.
	 */
	public static int getPointsForPlayer(int eventId, int nPlayerIndex,int nStart, int nEnd)
	{
		int nS =0;
		for (int i = nStart; i <= nEnd ; i ++)
		{			nS += racesScore[eventId][i][nPlayerIndex];
		}
		return nS;
	}

	/**
	 * Totals one player's scores across the first twelve races of the event, the same span as
	 * NR_OF_CHASMPIONSHIPS_GP.
	 */
	public static int getSummaryPointsForPlayer(int eventId, int nPlayerIndex)
	{
		int nS =0;
		for (int i = 0; i < 12 ; i ++)
		{
			nS += racesScore[eventId][i][nPlayerIndex];
		}
		return nS;
	}

	/**
	 * Zeroes one event's score grid without touching any other event or the global progress.
	 */
	public static void resetEventScore(int eventId)
	{

		for (int j = 0; j < 12 ; j ++)
		{
			for (int k = 0; k < NR_OF_CHASMPIONSHIPS_USERS ; k ++)
			{
				racesScore[eventId][j][k] = 0;
			}
		}
	}

	/**
	 * Ranks a player by their total against all six totals; ties share the best rank, so totals
	 * 3000, 2000, 2000 give both 2000 players position 1.
	 */
	public static int getSummaryPositionForPlayer(int eventId, int nPlayerIndex)
	{
		Integer vTable[] = new Integer[6];

		for (int i = 0 ; i < 6 ; i++)
			vTable[i] = getSummaryPointsForPlayer(eventId, i);

		// Sorting in descending order puts the leader at index 0, so the first matching index is
		// the 0-based standing.
		Arrays.sort(vTable, Collections.reverseOrder());

		int points = getSummaryPointsForPlayer(eventId, nPlayerIndex);

		for (int i = 0 ; i < 6 ; i++)
		{
			if(points == vTable[i])
				return i;
		}

		return -1;
	}

	/**
	 * Starts a fresh championship: it clears every score and level win, resets the team, driver
	 * and lap, and rebuilds the karts, which discards their upgrade levels.
	 */
	public static void reset()
	{
		for (int i = 0 ; i < NR_OF_EVENTS ; i++)
			for (int j = 0 ; j < NR_OF_CHASMPIONSHIPS_GP ; j++)
			{
				for (int k = 0 ; k < NR_OF_CHASMPIONSHIPS_USERS ; k ++)
				{
					racesScore[i][j][k] = 0;
				}
			}
		Arrays.fill(levelWins, 0);
		// A value of -1 marks the state before the first race; isChampionshipsFinished only
		// becomes true once raceID reaches 12.
		raceID = -1;
		points = 0;
		teamID = 0;
		driverID = 0;
		lapNo = 1;

		// Also rebuilds kartUpgrades through initializeUpgradesDatabase, so serialize and getKart
		// have objects to work with after a reset.
		initializePlayerKarts();
	}

	/**
	 * Full wipe of career progress: event progress, unlocks, difficulty, best times and medals, on
	 * top of everything reset clears.
	 */
	public static void resetAll()
	{

		for (int i = 0 ; i < NR_OF_EVENTS ; i++)
			ChampionshipScreen.nextEventRace[i] = 0;

		isCareerBegined = false;
		dificultyLevelAvailable = 0;
		reset();
		isKartAvailable[0]=true;
		isKartAvailable[1]=false;
		isKartAvailable[2]=false;
		isKartAvailable[3]=false;
		isKartAvailable[4]=false;


		// Relocks every track except index 0, whatever the array length.
		for (int i = 0; i < isTrackAvailable.length; i++) {

			isTrackAvailable[i] = (i == 0);
		}
		totalPoints = 0;
		racesFinished = 0;

		for (int i = 0; i < avalaibleEvents.length ; i++)
			avalaibleEvents[i] = false;

		for (int i = 0; i < trackBestTimes.length; i++) {

			trackBestTimes[i] = Long.MAX_VALUE;
		}
		for (int i = 0; i < Career.trackBestCareerTimes.length; i++) {

			trackBestCareerTimes[i] = Long.MAX_VALUE;
		}
		for (int i = 0; i < Career.trackBestCareerPosition.length; i++) {

			trackBestCareerPosition[i] = Long.MAX_VALUE;
		}

		// Clears medals for indexes 3 down to 0, one per event.
		for(int  k = 3; k >=0;  k--)
			EventScreen.medals[k] = 0;
	}

	/**
	 * True only if every championship race that Engine.isItSummer flags has at least one level
	 * win; races that are not summer races are ignored.
	 */
	public static boolean checkSummerAchievement()
	{
		for(int i=0; i < NR_OF_CHASMPIONSHIPS_GP; i++)
		{			
			if( (Engine.isItSummer(i)) && (Career.levelWins[i] == 0) )
			{
				return false;
			}
		}
		return true;
	}
	public static boolean isChampionshipsFinished(){

		return (Career.raceID >= NR_OF_CHASMPIONSHIPS_GP);
	}

	/**
	 * Does nothing until Engine.m_Engine exists; the store name "Career" must match the one used
	 * by readFromStore.
	 */
	public static void writeToStore()
	{
		if(Engine.m_Engine == null)
			return;
		BGStore store = BGStore.openStoreToWrite("Career");

		try 
		{
			DataOutputStream outStream = store.getOutStream();
			serialize(outStream);
			store.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}

	}

	/**
	 * A missing store or an empty stream leaves the current in-memory values untouched, so a first
	 * launch keeps its defaults.
	 */
	public static void readFromStore()
	{
		if(Engine.m_Engine == null)
			return;
		BGStore store = BGStore.openStoreToRead("Career");
		if(store == null)
			return;
		try
		{
			DataInputStream inStream = store.getInStream();
			if (inStream != null)
				if (inStream.available() > 0)
					deSerialize(inStream);
			store.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Writes the save format; deSerialize reads the same fields in the same order, so any field
	 * added here must be added there at the same place.
	 */
	static public void serialize(DataOutputStream dos) throws IOException
	{
		for (int i = 0; i < SelectVehicleScreen.uprLevel.length; i++) {

			dos.writeInt(SelectVehicleScreen.uprLevel[i]);
		}
		dos.writeInt(SelectDriverScreen.selectedDriver);

		for (int i = 0 ; i < NR_OF_EVENTS ; i++)
			dos.writeInt(ChampionshipScreen.nextEventRace[i]);


		for (int i = 0; i < avalaibleEvents.length ; i++)
			dos.writeBoolean(avalaibleEvents[i]);	

		for (int i = 0; i < EventScreen.medals.length; i++) {

			dos.writeInt(EventScreen.medals[i]);
		}
		// Six zero ints kept as filler so the layout stays aligned; deSerialize reads and discards
		// them.
		for(int i=0; i<6; i++)
			dos.writeInt(0);

		dos.writeBoolean(isCareerBegined);	
		dos.writeBoolean(HUDNitroNotification.isToShow);	

		dos.writeInt(currentTyre);
		dos.writeInt(dificultyLevelAvailable);
		dos.writeInt(teamID);	
		dos.writeInt(driverID);	
		dos.writeInt(lapNo);		
		dos.writeInt(raceID);		
		dos.writeInt(seasonWins);	
		dos.writeInt(points);		
		dos.writeInt(racesFinished);	

		// Best times are written before the score grid and the kart data; this order is part of
		// the save format.
		for (int i = 0; i< trackBestTimes.length; i++)
			dos.writeLong(trackBestTimes[i]);

		for (int i = 0; i< NR_OF_EVENTS; i++)
			for (int j = 0; j < NR_OF_CHASMPIONSHIPS_GP; j++)
				for (int k = 0; k < NR_OF_CHASMPIONSHIPS_USERS; k++)
					dos.writeInt(racesScore[i][j][k]);

		for (int i = 0; i< NR_OF_CHASMPIONSHIPS_GP; i++)
		{
			dos.writeInt(levelWins[i]);	
		}
		dos.writeBoolean(isKartAvailable[0]);
		dos.writeBoolean(isKartAvailable[1]);
		dos.writeBoolean(isKartAvailable[2]);
		dos.writeBoolean(isKartAvailable[3]);

		for (int i = 0; i < isTrackAvailable.length; i++) 
		{
			dos.writeBoolean(isTrackAvailable[i]);
		}

		// Each CareerKart writes its own data; playerKarts must already be filled or this call
		// fails.
		for (int i = 0; i < playerKarts.length; i++) 
		{
			playerKarts[i].serialize(dos);
		}

		// The app's package version code is written at this point; deSerialize reads it back and
		// does not use it.
		try {
			PackageManager pkgManager =  AppActivity.context.getPackageManager();
			PackageInfo pkgInfo = pkgManager.getPackageInfo(AppActivity.context.getPackageName(), 0);
			dos.writeInt(pkgInfo.versionCode);
		}
		catch (PackageManager.NameNotFoundException nnfe) {
			Log.e("JetSki", "can't get version code");
		}
		dos.writeBoolean(sendScore);

		for (int i = 0; i< Career.trackBestCareerTimes.length; i++) 
		{
			dos.writeLong(Career.trackBestCareerTimes[i]);
		}

		for (int i = 0; i< Career.trackBestCareerPosition.length; i++) 
		{
			dos.writeLong(Career.trackBestCareerPosition[i]);
		}
		// Kart 4's unlock flag comes last in the stream, after the career best positions, so it
		// must be read last.
		dos.writeBoolean(isKartAvailable[4]);
	}

	/**
	 * Reads the layout written by serialize field by field; a stream shorter than expected throws
	 * IOException partway through, leaving some fields already overwritten.
	 */
	static public void deSerialize(DataInputStream dis) throws IOException 
	{
		for (int i = 0; i < SelectVehicleScreen.uprLevel.length; i++) {

			SelectVehicleScreen.uprLevel[i] = dis.readInt();

		}


		SelectDriverScreen.selectedDriver = dis.readInt();

		for (int i = 0 ; i < NR_OF_EVENTS ; i++)
			ChampionshipScreen.nextEventRace[i] = dis.readInt();

		for (int i = 0; i < avalaibleEvents.length; i++)
			avalaibleEvents[i] = dis.readBoolean();

		for (int i = 0; i < EventScreen.medals.length; i++) {

			EventScreen.medals[i] = dis.readInt();
		}
		// Skips the six filler ints written by serialize.
		for(int i=0; i<6; i++)
			dis.readInt();

		isCareerBegined = dis.readBoolean();
		HUDNitroNotification.isToShow = dis.readBoolean();

		currentTyre = dis.readInt();
		dificultyLevelAvailable = dis.readInt();
		teamID = dis.readInt();					
		driverID = dis.readInt();				
		lapNo = dis.readInt();						
		raceID = dis.readInt();			
		seasonWins = dis.readInt();					
		points = dis.readInt();						
		racesFinished = dis.readInt();

		for (int i = 0; i< trackBestTimes.length; i++)
			trackBestTimes[i] = dis.readLong();

		for (int i = 0; i< NR_OF_EVENTS; i++)
		{
			for (int j = 0; j < NR_OF_CHASMPIONSHIPS_GP; j++)
			{
				for (int k = 0; k < NR_OF_CHASMPIONSHIPS_USERS; k++)
				{
					racesScore[i][j][k] = dis.readInt();
				}
			}
		}

		for (int i = 0; i< NR_OF_CHASMPIONSHIPS_GP; i++)
		{
			levelWins[i] = dis.readInt();	
		}
		isKartAvailable[0] = dis.readBoolean();
		isKartAvailable[1] = dis.readBoolean();
		isKartAvailable[2] = dis.readBoolean();
		isKartAvailable[3] = dis.readBoolean();

		for (int i = 0; i < isTrackAvailable.length; i++) 
		{
			isTrackAvailable[i] = dis.readBoolean();
		}

		// Kart objects must already exist, because each one loads its own fields in place.
		for (int i = 0; i < playerKarts.length; i++) 
		{
			playerKarts[i].deSerialize(dis);
		}

		// stored app version code, not used
		dis.readInt();
		sendScore = dis.readBoolean();

		for (int i = 0; i< trackBestCareerTimes.length; i++) 
		{
			trackBestCareerTimes[i] = dis.readLong();
		}

		for (int i = 0; i< trackBestCareerPosition.length; i++) 
		{
			trackBestCareerPosition[i] = dis.readLong();
		}
		isKartAvailable[4] = dis.readBoolean();
	}

	/**
	 * Returns the shared kart object itself, so changes made through it change the career state.
	 */
	public static CareerKart getKart(int cartID) {
		return playerKarts[cartID];
	}

	/**
	 * Rebuilds the upgrade tables and then creates every kart with ratings that rise with the
	 * index; kart 2, for example, gets power 0.2, handling 0.15 and nitro 0.15.
	 */
	public static void initializePlayerKarts()
	{
		initializeUpgradesDatabase();

		float power  = 0.1f;
		float handling  = 0.05f;
		float nitro  = 0.05f;
		float boost_per = 0.1f;
		float boost_drop = 0.05f;

		for(int i = 0; i < playerKarts.length ; i ++)
		{
			power  = 0.1f + i * 0.05f;
			handling  = 0.05f + i * 0.05f;
			nitro  = 0.05f + i * 0.05f;
			// The boost values use multiplication, not an offset: kart 2 gets boost_per 0.1*0.05*2
			// = 0.01 and boost_drop 0.005, and kart 0 gets 0 for both.
			boost_per = 0.1f * 0.05f * i;
			boost_drop = 0.05f * 0.05f * i;

			playerKarts[i] = new CareerKart(power, handling, nitro, boost_per, boost_drop);	
		}
	}

	/**
	 * Linear blend between the absolute speed bounds: v=0 gives 3.20, v=1 gives 4.30, and v=0.5
	 * gives 3.75. Values outside 0..1 extrapolate past the bounds.
	 */
	public static float getTopSpeed(float v)
	{
		return (absoluteMaxSpeed*(v) + (1-v)*absoluteMinSpeed);
	}
	public static float getTopAccel(float v)
	{
		return (absoluteMaxAcceleration*(v) + (1-v)*absoluteMinAcceleration);
	}
	/**
	 * Maps v into the 85..90 handling range in the same way as the other stat mappings.
	 */
	public static float getTurning(float v, float emptyT)
	{
		return (absoluteMaxHandling*(v) + (1-v)*absoluteMinHandling);
	}

	public static float getBreaking(float v)
	{
		return (absoluteMaxBreaking*(v) + (1-v)*absoluteMinBreaking);
	}

	public static float getNitro(float v)
	{
		return (absoluteMaxNitro*(v) + (1-v)*absoluteMinNitro);
	}

	/**
	 * Blends the difficulty row with ratio 1 - botid/23, so bot 0 gets column 1 and bot 23 gets
	 * column 0. At difficulty 0, bot 10 gets ratio about 0.565, which gives about 0.183.
	 */
	public static float getBotAcceleration(int botid, int difficulty)
	{
		float minvalue = botLevelsAcceleration[difficulty][0];
		float maxvalue = botLevelsAcceleration[difficulty][1];

		float ratio = 1.0f - (float)(botid)/23.0f;
		return ratio*maxvalue + (1.0f-ratio)*minvalue; 
	}

	public static float getBotMaxSpeed(int botid, int difficulty)
	{
		float minvalue = botLevelsMaxSpeed[difficulty][0];
		float maxvalue = botLevelsMaxSpeed[difficulty][1];

		float ratio = 1.0f - (float)(botid)/23.0f;
		return ratio*maxvalue + (1.0f-ratio)*minvalue; 
	}

	/**
	 * The upgrade for the next level sits at index level+1, so a kart at level 3 with four
	 * upgrades gets null.
	 */
	public static Upgrade getNextUpgrade(int kartID, int type)
	{
		KartUpgrades kartupgrades = kartUpgrades[kartID];
		CareerKart kart = playerKarts[kartID];

		int next = kart.upgradeLevels[type]+1;

		if(next < kartupgrades.upgrades.length)
			return kartupgrades.upgrades[next];
		else
			return null;
	}

	/**
	 * Returns the kart's whole upgrade table; type is not used to filter it.
	 */
	public static Upgrade[] getAvailableUpgrades(int kartID, int type)
	{
		KartUpgrades kartupgrades = kartUpgrades[kartID];
		return kartupgrades.upgrades;
	}

	public static int getUpgradeLevel(int kartID, int type)
	{
		CareerKart kart = playerKarts[kartID];
		return kart.upgradeLevels[type];
	}

	/**
	 * Prices the next level in the same way as getNextUpgrade; with the current tables this is
	 * always 250 until the last level, after which it returns ERROR_NO_MORE_UPGRADES.
	 */
	public static int getUpgradeCost(int kartID, int type)
	{
		int current = playerKarts[kartID].upgradeLevels[type];

		KartUpgrades kartupgrades = kartUpgrades[kartID];
		Upgrade[] upgrades = kartupgrades.upgrades;

		if(current+1 < upgrades.length)
		{
			Upgrade upgr = upgrades[current+1] ;
			return upgr.cost;
		}
		else
			return ERROR_NO_MORE_UPGRADES;
	}

	/**
	 * Raises the level for this type and applies the next upgrade's effect to the kart. It returns
	 * the new level, or ERROR_NO_MORE_UPGRADES when the table is exhausted.
	 */
	public static int upgradeKart(int kartID, int type, boolean isBought)
	{
		int current = playerKarts[kartID].upgradeLevels[type];

		KartUpgrades kartupgrades = kartUpgrades[kartID];
		Upgrade[] upgrades = kartupgrades.upgrades;

		if(current+1 < upgrades.length)
		{
			Upgrade upgr = upgrades[current+1];

			playerKarts[kartID].upgradeLevels[type]++;
			playerKarts[kartID].applyUpgrade(upgr);

			return current+1;
		}
		else
			return ERROR_NO_MORE_UPGRADES;
	}

	/**
	 * Builds a four-step upgrade table for every kart slot; each step costs 250 and adds 0.01 to
	 * the first stat value.
	 */
	public static void initializeUpgradesDatabase()
	{
		Upgrade[] kartupgrades;
		kartupgrades = new Upgrade[] {new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 0),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 1),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 2),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 3),};
		kartUpgrades[0]= new KartUpgrades(kartupgrades);

		kartupgrades = new Upgrade[] {new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 0),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 1),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 2),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 3),};
		kartUpgrades[1]= new KartUpgrades(kartupgrades);

		kartupgrades = new Upgrade[] {new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 0),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 1),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 2),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 3),};
		kartUpgrades[2]= new KartUpgrades(kartupgrades);

		kartupgrades = new Upgrade[] {new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 0),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 1),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 2),
				new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 3),};

		// The array built before the loop goes to slot 3, and each pass then builds a new one for
		// the next slot, so no two slots share an array.
		for(int i=3; i < kartUpgrades.length; i++)
		{
			kartUpgrades[i] = new KartUpgrades(kartupgrades);
			kartupgrades = new Upgrade[] {new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 0),
					new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 1),
					new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 2),
					new Upgrade(250, new float[]{0.01f, 0.0f,0.0f}, 1, 3),};
		}
	}

	/**
	 * Adds to the current championship's points; totalPoints is not changed.
	 */
	static public void addPoints(int nbCredits)
	{
		points += nbCredits ;
	}

	// score from finishing position plus a bonus for beating the track's average time, scaled by difficulty
	public static int calculateScore(int playerPosition, int playerTime) 
	{ 
		int timeBonus = 0;
		// The time bonus applies only when the player beats the average time for the current
		// raceID, which must therefore be in 0..11.
		if(playerTime < averageTrackTime[Career.raceID])
		{
			int timeUnder =averageTrackTime[raceID]-playerTime;
			timeBonus = timeUnder/10;
		}
		int score = Career.positionPoints[playerPosition] + timeBonus;
		// Shifting by the difficulty level doubles the score per level: a winner at 125000 against
		// a 135000 average gets 1000 + 1000 = 2000, which becomes 4000 at level 1.
		score = score << SelectDificultyLevel.dificultyLevel;

		return score;
	}

}
