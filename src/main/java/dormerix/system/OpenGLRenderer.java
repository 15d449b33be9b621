package dormerix.system;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;

/**
 * The game's GL surface and its renderer: starts the game, runs a game step per frame and queues
 * the player's touches and keys.
 */
public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer {

	// The GL of the current callback, used by all drawing code.
	public static GL11 GL = null;

	// The game is started by the first known surface size, once per process.
	private static boolean m_bAppStarted = false;

	public OpenGLRenderer(Activity activity) {
		super(activity);
		// Keeps the textures when the activity pauses.
		setPreserveEGLContextOnPause(true);
		setRenderer(this);
		setFocusableInTouchMode(true);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL = (GL11) gl;
		GL.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GL = (GL11) gl;
		CGCamera.m_nViewDX = width;
		CGCamera.m_nViewDY = height;
		AppCanvas.SetSize(width, height);
		Graphic2D.SetClip(0, 0, width, height);
		if (!m_bAppStarted) {
			m_bAppStarted = true;
			ApplicationData.startApp();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GL = (GL11) gl;
		GL.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		ApplicationData.Step();
	}

	/**
	 * Queues a press for each pointer going down and a release for each going up (all of them on
	 * a cancel), in surface pixels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			AddTouch(event, event.getActionIndex(), 1);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			AddTouch(event, event.getActionIndex(), 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < event.getPointerCount(); i++)
				AddTouch(event, i, 0);
			break;
		}
		return true;
	}

	private static void AddTouch(MotionEvent event, int index, int onPressed) {
		MsgManager.addTouchCommand(new TouchCommand((int) event.getX(index), (int) event.getY(index), onPressed, event.getPointerId(index)));
	}

	// Keys other than back (which the activity handles) are queued for the game, then get their
	// usual handling, so volume keys keep working.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			MsgManager.addKeyCommand(new KeyCommand(keyCode, 1));
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			MsgManager.addKeyCommand(new KeyCommand(keyCode, 0));
		return super.onKeyUp(keyCode, event);
	}
}
