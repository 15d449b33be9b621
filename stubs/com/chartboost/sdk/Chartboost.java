package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad SDK, which cannot be had here: it loads and shows nothing.
 */
public class Chartboost {

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/**
	 * No ad is ever on screen, so back is never consumed.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void showInterstitial() {
	}

	public void cacheInterstitial() {
	}
}
