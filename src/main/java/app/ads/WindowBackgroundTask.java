/*
 * Runnable that, when run, sets the given drawable as the window background of the activity held
 * by the owning blur task's overlay.
 */
package app.ads;

import android.graphics.drawable.Drawable;

public final class WindowBackgroundTask implements Runnable {
    public final BlurBackgroundTask owner;
    public final Drawable drawable;

    public WindowBackgroundTask(BlurBackgroundTask taskHelper, Drawable drawable2) {
        this.owner = taskHelper;
        this.drawable = drawable2;
    }

    @Override
    public final void run() {
        this.owner.overlay.activity.getWindow().setBackgroundDrawable(this.drawable);
    }
}
