/*
 * Keeps its own mutable ARGB_8888 copy of the shown picture and changes it in place. fillAt maps a
 * view point through the inverse image matrix to a bitmap pixel, floods the same-coloured region
 * around it row by row, and pushes the changed pixel indices as one Fill onto the undo stack. undo
 * and redo move Fill records between the two stacks and repaint those indices with the old or new
 * colour, and any new fill empties the redo stack. After every change the listener gets both stack
 * sizes.
 */
package com.jalvotia.entertainment.kids_body.image_coloring.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows a picture to colour. A fill paints the touched region: the pixels joined to the touched
 * one that share its colour, so the dark outline bounds it. Each fill can be undone and redone.
 */
public class ColourImageView extends ImageView {

    public interface OnRedoUndoListener {
        void onRedoUndo(int undoCount, int redoCount);
    }

    /**
     * A pixel is outline only when red, green and blue are each below this value, so near-black
     * lines stop a fill.
     */
    private static final int OUTLINE_LIMIT = 0x40;

    private Bitmap mBitmap;
    private int color = Color.RED;
    /**
     * Both lists act as stacks, with the newest fill last.
     */
    private final ArrayList<Fill> undoFills = new ArrayList<>();
    private final ArrayList<Fill> redoFills = new ArrayList<>();
    private OnRedoUndoListener onRedoUndoListener;

    /**
     * Indices are row * width + column, so they are only valid for a bitmap of the size the fill
     * was made on.
     */
    private static class Fill {
        final int[] pixels;
        final int oldColor;
        final int newColor;

        Fill(int[] pixels, int oldColor, int newColor) {
            this.pixels = pixels;
            this.oldColor = oldColor;
            this.newColor = newColor;
        }
    }

    public ColourImageView(Context context) {
        super(context);
    }

    public ColourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColourImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnRedoUndoListener(OnRedoUndoListener listener) {
        onRedoUndoListener = listener;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Shows a copy of bitmap that the fills can change; the undo and redo history starts over. */
    public void setPicture(Bitmap bitmap) {
        // The copy leaves the source picture unchanged. The history is cleared because its indices
        // refer to the previous picture.
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        undoFills.clear();
        redoFills.clear();
        setImageBitmap(mBitmap);
        notifyRedoUndo();
    }

    /** Fills the region under the view point (x, y) with the current colour. */
    public void fillAt(float x, float y) {
        if (mBitmap == null) return;
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted, such as one with zero scale, gives no way back to a
        // pixel, so the tap is ignored.
        if (!getImageMatrix().invert(inverse)) return;
        // Padding comes off first because the image matrix maps from the content area, not from
        // the view's corner.
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        // Truncation picks the pixel the point falls in: at a 2x scale, view x 9.6 maps to 4.8 and
        // so to pixel 4.
        int px = (int) point[0];
        int py = (int) point[1];
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (px < 0 || py < 0 || px >= width || py >= height) return;

        int[] all = new int[width * height];
        mBitmap.getPixels(all, 0, width, 0, 0, width, height);
        int oldColor = all[py * width + px];
        // Filling a region that already has the current colour would change nothing. Tapping the
        // outline itself is ignored, so the lines keep their colour.
        if (oldColor == color || isOutline(oldColor)) return;

        int[] filled = floodFill(all, width, height, px, py, oldColor);
        // The whole array goes back to the bitmap in one call after the flood finishes.
        mBitmap.setPixels(all, 0, width, 0, 0, width, height);
        undoFills.add(new Fill(filled, oldColor, color));
        redoFills.clear();
        invalidate();
        notifyRedoUndo();
    }

    public void undo() {
        if (undoFills.isEmpty()) return;
        Fill fill = undoFills.remove(undoFills.size() - 1);
        // Repainting with one old colour is enough because every pixel of a fill had that colour
        // before it.
        paint(fill.pixels, fill.oldColor);
        redoFills.add(fill);
        notifyRedoUndo();
    }

    public void redo() {
        if (redoFills.isEmpty()) return;
        Fill fill = redoFills.remove(redoFills.size() - 1);
        paint(fill.pixels, fill.newColor);
        undoFills.add(fill);
        notifyRedoUndo();
    }

    /**
     * Fully transparent pixels never count as outline, even when black.
     */
    private static boolean isOutline(int pixel) {
        return Color.alpha(pixel) > 0 && Color.red(pixel) < OUTLINE_LIMIT
                && Color.green(pixel) < OUTLINE_LIMIT && Color.blue(pixel) < OUTLINE_LIMIT;
    }

    /** Scanline fill over all[]; returns the indices it changed. */
    private int[] floodFill(int[] all, int width, int height, int x, int y, int oldColor) {
        // Grows by doubling (16, 32, 64 and so on), so appending stays cheap for regions of any
        // size.
        int[] changed = new int[16];
        int count = 0;
        ArrayDeque<int[]> seeds = new ArrayDeque<>();
        seeds.push(new int[]{x, y});
        while (!seeds.isEmpty()) {
            int[] seed = seeds.pop();
            int row = seed[1] * width;
            int left = seed[0];
            // A pixel can be pushed as a seed more than once. Popped again after its row was
            // filled, it already holds the new colour and is skipped. This relies on the new
            // colour differing from oldColor, which fillAt checks.
            if (all[row + left] != oldColor) continue;
            while (left > 0 && all[row + left - 1] == oldColor) left--;
            int right = seed[0];
            while (right < width - 1 && all[row + right + 1] == oldColor) right++;
            for (int i = left; i <= right; i++) {
                all[row + i] = color;
                if (count == changed.length) changed = Arrays.copyOf(changed, count * 2);
                changed[count++] = row + i;
                // Every pixel of the run pushes its neighbours above and below that still have
                // oldColor, so the fill reaches the next rows even through one-pixel gaps.
                if (seed[1] > 0 && all[row - width + i] == oldColor) seeds.push(new int[]{i, seed[1] - 1});
                if (seed[1] < height - 1 && all[row + width + i] == oldColor) seeds.push(new int[]{i, seed[1] + 1});
            }
        }
        // Trimmed to the exact count, so each Fill keeps only its own indices.
        return Arrays.copyOf(changed, count);
    }

    /**
     * Reads the whole bitmap, changes only the listed indices, writes it back and redraws.
     */
    private void paint(int[] indices, int pixel) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] all = new int[width * height];
        mBitmap.getPixels(all, 0, width, 0, 0, width, height);
        for (int index : indices) all[index] = pixel;
        mBitmap.setPixels(all, 0, width, 0, 0, width, height);
        invalidate();
    }

    private void notifyRedoUndo() {
        if (onRedoUndoListener != null)
            onRedoUndoListener.onRedoUndo(undoFills.size(), redoFills.size());
    }
}
