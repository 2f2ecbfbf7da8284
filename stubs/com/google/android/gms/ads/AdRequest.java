// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.AdRequest: an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    /**
     * Takes no options here, unlike the SDK's Builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
