package dormerix.project_gameplay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device accelerometer, read for tilt steering while the activity is resumed.
 */
public class AndroidAccelerometer implements SensorEventListener {

	private static final AndroidAccelerometer m_Instance = new AndroidAccelerometer();

	private SensorManager m_SensorManager = null;
	private Sensor m_Sensor = null;
	private boolean m_bActive = false;
	private volatile float m_fY = 0.0f;

	public static AndroidAccelerometer getInstance() {
		return m_Instance;
	}

	public void init(Context context) {
		m_SensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (m_SensorManager != null)
			m_Sensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void onResume() {
		if (m_Sensor != null)
			m_bActive = m_SensorManager.registerListener(this, m_Sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void onPause() {
		if (m_Sensor != null)
			m_SensorManager.unregisterListener(this);
		m_bActive = false;
	}

	/**
	 * True while the sensor is listened to.
	 */
	public boolean isActive() {
		return m_bActive;
	}

	/**
	 * Acceleration along the device's Y axis in m/s^2: the left-right tilt in landscape.
	 */
	public float getY() {
		return m_fY;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		m_fY = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
