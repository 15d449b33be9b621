/*
 * Runs the game as a full-screen Android activity whose only view is an OpenGLRenderer. onCreate
 * first puts this activity into static fields of several engine classes, then sets up the window,
 * the renderer and the accelerometer. The lifecycle callbacks pass pause and resume on to the
 * renderer, the accelerometer and ApplicationData. Back presses and the decision to exit the
 * process are left to ApplicationData, and vibrate lets other code buzz the device.
 */
package com.mitevik.jetski2014;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.AndroidAccelerometer;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.FileManager;
import dormerix.system.InternalStorage;
import dormerix.system.OpenGLRenderer;
import dormerix.system.SoundEngine;

public class AppActivity extends Activity
{
	public static Context context = null;
	protected static Vibrator v = null;
    public static AppActivity instance = null;
	
	OpenGLRenderer renderer;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// These static hand-offs are made before the renderer is built, so they are already set
		// when it is created.
		context = this;
        instance = this;
		v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		InternalStorage.m_Context = this;
		FileManager.m_Context = this;
		ApplicationData.m_AppActivity = this;
		SoundEngine.m_AppActivity = this;
		CGSoundSystem.m_AppActivity = this;
		
		super.onCreate(savedInstanceState);

	    // Android requires requestWindowFeature to run before any content is set, so this must
	    // stay above setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	    	
	    renderer = new OpenGLRenderer(this);
		setContentView(renderer);
		
		AndroidAccelerometer.getInstance().init(getApplicationContext());
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
	    // Only a focus gain resumes anything; a focus loss does nothing here because onPause
	    // handles pausing.
	    if(hasFocus)
	    {
	    	renderer.onResume();
	    	
	    	ApplicationData.resumeApp(true);			
	    }
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		System.out.println("[!]onResume()");			
		
		renderer.onResume();						
		// The flag is false when the window has no focus yet; onWindowFocusChanged then calls
		// resumeApp(true) once focus arrives, so the renderer and the app can be resumed twice in
		// a row.
		ApplicationData.resumeApp(hasWindowFocus());			
		
		AndroidAccelerometer.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		renderer.onPause();						
		AndroidAccelerometer.getInstance().onPause();
		ApplicationData.pauseApp();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// System.exit runs only when ApplicationData has set this flag; otherwise the process
		// outlives the activity.
		if(ApplicationData.m_bDestroyApp) // notification to be destroyed
			System.exit(0);
	}
	
	@Override
	public void onBackPressed() 
	{
        // super is not called, so the default finish on back does not happen and ApplicationData
        // decides what back does.
        ApplicationData.backPressed();
	}
	
    public void adWhirlGeneric()
    {
    	System.out.println("In adWhirlGeneric()");
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	
	//------------ VIBRATION SUPPORT ---------
	public void vibrate(int nMiliseconds)
	{
		// v stays null until onCreate runs, and this check skips vibrating then.
		if(v!=null) 
			v.vibrate(nMiliseconds);
	}
}
