// Stand-in for the Facebook Audience Network SDK's native ad (ad services are not rebuilt here).
package com.facebook.ads;

public class NativeAd implements Ad {
}
