/*
 * Base print-template element holding the element type, position and line-feed settings, with JSON
 * conversion that subclasses extend by calling these methods first.
 */
package talritix.mprint.template.element;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Element implements IElement, Serializable {
    public int type = 0; // 元素标识
    public int x = -1; // 横坐标
    public int y = -1; // 纵坐标
    // 是否换行打印
    public boolean lineFeed = false;
    // 行间距
    public int lineSpacing = 2;

    public Element() {
    }

    public Element(int type) {
        this.type = type;
    }

    public Element fromJSON(String config, int unit) {
        try {
            JSONObject json = new JSONObject(config);
            // A missing type, x or y key resets that field to 0, with x and y scaled by unit, so x
            // 3 with unit 8 gives 24.
            this.type = json.optInt("type", 0);
            this.x = json.optInt("x", 0) * unit;
            this.y = json.optInt("y", 0) * unit;

            // Line feed and spacing change only when a key is present, and the long name takes
            // priority over lf or ls.
            if (json.has("line_feed")) {
                lineFeed = json.optBoolean("line_feed", false);
            } else if (json.has("lf")) {
                lineFeed = json.optBoolean("lf", false);
            }
            if (json.has("line_spacing")) {
                lineSpacing = json.optInt("line_spacing", 2);
            } else if (json.has("ls")) {
                lineSpacing = json.optInt("ls", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public JSONObject getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("x", x);
            json.put("y", y);
            // Output uses only the short keys, which fromJSON also reads.
            json.put("lf", lineFeed);
            json.put("ls", lineSpacing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
