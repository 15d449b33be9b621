/*
 * Shows the results of a single-player race. The constructor loads the layout and restarts menu
 * music when music is on. It records a new best time for the selected track and saves the career.
 * Except in game mode 3, it fills six name and time rows from the karts in SortPlayer order and
 * tints the local player's row with colorPlayerRanking. Everything happens once in the
 * constructor, after loadFromFile, so that findByID can find the widgets. Back leaves to the main
 * menu, or to vehicle selection in mode 3.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import com.dormeto.AppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingScreenSinglePlayer extends UIScreen {

	/**
	 * sort() appends to this list without clearing it, so it holds one entry per kart only while
	 * sort() runs once, as the constructor does.
	 */
	List<SortPlayer> playerList = new ArrayList<SortPlayer>();
	/**
	 * Widget ids come from the layout: 200 and 207 are the column headers and 201..206 are the
	 * name rows. Each time row is its name row plus OFFSET, so 201 pairs with 208 and 206 with
	 * 213.
	 */
	private final int NAME_TEXT = 200;
	private final int POINTS_TEXT = 207;
	private final int BACK_BUTTON = 100;
	private final int OFFSET = 7;
	
	public RankingScreenSinglePlayer() {
		super();
		AppActivity.trackScreen("RankingScreenSinglePlayer");
		Log.i("", "RSSP ok");
		loadFromFile("/ranking_view.lrs");
		m_nModalScreen = 2;
		
		if(Options.MusicOnOff) {
			CGSoundSystem.StopAll();
			CGSoundSystem.PlayMusicMenu();
		}
		
		((UIStaticText) findByID(NAME_TEXT)).SetFontID(0);
		((UIStaticText) findByID(NAME_TEXT)).setAlignment(3);
		((UIStaticText) findByID(NAME_TEXT)).setFontSize(35);
		((UIStaticText) findByID(NAME_TEXT))
				.setText(ApplicationData.lp.getTranslatedString(Options.languageID,
						"ID_RESULTS_NICK"));

		((UIStaticText) findByID(POINTS_TEXT)).SetFontID(0);
		((UIStaticText) findByID(POINTS_TEXT)).setAlignment(3);
		((UIStaticText) findByID(POINTS_TEXT)).setFontSize(35);
		((UIStaticText) findByID(POINTS_TEXT))
				.setText(ApplicationData.lp.getTranslatedString(Options.languageID,
						"ID_TIME"));
		
		// A smaller total time counts as better, so the stored best only ever drops. For example,
		// a stored 95000 and a race of 90000 stores 90000, while a race of 98000 leaves 95000.
		long time = Engine.getLocalPlayer().totalTime;
		if ( time < Career.trackBestTimes[SelectTrack.selectedTrack]){
			Career.trackBestTimes[SelectTrack.selectedTrack] = time;
		}
		
		// The career is saved even when no new best was set.
		Career.writeToStore();
		
		// In game mode 3 the rows keep whatever the layout file gave them, and only the headers
		// and the best time change.
		if ( SelectGameMode.selectedGameMode != 3){
			
			sort();
			
			// name texts are 201..206, the matching time texts sit OFFSET ids further
			for (int i = NAME_TEXT + 1; i <= POINTS_TEXT - 1; i++) {

				((UIStaticText) findByID(i)).SetFontID(0);
				((UIStaticText) findByID(i)).setAlignment(3);
				((UIStaticText) findByID(i)).setFontSize(35);
				String str = new String("Default player");
				boolean local = false;
				try {
					// Row i shows list entry i - 201, so only the first six sorted karts appear.
					// With fewer karts, get throws IndexOutOfBoundsException and the catch below
					// supplies the fallback name.
					str = playerList.get(i - (NAME_TEXT + 1)).kart.getNick();
					// This is an identity comparison, so only the exact kart object returned as
					// the local player is highlighted.
					if ( playerList.get(i - (NAME_TEXT + 1)).kart == Engine.getLocalPlayer()){
						local = true;
					}
				}catch (NullPointerException | IndexOutOfBoundsException e) {
					// A null or missing kart falls back to "Player " plus the widget id, so the
					// first row reads "Player 201".
					str = ApplicationData.defaultFont.encodeDynamicString("Player " + i);
				}
				Log.i("", "RSSP str = " + str);
				((UIStaticText) findByID(i)).setText(str);
				((UIStaticText) findByID(i + OFFSET))
						.SetFontID(0);
				((UIStaticText) findByID(i + OFFSET)).setAlignment(3);
				((UIStaticText) findByID(i + OFFSET)).setFontSize(35);

				// Stays "0" when the kart is null or missing.
				String pStr = new String("0");
				try {
					// The time uses the same index as the name row, so each time belongs to the
					// nick beside it.
					pStr = Utils.formatTimeAsc(playerList.get(i - (NAME_TEXT + 1)).kart.totalTime) + "";
				} catch (NullPointerException | IndexOutOfBoundsException e) {
				
				}
				Log.i("", "RSSP pStr = " + pStr);

				((UIStaticText) findByID(i + OFFSET))
						.setText(ApplicationData.defaultFont.encodeDynamicString(pStr));
				// The local player's name and time take the colorPlayerRanking RGBA values, and
				// every other row is reset to opaque white.
				if ( local ){
					((UIStaticText) findByID(i)).SetColor(ApplicationData.colorPlayerRanking[0], 
							ApplicationData.colorPlayerRanking[1], ApplicationData.colorPlayerRanking[2], ApplicationData.colorPlayerRanking[3]);
					((UIStaticText) findByID(i + OFFSET)).SetColor(ApplicationData.colorPlayerRanking[0], 
							ApplicationData.colorPlayerRanking[1], ApplicationData.colorPlayerRanking[2], ApplicationData.colorPlayerRanking[3]);
				}else{
					((UIStaticText) findByID(i)).SetColor(255, 255, 255, 255);
					((UIStaticText) findByID(i + OFFSET)).SetColor(255, 255, 255, 255);
				}
			}
		}
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);

	}
	
	/**
	 * Wraps each kart in Engine.players in a SortPlayer and orders the list with SortPlayer's own
	 * ordering, which decides which six karts fill the rows and in what order.
	 */
	protected void sort(){
		for ( int i=0; i<Engine.players.size(); i++ ){
			Kart k = (Kart)Engine.players.elementAt(i);
			
			SortPlayer s = new SortPlayer(k);
			playerList.add(s);
		}
		Collections.sort(playerList);
	}
	
	@Override
	public void onBack() {
		// Mode 3 returns to vehicle selection, and every other mode returns to the main menu. Both
		// branches close this screen with the same transition steps.
		if ( SelectGameMode.selectedGameMode != 3){
			SetNextScreen(new MainMenuScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}else{
			SetNextScreen(new SelectVehicleScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}

	

	/**
	 * Only the back button is consumed here; any other id returns false.
	 */
	@Override
	public boolean onTouchUpAction(int nID) {

		boolean ret = false;
		if (nID == BACK_BUTTON) {
			onBack();
			ret = true;
		}

		return ret;

	}

}
