/*
 * Background task that fetches a screenshot bitmap keyed by the overlay's ad config, blurs it with
 * RenderScript when the config allows, and wraps the result in a drawable. The drawable goes to a
 * WindowBackgroundTask posted on the shared handler, which sets it as the overlay activity's
 * window background. A null screenshot ends the task with nothing posted. A RuntimeException
 * during the blur falls back to the plain screenshot, so a background is still posted.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.ads.internal.zzt;

public final class BlurBackgroundTask extends zzb {
	public final AdOverlay overlay;

	public BlurBackgroundTask(AdOverlay overlay, BlurTaskHelper blurTaskHelper) {
		this.overlay = overlay;
	}

	@Override
	public final void a() {
		final Bitmap screenshot =
				zzt.w().a(overlay.adInfo.adConfig.s);
		if (screenshot != null) {
			zzt.r();
			BitmapDrawable background;
            zzj adConfig = this.overlay.adInfo.adConfig;
            boolean enabled = adConfig.q;
            float blurRadius = adConfig.r;
            Context context = this.overlay.activity;
			// Blur only when enabled and the radius is within (0, 25]
			if (blurRadius <= 0 || blurRadius > 25.0F || !enabled) {
				// Example: a radius of 0 or 30, or a cleared enabled flag, all land here and use
				// the screenshot as it is.
				background = new BitmapDrawable(context.getResources(), screenshot);
            } else {
				try {
					final Bitmap input =
							Bitmap.createScaledBitmap(
									screenshot, screenshot.getWidth(), screenshot.getHeight(), false /* filter */);
					final Bitmap output = Bitmap.createBitmap(input);
					final RenderScript rs = RenderScript.create(context);
					final ScriptIntrinsicBlur theIntrinsic =
							ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
					final Allocation virtualInput = Allocation.createFromBitmap(rs, input);
					final Allocation virtualoutput = Allocation.createFromBitmap(rs, output);
					theIntrinsic.setRadius(blurRadius);
					theIntrinsic.setInput(virtualInput);
					theIntrinsic.forEach(virtualoutput);
					// The blurred pixels are copied back into output before the RenderScript
					// context is destroyed, while its allocations are still usable.
					virtualoutput.copyTo(output);
					rs.destroy();
					background = new BitmapDrawable(context.getResources(), output);
				} catch (RuntimeException e) {
					background = new BitmapDrawable(context.getResources(), screenshot);
				}
			}

			// The drawable is not applied from this task; it is handed to a Runnable posted on the
			// handler zzt.l.
			com.google.android.gms.ads.internal.util.zzt.l.post(new WindowBackgroundTask(this, background));
		}
	}
}
