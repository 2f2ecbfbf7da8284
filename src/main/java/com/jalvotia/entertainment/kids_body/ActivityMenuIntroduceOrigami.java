/*
 * Shows five origami video thumbnails, and a tap on one opens ActivityRealOrigamiIntroduce for the
 * item number held in the thumbnail's tag. The item number reaches that screen through its static
 * itemNumber field. Before starting it, the code checks whether the item's .mp4 exists in a folder
 * on external storage. When the file is missing and no network is connected or connecting, a
 * message dialog is shown instead.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Objects;

public class ActivityMenuIntroduceOrigami extends BaseActivityM {
    /**
     * Holds the name resolved by the last isVideoSaved call.
     */
    public String videoName;
    public ImageView imgVideo1, imgVideo2, imgVideo3, imgVideo4, imgVideo5;
    public TextView txtHeader;

    /**
     * Also stores the resolved name in videoName as a side effect. Example: itemNumber "3" reads
     * string resource t_english3 and checks <external storage>/<folder>/<name>.mp4.
     */
    public boolean isVideoSaved(String folder, String itemNumber) {
        String folderPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + folder
                + "/";
        // The name comes from a string resource looked up by name; if it is missing, the
        // identifier is 0 and getString throws.
        videoName = G.resources.getString(getResources().getIdentifier(
                "t_english" + itemNumber, "string", G.packageName));
        return new File(folderPath + videoName + ".mp4").exists();
    }


    /**
     * A dismissible, untitled dialog with a transparent background. Its views are looked up after
     * show(), once the content view is in place.
     */
    public void showMessage(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        ImageView imgHeaderDialog = dialog.findViewById(R.id.imgHeaderDialog);

        imgHeaderDialog.setImageResource(R.drawable.icon_dialog_header);

        txtExplain.setTypeface(G.iranSansBoldTypeface);

        txtExplain.setText(message);

    }


    public void openVideo(String number) {
        Intent intent;
        // A saved file only skips the network check; both branches open the same screen with the
        // same item number.
        if (isVideoSaved(G.introduceRealOrigamiFolder,
                number)) {
            ActivityRealOrigamiIntroduce.itemNumber = number;
            intent = new Intent(G.appContext,
                    ActivityRealOrigamiIntroduce.class);
            startActivity(intent);
        } else {

            if (!isNetworkConnectedOrConnecting()) {
                showMessage(getResources().getString(R.string.this_video_is_not_saved_offline));
                // Returning here leaves the menu in place with only the message shown.
                return;
            } else {
                ActivityRealOrigamiIntroduce.itemNumber = number;

                intent = new Intent(G.appContext, ActivityRealOrigamiIntroduce.class);
                startActivity(intent);
            }
        }
    }


    private void bindViews() {
        txtHeader = findViewById(R.id.txtHeader);
        imgVideo1 = findViewById(R.id.imgVideo1);
        imgVideo2 = findViewById(R.id.imgVideo2);
        imgVideo3 = findViewById(R.id.imgVideo3);
        imgVideo4 = findViewById(R.id.imgVideo4);
        imgVideo5 = findViewById(R.id.imgVideo5);
    }

    /**
     * Returns true as soon as one check passes: Wi-Fi first, then mobile, then the active network.
     * A null NetworkInfo for a type counts as not connected.
     */
    private boolean isNetworkConnectedOrConnecting() {
        ConnectivityManager conMgr = (ConnectivityManager) G.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return true;
        }
        // wifi no conectado, chequear conexión movil
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnectedOrConnecting()) {
            return true;
        }
        // wifi y movil no conectados, chequear simplemente
        // con getActiveNetworkInfo()
        NetworkInfo network = conMgr.getActiveNetworkInfo();
        return network != null && network.isConnectedOrConnecting();
    }


    /**
     * Each thumbnail needs a tag, since its text becomes the item number; a missing tag throws
     * NullPointerException.
     */
    private void onVideoClick(View v) {
        v.startAnimation(G.clickAnimationFast);
        openVideo(v.getTag().toString());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_menu_introduce_origami);
        // Must follow setContentView, because the views are found in that layout.
        bindViews();

        View.OnClickListener listener = this::onVideoClick;
        imgVideo1.setOnClickListener(listener);
        imgVideo2.setOnClickListener(listener);
        imgVideo3.setOnClickListener(listener);
        imgVideo4.setOnClickListener(listener);
        imgVideo5.setOnClickListener(listener);

    }


}
