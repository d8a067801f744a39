/*
 * Renders PieChartData as a custom View and maps taps to slices. Slices start at the top and run
 * clockwise, each taking its non-negative value's share of the total. onDraw, drawLabels and
 * onTouchEvent each recompute this split separately, so they must stay in step if it changes.
 * computeOval sizes the pie from the view, padding and label room, and is called both when drawing
 * and when handling a tap. startDataAnimation moves every slice's value toward its target and
 * redraws on each frame.
 */
package talritix.mchart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import chart.listener.ZoomListener;
import talritix.mchart.model.PieChartData;
import talritix.mchart.model.SliceValue;

/**
 * Draws PieChartData on a Canvas: one arc per slice in proportion to its value, an optional centre
 * circle, and the slices' labels inside or outside the pie. A tap on a slice selects it and tells
 * the listener (onZoomed(sliceIndex, slice)); a tap elsewhere clears it (onReset).
 */
public class PieChart extends View {

    /**
     * Canvas angles grow clockwise from 3 o'clock, so -90 puts the first slice's start at the top.
     */
    private static final float START_ANGLE = -90f;
    private PieChartData data = new PieChartData(null);
    private ZoomListener listener;
    private boolean valueSelectionEnabled = false;
    /**
     * Fraction of the available radius that is used, clamped to 0..1 by its setter.
     */
    private float circleFillRatio = 1f;
    /**
     * -1 means nothing is selected. It is reset with new data because the index refers to the old
     * slice list.
     */
    private int selectedIndex = -1;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null, 0);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setPieChartData(PieChartData data) {
        this.data = data == null ? new PieChartData(null) : data;
        selectedIndex = -1;
        invalidate();
    }

    public PieChartData getPieChartData() {
        return data;
    }

    public void setCircleFillRatio(float ratio) {
        this.circleFillRatio = Math.max(0f, Math.min(ratio, 1f));
        invalidate();
    }

    public void setValueSelectionEnabled(boolean enabled) {
        this.valueSelectionEnabled = enabled;
    }

    public void setOnValueTouchListener(ZoomListener listener) {
        this.listener = listener;
    }

    /**
     * Moves every slice from its value to the target set on it.
     */
    public void startDataAnimation() {
        // Over 500 ms, each frame passes the animated fraction 0..1 to every slice. At fraction 1,
        // update fixes each value at its target.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            for (SliceValue value : data.getValues()) {
                value.update(a.getAnimatedFraction());
            }
            invalidate();
        });
        animator.start();
    }

    /**
     * Negative values count as zero, here and in every angle computation, so such a slice gets no
     * arc at all.
     */
    private float total() {
        float sum = 0;
        for (SliceValue value : data.getValues()) {
            sum += Math.max(value.getValue(), 0);
        }
        return sum;
    }

    private void computeOval() {
        // Outside labels reserve 48 dp on each side. The radius is half the smaller remaining side
        // times circleFillRatio; for example, 400x300 px with no padding, no outside labels and
        // ratio 1 gives 150.
        float labelSpace = data.hasLabelsOutside() ? 48 * density : 0;
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * labelSpace;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * labelSpace;
        float radius = Math.max(Math.min(w, h), 0) / 2f * circleFillRatio;
        // The centre is the middle of the padded area, independent of the label room.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeOval();
        float total = total();
        List<SliceValue> values = data.getValues();
        float angle = START_ANGLE;
        for (int i = 0; i < values.size(); i++) {
            SliceValue value = values.get(i);
            // Sweep is the slice's share of 360 degrees; for example, values 1 and 3 give 90 and
            // 270. With a zero total, a lone slice still fills the circle and any others get no
            // arc.
            float sweep = total > 0 ? Math.max(value.getValue(), 0) / total * 360f : (values.size() == 1 ? 360f : 0f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(value.getColor());
            RectF arc = new RectF(oval);
            if (i == selectedIndex) {
                // The selected slice is drawn on an oval 4 dp larger on each side.
                arc.inset(-4 * density, -4 * density);
            }
            canvas.drawArc(arc, angle, sweep, true, paint);
            angle += sweep;
        }
        if (data.hasCenterCircle()) {
            paint.setColor(Color.WHITE);
            // The disc covers 60% of the radius, leaving a ring. Labels are drawn after it, so
            // they stay on top.
            canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2f * 0.6f, paint);
        }
        if (data.hasLabels() || data.hasLabelsOnlyForSelected()) {
            drawLabels(canvas, values, total);
        }
    }

    private void drawLabels(Canvas canvas, List<SliceValue> values, float total) {
        paint.setTextSize(data.getValueLabelTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = START_ANGLE;
        float radius = oval.width() / 2f;
        for (int i = 0; i < values.size(); i++) {
            SliceValue value = values.get(i);
            // Recomputes the same sweeps as onDraw to find each slice's middle angle. Here a zero
            // total gives every slice a zero sweep, so no label is drawn.
            float sweep = total > 0 ? Math.max(value.getValue(), 0) / total * 360f : 0f;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            // With hasLabelsOnlyForSelected set, only the selected slice shows a label; otherwise
            // hasLabels shows all of them. The text falls back to the value label when no label is
            // set.
            boolean show = data.hasLabels() && !data.hasLabelsOnlyForSelected() || i == selectedIndex;
            String label = value.getLabel() != null ? value.getLabel() : value.getValueLabel();
            if (!show || sweep <= 0 || label == null) {
                continue;
            }
            // Outside labels sit 16 dp past the rim. Inside ones sit at 0.6 of the radius, or at
            // 0.8 with a centre circle.
            float r = data.hasLabelsOutside() ? radius + 16 * density : radius * (data.hasCenterCircle() ? 0.8f : 0.6f);
            float x = oval.centerX() + (float) Math.cos(middle) * r;
            float y = oval.centerY() + (float) Math.sin(middle) * r;
            if (data.hasLabelLines() && data.hasLabelsOutside()) {
                paint.setColor(value.getColor());
                paint.setStrokeWidth(1 * density);
                canvas.drawLine(oval.centerX() + (float) Math.cos(middle) * radius, oval.centerY() + (float) Math.sin(middle) * radius, x, y, paint);
            }
            if (data.isValueLabelBackgroundEnabled()) {
                float half = paint.measureText(label) / 2f + 4 * density;
                paint.setColor(value.getColor());
                // The box spans the text width plus 4 dp on each side, and runs from one text
                // height above the baseline to 4 dp below it.
                canvas.drawRect(x - half, y - paint.getTextSize(), x + half, y + 4 * density, paint);
            }
            paint.setColor(data.hasLabelsOutside() && !data.isValueLabelBackgroundEnabled() ? value.getColor() : data.getValueLabelsTextColor());
            canvas.drawText(label, x, y, paint);
            // The secondary label goes one text height lower, in the same colour and without its
            // own background box.
            if (value.getSecondaryLabel() != null) {
                canvas.drawText(value.getSecondaryLabel(), x, y + paint.getTextSize(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view must claim ACTION_DOWN to receive the matching ACTION_UP, which is where the tap
        // is handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || !valueSelectionEnabled) {
            return super.onTouchEvent(event);
        }
        // Recomputed so the hit test uses the current size, even if it changed since the last
        // draw.
        computeOval();
        float dx = event.getX() - oval.centerX(), dy = event.getY() - oval.centerY();
        int hit = -1;
        if (Math.hypot(dx, dy) <= oval.width() / 2f) {
            // atan2 puts 0 at 3 o'clock. Subtracting START_ANGLE and wrapping into 0..360 measures
            // the touch angle clockwise from the top, as the slices are drawn. A touch straight
            // left gives 180 + 90 = 270.
            float touch = (float) Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE;
            touch = (touch % 360f + 360f) % 360f;
            float total = total(), angle = 0;
            // Walks the running total of sweeps and picks the first slice whose end passes the
            // touch angle. A zero total skips the loop and leaves no hit.
            for (int i = 0; i < data.getValues().size() && total > 0; i++) {
                angle += Math.max(data.getValues().get(i).getValue(), 0) / total * 360f;
                if (touch < angle) {
                    hit = i;
                    break;
                }
            }
        }
        // A tap on a slice selects it, while a tap outside the circle clears the selection and
        // calls onReset.
        selectedIndex = hit;
        if (listener != null) {
            if (hit >= 0) {
                listener.onZoomed(hit, data.getValues().get(hit));
            } else {
                listener.onReset();
            }
        }
        invalidate();
        return true;
    }
}
