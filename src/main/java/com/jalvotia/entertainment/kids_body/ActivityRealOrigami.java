/*
 * Plays one origami video full screen and in portrait, alongside a banner ad and header, shop and
 * message views. onCreate does everything in a fixed order: window setup, inflation, binding,
 * fonts, the ad request, then building videoUrl from the static itemNumber and starting playback.
 * itemNumber and videoUrl are static, so all instances share them, and itemNumber must be set
 * before the activity is launched. onStop finishes the activity, so reopening it runs onCreate
 * again.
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

public class ActivityRealOrigami extends BaseActivityM {

    public AndExoPlayerView videoPlayer;
    public AdView bannerAdView;
    public ImageView headerImage;
    public TextView headerText;
    public ImageView shopImage;
    public TextView shopText;
    public TextView messageText;
    public LinearLayout shopLayout;
    public String englishText;
    /**
     * Concatenated into the resource name and the video path below, so it must be set before
     * launch; null turns into the text "null" in both.
     */
    public static String itemNumber;
    public ActivityRealOrigami activityInstance;

    public static String videoUrl = "";

    private static void onAdsReady(InitializationStatus initializationStatus) {
    }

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

    /**
     * Must run after bindViews: each of the three text views it styles is looked up there.
     */
    public void applyTypeface() {
        headerText.setTypeface(G.iranSansBoldTypeface);
        shopText.setTypeface(G.iranSansBoldTypeface);
        messageText.setTypeface(G.iranSansBoldTypeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyLocale();
        setContentView(R.layout.activity_real_origami);

        bindViews();
        storeActivity();
        applyTypeface();

        MobileAds.initialize(this, ActivityRealOrigami::onAdsReady);
        bannerAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        shopLayout = findViewById(R.id.lnrShop);
        G.instance.hideLayout(shopLayout);
        // With itemNumber "2" this looks up t_english2; getIdentifier returns 0 when no such
        // string exists.
        englishText = G.resources.getString(getResources().getIdentifier("t_english" + itemNumber, "string", G.packageName));

        String type = "real_origami";
        // With itemNumber "2" the path ends in real_origami/real_origami_2.mp4.
        videoUrl = "https://s1.uupload.ir/files/sampleuser/sampleuser/"+type+"/"+type+"_" + itemNumber + ".mp4";
        playVideo();
    }

    @Override
    public void onStop() {
        // Since the activity finishes here, the next visit creates a new instance and rereads
        // itemNumber in onCreate.
        super.onStop();
        // The screen is closed as soon as it is no longer visible
        finish();
    }
}
