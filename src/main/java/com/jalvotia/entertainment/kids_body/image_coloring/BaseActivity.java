package com.jalvotia.entertainment.kids_body.image_coloring;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public final void hideKeyboard(IBinder ibinder) {
        if (ibinder != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ibinder, 2);
        }

    }

    /**
     * Returns true only when the view is an EditText and the touch falls outside its on-screen
     * bounds, with the edges counting as outside. A null or non-EditText view gives false.
     */
    public final boolean isTouchOutside(View view, MotionEvent motionevent) {
        boolean flag = false;
        if (view instanceof EditText) {

            int[] location = new int[2];
            view.getLocationInWindow(location);
            int i = location[0];
            int j = location[1];
            int k = j + view.getHeight();
            int l = i + view.getWidth();
            if (!(motionevent.getX() > (float) i && motionevent.getX() < (float) l && motionevent.getY() > (float) j && motionevent.getY() < (float) k)) {
                flag = true;
            }
        }

        return flag;
    }

    // Hides the soft keyboard when the user touches outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture. The
        // event always reaches super afterwards, so the touch is still delivered.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            try {
                if (isTouchOutside(view, motionevent)) {
                    hideKeyboard(view.getWindowToken());
                }
            } catch (Exception e) {

            }
        }
        return super.dispatchTouchEvent(motionevent);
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
