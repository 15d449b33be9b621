package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core_gui.Driver;
import dormerix.project_gui.HudScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaceRulesTest
{
	/**
	 * On a loaded single race: laps at the start line, a bot's way points, the finish, the clock
	 * and the race order.
	 */
	@Test
	public void lapsFinishClockAndRaceOrder()
	{
		Driver d = Driver.atMainMenu();
		d.play("tap 8; tap 7; tap 7; tap 2; tap 10; tap 5", null);
		assertTrue(d.until(HudScreen.class, 20000));
		Kart human = Engine.getLocalPlayer();
		int last = Engine.gl.road.getNumTracks() - 1;
		assertEquals(2, Engine.maxNumLaps);

		// the grid is behind the start line: crossing it forward counts a lap, backward takes it back
		RaceGameState race = new RaceGameState();
		Engine.m_Engine.EnterState(race);
		int laps = human.numFinishedLaps;
		human.currentTrackID = 0;
		race.OnUpdate(0.04f);
		assertEquals(laps + 1, human.numFinishedLaps);
		human.currentTrackID = last;
		race.OnUpdate(0.04f);
		assertEquals(laps, human.numFinishedLaps);
		human.currentTrackID = last - 1;
		race.OnUpdate(0.04f);
		assertEquals(laps, human.numFinishedLaps);

		// a bot that reaches its navigation point heads for the next one, not the one after it
		Bot bot = (Bot) Engine.players.elementAt(1);
		int k = Road.naviPoints.size() / 2;
		float[] at = target(bot, k), next = target(bot, k + 1);
		float ux = at[0] - next[0], uz = at[1] - next[1], len = (float) Math.hypot(ux, uz);
		bot.speed = 0;
		Engine.stopAndGo = true;
		for (float behind : new float[] {4.6f, 4.5f, 3.5f, 3.5f})
		{
			if (behind > 4)
				bot.currentNaviPoint = k;
			bot.position[0] = at[0] + ux / len * behind;
			bot.position[2] = at[1] + uz / len * behind;
			bot.onUpdate(0.001f);
		}
		assertEquals(k + 1, bot.currentNaviPoint);

		// a single race has no clock: an empty time-attack clock ends nothing
		HumanKart.getInstance().timeLeft = 0;
		race.OnUpdate(0.04f);
		assertSame(race, Engine.m_Engine.currentGameState);

		// the race order: finished karts by total time, then laps, track, and distance to the next track
		Kart a = (Kart) Engine.players.elementAt(1), b = (Kart) Engine.players.elementAt(2);
		Kart c = (Kart) Engine.players.elementAt(3), e = (Kart) Engine.players.elementAt(4);
		for (int i = 0; i < Engine.players.size(); i++)
			((Kart) Engine.players.elementAt(i)).numFinishedLaps = 0;
		a.numFinishedLaps = 2; a.totalTime = 200000;
		b.numFinishedLaps = 2; b.totalTime = 190000;
		c.numFinishedLaps = 1; c.currentTrackID = 3; c.distanceToNextTrack = 5;
		e.numFinishedLaps = 1; e.currentTrackID = 3; e.distanceToNextTrack = 2;
		human.numFinishedLaps = 1; human.currentTrackID = 2;
		Engine.players.sort();
		assertSame(b, Engine.players.elementAt(0));
		assertSame(a, Engine.players.elementAt(1));
		assertSame(e, Engine.players.elementAt(2));
		assertSame(c, Engine.players.elementAt(3));
		assertSame(human, Engine.players.elementAt(4));

		// the last start line crossing finishes the race
		human.currentTrackID = last;
		race.OnUpdate(0.04f);
		human.currentTrackID = 0;
		race.OnUpdate(0.04f);
		assertTrue(human.passedFinishLine());
		assertTrue(Engine.m_Engine.currentGameState instanceof EndCompetitionGameState);
		assertFalse(RaceGameState.isTimeAttackFaild);
	}

	/** Where the bot steers for navigation point i: between the bands by its path factor. */
	private static float[] target(Bot bot, int i)
	{
		float f = bot.getPathLRFactor();
		NavigationPoint l = (NavigationPoint) Road.leftBandPoints.elementAt(i), r = (NavigationPoint) Road.rightBandPoints.elementAt(i);
		return new float[] {l.position[0] * f + r.position[0] * (1 - f), l.position[2] * f + r.position[2] * (1 - f)};
	}
}
