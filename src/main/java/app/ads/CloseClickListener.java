/*
 * Click handler that sets the overlay's state to 2 and then finishes the activity hosting the
 * overlay.
 */
package app.ads;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AdOverlay overlay;

    public CloseClickListener(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        this.overlay.state = 2;
        this.overlay.activity.finish();
    }
}
