/*
 * Hosts the game as one fullscreen activity that places the OpenGL renderer in the layout, gives
 * engine classes static references to itself and passes lifecycle, focus and back-key events on to
 * the renderer, accelerometer and ApplicationData. Saved preferences for race count, ad flag and
 * shop button are loaded in onCreate before the ad and billing steps that depend on them. Once
 * billing setup succeeds, owned items are queried; both that result and any finished purchase go
 * through payload verification before unlockAll or removeAds, which write their effect back to the
 * same preferences so the next launch restores it. The static instance and context fields are set
 * in onCreate, so static helpers such as disableShopButton and getLeaderboardId need it to have
 * run first.
 */
package com.dormeto;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.AndroidAccelerometer;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.MyScoreListener;
import dormerix.system.FileManager;
import dormerix.system.InternalStorage;
import dormerix.system.OpenGLRenderer;
import dormerix.system.SoundEngine;

import com.dormerix.jetskiracing2.R;
import com.dormeto.util.IabHelper;
import com.dormeto.util.IabResult;
import com.dormeto.util.Inventory;
import com.dormeto.util.Purchase;
import com.chartboost.sdk.Chartboost;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class AppActivity extends Activity {

	// //Use Google leaderboard
	public static final boolean SHOULD_USE_GOOGLE_LEADERBOARD = false;

	public static final boolean MORE_GAMES_BUTTON = true;
	/**
	 * Holds the default used when no preference is saved yet; loadPrefs overwrites it, and
	 * removeAds sets it to false and stores that.
	 */
	public static boolean SHOW_ADS = true;
	/**
	 * Gates billing setup in onCreate and is also required by isShopButtonActive().
	 */
	public static boolean UNLOCK_BUTTON = true;

	public static boolean USE_GOOGLE_LEADERBOARD = false;
	public static final boolean USE_FACEBOOK = false;
	public static final boolean USE_TRACKING = false;
	public static final boolean USE_MINIMAP = false;
	public static final boolean USE_FPS_COUNTER = false;

	// //Leaderboards intent id
	private static final int REQUEST_LEADERBOARD = 0;
	private static final String LEADERBOARD_BUNDLE_SCORE_KEY = "leaderboard bundle score key";
	private static final String LEADERBOARD_BUNDLE_ID_KEY = "leaderboard bundle id key";

	// //Product ids
	public static final String SKU_UNLOCK = "googleplay.com.amigogames.jetski_unlockall";
	public static final String SKU_REMOVE_ADS = "googleplay.com.amigogames.jetski_removeads";
	/**
	 * Restored from preferences in loadPrefs and cleared for good by disableShopButton.
	 */
	private static boolean isShopButtonActive = true;

	private static String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

	private static final String RACE_COUNT_PREF = "race count";
	private static final String SHOW_ADS_PREF = "show ads";
	private static final String SHOP_BUTTON_PREF = "shop button";

	/**
	 * Appended to the string resource prefix in initGoogleBiling to form the key handed to
	 * IabHelper.
	 */
	private static final String TRANSACTION_SIGNATURE_POSTFIX = "Qee2i/0xIGH53xFC3/aSTTti5J457G5qPVd0hsbQIDAQAB";
	private static final String PENDING_POST_KEY = "pendingPost";
	private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";

	// //Runtime data
	public static AppActivity instance = null;
	public static Context context = null;
	protected static Vibrator v = null;

	private Chartboost chartboost;

	OpenGLRenderer renderer;

	/**
	 * Kept in step with preferences: loadPrefs reads it and incrementRaceCount stores each new
	 * value.
	 */
	private int raceCount = 0;

	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");
	private boolean isResumed = false;
	/**
	 * Restored from the saved instance state in onCreate and set by setPendingRequest.
	 */
	private boolean pendingPost = false;
	private Bundle pendingRequestParams;
	private Bundle pendingLeaderboardRequest = null;

	// The helper object
	private IabHelper mHelper;

	// Listener that's called when we finish querying the items and subscriptions we own
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				Log.d("JETSKI", "Failed to query inventory: " + result);
				return;
			}

			Purchase premiumPurchase;
			Purchase noAdsPurchase;

			premiumPurchase = inventory.getPurchase(SKU_UNLOCK);
			// An owned item only counts when its payload matches what generatePayload would build
			// for this device's first Google account.
			boolean mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
			if (mIsPremium) {
				trackEvent("unlock all", "query inventory finished", "succes");
				unlockAll();
			}

			// Checked separately from the unlock item, so both can apply in one query; unlockAll
			// already calls removeAds, so owning both runs removeAds twice, which only writes the
			// same value again.
			noAdsPurchase = inventory.getPurchase(SKU_REMOVE_ADS);
			if (noAdsPurchase != null && verifyDeveloperPayload(noAdsPurchase)) {
				trackEvent("remove all", "query inventory finished", "succes");
				removeAds();
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				return;
			}

			if (result.isFailure()) {
				trackEvent(result.getMessage(), "purchase finished", "error");
				Log.d("JETSKI", "Error purchasing: " + result + ", purchase: " + purchase);
				return;
			}
			// Verification runs only after the helper reports success, so a failed result never
			// reaches the payload check.
			if (!verifyDeveloperPayload(purchase)) {
				trackEvent("authenticity failed", "purchase finished", "error");
				Toast.makeText(AppActivity.this, "Error purchasing. Authenticity verification failed." + result, Toast.LENGTH_LONG).show();
				return;
			}

			// Two separate ifs rather than else-if, since each SKU maps to its own action.
			if (purchase.getSku().equals(SKU_UNLOCK)) {
				trackEvent("unlock all", "purchase finished", "succes");
				unlockAll();
			}
			if (purchase.getSku().equals(SKU_REMOVE_ADS)) {
				trackEvent("remove ads", "purchase finished", "succes");
				removeAds();
			}
		}
	};

	// //////////////////////////////////////////////////
	// /// Lifecycle multimedia methodes
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Static references go out before the renderer or any engine class is created, since those
		// classes read them.
		context = this;
		instance = this;
		v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		ApplicationData.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Set application contexts.
		InternalStorage.m_Context = this;
		FileManager.m_Context = this;
		ApplicationData.m_AppActivity = this;
		SoundEngine.m_AppActivity = this;
		CGSoundSystem.m_AppActivity = this;

		renderer = new OpenGLRenderer(this);

		setContentView(R.layout.main);

		ViewGroup content = (ViewGroup) findViewById(R.id.mainContainer);
		// Index 0 puts the renderer below any other child the layout declares.
		content.addView(renderer, 0);

		if (savedInstanceState != null) {
			pendingPost = savedInstanceState.getBoolean(PENDING_POST_KEY, false);
		}

		AndroidAccelerometer.getInstance().init(getApplicationContext());

		// --------------- Ads---------------
		loadPrefs();
		if (SHOW_ADS) {
			showAds(content);
		}

		if (UNLOCK_BUTTON) {
			initGoogleBiling();
		}

		checkLeaderboards();
	}

	/**
	 * Returns SUCCESS without checking anything; onCreate ignores the value.
	 */
	public int checkLeaderboards() {
		return LeaderboardsResult.SUCCESS;
	}

	private void loadPrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		raceCount = prefs.getInt(RACE_COUNT_PREF, 0);
		// Uses the current static value as the default, so a fresh install keeps the compiled-in
		// setting.
		SHOW_ADS = prefs.getBoolean(SHOW_ADS_PREF, SHOW_ADS);
		isShopButtonActive = prefs.getBoolean(SHOP_BUTTON_PREF, true);
	}

	private void showAds(ViewGroup content) {
	}

	private void addAdmobView(ViewGroup content) {
	}

	public void loadBanner() {
	}

	public void showBanner() {
	}

	public void hideBanner() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// onResume passes hasWindowFocus(), which can still be false there; this call delivers
		// true once focus actually arrives.
		if (hasFocus) {
			renderer.onResume();
			ApplicationData.resumeApp(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (chartboost != null) {
			chartboost.onStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (chartboost != null) {
			chartboost.onStop(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		renderer.onResume();
		ApplicationData.resumeApp(hasWindowFocus());
		AndroidAccelerometer.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// The flag is cleared and the subsystems paused before super.onPause runs.
		isResumed = false;
		renderer.onPause();
		AndroidAccelerometer.getInstance().onPause();
		ApplicationData.pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When ApplicationData flags destruction the process ends here, so the Chartboost call
		// below only runs otherwise.
		if (ApplicationData.m_bDestroyApp)
			System.exit(0);
		if (chartboost != null) {
			chartboost.onDestroy(this);
		}
	}

	// --------------------------------------------------------------------------------------------
	// Handle back key - Android
	// --------------------------------------------------------------------------------------------

	@Override
	public void onBackPressed() {
		// Chartboost gets the back key first; the game handles it only when there is no Chartboost
		// or it did not consume the event.
		if (chartboost == null || !chartboost.onBackPressed())
			ApplicationData.backPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Pass on the activity result to the helper for handling
		if (mHelper == null) {
			return;
		}
		// Purchase results come back here under RC_REQUEST; the helper passes them on to
		// mPurchaseFinishedListener.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper; nothing else to handle here
		}

	}

	// --------------------------------------------------------------------------------------------

	public void vibrate(int nMiliseconds) {
		if (v != null)
			v.vibrate(nMiliseconds);
	}

	// ------------------------------- Chartboost interstitals --------------------------------

	public void closeInterstitial() {
	}

	public void showInterstitial() {
		// Interstitials need both a Chartboost object and ads still enabled, so buying ad removal
		// stops them right away.
		if (chartboost != null && SHOW_ADS) {
			chartboost.showInterstitial();
		}
	}

	public void preloadInterstitial() {
		if (chartboost != null && SHOW_ADS) {
			chartboost.cacheInterstitial();
		}
	}

	public boolean shouldBlockGame() {
		return false;
	}

	public void incrementRaceCount() {
		raceCount++;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = prefs.edit();
		// commit() writes synchronously, so the new count is on disk before the method returns.
		edit.putInt(RACE_COUNT_PREF, raceCount).commit();
	}

	public boolean showShopNotification() {
		return false;
	}

	public int getRaceCount() {
		return raceCount;
	}

	/**
	 * Reports a network only when an active connection exists; it uses the static context, so
	 * onCreate must have run.
	 */
	private boolean checkNetwonkAvaiability() {
		ConnectivityManager conectivtyManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return conectivtyManager.getActiveNetworkInfo() != null;
	}

	// ------------------------------- Facebook --------------------------------
	private static final int REAUTH_ACTIVITY_CODE = 100;

	private void updateView() {
	}

	public void showLoginButton() {
	}

	public void hideLoginButton() {
	}

	public void postFacebook(Bundle pendingRequestParams) {
	}

	public void setPendingRequest(Bundle pendingRequestParams) {
		this.pendingRequestParams = pendingRequestParams;
		pendingPost = true;
	}

	public boolean fbLogin() {
		return false;
	}

	public static void trackScreen(String trackScreen) {
	}

	public static void trackButton(String mainMenu, String click) {
	}

	public static void trackEvent(String category, String action, String label) {
	}

	/**
	 * Shortcut that records the click under the fixed main-menu category.
	 */
	public static void trackButton(String trackId) {
		trackButton("Main menu button", trackId);
	}

	// ------------------------------- In App Payment --------------------------------

	// Verifies the developer payload of a purchase.
	boolean verifyDeveloperPayload(Purchase p) {
		// Expects the payload to equal the first Google account name followed by the SKU, as
		// generatePayload builds it: account name N and SKU S give NS. A purchase made under a
		// different first account therefore fails the check. At least one Google account must be
		// present for the index to succeed.
		String payload = p.getDeveloperPayload();

		String acc = AccountManager.get(this).getAccountsByType("com.google")[0].name;
		if (payload.equals(acc + p.getSku())) {
			return true;
		}

		return false;
	}

	private void trackNewTransaction(Purchase purchase, String itemName, String category, double price) {
	}

	public void launchTransaction(final String sku) {
		// Work is posted to the UI thread so the purchase flow is started from there whatever
		// thread the caller is on.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mHelper != null) {
					String payload = generatePayload(sku);
					mHelper.launchPurchaseFlow(AppActivity.this, sku, RC_REQUEST, mPurchaseFinishedListener, payload);
				}
			}
		});

	}

	private String generatePayload(String sku) {
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		String payload = accounts[0].name + sku;
		return payload;
	}

	// Request code used to start the purchase workflow.
	public static final int RC_REQUEST = 10001;

	private void initGoogleBiling() {
		// The public key is the string resource followed by the constant suffix.
		mHelper = new IabHelper(this, getString(R.string.transaction_signature_prefix) + TRANSACTION_SIGNATURE_POSTFIX);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// Owned items are queried only once billing is set up.
				if (!result.isFailure())
					mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	// ------------------------------- Prefs --------------------------------

	public void removeAds() {
		// Sets the static flag first so showInterstitial and preloadInterstitial stop at once,
		// then stores it so loadPrefs keeps ads off on later launches.
		SHOW_ADS = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(SHOW_ADS_PREF, SHOW_ADS).commit();
		hideBanner();
	}

	public void unlockAll() {
		// Tracks unlock through Career.unlockTrack while karts are set directly; 2 is the highest
		// difficulty index getLeaderboardId handles. writeToStore persists the career before ads
		// are removed and the shop button is disabled.
		for (int i = 0; i < Career.isTrackAvailable.length; i++) {
			Career.unlockTrack(i);
		}
		for (int i = 0; i < Career.isKartAvailable.length; i++) {
			Career.isKartAvailable[i] = true;
		}
		Career.dificultyLevelAvailable = 2;
		Career.writeToStore();

		removeAds();
		// disable shop button
		disableShopButton();
	}

	public static boolean isShopButtonActive() {
		// True only while the button has not been disabled and the unlock feature is on.
		return isShopButtonActive && UNLOCK_BUTTON;
	}

	public static void disableShopButton() {
		MainMenuScreen.enableShopButton(false);
		isShopButtonActive = false;
		// Uses the static instance, so it needs onCreate to have run first.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(SHOP_BUTTON_PREF, false).commit();
	}

	// //////////////////////////////
	// Google Play Games Services
	// //////////////////////////////

	public void onSignInFailed() {
	}

	public void onSignInSucceeded() {
	}

	// //////////////////////////////
	// Google Leaderboard
	// //////////////////////////////
	public void showAllLeaderboards() {
	}

	public void showLeaderBoard(String leaderboardId) {
	}

	public void submitScore(String leaderboardId, long score) {
	}

	public void getMyScore(String leaderboardId, MyScoreListener listener) {
	}

	public boolean isGoogleSigning() {
		return false;
	}

	public void googleSignout() {
	}

	public static String getLeaderboardId(int difficultLv, int selectedWorld, int selectedTrack) {
		int leaderboardDifficultId;

		switch (difficultLv) {
		case 0:
			leaderboardDifficultId = R.array.leaderboardsIdDiff1;
			break;
		case 1:
			leaderboardDifficultId = R.array.leaderboardsIdDiff2;
			break;
		case 2:
			leaderboardDifficultId = R.array.leaderboardsIdDiff3;
			break;
		// Unknown levels fall back to the first difficulty's array.
		default:
			leaderboardDifficultId = R.array.leaderboardsIdDiff1;
		}

		// Four entries per world: world 1, track 2 gives index 1 * 4 + 2 = 6.
		return instance.getResources().getStringArray(leaderboardDifficultId)[selectedWorld * 4 + selectedTrack];
	}
}
