/*
 * Shows one picture full screen, loading it with Picasso from the URL at picIndex in fullPictures.
 * Callers set picIndex, a static field, before the activity starts. On the first visit an info
 * dialog appears, and tapping its OK button stores a flag so it is not shown again. Tapping the
 * picture plays the shared zoom-in animation and then zoom-out.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Objects;

public class ActivityPicFullScreen extends BaseActivityM {

    /**
     * Must be a valid index into fullPictures once it is loaded; otherwise get throws
     * IndexOutOfBoundsException.
     */
    public static int picIndex = 0;
    public static String picUrl = "-";

    public ImageView fullImage;
    public LinearLayout adContainer;
    public ActivityPicFullScreen activityInstance;
    public SharedPreferences prefs;


    private void onImageClick(View view) {
        animateImage();
    }

    public void showConfirmDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message_confirm);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        TextView btnOk = dialog.findViewById(R.id.btnOk);

        ImageView imgHeaderDialog = dialog.findViewById(R.id.imgHeaderDialog);

        imgHeaderDialog.setImageResource(R.drawable.icon_dialog_header);

        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);

        txtExplain.setText(message);

        btnOk.setOnClickListener(v -> onConfirmClick(dialog, v));

    }

    /**
     * The listener is attached after the zoom-in starts, which still works because onAnimationEnd
     * fires later. Because G.zoomInAnimation is shared, this replaces any listener set earlier.
     */
    public void animateImage() {
        Animation zoomIn = G.zoomInAnimation;
        final Animation zoomOut = G.zoomOutAnimation;
        fullImage.startAnimation(zoomIn);
        zoomIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fullImage.startAnimation(zoomOut);
            }

        });
    }

    public void setActivityInstance() {
        activityInstance = this;
    }

    /**
     * Only OK turns the dialog off; cancelling by back or an outside touch leaves the flag set, so
     * it shows again next time.
     */
    private void onConfirmClick(Dialog d, View v) {
        disableDialog();
        d.dismiss();
    }

    public final boolean shouldShowDialog() {
        // Reads a private prefs file of its own; the flag defaults to true, so the dialog shows
        // until disableDialog runs.
        prefs = getSharedPreferences("ACTIVITYFULLPIC", MODE_PRIVATE);
        return prefs.getBoolean("SHOWDIALOG", true);
    }

    public final void disableDialog() {
        prefs = getSharedPreferences("ACTIVITYFULLPIC", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHOWDIALOG", false);
        editor.apply();
    }

    /**
     * The shared zoom-in animation lets go of this screen's listener.
     */
    @Override
    protected void onDestroy() {
        G.zoomInAnimation.setAnimationListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Any playing sound is stopped before the default back handling closes the screen.
        G.stopSound();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_pic_full_screen);
        fullImage = findViewById(R.id.imgFullScr);
        adContainer = findViewById(R.id.lnrAdmob);

        // fullPictures must be filled before it is indexed on the next line.
        loadFullPictures();
        picUrl = fullPictures.get(picIndex);

        if (shouldShowDialog())
            showConfirmDialog(getResources().getString(R.string.it_only_needs_internet));

        fullImage.setOnClickListener(this::onImageClick);

        setActivityInstance();
        loadBannerAd();

        // Plays the zoom once when the screen opens, as a tap on the image would.
        animateImage();

        // Only exceptions thrown while building the request are caught and printed; a white
        // placeholder shows until the image arrives.
        try {
            Picasso.get().load(picUrl).placeholder(R.color.white).into(fullImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
