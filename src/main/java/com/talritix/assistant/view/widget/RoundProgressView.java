/*
 * Draws a rounded-cap arc gauge whose length follows progress out of maxProgress, set either
 * directly or by a ValueAnimator counting up from zero. The arc starts at 165 degrees and sweeps
 * at most 210 degrees for a full value, inset from the view's edge by the radius attribute plus
 * half the stroke. Nothing is drawn while progress is 0 or below.
 */
package com.talritix.assistant.view.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.talritix.assistant.R;

public class RoundProgressView extends View {

    /**真实总进度100*/
    private int progress = 0;
    /**
     * Divisor for the sweep; no setter changes it, so progress values act as percentages.
     */
    private int maxProgress = 100;

    /**已经设置的线宽*/
    private int strokeWidth;
    /**实际测量的宽*/
    private int measuredWidth;
    /**实际测量的高*/
    private int measuredHeight;
    /**圆弧到控件边缘的间距*/
    private int radius;

    /**
     * All three stops hold one colour, so the sweep gradient paints the arc a single colour.
     */
    private int[] gradientColors = {0xFFFFC700, 0xFFFFC700, 0xFFFFC700};
    private float[] gradientPositions = {0.5f, 0.75f, 1f};
    private Paint paint = new Paint();
    private ValueAnimator animator;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    private int dpToPx(int dimen) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero, e.g. 15 dp at density 2.0 gives 30.5, truncated to 30.
        return (int) (dimen * scale + (dimen >= 0 ? 0.5f : -0.5f));
    }

    @TargetApi(19)
    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    @TargetApi(19)
    public void resumeAnimation() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2;
        // E.g. a 200 px wide view with the default 18 px stroke and 26 px inset gives 100 - 9 - 26
        // = 65 px, keeping the whole stroke inside the bounds.
        int relRadius = getWidth() / 2 - strokeWidth / 2 - radius;

        //用于定义的圆弧的形状和大小的界限,(先转化为float)
        RectF rectF = new RectF(centre - relRadius, centre - relRadius, centre + relRadius, centre + relRadius);

        if (progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Float division, e.g. 50 of 100 gives 0.5 and a 105 degree sweep.
            float process = (float) progress / maxProgress;

            paint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, gradientColors, gradientPositions));
            canvas.rotate(0, getWidth() / 2, getHeight() / 2);
            //rectF,startAngle，sweepAngle，useCenter,paint  useCenter是否连接到圆心
            canvas.drawArc(rectF, 165f, process * 210, false, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //宽
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST){//在xml里设置的宽高
            // An UNSPECIFIED width gives 0, so the view only has width when its parent supplies
            // one.
            this.measuredWidth = widthSize;
        } else { // MeasureSpec.UNSPECIFIED
            measuredWidth = dpToPx(0);// dp
        }

        //高
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {// wrap_content
            // A wrap_content or unconstrained height becomes a fixed 15 dp strip.
            measuredHeight = dpToPx(15);
        } else {// MeasureSpec.EXACTLY match_parent 或者直接 200 写死
            measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 设置进度，刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public void setProgress(int progress) {

        // Cancelling first keeps a running animation from overwriting the value set here on its
        // next frame.
        if (animator != null) {
            animator.cancel();
        }
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 以动画方式从0开始设置进度
     */
    public void setProgressWithAnim(int progress) {

        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, progress);
        // 10 ms per unit, e.g. 80 gives 800 ms; abs keeps a negative target from producing a
        // negative duration, which ValueAnimator rejects.
        animator.setDuration(Math.abs(progress * 10));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RoundProgressView.this.progress = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
        progress = a.getInteger(R.styleable.RoundProgressView_progress ,0);
        // The defaults are raw pixels, not dp, because getDimensionPixelSize returns its default
        // value unconverted.
        radius = a.getDimensionPixelSize(R.styleable.RoundProgressView_radius, 26);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundProgressView_strokeWidth, 18);

        // Recycling returns the TypedArray to its pool, so no attribute can be read after this.
        a.recycle();
    }
}
