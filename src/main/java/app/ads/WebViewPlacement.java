/*
 * Captures a web view's layout params, context, parent group and child index, then removes it from
 * that parent and calls b1(true) on it.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.x30;

public final class WebViewPlacement {
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final ViewGroup parent;
    public final int index;

    public WebViewPlacement(x30 webView) throws OverlayException {
        layoutParams = webView.getLayoutParams();
        ViewParent viewParent = webView.getParent();
        context = webView.s0();

        // A missing parent, or one that is not a ViewGroup, ends construction with
        // OverlayException before any view is removed.
        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new OverlayException("Could not get the parent of the WebView for an overlay.");
        }

        parent = (ViewGroup) viewParent;
        // The index must be read before removal, because afterwards the view is no longer a child
        // and the lookup would give -1.
        index = parent.indexOfChild(webView.G());
        parent.removeView(webView.G());
        webView.b1(true);
    }
}
