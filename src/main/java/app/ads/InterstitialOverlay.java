/*
 * AdOverlay subtype that adds no behaviour beyond passing the activity upward.
 */
package app.ads;

import android.app.Activity;

public final class InterstitialOverlay extends AdOverlay {
    public InterstitialOverlay(Activity activity) {
        super(activity);
    }
}
