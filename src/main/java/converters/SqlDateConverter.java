/*
 * Stores java.sql.Date as epoch milliseconds from getTime and restores it with the millisecond
 * constructor. Decode casts to Long, so an Integer input throws ClassCastException.
 */
package converters;

import java.sql.Date;

public final class SqlDateConverter extends ValueConverter {
    @Override
    public Class<?> getJavaType() {
        return Date.class;
    }

    @Override
    public Class<?> getDbType() {
        return Long.TYPE;
    }

    @Override
    public Date decode(Object object) {
        if (object == null) return null;
        return new Date((Long) object);
    }

    @Override
    public Long encode(Object object) {
        if (object == null) return null;
        return ((Date) object).getTime();
    }
}
