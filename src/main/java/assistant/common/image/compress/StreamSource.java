/*
 * A reopenable image input: open gives a fresh stream, close releases it, and getPath names the
 * file for size checks.
 */
package assistant.common.image.compress;

import java.io.IOException;
import java.io.InputStream;

interface StreamSource {
    void close();

    String getPath();

    InputStream open() throws IOException;
}
