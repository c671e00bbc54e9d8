// Stand-in for the Google Mobile Ads SDK's ad listener (ad services are not rebuilt here):
// b() loaded, a(errorCode) failed, a() closed.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }
}
