/*
 * Settings read by PieChart: the slice list, flags for the centre circle and for label placement,
 * lines and background, and the label text size and colour. Each setter returns this for chaining.
 * PieChart reads these on each draw, and hasLabelsOutside also on each tap, since it changes the
 * pie's size.
 */
package talritix.mchart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * What a pie chart shows: its slices and how their labels are drawn.
 */
public class PieChartData {
    /**
     * Held by reference; PieChart's animation updates these slice objects in place. A null list
     * passed to the constructor becomes an empty one.
     */
    private List<SliceValue> values;
    /**
     * Draws a white disc over the middle at 0.6 of the pie radius, and moves inside labels out
     * from 0.6 to 0.8 of the radius so they land on the remaining ring.
     */
    private boolean hasCenterCircle = false;
    /**
     * Only has an effect together with hasLabelsOutside: a line in the slice colour from the rim
     * to the label.
     */
    private boolean hasLabelLines = false;
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    /**
     * Shrinks the pie by 48 dp of label room on each side and places labels 16 dp beyond the rim.
     */
    private boolean hasLabelsOutside = false;
    /**
     * Draws a slice-coloured box behind each label. With this off and labels outside, the text
     * takes the slice colour instead of valueLabelsTextColor.
     */
    private boolean valueLabelBackgroundEnabled = true;
    /**
     * Multiplied by display density when drawn, so 12 on a density-2 screen gives 24-pixel text.
     */
    private int valueLabelTextSize = 12;
    private int valueLabelsTextColor = Color.WHITE;

    public PieChartData(List<SliceValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<SliceValue> getValues() {
        return values;
    }

    public PieChartData setHasCenterCircle(boolean hasCenterCircle) {
        this.hasCenterCircle = hasCenterCircle;
        return this;
    }

    public boolean hasCenterCircle() {
        return hasCenterCircle;
    }

    public PieChartData setHasLabelLines(boolean hasLabelLines) {
        this.hasLabelLines = hasLabelLines;
        return this;
    }

    public boolean hasLabelLines() {
        return hasLabelLines;
    }

    public PieChartData setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public PieChartData setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public PieChartData setHasLabelsOutside(boolean hasLabelsOutside) {
        this.hasLabelsOutside = hasLabelsOutside;
        return this;
    }

    public boolean hasLabelsOutside() {
        return hasLabelsOutside;
    }

    public PieChartData setValueLabelBackgroundEnabled(boolean enabled) {
        this.valueLabelBackgroundEnabled = enabled;
        return this;
    }

    public boolean isValueLabelBackgroundEnabled() {
        return valueLabelBackgroundEnabled;
    }

    public PieChartData setValueLabelTextSize(int sp) {
        this.valueLabelTextSize = sp;
        return this;
    }

    public int getValueLabelTextSize() {
        return valueLabelTextSize;
    }

    public PieChartData setValueLabelsTextColor(int color) {
        this.valueLabelsTextColor = color;
        return this;
    }

    public int getValueLabelsTextColor() {
        return valueLabelsTextColor;
    }
}
