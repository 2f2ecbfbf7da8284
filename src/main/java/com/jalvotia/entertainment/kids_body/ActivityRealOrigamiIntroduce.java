/*
 * Plays one origami introduction video full screen and in portrait, alongside a banner ad and
 * header, shop and message views. onCreate follows a fixed order: window flags, inflation, view
 * binding, fonts, the banner request, then building videoUrl from the static itemNumber and
 * handing it to the player. Because itemNumber and videoUrl are static, every instance sees the
 * same values, so itemNumber must be set before launch. The activity finishes itself in onStop, so
 * each visit starts from onCreate.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.potyvideo.library.AndExoPlayerView;

public class ActivityRealOrigamiIntroduce extends BaseActivityM {

    public AndExoPlayerView videoPlayer;
    public AdView bannerAdView;
    public ImageView headerImage;
    public TextView headerText;
    public ImageView shopImage;
    public TextView shopText;
    public TextView messageText;
    public LinearLayout shopLayout;
    public String englishText;
    public static String itemNumber;
    public ActivityRealOrigamiIntroduce activityInstance;

    /**
     * Static, so all instances share the last address built; onCreate replaces it on every
     * creation.
     */
    public static String videoUrl = "";

    private static void onAdsReady(InitializationStatus initializationStatus) {
    }

    /**
     * Relies on bindViews having assigned videoPlayer and on videoUrl already being built.
     * Playback starts automatically once the source is ready.
     */
    private void playVideo() {
        videoPlayer.setSource(videoUrl);
        videoPlayer.setPlayWhenReady(true);
    }

    public void bindViews() {
        videoPlayer = findViewById(R.id.andExoPlayerView);
        ////// <header> //////
        headerImage = findViewById(R.id.imgHeader);
        headerText = findViewById(R.id.txtHeader);
        ////// </header> //////
        ////// <shop> //////
        shopImage = findViewById(R.id.imgShop);
        shopText = findViewById(R.id.txtShop);
        ////// </shop> //////
        messageText = findViewById(R.id.txtMessage);
    }

    public void storeActivity() {
        activityInstance = this;
    }

    public void applyTypeface() {
        headerText.setTypeface(G.iranSansBoldTypeface);
        shopText.setTypeface(G.iranSansBoldTypeface);
        messageText.setTypeface(G.iranSansBoldTypeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called before setContentView, so the layout is inflated after applyLocale has run.
        applyLocale();
        setContentView(R.layout.activity_real_origami_introduce);

        bindViews();
        storeActivity();
        applyTypeface();

        // The status callback does nothing, and the banner is loaded straight after without
        // waiting for initialization to finish.
        MobileAds.initialize(this, ActivityRealOrigamiIntroduce::onAdsReady);
        bannerAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        shopLayout = findViewById(R.id.lnrShop);
        G.instance.hideLayout(shopLayout);
        // For itemNumber "4" the name looked up is t_english4; getIdentifier returns 0 if it is
        // not defined.
        englishText = G.resources.getString(getResources().getIdentifier("t_english" + itemNumber, "string", G.packageName));

        String type = "video_origami_introduce";
        // For itemNumber "4" the path ends in
        // video_origami_introduce/video_origami_introduce_4.mp4.
        videoUrl = "https://s1.uupload.ir/files/sampleuser/sampleuser/"+type+"/"+type+"_" + itemNumber + ".mp4";
        playVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The screen is closed as soon as it is no longer visible
        finish();
    }
}
