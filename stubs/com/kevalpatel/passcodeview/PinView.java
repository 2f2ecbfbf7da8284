// Stand-in for PasscodeView's com.kevalpatel.passcodeview.PinView (not served here): a title, a row of
// dots counting the typed digits and a keypad of 0-9 and backspace. When as many digits as the code
// are typed, it checks them with the PasscodeViewPinAuthenticator, tells the listener and clears them.
package com.kevalpatel.passcodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kevalpatel.passcodeview.authenticator.PasscodeViewPinAuthenticator;
import com.kevalpatel.passcodeview.indicators.CircleIndicator;
import com.kevalpatel.passcodeview.interfaces.AuthenticationListener;
import com.kevalpatel.passcodeview.keys.KeyNamesBuilder;
import com.kevalpatel.passcodeview.keys.RoundKey;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub takes typed digits only, unlike PasscodeView's PinView, which can also authenticate by
 * fingerprint.
 */
public class PinView extends LinearLayout {
    private static final int[][] KEYPAD = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {-1, 0, -2}};
    private static final int BACKSPACE = -2;

    private final TextView titleView;
    private final IndicatorRow indicatorRow;
    private final Button[] digitKeys = new Button[10];
    private final List<Button> allKeys = new ArrayList<>();
    private final List<Integer> typed = new ArrayList<>();
    private PasscodeViewPinAuthenticator authenticator;
    private AuthenticationListener listener;
    private int pinLength;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        indicatorRow = new IndicatorRow(context);
        addView(indicatorRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Each key here is a Button widget in a row of LinearLayouts, unlike PasscodeView's
        // PinView, which draws its whole keypad on one canvas.
        for (int[] keys : KEYPAD) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (final int key : keys) {
                Button button = new Button(context);
                if (key >= 0) {
                    button.setText(String.valueOf(key));
                    button.setOnClickListener(v -> typeDigit(key));
                    digitKeys[key] = button;
                    allKeys.add(button);
                } else if (key == BACKSPACE) {
                    button.setText("\u232B");
                    button.setOnClickListener(v -> removeLastDigit());
                    allKeys.add(button);
                } else {
                    button.setVisibility(INVISIBLE);
                }
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Types one digit, as a tap on its key does. */
    public void typeDigit(int digit) {
        typed.add(digit);
        int length = getPinLength();
        if (length > 0 && typed.size() >= length) {
            boolean valid = authenticator != null && authenticator.isValidPin(getCurrentTypedPin());
            typed.clear();
            indicatorRow.invalidate();
            if (listener != null) {
                if (valid) {
                    listener.onAuthenticationSuccessful();
                } else {
                    listener.onAuthenticationFailed();
                }
            }
            return;
        }
        indicatorRow.invalidate();
    }

    private void removeLastDigit() {
        if (!typed.isEmpty()) {
            typed.remove(typed.size() - 1);
            indicatorRow.invalidate();
        }
    }

    /** The set length, or the authenticator's code length when none (0) is set. */
    private int getPinLength() {
        if (pinLength > 0) {
            return pinLength;
        }
        return authenticator == null ? 0 : authenticator.getPinLength();
    }

    public void setPinAuthenticator(PasscodeViewPinAuthenticator authenticator) {
        this.authenticator = authenticator;
        indicatorRow.requestLayout();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        indicatorRow.requestLayout();
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setKey(RoundKey.Builder key) {
        for (Button button : allKeys) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setStroke(key.keyStrokeWidth, key.keyStrokeColor);
            button.setBackground(background);
            button.setTextColor(key.keyTextColor);
            if (key.keyTextSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, key.keyTextSize);
            }
            button.setPadding(key.keyPadding, key.keyPadding, key.keyPadding, key.keyPadding);
        }
        titleView.setTextColor(key.keyTextColor);
    }

    public void setIndicator(CircleIndicator.Builder indicator) {
        indicatorRow.indicator = indicator;
        indicatorRow.requestLayout();
    }

    public void setKeyNames(KeyNamesBuilder names) {
        for (int digit = 0; digit < digitKeys.length; digit++) {
            digitKeys[digit].setText(names.getName(digit));
        }
    }

    public int[] getCurrentTypedPin() {
        int[] pin = new int[typed.size()];
        for (int i = 0; i < pin.length; i++) {
            pin[i] = typed.get(i);
        }
        return pin;
    }

    public void setCurrentTypedPin(int[] pin) {
        typed.clear();
        if (pin != null) {
            for (int digit : pin) {
                typed.add(digit);
            }
        }
        indicatorRow.invalidate();
    }

    /** One dot per digit of the code, filled for each typed digit. */
    private class IndicatorRow extends View {
        CircleIndicator.Builder indicator;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorRow(Context context) {
            super(context);
        }

        private float radius() {
            return indicator != null ? indicator.indicatorRadius : 8 * getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (radius() * 4);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = getPinLength();
            float r = radius();
            float step = r * 3;
            float x = (getWidth() - step * (count - 1)) / 2f;
            float y = getHeight() / 2f;
            int fill = indicator != null ? indicator.indicatorFilledColor : 0xFFFFFFFF;
            int border = indicator != null ? indicator.indicatorStrokeColor : 0xFFFFFFFF;
            float borderWidth = indicator != null ? indicator.indicatorStrokeWidth : 1;
            for (int i = 0; i < count; i++, x += step) {
                if (i < typed.size()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fill);
                    canvas.drawCircle(x, y, r, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(border);
                canvas.drawCircle(x, y, r, paint);
            }
        }
    }
}
