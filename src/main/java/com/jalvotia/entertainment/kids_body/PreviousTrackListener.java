/*
 * Replays the activity's current track when the shake animation ends: it steps currentTrack back
 * by one, and playNextTrack then steps it forward again to the same track.
 */
package com.jalvotia.entertainment.kids_body;

import android.view.animation.Animation;

public class PreviousTrackListener implements Animation.AnimationListener {
    public final ActivityMain activity;

    public PreviousTrackListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // From index 0 this gives -1, which playNextTrack turns back into 0.
        activity.currentTrack = activity.currentTrack - 1;
        activity.playNextTrack();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
