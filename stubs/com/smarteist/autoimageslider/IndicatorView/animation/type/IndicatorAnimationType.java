// Stand-in for autoimageslider's IndicatorAnimationType: how the slider's page dots move from one page
// to the next.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /**
     * Only SLIDE here; the library's enum has many more types.
     */
    SLIDE
}
