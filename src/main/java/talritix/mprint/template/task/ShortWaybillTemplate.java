/*
 * Lays out a 590-wide short waybill from the top down. It starts with a header holding an optional
 * origin sign and a page count, then a dashed separator. Next come waybill number and time, then
 * route and count in large type. Goods number, freight, sender and receiver follow, and a barcode
 * from PrintDataUtils.formatRemark closes it. Key 106 equal to "1" drops the origin sign. Only the
 * arrange type and size are set when buildResult returns null.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.TextMetrics;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

/**
 * 短式
 */

public class ShortWaybillTemplate extends BasePrintTemplate {


    public ShortWaybillTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }


    @Override
    public void generate(Object object) {
        SparseArray<String> jsonObject = buildResult(object);
        setArrangeType(0);
        setSizeExtended(590,375,375);

        if (jsonObject != null) {
            // Keys 106 and 107 default to empty, so only an explicit "1" in 106 changes the
            // layout.
            String isP = jsonObject.get(106, "");
            String p = jsonObject.get(107, "");
            if (TextUtils.equals(isP, "1")) {
                TextMetrics.parseFloat(p).floatValue();
            }

            addElement(new Element(8));
            // A blank text with a line feed forms the first row.
            addElement(new Text(" ").setLineFeed(true));

            // 始发标志牌
            if (!TextUtils.equals(isP, "1")) {
                // Shares its row with the count text added next, which sets the line feed.
                addElement(new Text(jsonObject.get(1001, "")).setBold(true).
                        setAlign(2).setLines(1).setPosition(100, -1, -1, -1));
            }

            // For example, keys 101 "2" and 102 "5" give "2/5"; missing keys give "/".
            String numLable = String.format("%s/%s", jsonObject.get(101, ""), jsonObject.get(102, ""));
            addElement(new Text(numLable).setBold(true).setAlign(1).setPosition(522, -1, -1, -1)
                    .setLineSpacing(10).setLines(1).setLineFeed(true));

            // A dashed string serves as the separator here rather than a Line element.
            addElement(new Text("-----------------------------------------").setLineFeed(true));

            addElement(new Text(String.format("运单号:%s", jsonObject.get(1021, "-"))).setBold(true).setPosition(2, -1, -1, -1));

            addElement(new Text(String.format("开单时间:%s", jsonObject.get(1051, ""))).setPosition(322, -1, -1, -1).setLineFeed(true));

            // Both keys default to empty, so the shortest route string is "->", 2 characters.
            String routeCode = String.format("%s->%s", jsonObject.get(1191, ""), jsonObject.get(1201, ""));

            // Size comes from the untruncated string: "A->BCDEF" has 8 characters and gets 24,
            // while "A->B" has 4 and gets 48.
            addElement(new Text(TextMetrics.truncateToWidth(routeCode, 14)).setBold(true).setTextSize(routeCode.length() > 7 ? 24 : 48).setPosition(2, -1, -1, -1).setLineFeed(false));

            addElement(new Text(TextMetrics.truncateToWidth(String.format("%s件", jsonObject.get(2011, "-")), 5))
                    .setBold(true).setTextSize(48).setPosition(440, -1, -1, -1).setLineSpacing(10).setLineFeed(true));


            // No line feed, so the value of key 1171 at x 322 follows on the same row.
            addElement(new Text(TextMetrics.truncateToWidth(String.format("货号:%s", jsonObject.get(1031, "-")), 18))
                    .setPosition(2, -1, -1, -1).setLineSpacing(10));

            addElement(new Text(jsonObject.get(1171, "-"))
                    .setPosition(322, -1, -1, -1).setLineSpacing(10).setLineFeed(true));

            addElement(new Text(String.format("运费:%s元", jsonObject.get(3001, "-")))
                    .setPosition(2, -1, -1, -1).setLineSpacing(10).setLineFeed(true));


            addElement(new Text(TextMetrics.truncateToWidth(String.format("发货人:%s %s", jsonObject.get(1071, "-"), jsonObject.get(1081, "-")), 18))
                    .setPosition(2, -1, -1, -1).setLineSpacing(10).setLineFeed(true));

            addElement(new Text(TextMetrics.truncateToWidth(String.format("收货人:%s %s",  jsonObject.get(1101, "-"), jsonObject.get(1111, "-")), 18))
                    .setPosition(2, -1, -1, -1).setLineSpacing(10).setLineFeed(true));


            String formatHeader = PrintDataUtils.formatRemark(jsonObject);

            addElement(new Barcode(formatHeader, 3)
                    .setHeight(60).setAlign(2)
                    .setPosition(-1, -1).setLineFeed(true));

            addElement(new Element(10));
            addElement(new Element(7));
        }
    }
}
