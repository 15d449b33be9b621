/*
 * Checks the options screen by driving the app from its main menu: sound off and on, the credits
 * text, the steering mode and the reset of saved data. The test first registers a shadow
 * accelerometer and keeps it, with the sensor manager's shadow, in fields. The helper turn then
 * uses them to feed tilt events during a race and measure how far the local kart turns. Sound
 * effects are checked through the shadow of the app's static sound pool.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;

import com.dormerix.jetskiracing2.R;

import dormerix.core_gui.Driver;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	/**
	 * Set at the start of the test method and read by turn, so turn only works after that set-up.
	 */
	private Driver d;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	/**
	 * From the main menu: sound off and on (the music and the menus' effects), the credits with the
	 * version name, steering by tilt and then by touch (each turns the jet ski in a race, the other
	 * does not), and the reset of the game's data, done only after its confirmation.
	 */
	@Test
	public void soundCreditsSteeringAndReset() throws Exception
	{
		// The shadow lets the test add a sensor and push events to every listener registered with
		// the application's sensor manager.
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		d = Driver.atMainMenu();
		// m_Pool is a static field, hence get(null); its shadow records which resources were
		// played without any audio output.
		Field pool = SoundEngine.class.getDeclaredField("m_Pool");
		pool.setAccessible(true);
		ShadowSoundPool effects = shadowOf((SoundPool) pool.get(null));
		assertTrue(CGSoundSystem.IsMusicPlayed());

		d.play("tap 7; tap 8", null);
		assertFalse(Options.MusicOnOff || Options.SoundOnOff || CGSoundSystem.IsMusicPlayed());
		// Cleared here, so the check below sees only the sounds from leaving and reopening the
		// options while sound is off.
		effects.clearPlayed();
		d.play("tap 100; tap 7", null);
		assertFalse(effects.wasResourcePlayed(R.raw.menu_01));
		d.tap(8);
		assertTrue(Options.MusicOnOff && Options.SoundOnOff && CGSoundSystem.IsMusicPlayed());
		d.play("tap 100; tap 7", null);
		assertTrue(effects.wasResourcePlayed(R.raw.menu_01));

		d.tap(6);
		String version = d.activity.getPackageManager().getPackageInfo(d.activity.getPackageName(), 0).versionName;
		// Label 201 must hold the first credits string, the version name, a carriage return and
		// then the second credits string.
		assertEquals(PauseTest.text("ID_CREDITS_ANDRO") + version + "\r" + PauseTest.text("ID_CREDITS_TEXT"), Driver.text(201));
		d.tap(100);

		d.tap(5);
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		// Leaves the options, turns sound back off and then taps through the same path the other
		// tests use to start a single race.
		d.play("tap 100; tap 8; tap 7; tap 7; tap 2; tap 10; tap 5", null);
		assertTrue(d.until(FirstNitroFilledScreen.class, 30000));
		d.tap(200);
		assertTrue(turn(5, false) > 0);
		assertTrue(turn(-5, false) < 0);
		// No tilt and a held left touch give no turn while tilt steering is active.
		assertEquals(0, turn(0, true), 0);

		d.play("tap 100; tap 7; tap 5; tap 100; tap 8", null);
		assertEquals(Options.TOUCH_DEVICE, Options.inputDevice);
		assertEquals(0, turn(-5, false), 0);
		// With touch steering, tilt is ignored and only the left touch turns the kart, to the
		// negative side.
		assertTrue(turn(0, true) < 0);

		// Progress is seeded so the test can see whether the reset clears it or keeps it.
		Career.trackBestTimes[0] = 60000;
		Career.isTrackAvailable[1] = Career.isKartAvailable[1] = true;
		Career.dificultyLevelAvailable = 2;
		assertTrue(HudScreen.isShowedControls);
		// Ends on 105 at the reset confirmation, which must decline it; the seeded time and the
		// music being off must survive.
		d.play("tap 100; tap 4; tap 106; tap 7; tap 8; tap 7; tap 105", null);
		assertTrue(Driver.screen() instanceof OptionsScreen);
		assertEquals(60000, Career.trackBestTimes[0]);
		assertFalse(Options.MusicOnOff);
		d.play("tap 7; tap 106", null);
		assertTrue(Driver.screen() instanceof OptionsScreen);
		// First pass checks the values in memory after the reset; it then overwrites them and
		// reloads both stores, so the second pass proves the reset was saved.
		for (int saved = 0; saved < 2; saved++)
		{
			assertEquals(Long.MAX_VALUE, Career.trackBestTimes[0]);
			assertFalse(Career.isTrackAvailable[1] || Career.isKartAvailable[1] || HudScreen.isShowedControls);
			assertEquals(0, Career.dificultyLevelAvailable);
			Career.trackBestTimes[0] = 1;
			Career.isTrackAvailable[1] = Career.isKartAvailable[1] = HudScreen.isShowedControls = true;
			Career.readFromStore();
			dormerix.core.ApplicationData.readFromStore();
		}
		assertTrue(Options.MusicOnOff && Options.SoundOnOff && CGSoundSystem.IsMusicPlayed());
	}

	/** How far the jet ski turns in 400 ms with the device tilted by y, the left side touched or not. */
	private float turn(float y, boolean left)
	{
		// y is the accelerometer's second axis, with gravity on the third; each call resends the
		// tilt before it measures.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, y, 9.8f}).setTimestamp(1).build());
		Kart kart = Engine.getLocalPlayer();
		float rotation = kart.getRotation();
		if (left)
			d.steer(false, true);
		d.waitMs(400);
		if (left)
			d.steer(false, false);
		// The result is the change in rotation over the wait, so its sign gives the direction of
		// the turn.
		return kart.getRotation() - rotation;
	}
}
