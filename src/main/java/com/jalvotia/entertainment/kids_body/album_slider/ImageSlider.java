/*
 * Shows a swipeable image slider over OnlineLinks.links, starting at the public static startIndex,
 * which can be set before this activity starts. onCreate prepares the base activity, inflates the
 * layout and styles the slider. Only after that does it call initSlider, which builds the adapter.
 */
package com.jalvotia.entertainment.kids_body.album_slider;

import android.os.Bundle;
import android.widget.TextView;

import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.OnlineLinks;
import com.jalvotia.entertainment.kids_body.R;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import slider.SliderAdapter;

public class ImageSlider extends BaseActivityM {
    public static int startIndex = 0;
    public SliderView sliderView;
    public TextView messageText;

    /**
     * Builds a new adapter on each call and shifts the index down by one: a startIndex of 3
     * reaches SliderAdapter as 2.
     */
    public final void initSlider(int index) {

        sliderView.setSliderAdapter(new SliderAdapter(this, OnlineLinks.links, index - 1));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        // Views exist only after setContentView, so both findViewById calls below must follow it.
        setContentView(R.layout.activity_image_slider);
        sliderView = findViewById(R.id.imageSlider);
        messageText = findViewById(R.id.txtMessage);
        sliderView.setCircularHandlerEnabled(false);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.SLIDE);
        sliderView.setSliderTransformAnimation(SliderAnimations.ZOOMOUTTRANSFORMATION);

        sliderView.setIndicatorSelectedColor(getResources().getColor(R.color.main_color));
        sliderView.setIndicatorUnselectedColor(getResources().getColor(R.color.orange));
        sliderView.setAutoCycle(false);
        initSlider(startIndex);
    }

}
