/*
 * Shows a three-column grid of ten tool items whose names come from numbered string resources,
 * plus a header, a settings button and a title text chosen by store type. onCreate inflates the
 * layout, then loads an interstitial, binds views, builds the grid and sets the texts. The shop
 * views are looked up only after that, before their listeners are attached. A banner ad loads
 * last. Back press plays a slide animation and shows the interstitial with a delay before the
 * default back handling.
 */
package com.jalvotia.entertainment.kids_body;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import helper.MathHelper;

import java.util.ArrayList;

import model.ToolItem;

public class ActivityAnimalTools extends BaseActivityM {
    public RecyclerView recyclerView;
    public TextView headerText, shopText, faradText;
    public ImageView headerImage, shopImage,settingsImage;
    public LinearLayout shopLayout, adLayout;
    /**
     * Set in onCreate from MathHelper.randomBetween(1, 4).
     */
    public int randomIndex;
    /**
     * setupToolsGrid appends to this list without clearing it, so each call adds ten more items.
     */
    public ArrayList<ToolItem> toolItems = new ArrayList<>();
    public ToolsAdapter toolsAdapter;


    /**
     * Binds shopText but not shopImage or shopLayout; onCreate looks those two up itself before
     * using them.
     */
    private void initViews(){
        recyclerView = findViewById(R.id.recycler_view);
        faradText = findViewById(R.id.txtFarad);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);
        settingsImage = findViewById(R.id.imgSettings);
        adLayout = findViewById(R.id.lnrAdmob);
    }

    private void handleClick(View view) {
        view.startAnimation(G.clickAnimationFast);
        switch (view.getId()) {
            case R.id.imgShop, R.id.txtShop -> {
                view.startAnimation(G.clickAnimationFast);
                G.instance.openShop(this);
            }
            case R.id.txtFarad -> G.instance.openDeveloperPage();

             case R.id.imgSettings -> G.instance.openPinScreen(this, "settings");

             case R.id.imgShare -> G.instance.shareApp(this);
        }
    }

    /**
     * The order is: start the slide animation, schedule the delayed interstitial, and only then
     * let super run the default back handling.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        Animatoo.animateSlideLeft(this);
        showInterstitialDelayed(this);
        super.onBackPressed();
    }

    public final void setupToolsGrid(){
        // Items are numbered from 1: i = 0 gives string "t_tools1" and number "1", and i = 9 gives
        // "t_tools10" and "10". A missing string makes getIdentifier return 0, and getString then
        // throws.
        for (int i = 0; i < 10; i++) {
            String toolName = getString(getResources().getIdentifier("t_tools" + (i + 1), "string", G.packageName));
            String toolNumber = String.valueOf(i+1);
            toolItems.add(new ToolItem(toolName, toolNumber));
        }
        // The adapter gets the same list instance that the loop just filled.
        toolsAdapter = new ToolsAdapter(this, toolItems);
        recyclerView.setHasFixedSize(true);
        // Three columns: ten items fill three full rows, and the fourth row holds one item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(toolsAdapter);
        toolsAdapter.setListener(new ToolsAdapter.OnToolClickListener() {
            @Override
            public void onToolSelected(View v, int position, ToolItem toolItem) {

            }
        });
    }


    /**
     * The title uses the farad_title string for store types 4 and 6 and the farad_title_fa string
     * otherwise.
     */
    public void applyTexts() {
        headerText.setTypeface(G.lalehZarTypeface);
        shopText.setTypeface(G.lalehZarTypeface);
        // store types 4 and 6 show the English title
        if(G.storeType == 4 || G.storeType == 6)
            faradText.setText(G.resources.getString(R.string.farad_title));
        else
            faradText.setText(G.resources.getString(R.string.farad_title_fa));

        // Every hyphen in the chosen title becomes a line break, so "A-B" shows as two lines.
        faradText.setText(faradText.getText().toString().replace("-","\n"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_animal_tools);
        // Starts the interstitial load right after inflation, so it is requested before the user
        // can press back.
        maybeLoadInterstitial();
        initViews();
        setupToolsGrid();
        applyTexts();
        randomIndex = MathHelper.randomBetween(1, 4);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);
        shopImage = findViewById(R.id.imgShop);
        shopLayout = findViewById(R.id.lnrShop);
        // shopLayout is looked up just above, which is what lets it be passed to hideLayout here.
        G.instance.hideLayout(shopLayout);
        View.OnClickListener clickListener = this::handleClick;
        shopImage.setOnClickListener(clickListener);
        shopText.setOnClickListener(clickListener);
        faradText.setOnClickListener(clickListener);
        settingsImage.setOnClickListener(clickListener);
        // The banner loads after all views and listeners are set up.
        loadBannerAd();
    }
}
