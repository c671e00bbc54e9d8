// Stand-in for the Facebook Audience Network SDK's ad error (ad services are not rebuilt here).
package com.facebook.ads;

public class b {

    private final String message;

    public b(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
