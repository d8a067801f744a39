/*
 * Builds a receipt that stacks text rows by line feed: headings, the waybill and route, parties,
 * goods summary, charges, then a remark. After the remark come a service protocol and station
 * details, whose line counts depend on each other. An optional code is placed at an absolute
 * position whose y shifts with the paper width. Paper-size key 106 decides whether a title is
 * printed and whether that shift applies. Nothing beyond the arrange type and size is added when
 * the values are null.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.TextMetrics;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;
import java.util.Collections;

public class WaybillReceiptTemplate extends BasePrintTemplate {

    public WaybillReceiptTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object data) {
        SparseArray<String> params = buildResult(data);
        this.setArrangeType(0);
        this.setSizeExtended(590, 375, 375);
        if (params != null) {
            int extendFeedY = 0;

            String paperSize = params.get(106, "");
            String paperSizeWidth = params.get(107, "");

            // Only when the paper size is "1" is the width turned into an extra y shift for the
            // barcode: width * 80 - 44 when the product exceeds 44. For example, width "1.0" gives
            // 80, so the shift is 36; width "0.5" gives 40, so the shift stays 0.
            if (TextUtils.equals(paperSize, "1")) {
                int b = (int) (TextMetrics.parseFloat(paperSizeWidth) * 80.0f);
                if (b > 44) {
                    extendFeedY = b - 44;
                }
            }

            this.addElement(new Element(8));
            this.addElement(new Text(" ").setLineFeed(true));
            if (!TextUtils.equals(paperSize, "1")) {
                // This title has no line feed, so the key 1011 text at x 420 shares its row. With
                // paper size "1", only the 1011 text prints on that row.
                this.addElement(new Text(params.get(1001, ""))
                        .setBold(true)
                        .setAlign(1)
                        .setPosition(100, -1, -1, -1));
            }
            this.addElement(new Text(String.format("%s", params.get(1011, "")))
                    .setBold(true)
                    .setLineSpacing(2)
                    .setAlign(1)
                    .setPosition(420, -1, -1, -1)
                    .setLineFeed(true));
            this.addElement(new Text("-----------------------------------------")
                    .setLineFeed(true));
            // The waybill text has no line feed, so the time from key 1051 prints on the same row
            // at x 422. A missing waybill number shows "-".
            this.addElement(new Text(String.format("运单号:%s   %s",
                    params.get(1021, "-"),
                    params.get(1171, "")))
                    .setBold(true)
                    .setPosition(2, -1, -1, -1));
            this.addElement(new Text(params.get(1051, ""))
                    .setPosition(422, -1, -1, -1)
                    .setLineFeed(true));
            // The origin and destination are each cut to width 5, and no line feed is added, so
            // the piece count at x 320 shares this row.
            this.addElement(new Text(String.format("%s->%s",
                    TextMetrics.truncateToWidth(params.get(1191, ""), 5),
                    TextMetrics.truncateToWidth(params.get(1201, ""), 5)))
                    .setBold(true)
                    .setPosition(2, -1, -1, -1)
                    .setLineFeed(false));
            this.addElement(new Text(TextMetrics.truncateToWidth(String.format("%s件", params.get(2011, "-")), 5))
                    .setBold(true)
                    .setPosition(320, -1, -1, -1)
                    .setLineSpacing(2)
                    .setLineFeed(true));
            this.addElement(new Text(TextMetrics.truncateToWidth(String.format("发货人:%s %s",
                    params.get(1071, "-"),
                    params.get(1081, "-")), 16))
                    .setPosition(2, -1, -1, -1)
                    .setLineSpacing(2)
                    .setLineFeed(true));
            this.addElement(new Text(TextMetrics.truncateToWidth(String.format("收货人:%s %s",
                    params.get(1101, "-"),
                    params.get(1111, "-")),16))
                    .setPosition(2, -1, -1, -1)
                    .setLineSpacing(2)
                    .setLineFeed(true));

            // Keys 2041, 2021 and 2031 are skipped when empty or exactly "0"; key 2001 is skipped
            // only when empty. The parts are joined by "/", and key 2051 follows after "|" when
            // present. For example, name "布", receipts "0", count "2" with unit "箱", and no volume
            // or note give "布/2箱".
            ArrayList<String> arrivalOrderField = new ArrayList<>();
            if (!TextUtils.isEmpty(params.get(2001, ""))) {
                arrivalOrderField.add(params.get(2001, ""));
            }
            if (!TextUtils.isEmpty(params.get(2041, "")) && !TextUtils.equals("0", params.get(2041, ""))) {
                arrivalOrderField.add(String.format("回单%s份", params.get(2041, "")));
            }
            if (!TextUtils.isEmpty(params.get(2021, "")) && !TextUtils.equals("0", params.get(2021, ""))) {
                arrivalOrderField.add(String.format("%s%s", params.get(2021, ""), params.get(2081, "")));
            }
            if (!TextUtils.isEmpty(params.get(2031, "")) && !TextUtils.equals("0", params.get(2031, ""))) {
                arrivalOrderField.add(String.format("%s方", params.get(2031, "")));
            }
            String tempArrival = String.format("%s%s",
                    TextUtils.join("/", arrivalOrderField),
                    TextUtils.isEmpty(params.get(2051, "")) ? "" : "|" + params.get(2051, ""));
            this.addElement(new Text(TextMetrics.truncateToWidth(tempArrival, 16))
                    .setPosition(2, -1, -1, -1)
                    .setLineSpacing(2)
                    .setLineFeed(true));
            this.addElement(new Text(TextMetrics.truncateToWidth(PrintDataUtils.formatHeader(params), 16))
                    .setPosition(2, -1, -1, -1)
                    .setLineSpacing(2)
                    .setLineFeed(true));

            ArrayList<String> temp = new ArrayList<>();
            // These lookups have no default, so a missing key returns null. TextUtils.isEmpty
            // treats null as empty, so the item is skipped.
            if (!TextUtils.isEmpty(params.get(3171))) {
                temp.add(String.format("代收货款:%s元", params.get(3171)));
            }

            if (!TextUtils.isEmpty(params.get(5151))) {
                temp.add(String.format("开单员:%s", params.get(5151)));
            }

            this.addElement(new Text(TextMetrics.truncateToWidth(TextUtils.join("|", temp), 16))
                    .setPosition(2, -1, -1, -1)
                    .setLineSpacing(2)
                    .setLineFeed(true));


            // signFlag adds the signature row at the end. It also changes how the protocol's first
            // line is cut when a remark is present.
            boolean signFlag = TextUtils.equals(params.get(5201, ""), "1");
            // totalRemarkLine counts the remark and protocol rows printed, and it decides whether
            // the station block prints.
            int totalRemarkLine = 0;

            boolean isRemark = false;
            if (!TextUtils.isEmpty(params.get(5041, ""))) {
                this.addElement(new Text(String.format("备注:%s", TextMetrics.truncateToWidth(params.get(5041, ""), 16)))
                        .setPosition(2, -1, -1, -1)
                        .setLineSpacing(2)
                        .setLineFeed(true));
                isRemark = true;
                totalRemarkLine++;
            }
            String serviceProtocol = params.get(5141, "");
            if (!TextUtils.isEmpty(serviceProtocol)) {
                ArrayList<String> result = new ArrayList<>();
                // When there is no remark, or signFlag is off, a protocol longer than 16
                // characters has its first 16 taken as a line directly, and the rest is split with
                // 2 as the count argument. Otherwise the whole protocol is split with 3.
                if (!isRemark || !signFlag) {
                    if (serviceProtocol.length() > 16) {
                        result.add(serviceProtocol.substring(0, 16));
                        serviceProtocol = serviceProtocol.substring(16);
                    }
                }
                String[] fixed = TextMetrics.splitToLines(serviceProtocol, result.isEmpty() ? 3 : 2, 16);
                if (fixed != null) {
                    Collections.addAll(result, fixed);
                }
                for (String addr : result) {
                    totalRemarkLine++;
                    this.addElement(new Text(addr)
                            .setPosition(2, -1, -1, -1)
                            .setLineSpacing(0)
                            .setLineFeed(true));
                }
            }

            // The station block prints only when fewer than 4 remark and protocol rows were
            // emitted. When none were, the first 16 characters are cut off by hand and 4 - 1 = 3
            // is passed to splitToLines. Otherwise 4 is passed.
            if (totalRemarkLine < 4) {
                String arriveName = params.get(5021, "");
                String arrivePhone = params.get(5031, "");
                // The phone is appended in parentheses only when present. For example, name "X"
                // with an empty phone gives "到站:X".
                String stationText = String.format("到站:%s%s",
                        arriveName,
                        TextUtils.isEmpty(arrivePhone) ? "" : String.format("(%s)", arrivePhone));
                ArrayList<String> result = new ArrayList<>();
                if (totalRemarkLine == 0) {
                    if (stationText.length() > 16) {
                        result.add(stationText.substring(0, 16));
                        stationText = stationText.substring(16);
                    }
                }
                String[] fixed = TextMetrics.splitToLines(stationText, 4 - result.size(), 16);
                if (fixed != null) {
                    Collections.addAll(result, fixed);
                }
                for (String addr : result) {
                    this.addElement(new Text(addr)
                            .setPosition(2, -1, -1, -1)
                            .setLineSpacing(2)
                            .setLineFeed(true));
                }
            }

            if (signFlag) {
                this.addElement(new Text("收货人签字:")
                        .setPosition(2, -1, -1, -1)
                        .setLineSpacing(2)
                        .setLineFeed(true));
            }

            if (!TextUtils.isEmpty(params.get(5091, ""))) {
                Barcode mBarcode = new Barcode(params.get(5091, ""), 11);
                // The code's y is 120 plus the paper-width shift computed above. For example, a
                // width of "1.0" places it at y 156.
                this.addElement(mBarcode
                        .setPosition(415, 120 + extendFeedY)
                        .setHeight(170)
                        .setLineFeed(true));
            }

            this.addElement(new Element(10));
            this.addElement(new Element(7));
        }
    }
}
