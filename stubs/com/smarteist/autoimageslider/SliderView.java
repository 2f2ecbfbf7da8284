// Stand-in for autoimageslider's com.smarteist.autoimageslider.SliderView (not served here): a
// ViewPager over a SliderViewAdapter with a row of page dots in the indicator colours. It pages
// plainly by swipe: the indicator and transform animations are accepted and not played, and it
// never cycles by itself.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    private final ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorUnselectedColor = Color.GRAY;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        viewPager.setAdapter(adapter);
        invalidate();
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return (SliderViewAdapter<?>) viewPager.getAdapter();
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
        invalidate();
    }

    /** Accepted; the dots move without animation. */
    public void setIndicatorAnimation(IndicatorAnimationType indicatorAnimation) {
    }

    /** Accepted; pages slide plainly. */
    public void setSliderTransformAnimation(SliderAnimations transformAnimation) {
    }

    /** Whether the pages wrap round when cycling; this stand-in does not cycle. */
    public void setCircularHandlerEnabled(boolean enabled) {
    }

    /** Only false (no cycling) is used, which is what this stand-in does. */
    public void setAutoCycle(boolean autoCycle) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SliderViewAdapter<?> adapter = getSliderAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float radius = 4 * getResources().getDisplayMetrics().density;
        // The dots shrink to fit the view's width.
        float step = Math.min(radius * 4, getWidth() / (float) Math.max(count, 1));
        radius = Math.min(radius, step / 3);
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() - radius * 4;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == current ? indicatorSelectedColor : indicatorUnselectedColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
