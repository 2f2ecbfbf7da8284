// Stand-in for Leonids' com.plattysoft.leonids.ParticleSystem (Leonids is not served here): a one-shot burst
// of particles drawn on plain Android views.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * A burst of one drawable thrown out from the centre of a view. The particles are drawn on a view laid
 * over the activity's content and removed when their time to live has passed.
 */
public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();

    private float minScale = 1f, maxScale = 1f;
    private float minSpeed = 0f, maxSpeed = 0f;          // dp per millisecond
    private float minRotationSpeed = 0f, maxRotationSpeed = 0f; // degrees per second
    private int minInitialRotation = 0, maxInitialRotation = 0;
    private long fadeOutDuration = 0;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        minRotationSpeed = min;
        maxRotationSpeed = max;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int min, int max) {
        minInitialRotation = min;
        maxInitialRotation = max;
        return this;
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Throws count particles (at most maxParticles) from the centre of the emitter view. */
    public void oneShot(View emitter, int count) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        int[] emitterPos = new int[2];
        int[] rootPos = new int[2];
        emitter.getLocationInWindow(emitterPos);
        root.getLocationInWindow(rootPos);
        float x = emitterPos[0] - rootPos[0] + emitter.getWidth() / 2f;
        float y = emitterPos[1] - rootPos[1] + emitter.getHeight() / 2f;

        float density = activity.getResources().getDisplayMetrics().density;
        final ParticleView view = new ParticleView(activity, activity.getResources().getDrawable(drawableRes));
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            Particle p = new Particle();
            p.x = x;
            p.y = y;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = range(minSpeed, maxSpeed) * density;
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
            p.scale = range(minScale, maxScale);
            p.rotation = minInitialRotation + random.nextInt(maxInitialRotation - minInitialRotation + 1);
            p.rotationSpeed = range(minRotationSpeed, maxRotationSpeed);
            view.particles.add(p);
        }
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            view.elapsed = (Float) a.getAnimatedValue();
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(view);
            }
        });
        animator.start();
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private static class Particle {
        float x, y, vx, vy, scale, rotation, rotationSpeed;
    }

    private class ParticleView extends View {
        final ArrayList<Particle> particles = new ArrayList<>();
        final Drawable drawable;
        float elapsed;

        ParticleView(Context context, Drawable drawable) {
            super(context);
            this.drawable = drawable;
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 24;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 24;
            drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int alpha = 255;
            float fadeStart = timeToLive - fadeOutDuration;
            if (fadeOutDuration > 0 && elapsed > fadeStart) {
                float f = fadeOutInterpolator.getInterpolation((elapsed - fadeStart) / fadeOutDuration);
                alpha = (int) (255 * (1f - Math.min(1f, f)));
            }
            drawable.setAlpha(alpha);
            for (Particle p : particles) {
                canvas.save();
                canvas.translate(p.x + p.vx * elapsed, p.y + p.vy * elapsed);
                canvas.rotate(p.rotation + p.rotationSpeed * elapsed / 1000f);
                canvas.scale(p.scale, p.scale);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
