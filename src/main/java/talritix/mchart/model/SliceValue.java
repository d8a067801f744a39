package talritix.mchart.model;

/**
 * One slice of a pie: its value, colour and labels. A target value is animated to by
 * PieChart.startDataAnimation.
 */
public class SliceValue {
    private float value;
    private float origin;
    private float diff = 0;
    private final int color;
    private String label;
    private String secondaryLabel;
    private String title;
    private String valueLabel;

    public SliceValue(float value, int color) {
        this.value = value;
        this.origin = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public SliceValue setTarget(float target) {
        this.origin = value;
        this.diff = target - value;
        return this;
    }

    /**
     * Moves the value a fraction (0..1) of the way to its target; 1 ends the animation there.
     */
    public void update(float scale) {
        value = origin + diff * scale;
        if (scale >= 1f) {
            origin = value;
            diff = 0;
        }
    }

    public String getLabel() {
        return label;
    }

    public SliceValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public SliceValue setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SliceValue setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public SliceValue setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
        return this;
    }
}
