/*
 * Print template model that reads its settings and element list from JSON and writes them back.
 * fromJSON takes page size, spacing, offsets and serial-number settings, and multiplies length
 * values by dpi only when the length unit is 1. It then rebuilds the elements from the "enums"
 * array by type code, passing each the same multiplier. getJSON writes the fields, arrange back in
 * 1-based form, and each element's own JSON. Short keys such as "lunit", "w" or "h" are accepted
 * on read, but only "lunit" is written.
 */
package talritix.mprint.template;

import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Rect;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintTask {

    /**
     * Stored 0-based: "arrange" 1 becomes 0, and a missing key becomes -1.
     */
    public int mArrangeType = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mLineSpacing = 0;
    public boolean mStreamSwitch = false;
    public int mInstruct = 0;
    public ArrayList<Element> mElements = new ArrayList<>();
    public int length_unit = 0;                  // 单位, 0:按像素; 1:按毫米
    public boolean virtual_image = false;    // 是否使用镜像功能
    public int x_offset = 0;         // 打印机x方向偏移基准位置
    public int y_offset = 0;         // 打印机y方向偏移基准位置
    public int type = 1;                         // 打印模板标识

    public int x = 0;
    public int y = 0;
    public boolean serial_sw = false;        // 标签流水号标识
    public String serial_sp = "";            // 流水号后缀字符串
    public int serial_start = 1;             // 流水号起始数值
    public int serial_end = 1;             // 流水号结束数值
    public int serial_index = 1;

    /**
     * Length multiplier used by fromJSON; it is forced to 1 unless the length unit is 1.
     */
    private int mDpi = 1;

    public PrintTask() {

    }

    /**
     * Changes this object and returns it. A JSONException is printed and ends parsing there:
     * fields read before it keep their new values, and the element list may be partly rebuilt.
     */
    public PrintTask fromJSON(String jsonData, int dpi) {
        mDpi = dpi;
        try {
            JSONObject json = new JSONObject(jsonData);
            // When both forms are present, the long key wins over the short one.
            if (json.has("length_unit")) {
                length_unit = json.optInt("length_unit", 0);
            } else if (json.has("lunit")) {
                length_unit = json.optInt("lunit", 0);
            }
            // Example: dpi 8 with length_unit 1 turns width 50 into 400; with length_unit 0 the
            // width stays 50.
            if (length_unit != 1) {
                mDpi = 1;
            }
            type = json.optInt("type", 1);
            if (json.has("width")) {
                mWidth = json.optInt("width", 0) * mDpi;
            } else if (json.has("w")) {
                mWidth = json.optInt("w", 0) * mDpi;
            }
            if (json.has("height")) {
                mHeight = json.optInt("height", 0) * mDpi;
            } else if (json.has("h")) {
                mHeight = json.optInt("h", 0) * mDpi;
            }
            if (json.has("line_spacing")) {
                mLineSpacing = json.optInt("line_spacing", 0) * mDpi;
            } else if (json.has("ls")) {
                mLineSpacing = json.optInt("ls", 0) * mDpi;
            }
            mStreamSwitch = json.optBoolean("stream_switch", false);
            mInstruct = json.optInt("instruct", 0);
            mArrangeType = json.optInt("arrange", 0) - 1;
            virtual_image = json.optBoolean("virtual_image", false);
            x_offset = json.optInt("x_offset", 0) * mDpi;
            y_offset = json.optInt("y_offset", 0) * mDpi;

            x = json.optInt("x", 0) * mDpi;
            y = json.optInt("y", 0) * mDpi;

            serial_sw = json.optBoolean("serial_sw", false);
            serial_sp = json.optString("serial_sp", "");
            // Missing serial keys become 0 here, not the field initializers' 1.
            serial_start = json.optInt("serial_start", 0);
            serial_end = json.optInt("serial_end", 0);
            serial_index = json.optInt("serial_index", 0);

            // Cleared first, so repeated calls replace the elements rather than add to them.
            mElements.clear();
            if (json.has("enums")) {
                JSONArray array = json.optJSONArray("enums");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // optInt without a default gives 0 for a missing type. Codes other than 2,
                        // 3, 4 and 6 are skipped without notice.
                        int _type = obj.optInt("type");
                        switch (_type) {
                            case 2: {
                                mElements.add(new Text().fromJSON(obj.toString(), mDpi));
                                break;
                            }
                            case 3: {
                                mElements.add(new Barcode().fromJSON(obj.toString(), mDpi));
                                break;
                            }
                            case 4: {
                                mElements.add(new Line().fromJSON(obj.toString(), mDpi));
                                break;
                            }
                            case 6: {
                                mElements.add(new Rect().fromJSON(obj.toString(), mDpi));
                                break;
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Builds a fresh object on each call. Lengths are written as stored, already multiplied.
     */
    public JSONObject getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("lunit", length_unit);
            // Turns the stored 0-based value back to 1-based, so -1 is written as 0.
            json.put("arrange", mArrangeType + 1);
            json.put("stream_switch", mStreamSwitch);
            json.put("virtual_image", virtual_image);
            json.put("instruct", mInstruct);
            json.put("x_offset", x_offset);
            json.put("y_offset", y_offset);
            json.put("width", mWidth);
            json.put("height", mHeight);
            json.put("line_spacing", mLineSpacing);
            json.put("type", type);

            json.put("x", x);
            json.put("y", y);

            json.put("serial_sw", serial_sw);
            json.put("serial_sp", serial_sp);
            json.put("serial_start", serial_start);
            json.put("serial_end", serial_end);
            json.put("serial_index", serial_index);

            // With no elements, neither "enums" nor "end_action" is written.
            if (mElements != null && mElements.size() != 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mElements.size(); i++) {
                    JSONObject jsonChild = mElements.get(i).getJSON();
                    // Elements whose getJSON returns null are left out of the array.
                    if (jsonChild != null) {
                        array.put(jsonChild);
                    }

                    if (mElements != null && mElements.size() != 0) {
                        int _type = mElements.get(i).type;
                        // A later element of type 9 or 10 overwrites the "end_action" set by an
                        // earlier one.
                        if (_type == 9) {
                            json.put("end_action", 1);
                        } else if (_type == 10) {
                            json.put("end_action", 2);
                        }
                    }
                }
                json.put("enums", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
