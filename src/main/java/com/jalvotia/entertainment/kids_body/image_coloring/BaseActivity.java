/*
 * Base activity that hides the soft keyboard when a touch goes down outside the focused EditText:
 * dispatchTouchEvent catches the ACTION_DOWN, isTouchOutside tests where it landed, and
 * hideKeyboard dismisses the input method.
 */
package com.jalvotia.entertainment.kids_body.image_coloring;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public final void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Returns true only for an EditText whose rectangle in the window excludes the touch point,
     * and false for null or any other view. The bounds are strict, so a touch exactly on an edge
     * counts as outside.
     */
    public final boolean isTouchOutside(View view, MotionEvent motionEvent) {
        boolean outside = false;
        if (view instanceof EditText) {

            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent.getY() < bottom)) {
                outside = true;
            }
        }

        return outside;
    }

    // Hides the soft keyboard when the user touches outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            // Exceptions from the check or from hiding the keyboard are swallowed, so the touch is
            // always passed on to super.
            try {
                if (isTouchOutside(view, motionEvent)) {
                    hideKeyboard(view.getWindowToken());
                }
            } catch (Exception e) {

            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
