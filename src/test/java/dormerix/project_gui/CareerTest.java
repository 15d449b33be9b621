package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core_gui.Driver;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.CareerKart;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerTest
{
	/**
	 * A new career on easy runs the three races of the first event: each race adds its score to the
	 * event table and its prize to the money; an upgrade is bought between races; the app is
	 * started again and Continue resumes the last race; the podium unlocks the next event, the
	 * second jet ski and tracks; a new career then asks first and locks the event again.
	 */
	@Test
	public void careerEventRunsToItsUnlocksAndResumesAfterARestart() throws Exception
	{
		Driver d = Driver.atMainMenu();
		d.play("tap 8; tap 8", null);
		assertTrue(Driver.describe(), Driver.describe().endsWith("buttons: 5 100\n"));
		d.play("tap 5; tap 7; tap 6", null);
		assertTrue(Driver.screen() instanceof EventScreen);
		d.tap(5);
		int money = 0, total = 0;
		for (int race = 0; race < 3; race++)
		{
			assertTrue(Driver.screen() instanceof ChampionshipScreen);
			assertTrue(Driver.text(205), Driver.text(205).endsWith((race + 1) + "/3"));
			assertEquals("$ " + money, Driver.text(207));
			assertEquals(race, Career.raceID);
			if (race == 2)
			{
				d.tap(8);
				assertEquals("250", Driver.text(207));
				SelectVehicleScreen vehicles = (SelectVehicleScreen) Driver.screen();
				float power = Career.getKart(0).power, bar = vehicles.paramIm2.getWidth();
				d.tap(4);
				money -= 250;
				assertEquals(money, Career.points);
				assertEquals(String.valueOf(money), Driver.text(208));
				assertEquals(power + 0.03f, Career.getKart(0).power, 1e-5);
				assertTrue(vehicles.paramIm2.getWidth() > bar);
				assertTrue(Driver.describe().contains(" 4(inactive)"));
				d.tap(100);
				power = Career.getKart(0).power;
				d = restart(d);
				d.play("tap 8; tap 8", null);
				assertTrue(Driver.describe(), Driver.describe().endsWith("buttons: 5 8 100\n"));
				d.play("tap 8; tap 5", null);
				assertTrue(Driver.text(205), Driver.text(205).endsWith("3/3"));
				assertEquals("$ " + money, Driver.text(207));
				assertEquals(power, Career.getKart(0).power, 0);
				assertEquals(1, SelectVehicleScreen.uprLevel[0]);
			}
			d.tap(7);
			assertTrue(d.until(HudScreen.class, 20000));
			assertTrue(d.drive(900000));
			assertTrue(d.until(CareerRaceResults.class, 10000));
			HumanKart me = (HumanKart) Engine.getLocalPlayer();
			int pos = Engine.players.indexOf(me);
			int score = Career.calculateScore(pos, (int) me.totalTime);
			assertEquals(String.valueOf(score), Driver.text(208 + pos));
			money += Career.positionToMoney[pos];
			total += score;
			assertEquals(money, Career.points);
			d.tap(100);
			assertTrue(Driver.screen() instanceof CareerTotalResults);
			int rank = Career.getSummaryPositionForPlayer(0, 0);
			assertEquals(me.getNick(), Driver.text(201 + rank));
			assertEquals(String.valueOf(total), Driver.text(208 + rank));
			Set<String> drivers = new HashSet<String>();
			for (int row = 0; row < 6; row++)
				drivers.add(Driver.text(201 + row));
			assertEquals(Driver.describe(), 6, drivers.size());
			if (race == 2)
			{
				assertTrue(rank < 3);
				d.tap(100);
				assertTrue(Driver.screen() instanceof SuccesScreen);
				assertEquals(rank + 1, EventScreen.medals[0]);
			}
			else
				d.tap(100);
		}
		assertTrue(Career.avalaibleEvents[0] && !Career.avalaibleEvents[1]);
		assertTrue(Career.isKartAvailable[1] && !Career.isKartAvailable[2]);
		assertTrue(Career.isTrackAvailable[3] && !Career.isTrackAvailable[4]);
		assertEquals(0, Career.getSummaryPointsForPlayer(0, 0));

		// the event again, its first race lost to two drivers: third place keeps the medal won
		int won = EventScreen.medals[0];
		ChampionshipScreen.nextEventRace[0] = 2;
		Career.racesScore[0][0][0] = 20000;
		Career.racesScore[0][0][1] = Career.racesScore[0][0][2] = 40000;
		d.play("tap 101; tap 5; tap 7", null);
		assertTrue(d.until(HudScreen.class, 20000));
		assertTrue(d.drive(900000));
		assertTrue(d.until(CareerRaceResults.class, 10000));
		d.tap(100);
		assertEquals(2, Career.getSummaryPositionForPlayer(0, 0));
		d.tap(100);
		assertTrue(Driver.screen() instanceof SuccesScreen);
		assertEquals(won, EventScreen.medals[0]);
		d.tap(101);
		d.tap(7);
		assertTrue(Driver.screen() instanceof EventScreen);
		d.tap(6);
		assertTrue(Driver.text(205), Driver.text(205).endsWith("1/6"));

		// a new career over a begun one asks first, then starts from nothing
		d.play("tap 100; tap 100; tap 5", null);
		assertTrue(Driver.screen() instanceof NewCareerAskScreen);
		d.play("tap 106; tap 7; tap 6", null);
		assertTrue(Driver.screen() instanceof EventScreen);
		assertEquals(0, Career.points);
		assertEquals(0, EventScreen.medals[0]);
	}

	/**
	 * The player leaves the app and its process ends; a new process starts with the statics at
	 * their first values and boots the app, which loads the career store.
	 */
	private static Driver restart(Driver d) throws Exception
	{
		d.controller.pause().stop();
		Career.resetAll();
		Career.raceID = 0;
		Career.playerKarts = new CareerKart[Career.NUM_KARTS];
		Arrays.fill(SelectVehicleScreen.uprLevel, 0);
		return Driver.newProcess();
	}
}
