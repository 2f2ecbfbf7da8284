/*
 * Static helpers for the screens. One makes the window full screen with no title and keeps the
 * display awake; the other reports whether writing to external storage is granted.
 */
package setup;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Window set-up shared by the screens.
 */
public class ActivitySetup {

    /**
     * Call before setContentView: no title bar, full screen, the screen stays on.
     */
    public static void prepare(Activity activity) {
        // requestWindowFeature throws once content has been added, which is why this must run
        // before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean hasStoragePermission(Activity activity) {
        // Only checks the current grant; asking for the permission is left to the caller.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
