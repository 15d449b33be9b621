/*
 * Reports every Chartboost interstitial and More Apps callback as an analytics event by passing
 * the callback's own name to AppActivity.trackEvent with the category "ads" and the label
 * "chartboost". The did* callbacks only record the event, and the location string they receive is
 * not passed on. The should* hooks record the event and then answer false, so every request or
 * display question the SDK asks through this delegate is declined. The class holds no fields, so
 * calls share no state and can come in any order.
 */
package com.dormeto.util;

import com.dormeto.AppActivity;
import com.chartboost.sdk.ChartboostDelegate;

public class JetskiChartboostDelegate implements ChartboostDelegate
{
	public void didCacheInterstitial(String s)
	{
		AppActivity.trackEvent("didCacheInterstitial", "ads", "chartboost");
	}
	public void didCacheMoreApps()
	{
		AppActivity.trackEvent("didCacheMoreApps", "ads", "chartboost");
	}
	public void didClickInterstitial(String s)
	{
		AppActivity.trackEvent("didClickInterstitial", "ads", "chartboost");
	}
	public void didClickMoreApps()
	{
		AppActivity.trackEvent("didClickMoreApps", "ads", "chartboost");
	}
	public void didCloseInterstitial(String s)
	{
		AppActivity.trackEvent("didCloseInterstitial", "ads", "chartboost");
	}
	public void didCloseMoreApps()
	{
		AppActivity.trackEvent("didCloseMoreApps", "ads", "chartboost");
	}
	public void didDismissInterstitial(String s)
	{
		AppActivity.trackEvent("didDismissInterstitial", "ads", "chartboost");
	}
	public void didDismissMoreApps()
	{
		AppActivity.trackEvent("didDismissMoreApps", "ads", "chartboost");
	}
	public void didFailToLoadInterstitial(String s)
	{
		AppActivity.trackEvent("didFailToLoadInterstitial", "ads", "chartboost");
	}
	public void didFailToLoadMoreApps()
	{
		AppActivity.trackEvent("didFailToLoadMoreApps", "ads", "chartboost");
	}
	public void didShowInterstitial(String s)
	{
		AppActivity.trackEvent("didShowInterstitial", "ads", "chartboost");
	}
	public void didShowMoreApps()
	{
		AppActivity.trackEvent("didShowMoreApps", "ads", "chartboost");
	}

	/**
	 * The location argument is ignored, so every placement gets the same false answer after the
	 * event is logged.
	 */
	public boolean shouldDisplayInterstitial(String location)
	{
		AppActivity.trackEvent("shouldDisplayInterstitial", "ads", "chartboost");
		return(false);
	}
	public boolean shouldDisplayLoadingViewForMoreApps()
	{
		AppActivity.trackEvent("shouldDisplayLoadingViewForMoreApps", "ads", "chartboost");
		return(false);
	}
	public boolean shouldDisplayMoreApps()
	{
		AppActivity.trackEvent("shouldDisplayMoreApps", "ads", "chartboost");
		return(false);
	}
	public boolean shouldRequestInterstitial(String location)
	{
		AppActivity.trackEvent("shouldRequestInterstitial", "ads", "chartboost");
		return(false);
	}
	/**
	 * Answering false here covers the first session too, so this delegate approves no interstitial
	 * request at any point.
	 */
	public boolean shouldRequestInterstitialsInFirstSession()
	{
		AppActivity.trackEvent("shouldRequestInterstitialsInFirstSession", "ads", "chartboost");
		return(false);
	}
	public boolean shouldRequestMoreApps()
	{
		AppActivity.trackEvent("shouldRequestMoreApps", "ads", "chartboost");
		return(false);
	}
}
