/*
 * Builds the shop menu from a layout file, localizes its three purchase and link buttons for the
 * current language, and fills three banner slots. onTouchUpAction routes each touch by control ID.
 * Purchases go to AppActivity.launchTransaction, the more-games button opens a store page through
 * an Android VIEW intent, and banner taps are passed to BannerHelper. Back returns to the parent
 * screen and reloads the main menu banner.
 */
package dormerix.project_gui;

import android.content.Intent;
import android.net.Uri;

import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.dormeto.AppActivity;
import com.dormeto.BannerHelper;

public class ShopScreen extends UIScreen 
{		
	protected static final int ID_BUTTON_MORE = 15;
	protected static final int ID_BUTTON_REMOVE = 16;
	protected static final int ID_BUTTON_UNLOCK = 17;
	protected static final int ID_BUTTON_BACK = 100;
	
	protected static final int BANNER_BUTTON_1 = 200;
	protected static final int BANNER_BUTTON_2 = 201;
	protected static final int BANNER_BUTTON_3 = 202;
	
	private UIButton moreButton;
	private UIButton removeButton;
	private UIButton unlockButton;
	
	public ShopScreen() 
	{
		AppActivity.trackScreen("ShopScreen");
		AppActivity.instance.showBanner();
		loadFromFile("/shop_view.lrs");
		
		// These lookups must come after loadFromFile, because findByID searches the loaded layout,
		// and correctButtonsLanguage relies on these three fields being set.
		moreButton = (UIButton) findByID(ID_BUTTON_MORE);
		removeButton = (UIButton) findByID(ID_BUTTON_REMOVE);
		unlockButton = (UIButton) findByID(ID_BUTTON_UNLOCK);
		
		BannerHelper.loadNextBanner((UIButton) findByID(BANNER_BUTTON_1));
		BannerHelper.loadNextBanner((UIButton) findByID(BANNER_BUTTON_2));
		BannerHelper.loadNextBanner((UIButton) findByID(BANNER_BUTTON_3));
		
		correctButtonsLanguage();
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);		
	}
	
	/**
	 * Picks a language suffix from Options.languageID and swaps each button's texture. ID 0 or any
	 * unlisted value keeps "en", while languageID 3 gives "/menu/remove_long_it.png".
	 */
	private void correctButtonsLanguage() {
		String lang = "en";
		switch (Options.languageID) {
		case 1: //french;
			lang = "fr";
			break;
		case 2: //ge
			lang = "ge";
			break;
		case 3:	//it
			lang = "it";
			break;
		case 4: //es
			lang = "es";
			break;
		case 5: //pt
			lang = "pt";
			break;
		}
		
		removeButton.setTextures("/menu/remove_long_" + lang + ".png");
		moreButton.setTextures("/menu/getmoregames_" + lang + ".png");
		unlockButton.setTextures("/menu/unlock_long_" + lang + ".png");
	}
	
	public void onBack() 
	{
		// SetNextScreen must run before GetNextScreen so the parent screen can be given this
		// screen as its own parent. readyForClose is set before the out animation starts.
		SetNextScreen(getParent());
		AppActivity.instance.showBanner();
		BannerHelper.loadNextBanner(MainMenuScreen.getBanner());
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartAnimationOut();	
	}
	
	public boolean onTouchUpAction(int nID)
    {		
		boolean handled = true;
		if (nID == ID_BUTTON_BACK)
		{		
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}
		
		else if (nID == ID_BUTTON_REMOVE) {
			AppActivity.trackButton(getClass().getSimpleName(), "Remove ads button");
			AppActivity.instance.launchTransaction("googleplay.com.amigogames.jetski_removeads");			
		} 
		
		else if (nID == ID_BUTTON_MORE) {
			AppActivity.trackButton(getClass().getSimpleName(), "More games button");
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Games"));
			AppActivity.instance.startActivity(browserIntent);
		}
		
		else if (nID == ID_BUTTON_UNLOCK && AppActivity.UNLOCK_BUTTON) {
			AppActivity.trackButton(getClass().getSimpleName(), "Unlock all button");
			AppActivity.instance.launchTransaction("googleplay.com.amigogames.jetski_unlockall");
		}
		
		else if (nID == BANNER_BUTTON_1)
		  BannerHelper.bannerClick(2, this.getClass().getSimpleName());
		else if (nID == BANNER_BUTTON_2)
		  BannerHelper.bannerClick(1, this.getClass().getSimpleName());
		else if (nID == BANNER_BUTTON_3)
		  BannerHelper.bannerClick(0, this.getClass().getSimpleName());
		
		else handled = false;
		return handled;
	}
}
