// Stand-in for the Animatoo transition helper (com.blogspot.atifsoftwares.animatoolib.Animatoo, not
// served here): each method plays a slide transition with the app's own anim resources.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

import com.jalvotia.entertainment.kids_body.R;

public class Animatoo {

    /** Slide left: the new screen comes in from the right, the old one leaves to the left. */
    public static void animateSlideLeft(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** Slide right: the screen below comes back from the left, the closing one leaves to the right. */
    public static void animateSlideRight(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
