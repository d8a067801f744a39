/*
 * Lays out a 590 by 400 delivery slip from the key-to-string map returned by buildResult. The
 * arrange type and size are always set, but elements are added only when the map is non-null.
 * Fields are read by numeric key with a fallback, mostly "-", so a missing value prints a
 * placeholder. Elements that share a row are added one after another, and the last one calls
 * setLineFeed(true). The sequence ends with a barcode built by PrintDataUtils.formatRemark, then
 * Element(10) and Element(7).
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.TextMetrics;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

/**
 * 提货联
 */
public class DeliveryNoteTemplate extends BasePrintTemplate {


    public DeliveryNoteTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object object) {
        SparseArray<String> jsonObject = buildResult(object);
        setArrangeType(0);
        setSize(590, 400);

        if (jsonObject != null) {

            addElement(new Element(8));

            // Keys 101 and 102 fill a count such as "3/10件"; a missing key prints "-" in its
            // place.
            addElement(new Text(String.format("%s/%s件", jsonObject.get(101, "-"), jsonObject.get(102, "-"))).setBold(true).
                    setAlign(3));

            // 始发标志牌
            addElement(new Text(jsonObject.get(1001, "")).setBold(true).
                    setAlign(2).setLineSpacing(16).setLineFeed(true));

            //分割线
            final Line printerLine = new Line(2).setPoint(2, -1, 588, -1).
                    setLineSpacing(16).setLineFeed(true);
            addElement(printerLine);

            addElement(new Text(TextMetrics.truncateToWidth(
                    String.format("货物名称:%s", jsonObject.get(2001, "-")), 13)));

            // Shares the row with the goods name, placed at x 360 and cut to a limit of 8 by
            // TextMetrics.truncateToWidth.
            addElement(new Text(TextMetrics.truncateToWidth(String.format("联系人:%s", jsonObject.get(1101, "-")), 8))
                    .setPosition(360, -1, -1, -1).setLineFeed(true));

            addElement(new Text(String.format("单号:%s", jsonObject.get(1021, "-"))).setBold(true));

            addElement(new Text(String.format("%s", jsonObject.get(1051, "-"))).setBold(true).setPosition(360, -1,
                    -1, -1).setLineFeed(true));

            String routeCode = String.format("%s-%s", jsonObject.get(1041, "-"), jsonObject.get(1042, "-"));

            // The size is chosen from the untruncated string: "AB-CDEFG" has 8 characters and
            // prints at 24, while "AB-CD" has 5 and prints at 48. With both keys missing the
            // string is "---", length 3, so 48.
            addElement(new Text(TextMetrics.truncateToWidth(routeCode, 14)).setTextSize(routeCode.length() > 7 ? 24 : 48).setBold(true));

            addElement(new Text(String.format("%s件", jsonObject.get(2011, "-"))).setTextSize(48).setBold(true)
                    .setPosition(360, -1, -1, -1).setLineFeed(true));

            // Key 5001 supplies the label before the colon and falls back to "发站".
            addElement(new Text(String.format("%s:%s", jsonObject.get(5001, "发站"), jsonObject.get(5011, "-"))).setLines(1).setLineFeed(true));

            addElement(new Text(String.format("%s:%s", jsonObject.get(5021, "到站"), jsonObject.get(5031, "-"))).setLines(1).setLineSpacing(16).setLineFeed(true));

            //分割线
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            // SparseArray.get without a default returns null for a missing key, and
            // TextUtils.equals(null, "1") is false. So the fixed footer text is added unless key
            // 8000 holds exactly "1".
            if (!TextUtils.equals(jsonObject.get(8000), "1")) {
                addElement(new Text("示例物流协同平台 t800.logistics.example").setAlign(2).setLineSpacing(16).setLineFeed(true));
            }

            String formatHeader = PrintDataUtils.formatRemark(jsonObject);

            addElement(new Barcode(formatHeader, 3).setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true));
            addElement(new Element(10));
            addElement(new Element(7));
        }
    }
}
