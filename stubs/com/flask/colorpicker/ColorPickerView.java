// Stand-in for QuadFlask colorpicker's com.flask.colorpicker.ColorPickerView (not served here): a
// wheel of colour dots (hue round the wheel, saturation outwards, `density` rings) at a lightness;
// a touch picks the nearest dot and an OnColorSelectedListener hears it when the touch ends.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private float hue;
    private float saturation;
    private float lightness = 1f;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /** The HSV value of every dot, 0..1. */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
    }

    public float getLightness() {
        return lightness;
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        invalidate();
    }

    /**
     * Alpha here is always opaque, since HSVToColor with three values gives full alpha; the
     * library's view also applies the alpha set by its alpha slider.
     */
    public int getSelectedColor() {
        return Color.HSVToColor(new float[]{hue, saturation, lightness});
    }

    /**
     * Only selection listeners exist here; the library's view also reports colour changes during a
     * drag to OnColorChangedListener listeners.
     */
    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    private float dotRadius(int ring) {
        float base = wheelRadius() / (density - 1) / 2.2f;
        return wheelType == WHEEL_TYPE.FLOWER ? base * (0.6f + 0.8f * ring / (density - 1)) : base;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (250 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int size = Math.min(width, resolveSize(width, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = wheelRadius();
        float[] hsv = {0, 0, lightness};
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            float ringRadius = radius * ring / (density - 1);
            int dots = dotsInRing(ring);
            hsv[1] = (float) ring / (density - 1);
            for (int i = 0; i < dots; i++) {
                hsv[0] = 360f * i / dots;
                double angle = Math.toRadians(hsv[0]);
                paint.setColor(Color.HSVToColor(hsv));
                canvas.drawCircle(cx + (float) (ringRadius * Math.cos(angle)),
                        cy - (float) (ringRadius * Math.sin(angle)), dotRadius(ring), paint);
            }
        }
        double angle = Math.toRadians(hue);
        float r = radius * saturation;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)),
                dotRadius(Math.round(saturation * (density - 1))) * 1.3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = getHeight() / 2f - event.getY();
        int ring = Math.round(Math.min(1f, (float) Math.hypot(dx, dy) / wheelRadius()) * (density - 1));
        int dots = dotsInRing(ring);
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        hue = 360f * (Math.round(degrees * dots / 360) % dots) / dots;
        saturation = (float) ring / (density - 1);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int color = getSelectedColor();
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
