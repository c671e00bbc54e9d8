// Stand-in for the Facebook Audience Network SDK's interstitial listener (ad services are not
// rebuilt here): a(ad) loaded, a(ad, error) failed, b(ad) clicked, c(ad) impression,
// d(ad) displayed, e(ad) dismissed.
package com.facebook.ads;

public interface f {
    void a(a_2 ad);

    void a(a_2 ad, b adError);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
