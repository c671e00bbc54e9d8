// Stand-in for the Facebook Audience Network SDK's ad error (ad services are not rebuilt here).
package com.facebook.ads;

public class AdError {

    /**
     * This holds no error code, unlike the SDK's AdError.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
