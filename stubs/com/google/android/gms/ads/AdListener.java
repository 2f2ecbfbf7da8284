// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.AdListener: banner events, all empty
// by default. The one-letter members are declared as the app's callers override them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void w0() {
    }

    public void o() {
    }

    public void m() {
    }

    public void d() {
    }

    public void F() {
    }

    public void p() {
    }

    public void t() {
    }
}
