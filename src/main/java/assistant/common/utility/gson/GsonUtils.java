package assistant.common.utility.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * JSON text helpers on the shared {@link GsonHolder} Gson.
 */
public class GsonUtils {

    public static String toJson(Object value) {
        return GsonHolder.getGson().toJson(value);
    }

    /** Whether the text is a JSON object or array. */
    public static boolean isJsonValid(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
