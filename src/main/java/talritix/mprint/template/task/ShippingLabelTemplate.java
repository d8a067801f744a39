/*
 * Draws a rotated shipping form on a 600 by 1500 page. It first lays a grid of lines, then places
 * every text at angle 270 inside the grid cells. All fields are read from the buildResult values
 * up front, with "" as the default. Three blocks of free text (rules, remark and station details,
 * signatures) are stacked row by row by stepping an x offset down 32 units per printed line. The
 * page ends with two closing elements; nothing is added when buildResult returns null.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.NumberRounder;
import app.util.TextMetrics;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;

public class ShippingLabelTemplate extends BasePrintTemplate {

    public ShippingLabelTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object data) {
        SparseArray<String> params = buildResult(data);
        // Unlike the slips, this form uses arrange type 1 with absolute positions, so the order of
        // addElement calls does not set the layout.
        this.setArrangeType(1);
        this.setSize(600, 1500);
        if (params != null) {
            String type = params.get(1001, "");
            String tail = params.get(1011, "");
            String openTime = params.get(1051, "");
            String fromCity = params.get(1041, "");
            String toCity = params.get(1042, "");
            String waybillNo = params.get(1021, "");
            String senderName = params.get(1071, "");
            String senderPhone = params.get(1081, "");
            String senderAddress = params.get(1091, "");
            String receiveName = params.get(1101, "");
            String receivePhone = params.get(1111, "");
            String receiveAddress = params.get(1121, "");
            String goodsName = params.get(2001, "");
            String goodsNo = params.get(1031, "");
            String goodsTotleCount = params.get(2011, "");
            String goodsPackingName = params.get(2061, "");
            String goodsVolume = params.get(2031, "");
            String goodsCount = params.get(2021, "");
            String goodsCountUnit = params.get(2081, "");
            String goodsReceipt = params.get(2041, "");
            String goodsCod = params.get(3171, "");
            String deliveryCharge = params.get(4001, "");
            String returnCharge = params.get(4011, "");
            String insuranceCharge = params.get(4041, "");
            String handlingCharge = params.get(4031, "");
            String arriveCharge = params.get(4051, "");
            String insuranceFee = params.get(4021, "");
            String otherCharge = params.get(4061, "");
            String goodsRemark = params.get(2051, "");
            String costType = params.get(4071, "");
            String rule = params.get(5141, "");
            String remark = params.get(5041, "");
            String fromTel = params.get(5011, "");
            String fromAddress = params.get(5001, "");
            String toTel = params.get(5031, "");
            String toAddress = params.get(5021, "");
            String manager = params.get(5071, "");
            String waybillCode = params.get(5111, "");
            String url = params.get(5091, "");

            // In the rotated layout, each vertical line at a fixed x is a row divider running
            // along y from 40 to 1376. The lines at 456, 424, 392, 360 and 328 are 32 apart, and
            // each text row sits 3 units below one of them (453, 421, 389, 357).
            this.addElement(new Element(8));
            // line start
            this.addElement(new Line(1)
                    .setPoint(456, 40, 456, 1376));    // first column
            this.addElement(new Line(1)
                    .setPoint(424, 40, 424, 1376));    // second column
            this.addElement(new Line(1)
                    .setPoint(392, 40, 392, 1376));    // third column
            this.addElement(new Line(1)
                    .setPoint(360, 40, 360, 1376));    // fourth column
            this.addElement(new Line(1)
                    .setPoint(328, 40, 328, 1376));    // fifth column
            // This line spans only y 1120 to 1376, so it splits off the delivery and payment cells
            // while leaving the total and collection row above it unbroken.
            this.addElement(new Line(1)
                    .setPoint(296, 1120, 296, 1376));   // sixth column
            this.addElement(new Line(1)
                    .setPoint(264, 40, 264, 1376));    // seventh column
            this.addElement(new Line(1)
                    .setPoint(32, 40, 32, 1376));      // eighth column

            this.addElement(new Line(1)
                    .setPoint(32, 40, 456, 40));       // top line

            // These short segments between x 328 and 392 cut the heading and value rows into
            // cells. Their y values (160, 316, 400, 520, 688, 760, 880, 1000, 1120, 1240) sit just
            // before the text starts at 166, 322, 406, 526, 694 and the 766 onward columns.
            this.addElement(new Line(1)
                    .setPoint(328, 160, 392, 160));
            this.addElement(new Line(1)
                    .setPoint(328, 316, 392, 316));
            // This segment reaches up to x 456, so the phone cells in the sender and receiver rows
            // are divided at y 400 as well.
            this.addElement(new Line(1)
                    .setPoint(328, 400, 456, 400));
            this.addElement(new Line(1)
                    .setPoint(328, 520, 392, 520));
            // This segment runs from x 32 to 264, dividing the lower block at y 640; the rules
            // text starts at y 46 and the remark/station text at y 646.
            this.addElement(new Line(1)
                    .setPoint(32, 640, 264, 640));
            this.addElement(new Line(1)
                    .setPoint(328, 688, 392, 688));
            this.addElement(new Line(1)
                    .setPoint(264, 760, 456, 760));
            this.addElement(new Line(1)
                    .setPoint(328, 880, 392, 880));
            this.addElement(new Line(1)
                    .setPoint(328, 1000, 392, 1000));
            this.addElement(new Line(1)
                    .setPoint(32, 1120, 392, 1120));

            this.addElement(new Line(1)
                    .setPoint(264, 1240, 392, 1240));
            this.addElement(new Line(1)
                    .setPoint(32, 1376, 456, 1376));   // bottom line
            // line end

            // first line
            String temp = type + (TextUtils.isEmpty(tail) ? "" : "(" + tail + ")");
            // x 529 lies beyond the top grid line at 456, so this bold single-line heading prints
            // outside the grid, above the info row at 486.
            this.addElement(new Text(temp)
                    .setBold(true)
                    .setTextSize(32)
                    .setAngle(270)
                    .setLines(1)
                    .setPosition(529, 166, -1, -1));

            this.addElement(new Text("开单时间:" + openTime)
                    .setAngle(270)
                    .setPosition(486, 46, -1, -1));
            this.addElement(new Text("发站:" + fromCity)
                    .setAngle(270)
                    .setPosition(486, 380, -1, -1));
            this.addElement(new Text("到站:" + toCity)
                    .setAngle(270)
                    .setPosition(486, 714, -1, -1));
            this.addElement(new Text("运单号:" + waybillNo)
                    .setAngle(270)
                    .setPosition(486, 1048, -1, -1));

            this.addElement(new Text("收货人:" + receiveName)
                    .setAngle(270)
                    .setPosition(453, 46, -1, -1));
            this.addElement(new Text("电话:" + receivePhone)
                    .setAngle(270)
                    .setPosition(453, 406, -1, -1));
            this.addElement(new Text("地址:" + receiveAddress)
                    .setAngle(270)
                    .setPosition(453, 766, -1, -1));

            this.addElement(new Text("发货人:" + senderName)
                    .setAngle(270)
                    .setPosition(421, 46, -1, -1));
            this.addElement(new Text("电话:" + senderPhone)
                    .setAngle(270)
                    .setPosition(421, 406, -1, -1));
            this.addElement(new Text("地址:" + senderAddress)
                    .setAngle(270)
                    .setPosition(421, 766, -1, -1));

            this.addElement(new Text("货物名称")
                    .setAngle(270)
                    .setPosition(389, 46, -1, -1));
            this.addElement(new Text("货号")
                    .setAngle(270)
                    .setPosition(389, 166, -1, -1));
            // 46 + 276 = 322, just past the cell boundary at y 316.
            this.addElement(new Text("件数")
                    .setAngle(270)
                    .setPosition(389, 46 + 276, -1, -1));
            this.addElement(new Text("包装")
                    .setAngle(270)
                    .setPosition(389, 406, -1, -1));
            this.addElement(new Text("重量体积")
                    .setAngle(270)
                    .setPosition(389, 526, -1, -1));
            this.addElement(new Text("回单")
                    .setAngle(270)
                    .setPosition(389, 46 + 648, -1, -1));

            // The loop always emits five headings when the array is non-null, padding with "" when
            // buildFieldLabels returns fewer. It emits none when the array is null. Each heading's
            // y is 46 + 120 * (i + 6): i = 0 gives 766 and i = 4 gives 1246, matching the cells
            // after the divider at 760.
            String[] fieldLabels = PrintDataUtils.buildFieldLabels(params, true);
            if (fieldLabels != null) {
                for (int i = 0; i < 5; i++) {
                    this.addElement(new Text(fieldLabels.length > i ? fieldLabels[i] : "")
                            .setAngle(270)
                            .setPosition(389, 46 + 120 * (i + 6), -1, -1));
                }
            }

            this.addElement(new Text(goodsName)
                    .setAngle(270)
                    .setPosition(357, 46, -1, -1));
            this.addElement(new Text(goodsNo)
                    .setAngle(270)
                    .setPosition(357, 166, -1, -1));
            this.addElement(new Text(goodsTotleCount)
                    .setAngle(270)
                    .setPosition(357, 46 + 276, -1, -1));
            this.addElement(new Text(goodsPackingName)
                    .setAngle(270)
                    .setPosition(357, 406, -1, -1));

            // The count with its unit and the volume with "方" are joined by a comma, and empty
            // parts are dropped. For example, count "3", unit "箱" and volume "1.2" give "3箱,1.2方".
            // When both are empty, the text is empty.
            ArrayList<String> goodsAmounts = new ArrayList<>();
            if (!TextUtils.isEmpty(goodsCount)) {
                goodsAmounts.add(String.format("%s%s", goodsCount, goodsCountUnit));
            }
            if (!TextUtils.isEmpty(goodsVolume)) {
                goodsAmounts.add(goodsVolume + "方");
            }
            this.addElement(new Text(TextUtils.join(",", goodsAmounts))
                    .setAngle(270)
                    .setPosition(357, 526, -1, -1));
            this.addElement(new Text(goodsReceipt + "份")
                    .setAngle(270)
                    .setPosition(357, 46 + 648, -1, -1));

            // The values use the same five y positions as the labels above, so each value lines up
            // under its heading. Padding with "" keeps the cells blank when fewer than five values
            // come back.
            String[] value = PrintDataUtils.buildFieldValues(params, true);
            if (value != null) {
                for (int i = 0; i < 5; i++) {
                    this.addElement(new Text(value.length > i ? value[i] : "")
                            .setAngle(270)
                            .setPosition(357, 46 + 120 * (i + 6), -1, -1));
                }
            }

            // The total is key 3161 followed by formatFees, cut to width 24. It prints on one line
            // at x 305 (264 + 36 + 5), inside the band between the lines at 264 and 328.
            String totalText = String.format("合计%s%s", params.get(3161, ""), PrintDataUtils.formatFees(params));
            this.addElement(new Text(TextMetrics.truncateToWidth(totalText, 24))
                    .setAngle(270)
                    .setTextSize(32)
                    .setLines(1)
                    .setPosition(264 + 36 + 5, 46, 720, -1));

            // goodsCod is parsed to a double and rounded by NumberRounder before the label is
            // added. The whole string is then cut to width 11.
            this.addElement(new Text(TextMetrics.truncateToWidth("代收货款:" + NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(goodsCod)), 11))
                    .setAngle(270)
                    .setTextSize(32)
                    .setPosition(264 + 36 + 5, 766, -1, -1));

            this.addElement(new Text("送货方式")
                    .setAngle(270)
                    .setPosition(325, 1126, -1, -1));
            this.addElement(new Text("付款方式")
                    .setAngle(270)
                    .setPosition(325, 1246, -1, -1));
            this.addElement(new Text(TextMetrics.truncateToWidth(goodsRemark, 6))
                    .setAngle(270)
                    .setPosition(293, 1126, -1, -1));
            this.addElement(new Text(costType)
                    .setAngle(270)
                    .setPosition(293, 1246, -1, -1));

            // Every line in the stacked blocks is placed at offset - 32 + 24 + 5, which is offset
            // - 3, and then the offset drops by 32. Starting from 264, successive lines land at
            // 261, 229, 197 and so on, one grid row each, moving toward x 32.
            int leftPadding = 24;
            int marginLeft = 32;

            // transport agreement, left block
            int ruleOffset = 264;
            // The rules block, with its label, is split by splitToLines (arguments 7 and 22) and
            // stacked at y 46, left of the y 640 divider.
            String[] rules = TextMetrics.splitToLines("运输协议:" + rule, 7, 22);
            for (String line : rules) {
                this.addElement(new Text(line)
                        .setAngle(270)
                        .setPosition(ruleOffset - marginLeft + leftPadding + 5, 46, -1, -1));
                ruleOffset = ruleOffset - marginLeft;
            }

            // remark and station info, right block
            int j = 264;
            String[] remarks = TextMetrics.splitToLines("备注:" + remark, 2, 19);
            for (String line : remarks) {
                this.addElement(new Text(line)
                        .setAngle(270)
                        .setPosition(j - marginLeft + leftPadding + 5, 646, -1, -1));
                j = j - marginLeft;
            }

            for (String line : TextMetrics.splitToLines("发站地址:" + fromAddress, 2, 19)) {
                this.addElement(new Text(line)
                        .setAngle(270)
                        .setPosition(j - marginLeft + leftPadding + 5, 646, -1, -1));
                j = j - marginLeft;
            }

            this.addElement(new Text("发站电话:" + fromTel)
                    .setAngle(270)
                    .setPosition(j - marginLeft + leftPadding + 5, 646, -1, -1));
            j = j - marginLeft;

            String[] d = TextMetrics.splitToLines("到站地址:" + toAddress,
                    2, 19);
            for (String line : d) {
                this.addElement(new Text(line)
                        .setAngle(270)
                        .setPosition(j - marginLeft + leftPadding + 5, 646, -1, -1));
                j = j - marginLeft;
            }

            // The arrival phone is the last line in the block, so j is not decremented after it.
            this.addElement(new Text("到站电话:" + toTel)
                    .setAngle(270)
                    .setPosition(j - marginLeft + leftPadding + 5, 646, -1, -1));

            // left text
            this.addElement(new Text("经办人:" + manager)
                    .setAngle(270)
                    .setPosition(29, 40, -1, -1));
            this.addElement(new Text("发货人签字:")
                    .setAngle(270)
                    .setPosition(29, 400, -1, -1));
            this.addElement(new Text("收货人签字:")
                    .setAngle(270)
                    .setPosition(29, 760, -1, -1));

            // The waybill barcode is added only when key 5111 is non-empty. It is placed at x 495,
            // y 1060, on the info row next to the waybill number text at y 1048.
            if (!TextUtils.isEmpty(waybillCode)) {
                this.addElement(new Barcode(waybillCode, 3)
                        .setAngle(270)
                        .setCodeSeparation(2)
                        .setHeight(50).
                                setPosition(495, 1060));
            }

            // The scannable code and its caption are added only when key 5091 is non-empty. They
            // are placed in the cell bounded by y 1120 and 1376 near the bottom of the grid.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params.get(5091, ""))) {
                this.addElement(new Barcode(url, 11).setPosition(68, 1160).setHeight(200));
                this.addElement(new Text("扫描二维码可以查货")
                        .setAngle(270)
                        .setPosition(64, 1150, -1, -1));
            }

            this.addElement(new Element(9));
            this.addElement(new Element(7));
        }
    }
}
