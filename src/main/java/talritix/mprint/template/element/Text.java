/*
 * Text element for a print template that holds content plus box size, alignment, line count, font
 * size, bold flag and rotation, converted to and from JSON on top of Element's fields. Setters
 * return the same object, so callers can chain them before adding the element. getJSON writes the
 * fields, and fromJSON reads long or short key names and scales the box by the given unit.
 */
package talritix.mprint.template.element;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Text extends Element {

    /**
     * -1 for width, height or lines leaves the value unset, and setPosition callers in the receipt
     * task pass -1 for both box sizes.
     */
    public int width = -1; // 文字宽
    public int height = -1; // 文字高
    public int align = 1; // 对齐方式
    public int lines = -1; // 文字行数
    public int textSize = 24; // 文字大小
    public boolean isBold = false; // 是否宽（加粗）
    public String content = null; // 文字内容
    public int angle = 0; // 旋转角度
    public ArrayList<String> mMulti = new ArrayList<String>();

    public Text() {
        super();
        this.type = 2;
    }

    public Text(String content) {
        super();
        this.type = 2;
        this.content = content;
    }

    @Override
    public JSONObject getJSON() {
        // Starts from the base element's keys and overwrites type with 2.
        JSONObject json = super.getJSON();
        if (json != null) {
            try {
                json.put("type", 2);
                json.put("w", width);
                json.put("h", height);
                if (align == 1)
                    json.put("align", 1);
                else if (align == 2)
                    json.put("align", 2);
                else if (align == 3)
                    json.put("align", 3);
                json.put("lines", lines);
                // Only the sizes 16, 24, 32, 48, 72 and 96 are emitted, so a value such as 20
                // leaves text_size out of the output.
                if (textSize == 16)
                    json.put("text_size", 16);
                else if (textSize == 24)
                    json.put("text_size", 24);
                else if (textSize == 32)
                    json.put("text_size", 32);
                else if (textSize == 48)
                    json.put("text_size", 48);
                else if (textSize == 72)
                    json.put("text_size", 72);
                else if (textSize == 96)
                    json.put("text_size", 96);
                // Bold maps to style 1 and everything else to 0, matching fromJSON, which treats
                // only style 1 as bold.
                json.put("text_style", isBold ? 1 : 0);
                json.put("content", content);
                json.put("angle", angle);
                json.put("empty_value", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public Text setAlign(int align) {
        this.align = align;
        return this;
    }

    public Text setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public Text setBold(boolean bold) {
        isBold = bold;
        return this;
    }

    public Text setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }

    public Text setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public Text setLines(int lines) {
        this.lines = lines;
        return this;
    }

    /**
     * Sets the box as well as the point, so a call overwrites any width and height set earlier.
     */
    public Text setPosition(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        return this;
    }

    public Text setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public Text fromJSON(String config, int unit) {
        super.fromJSON(config, unit);
        try {
            JSONObject json = new JSONObject(config);
            if (type == 2) {
                type = 2;
            }
            if (json.has("width")) {
                width = json.optInt("width", 0) * unit;
            } else if (json.has("w")) {
                width = json.optInt("w", 0) * unit;
            }
            if (json.has("height")) {
                height = json.optInt("height", 0) * unit;
            } else if (json.has("h")) {
                height = json.optInt("h", 0) * unit;
            }
            // When its key is missing, align becomes 0 rather than the field default of 1, and
            // lines becomes -1.
            align = json.optInt("align", 0);
            lines = json.optInt("lines", -1);
            // Font size and bold keep their current values when neither key is present; text_size
            // beats tsize and text_style beats tstyle.
            if (json.has("text_size")) {
                textSize = json.optInt("text_size", 0);
            } else if (json.has("tsize")) {
                textSize = json.optInt("tsize", 0);
            }
            if (json.has("text_style")) {
                isBold = json.optInt("text_style", 0) == 1;
            } else if (json.has("tstyle")) {
                isBold = json.optInt("tstyle", 0) == 1;
            }
            content = json.optString("content", "");
            angle = json.optInt("angle", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
