package assistant.common.view.time;

/**
 * Result of the date-and-time dialog, in millis.
 */
public interface DateSelectCallback {
    void onDateSelected(long millis);
}
