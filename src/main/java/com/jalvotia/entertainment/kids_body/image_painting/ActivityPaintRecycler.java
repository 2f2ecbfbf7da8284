/*
 * Shows a three-column grid of 36 painting choices built from numbered string resources, plus a
 * separate blank-canvas entry that opens ActivityPainting with picture id "0". onCreate sets the
 * window flags and inflates the layout. It then runs initViews, loadItems, setupHook and
 * setupListeners in that order, because the later steps use the views the first one finds. A
 * banner ad is requested last.
 */
package com.jalvotia.entertainment.kids_body.image_painting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.PaintAdapter;
import com.jalvotia.entertainment.kids_body.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import model.PaintItem;

import java.util.ArrayList;

public class ActivityPaintRecycler extends AppCompatActivity {
    public RecyclerView recyclerView;
    public PaintAdapter mAdapter;
    public AdView mAdView;
    public ArrayList<PaintItem> itemsData = new ArrayList<>();
    public Toolbar toolbar;
    public LinearLayout lnrMain, lnrAdmob;
    public TextView txtBlank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_paint_recycler);

        // Order matters here: loadItems and setupListeners use recyclerView, txtBlank and lnrMain,
        // and these stay null until initViews has run.
        initViews();
        loadItems();
        setupHook();
        setupListeners();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every listener callback is empty, so ad events have no effect on this screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

        });





    }



    private void initViews() {



        txtBlank = findViewById(R.id.txtBlank);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        lnrMain = findViewById(R.id.lnrMain);
        lnrAdmob = findViewById(R.id.lnrAdmob);



    }

    private void loadItems() {
        // Item i reads the resources t_persianN and t_englishN and takes the id "N", with N = i +
        // 1. So i = 0 gives t_persian1, t_english1 and id "1". If a name is missing, getIdentifier
        // returns 0 and getString then throws.
        for (int i = 0; i < 36; i++) {
            String title = getString(getResources().getIdentifier("t_persian" + (i + 1), "string", getPackageName()));
            String englishTitle = getString(getResources().getIdentifier("t_english" + (i + 1), "string", getPackageName()));
            String id = String.valueOf(i + 1);
            itemsData.add(new PaintItem(title, englishTitle, id));
        }
        // specify an adapter
        mAdapter = new PaintAdapter(ActivityPaintRecycler.this, itemsData);
        // changes to the items do not change the list's layout size
        recyclerView.setHasFixedSize(true);

        // Three columns over 36 items gives 12 rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(mAdapter);

    }





    public final void onBlankClick(View view) {
        // Both listeners route here, but only a view whose id is txtBlank opens the painting
        // screen. The "0" extra makes that screen load the asset p_paint_0.png.
        if (view.getId() == R.id.txtBlank) {
            Intent i = new Intent(ActivityPaintRecycler.this, ActivityPainting.class);
            i.putExtra("PICID", "0");
            startActivity(i);
        }
    }

    public void setupHook() { }

    public void setupListeners() {

        txtBlank.setOnClickListener(view -> onBlankClick(view));
        lnrMain.setOnClickListener(view -> onBlankClick(view));

    }










}
