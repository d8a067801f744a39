/*
 * Builds Android property animations that are grouped in one AnimatorSet. The static factories
 * (fade, slides, translate, fly, bounce) each produce an AnimatorBuilder. That builder owns an
 * AnimatorSet and the AnimatorSet.Builder anchored on its first animation, so every
 * with/before/after call schedules relative to that anchor. build() hands the same set to an
 * AnimatorHelper, whose instance methods start, cancel and query it. fade and both slides must
 * measure the view after layout, so they post to the view and deliver the unstarted builder
 * through OnAnimatorReady instead of returning it.
 */
package com.talritix.library.animtor;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Animator辅助类
 *
 */
public final class AnimatorHelper {

    /**
     * Property names handed to ObjectAnimator, which resolves them by reflection to the View
     * setters of the same name (translationX to setTranslationX, and so on), so the spelling must
     * match.
     */
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String TRANSLATION_Z = "translationZ";

    public static final String ROTATION = "rotation";
    public static final String ROTATION_X = "rotationX";
    public static final String ROTATION_Y = "rotationY";

    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";

    public static final String ALPHA = "alpha";

    public static final String AXIS_X = "X";
    public static final String AXIS_Y = "Y";

    /**
     * Source-only marker annotations on the direction parameters; they have no elements and are
     * dropped at compile time, so they restrict nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OpenMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface CloseMode {
    }

    /**
     * fade and the slides compare only against DIRECTION_IN, so any other int, not just
     * DIRECTION_OUT, plays the outgoing variant.
     */
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;

    /**
     * Shared with the builder that created this helper; later calls on that builder keep changing
     * this same set.
     */
    private AnimatorSet animatorSet;

    /**
     * Posting defers the work to the UI thread after pending layout. Alpha runs 0 to 1 for
     * DIRECTION_IN and 1 to 0 otherwise, over 400 ms with the default interpolator; the callback
     * gets the builder unstarted.
     */
    public static void fade(final View view, @OpenMode @CloseMode final int direction,
                            @NonNull final OnAnimatorReady onAnimatorReady) {
        view.post(new Runnable() {
            @Override
            public void run() {
                float fromAlpha = direction == DIRECTION_IN ? 0f : 1f;
                float toAlpha = direction == DIRECTION_IN ? 1f : 0f;
                AnimatorBuilder builder = new AnimatorBuilder(view, AnimatorHelper.ALPHA, 400L
                    , null, null, fromAlpha, toAlpha);
                onAnimatorReady.onReady(builder);
            }
        });
    }

    public static void slideVertical(final View view, @OpenMode @CloseMode final int direction,
                                     @NonNull final OnAnimatorReady onAnimatorReady) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The window position includes any current translation. With DIRECTION_IN and a
                // top of 300, translationY runs from 300 to 0, so the view is pushed 300 px down
                // and slides back to its laid-out spot; otherwise it runs 0 to 300. The ints widen
                // to the float varargs.
                int[] out = new int[2];
                view.getLocationInWindow(out);
                int finalA = direction == DIRECTION_IN ? out[1] : 0;
                int finalB = direction == DIRECTION_IN ? 0 : out[1];
                AnimatorBuilder builder = new AnimatorBuilder(view, AnimatorHelper.TRANSLATION_Y
                    , 400L, null, null, finalA, finalB);
                onAnimatorReady.onReady(builder);
            }
        });
    }

    public static void slideHorizontal(final View view, @OpenMode @CloseMode final int direction,
                                       @NonNull final OnAnimatorReady onAnimatorReady) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // Same scheme as slideVertical, using the window x coordinate and translationX.
                int[] out = new int[2];
                view.getLocationInWindow(out);
                int finalA = direction == DIRECTION_IN ? out[0] : 0;
                int finalB = direction == DIRECTION_IN ? 0 : out[0];
                AnimatorBuilder builder = new AnimatorBuilder(view, AnimatorHelper.TRANSLATION_X
                    , 400L, null, null, finalA, finalB);
                onAnimatorReady.onReady(builder);
            }
        });
    }

    /**
     * The four values are translation offsets, not absolute positions. FloatEvaluator interpolates
     * them linearly between start and end, and both axes run together for 600 ms.
     */
    public static AnimatorBuilder translate(View view, float startX, float startY, float endX, float endY
            , @Nullable Animator.AnimatorListener listener){
        ObjectAnimator mTransX = ObjectAnimator.ofObject(view, AnimatorHelper.TRANSLATION_X
                , new FloatEvaluator(), startX, endX);
        ObjectAnimator mTransY = ObjectAnimator.ofObject(view, AnimatorHelper.TRANSLATION_Y
                , new FloatEvaluator(), startY, endY);

        // The X animator becomes the set's anchor and gets no listener of its own.
        AnimatorBuilder builder = new AnimatorBuilder(mTransX, 600, new LinearInterpolator(), null);
        // Only the Y animator carries the listener. Both axes share the same duration and
        // interpolator, so its start and end events stand for the whole move.
        return builder.withOptions(mTransY, 600, new LinearInterpolator(), listener);
    }

    public static AnimatorBuilder flyImageResource(final ViewGroup parent, @DrawableRes int imgRes, View fromView,
                                                   View toView, @Nullable Animator.AnimatorListener listener) {
        // A fresh ImageView showing the drawable is what flies; it is attached to parent only
        // while the animation runs.
        ImageView viewToAim = new ImageView(parent.getContext());
        viewToAim.setImageResource(imgRes);
        return flyImageView(parent, viewToAim, fromView, toView, listener);
    }

    public static AnimatorBuilder flyView(final ViewGroup parent, View v, View fromView,
                                          View toView, @Nullable Animator.AnimatorListener listener){
        ImageView viewToAim = new ImageView(parent.getContext());
        // Snapshots v through its drawing cache. The previous cache flag is restored afterwards,
        // and Bitmap.createBitmap makes a copy so the image outlives the cache. If getDrawingCache
        // returns null, the flying view simply has no image.
        boolean wasCacheEnabled = v.isDrawingCacheEnabled();
        v.setDrawingCacheEnabled(true);
        Bitmap cache = v.getDrawingCache();
        viewToAim.setImageBitmap(cache == null ? null : Bitmap.createBitmap(cache));
        if (!wasCacheEnabled) {
            v.setDrawingCacheEnabled(false);
        }
        return flyImageView(parent, viewToAim, fromView, toView, listener);
    }

    private static AnimatorBuilder flyImageView(final ViewGroup parent, final ImageView viewToAim,
                       View fromView, View toView, @Nullable final Animator.AnimatorListener listener) {
        // Start is fromView's top-left in window coordinates and end is toView's centre. These are
        // applied as translations of the image relative to where parent lays it out.
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];

        fromView.getLocationInWindow(startLocation);
        toView.getLocationInWindow(endLocation);
        // Example: toView at window (100, 200) sized 40x20 gives end (100 + 20, 200 + 10) = (120,
        // 210); halves are computed in float, then truncated.
        endLocation[0] = (int) (endLocation[0] + toView.getWidth() / 2f);
        endLocation[1] = (int) (endLocation[1] + toView.getHeight() / 2f);

        return AnimatorHelper.translate(viewToAim, startLocation[0], startLocation[1], endLocation[0]
                , endLocation[1], new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The image is added only when the set actually starts, so it is not shown
                        // before playing. It is removed again on end or cancel, and the caller's
                        // listener is forwarded after this bookkeeping.
                        parent.addView(viewToAim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if(listener != null) listener.onAnimationStart(animation);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dropping the bitmap after removal releases the snapshot copy made in
                        // flyView.
                        parent.removeView(viewToAim);
                        viewToAim.setDrawingCacheEnabled(false);
                        viewToAim.setImageBitmap(null);
                        if(listener != null) listener.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        parent.removeView(viewToAim);
                        viewToAim.setDrawingCacheEnabled(false);
                        viewToAim.setImageBitmap(null);
                        if(listener != null) listener.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if(listener != null) listener.onAnimationRepeat(animation);
                    }
                });
    }

    /**
     * scaleX is the anchor and scaleY plays with it, both 400 ms with a bounce interpolator over
     * the same AnimatorValues array. The listener sits only on scaleX.
     */
    public static AnimatorBuilder bounceScale(View view, @Nullable Animator.AnimatorListener listener) {
        float[] scaleValues = AnimatorValues.SCALE_VALUES;
        AnimatorBuilder scaleX = new AnimatorBuilder(view, AnimatorHelper.SCALE_X, 400L
                , new BounceInterpolator(), listener, scaleValues);
        AnimatorBuilder scaleY = scaleX.withProperty(view, AnimatorHelper.SCALE_Y, 400L
                , new BounceInterpolator(), null, scaleValues);
        return scaleY;
    }

    /**
     * translationX is the anchor; the listener is attached only to it, and both scale animations
     * start together with it.
     */
    public static AnimatorBuilder bounceTranslateScale(View view, @Nullable Animator.AnimatorListener listener) {
        float[] translationValues = AnimatorValues.TRANSLATION_VALUES;
        float[] scaleValues = AnimatorValues.SCALE_VALUES;
        //translationX
        AnimatorBuilder translationX = new AnimatorBuilder(view, AnimatorHelper.TRANSLATION_X
                , 400L, new BounceInterpolator(), listener, translationValues);
        //和translation同时执行的scale
        AnimatorBuilder scaleX = translationX.withProperty(view, AnimatorHelper.SCALE_X, 400L
                , new BounceInterpolator(), null, scaleValues);
        AnimatorBuilder scaleY = scaleX.withProperty(view, AnimatorHelper.SCALE_Y, 400L
                , new BounceInterpolator(), null, scaleValues);
        return scaleY;
    }

    /**
     * Only reachable through AnimatorBuilder.build().
     */
    private AnimatorHelper(AnimatorBuilder builder) {
        animatorSet = builder.set;
    }

    /**
     * All instance methods delegate straight to the shared set.
     */
    public void cancel() {
        animatorSet.cancel();
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    public void removeAllListeners() {
        animatorSet.removeAllListeners();
    }

    public void removeListener(Animator.AnimatorListener listener) {
        animatorSet.removeListener(listener);
    }

    public void start() {
        animatorSet.start();
    }

    public interface OnAnimatorReady {
        void onReady(AnimatorBuilder builder);
    }

    /**
     * Each builder owns exactly one AnimatorSet. builder is the AnimatorSet.Builder from
     * play(firstAnim), so every with, before and after is relative to that first animation, not to
     * the one added last. For example, before(b) then before(c) makes both b and c start when the
     * anchor ends, rather than chaining c after b.
     */
    public static class AnimatorBuilder {

        private AnimatorSet set;
        private AnimatorSet.Builder builder;

        /**
         * A duration of 0 with a null interpolator and listener leaves the animator's own defaults
         * in place.
         */
        public AnimatorBuilder(View view, String property, float... values) {
            this(view, property, 0L, null, null, values);
        }

        public AnimatorBuilder(Animator firstAnim) {
            this(firstAnim, 0L, null, null);
        }

        public AnimatorBuilder(View view, String property, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener, float... values) {
            this(ObjectAnimator.ofFloat(view, property, values), duration, interpolator, listener);
        }

        /**
         * Applies duration, interpolator and listener to the first animation.
         */
        public AnimatorBuilder(Animator firstAnim, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener) {
            // The set must exist and the options must already be applied before play() registers
            // the anchor, because builder is derived from that play() call.
            set = new AnimatorSet();
            applyOptions(firstAnim, duration, interpolator, listener);
            builder = set.play(firstAnim);
        }

        private void applyOptions(Animator anim, long duration, @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener) {
            // Zero or negative durations are ignored rather than applied, so the animator's
            // default duration stays.
            if (duration > 0) {
                anim.setDuration(duration);
            }

            if (interpolator != null) {
                anim.setInterpolator(interpolator);
            }

            if (listener != null) {
                anim.addListener(listener);
            }
        }

        /**
         * Added on the set, so it fires for the group as a whole, separately from the
         * per-animation listeners given through applyOptions; null is ignored.
         */
        public AnimatorBuilder addListener(Animator.AnimatorListener listener) {
            if(listener != null) {
                set.addListener(listener);
            }
            return this;
        }

        public AnimatorBuilder delay(long duration) {
            // Inserts a wait of this length before the anchor animation starts.
            builder.after(duration);
            return this;
        }

        /**
         * Sets set duration.
         */
        public AnimatorBuilder setDuration(long duration) {
            // An AnimatorSet duration is pushed onto every child, overriding durations given
            // through applyOptions.
            set.setDuration(duration);
            return this;
        }

        public AnimatorBuilder after(Animator anim) {
            return afterWithOptions(anim, 0L, null, null);
        }

        public AnimatorBuilder afterWithOptions(Animator anim, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener) {
            applyOptions(anim, duration, interpolator, listener);
            // AnimatorSet semantics: the anchor starts when anim ends, so anim plays first.
            builder.after(anim);
            return this;
        }

        public AnimatorBuilder animateProperty(View view, String property, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener, float... values) {
            // Through afterWithOptions, the new property animation runs before the anchor, which
            // waits for it to end.
            return afterWithOptions(ObjectAnimator.ofFloat(view, property, values)
                , duration, interpolator, listener);
        }

        public AnimatorBuilder animate(View view, String property, float... values) {
            return animateProperty(view, property, 0, null, null, values);
        }

        public AnimatorBuilder before(Animator anim) {
            return beforeWithOptions(anim, 0L, null, null);
        }

        public AnimatorBuilder beforeWithOptions(Animator anim, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener) {
            applyOptions(anim, duration, interpolator, listener);
            // anim starts when the anchor ends.
            builder.before(anim);
            return this;
        }

        public AnimatorBuilder beforeProperty(View view, String property, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener, float... values) {
            return beforeWithOptions(ObjectAnimator.ofFloat(view, property, values)
                , duration, interpolator, listener);
        }

        public AnimatorBuilder beforeAnimate(View view, String property, float... values) {
            return beforeProperty(view, property, 0L, null, null, values);
        }

        public AnimatorHelper build() {
            return new AnimatorHelper(this);
        }

        /**
         * Applies to every child animation of the set; null is ignored and leaves child
         * interpolators as they are.
         */
        public AnimatorBuilder setInterpolator(TimeInterpolator interpolator) {
            if (interpolator != null) {
                set.setInterpolator(interpolator);
            }

            return this;
        }

        public AnimatorBuilder with(Animator anim) {
            return withOptions(anim, 0L, null, null);
        }

        public AnimatorBuilder withOptions(Animator anim, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener) {
            applyOptions(anim, duration, interpolator, listener);
            // anim starts at the same moment as the anchor.
            builder.with(anim);
            return this;
        }

        public AnimatorBuilder withProperty(View view, String property, long duration
            , @Nullable TimeInterpolator interpolator
            , @Nullable Animator.AnimatorListener listener, float... values) {
            return withOptions(ObjectAnimator.ofFloat(view, property, values)
                , duration, interpolator, listener);
        }

        public AnimatorBuilder withAnimate(View view, String property, float... values) {
            return withProperty(view, property, 0L, null, null, values);
        }

    }

}
