/*
 * Colors a picture: a cover image loaded from assets receives the touches, and each finger stroke
 * is drawn into an offscreen bitmap that drawingImage displays. Finished strokes are copied into
 * PaintStroke entries. strokes holds the visible ones and totalStrokes the latest full sequence,
 * so undo and redo clear the bitmap and replay a prefix. Pen buttons, the color picker and the
 * brush-size sheet all change the one shared paint, and the eraser switches its transfer mode to
 * CLEAR. Saving captures drawingArea's drawing cache and writes it as a PNG to external storage
 * after a permission check.
 */
package com.jalvotia.entertainment.kids_body.image_painting;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class ActivityPainting extends BaseActivityM {

    public RelativeLayout drawingArea;
    public Path currentPath;
    public Paint paint;
    public boolean eraserMode;
    public ImageView coverImage, drawingImage, brushImage, colorPickerImage, saveImage, undoImage, redoImage;
    public Bitmap bitmap;
    public Canvas canvas;
    public Button penButton1, penButton2, penButton3, penButton4, penButton5, penButton6, penButton7, penButton8, penButton9, eraserButton;
    public ProgressDialog savingDialog;
    public boolean penSelected = false;
    public String picId;

    /**
     * Holds only the strokes now on screen, in drawing order. Its size always equals undoHistory,
     * because every add and remove is paired with an increment or decrement of that counter.
     */
    public ArrayList<PaintStroke> strokes = new ArrayList<>();
    /**
     * A snapshot of strokes, taken each time a new stroke ends. Redo reads entries from it past
     * undoHistory. A new stroke made after an undo replaces it, which drops the undone strokes.
     */
    public ArrayList<PaintStroke> totalStrokes = new ArrayList<>();


    /**
     * undoHistory counts the visible strokes. totalHistory is the length of totalStrokes, and redo
     * can act while undoHistory is below it.
     */
    public int undoHistory = 0;
    public int totalHistory = 0;
    public int backgroundColor = 0;
    /**
     * This is the initial stroke width in pixels and also the starting position of the brush-size
     * seekbar.
     */
    public int brushSize = 30;
    public int penColor = 0xFFFF00BA;
    public String savePath;
    /**
     * Holds the nine pens and then the eraser. pens_click resets all of them before it lifts the
     * tapped one.
     */
    public ArrayList<Button> components;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();

        setContentView(R.layout.activity_painting);

        drawingArea = findViewById(R.id.drawing);
        drawingImage = findViewById(R.id.img);
        undoImage = findViewById(R.id.img_undo);
        redoImage = findViewById(R.id.img_redo);
        penButton1 = findViewById(R.id.btn_pen_1);
        penButton2 = findViewById(R.id.btn_pen_2);
        penButton3 = findViewById(R.id.btn_pen_3);
        penButton4 = findViewById(R.id.btn_pen_4);
        penButton5 = findViewById(R.id.btn_pen_5);
        penButton6 = findViewById(R.id.btn_pen_6);
        penButton7 = findViewById(R.id.btn_pen_7);
        penButton8 = findViewById(R.id.btn_pen_8);
        penButton9 = findViewById(R.id.btn_pen_9);
        eraserButton = findViewById(R.id.btn_eraser);
        colorPickerImage = findViewById(R.id.img_colorpicker);
        saveImage = findViewById(R.id.btn_save);
        brushImage = findViewById(R.id.img_brush);
        coverImage = findViewById(R.id.img_cover);

        components = new ArrayList<>();
        components.add(penButton1);
        components.add(penButton2);
        components.add(penButton3);
        components.add(penButton4);
        components.add(penButton5);
        components.add(penButton6);
        components.add(penButton7);
        components.add(penButton8);
        components.add(penButton9);
        components.add(eraserButton);

        // picId is used in the asset name that loadCoverImage opens. The blank entry in
        // ActivityPaintRecycler sends "0".
        picId = getIntent().getExtras().getString("PICID");

        // paint and currentPath must exist before setupTouch can deliver events. bitmap and canvas
        // are only created later, in loadCoverImage; onDrawTouch ignores touches until then.
        initPaint();
        setupTouch();

        // The delay leaves time for layout, so drawingImage has a size when loadCoverImage creates
        // the bitmap. Bitmap.createBitmap throws on a zero width or height.
        new Handler().postDelayed(this::loadCoverImage, 500);

        colorPickerImage.setOnClickListener(view -> showColorPicker(view));
        saveImage.setOnClickListener(view -> onSaveClick(view));
        undoImage.setOnClickListener(this::onUndoClick);
        redoImage.setOnClickListener(this::onRedoClick);
        brushImage.setOnClickListener(view -> onBrushClick(view));

        penSelected = false;
    }

    /**
     * The dialog always opens on the same fixed color, not the current penColor. Only the positive
     * button applies a choice, through onColorPicked.
     */
    private void showColorPicker(View view) {
        ColorPickerDialogBuilder
                .with(this)

                .setTitle(getResources().getString(R.string.choose_color))

                .initialColor(0xFFFF2317)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(15)
                .lightnessSliderOnly()
                .setOnColorSelectedListener(selectedColor -> ignoreColorValue(selectedColor))

                .setPositiveButton(getString(R.string.save), (dialog, selectedColor, allColors) -> onColorPicked(dialog, selectedColor, allColors))
                .setNegativeButton(getString(R.string.close), (dialog, which) -> onColorDialogClose(dialog, which))

                .build()
                .show();
    }

    public final void onColorPicked(DialogInterface dialog, int selectedColor, final Integer[] allColors) {
        penColor = selectedColor;
        paint.setColor(selectedColor);
        // Picking a color also leaves eraser mode, since the CLEAR transfer mode would otherwise
        // make the new color erase.
        setEraser(false);
    }

    public static void onColorDialogClose(DialogInterface dialog, int which) {

    }

    public static void ignoreColorValue(int selectedColor) {
        //we can trigger some action on each `selectedColor` change
    }

    private void onSaveClick(View view) {
        showSaveDialog();
    }

    public final void onBrushClick(View view) {
        //here show brush size sheet
        showBrushSizeSheet();
    }

    public final void showBrushSizeSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bottomSheetView = inflater.inflate(R.layout.coloring_bottom_sheet_paint, null);
        dialog.setContentView(bottomSheetView);
        // To change transparency of background.
        Objects.requireNonNull(dialog.getWindow()).setDimAmount(0.0f);
        dialog.show();

        Button btnClose = bottomSheetView.findViewById(R.id.btn_close);
        IndicatorSeekBar seekbar = bottomSheetView.findViewById(R.id.seekbar_brushsize);
        seekbar.setProgress(brushSize);

        seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams p) {
                // The new width goes straight onto the shared paint. Strokes already recorded keep
                // their old width, because PaintStroke copies the paint.
                brushSize = p.progress;
                paint.setStrokeWidth(brushSize);
            }
        });
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    public final void saveAndClose(Dialog dialog, View view) {
        // With the drawing cache enabled, getDrawingCache renders drawingArea together with all
        // its children, so the saved PNG holds everything layered inside it. The cache is
        // destroyed right after saving to free that bitmap.
        drawingArea.setDrawingCacheEnabled(true);
        saveBitmap(drawingArea.getDrawingCache());
        drawingArea.destroyDrawingCache();
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Returning true on ACTION_DOWN is what makes the view send the following MOVE and UP events.
     * Other actions return false, as does any touch before loadCoverImage has made the canvas.
     */
    public final boolean onDrawTouch(View v, MotionEvent ev) {
        if (canvas == null) return false;
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                // In eraser mode with no recorded strokes, moves draw nothing and ACTION_UP
                // records nothing, so erasing an empty canvas adds no undo entry.
                if (!eraserMode || (strokes.size() != 0)) {
                    currentPath.lineTo(x, y);
                    // Each move redraws the whole path since ACTION_DOWN onto the same bitmap, and
                    // setImageBitmap pushes the updated bitmap to the view.
                    canvas.drawPath(currentPath, paint);
                    drawingImage.setImageBitmap(bitmap);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (eraserMode && strokes.size() == 0) break;

                undoImage.setImageResource(R.drawable.undo_enable);

                strokes.add(new PaintStroke(currentPath, paint));
                // Because of this, three strokes drawn from a fresh start leave strokes,
                // totalStrokes, undoHistory and totalHistory all at 3.
                totalHistory = strokes.size();

                undoHistory++;

                totalStrokes.clear();
                totalStrokes.addAll(strokes);
                // kill this so we don't double draw
                currentPath.reset();
                break;
            default:
                return false;
        }
        return true;
    }

    private void initPaint() {
        paint = new Paint();
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
    }

    public final void loadCoverImage() {
        AssetManager assetManager = getAssets();

        // For picId "0" this opens image_painting/p_paint_0.png. A failed open is ignored: the
        // cover stays empty, but the canvas is still created below, so drawing still works.
        try (InputStream inputStream = assetManager.open("image_painting/p_paint_" + picId + ".png")) {
            coverImage.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
        }

        // ARGB_8888 keeps an alpha channel, which the CLEAR eraser needs in order to make pixels
        // transparent.
        bitmap = Bitmap.createBitmap(drawingImage.getWidth(), drawingImage.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    public final void setupTouch() {
        coverImage.setOnTouchListener((v, ev) -> onDrawTouch(v, ev));
    }

    public void setEraser(boolean eraserMode) {
        this.eraserMode = eraserMode;
        // With CLEAR set, anything this paint draws turns the covered pixels transparent, so
        // strokes erase. Passing null restores normal drawing.
        paint.setXfermode(eraserMode ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void clearCanvas() {
        // CLEAR mode ignores the color value, so this wipes every pixel of the bitmap to
        // transparent.
        canvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
        drawingImage.setImageBitmap(bitmap);
    }

    public void showMessage(String message) {
        // If the content view is found, the message shows in a Snackbar attached to it. Otherwise
        // a Toast is shown.
        View view = findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(ActivityPainting.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean checkPermission(String permission) {
        // Returns the current permission state only. When it is not granted, the system request is
        // started and false is returned, so saveBitmap stops without saving.
        // onRequestPermissionsResult only calls super, so a save needs a fresh tap after the user
        // grants the permission.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 52);
        }
        return hasPermission;
    }

    public void showSavingProgress(String message) {
        // A new dialog is made on each call, and hideProgress dismisses the most recent one.
        // Because it is not cancelable, the user cannot dismiss it while the file is written.
        savingDialog = new ProgressDialog(this);
        savingDialog.setMessage(message);
        savingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        savingDialog.setCancelable(false);
        savingDialog.show();
    }

    public void hideProgress() {
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
    }

    public void saveBitmap(Bitmap bitmap) {
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;

        showSavingProgress(getResources().getString(R.string.is_saving));

        // The output folder is G.paintingFolder at the external storage root. The result of mkdirs
        // is not checked, so a failure shows up as an exception from FileOutputStream, which the
        // catch below handles.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + G.paintingFolder + "/";
        File dir = new File(savePath);
        // have the object build the directory structure, if needed.
        dir.mkdirs();
        //create a File object for the output file
        String fileName = UUID.randomUUID().toString() + ".png";
        // The random UUID name keeps each save from overwriting earlier ones. The exists and
        // delete check only matters if two names collide.
        File outFile = new File(dir, fileName);
        if (outFile.exists()) {
            outFile.delete();
        }

        try (FileOutputStream out = new FileOutputStream(outFile)) {
            // PNG is lossless, so the encoder ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            hideProgress();
            showMessage(" \u062f\u0631 \u067e\u0648\u0634\u0647 " + G.paintingFolder + " \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f ");

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the spinner is hidden and the error string is shown instead of the
            // success message.
            hideProgress();
            showMessage(getResources().getString(R.string.error_in_saving));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showSaveDialog() {
        Dialog dialog = new Dialog(ActivityPainting.this);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm_cancel);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();//show dialog
        //define ui of dialog
        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        ImageView header = dialog.findViewById(R.id.imgHeaderDialog);
        //set ui
        header.setImageResource(R.drawable.icon_dialog_header);
        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);
        btnCancel.setTypeface(G.iranSansBoldTypeface);
        txtExplain.setText(getResources().getString(R.string.do_you_want_to_save_your_painting));
        btnOk.setText(getResources().getString(R.string.yes));
        btnCancel.setText(getResources().getString(R.string.no));
        //set event

        btnOk.setOnClickListener(view -> saveAndClose(dialog, view));
        // The Yes button above saves through saveAndClose and then dismisses the dialog. No only
        // dismisses it.
        btnCancel.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    public void pens_click(View view) {
        // Each pen button's tag holds a color string for Color.parseColor. The eraser is
        // recognized by its id instead, so its tag is never parsed.
        String colorString = (String) view.getTag();
        penSelected = true;
        if (view.getId() == R.id.btn_eraser)
            setEraser(true);
        else {
            setEraser(false);
            penColor = Color.parseColor(colorString);
            paint.setColor(penColor);
        }

        for (View v : components) v.setTranslationY(0);
        // Only the tapped button is lifted, by a sixth of its height, so a 120 px button rises 20
        // px. Resetting all the buttons first keeps just one lifted at a time.
        view.setTranslationY(view.getTranslationY() - view.getHeight() / 6f);
    }

    public void onRedoClick(View view) {
        // Redo appends totalStrokes[undoHistory], the next stroke after the visible ones, and then
        // replays them all. Example: three strokes undone down to one; a redo restores
        // totalStrokes[1] and draws 2. A second redo reaches 3, which equals totalHistory, so the
        // redo icon turns grey.
        if (undoHistory != totalHistory) {
            undoImage.setImageResource(R.drawable.undo_enable);
            clearCanvas();
            strokes.add(new PaintStroke(totalStrokes.get(undoHistory).getPath(),
                    totalStrokes.get(undoHistory).getPaint()));

            undoHistory++;
            // Clearing the bitmap and redrawing every visible stroke keeps it in step with
            // strokes. Eraser strokes cannot be reversed by drawing on top of them.
            for (int i = 0; i < undoHistory; i++) {
                canvas.drawPath(strokes.get(i).getPath(), strokes.get(i).getPaint());
                drawingImage.setImageBitmap(bitmap);
            }
            if (undoHistory == totalHistory)
                redoImage.setImageResource(R.drawable.redo_disable);
        } else {
            redoImage.setImageResource(R.drawable.redo_disable);
        }

    }

    public void onUndoClick(View view) {
        if (undoHistory != 0) {
            redoImage.setImageResource(R.drawable.redo_enable);
            clearCanvas();
            undoHistory--;
            // Before the decrement, undoHistory equals strokes.size(), so removing at the
            // decremented index drops the last stroke. The bitmap is then rebuilt from the
            // remaining strokes.
            strokes.remove(undoHistory);

            for (int i = 0; i < undoHistory; i++) {
                canvas.drawPath(strokes.get(i).getPath(), strokes.get(i).getPaint());

                drawingImage.setImageBitmap(bitmap);
            }
            if (undoHistory == 0) {
                undoImage.setImageResource(R.drawable.undo_disable);
            }

        } else {
            undoImage.setImageResource(R.drawable.undo_disable);
        }
    }

    /**
     * Holds its own copies of a path and a paint, made through the Path and Paint copy
     * constructors. This matters because currentPath is reset after each stroke and the shared
     * paint keeps changing color, width and transfer mode; without the copies, every recorded
     * stroke would follow those changes.
     */
    public static class PaintStroke {
        public Paint getPaint() {
            return paint;
        }

        public Paint paint;

        public Path getPath() {
            return path;
        }

        public Path path;

        public PaintStroke(Path path, Paint paint) {
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }
    }
}
