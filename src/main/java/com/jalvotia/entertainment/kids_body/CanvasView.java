/*
 * Touches and a timed spawner add rings to a shared list, a physics loop widens each ring in
 * proportion to elapsed time and its speed, and onDraw fades, strokes and finally removes them. A
 * render loop asks for a redraw and a count-text refresh about 40 times a second, both of which
 * run on the UI thread. setRainSpeed turns a progress value into a rate that sets both the spawn
 * delay and the batch size, and wakes the spawner so the new rate applies at once.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

/**
 * Draws growing, fading rings. The three worker threads start only once the view has a size, and
 * end once it is detached from its window. All access to drops synchronizes on the list, because
 * the UI thread adds and removes drops while workers grow and spawn them.
 */
public class CanvasView extends AppCompatImageView {
    /**
     * Spawn rate, set by setRainSpeed to at least 0.01; it divides the spawn delay and multiplies
     * the batch size.
     */
    public float rainSpeed = 1;
    public Handler handler;
    public Thread physicsThread;
    public Thread renderThread;
    public Thread spawnThread;
    public Paint dropPaint;
    /**
     * Time of the previous tick, so each tick grows drops by the real time elapsed rather than by
     * a fixed step.
     */
    public long lastTickTime;
    public TextView countView;
    public int dropCount=0;
    /**
     * Set by onSizeChanged; volatile so the starter thread sees the change.
     */
    public volatile boolean ready = false;
    /**
     * Set on detach; every loop checks it on each pass and ends once it is true.
     */
    public volatile boolean detached = false;

    public final ArrayList<Drop> drops = new ArrayList<>();

    public CanvasView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        // The no-argument Handler binds to the constructing thread's looper, so posted updates run
        // there.
        this.handler = new Handler();

        this.dropPaint = new Paint();
        this.dropPaint.setColor(Color.argb(255, 127, 127, 255));
        this.dropPaint.setStyle(Paint.Style.STROKE);
        this.dropPaint.setStrokeWidth(2);
        this.dropPaint.setAntiAlias(true);

        physicsThread = new Thread(this::updatePhysics);
        renderThread = new Thread(this::renderLoop);
        spawnThread = new Thread(this::spawnLoop);
        new Thread(this::startWhenReady).start();
    }

    public final void updatePhysics() {
        while (!detached) {
            try {
                // Calculate the elapsed time since the last tick
                final long elapsedMs = System.currentTimeMillis() - lastTickTime;

                synchronized (drops) {
                    for (Drop drop : drops) {
                        // Example: a 10 ms tick with speed 2 adds 10 * 0.05 * 2 = 1, about 100
                        // units per second.
                        drop.radius += elapsedMs * 0.05 * drop.speed;
                    }
                    // Cached for updateCountText, which reads it on the UI thread without taking
                    // the lock.
                    dropCount = drops.size();
                }
                // Update the last tick time
                lastTickTime = System.currentTimeMillis();

                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    public final void updateCountText() {
        if (countView != null) {
            countView.setText("Drops Count: "+dropCount);
        }
    }

    public final void renderLoop() {
        while (!detached) {
            try {
                // postInvalidate may be called off the UI thread and schedules onDraw there; the
                // 25 ms sleep gives about 40 redraws per second.
                postInvalidate();
                // TextView changes must happen on the UI thread, so the text update goes through
                // the handler.
                handler.post(this::updateCountText);
                Thread.sleep(1000 / 40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void spawnLoop() {
        while (!detached) {
            try {
                // Read once so each pass uses one rate. Example: at 1.0 the sleep is 100 ms plus
                // up to 100 ms; at 0.01 it is 10 s plus up to 10 s.
                float actualRainSpeed = rainSpeed;
                double randomFactor = Math.random() * 100;
                double baseDelay = 100.f / actualRainSpeed;
                spawnDrops();
                // An interrupt from setRainSpeed ends this sleep early; the catch logs it and the
                // next pass uses the new rate.
                Thread.sleep((int) (baseDelay + randomFactor / actualRainSpeed));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void startWhenReady() {
        // Wait until the view has a size before spawning drops
        while (!ready && !detached) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Spawning uses getWidth and getHeight, so the threads wait until the first size change.
        // Once the view is detached the loops end, and so do threads started after that.
        physicsThread.start();
        renderThread.start();
        spawnThread.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (drops) {
            // Iterating from the end lets drop i be removed without shifting drops not yet
            // visited.
            for (int i = drops.size() - 1; i >= 0; i--) {
                Drop drop = drops.get(i);
                // Drops fade out as they grow; fully faded drops are removed
                float alpha = 255 - drop.radius * 2.55f;
                if (alpha < 0) {
                    // The removed drop is still drawn once more, at alpha 0.
                    drops.remove(i);
                    alpha = 0;
                }
                if (alpha>255) {
                    alpha=255;
                }
                dropPaint.setAlpha((int) alpha);
                canvas.drawCircle(drop.x, drop.y, drop.radius, dropPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.ready = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // Each touch event delivered here adds one ring at the touch point, with the same random
        // radius and speed ranges as spawned drops.
        Drop drop = new Drop();
        drop.x = x;
        drop.y = y;
        drop.radius = (float) (Math.random() * 10.f);
        drop.speed = (float) (Math.random() * 2.f + 1);

        synchronized (drops) {
            drops.add(drop);
        }

        return super.onTouchEvent(motionEvent);
    }

    public void setRainSpeed(int progress) {
        // Progress below 1 counts as 1, so the rate is at least 0.01; progress 100 gives 1.0.
        this.rainSpeed=(progress < 1 ? 1:progress)/100.f;
        spawnThread.interrupt();
    }

    public final void spawnDrops() {
        // Example: at rate 1 the count is 0 to 39; below rate 0.025 the product stays under 1, so
        // no drops spawn.
        int count = (int) (Math.random() * 2.f * rainSpeed * 20);

        for (int i = 0; i < count; i++) {
            Drop drop = new Drop();
            drop.x = (float) (Math.random() * getWidth());
            drop.y = (float) (Math.random() * getHeight());
            drop.radius = (float) (Math.random() * 10);
            drop.speed = (float) (Math.random() * 2.f + 1);
            // The lock is taken once per drop, so onDraw and touches can interleave with a large
            // batch.
            synchronized (drops) {
                drops.add(drop);
            }
        }
    }

}
