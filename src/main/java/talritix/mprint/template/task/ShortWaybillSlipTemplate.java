/*
 * Builds a short slip from the buildResult values. It has an optional barcode, then the waybill
 * number, goods number, a row combining two keyed values with the piece count, item count and
 * volume, the freight, the remark and a fixed notice. Each row advances by a line feed. Nothing
 * beyond the arrange type and size is added when the values are null.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;

public class ShortWaybillSlipTemplate extends BasePrintTemplate {

    public ShortWaybillSlipTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object data) {
        SparseArray<String> params = buildResult(data);
        this.setArrangeType(0);
        this.setSize(590, 400);
        if (params != null) {
            this.addElement(new Element(8));
            // The barcode is added only when key 5091 is non-empty.
            if (!TextUtils.isEmpty(params.get(5091, ""))) {
                Barcode mBarcode = new Barcode(params.get(5091, ""), 11);
                this.addElement(mBarcode
                        .setPosition(200, -1)
                        .setHeight(150)
                        .setAlign(2)
                        .setLineFeed(true));
            }
            // An empty line-feed text puts a blank row between the barcode and the first text row.
            this.addElement(new Text("").setLineFeed(true));
            this.addElement(new Text(String.format("运单号：%s", params.get(1021, "")))
                    .setPosition(2, -1, -1, -1)
                    .setAlign(1)
                    .setLineFeed(true));
            this.addElement(new Text(String.format("货号：%s", params.get(1031, "")))
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));
            // Keys 1131 and 1141 are joined by a hyphen. When both are missing, the result is just
            // "-".
            String r = String.format("%s-%s",
                    params.get(1131, ""),
                    params.get(1141, ""));
            String totalCount = params.get(2011, "");
            String count = params.get(2021, "");
            String countUnit = params.get(2081, "");
            String volume = params.get(2031, "");
            // Only non-empty parts are kept, then joined by "/" and printed after r with eight
            // spaces between them. For example, total "5", count "2", unit "箱" and an empty volume
            // give "5件/2箱".
            ArrayList<String> temp = new ArrayList<>();
            if (!TextUtils.isEmpty(totalCount)) {
                temp.add(String.format("%s件", totalCount));
            }
            if (!TextUtils.isEmpty(count)) {
                temp.add(count + countUnit);
            }
            if (!TextUtils.isEmpty(volume)) {
                temp.add(String.format("%s方", volume));
            }
            this.addElement(new Text(String.format("%s        %s", r, TextUtils.join("/", temp)))
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));
            this.addElement(new Text(String.format("运费：%s元", params.get(3001, "")))
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));

            String remark = String.format("备注：%s", params.get(5041, ""));
            this.addElement(new Text(remark)
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));
            this.addElement(new Text("此小票不作为托运凭证，请到开票区自主办理托运凭证")
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));
            this.addElement(new Text(" ").setLineFeed(true));
            this.addElement(new Text(" ").setLineFeed(true));
            this.addElement(new Element(7));
        }
    }
}
