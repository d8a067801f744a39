/*
 * Renders a LineChartData as a custom View and turns touches into selection, zoom and pan. Each
 * onDraw recomputes the data bounds and the content rectangle before drawing anything. rawX and
 * rawY then map data values into that rectangle using the shared zoom and pan state, so drawing
 * and hit-testing both depend on that order. Gestures only change zoom, pan, panY or the selection
 * and then invalidate. A tap goes through touchAt, which picks the nearest point within 24 dp and
 * hands it to selectValue, the same path a programmatic selection takes.
 */
package talritix.mchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.List;

import chart.listener.ScrollListener;
import talritix.mchart.gesture.ZoomType;
import talritix.mchart.model.Axis;
import talritix.mchart.model.AxisValue;
import talritix.mchart.model.Line;
import talritix.mchart.model.LineChartData;
import talritix.mchart.model.PointValue;
import talritix.mchart.model.SelectedValue;
import talritix.mchart.model.ValueShape;

/**
 * Draws LineChartData on a Canvas: grid and labels of the left and bottom axes, each line (straight
 * or cubic, optionally filled down to the base value), its points and labels. A tap selects the
 * nearest point and tells the listener (onScrolled(lineIndex, pointIndex, value)); a tap away from
 * every point clears the selection (onReset). With zoom enabled, pinch zooms and a drag pans.
 */
public class LineChart extends View {

    /**
     * Never null, because setLineChartData swaps null for an empty data object; drawing therefore
     * needs no null checks on data.
     */
    private LineChartData data = new LineChartData(null);
    private ScrollListener listener;
    private boolean valueSelectionEnabled = false;
    private boolean zoomEnabled = true;
    private ZoomType zoomType = ZoomType.HORIZONTAL_AND_VERTICAL;
    /**
     * Line index and point index into data. It is cleared whenever data is replaced, so it cannot
     * point past the new lists.
     */
    private SelectedValue selected = null;
    /**
     * Kept in 1..20 by the pinch handler; 1 means the whole data range fits the content rectangle.
     */
    private float zoom = 1f;
    /**
     * Horizontal and vertical offsets in pixels into the zoomed content, kept by clampPan within
     * 0..size*(zoom-1).
     */
    private float pan = 0f;
    private float panY = 0f;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    /**
     * Recomputed in onDraw and forced to a span of at least one unit, so the divisions in rawX and
     * rawY have a non-zero denominator once a frame has been drawn.
     */
    private float minX, maxX, minY, maxY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public LineChart(Context context) {
        this(context, null, 0);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled) {
                    return false;
                }
                // Multiplies zoom by the pinch factor and clamps it to 1..20; for example, zoom 3
                // with factor 10 gives 20, not 30. clampPan then pulls pan back inside the new,
                // possibly smaller, range.
                zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 20f));
                clampPan();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector only delivers the later scroll and tap events of a gesture if
                // the down event is claimed.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning only applies once zoomed in. At zoom 1 the scroll is left unhandled.
                if (!zoomEnabled || zoom <= 1f) {
                    return false;
                }
                // GestureDetector's distances are the last position minus the current one. A left
                // drag raises pan, so the content slides left with the finger. panY grows on a
                // downward drag because rawY adds it, so the content moves down with the finger.
                pan += dx;
                panY -= dy;
                clampPan();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // touchAt ignores the tap unless value selection is enabled.
                touchAt(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Clears the selection and resets zoom and pan, because the old indices and offsets refer to
     * the previous lines and bounds.
     */
    public void setLineChartData(LineChartData data) {
        this.data = data == null ? new LineChartData(null) : data;
        selected = null;
        zoom = 1f;
        pan = 0f;
        panY = 0f;
        invalidate();
    }

    public LineChartData getLineChartData() {
        return data;
    }

    public void setOnValueTouchListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        this.valueSelectionEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void setZoomType(ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    public SelectedValue getSelectedValue() {
        return selected;
    }

    /**
     * Selects a point (line index, point index) and tells the listener, as a tap on it would.
     */
    public void selectValue(SelectedValue value) {
        // An index pair outside the current lines or points resolves to null. That clears the
        // selection and calls onReset instead of onScrolled.
        PointValue point = pointOf(value);
        selected = point == null ? null : value;
        if (listener != null) {
            if (point != null) {
                listener.onScrolled(value.getFirstIndex(), value.getSecondIndex(), point);
            } else {
                listener.onReset();
            }
        }
        invalidate();
    }

    /**
     * Returns null for a null selection or when either index is out of range, so callers need no
     * bounds checks of their own.
     */
    private PointValue pointOf(SelectedValue value) {
        if (value == null || value.getFirstIndex() < 0 || value.getFirstIndex() >= data.getLines().size()) {
            return null;
        }
        List<PointValue> points = data.getLines().get(value.getFirstIndex()).getValues();
        return value.getSecondIndex() >= 0 && value.getSecondIndex() < points.size() ? points.get(value.getSecondIndex()) : null;
    }

    /**
     * Starting min at MAX_VALUE and max at -MAX_VALUE lets the first point set both. With no
     * points, min stays above max, which is caught below.
     */
    private void computeBounds() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                minX = Math.min(minX, p.getX());
                maxX = Math.max(maxX, p.getX());
                minY = Math.min(minY, p.getY());
                maxY = Math.max(maxY, p.getY());
            }
        }
        Axis y = data.getAxisYLeft();
        if (y != null && !y.isAutoGenerated()) {
            for (AxisValue v : y.getValues()) {
                minY = Math.min(minY, v.getValue());
                maxY = Math.max(maxY, v.getValue());
            }
        }
        // No points at all: fall back to a 0..1 range.
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        if (minY > maxY) {
            minY = 0;
            maxY = 1;
        }
        // A single point, or all-equal values, gives a zero span. Widening it by one keeps rawX
        // and rawY finite; for example, all x = 5 gives 5..6.
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
    }

    private void computeContent() {
        // labelSpace is 12 dp times the user's font scale. The left margin takes four of them for
        // outside Y labels. The bottom takes two, or four with tilted X labels. With density 2 and
        // font scale 1, labelSpace is 24 px and an outside Y axis leaves 96 px.
        float labelSpace = 12 * density * (getResources().getConfiguration().fontScale);
        Axis y = data.getAxisYLeft();
        Axis x = data.getAxisXBottom();
        float left = getPaddingLeft() + (y != null && !y.isInside() ? labelSpace * 4 : labelSpace);
        float bottom = getHeight() - getPaddingBottom() - (x != null ? labelSpace * (x.hasTiltedLabels() ? 4 : 2) : labelSpace);
        // The bottom is kept at least one pixel below the top, so content.height() stays positive
        // on very short views.
        content.set(left, getPaddingTop() + labelSpace * 2, getWidth() - getPaddingRight() - labelSpace, Math.max(bottom, getPaddingTop() + labelSpace * 2 + 1));
    }

    /**
     * Limits pans to the extra size zoom adds. At zoom 3 and a 300 px width, pan runs 0..600, so
     * the scaled content's right edge can reach content.right but not pass it.
     */
    private void clampPan() {
        float max = content.width() * (zoom - 1f);
        pan = Math.max(0f, Math.min(pan, max));
        float maxY = content.height() * (zoom - 1f);
        panY = Math.max(0f, Math.min(panY, maxY));
    }

    private boolean zoomsY() {
        return zoomType != ZoomType.HORIZONTAL;
    }

    private boolean zoomsX() {
        return zoomType != ZoomType.VERTICAL;
    }

    /**
     * Takes x's fraction of minX..maxX, multiplies it by the zoomed width and subtracts pan. With
     * minX 0, maxX 10, width 200, zoom 2 and pan 100, x 5 lands at left + 0.5*400 - 100 = left +
     * 100.
     */
    float rawX(float x) {
        float scale = zoomsX() ? zoom : 1f;
        return content.left + (x - minX) / (maxX - minX) * content.width() * scale - (zoomsX() ? pan : 0f);
    }

    /**
     * Works like rawX, but counts upwards from content.bottom and adds panY. Zoom and panY apply
     * here for the VERTICAL and HORIZONTAL_AND_VERTICAL zoom types.
     */
    float rawY(float y) {
        float scale = zoomsY() ? zoom : 1f;
        return content.bottom - (y - minY) / (maxY - minY) * content.height() * scale + (zoomsY() ? panY : 0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds and content must be ready before clampPan and all drawing, since each uses
        // minX..maxY and content; new data or a resize is picked up on the next frame.
        computeBounds();
        computeContent();
        clampPan();
        drawYAxis(canvas, data.getAxisYLeft());
        drawXAxis(canvas, data.getAxisXBottom());
        canvas.save();
        // Clips lines and points to the content width plus 8 dp on each side. Zoomed or panned
        // data then stays out of the Y labels, while points on the edge still show whole.
        canvas.clipRect(content.left - 8 * density, 0, content.right + 8 * density, getHeight());
        for (int i = 0; i < data.getLines().size(); i++) {
            drawLine(canvas, i, data.getLines().get(i));
        }
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, Axis axis) {
        if (axis == null) {
            return;
        }
        paint.setTextSize(12 * density);
        paint.setTextAlign(axis.isInside() ? Paint.Align.LEFT : Paint.Align.RIGHT);
        List<AxisValue> values = axis.getValues();
        if (axis.isAutoGenerated() || values.isEmpty()) {
            values = Axis.generateAxisFromRange(minY, maxY, (maxY - minY) / 4f).getValues();
        }
        for (AxisValue v : values) {
            float y = rawY(v.getValue());
            // Skips values panned out of the content area, with one pixel of tolerance for
            // rounding.
            if (y < content.top - 1 || y > content.bottom + 1) {
                continue;
            }
            if (axis.hasLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            // Inside labels start just right of the content's left edge and outside ones end 4 dp
            // left of it, matching the text alignment set above.
            float x = axis.isInside() ? content.left + 2 * density : content.left - 4 * density;
            canvas.drawText(v.getLabel() == null ? "" : v.getLabel(), x, y - 2 * density, paint);
        }
        if (axis.hasSeparationLine()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, Axis axis) {
        if (axis == null) {
            return;
        }
        paint.setTextSize(12 * density);
        // The X axis uses its values exactly as given; no values are generated for it here.
        for (AxisValue v : axis.getValues()) {
            float x = rawX(v.getValue());
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            if (axis.hasLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            String label = v.getLabel() == null ? "" : v.getLabel();
            if (axis.hasTiltedLabels()) {
                canvas.save();
                // A tilted label is rotated 45 degrees up around its anchor and right-aligned, so
                // the text ends at its tick.
                canvas.rotate(-45, x, content.bottom + 14 * density);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, x, content.bottom + 14 * density, paint);
                canvas.restore();
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, content.bottom + 14 * density, paint);
            }
        }
        if (axis.hasSeparationLine()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    /**
     * Builds one Path for the line, which both the fill and the stroke use. Points and labels are
     * then drawn over it.
     */
    private void drawLine(Canvas canvas, int lineIndex, Line line) {
        List<PointValue> points = line.getValues();
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = rawX(points.get(i).getX()), y = rawY(points.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (line.isCubic()) {
                float px = rawX(points.get(i - 1).getX()), py = rawY(points.get(i - 1).getY());
                // Both control points sit at the horizontal midpoint, the first at the previous y
                // and the second at this y, giving a curve that is flat at each point.
                float mid = (px + x) / 2f;
                path.cubicTo(mid, py, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (line.isFilled()) {
            // An infinite base value fills to the bottom of the content. Otherwise the fill goes
            // to the base value's pixel y, but never below content.bottom.
            float base = Float.isInfinite(data.getBaseValue()) ? content.bottom : Math.min(rawY(data.getBaseValue()), content.bottom);
            Path fill = new Path(path);
            // Closes the line along the base from the last x back to the first x, so the filled
            // shape spans exactly the line's x range.
            fill.lineTo(rawX(points.get(points.size() - 1).getX()), base);
            fill.lineTo(rawX(points.get(0).getX()), base);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getColor());
            // Alpha 64 of 255 gives a light tint. Resetting it to 255 keeps later strokes and
            // points opaque, since the paint is shared.
            paint.setAlpha(64);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        if (line.hasLines()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        paint.setTextSize(data.getValueLabelTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < points.size(); i++) {
            boolean isSelected = selected != null && selected.getFirstIndex() == lineIndex && selected.getSecondIndex() == i;
            float x = rawX(points.get(i).getX()), y = rawY(points.get(i).getY());
            // The selected point gets a 6 dp radius instead of 4 dp and is drawn even on lines
            // with points hidden.
            float radius = (isSelected ? 6 : 4) * density;
            if (line.hasPoints() || isSelected) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getPointColor());
                if (line.getShape() == ValueShape.SQUARE) {
                    canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
                } else {
                    canvas.drawCircle(x, y, radius, paint);
                }
            }
            // hasLabels alone labels every point; with hasLabelsOnlyForSelected set, only the
            // selected point is labelled.
            if (line.hasLabels() && (!line.hasLabelsOnlyForSelected() || isSelected) || line.hasLabelsOnlyForSelected() && isSelected) {
                // A point without a label shows its y value as text.
                String label = points.get(i).getLabel() != null ? points.get(i).getLabel() : String.valueOf(points.get(i).getY());
                paint.setColor(Color.DKGRAY);
                float half = paint.measureText(label) / 2f;
                // Keeps the label's centre at least half its width inside the content, so labels
                // near the edges are not cut off.
                float lx = Math.max(content.left + half, Math.min(x, content.right - half));
                // Puts the text 4 dp above the point, but keeps the baseline at least one text
                // height below the view's top.
                canvas.drawText(label, lx, Math.max(y - radius - 4 * density, paint.getTextSize()), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors get every event, and the event counts as handled if either one handles
        // it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so drags pan the chart instead of
        // being taken by an enclosing container.
        if (zoom > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void touchAt(float tx, float ty) {
        if (!valueSelectionEnabled) {
            return;
        }
        // Only points within 24 dp of the tap are candidates. Because best shrinks and the test is
        // <=, the nearest point wins, and on a tie the later line or point wins.
        float best = 24 * density;
        SelectedValue hit = null;
        for (int l = 0; l < data.getLines().size(); l++) {
            List<PointValue> points = data.getLines().get(l).getValues();
            for (int i = 0; i < points.size(); i++) {
                float d = (float) Math.hypot(rawX(points.get(i).getX()) - tx, rawY(points.get(i).getY()) - ty);
                if (d <= best) {
                    best = d;
                    hit = new SelectedValue(l, i, SelectedValue.SelectedValueType.LINE);
                }
            }
        }
        // A miss passes null, which clears the selection and calls onReset.
        selectValue(hit);
    }
}
