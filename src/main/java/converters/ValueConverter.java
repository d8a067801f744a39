/*
 * Pairs a Java type with a storage type: decode turns stored values into Java objects and encode
 * reverses it.
 */
package converters;

public abstract class ValueConverter {

    public ValueConverter() {
    }

    public abstract Object decode(Object object);

    public abstract Class<?> getJavaType();

    public abstract Class<?> getDbType();

    public abstract Object encode(Object object);
}
