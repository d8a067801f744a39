package assistant.common.view.time;

/**
 * Result of a single date dialog (month 1-based) with the day's time in millis.
 */
public interface DateSelectListener {
    void onDateSet(int year, int month, int day, long millis);
}
