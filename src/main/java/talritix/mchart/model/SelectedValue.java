package talritix.mchart.model;

/**
 * A selected value: for a line chart, the line index and the point index on it.
 */
public class SelectedValue {

    public enum SelectedValueType {
        NONE, LINE
    }

    private final int firstIndex;
    private final int secondIndex;
    private final SelectedValueType type;

    public SelectedValue(int firstIndex, int secondIndex, SelectedValueType type) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.type = type;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public SelectedValueType getType() {
        return type;
    }
}
