package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The rules both steering options rest on (the options' job: dormerix.project_gui.OptionsTest). */
@RunWith(RobolectricTestRunner.class)
public class SteeringRulesTest
{
	/**
	 * Touch steering: in a race, a press in the left or right quarter of the upper 5/8 of the
	 * screen holds that side and a release on that half lets it go; other presses, presses out of
	 * a race and every press under tilt steering hold nothing. A key with no screen open is let
	 * through.
	 */
	@Test
	public void touchesSteerFromTheUpperSidesInARaceUnderTouchSteering()
	{
		ApplicationData.screenWidth = 800;
		ApplicationData.screenHeight = 480;
		ApplicationData.setGameMode();
		Options.inputDevice = Options.TOUCH_DEVICE;
		UIScreen.SetCurrentScreen(null);
		MsgManager.addKeyCommand(new KeyCommand(KeyEvent.KEYCODE_VOLUME_UP, 1));
		ApplicationData.processKeyCommands();
		assertEquals("right", touch(600, 0, 1));
		assertEquals("right", touch(599, 299, 1));
		assertEquals("", touch(401, 10, 0));
		assertEquals("left", touch(199, 299, 1));
		assertEquals("left", touch(500, 479, 0, 1));
		assertEquals("", touch(399, 479, 0));
		assertEquals("", touch(400, 100, 1));
		assertEquals("", touch(0, 300, 1));
		// the finger that steers lets go wherever it is released, after sliding to the other half
		assertEquals("right", touch(700, 100, 1));
		assertEquals("", touch(100, 100, 0));
		ApplicationData.setMainMenuMode();
		assertEquals("", touch(0, 0, 1));
		ApplicationData.setGameMode();
		Options.inputDevice = Options.ACC_DEVICE;
		assertEquals("", touch(0, 0, 1));
		assertEquals("", touch(799, 0, 1));
	}

	private static String touch(int x, int y, int pressed)
	{
		return touch(x, y, pressed, 0);
	}

	private static String touch(int x, int y, int pressed, int pointer)
	{
		MsgManager.addTouchCommand(new TouchCommand(x, y, pressed, pointer));
		ApplicationData.processTouchCommands();
		return (CGEngine.IsLeftPressed ? "left" : "") + (CGEngine.IsRightPressed ? "right" : "");
	}

	/**
	 * Tilt steering reads the accelerometer's Y only while the app is resumed; without an
	 * accelerometer it never becomes active.
	 */
	@Test
	public void accelerometerIsReadWhileResumed()
	{
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		AndroidAccelerometer tilt = AndroidAccelerometer.getInstance();
		tilt.init(RuntimeEnvironment.getApplication());
		tilt.onResume();
		assertFalse(tilt.isActive());

		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(sensor);
		tilt.init(RuntimeEnvironment.getApplication());
		tilt.onResume();
		assertTrue(tilt.isActive());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {1, -3, 9}).setTimestamp(1).build());
		assertEquals(-3, tilt.getY(), 0);
		tilt.onPause();
		assertFalse(tilt.isActive() || sensors.hasListener(tilt));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {1, 4, 9}).setTimestamp(2).build());
		assertEquals(-3, tilt.getY(), 0);
	}
}
