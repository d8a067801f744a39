package assistant.common.internet.webplugin.engine;

import org.json.JSONObject;

/**
 * What a plugin call answers to the page's callback: a code (0 = success) and its data or message.
 */
public class PluginResult {

    private final int code;
    private final String data;

    public PluginResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("data", data == null ? "" : data);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
