package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

import java.util.Timer;
import java.util.TimerTask;

public class FPSCounter
{
	
	private static final int REFRESH_TIME=1000;
	private static volatile int fps, fps_counter;
	private static volatile Timer timer;
	
	public static void draw() 
	 {
		 fps_counter++;
		 
		 	ApplicationData.getFontByID(0).SetColor(0,255,0,255);
		 	ApplicationData.getFontByID(0).RenderStringColor(ApplicationData.defaultFont.encodeDynamicString(fps + " FPS"), 0, 0,Graphic2D.LEFT);
		 
	 }

	public static void update(int dt) 
	 {	 
		 // One task is pending at a time; run() cancels and clears timer to allow the next. The
		 // delay must not go negative, so dt stays under 1000.
		 if(timer == null)
		 {
			 timer	= new Timer();
			 timer.schedule(new TimerTask()
		 {
				
				@Override
				public void run() {
					
					// Integer division gives 1, so fps is the frame count over the window.
					fps = fps_counter / (REFRESH_TIME/1000);
					fps_counter = 0;
					
					timer.cancel();
					timer = null;
				}
			},REFRESH_TIME - dt);
		 }
	 }
	
}
