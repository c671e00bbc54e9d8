// Stand-in for the Google Mobile Ads SDK's ad listener (ad services are not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
