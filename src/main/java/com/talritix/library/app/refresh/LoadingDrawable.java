/*
 * Animates by posting itself to the parent view's animation frames. start posts run once; each run
 * then advances the rotation, invalidates and re-posts itself while running. stop clears the flag
 * and removes any pending post. draw takes the arc's start angle from offset plus rotation, and
 * picks the colour from the number of full turns made.
 */
package com.talritix.library.app.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The spinner of the first-load view: an arc that turns while started, in the scheme colours.
 */
class LoadingDrawable extends Drawable implements Animatable, Runnable {

    /**
     * Intrinsic width and height in dp, turned into pixels once in the constructor.
     */
    private static final int SIZE_DP = 40;
    /**
     * At one step per frame, a full turn takes 30 frames.
     */
    private static final float STEP_DEGREES = 12f;

    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final int size;
    /**
     * Used until setColors supplies a non-empty array; draw indexes it modulo its length.
     */
    private int[] colors = {0xFF2196F3};
    private int offset;
    /**
     * Only grows while running and is never reset by stop, so a restart continues from the same
     * angle and colour.
     */
    private float rotation;
    private boolean running;
    private int alpha = 255;

    LoadingDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (SIZE_DP * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    void setColors(int[] colors) {
        // Null or empty input is ignored, so draw always has a colour to pick.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    /** Angle in degrees at which the arc starts. */
    void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float inset = paint.getStrokeWidth();
        // Insetting by the whole stroke width keeps the round-capped stroke inside the bounds.
        arc.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        // Example: rotation 750 gives turn 2, so with three colours the third is used. The colour
        // changes once per turn.
        int turn = (int) (rotation / 360f);
        paint.setColor(colors[Math.abs(turn) % colors.length]);
        // setColor has just reset the paint alpha from the colour, so alpha does not build up
        // across draws; with an opaque colour and alpha 128, the result is 128.
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        // Sweeps 270 degrees, leaving a quarter-circle gap that shows the turning.
        canvas.drawArc(arc, offset + rotation, 270f, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The guard stops a second start from posting a second callback chain, which would double
        // the speed.
        if (!running) {
            running = true;
            parent.postOnAnimation(this);
        }
    }

    @Override
    public void stop() {
        running = false;
        // Removing the pending post ends the chain at once. run checks the flag too, in case its
        // post was already taken off the queue.
        parent.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (running) {
            rotation += STEP_DEGREES;
            invalidateSelf();
            parent.postOnAnimation(this);
        }
    }
}
