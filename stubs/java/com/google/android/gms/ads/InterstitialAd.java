// Stand-in for the Google Mobile Ads SDK's interstitial ad (ad services are not rebuilt here):
// it shows nothing real. A load answers loaded for a non-empty unit id and an error for an empty
// one; show reports the dismissal.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    public static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad; the answer comes on the main thread. */
    public void loadAd() {
        // This takes no AdRequest, unlike the SDK's loadAd(AdRequest), and fetches nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded ad, which the user then closes at once. */
    public void show() {
        if (loaded && listener != null) {
            // This skips onAdOpened, which the SDK calls before the ad shows.
            listener.onAdClosed();
        }
    }
}
