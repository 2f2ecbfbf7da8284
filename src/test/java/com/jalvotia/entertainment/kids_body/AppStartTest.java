/*
 * Robolectric test of the app's cold start on a 360 by 640 dp xxhdpi screen, with native graphics
 * so that real pixels are drawn. It checks that the launch intent targets the splash and that
 * nothing else starts before the main looper advances 3 seconds. It then checks that the main
 * screen opens. screenshot is shared with other tests.
 */
package com.jalvotia.entertainment.kids_body;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: Application G, the launcher activity, then the clock past 3 s.
 * Each screen shown is drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenMainAfterThreeSeconds() throws Exception {
        // Every media source is reported as 1000 ms long with no preparation delay, so the sounds
        // the screens play can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        G app = (G) RuntimeEnvironment.getApplication();
        // The application is created before the test runs, so a null typeface here means G's
        // start-up did not load it.
        assertNotNull(G.lalehZarTypeface);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup();
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        screenshot(splash.get(), "splash");
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Running the delayed main-thread tasks due within 3 seconds is what lets the splash start
        // its next screen.
        ShadowLooper.idleMainLooper(3, SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        screenshot(main, "main");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        // Pending main-thread work runs before drawing, so the picture shows the settled screen.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        CardScreensTest.layOut(decor);
        // 1080 by 1920 pixels is 360 by 640 dp at xxhdpi's factor of 3, matching the size
        // CardScreensTest.layOut measures.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
