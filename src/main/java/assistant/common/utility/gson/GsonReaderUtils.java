package assistant.common.utility.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Helpers for lenient reading: describe where an unexpected token stands, and skip a value.
 */
class GsonReaderUtils {

    static String buildErrorMessage(JsonReader in, String expected) {
        String found;
        try {
            found = String.valueOf(in.peek());
        } catch (IOException e) {
            found = "?";
        }
        return "Expected " + expected + " but was " + found + " at " + in.getPath();
    }

    static void skipObject(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NAME) {
            in.nextName();
        }
        in.skipValue();
    }
}
