/*
 * Tracks one finger from ACTION_DOWN. Each move translates the view by the horizontal distance
 * from the press point, clamped on the left by movementLeft, and reports that distance to the
 * listener. Release animates the view back to 0 and, if the finger never passed the touch slop,
 * counts as a click.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A button that the finger drags sideways; it reports how far and to which side it was moved and
 * springs back when released. A release without a drag counts as a click.
 */
public class PhoneSliderView extends AppCompatImageView {

    public enum Direction {
        LEFT, RIGHT
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position, Direction direction);
    }

    private OnPositionChangedListener positionListener;
    /**
     * The default of -1 leaves the left side unlimited; the right side has no limit at all.
     */
    private int movementLeft = -1;
    private float downX;
    private boolean dragged;

    public PhoneSliderView(Context context) {
        super(context);
    }

    public PhoneSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    /**
     * Limits how far, in pixels, the button can be dragged to the left; a negative value means no
     * limit.
     */
    public void setMovementLeft(int movementLeft) {
        this.movementLeft = movementLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used because the view itself moves; a view-relative X would
                // shift with each translation.
                downX = event.getRawX();
                dragged = false;
                // Returning true on down makes the view receive the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // With movementLeft at 100, a finger 150 px to the left gives dx of -100.
                if (movementLeft >= 0 && dx < -movementLeft) {
                    dx = -movementLeft;
                }
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Once past the slop, the gesture stays a drag until the next down, even if
                    // the finger comes back.
                    dragged = true;
                }
                setTranslationX(dx);
                // The listener hears every move with a nonzero offset, truncated to whole pixels,
                // with the direction taken from its sign.
                if (dx != 0 && positionListener != null) {
                    positionListener.onPositionChanged((int) dx, dx < 0 ? Direction.LEFT : Direction.RIGHT);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Springs back over 200 ms; the listener is not told about the return.
                animate().translationX(0).setDuration(200).start();
                if (!dragged) {
                    performClick();
                }
                return true;
            // A cancelled gesture returns the button without a click.
            case MotionEvent.ACTION_CANCEL:
                animate().translationX(0).setDuration(200).start();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
