// Stand-in for PasscodeView's com.kevalpatel.passcodeview.indicators.CircleIndicator: the look of the
// dots that count the typed digits, read from the resources given to its Builder.
package com.kevalpatel.passcodeview.indicators;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.kevalpatel.passcodeview.PinView;

/**
 * Only its Builder's values are kept here, and PinView's dot row draws with them, unlike
 * PasscodeView, whose CircleIndicator draws its own dots.
 */
public class CircleIndicator {

    public static class Builder {
        private final PinView pinView;
        private final Resources res;
        public float indicatorRadius;
        public int indicatorFilledColor = 0xFFFFFFFF;
        public int indicatorStrokeColor = 0xFFFFFFFF;
        public float indicatorStrokeWidth = 1;

        public Builder(PinView pinView) {
            this.pinView = pinView;
            this.res = pinView.getResources();
            indicatorRadius = 8 * res.getDisplayMetrics().density;
        }

        public Builder setIndicatorRadius(int dimenRes) {
            indicatorRadius = res.getDimension(dimenRes);
            return this;
        }

        public Builder setIndicatorFilledColorResource(int colorRes) {
            indicatorFilledColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setIndicatorStrokeColorResource(int colorRes) {
            indicatorStrokeColor = ContextCompat.getColor(pinView.getContext(), colorRes);
            return this;
        }

        public Builder setIndicatorStrokeWidth(int dimenRes) {
            indicatorStrokeWidth = res.getDimension(dimenRes);
            return this;
        }
    }
}
