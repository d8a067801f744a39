/*
 * Shows an image that can be pinch-zoomed between 1x and 4x while enabled, and that can animate
 * between a thumbnail's on-screen rectangle and its own. getInfo captures the visible rectangle in
 * window coordinates. animateFrom and animateTo turn the difference between two such rectangles
 * into translation and scale, pivoting on the top-left corner. Zoom uses the same scale
 * properties, and disable resets them to 1.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for full-screen previews: pinch to zoom while enabled, and an animated move from or
 * to the on-screen place of a thumbnail ({@link PhotoInfo}).
 */
public class PhotoView extends AppCompatImageView {

    private static final long ANIMATION_MS = 250;
    private static final float MAX_SCALE = 4f;

    /** Where a view stood on screen. */
    public static class PhotoInfo {
        public final Rect rect = new Rect();
    }

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step multiplies the current scale and clamps it: 3 times 1.5 gives
                // 4.5, held at 4, and shrinking stops at 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disable() {
        zoomEnabled = false;
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    public PhotoInfo getInfo() {
        PhotoInfo info = new PhotoInfo();
        getGlobalVisibleRect(info.rect);
        return info;
    }

    /** Grows from the thumbnail's place to this view's place. */
    public void animateFrom(PhotoInfo from) {
        Rect to = getInfo().rect;
        // An empty rectangle means a view is not laid out or not visible; returning early also
        // avoids dividing by a zero width or height.
        if (from == null || to.isEmpty() || from.rect.isEmpty()) {
            return;
        }
        setPivotX(0);
        setPivotY(0);
        // Starts this view drawn over the thumbnail. A 100 by 100 thumbnail at (20, 300) and a
        // 1080-wide view at (0, 0) give a translation of (20, 300) and a horizontal scale of about
        // 0.093. The animation then returns these to identity.
        setTranslationX(from.rect.left - to.left);
        setTranslationY(from.rect.top - to.top);
        setScaleX(from.rect.width() / (float) to.width());
        setScaleY(from.rect.height() / (float) to.height());
        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(ANIMATION_MS).start();
    }

    /** Shrinks back to the thumbnail's place, then runs {@code end}. */
    public void animateTo(PhotoInfo target, Runnable end) {
        Rect from = getInfo().rect;
        if (target == null || from.isEmpty() || target.rect.isEmpty()) {
            // The end action still runs when no animation is possible, so the caller's follow-up
            // step is not lost.
            if (end != null) {
                end.run();
            }
            return;
        }
        setPivotX(0);
        setPivotY(0);
        animate().translationX(target.rect.left - from.left).translationY(target.rect.top - from.top)
                .scaleX(target.rect.width() / (float) from.width()).scaleY(target.rect.height() / (float) from.height())
                .setDuration(ANIMATION_MS).withEndAction(end).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            // While two fingers are down or the image is zoomed in, the event is consumed, so the
            // base view's click handling never sees the pinch.
            if (event.getPointerCount() > 1 || scale > 1f) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
