// Stand-in for the Google Mobile Ads SDK's interstitial ad (ad services are not rebuilt here):
// it shows nothing real. A load answers loaded for a non-empty unit id and an error for an empty
// one; show reports the dismissal.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class g {

    public static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads the ad; the answer comes on the main thread. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.b();
            } else {
                listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded ad, which the user then closes at once. */
    public void a() {
        if (loaded && listener != null) {
            listener.a();
        }
    }
}
