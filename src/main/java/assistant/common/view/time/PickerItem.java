package assistant.common.view.time;

/**
 * One row of a {@link PickerView}: its value (a year, month, day, hour …) and the text shown,
 * set as {@code text} by some dialogs and as {@code label} by others.
 */
public class PickerItem {
    public int value;
    public String text;
    public String label;

    @Override
    public String toString() {
        return text != null ? text : (label != null ? label : String.valueOf(value));
    }
}
