/*
 * Plays one video from a list in a full-screen player beneath a banner ad. The static videoNumber
 * selects both the title string and the list entry, and is set before the screen opens. onCreate
 * loads the ad, binds the views and sets their fonts. It then fills the video list through
 * loadAnbeVideos and starts playback.
 */
package com.jalvotia.entertainment.kids_body;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.potyvideo.library.AndExoPlayerView;

public class ActivityAparat extends BaseActivityM {
    public AndExoPlayerView andExoPlayerView;
    public ImageView imgHeader;
    public ImageView imgVideoAd;
    public TextView txtHeader;
    public TextView txtVideoAd;
    public ImageView imgDelete;
    public TextView txtTime, txtDl;
    public LinearLayout lnrAdmob;

    public static String videoUrl = "";
    public String title ;
    public AdView bannerAdView;
    public ActivityAparat activity;

    /**
     * Holds a 1-based number as decimal text; onCreate parses it, so a non-numeric or null value
     * throws NumberFormatException there.
     */
    public static String videoNumber;


    public void bindViews(){
        lnrAdmob = findViewById(R.id.lnrAdmob);
        txtDl = findViewById(R.id.txtDl);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        imgHeader = findViewById(R.id.imgHeader);
        imgVideoAd = findViewById(R.id.imgVideoAd);
        txtHeader = findViewById(R.id.txtHeader);
        txtVideoAd = findViewById(R.id.txtVideoAd);
        imgDelete = findViewById(R.id.imgDelete);
        txtTime = findViewById(R.id.txtTime);
    }
    public void storeActivity(){
        activity = this;

    }

    /**
     * Reads the static videoUrl, so onCreate assigns it first; andExoPlayerView must already be
     * bound by bindViews.
     */
    public final void playVideo() {
        andExoPlayerView.setSource(videoUrl);
        andExoPlayerView.setPlayWhenReady(true);
    }

    public void applyTypefaces(){
        txtTime.setTypeface(G.iranSansBoldTypeface);
        txtHeader.setTypeface(G.lalehZarTypeface);
        txtVideoAd.setTypeface(G.lalehZarTypeface);
        txtDl.setTypeface(G.iranSansBoldTypeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_aparat);
        MobileAds.initialize(this, status -> {});
        bannerAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        bindViews();
        storeActivity();
        applyTypefaces();
        loadAnbeVideos();

        title = G.resources.getString(getResources().getIdentifier("t_english" + videoNumber,"string",G.packageName));

        // Converts the 1-based number to a list index: "3" gives index 2, the third entry loaded
        // by loadAnbeVideos.
        int index = Integer.parseInt(videoNumber) - 1;
        videoUrl = anbeVideos.get(index);
        playVideo();
    }
}
