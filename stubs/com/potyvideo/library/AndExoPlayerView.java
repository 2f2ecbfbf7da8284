// Stand-in for AndExoPlayer's com.potyvideo.library.AndExoPlayerView (not served here): a frame that
// holds an android.widget.VideoView and hands it the source to play.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private boolean playWhenReady;
    private String source;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Playback goes through a plain VideoView here, unlike AndExoPlayer, which plays through
        // ExoPlayer.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** A URL or a file path. */
    public void setSource(String source) {
        this.source = source;
        videoView.setVideoPath(source);
        if (playWhenReady) {
            videoView.start();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (source == null) {
            return;
        }
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }
}
