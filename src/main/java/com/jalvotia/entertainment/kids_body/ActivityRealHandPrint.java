/*
 * Plays one hand-print video full screen and in portrait, alongside a banner ad and header, shop
 * and message views. onCreate runs a fixed sequence: window flags, inflation, view binding, fonts,
 * the banner request, then building videoUrl from the static itemNumber and passing it to the
 * player. The static fields itemNumber and videoUrl are shared by all instances, so itemNumber has
 * to hold the wanted item before launch. Finishing in onStop means every visit goes through
 * onCreate again.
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

public class ActivityRealHandPrint extends BaseActivityM {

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
    public ActivityRealHandPrint activityInstance;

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

    /**
     * Stores a self-reference in activityInstance; onCreate calls this once, right after binding.
     */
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
        // Keeps the display awake while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyLocale();
        setContentView(R.layout.activity_real_hand_print);

        // The order matters: findViewById finds these views only after setContentView has run, and
        // the typeface step uses the views bound here.
        bindViews();
        storeActivity();
        applyTypeface();

        MobileAds.initialize(this, ActivityRealHandPrint::onAdsReady);
        bannerAdView = findViewById(R.id.adView);
        // This class declares no adRequest, so the value goes into a field inherited from
        // BaseActivityM.
        adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        shopLayout = findViewById(R.id.lnrShop);
        G.instance.hideLayout(shopLayout);
        // For itemNumber "5" the resource name is t_english5; getIdentifier returns 0 if no string
        // has that name.
        englishText = G.resources.getString(getResources().getIdentifier("t_english" + itemNumber, "string", G.packageName));

        String type = "hand_print";
        // For itemNumber "5" the path ends in hand_print/hand_print_5.mp4.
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
