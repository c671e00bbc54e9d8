package com.soldatix.pictureview.utils.ads;

import android.content.Context;

import com.facebook.ads.b;
import com.facebook.ads.e;
import com.facebook.ads.f;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.g;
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
        g google = new g(context);
        google.a(units[0]);
        google.a(new a_2() {
            @Override
            public void b() {
                callback.onInterstitialLoaded(google);
            }

            @Override
            public void a(int errorCode) {
                e facebook = new e(context, units[1]);
                facebook.a(new f() {
                    @Override
                    public void a(com.facebook.ads.a_2 ad) {
                        callback.onInterstitialLoaded(facebook);
                    }

                    @Override
                    public void a(com.facebook.ads.a_2 ad, b adError) {
                        callback.onFallback();
                    }

                    @Override
                    public void b(com.facebook.ads.a_2 ad) {}

                    @Override
                    public void c(com.facebook.ads.a_2 ad) {}

                    @Override
                    public void d(com.facebook.ads.a_2 ad) {}

                    @Override
                    public void e(com.facebook.ads.a_2 ad) {}
                });
                facebook.a();
            }
        });
        google.b();
    }
}
