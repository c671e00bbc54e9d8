// Stand-in for the Facebook Audience Network SDK's ad type (ad services are not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
