/*
 * Static helpers that act only on what the caller passes in: one restarts a raw sound on a
 * caller-owned MediaPlayer, and the rest change the activity window's status bar, system UI flags
 * and screen-on state.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Sound and window helpers of the phone screens.
 */
public class AppUtils {

    /**
     * Plays the raw sound resId on the given player from its start, replacing whatever it played.
     */
    public static void playSound(MediaPlayer mediaPlayer, Context context, int resId, boolean loop) {
        try {
            // reset puts the player back to idle whatever it was doing, which setDataSource needs.
            // Any failure in this block is only printed, and the sound is left unstarted.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
            mediaPlayer.setLooping(loop);
            // prepare blocks the calling thread until the sound is ready to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Without this flag the window does not draw the status bar background, so the colour set
        // next would not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * A light status bar gets dark icons.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        // Only this one bit of the current flags is changed, so every other visibility flag is
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Window set-up after setContentView: the screen stays on and the navigation bar is hidden.
     */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decorView = activity.getWindow().getDecorView();
        // Or-ing onto the current value keeps flags already set, such as a light status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
