// Stand-in for autoimageslider's com.smarteist.autoimageslider.SliderAnimations: how the slider's pages
// change from one to the next.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * Only this one here; the library's enum has many more.
     */
    ZOOMOUTTRANSFORMATION
}
