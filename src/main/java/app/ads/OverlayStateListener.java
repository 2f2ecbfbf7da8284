/*
 * Callback that ignores all four reported values and calls S0 on the overlay's current web view,
 * doing nothing while that field is null.
 */
package app.ads;

import com.google.android.gms.internal.ads.k50;
import com.google.android.gms.internal.ads.x30;

public final class OverlayStateListener implements k50 {
    public final AdOverlay overlay;

    public OverlayStateListener(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void a(boolean fileExists, int size, String mime, String err) {
        x30 webView = overlay.webView;
        if (webView != null)
            webView.S0();
    }
}
