// Stand-in for PasscodeView's com.kevalpatel.passcodeview.keys.RoundKey: the look of the keypad's keys,
// read from the resources given to its Builder.
package com.kevalpatel.passcodeview.keys;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.kevalpatel.passcodeview.PinView;

/**
 * Only its Builder's values are kept here, and PinView styles its buttons with them, unlike
 * PasscodeView, whose RoundKey draws its own key.
 */
public class RoundKey {

    public static class Builder {
        private final PinView pinView;
        private final Resources res;
        public int keyPadding;
        public int keyStrokeColor = 0xFFFFFFFF;
        public int keyStrokeWidth = 1;
        public int keyTextColor = 0xFFFFFFFF;
        public float keyTextSize = 0;

        public Builder(PinView pinView) {
            this.pinView = pinView;
            this.res = pinView.getResources();
        }

        public Builder setKeyPadding(int dimenRes) {
            keyPadding = res.getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setKeyStrokeColorResource(int colorRes) {
            keyStrokeColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setKeyStrokeWidth(int dimenRes) {
            keyStrokeWidth = res.getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setKeyTextColorResource(int colorRes) {
            keyTextColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setKeyTextSize(int dimenRes) {
            keyTextSize = res.getDimension(dimenRes);
            return this;
        }
    }
}
