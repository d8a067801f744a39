/*
 * Pairs an enabled flag with a checked flag, both set at construction.
 */
package app.model2;

public class ChoicePair {

    public boolean enabled;
    public boolean checked;

    public ChoicePair(boolean enabled, boolean checked) {
        this.enabled = enabled;
        this.checked = checked;
    }
}
