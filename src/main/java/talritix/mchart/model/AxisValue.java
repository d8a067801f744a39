/*
 * Immutable position on an axis with its text; LineChart draws the label and the grid line at the
 * value's mapped pixel.
 */
package talritix.mchart.model;

/**
 * A labelled position on an axis.
 */
public class AxisValue {
    private final float value;
    private final String label;

    public AxisValue(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
