// Stand-in for the Facebook Audience Network SDK's interstitial ad (ad services are not rebuilt
// here): it shows nothing real. A load answers loaded for a non-empty placement id and an error
// for an empty one; show reports the display and then the dismissal.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad; the answer comes on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    /** Shows the loaded ad, which the user then closes at once. */
    public void show() {
        // This returns void, while the SDK's show returns whether the ad was shown, and no
        // impression or click callback ever comes.
        if (loaded && listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
