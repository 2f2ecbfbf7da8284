/*
 * Shows a short splash screen. It plays the bundled logo_splash video once the video is prepared,
 * animates the app name, and after a fixed delay opens the main screen and finishes itself. The
 * locale is chosen before the layout is inflated, using the same rule as the settings screen. A
 * Handler posts the delayed switch and onDestroy clears it, so a splash closed early does not
 * start the main screen later.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

public class ActivitySplash extends Activity {

    public ImageView logoImage;
    public String videoUri;
    public VideoView splashVideo;
    public String language;
    public Handler openMainHandler;

    /**
     * Playback begins here, once the player has prepared the file set in onCreate.
     */
    public final void onVideoPrepared(MediaPlayer mediaPlayer) {
        splashVideo.start();
    }

    /**
     * finish removes the splash from the back stack, so pressing Back on the main screen does not
     * return here.
     */
    public final void openMain() {
        startActivity(new Intent(
                G.appContext
                , ActivityMain.class)
        );
        finish();
    }

    /**
     * Same rule as the settings screen: store types 4 and 6 follow the device language (fa,
     * otherwise en), and all other store types use fa.
     */
    public void applyLocale() {

        if (G.storeType == 4 || G.storeType == 6)
            if (Locale.getDefault().getLanguage().equals("fa")) {
                language = "fa";
            } else {
                language = "en";
            }
        else {
            language = "fa";
        }

        G.languageCode = language;
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        applyLocale();

        setContentView(R.layout.activity_splash);

        splashVideo = findViewById(R.id.videoview);
        logoImage = findViewById(R.id.imgLogo);

        // An android.resource URI addresses a raw resource by package name and resource id, so the
        // bundled video plays straight from the app package.
        videoUri = "android.resource://" + getPackageName() + "/" + R.raw.logo_splash;

        splashVideo.requestFocus();
        splashVideo.setVideoURI(Uri.parse(videoUri));
        splashVideo.setOnPreparedListener((mediaPlayer)->onVideoPrepared(mediaPlayer));

        // Opens the main screen after 3000 ms, whatever the video's length or state. The Handler
        // is created in onCreate, so it runs on the main thread's looper; onDestroy cancels it.
        openMainHandler = new Handler();
        openMainHandler.postDelayed(() -> openMain(), 3000);

        TextView textAppName = findViewById(R.id.textAppName);
        textAppName.setTypeface(G.lalehZarTypeface);
        textAppName.setText(getResources().getString(R.string.app_name));
        textAppName.startAnimation(G.enterJumpSlowAnimation);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message this handler holds, including the
        // pending openMain.
        openMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
