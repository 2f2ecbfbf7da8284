// Stand-in for IndicatorSeekBar's com.warkiz.widget.SeekParams: one change of an IndicatorSeekBar.
// b is the progress, as the app's callers name it.
package com.warkiz.widget;

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int b;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.b = progress;
        this.fromUser = fromUser;
    }
}
