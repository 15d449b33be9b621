/*
 * Rotates through a fixed list of store links shown as static banners. A shared static counter
 * picks the current link; loadNextBanner advances it and swaps the button texture, and bannerClick
 * looks a given number of steps back to open the link of a banner shown earlier and records the
 * click.
 */
package com.dormeto;

import android.content.Intent;
import android.net.Uri;

import dormerix.core_gui.UIButton;

public class BannerHelper {

    // internal statics
    private final static String[] BANNER_URLS = { "https://play.google.com/store/apps/details?id=com.amigogames.championshippowerboats2013&referrer=utm_source%3DPowerBoats_StaticBanner%26utm_medium%3DPowerBoats",
                                                  "https://play.google.com/store/apps/details?id=com.amigogames.championshipracing2013&referrer=utm_source%3DChampionshipRacing_StaticBanner%26utm_medium%3DChampionshipRacing",
                                                  "https://play.google.com/store/apps/details?id=com.amigogames.rally2014&referrer=utm_source%3DRally_StaticBanner%26utm_medium%3DRally",
                                                  "https://play.google.com/store/apps/details?id=com.amigogames.runmummyrun.ads&referrer=utm_source%3DRunMummyRunAds_StaticBanner%26utm_medium%3DRunMummyRunAds",
                                                  "https://play.google.com/store/apps/details?id=com.amigogames.amigocasinodeluxe.ads&referrer=utm_source%3DAmigoCasinoDeluxeAds_StaticBanner%26utm_medium%3DAmigoCasinoDeluxeAds"};
    private final static int BANNER_AMOUNT = BANNER_URLS.length;
    /**
     * Starts at 2, so before any advance the current link is index 2.
     */
    private static int bannerCounter = 2;

    // returns current banner url
    public static String getCurrentBannerUrl() {
        return BANNER_URLS[bannerCounter % BANNER_AMOUNT];
    }

    // if currentBannerButton is provided then sets new texture for it
    public static void loadNextBanner(UIButton bannerButton) {
        ++bannerCounter;
        // Images are numbered from 1 while links are indexed from 0: counter 2 becomes 3, giving
        // image 3 % 5 + 1 = 4, which pairs with link index 3.
        int bannerNo = (bannerCounter % BANNER_AMOUNT) + 1;

        if (bannerButton != null) {
            bannerButton.setTextures("/menu/baner" + bannerNo + ".png");
        }
    }

    public static String getPreviousBannerUrl(int bannersBack) {
        // With the counter at 3, one step back gives (3 - 1) % 5 = 2, the link that was current
        // before the last advance.
        return BANNER_URLS[(bannerCounter - bannersBack) % BANNER_AMOUNT];
    }

    public static void bannerClick(int bannersBack, String screenName) {
        // get previous banner url to open link from
        String url = getPreviousBannerUrl(bannersBack);

        // track custom event
        AppActivity.trackButton(screenName, "Banner " + url.substring(61));

        // open link
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Opens the link through a VIEW intent started from the static activity instance.
        AppActivity.instance.startActivity(intent);
    }
}
