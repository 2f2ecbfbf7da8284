/*
 * Shows a kindergarten menu with two choices, drawing and statue, and sends a tap either to a
 * category grid or straight to a single video screen. The static purchased flag picks the route.
 * When it is set, the tap writes category and defaultCount into static fields of
 * ActivityMainKinderGarten and then starts that screen. When it is clear, openDraw or openStatue
 * opens video number videoIndex if it is on external storage or the device is online, and
 * otherwise shows a message dialog.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class ActivityKinderGarten extends BaseActivityM {

    public ImageView product3Image;
    public ImageView product5Image;
    public ImageView buyImage;
    public TextView product3Label;
    public TextView product5Label;
    public TextView buyLabel;
    public LinearLayout adContainer;
    public LinearLayout buyContainer;
     /**
      * Static, so every instance shares it and it keeps its value while the process lives; it
      * defaults to false, which takes the video route.
      */
     public static boolean purchased;
    /**
     * Passed on as itemNumber and joined to "t_english" to find the video's title resource, so "1"
     * reads t_english1.
     */
    public static String videoIndex = "1";
    /**
     * Written as a side effect of isVideoSaved, so it holds the title of the last video checked.
     */
    public String videoName;
    /**
     * Copied into ActivityMainKinderGarten.defaultCount on each purchased tap.
     */
    public int defaultCount = 3;


    /**
     * Must run after setContentView, or every findViewById here returns null and the listeners in
     * onCreate throw.
     */
    private void initViews() {
        adContainer = findViewById(R.id.lnrAdmob);

        product3Label = findViewById(R.id.txtProduct3);
        product5Label = findViewById(R.id.txtProduct5);

        buyLabel = findViewById(R.id.txtBuy);
        buyImage = findViewById(R.id.imgBuy);
        buyContainer = findViewById(R.id.lnrBuy);

        product3Image = findViewById(R.id.imgProduct3);
        product5Image = findViewById(R.id.imgProduct5);

        if (G.storeType == 4 || G.storeType == 6) {
            if (G.languageCode.equals("en")) {
            }
        }
    }

    private void onItemClick(View view) {
        Intent intent;
        String category;
        // A label and its image share a case so a tap on either does the same thing; any other id
        // returns without action.
        switch (view.getId()) {
            case R.id.txtProduct3:
            case R.id.imgProduct3:
                view.startAnimation(G.clickAnimationFast);
                if (purchased) {
                    intent = new Intent(ActivityKinderGarten.this, ActivityMainKinderGarten.class);
                    category = "draw";
                } else {
                    openDraw();
                    // The return is needed because intent and category are left unassigned on this
                    // path.
                    return;
                }
                break;

            case R.id.txtProduct5:
            case R.id.imgProduct5:
                view.startAnimation(G.clickAnimationFast);
                if (purchased) {
                    intent = new Intent(ActivityKinderGarten.this, ActivityMainKinderGarten.class);
                    category = "statue";
                } else {
                    openStatue();
                    return;
                }
                break;

            default:
                return;
        }

        // These statics are set before startActivity because the new screen reads category in its
        // onCreate to pick its header and titles.
        ActivityMainKinderGarten.category = category;
        ActivityMainKinderGarten.defaultCount = defaultCount;
        startActivity(intent);
    }


    /**
     * Builds <external storage root>/<folderPath>/<title>.mp4, where title is the string resource
     * t_english<videoNumber>; with "1" it looks for the t_english1 title. If that resource is
     * missing, getIdentifier gives 0 and getString throws.
     */
    public boolean isVideoSaved(String folderPath, String videoNumber) {
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderPath + "/";
        videoName = G.resources.getString(getResources().getIdentifier("t_english" + videoNumber, "string", G.packageName));
        return new File(folder + videoName + ".mp4").exists();
    }


    /**
     * Shows a cancellable, untitled dialog from dialog_message, with a transparent window so only
     * the layout's own background shows. The header image and message text are filled in after
     * show().
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(ActivityKinderGarten.this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        TextView dialogText = dialog.findViewById(R.id.txtExplain);
        ImageView dialogHeader = dialog.findViewById(R.id.imgHeaderDialog);

        dialogHeader.setImageResource(R.drawable.icon_dialog_header);

        dialogText.setTypeface(G.iranSansBoldTypeface);
        dialogText.setText(message);
    }

    /**
     * Returns true only when the active network reports the internet capability. Below Android M
     * no network is looked up, so the result stays false there.
     */
    public final boolean hasInternetConnection() {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (connectivityManager != null) {
            Network network = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                network = connectivityManager.getActiveNetwork();

            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if(networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * Opens the drawing video when it is stored or the device is online. Both branches set the
     * same itemNumber and target. Offline with no file, it shows the not-saved message and starts
     * nothing.
     */
    public void openDraw() {
        Intent intent = null;
        if (isVideoSaved(G.realDrawFolder, videoIndex)) {
            ActivityRealDraw.itemNumber = videoIndex;
            intent = new Intent(G.appContext, ActivityRealDraw.class);
        } else {
            if (hasInternetConnection()) {
                ActivityRealDraw.itemNumber = videoIndex;
                intent = new Intent(G.appContext, ActivityRealDraw.class);
            } else {
                showMessageDialog(getResources().getString(R.string.this_video_is_not_saved_offline));
                return;
            }
        }
        startActivity(intent);
    }

    /**
     * Mirrors openDraw, but checks G.realStatueFolder and opens ActivityRealStatue.
     */
    public void openStatue() {
        Intent intent = null;
        if (isVideoSaved(G.realStatueFolder, videoIndex)) {
            ActivityRealStatue.itemNumber = videoIndex;
            intent = new Intent(G.appContext, ActivityRealStatue.class);
        } else {
            if (hasInternetConnection()) {
                ActivityRealStatue.itemNumber = videoIndex;
                intent = new Intent(G.appContext, ActivityRealStatue.class);
            } else {
                showMessageDialog(getResources().getString(R.string.this_video_is_not_saved_offline));
                return;
            }
        }
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the default back handling, and finish() then closes
        // this screen explicitly.
        showInterstitialDelayed(this);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before initViews binds views, and listeners are
        // attached only after the fields are bound.
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_kindergarten);
        G.stopSound();

        initViews();
        maybeLoadInterstitial();

        View.OnClickListener onClick = this::onItemClick;

        product3Label.setOnClickListener(onClick);
        product5Label.setOnClickListener(onClick);

        product3Image.setOnClickListener(onClick);
        product5Image.setOnClickListener(onClick);

        buyLabel.setOnClickListener(onClick);
        buyImage.setOnClickListener(onClick);

        buyContainer.setOnClickListener(onClick);

        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
