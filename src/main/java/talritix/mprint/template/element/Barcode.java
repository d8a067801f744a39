/*
 * Barcode element for a print template that holds the barcode's size, rotation, symbology code,
 * alignment, content and serial-number settings, and converts them to and from JSON. The chained
 * setters fill the fields, and getJSON then writes them with the short keys w and h. fromJSON
 * accepts either the long or the short key names and multiplies sizes by the caller's unit. Both
 * JSON methods start from Element's version, so position, line feed and spacing travel with the
 * barcode fields.
 */
package talritix.mprint.template.element;

import org.json.JSONException;
import org.json.JSONObject;

public class Barcode extends Element {

    /**
     * -1 means no width has been set; fromJSON replaces it only when a width or w key is present.
     */
    public int width = -1; // 条码宽
    public int height = -1; // 条码高
    public int angle = 0; // 旋转角度
    public int codeType = 3; // 条码类型
    public int codeSeparation = 1; // 条码间隔
    public int align = 1; // 对齐方式
    public boolean virtualImage = false;
    public String content = null;
    public boolean serialSw = false;
    public String serialSp = "";
    public int serialStart = 1;
    public int serialEnd = 1;

    public Barcode() {
        super();
        this.type = 3;
    }

    public Barcode(String content, int codeType) {
        super();
        this.type = 3;
        this.codeType = codeType;
        this.content = content;
    }

    @Override
    public JSONObject getJSON() {
        // The base object already carries type, x, y, lf and ls; the put calls below add to it and
        // overwrite type with 3 whatever the field holds.
        JSONObject json = super.getJSON();
        if (json != null) {
            try {
                json.put("type", 3);
                json.put("h", height);
                json.put("w", width);
                json.put("angle", angle);
                // Only code types 1, 2, 3 and 11 are written, so a codeType of 5, for example,
                // leaves code_type out of the output.
                if (codeType == 1)
                    json.put("code_type", 1);
                else if (codeType == 2)
                    json.put("code_type", 2);
                else if (codeType == 3)
                    json.put("code_type", 3);
                else if (codeType == 11)
                    json.put("code_type", 11);
                json.put("code_separation", codeSeparation);
                // Likewise align is written only for 1, 2 or 3; align 0, which fromJSON sets when
                // the key is absent, emits no align key.
                if (align == 1)
                    json.put("align", 1);
                else if (align == 2)
                    json.put("align", 2);
                else if (align == 3)
                    json.put("align", 3);
                json.put("empty_value", false);
                json.put("content", content);
                json.put("serial_sw", serialSw);
                json.put("serial_sp", serialSp);
                json.put("serial_start", serialStart);
                json.put("serial_end", serialEnd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public Barcode setAlign(int align) {
        this.align = align;
        return this;
    }

    public Barcode setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public Barcode setCodeSeparation(int codeSeparation) {
        this.codeSeparation = codeSeparation;
        return this;
    }

    public Barcode setHeight(int height) {
        this.height = height;
        return this;
    }

    public Barcode setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }

    public Barcode setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Barcode setSerial(boolean serialSw, String serialSp, int serialStart, int serialEnd) {
        this.serialSw = serialSw;
        this.serialSp = serialSp;
        this.serialStart = serialStart;
        this.serialEnd = serialEnd;
        return this;
    }

    public Barcode setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public Barcode fromJSON(String config, int unit) {
        // The base parse sets type, x, y and the line settings. If config is not valid JSON, both
        // parses print a stack trace and the barcode keeps its earlier field values.
        super.fromJSON(config, unit);
        try {
            JSONObject json = new JSONObject(config);
            if (type == 3) {
                type = 3;
            }
            if (json.has("width")) {
                // The long key wins when both are given, and the value is scaled by unit, so w 40
                // with unit 8 stores 320; with neither key the field keeps its value.
                width = json.optInt("width", 0) * unit;
            } else if (json.has("w")) {
                width = json.optInt("w", 0) * unit;
            }
            if (json.has("height")) {
                height = json.optInt("height", 0) * unit;
            } else if (json.has("h")) {
                height = json.optInt("h", 0) * unit;
            }
            // Unlike size, these fields are reset on every successful parse: a missing key gives
            // empty content, angle 0, align 0 and a serial range of 0 to 0.
            content = json.optString("content", "");
            angle = json.optInt("angle", 0);
            align = json.optInt("align", 0);
            if (json.has("code_type")) {
                codeType = json.optInt("code_type", 0);
            } else if (json.has("ctype")) {
                codeType = json.optInt("ctype", 0);
            }

            if (json.has("code_separation")) {
                codeSeparation = json.optInt("code_separation", 0);
            } else if (json.has("csep")) {
                codeSeparation = json.optInt("csep", 0);
            }

            virtualImage = json.optBoolean("virtual_image", false);
            serialSw = json.optBoolean("serial_sw", false);
            serialSp = json.optString("serial_sp", "");
            serialStart = json.optInt("serial_start", 0);
            serialEnd = json.optInt("serial_end", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
