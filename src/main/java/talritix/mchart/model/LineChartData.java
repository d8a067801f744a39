package talritix.mchart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a line chart shows: its lines, axes and value labels. The base value is where filled
 * areas end (NEGATIVE_INFINITY: the bottom of the chart).
 */
public class LineChartData {
    private List<Line> lines;
    private Axis axisXBottom;
    private Axis axisYLeft;
    private float baseValue = 0;
    private int valueLabelTextSize = 12;

    public LineChartData(List<Line> lines) {
        this.lines = lines == null ? new ArrayList<>() : lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public LineChartData setAxisXBottom(Axis axis) {
        this.axisXBottom = axis;
        return this;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public LineChartData setAxisYLeft(Axis axis) {
        this.axisYLeft = axis;
        return this;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public LineChartData setBaseValue(float baseValue) {
        this.baseValue = baseValue;
        return this;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public LineChartData setValueLabelTextSize(int sp) {
        this.valueLabelTextSize = sp;
        return this;
    }

    public int getValueLabelTextSize() {
        return valueLabelTextSize;
    }
}
