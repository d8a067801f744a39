/*
 * Lays out a 590-wide standard waybill from the top down. It starts with a Line(1), a page count
 * and the waybill number. Then come an origin, destination and count row, the goods number,
 * freight with an optional charge remark, sender, receiver and clerk. A barcode from
 * PrintDataUtils.formatRemark follows. Two large texts from keys 1172 and 1171 come after the
 * barcode with explicit y coordinates 140 and 190, so position places them, not flow. No elements
 * are added when buildResult returns null.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 标准运单
 *
 */
public class StandardWaybillTemplate extends BasePrintTemplate {

    public StandardWaybillTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object object) {
        SparseArray<String> jsonObject = buildResult(object);
        setArrangeType(0);
        setSizeExtended(590,375,375);

        if (jsonObject != null) {

            addElement(new Element(8));

            addElement(new Line(1).setLineSpacing(0).setLineFeed(true));

            // Keys 101 and 102 give, for example, "2/5" at size 32 from x 246.
            addElement(new Text(String.format("%s/%s", jsonObject.get(101, ""), jsonObject.get(102, "")))
                    .setTextSize(32).setBold(true).setPosition(246, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            addElement(new Text(String.format("运单号:%s", jsonObject.get(1021, ""))).setBold(true).
                    setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            // The origin, the destination at x 150 and the count at x 450 share one row; only the
            // count sets the line feed.
            addElement(new Text(TextMetrics.truncateToWidth(String.format("%s", jsonObject.get(1191, "-")), 5)).setPosition(2, -1,
                    -1, -1));

            addElement(new Text(TextMetrics.truncateToWidth(jsonObject.get(1201, "-"), 5))
                    .setBold(true).setTextSize(48).setLines(1).setPosition(150, -1,200, -1));

            addElement(new Text(TextMetrics.truncateToWidth(String.format("%s件", jsonObject.get(2011, "-")), 5))
                    .setBold(true).setTextSize(48).setPosition(450, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            addElement(new Text(TextMetrics.truncateToWidth(String.format("货号:%s", jsonObject.get(1031, "-")), 18))
                    .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            // The freight entry is always present; with key 3001 missing it reads "运费:-元".
            List<String> remark = new ArrayList<>();
            remark.add(String.format("%s%s%s", "运费:", jsonObject.get(3001, "-"), "元"));
            String chargeRemark = jsonObject.get(4071, "");
            // For example, freight "12" with charge remark "R" prints "运费:12元|R"; without the
            // remark only "运费:12元".
            if (!TextUtils.isEmpty(chargeRemark)) {
                remark.add(chargeRemark);
            }

            // Unlike the neighbouring rows, this joined text is not cut with truncateToWidth.
            addElement(new Text(TextUtils.join("|", remark))
                    .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            // Sender and receiver are cut to a limit of 14, shorter than the 18 used in the short
            // waybill.
            addElement(new Text(TextMetrics.truncateToWidth(String.format("发货人:%s %s", jsonObject.get(1071, "-"), jsonObject.get(1081, "-")), 14))
                    .setPosition(2, -1, -1, -1).setLineFeed(true));

            addElement(new Text(TextMetrics.truncateToWidth(String.format("收货人:%s %s", jsonObject.get(1101, "-"), jsonObject.get(1111, "-")), 14))
                    .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            addElement(new Text(String.format("开单员:%s %s", jsonObject.get(5151, ""), jsonObject.get(5161, ""))).
                    setPosition(2, -1, -1, -1).setLineFeed(true));

            String formatHeader = PrintDataUtils.formatRemark(jsonObject);

            addElement(new Barcode(formatHeader, 3).setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true));

            // Added after the barcode yet given y 140 and 190, so these two texts rely on absolute
            // placement, not on the row order above.
            addElement(new Text(String.format("%s", jsonObject.get(1172, "")))
                    .setTextSize(48).setBold(true).setLines(1).setPosition(400, 140, 200, -1));

            addElement(new Text(String.format("%s", jsonObject.get(1171, "")))
                    .setTextSize(48).setBold(true).setLines(1).setPosition(340, 190, 300, -1));

            addElement(new Element(10));
            addElement(new Element(7));
        }
    }
}
