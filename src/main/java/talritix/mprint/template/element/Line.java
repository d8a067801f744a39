/*
 * Describes a line element of a print template. fromJSON reads it from a config, scaling end
 * points by unit, and getJSON writes it back. Its setters return Line, so builder chains keep the
 * subtype.
 */
package talritix.mprint.template.element;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Element of type 4: a straight line from (x, y) to (x2, y2), drawn width dots thick.
 */
public class Line extends Element {

    public int width = 2; // 线宽
    public int x2 = -1;
    public int y2 = -1;

    public Line() {
        super();
        this.type = 4;
    }

    public Line(int width) {
        this();
        this.width = width;
    }

    @Override
    public Line fromJSON(String config, int unit) {
        // The base class parses the shared fields first. Type is then set back to 4, whatever the
        // config held.
        super.fromJSON(config, unit);
        try {
            JSONObject json = new JSONObject(config);
            this.type = 4;
            // Width comes from "w", then from "width", then keeps the current value. It is never
            // scaled by unit.
            width = json.optInt("w", json.optInt("width", width));
            // A missing end reads as 0, not -1. For example, "x2": 5 with unit 8 gives 40.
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
            json.put("type", 4);
            json.put("w", width);
            json.put("x2", x2);
            json.put("y2", y2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Line setPoint(int x, int y, int x2, int y2) {
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
        return this;
    }

    public Line setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public Line setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }
}
