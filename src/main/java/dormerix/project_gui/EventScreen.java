/*
 * Event selection screen for the career: four events, each with its race list, lock state and
 * medal. The constructor loads the medal textures and layout, derives locks from
 * Career.avalaibleEvents, and wires labels and lock and trophy images. It also fills the static
 * eventRaces map, keyed by the button ids 5..8. Choosing an unlocked event sets selectedEvent and
 * opens ChampionshipScreen, which reads eventRaces, selectedEvent and numRaces. Reset clears locks
 * and medals for a new career.
 */
package dormerix.project_gui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import com.dormeto.AppActivity;

public class EventScreen extends UIScreen {


	/**
	 * Event position 0..3, not a button id; ChampionshipScreen uses it to index eventRaces and its
	 * cursors.
	 */
	public static int						selectedEvent = 0;
	/**
	 * Keyed by button ids 5..8. Re-appending an existing key replaces its value, so building this
	 * screen again still leaves four entries.
	 */
	public static SparseArray<int[]>		eventRaces = new SparseArray<int[]>();
	/**
	 * Race counts per event, equal to the lengths of event1..event4; ChampionshipScreen shows them
	 * as the total in "n/total".
	 */
	public static int[]						numRaces = {3, 6, 9, 12};
	
	public static final int 				NO_MEDAL = 0;
	public static final int 				GOLD_MEDAL = 1;
	public static final int 				SILVER_MEDAL = 2;
	public static final int 				BRONZE_MEDAL = 3;
	
	/**
	 * One medal per event position 0..3; each value is an index into medalIms.
	 */
	public static int[]						medals = {NO_MEDAL, NO_MEDAL, NO_MEDAL, NO_MEDAL};
	private SparseArray<UIStaticText> 		texts = new SparseArray<UIStaticText>();
	private SparseArray<UIImage> 			lockImages = new SparseArray<UIImage>();
	private SparseArray<UIImage> 			trophyImages = new SparseArray<UIImage>();
	private SparseBooleanArray 				isLocked = new SparseBooleanArray();
	/**
	 * Race ids in play order for each event; ChampionshipScreen uses them to index
	 * SelectTrackScreen.trackLengths and trIms.
	 */
	private int[]							event1 = {0, 1, 2};
	private int[]							event2 = {4, 5, 3, 6, 1, 0};
	private int[]							event3 = {8, 0, 7, 9, 6, 10, 1, 5, 11};
	private int[]							event4 = {0, 6, 1, 7, 2, 8, 3, 9, 4, 10, 5, 11};
	private final int BACK_BUTTON = 100;
	private final int EVENT_1 = 5;
	private final int EVENT_2 = 6;
	private final int EVENT_3 = 7;
	private final int EVENT_4 = 8;
	private final int CAPTION_TEXT = 200;
	
	/**
	 * Indexed by the medal constants 0..3.
	 */
	protected CGTexture[]					medalIms = new CGTexture[4];


	public EventScreen()
	{
		
		medalIms[NO_MEDAL] =   TextureManager.CreateTexture("/menu/no_trophy.png");
		medalIms[GOLD_MEDAL] =   TextureManager.CreateTexture("/menu/gold.png");
		medalIms[SILVER_MEDAL] =   TextureManager.CreateTexture("/menu/silver.png");
		medalIms[BRONZE_MEDAL] =   TextureManager.CreateTexture("/menu/brown.png");

		
		AppActivity.trackScreen("EventScreen");
		
		
		loadFromFile("/event_select_view.lrs");

		// the first event is always open, each other one is unlocked by the career
		isLocked.append(EVENT_1, false);
		// avalaibleEvents[0..2] unlock events 2..4.
		isLocked.append(EVENT_2, !Career.avalaibleEvents[0]);
		isLocked.append(EVENT_3, !Career.avalaibleEvents[1]);
		isLocked.append(EVENT_4, !Career.avalaibleEvents[2]);
		
		
		texts.append(CAPTION_TEXT, (UIStaticText) findByID(CAPTION_TEXT));
		texts.get(CAPTION_TEXT).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_CAPTIONS"));
		
		texts.append(EVENT_1, (UIStaticText)findByID(204));
		texts.append(EVENT_2, (UIStaticText)findByID(201));
		texts.append(EVENT_3, (UIStaticText)findByID(202));
		texts.append(EVENT_4, (UIStaticText)findByID(203));
		
		
		texts.get(EVENT_1).setAlignment(3);
		texts.get(EVENT_2).setAlignment(3);
		texts.get(EVENT_3).setAlignment(3);
		texts.get(EVENT_4).setAlignment(3);
		
		
		texts.get(EVENT_1).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_1"));
		texts.get(EVENT_2).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_2"));
		texts.get(EVENT_3).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_3"));
		texts.get(EVENT_4).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_4"));
		
		

		lockImages.append(EVENT_2, (UIImage)findByID(505));
		lockImages.append(EVENT_3, (UIImage)findByID(506));
		lockImages.append(EVENT_4, (UIImage)findByID(507));
		
		trophyImages.append(EVENT_1, (UIImage)findByID(404));
		trophyImages.append(EVENT_2, (UIImage)findByID(405));
		trophyImages.append(EVENT_3, (UIImage)findByID(406));
		trophyImages.append(EVENT_4, (UIImage)findByID(407));

		// lockImages holds only events 2..4, so position i lines up with avalaibleEvents[i].
		// Example: i = 0 is the EVENT_2 lock, shown while avalaibleEvents[0] is false.
		for(int i = 0; i < lockImages.size(); i++)
		{
			lockImages.valueAt(i).setVisible(!Career.avalaibleEvents[i]);
		}
		
		eventRaces.append(EVENT_1, event1);
		eventRaces.append(EVENT_2, event2);
		eventRaces.append(EVENT_3, event3);
		eventRaces.append(EVENT_4, event4);
		
		
		// trophyImages positions 0..3 follow the ascending keys, so they are events 1..4 in order.
		for(int i = 0; i < medals.length; i++)
		{
			trophyImages.valueAt(i).setTexture(medalIms[medals[i]]);
		}
		
		  m_nModalScreen = 2;
		  SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}
	


	@Override
	public void onBack() {
		SetNextScreen(new ContinueOrNewCareerScreen());
		GetNextScreen().setParent(this);
		
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	
	
	@Override
	public boolean onTouchUpAction(int nID) {
		boolean bSuccess = true;
				
		if(nID == EVENT_1 ||
		   nID == EVENT_2 ||
		   nID == EVENT_3 ||
		   nID == EVENT_4)
		{
			// All four event keys were added in the constructor, so each lookup finds its own
			// entry.
			if(isLocked.get(nID))
				bSuccess = false;
			else
			{
				switch(nID)
				{
					case EVENT_1:
						// Button ids 5..8 map to event positions 0..3.
						selectedEvent = 0;
						break;
						
					case EVENT_2:
						selectedEvent = 1;
						break;
						
					case EVENT_3:
						selectedEvent = 2;
						break;
						
					case EVENT_4:
						selectedEvent = 3;
						break;
						
					default:
						selectedEvent = 0;
						break;
				}
				
				// Choosing an event marks the career as begun.
				Career.isCareerBegined = true;
				
				AppActivity.trackButton(this.getClass().getSimpleName(), "event " + (selectedEvent + 1) + " chosen");
				
				UIScreen.SetNextScreen(new ChampionshipScreen());
				UIScreen.GetNextScreen().setParent(this);
				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		}
		else
			if(nID == BACK_BUTTON)
			{
				onBack();
			}
			else
				bSuccess = false;
				
		return bSuccess;
	}
	

	
	
	
	/**
	 * Locks events 2..4 again and sets all four medals back to NO_MEDAL.
	 */
	public static void  Reset()
	{
		// Locks are read only in the constructor, so the change shows the next time the screen is
		// built. eventRaces, selectedEvent and the ChampionshipScreen cursors are not touched
		// here.
		Career.avalaibleEvents[0] = false;
		Career.avalaibleEvents[1] = false;
		Career.avalaibleEvents[2] = false;
		
		medals[0] = NO_MEDAL;
		medals[1] = NO_MEDAL;
		medals[2] = NO_MEDAL;
		medals[3] = NO_MEDAL;

	}
}
