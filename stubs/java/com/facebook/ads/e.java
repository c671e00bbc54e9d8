// Stand-in for the Facebook Audience Network SDK's interstitial ad (ad services are not rebuilt
// here): it shows nothing real. A load answers loaded for a non-empty placement id and an error
// for an empty one; show reports the display and then the dismissal.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class e implements a_2 {

    private final String placementId;
    private f listener;
    private boolean loaded;

    public e(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(f listener) {
        this.listener = listener;
    }

    /** Loads the ad; the answer comes on the main thread. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.a(this);
            } else {
                listener.a(this, new b("No fill"));
            }
        });
    }

    /** Shows the loaded ad, which the user then closes at once. */
    public void b() {
        if (loaded && listener != null) {
            listener.d(this);
            listener.e(this);
        }
    }
}
