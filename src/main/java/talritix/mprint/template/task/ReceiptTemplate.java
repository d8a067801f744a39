/*
 * Builds a 590-wide receipt slip with these rows: waybill number and origin, then a large
 * destination and count, then sender and receiver, then summary lines, each cut by
 * TextMetrics.truncateToWidth. Optional items are collected into lists and joined, so absent or
 * "0" values leave no empty separators. A fixed caption and an optional tall barcode are placed at
 * absolute coordinates after the flowing rows. No elements are added when buildResult returns
 * null.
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
 * 回单模板
 */
public class ReceiptTemplate extends BasePrintTemplate {

    public ReceiptTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object object) {
        SparseArray<String> jsonObject = buildResult(object);
        setArrangeType(0);

        setSizeExtended(590,375,375);

        if (jsonObject != null) {

            addElement(new Element(8));

            //分割线
            final Line printerLine = new Line(2).setLineSpacing(24).setLineFeed(true);
            addElement(printerLine);

            final Text billName = new Text(String.format("运单号:%s", jsonObject.get(1021, ""))).setBold(true).
                    setPosition(2, -1, -1, -1);
            addElement(billName);

            addElement(new Text(TextMetrics.truncateToWidth(String.format("发站:%s", jsonObject.get(1191, "-")), 8))
                    .setPosition(352, -1, -1, -1).setLineFeed(true));

            // setLineFeed(false) keeps the count at x 350 on the same row.
            addElement(new Text(TextMetrics.truncateToWidth(jsonObject.get(1201, "-"), 5))
                    .setBold(true).setTextSize(48).setPosition(2, -1, -1, -1).setLineFeed(false));

            addElement(new Text(TextMetrics.truncateToWidth(String.format("%s件", jsonObject.get(2011, "-")), 5))
                    .setBold(true).setTextSize(48).setPosition(350, -1, -1, -1).setLineFeed(true));

            // Assigned below from PrintDataUtils.formatHeader, whereas the other templates call
            // formatRemark.
            String formatHeader;

            addElement(new Text(String.format("发货人:%s %s", jsonObject.get(1071, "-"), jsonObject.get(1081, "-")))
                    .setPosition(2, -1, -1, -1).setLineFeed(true));

            addElement(new Text(String.format("收货人:%s %s", jsonObject.get(1101, "-"), jsonObject.get(1111, "-")))
                    .setPosition(2, -1, -1, -1).setLineFeed(true));


            // 回单运输信息
            List<String> ids = new ArrayList<>();

            // Each item enters the list only when present. The numeric ones must also differ from
            // the exact string "0", so "0.0" would still be added.
            if (!TextUtils.isEmpty(jsonObject.get(2001, ""))) {
                ids.add(jsonObject.get(2001, ""));
            }

            if (!TextUtils.isEmpty(jsonObject.get(2041, ""))
                    && !TextUtils.equals("0", jsonObject.get(2041, ""))) {
                ids.add(String.format("回单%s份", jsonObject.get(2041, "")));
            }

            if (!TextUtils.isEmpty(jsonObject.get(2021, ""))
                    && !TextUtils.equals("0", jsonObject.get(2021, ""))) {
                // Key 2081 is appended directly after 2021 with no separator.
                ids.add(String.format("%s%s", jsonObject.get(2021, ""), jsonObject.get(2081, "")));
            }

            if (!TextUtils.isEmpty(jsonObject.get(2031, ""))
                    && !TextUtils.equals("0", jsonObject.get(2031, ""))) {
                ids.add(String.format("%s方", jsonObject.get(2031, "")));
            }

            // Example: 2001 "A", 2041 "2", 2021 "0", 2031 "1.5" and 2051 "B" give "A/回单2份/1.5方|B".
            // With an empty list and no 2051 the text is "".
            String inCount = String.format("%s%s",
                    TextUtils.join("/", ids),
                    TextUtils.isEmpty(jsonObject.get(2051, "")) ? ""
                            : "|" + jsonObject.get(2051, ""));

            addElement(new Text(TextMetrics.truncateToWidth(inCount, 16))
                    .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            formatHeader = PrintDataUtils.formatHeader(jsonObject);

            addElement(new Text(TextMetrics.truncateToWidth(formatHeader, 16)).setPosition(2, -1, -1, -1)
                    .setLineSpacing(2).setLineFeed(true));

            List<String> deliverMoney = new ArrayList<>();

            // get without a default returns null when the key is missing, and TextUtils.isEmpty
            // treats null as empty.
            if (!TextUtils.isEmpty(jsonObject.get(3171))) {
                deliverMoney.add(String.format("代收货款:%s元", jsonObject.get(3171)));
            }

            // Added even when the list is empty, which prints an empty string on its own row.
            addElement(new Text(TextMetrics.truncateToWidth(TextUtils.join("|", deliverMoney), 16))
                    .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            addElement(new Text(String.format("备注:%s", TextMetrics.truncateToWidth(jsonObject.get(5041, "-"), 16)))
                    .setPosition(2, -1, -1, -1).setLineSpacing(2).setLineFeed(true));

            addElement(new Text(String.format("开单员:%s %s", jsonObject.get(5151, ""), jsonObject.get(5161, ""))).
                    setPosition(2, -1, -1, -1).setLineFeed(true));

            String printNames = jsonObject.get(5221, "");

            // The row is skipped entirely when key 5221 is absent or empty.
            if (!TextUtils.isEmpty(printNames)) {
                addElement(
                        new Text(printNames).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            // Absolute position (425, 152), independent of the flowing rows above.
            addElement(new Text("客户发货联").setBold(true).setPosition(425, 152, -1, -1));

            // Barcode type 11 of height 170 at (420, 187), added only when key 5091 has a value.
            if (!TextUtils.isEmpty(jsonObject.get(5091, ""))) {
                addElement(new Barcode(jsonObject.get(5091, ""), 11).setPosition(420, 187).
                        setHeight(170).setLineFeed(true));
            }


            addElement(new Element(10));
            addElement(new Element(7));
        }
    }
}
