// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.FullScreenContentCallback: events of
// a shown full-screen ad, empty by default. b() and e() are declared as the app's callers override them.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void b() {
    }

    public void e() {
    }
}
