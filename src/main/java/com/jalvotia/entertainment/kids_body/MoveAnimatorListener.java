package com.jalvotia.entertainment.kids_body;

import android.animation.Animator;

public class MoveAnimatorListener implements Animator.AnimatorListener {
    private final ActivityPuzzle activity;

    public MoveAnimatorListener(ActivityPuzzle puzzleActivity) {
        activity = puzzleActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The move sound plays at 0.2 volume unless the mute preference is set.
        if (!activity.prefs.getBoolean("mute", false))
            activity.soundPool.play(activity.moveSoundId, 0.2f, 0.2f, 0, 0, 1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Every finished move re-checks the whole board. checkPuzzleSolved returns early until all
        // pieces sit at full turns.
        activity.checkPuzzleSolved();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Empty method
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Empty method
    }
}
