// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.MobileAds (play-services-ads is not
// served here): initialization completes at once and reports so to its listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static final InitializationStatus DONE = new InitializationStatus() {
    };

    /**
     * Calls the listener at once, before returning, where the SDK reports completion later, on the
     * main thread.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(DONE);
        }
    }
}
