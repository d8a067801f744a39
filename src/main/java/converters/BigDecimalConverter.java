/*
 * Stores BigDecimal values as their string form and reads them back with the String constructor,
 * so scale survives. For example, "1.50" decodes and re-encodes as "1.50". A non-String input to
 * decode throws ClassCastException, and malformed text throws NumberFormatException.
 */
package converters;

import java.math.BigDecimal;

public final class BigDecimalConverter extends ValueConverter {
    @Override
    public Class<?> getJavaType() {
        return BigDecimal.class;
    }

    @Override
    public Class<?> getDbType() {
        return String.class;
    }

    @Override
    public BigDecimal decode(Object object) {
        if (object == null) return null;
        return new BigDecimal((String) object);
    }

    @Override
    public String encode(Object object) {
        if (object == null) return null;
        return ((BigDecimal) object).toString();
    }
}
