/*
 * Style holder for one series: the point list plus its colour, point colour and shape, and flags
 * for cubic, fill, labels, lines and points. Each setter returns this, so calls can chain.
 * LineChart reads every field on each draw, so a change shows after the next redraw.
 */
package talritix.mchart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of points drawn as a line, with its colour and what is drawn for it.
 */
public class Line {
    /**
     * Held by reference, not copied, so the caller's later edits to the list show in the next
     * draw. It is never null after construction.
     */
    private List<PointValue> values;
    private int color = Color.DKGRAY;
    private int pointColor = Color.DKGRAY;
    /**
     * When true, LineChart joins points with cubic curves whose control points sit at the
     * horizontal midpoint between neighbours.
     */
    private boolean cubic = false;
    /**
     * When true, LineChart also fills the area between the line and LineChartData's base value,
     * tinted with the line colour at low alpha.
     */
    private boolean filled = false;
    private boolean hasLabels = false;
    /**
     * Limits labels to the selected point. LineChart labels a point when hasLabels is set and this
     * is not, or when this is set and the point is selected.
     */
    private boolean hasLabelsOnlyForSelected = false;
    private boolean hasLines = true;
    /**
     * When false, the selected point is still drawn, larger than the others.
     */
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;

    /**
     * A null list becomes an empty ArrayList, so getValues never returns null.
     */
    public Line(List<PointValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public Line setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    public int getPointColor() {
        return pointColor;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public ValueShape getShape() {
        return shape;
    }
}
