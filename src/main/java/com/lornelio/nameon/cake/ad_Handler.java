/*
 * Keeps ad unit ids and one native ad in static fields that any screen can read or replace, and
 * builds banner views on request.
 */
package com.lornelio.nameon.cake;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The ad unit ids and the native ad shared by the screens.
 */
public class ad_Handler {
    public static String admobBanner = "admob_banner";
    public static String admobNative = "admob_native";
    public static UnifiedNativeAd nativeAd1;

    public static void LoadBannerAll(Activity activity, String adUnitId) {
        // Each call makes a new AdView; the size and unit id are set before loadAd, which needs
        // both.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
