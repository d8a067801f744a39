/*
 * Stores a File as its path string and decodes by wrapping that string in a new File. A relative
 * path stays relative, and null maps to null both ways.
 */
package converters;

import java.io.File;

public final class FileConverter extends ValueConverter {
    @Override
    public Class<?> getJavaType() {
        return File.class;
    }

    @Override
    public Class<?> getDbType() {
        return String.class;
    }

    @Override
    public File decode(Object object) {
        if (object == null) return null;
        return new File((String) object);
    }

    @Override
    public String encode(Object object) {
        if (object == null) return null;
        return ((File) object).toString();
    }
}
