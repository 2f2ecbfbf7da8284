/*
 * Reports single taps on RecyclerView items: each intercepted touch event is fed to a
 * GestureDetector, and when it recognises a single tap over a child view, the listener gets that
 * child and its adapter position.
 */
package com.jalvotia.entertainment.kids_body.word_game;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public GestureDetector gestureDetector;
    public OnItemClickListener listener;

    public RecyclerTapListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent return true for the
        // lifting event of a single tap, the cue checked in onInterceptTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false never claims the gesture, so the RecyclerView still scrolls and
        // onTouchEvent here is not used.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
