/*
 * Draws a ring with a progress arc, or a filled wedge, sized by progress divided by max. Colors,
 * ring width, max and style come from XML attributes when an AttributeSet is given, and the
 * setters change them afterwards. Progress and max are guarded by the view's lock. setProgress
 * requests a redraw through postInvalidate, so it may be called from a non-UI thread; the other
 * setters take effect at the next draw.
 */
package com.talritix.library.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talritix.assistant.R;

public class CircularProgressView extends View {
    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int circularColor;

    /**
     * 圆环进度的颜色
     */
    private int circularProgressColor;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max = 100;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 圆环绘制的样式
     */
    private int style;

    /**
     * 圆环绘制的样式:空心圆环
     */
    public static final int STYLE_STROKE = 0;

    /**
     * 圆环绘制的样式:实心圆环
     */
    public static final int STYLE_FILLED = 1;

    /**
     * The defaults are the two color resources, a ring width of 8 px, max 100 and stroke style;
     * the array is recycled once every value has been read.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        circularColor = typedArray.getColor(R.styleable.CircularProgressView_circularColor, getResources().getColor(R.color.circular_color));

        circularProgressColor = typedArray.getColor(R.styleable.CircularProgressView_circularProgressColor, getResources().getColor(R.color.circular_progress_color));

        roundWidth = typedArray.getDimension(R.styleable.CircularProgressView_roundWidth, 8);

        max = typedArray.getInteger(R.styleable.CircularProgressView_max, 100);

        style = typedArray.getInt(R.styleable.CircularProgressView_style, STYLE_STROKE);

        typedArray.recycle();
    }

    public int getCircularColor() {
        return circularColor;
    }

    public int getCircularProgressColor() {
        return circularProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centreX = getWidth() / 2; // 获取圆心的x坐标
        int centreY = getWidth() / 2;
        // The radius is inset by half the stroke so the ring stays inside the view: a width of 100
        // with roundWidth 8 gives centre 50 and radius 46, so the stroke covers 42 to 50.
        int radius = (int) (centreX - roundWidth / 2); // 半径 - 圆环宽度的一半
        paint.setColor(circularColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿

        // The full track ring is drawn first in circularColor, then the same Paint is recolored
        // for the arc, so the arc always lies on top of the track.
        canvas.drawCircle(centreX, centreY, radius, paint); // 画出圆环
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(circularProgressColor); // 设置进度的颜色
        RectF oval = new RectF(centreX - radius, centreX - radius, centreX + radius, centreX + radius);

        // The sweep starts at -90 degrees (twelve o'clock) and runs clockwise, using integer math:
        // progress 25 of 100 gives 360 * 25 / 100 = 90 degrees. A style value other than the two
        // constants draws only the track.
        switch (style) {
            case STYLE_STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                if (max != 0)
                    canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case STYLE_FILLED: {
                // The filled style closes the arc through the centre, forming a pie wedge; nothing
                // is drawn while progress is 0.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, -90, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
            }
        }
    }

    public void setCircularColor(int circularColor) {
        this.circularColor = circularColor;
    }

    public void setCircularProgressColor(int circularProgressColor) {
        this.circularProgressColor = circularProgressColor;
    }

    /**
     * 设置进度的最大值 需要同步
     */
    public synchronized void setMax(int max) {
        // Negative values are ignored, and the current progress is neither clamped nor redrawn
        // here.
        if (max >= 0)
            this.max = max;
    }

    /**
     * 设置进度 需要同步
     */
    public synchronized void setProgress(int progress) {
        // Negative progress is ignored and values above max are clamped, so with max 100 a call
        // with 150 stores 100.
        if (progress >= 0) {
            if (progress > max)
                progress = max;

            if (progress <= max) {
                this.progress = progress;
                postInvalidate();
            }
        }
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * Without attributes the colors stay 0 (transparent), the ring width stays 0, max stays 100
     * and the style is STROKE.
     */
    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    @TargetApi(21)
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(attrs);
    }
}
