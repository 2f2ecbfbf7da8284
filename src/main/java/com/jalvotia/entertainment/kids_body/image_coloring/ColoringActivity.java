/*
 * Runs a coloring screen for one picture. onCreate binds the views, sets up the shared image
 * loader, builds an assets URL from the "PICID" extra and calls loadPicture, which waits two
 * seconds and then shows that image in the ColourImageView, creating a ColourImageAttacher once it
 * has loaded. Pen buttons and the color picker set the fill color, undo and redo call into the
 * view, and the view's listener enables or disables those buttons. Saving asks for confirmation,
 * then gives the view's bitmap and an id to SaveImageAsyn and shows the outcome in a toast.
 */
package com.jalvotia.entertainment.kids_body.image_coloring;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;
import com.jalvotia.entertainment.kids_body.image_coloring.photoview.ColourImageAttacher;
import com.jalvotia.entertainment.kids_body.image_coloring.photoview.ColourImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Objects;

public class ColoringActivity extends BaseActivity implements View.OnClickListener {
    public ColourImageView colourImageView;
    /**
     * Created in onLoadingComplete from the loaded bitmap, and null until the image has finished
     * loading.
     */
    public ColourImageAttacher attacher;

    public ImageView undoView, redoView, colorPickerView, saveView, shareView;
    public Button penButton1, penButton2, penButton3, penButton4, penButton5, penButton6, penButton7, penButton8, penButton9;
    public String picId, imageUrl, imageName;
    /**
     * Filled in order by bindViews; pens_click walks it to lower every pen before raising the
     * tapped one.
     */
    public ArrayList<Button> penButtons = new ArrayList<Button>();

    /**
     * When non-null, it replaces the picture right after the base image loads.
     */
    public Bitmap savedBitmap;
    /**
     * When true, saveImage names the file after savedId instead of a hash of the image URL.
     */
    public boolean useSavedId = false;
    public int savedId;

    /**
     * Plays the shared click animation and asks the view to undo; the button states follow through
     * the listener registered in onCreate.
     */
    private void onUndoClick(View v) {
        v.startAnimation(G.clickAnimationFast);
        colourImageView.undo();
    }

    private void onRedoClick(View v) {
        v.startAnimation(G.clickAnimationFast);
        colourImageView.redo();
    }

    private void onSaveClick(View v) {
        v.startAnimation(G.clickAnimationFast);
        showSaveDialog();
    }

    private void onShareClick(View v) {
        v.startAnimation(G.clickAnimationFast);
        G.instance.shareApp(this);
    }

    /**
     * A nonzero count enables its button, and zero disables it and shows the disabled icon.
     * undoCount drives undo and redoCount drives redo.
     */
    public final void updateUndoRedo(int undoCount, int redoCount) {
        if (undoCount != 0) {
            undoView.setEnabled(true);
            undoView.setImageResource(R.drawable.undo_enable);
        } else {
            undoView.setEnabled(false);
            undoView.setImageResource(R.drawable.undo_disable);
        }
        if (redoCount != 0) {
            redoView.setEnabled(true);
            redoView.setImageResource(R.drawable.redo_enable);
        } else {
            redoView.setEnabled(false);
            redoView.setImageResource(R.drawable.redo_disable);
        }
    }

    /**
     * Empty, so moving the picker does not change the fill color; the picker applies a color only
     * through its positive button.
     */
    public static void onPreviewColor(int color) {
    }

    /**
     * Uses only the selected color, ignoring the dialog and allColors.
     */
    public final void onColorPicked(DialogInterface dialogInterface, int color, Integer[] allColors) {
        colourImageView.setColor(color);
    }

    public static void onColorPickerCancel(DialogInterface dialogInterface, int which) {
    }

    /**
     * Builds a new circular-wheel dialog on each click, starting at a fixed opaque color; the
     * positive button applies the choice and the negative handler does nothing.
     */
    public final void showColorPicker(View v) {
        v.startAnimation(G.clickAnimationFast);

        ColorPickerDialogBuilder.with(this)
                .setTitle(getResources().getString(R.string.choose_color))
                .initialColor(0xFFFF2317)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(ColoringActivity::onPreviewColor)
                .setPositiveButton(getString(R.string.save), (dialog, color, allColor) -> onColorPicked(dialog, color, allColor))
                .setNegativeButton(getString(R.string.close), ColoringActivity::onColorPickerCancel)
                .build()
                .show();
    }

    /**
     * Only closes the dialog; the view argument is unused.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * saveImage only starts a background task, so the dialog closes before the file is written,
     * and the outcome arrives later through showSaveResult.
     */
    public final void onSaveConfirmed(Dialog dialog, View v) {
        saveImage();
        dialog.dismiss();
    }

    /**
     * A null path means the save failed, because SaveImageAsyn reports null for any result other
     * than success. The success text names G.coloringFolder and does not use filePath.
     */
    public final void showSaveResult(String filePath) {
        Toast toast;

        if (filePath == null)
            toast = Toast.makeText(this, getResources().getString(R.string.error_in_saving), Toast.LENGTH_SHORT);
        else
            toast = Toast.makeText(this, " \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0631 \u067e\u0648\u0634\u0647 " + G.coloringFolder + " \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f ", Toast.LENGTH_SHORT);

        toast.show();
    }

    public final void loadPicture() {
        // The background step only sleeps 2000 ms, and onPostExecute then starts the actual load
        // on the main thread. An interrupt prints the stack trace and ends the wait early.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                AsynImageLoader.displayImage(colourImageView, imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The attacher needs the decoded bitmap, so it is built here; a
                        // savedBitmap, if set, then replaces the loaded picture.
                        attacher = new ColourImageAttacher(colourImageView, loadedImage);
                        if (savedBitmap != null)
                            colourImageView.setPicture(savedBitmap);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed or cancelled load closes the activity, so a missing asset for
                        // the PICID ends the screen.
                        finish();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        finish();
                    }
                });
            }
        }.execute();
    }

    /**
     * Builds a confirm dialog from dialog_message_confirm_cancel: Yes saves and closes it, No only
     * closes it, and Back or a touch outside cancels it.
     */
    public void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm_cancel);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView text = dialog.findViewById(R.id.txtExplain);
        Button yesBtn = dialog.findViewById(R.id.btnOk);
        Button noBtn = dialog.findViewById(R.id.btnCancel);
        ImageView headerIcon = dialog.findViewById(R.id.imgHeaderDialog);

        headerIcon.setImageResource(R.drawable.icon_dialog_header);

        text.setTypeface(G.iranSansBoldTypeface);
        yesBtn.setTypeface(G.iranSansBoldTypeface);
        noBtn.setTypeface(G.iranSansBoldTypeface);

        text.setText(getResources().getString(R.string.do_you_want_to_save_your_coloring));

        yesBtn.setText(getResources().getString(R.string.yes));
        noBtn.setText(getResources().getString(R.string.no));

        yesBtn.setOnClickListener(v -> onSaveConfirmed(dialog, v));
        noBtn.setOnClickListener(v -> dismissDialog(dialog, v));
    }


    public final void saveImage() {
        SaveImageAsyn saveImageAsyn = new SaveImageAsyn();

        if (useSavedId) {
            saveImageAsyn.execute(colourImageView.getBitmap(), savedId);
        } else {
            int imageId = ImageSaveUtil.buildImageUrl(imageUrl).hashCode();
            saveImageAsyn.execute(colourImageView.getBitmap(), imageId);
        }
        // Setting the listener after execute still works: onPostExecute is posted to the main
        // thread, which is busy running this method, so it cannot fire before the listener is in
        // place.
        saveImageAsyn.setListener(filePath -> showSaveResult(filePath));

    }
    public void initImageLoader() {

        // Cache file names are MD5-based and tasks run LIFO, so the newest request loads first.
        // The value passed to diskCacheSize is 100 * 1024 * 1024 = 104,857,600.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(100 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // Initializes the shared singleton that AsynImageLoader uses, so it must run before
        // loadPicture displays anything.
        ImageLoaderUtil.getImageLoader().init(config);
    }

    /**
     * Must run after setContentView, since every lookup reads the activity_coloring layout.
     */
    public final void bindViews() {
        colourImageView = findViewById(R.id.fillImageview);
        colorPickerView = findViewById(R.id.img_colorpicker);
        undoView = findViewById(R.id.img_undo);
        redoView = findViewById(R.id.img_redo);
        saveView = findViewById(R.id.btn_save);
        shareView = findViewById(R.id.imgShare);

        penButton1 = findViewById(R.id.btn_pen_1);
        penButton2 = findViewById(R.id.btn_pen_2);
        penButton3 = findViewById(R.id.btn_pen_3);
        penButton4 = findViewById(R.id.btn_pen_4);
        penButton5 = findViewById(R.id.btn_pen_5);
        penButton6 = findViewById(R.id.btn_pen_6);
        penButton7 = findViewById(R.id.btn_pen_7);
        penButton8 = findViewById(R.id.btn_pen_8);
        penButton9 = findViewById(R.id.btn_pen_9);

        penButtons.add(penButton1);
        penButtons.add(penButton2);
        penButtons.add(penButton3);
        penButtons.add(penButton4);
        penButtons.add(penButton5);
        penButtons.add(penButton6);
        penButtons.add(penButton7);
        penButtons.add(penButton8);
        penButtons.add(penButton9);
    }

    /**
     * Listeners are attached one by one in onCreate, so this interface method does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature and flags are set before setContentView, and the screen stays
        // fullscreen and on while the user colors.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_coloring);

        bindViews();

        initImageLoader();

        picId = getIntent().getExtras().getString("PICID");
        imageName = "p_color_" + picId;
        imageUrl = "assets://image_coloring/" + imageName + ".png";
        loadPicture();

        shareView.setOnClickListener(v -> onShareClick(v));
        undoView.setOnClickListener(v -> onUndoClick(v));
        redoView.setOnClickListener(v -> onRedoClick(v));
        // The view reports undo and redo counts, and updateUndoRedo turns them into enabled or
        // disabled buttons.
        colourImageView.setOnRedoUndoListener((undoCount, redoCount) -> updateUndoRedo(undoCount, redoCount));
        saveView.setOnClickListener(v -> onSaveClick(v));
        colorPickerView.setOnClickListener(v -> showColorPicker(v));
    }

    /**
     * The pen's tag must be a color string that Color.parseColor accepts, such as "#FF0000", or
     * this throws IllegalArgumentException. All pens are reset first, so a pen from the list rises
     * by a sixth of its height: a 120 px pen moves to -20 px.
     */
    public void pens_click(View v) {
        String tag = (String) v.getTag();
        colourImageView.setColor(Color.parseColor(tag));

        for (Button button : penButtons) {
            button.setTranslationY(0);
        }

        v.setTranslationY(v.getTranslationY() - (v.getHeight() / 6f));
    }
}
