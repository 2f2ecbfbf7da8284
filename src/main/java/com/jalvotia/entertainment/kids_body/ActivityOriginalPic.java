/*
 * Shows a single item chosen by the static picId, which must be set before the screen starts and
 * must parse as an integer. It shows the item's picture, its two names that play sounds when
 * tapped, and a four-column grid of two option tiles that open the puzzle and information screens.
 * Tapping the picture copies picId into ActivityGifPlay.currentId and opens the playback screen.
 * onCreate starts loading an interstitial ad, and onBackPressed shows it only for some ids.
 */
package com.jalvotia.entertainment.kids_body;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import helper.MathHelper;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ActivityOriginalPic extends AppCompatActivity {

    public static String picId;
    LinearLayout backgroundLayout;

    ImageView wikiImage;

    RoundRectCornerImageView picImage;
    TextView persianNameText;
    TextView englishNameText;
    RelativeLayout optionsLayout;

    ArrayList<Integer> adIds = new ArrayList<Integer>();

    private InterstitialAd interstitialAd;
    AdRequest adRequest;


    /**
     * The slide animation is applied right after startActivity so that it replaces the default
     * transition to the playback screen.
     */
    private void openGifPlay(){
        Intent intent = new Intent(this, ActivityGifPlay.class);
        startActivity(intent);
        Animatoo.animateSlideLeft(this);
    }

    /**
     * The load is asynchronous. The callback stores the ad or clears it on failure, so
     * showInterstitial finds either a ready ad or null.
     */
    public void loadInterstitial() {
        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, G.adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Handle the error

                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }
        });

    }

    /**
     * Does nothing if the ad has not finished loading or failed to load.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any name or picture sound started on this screen so it does not keep playing on
        // the previous screen.
        G.stopSound();

        adIds = MathHelper.generateRandomArray(1, 36, ActivityMain.randomOnMain);


        // The interstitial is shown only when this item's id is among those returned by
        // generateRandomArray(1, 36, randomOnMain).
        if (adIds.contains(Integer.parseInt(picId)))
            showInterstitial();

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_original_pic);

        wikiImage = findViewById(R.id.imgWiki);
        picImage = findViewById(R.id.imgOriginalPic);
        persianNameText = findViewById(R.id.txtPersianName);
        englishNameText = findViewById(R.id.txtEnglishName);

        loadInterstitial();


        optionsLayout = findViewById(R.id.rltOpt);

        backgroundLayout = findViewById(R.id.lnrOriginalPic);

        // Background colours cycle through four shapes by id: 1 is red, 2 blue, 3 green, 4 orange
        // and 5 red again. An id of 0 or below gives a negative remainder, matches no case and
        // keeps the layout's own background.
        switch ((Integer.parseInt(picId) - 1) % 4) {
            case 0:
                backgroundLayout.setBackgroundResource(R.drawable.shape_shadow_red);
                break;
            case 1:
                backgroundLayout.setBackgroundResource(R.drawable.shape_shadow_blue);
                break;
            case 2:
                backgroundLayout.setBackgroundResource(R.drawable.shape_shadow_green_more);
                break;
            case 3:
                backgroundLayout.setBackgroundResource(R.drawable.shape_shadow_orange);
                break;
        }

        persianNameText.setTypeface(G.lalehZarTypeface);
        englishNameText.setTypeface(G.lalehZarTypeface);
        // The drawable "p_" plus the id and the strings "t_persian" and "t_english" plus the id
        // must exist. An identifier of 0 passed to getString throws, while the image is simply
        // left empty.
        picImage.setImageResource(G.resources.getIdentifier("p_" + picId, "drawable", G.appContext.getPackageName()));
        picImage.setRadius(15);
        persianNameText.setText(G.resources.getString(G.resources.getIdentifier("t_persian" + picId, "string", G.packageName)));
        englishNameText.setText(G.resources.getString(G.resources.getIdentifier("t_english" + picId, "string", G.packageName)));

        englishNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickAnimationFast);
                // Name taps play the "en" or "fa" raw sound for the item, and the picture tap
                // plays the "s" sound.
                G.playRawSound("en" + picId, false);
            }
        });
        persianNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickAnimationFast);
                G.playRawSound("fa" + picId, false);
            }
        });

        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.stopSound();
                G.playRawSound("s" + picId, false);
                // currentId must be set before openGifPlay, because the playback screen reads it
                // in its onCreate.
                ActivityGifPlay.currentId=picId;
                openGifPlay();
            }
        });

        ArrayList<AnimalItem> animalItems = new ArrayList<AnimalItem>();

        AnimalItem item;

        // The two tiles share the same image prefix and name key, so only their position tells
        // them apart in the click handler.
        for (int i = 0; i < 2; i++) {
            item = new AnimalItem();
            item.imagePrefix = "p_animal_tools_";
            item.nameKey = "t_animal_tools";
            animalItems.add(item);
        }


        RecyclerView animalGalleryView = findViewById(R.id.rvAnimals);
        AnimalAdapter animalAdapter = new AnimalAdapter(this, animalItems);
        AlphaInAnimationAdapter wrappedAdapter = new AlphaInAnimationAdapter(animalAdapter);

        // The scale animation wraps the alpha animation, which wraps the real adapter.
        // setFirstOnly(false) makes the one-second animation replay each time a tile is bound, not
        // only the first time.
        AnimationAdapter scaleAdapter
                = new ScaleInAnimationAdapter(wrappedAdapter);
        scaleAdapter.setFirstOnly(false);
        scaleAdapter.setDuration(1000);

        animalAdapter.setOnAnimalClickListener(new AnimalAdapter.OnAnimalClickListener() {

            @Override
            public void onAnimalClick(View view, int position) {
                TextView textView = view.findViewById(R.id.tvAnimalName);
                textView.startAnimation(G.clickAnimationFast);

                // Position 0 opens the puzzle with the id passed as the "PICID" extra. Position 1
                // passes the id through the static pageNumber field instead. Other positions do
                // nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(G.appContext, ActivityPuzzle.class);
                        intent.putExtra("PICID", picId);
                        startActivity(intent);
                        break;
                    case 1:
                        ActivityInformation.pageNumber = picId;
                        startActivity(new Intent(G.appContext, ActivityInformation.class));
                        break;
                }
            }
        });

        animalGalleryView.setLayoutManager(new GridLayoutManager(this, 4));
        // Removes the decoration at index 0 if there is one, before the adapter is set.
        if (animalGalleryView.getItemDecorationCount() > 0) {
            animalGalleryView.removeItemDecorationAt(0);
        }

        animalGalleryView.setAdapter(scaleAdapter);

        animalAdapter.notifyDataSetChanged();


    }

}
