// Stand-in for PasscodeView's PinKey (imported by the app from this top-level package): the look of
// the keypad's keys, read from the resources given to its Builder.
package keys;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.kevalpatel.passcodeview.PinView;

public class PinKey {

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

        public Builder setKeyStrokeColor(int colorRes) {
            keyStrokeColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setKeyStrokeWidth(int dimenRes) {
            keyStrokeWidth = res.getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setKeyTextColor(int colorRes) {
            keyTextColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setKeyTextSize(int dimenRes) {
            keyTextSize = res.getDimension(dimenRes);
            return this;
        }
    }
}
