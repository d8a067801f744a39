/*
 * Describes a box element. fromJSON reads it from a config, scaling the far corner by unit, and
 * getJSON writes type 6 and the fields back.
 */
package talritix.mprint.template.element;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Element of type 6: a box from (x, y) to (x2, y2), drawn width dots thick.
 */
public class Rect extends Element {

    public int width = 2;
    public int x2 = -1;
    public int y2 = -1;

    public Rect() {
        super();
        this.type = 6;
    }

    @Override
    public Rect fromJSON(String config, int unit) {
        super.fromJSON(config, unit);
        try {
            JSONObject json = new JSONObject(config);
            this.type = 6;
            // Only the "w" key is read here, with no "width" fallback, and width stays unscaled.
            width = json.optInt("w", width);
            // A missing corner reads as 0. For example, "y2": 3 with unit 8 gives 24.
            x2 = json.optInt("x2", 0) * unit;
            y2 = json.optInt("y2", 0) * unit;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public JSONObject getJSON() {
        JSONObject json = super.getJSON();
        try {
            json.put("type", 6);
            json.put("w", width);
            json.put("x2", x2);
            json.put("y2", y2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
