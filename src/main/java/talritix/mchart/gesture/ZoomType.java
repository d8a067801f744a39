package talritix.mchart.gesture;

/**
 * Directions a chart may be zoomed and panned in.
 */
public enum ZoomType {
    HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
}
