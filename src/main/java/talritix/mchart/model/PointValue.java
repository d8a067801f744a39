package talritix.mchart.model;

/**
 * One point of a line: x, y and the label shown for it.
 */
public class PointValue {
    private final float x;
    private final float y;
    private String label;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getLabel() {
        return label;
    }

    public PointValue setLabel(String label) {
        this.label = label;
        return this;
    }
}
