/*
 * Inflates the toy phone layout and keeps direct references to its number display, touch area,
 * call and clear buttons, caller picture and twelve keypad keys. The keys are numbered in keypad
 * reading order, so keys 10, 11 and 12 are star, zero and hash, not digits.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotia.entertainment.kids_body.R;

/**
 * View binding of activity_phone_kid_kotlin: the toy phone's screen, keypad and buttons.
 */
public final class ActivityPhoneKidKotlinBinding {

    private final View rootView;
    public final TextView numberText;
    public final View touchLayout;
    public final ImageView callButton;
    public final ImageView clearButton;
    public final ImageView callerImage;
    public final TextView keypadButton1;
    public final TextView keypadButton2;
    public final TextView keypadButton3;
    public final TextView keypadButton4;
    public final TextView keypadButton5;
    public final TextView keypadButton6;
    public final TextView keypadButton7;
    public final TextView keypadButton8;
    public final TextView keypadButton9;
    public final TextView keypadButton10;
    public final TextView keypadButton11;
    public final TextView keypadButton12;

    /**
     * Each lookup gives null if the layout lacks that id, and nothing here checks for it.
     */
    private ActivityPhoneKidKotlinBinding(View rootView) {
        this.rootView = rootView;
        numberText = rootView.findViewById(R.id.txtPhoneKidsNumScreen);
        touchLayout = rootView.findViewById(R.id.touchView);
        // The call and clear buttons use the ids imgPhoneKidsAnswer and imgPhoneKidsMultiArrow,
        // the same ids the ringing binding uses for its hint texts. Lookups search only this root,
        // so the two layouts don't interfere.
        callButton = rootView.findViewById(R.id.imgPhoneKidsAnswer);
        clearButton = rootView.findViewById(R.id.imgPhoneKidsMultiArrow);
        callerImage = rootView.findViewById(R.id.imgPhoneKidsRingPic);
        // For keys 1 to 9 the field number equals the digit. Code that maps a key to its character
        // needs a special case for 10, 11 and 12.
        keypadButton1 = rootView.findViewById(R.id.imgPhoneKidsNum1);
        keypadButton2 = rootView.findViewById(R.id.imgPhoneKidsNum2);
        keypadButton3 = rootView.findViewById(R.id.imgPhoneKidsNum3);
        keypadButton4 = rootView.findViewById(R.id.imgPhoneKidsNum4);
        keypadButton5 = rootView.findViewById(R.id.imgPhoneKidsNum5);
        keypadButton6 = rootView.findViewById(R.id.imgPhoneKidsNum6);
        keypadButton7 = rootView.findViewById(R.id.imgPhoneKidsNum7);
        keypadButton8 = rootView.findViewById(R.id.imgPhoneKidsNum8);
        keypadButton9 = rootView.findViewById(R.id.imgPhoneKidsNum9);
        // Star, zero and hash fill slots 10 to 12, the bottom row of a phone keypad.
        keypadButton10 = rootView.findViewById(R.id.imgPhoneKidsNumStar);
        keypadButton11 = rootView.findViewById(R.id.imgPhoneKidsNum0);
        keypadButton12 = rootView.findViewById(R.id.imgPhoneKidsNumHash);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPhoneKidKotlinBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must put getRoot() on screen
        // itself.
        return new ActivityPhoneKidKotlinBinding(inflater.inflate(R.layout.activity_phone_kid_kotlin, null, false));
    }
}
