// Stand-in for IndicatorSeekBar's com.warkiz.widget.OnSeekChangeListener: onSeeking on each change;
// a / b are the start / stop of a touch, as the app's callers name them.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void a(IndicatorSeekBar seekBar);

    void b(IndicatorSeekBar seekBar);
}
