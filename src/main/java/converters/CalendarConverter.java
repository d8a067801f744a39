/*
 * Stores a Calendar as epoch milliseconds. On decode it builds a fresh Calendar in the default
 * time zone and locale, so the instant is kept but the original zone is not. For example, encoding
 * the epoch gives 0L.
 */
package converters;

import java.util.Calendar;

public final class CalendarConverter extends ValueConverter {
    @Override
    public Class<?> getJavaType() {
        return Calendar.class;
    }

    @Override
    public Class<?> getDbType() {
        // This is the primitive long class, while encode returns a boxed Long that is null for
        // null input.
        return Long.TYPE;
    }

    @Override
    public Calendar decode(Object object) {
        if (object == null) {
            return null;
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((Long) object);
        return calendar;
    }

    @Override
    public Long encode(Object object) {
        return object == null ? null : ((Calendar) object).getTimeInMillis();
    }
}
