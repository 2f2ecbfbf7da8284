// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError: the error every load of
// this stand-in reports, since it never fills an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** Error code of a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * noFill exists only in this stub; the SDK makes its load errors itself.
     */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
