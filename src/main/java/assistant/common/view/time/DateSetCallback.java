package assistant.common.view.time;

/**
 * Result of a date range dialog: start and end (months 1-based) and their times in millis.
 */
public interface DateSetCallback {
    void onDateSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                   long startMillis, long endMillis);
}
