package dormerix.core_gui;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dormerix.jetskiracing2.R;
import java.io.PrintStream;
import java.lang.reflect.Field;
import com.dormeto.AppActivity;

import dormerix.core.ApplicationData;

import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.LightsSemaphore;
import dormerix.project_gameplay.NavigationPoint;
import dormerix.project_gameplay.Road;
import dormerix.project_gui.FirstNitroFilledScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.system.GLStub;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the launcher under Robolectric as Android would and does the GL thread's part that
 * Robolectric lacks: an 800x480 surface and frames at a fixed game step, with the GL stand-in;
 * the media player gets the sounds' length, as a device reads it from the files; the device has a
 * Google account signed in, as every device with Play billing has.
 * Plays the commands of the README's start command.
 */
public class Driver
{
	public static final int STEP_MS = 40;
	/** The Google account signed in on the device. */
	public static final Account ACCOUNT = new Account("player@example.com", "com.google");

	public final ActivityController<AppActivity> controller;
	public final AppActivity activity;
	public final OpenGLRenderer renderer;
	private final GLStub gl = new GLStub();

	public Driver()
	{
		Platform.STEP_DELTA_TIME_IN_MS = STEP_MS;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		if (accounts.getAccountsByType(ACCOUNT.type).length == 0)
			shadowOf(accounts).addAccount(ACCOUNT);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		renderer = (OpenGLRenderer) ((ViewGroup) activity.findViewById(R.id.mainContainer)).getChildAt(0);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
	}

	/** A started app, run until its main menu shows. */
	public static Driver atMainMenu()
	{
		Driver d = new Driver();
		if (!d.until(MainMenuScreen.class, 30000))
			throw new IllegalStateException("no main menu: " + describe());
		return d;
	}

	/**
	 * A new process boots the app: the game's start state at its first values (the caller resets
	 * the values it checks to theirs), then the start as usual, which loads the stores.
	 */
	public static Driver newProcess() throws ReflectiveOperationException
	{
		Engine.m_Engine = null;
		ApplicationData.game = null;
		UIScreen.SetCurrentScreen(null);
		Field started = OpenGLRenderer.class.getDeclaredField("m_bAppStarted");
		started.setAccessible(true);
		started.set(null, false);
		return atMainMenu();
	}

	public static UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	/**
	 * One frame. Frames come no faster than one a millisecond, so that the game's wall-clock
	 * timers (a power-up rests 800 ms after a pick-up) stay short against the game's time.
	 */
	public void frame()
	{
		try
		{
			Thread.sleep(1);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
		renderer.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	public void waitMs(int ms)
	{
		for (int t = 0; t < ms; t += STEP_MS)
			frame();
	}

	/** Runs frames until a screen of the given class is current and settled; false after maxMs. */
	public boolean until(Class<?> screenClass, int maxMs)
	{
		for (int t = 0; t <= maxMs; t += STEP_MS)
		{
			if (screenClass.isInstance(screen()) && settled())
				return true;
			frame();
		}
		return false;
	}

	private boolean settled()
	{
		// a popup that hands back to its parent leaves the parent queued as the next screen
		UIScreen s = screen(), next = UIScreen.GetNextScreen();
		return s == null || (!s.isReadyForClose() && s.IsTransitionOver() && (next == null || next == s));
	}

	/** Lets a screen change that a command started finish (at most 3 s). */
	public void settle()
	{
		for (int t = 0; t < 3000 && !settled(); t += STEP_MS)
			frame();
	}

	/** Taps the middle of control id on the current screen: a press, a frame, a release, a frame. */
	public void tap(int id)
	{
		UIScreen s = screen();
		UIControll c = s.findByID(id);
		if (c == null)
			throw new IllegalArgumentException("no control " + id + " on " + s.getClass().getSimpleName());
		int x = (int) (s.m_fScreenOffsetX + (c.left + c.width / 2) * UIScreen.m_fScreenScale);
		int y = (int) (s.m_fScreenOffsetY + (c.top + c.height / 2) * UIScreen.m_fScreenScale);
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
		settle();
	}

	/** Holds (or lets go of) the left or right steering side of the touch screen. */
	public void steer(boolean right, boolean down)
	{
		touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, right ? 780 : 20, 150);
		frame();
	}

	/**
	 * Steers the local jet ski by touches toward the navigation point a few points ahead, until it
	 * finishes or the HUD is gone (false after maxMs). Tutorial tips are closed as a player would.
	 */
	public boolean drive(int maxMs)
	{
		int steering = 0;
		for (int t = 0; t < maxMs; t += STEP_MS)
		{
			if (screen() instanceof FirstNitroFilledScreen)
				tap(200);
			Kart h = Engine.getLocalPlayer();
			if (h.passedFinishLine() || !(screen() instanceof HudScreen))
			{
				if (steering != 0)
					steer(steering > 0, false);
				return true;
			}
			int n = Road.naviPoints.size();
			float[] p = h.getPos();
			NavigationPoint target = (NavigationPoint) Road.naviPoints.elementAt((Engine.gl.road.getNearestNaviPoint(p[0], p[2]) + 2) % n);
			double tx = target.position[0] - p[0], tz = target.position[2] - p[2];
			double r = Math.toRadians(h.getRotation()), dx = -Math.cos(r), dz = -Math.sin(r);
			double angle = Math.toDegrees(Math.atan2(dx * tz - dz * tx, dx * tx + dz * tz));
			// the start and each collision let go of the steering: a player presses again
			int want = !LightsSemaphore.isStarted ? 0 : angle > 3 ? 1 : angle < -3 ? -1 : 0;
			boolean held = steering == 0 || (steering > 0 ? CGEngine.IsRightPressed : CGEngine.IsLeftPressed);
			if (want != steering || !held)
			{
				if (steering != 0)
					steer(steering > 0, false);
				if (want != 0)
					steer(want > 0, true);
				steering = want;
			}
			else
				frame();
		}
		return false;
	}

	public void touch(int action, int x, int y)
	{
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		renderer.onTouchEvent(e);
		e.recycle();
	}

	public void back()
	{
		activity.onBackPressed();
		frame();
		settle();
	}

	/**
	 * Plays commands separated by ';': tap ID, left, right, release left|right, back, wait MS;
	 * prints the screen after each to out, when given.
	 */
	public void play(String commands, PrintStream out)
	{
		for (String cmd : commands.split(";"))
		{
			String[] w = cmd.trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			switch (w[0])
			{
			case "tap": tap(Integer.parseInt(w[1])); break;
			case "left": steer(false, true); break;
			case "right": steer(true, true); break;
			case "release": steer(w.length > 1 && w[1].equals("right"), false); break;
			case "back": back(); break;
			case "wait": waitMs(Integer.parseInt(w[1])); break;
			default: throw new IllegalArgumentException("unknown command: " + cmd);
			}
			if (out != null)
				out.print("> " + cmd.trim() + "\n" + describe());
		}
	}

	/** The current screen's class, its visible texts and its visible buttons' ids and states. */
	public static String describe()
	{
		UIScreen s = screen();
		if (s == null)
			return "screen: none\n";
		StringBuilder b = new StringBuilder("screen: " + s.getClass().getSimpleName() + "\n");
		StringBuilder buttons = new StringBuilder();
		for (UIControll c : s.m_Controlls)
		{
			if (!c.isVisible)
				continue;
			if (c instanceof UIStaticText && !((UIStaticText) c).text.isEmpty())
				b.append("  text ").append(c.controllID).append(": ").append(((UIStaticText) c).text.replace('\r', '|')).append('\n');
			else if (c instanceof UIButton)
				buttons.append(' ').append(c.controllID).append(c.isActive ? "" : "(inactive)").append(c.isSelected ? "(selected)" : "");
		}
		return b.append("  buttons:").append(buttons).append('\n').toString();
	}

	public static String text(int id)
	{
		return ((UIStaticText) screen().findByID(id)).text;
	}
}
