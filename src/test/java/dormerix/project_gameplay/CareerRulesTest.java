/*
 * Exercises the static Career rules directly, with no screens: race scores and prizes, event
 * standings and tie ranks, kart upgrades, the two reset levels, and writing and reading the career
 * store. Career state is static, so each test sets the fields it reads before it asserts. The
 * store test also needs an Android context and a live Engine.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormeto.AppActivity;

import dormerix.project_gui.ChampionshipScreen;
import dormerix.project_gui.EventScreen;
import dormerix.project_gui.SelectDificultyLevel;
import dormerix.project_gui.SelectVehicleScreen;
import dormerix.system.FileManager;
import dormerix.system.InternalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CareerRulesTest
{
	/** Places score 1000/600/400/200/100 then nothing, plus a bonus under the track's average; difficulty doubles it per level. */
	@Test
	public void raceScoreAndPrizeByPosition()
	{
		// calculateScore takes the track's average from averageTrackTime and the difficulty as a
		// multiplier, so both are fixed before the place scores are read.
		Career.raceID = 0;
		SelectDificultyLevel.dificultyLevel = 0;
		// One unit over the average earns no time bonus, so only the place score is counted.
		int slow = Career.averageTrackTime[0] + 1;
		int[] score = { 1000, 600, 400, 200, 100, 0 };
		for (int pos = 0; pos < 6; pos++)
			assertEquals(score[pos], Career.calculateScore(pos, slow));
		// Ten thousand under the average adds a bonus equal to first place's 1000, which gives
		// 2000.
		assertEquals(1000 + 1000, Career.calculateScore(0, Career.averageTrackTime[0] - 10000));
		SelectDificultyLevel.dificultyLevel = 2;
		// At level 2 the same race scores 4 × 2000 = 8000, twice per level above 0.
		assertEquals(4 * 2000, Career.calculateScore(0, Career.averageTrackTime[0] - 10000));
		// Restored, so that later scoring in the same run is back at level 0.
		SelectDificultyLevel.dificultyLevel = 0;

		// a better place always pays more, and places from the 13th pay nothing
		assertEquals(200, Career.positionToMoney[0]);
		// Indices 1 to 11 must each be positive and strictly below the one before; index 12 is the
		// first to pay 0.
		for (int pos = 1; pos < 12; pos++)
			assertTrue(Career.positionToMoney[pos] < Career.positionToMoney[pos - 1] && Career.positionToMoney[pos] > 0);
		assertEquals(0, Career.positionToMoney[12]);
	}

	/** An event's standing sums each driver's race scores; ties share the better rank; a reset clears that event only. */
	@Test
	public void eventStandingSumsRacesAndRanksTies()
	{
		Career.reset();
		int[] totals = { 50, 80, 80, 10, 0, 0 };
		for (int p = 0; p < 6; p++)
		{
			// Each total is split over races 4 and 11 of event 1: 50 becomes 25 + 25, and 80
			// becomes 40 + 40.
			Career.racesScore[1][4][p] = totals[p] - totals[p] / 2;
			Career.racesScore[1][11][p] = totals[p] / 2;
		}
		// A score in event 2 shows that standings and resets are kept per event.
		Career.racesScore[2][0][3] = 500;
		assertEquals(80, Career.getSummaryPointsForPlayer(1, 1));
		// The race range is inclusive at both ends: 0 to 4 picks up race 4's 25, and 4 to 11 gives
		// 25 + 25 = 50.
		assertEquals(25, Career.getPointsForPlayer(1, 0, 0, 4));
		assertEquals(50, Career.getPointsForPlayer(1, 0, 4, 11));
		// Drivers 1 and 2 tie on 80 and both rank 0, so driver 0 on 50 is rank 2 with rank 1
		// skipped. Driver 3 on 10 is rank 3, and drivers 4 and 5 on 0 share rank 4.
		assertEquals(0, Career.getSummaryPositionForPlayer(1, 1));
		assertEquals(0, Career.getSummaryPositionForPlayer(1, 2));
		assertEquals(2, Career.getSummaryPositionForPlayer(1, 0));
		assertEquals(3, Career.getSummaryPositionForPlayer(1, 3));
		assertEquals(4, Career.getSummaryPositionForPlayer(1, 5));

		// After this, event 1 sums to 0, while event 2's 500 still stands and ranks first.
		Career.resetEventScore(1);
		assertEquals(0, Career.getSummaryPointsForPlayer(1, 1));
		assertEquals(500, Career.getSummaryPointsForPlayer(2, 3));
		assertEquals(0, Career.getSummaryPositionForPlayer(2, 3));

		// The championship reads as finished only once raceID is past the last GP index.
		Career.raceID = Career.NR_OF_CHASMPIONSHIPS_GP - 1;
		assertFalse(Career.isChampionshipsFinished());
		Career.raceID++;
		assertTrue(Career.isChampionshipsFinished());
	}

	/** Four upgrades of 250 each per type raise the kart's figures; the fifth is refused; other karts keep theirs. */
	@Test
	public void upgradesCostAndStopAfterTheLast()
	{
		Career.initializePlayerKarts();
		CareerKart kart = Career.getKart(0);
		// Baseline power of kart 0, against which each upgrade step is measured.
		float power = kart.power;
		for (int level = 0; level < 4; level++)
		{
			assertEquals(250, Career.getUpgradeCost(0, 0));
			// upgradeKart returns the level just reached, 0 to 3, and each step adds 0.01 to
			// power.
			assertEquals(level, Career.upgradeKart(0, 0, true));
			assertEquals(power + 0.01f * (level + 1), kart.power, 1e-5);
		}
		// After four upgrades, both the cost query and a fifth upgrade return
		// ERROR_NO_MORE_UPGRADES, and power stays at baseline + 0.04.
		assertEquals(Career.ERROR_NO_MORE_UPGRADES, Career.getUpgradeCost(0, 0));
		assertNull(Career.getNextUpgrade(0, 0));
		assertEquals(Career.ERROR_NO_MORE_UPGRADES, Career.upgradeKart(0, 0, true));
		assertEquals(power + 0.04f, kart.power, 1e-5);
		// Levels are kept per type and per kart: type 1 of kart 0 and type 0 of kart 1 still cost
		// 250.
		assertEquals(250, Career.getUpgradeCost(0, 1));
		assertEquals(250, Career.getUpgradeCost(1, 0));
		assertEquals(0.15f, Career.getKart(1).power, 1e-5);

		// a new career brings the karts back to their first figures
		Career.reset();
		// Delta 0: reset restores the exact first figure, not an approximation.
		assertEquals(power, Career.getKart(0).power, 0);
		assertEquals(250, Career.getUpgradeCost(0, 0));
	}

	/** A new career clears the season and keeps unlocks and medals; the full reset also locks the events and clears medals and progress. */
	@Test
	public void newCareerKeepsUnlocksAndFullResetClearsThem()
	{
		Career.avalaibleEvents[0] = true;
		Career.isKartAvailable[1] = true;
		EventScreen.medals[0] = EventScreen.GOLD_MEDAL;
		ChampionshipScreen.nextEventRace[2] = 4;
		Career.isCareerBegined = true;
		Career.points = 700;
		Career.raceID = 5;
		Career.levelWins[10] = 2;
		Career.racesScore[3][10][5] = 100;
		// reset clears the season (points, raceID back to -1, levelWins, racesScore) and leaves
		// event and kart unlocks and medals as they were.
		Career.reset();
		assertEquals(0, Career.points);
		assertEquals(-1, Career.raceID);
		assertEquals(0, Career.levelWins[10]);
		assertEquals(0, Career.racesScore[3][10][5]);
		assertTrue(Career.avalaibleEvents[0] && Career.isKartAvailable[1]);
		assertEquals(EventScreen.GOLD_MEDAL, EventScreen.medals[0]);

		// resetAll also locks the events, clears the begun flag and medals, and sets nextEventRace
		// to 0.
		Career.resetAll();
		assertFalse(Career.avalaibleEvents[0] || Career.isCareerBegined);
		assertEquals(EventScreen.NO_MEDAL, EventScreen.medals[0]);
		assertEquals(0, ChampionshipScreen.nextEventRace[2]);
	}

	/** The Career store gives back what was written, while a game engine exists; without one nothing is read or written. */
	@Test
	public void careerRecordRoundTrip()
	{
		// The Robolectric application serves as the context for all three storage holders.
		AppActivity.context = RuntimeEnvironment.getApplication();
		InternalStorage.m_Context = AppActivity.context;
		FileManager.m_Context = AppActivity.context;
		// With an Engine in place, the store is read and written; clearing Engine.m_Engine later
		// shows the opposite.
		new Engine();
		Career.resetAll();
		Career.isCareerBegined = true;
		Career.points = 1234;
		Career.dificultyLevelAvailable = 1;
		Career.racesScore[1][5][2] = 600;
		Career.trackBestCareerTimes[7] = 81230;
		Career.isKartAvailable[4] = true;
		Career.avalaibleEvents[1] = true;
		EventScreen.medals[1] = EventScreen.SILVER_MEDAL;
		ChampionshipScreen.nextEventRace[1] = 2;
		SelectVehicleScreen.uprLevel[0] = 2;
		// A first upgrade of type 1 reaches level 0, which is read back as upgradeLevels {-1, 0,
		// -1}, where -1 marks a type never upgraded.
		Career.upgradeKart(0, 1, true);
		CareerKart kart = Career.getKart(0);
		float handling = kart.handling, power = kart.power;
		Career.writeToStore();

		Career.resetAll();
		// uprLevel is zeroed by hand as well, so the 2 asserted after the read can only come from
		// the store.
		SelectVehicleScreen.uprLevel[0] = 0;
		Career.readFromStore();
		assertTrue(Career.isCareerBegined);
		assertEquals(1234, Career.points);
		assertEquals(1, Career.dificultyLevelAvailable);
		assertEquals(600, Career.racesScore[1][5][2]);
		assertEquals(81230, Career.trackBestCareerTimes[7]);
		assertTrue(Career.isKartAvailable[4] && Career.avalaibleEvents[1]);
		assertEquals(EventScreen.SILVER_MEDAL, EventScreen.medals[1]);
		assertEquals(2, ChampionshipScreen.nextEventRace[1]);
		assertEquals(2, SelectVehicleScreen.uprLevel[0]);
		kart = Career.getKart(0);
		assertArrayEquals(new int[] { -1, 0, -1 }, kart.upgradeLevels);
		assertEquals(power, kart.power, 0);
		assertEquals(handling, kart.handling, 0);

		// With no engine, the write stores nothing and the read changes nothing, so points stays
		// at 5.
		Engine.m_Engine = null;
		Career.points = 5;
		Career.writeToStore();
		Career.readFromStore();
		assertEquals(5, Career.points);
		new Engine();
		// Once an engine exists again, the read brings back the 1234 written earlier, which shows
		// the write at 5 never reached the store.
		Career.readFromStore();
		assertEquals(1234, Career.points);
	}
}
