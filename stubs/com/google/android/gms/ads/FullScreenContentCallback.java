// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.FullScreenContentCallback: events of
// a shown full-screen ad, empty by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
