/*
 * Full-screen ad callback that, when the ad shows, is dismissed or fails to show, clears the
 * owning activity's stored interstitial and dismisses that activity's progress dialog if one
 * exists.
 */
package com.jalvotia.entertainment.kids_body;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCloseCallback extends FullScreenContentCallback {
    final BaseActivityM owner;

    public AdCloseCallback(BaseActivityM owner) {
        super();
        this.owner = owner;

    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // remove any progress...
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }

        owner.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {



        owner.interstitialAd = null;

        // remove any progress.
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }


    }



    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing on show means a later showInterstitial finds no ad until another load
        // completes.
        owner.interstitialAd = null;
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }


    }
}
