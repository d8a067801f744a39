package talritix.mprint;

/**
 * An image a template refers to by key: where to load it and the size to print it at.
 */
public class PrintUriInfo {
    public String url;
    public int width;
    public int height;
}
