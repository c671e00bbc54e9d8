package com.soldatix.pictureview.utils.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.application.MyApplication;

/**
 * Loads the start and exit interstitials: Google first, then Facebook, with the unit ids from
 * resources.
 */
public class AdManager {

    public interface AdCallback {
        void onInterstitialLoaded(Object ad);

        void onInterstitialFailed();

        void onNativeAdLoaded(NativeAd ad);

        void onBannerAdLoaded(AdView ad);

        void onFallback();
    }

    public static void loadStartAd(Context context, AdCallback callback) {
        loadInterstitial(context, context.getResources().getStringArray(R.array.start_ad_units), callback);
    }

    public static void loadExitAd(Context context, AdCallback callback) {
        String[] units = context.getResources().getStringArray(R.array.exit_ad_units);
        ((MyApplication) context.getApplicationContext()).setExitAdListSize(units.length);
        loadInterstitial(context, units, callback);
    }

    /**
     * units[0] is Google's unit, units[1] Facebook's placement; onFallback when neither loads.
     */
    private static void loadInterstitial(Context context, String[] units, AdCallback callback) {
        InterstitialAd google = new InterstitialAd(context);
        google.setAdUnitId(units[0]);
        google.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onInterstitialLoaded(google);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                com.facebook.ads.InterstitialAd facebook = new com.facebook.ads.InterstitialAd(context, units[1]);
                facebook.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        callback.onInterstitialLoaded(facebook);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        callback.onFallback();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {}

                    @Override
                    public void onLoggingImpression(Ad ad) {}

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}

                    @Override
                    public void onInterstitialDismissed(Ad ad) {}
                });
                facebook.loadAd();
            }
        });
        google.loadAd();
    }
}
