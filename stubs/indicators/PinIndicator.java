// Stand-in for PasscodeView's PinIndicator (imported by the app from this top-level package): the look
// of the dots that count the typed digits, read from the resources given to its Builder.
package indicators;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.kevalpatel.passcodeview.PinView;

public class PinIndicator {

    public static class Builder {
        private final PinView pinView;
        private final Resources res;
        public float indicatorRadius;
        public int indicatorBackgroundColor = 0xFFFFFFFF;
        public int indicatorBorderColor = 0xFFFFFFFF;
        public float indicatorBorderWidth = 1;

        public Builder(PinView pinView) {
            this.pinView = pinView;
            this.res = pinView.getResources();
            indicatorRadius = 8 * res.getDisplayMetrics().density;
        }

        public Builder setIndicatorRadius(int dimenRes) {
            indicatorRadius = res.getDimension(dimenRes);
            return this;
        }

        public Builder setIndicatorBackgroundColor(int colorRes) {
            indicatorBackgroundColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setIndicatorBorderColor(int colorRes) {
            indicatorBorderColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setIndicatorBorderWidth(int dimenRes) {
            indicatorBorderWidth = res.getDimension(dimenRes);
            return this;
        }
    }
}
