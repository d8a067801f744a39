/*
 * Keeps at most one open stream per source: open closes any previous stream before asking the
 * subclass for a new one, and close releases it, ignoring close errors.
 */
package assistant.common.image.compress;

import java.io.IOException;
import java.io.InputStream;

abstract class AbstractStreamSource implements StreamSource {
    private InputStream stream;

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {

            } finally {
                // Cleared even if closing failed, so a repeated close does nothing.
                stream = null;
            }
        }
    }

    @Override
    public InputStream open() throws IOException {
        close();
        stream = openStream();
        return stream;
    }

    public abstract InputStream openStream() throws IOException;
}
