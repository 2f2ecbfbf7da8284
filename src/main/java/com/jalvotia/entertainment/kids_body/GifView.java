/*
 * setMovieResource decodes the resource into a Movie once. onDraw then picks the frame from
 * elapsed uptime and keeps redrawing itself. A resource that fails to decode or has zero duration
 * is left to the background instead.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays an animated GIF resource with android.graphics.Movie; a resource that is not an
 * animation is shown as the view's background.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        // Clearing the movie and start time first means a failed decode leaves no old movie
        // behind, and a new animation starts from its first frame.
        movie = null;
        movieStart = 0;
        try {
            InputStream stream = getResources().openRawResource(resId);
            movie = Movie.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (movie == null || movie.duration() == 0) {
            movie = null;
            setBackgroundResource(resId);
        } else {
            // The Movie is drawn on a software layer, and the background is removed so it does not
            // show behind the frames.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setBackground(null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Zero marks a movie not yet drawn, so timing starts at the first frame drawn, not at
        // load.
        if (movieStart == 0) {
            movieStart = now;
        }
        // Elapsed time wraps by the duration so the movie loops: with a 1200 ms movie, 2500 ms
        // after start shows the frame at 100 ms.
        movie.setTime((int) ((now - movieStart) % movie.duration()));
        // Fits the movie inside the view while keeping its aspect. A 200x200 movie in a 400x300
        // view scales by 1.5. The offsets are in scaled units, here about 33 across and 0 down,
        // which centres it.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2f, (getHeight() / scale - movie.height()) / 2f);
        canvas.restore();
        // Invalidating from onDraw schedules the next frame, so the animation keeps running while
        // the view is drawn.
        invalidate();
    }
}
