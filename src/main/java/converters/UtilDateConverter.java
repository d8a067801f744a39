/*
 * Stores java.util.Date as epoch milliseconds. For example, a Date of 1000 ms encodes to 1000L,
 * and 1000L decodes to an equal Date. Null maps to null both ways.
 */
package converters;

import java.util.Date;

public final class UtilDateConverter extends ValueConverter {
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
