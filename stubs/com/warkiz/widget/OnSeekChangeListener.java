// Stand-in for IndicatorSeekBar's com.warkiz.widget.OnSeekChangeListener: onSeeking on each change,
// and the start and stop of a touch.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
