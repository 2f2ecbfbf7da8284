/*
 * Relative layout that passes each intercepted touch event to a helper built from a channel name,
 * cookie and ad id, except while interceptEnabled is true; it never claims the touch for itself,
 * since it always returns false.
 */
package app.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.t_2;

public final class AdContainerLayout extends RelativeLayout {
    public boolean interceptEnabled;
    public final t_2 helper;

    public AdContainerLayout(Context context, String channelName, String cookie, String mAdId) {
        super(context);
		helper = new t_2(context, channelName);
		helper.o(cookie);
		helper.n(mAdId);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptEnabled) {
			helper.m(ev);
        }
        return false;
    }
}
