/*
 * Keeps the picture's placement in three matrices: baseMatrix fits it to the view, zoomMatrix
 * holds the user's pinch and drag in view coordinates, and drawMatrix is their product handed to
 * the ImageView. Every change goes through applyMatrix, which also corrects zoomMatrix so the
 * picture covers the view or stays centred in it. resetZoom rebuilds the fit whenever the picture
 * or the size changes. Touch events feed both the scale detector and a one-finger pan.
 */
package com.jalvotia.entertainment.kids_body.gallery_online;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is fitted to the view and can be pinch-zoomed (1x to 4x) and, once
 * zoomed, dragged around. The picture never leaves the view's edges.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    /**
     * Identity until the view has a size and the picture an intrinsic size; then it maps the
     * picture into the view, centred and keeping its aspect.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Product of all scale steps applied to zoomMatrix, kept in step with it so the 1x to 4x
     * limits can be checked without reading the matrix.
     */
    private float zoom = 1f;
    /**
     * Last position of the tracked finger in view coordinates; each move pans by the difference.
     */
    private float lastX, lastY;
    /**
     * An id rather than an index, because a finger's index can change when other fingers go down
     * or up.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The requested zoom is clamped and the step is recomputed from it. At zoom 3.5, a
                // factor of 1.5 would reach 5.25, so the step becomes 4 / 3.5, about 1.14, and
                // zoom lands on 4.
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the spot between the fingers under them.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set the picture before this class's fields exist.
        if (zoomMatrix != null) resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes the old fit wrong, so the zoom returns to 1x.
        resetZoom();
    }

    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // A picture without an intrinsic size, such as a plain colour, or a view not yet laid out
        // leaves baseMatrix as identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is tracked while the switch below
        // handles panning.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                // When zoomed, the parent is asked not to intercept, so a drag pans the picture
                // instead of scrolling the container; at 1x the parent may take the swipe.
                getParent().requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) break;
                float x = event.getX(index), y = event.getY(index);
                // Panning waits while a pinch is in progress and does nothing at 1x. lastX and
                // lastY still update, so the next pan starts without a jump.
                if (!scaleDetector.isInProgress() && zoom > MIN_ZOOM) {
                    zoomMatrix.postTranslate(x - lastX, y - lastY);
                    applyMatrix();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to whichever of pointer 0 or 1
                    // is not lifting. Its position becomes the new start, so the picture does not
                    // jump.
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Any release at 1x counts as a click, since no panning happens there; when
                // zoomed, lifting ends a pan.
                if (zoom == MIN_ZOOM) performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Consuming every event keeps the whole gesture, extra pointers included, coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Combines fit and zoom, then shifts the picture back so no gap opens at an edge. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = edgeShift(rect.left, rect.right, getWidth());
            float dy = edgeShift(rect.top, rect.bottom, getHeight());
            // The correction is applied to zoomMatrix too, so it persists and later zooms and pans
            // start from the corrected place.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float edgeShift(float start, float end, int size) {
        float length = end - start;
        // A picture no larger than the view is centred: in a 1000-wide view, a picture from 100 to
        // 900 gives a shift of 0. A larger picture is pulled instead to close any gap.
        if (length <= size) return (size - length) / 2f - start;
        // A picture from 50 to 2050 in a 1000 view has a gap at the start, so it shifts by -50.
        if (start > 0) return -start;
        // A picture from -1500 to 500 in a 1000 view leaves a gap at the end, so it shifts by 500
        // to span -1000 to 1000.
        if (end < size) return size - end;
        return 0;
    }
}
