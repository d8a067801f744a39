package assistant.common.view.time;

/**
 * Result of the report period dialog: start and end (months 1-based), their times in millis,
 * and the period unit shown.
 */
public interface ReportSelectListener {
    void onDateSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                        long startMillis, long endMillis, String unit);
}
