/*
 * Stores a UUID as its 36-character string. fromString accepts uppercase hex, but encode writes
 * lowercase, and a malformed string makes decode throw IllegalArgumentException.
 */
package converters;

import java.util.UUID;

public final class UuidConverter extends ValueConverter {
    @Override
    public Class<?> getJavaType() {
        return UUID.class;
    }

    @Override
    public Class<?> getDbType() {
        return String.class;
    }

    @Override
    public UUID decode(Object object) {
        if (object == null) return null;
        return UUID.fromString((String) object);
    }

    @Override
    public String encode(Object object) {
        if (object == null) return null;
        return ((UUID) object).toString();
    }
}
