package com.soldatix.pictureview.utils.ads;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.soldatix.pictureview.util.LogUtil;

/**
 * Handed the AdCallback that asked for an ad, so that what it does with an ad reaches that
 * callback.
 */
public class AdHelper {

    private static final String TAG = "AdHelper";

    public static void showNativeAd(AdManager.AdCallback callback, NativeAd ad) {
        LogUtil.log(TAG, "native ad for " + callback + " has no place on this screen");
    }

    public static void showBannerAd(AdManager.AdCallback callback, AdView ad) {
        LogUtil.log(TAG, "banner ad for " + callback + " has no place on this screen");
    }

    /**
     * No network had an ad: the callback hears that the interstitial failed.
     */
    public static void handleFallback(AdManager.AdCallback callback) {
        callback.onInterstitialFailed();
    }
}
