/*
 * Builds a small slip from the keyed string values that buildResult extracts from the input. The
 * slip has an optional barcode, then rows for the waybill number, destination outlet, goods number
 * with the piece count on the same row, freight, remark and a fixed notice. Rows are laid out top
 * to bottom by line feeds. When buildResult yields null, only the arrange type and page size are
 * set and no elements are added.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

public class DestinationSlipTemplate extends BasePrintTemplate {

    public DestinationSlipTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object data) {
        // Each lookup passes "" as the default, so a missing key prints as its label with an empty
        // value instead of failing.
        SparseArray<String> params = buildResult(data);
        this.setArrangeType(0);
        this.setSize(590, 400);
        if (params != null) {
            this.addElement(new Element(8));
            // The barcode is added only when key 5092 holds a non-empty string; otherwise the text
            // rows start at the top of the slip.
            if (!TextUtils.isEmpty(params.get(5092, ""))) {
                Barcode mBarcode = new Barcode(params.get(5092, ""), 11);
                this.addElement(mBarcode
                        .setPosition(200, -1)
                        .setHeight(150)
                        .setAlign(2)
                        .setLineFeed(true));
            }
            this.addElement(new Text(String.format("运单号：%s", params.get(1021, "")))
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));
            this.addElement(new Text(String.format("目的网点：%s", params.get(1171, "")))
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(true));
            // This text has no line feed, so the piece count that follows at x 320 prints on the
            // same row as the goods number.
            this.addElement(new Text(String.format("货号：%s", params.get(1031, "")))
                    .setPosition(2, -1, -1, -1));
            this.addElement(new Text(String.format("件数：%s", params.get(2011, "")))
                    .setPosition(320, -1, -1, -1)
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
            // Two blank line-feed texts leave space after the notice, before the closing element.
            this.addElement(new Text(" ").setLineFeed(true));
            this.addElement(new Text(" ").setLineFeed(true));
            this.addElement(new Element(7));
        }
    }
}
