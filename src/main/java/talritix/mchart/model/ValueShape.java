package talritix.mchart.model;

/**
 * How a line's points are drawn.
 */
public enum ValueShape {
    CIRCLE, SQUARE
}
