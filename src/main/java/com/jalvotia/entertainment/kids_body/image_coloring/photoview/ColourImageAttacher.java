/*
 * Loads the picture into a ColourImageView and becomes its touch listener. A press and release
 * that stay within the touch slop on both axes count as a tap and fill at the release point, while
 * a drag fills nothing.
 */
package com.jalvotia.entertainment.kids_body.image_coloring.photoview;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Hands the loaded picture to a ColourImageView and turns each tap on it into a fill at the
 * tapped point.
 */
public class ColourImageAttacher implements View.OnTouchListener {
    private final ColourImageView imageView;
    private final int touchSlop;
    private float downX, downY;

    public ColourImageAttacher(ColourImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        touchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        imageView.setPicture(bitmap);
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what gets the matching up event delivered.
                return true;
            case MotionEvent.ACTION_UP:
                // Each axis is checked on its own: with a slop of 8, moving 5 right and 5 down is
                // still a tap.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop)
                    imageView.fillAt(event.getX(), event.getY());
                return true;
            default:
                return false;
        }
    }
}
