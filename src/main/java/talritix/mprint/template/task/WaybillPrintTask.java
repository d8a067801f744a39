/*
 * Builds a 590 by 900 waybill from the keyed SparseArray: a header name, an optional subtitle, a
 * rule, a column of labelled fields, a signature area and optional barcodes. Most fields print
 * only when their key is present, and read a bold flag and a size flag from nearby keys, where "1"
 * means bold or size 48 and anything else plain or size 24. Two pairs of amounts can share a line:
 * the first text withholds its line feed when the partner key exists, and the partner then starts
 * at x 320 instead of 2.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;
import app.util.TextMetrics;

public class WaybillPrintTask extends BasePrintTemplate {

    public WaybillPrintTask(PrintInterceptor listener) {
        super(listener);
    }

    @Override
    public void generate(Object data) {

        SparseArray<String> result = buildResult(data);
        setArrangeType(0);
        setSize(590, 900);

        if (result != null) {

            String start = result.get(1001, "");
            String end = result.get(5241, "");
            String isFixed = result.get(5231, "");

            addElement(new Element(8));
            // The header shows key 5241 only when key 5231 is exactly "1", otherwise key 1001; a
            // missing key prints as "".
            boolean showEnd = TextUtils.equals(isFixed, "1");
            addElement(new Text(showEnd ? end : start).setBold(true).setTextSize(48).setAlign(2)
                    .setLineSpacing(8).setLineFeed(true));

            String vice = result.get(1011);
            // TextUtils.isEmpty covers both an absent key and an empty value, so neither adds a
            // subtitle line.
            if (!TextUtils.isEmpty(vice)) {
                addElement(new Text(String.format("---%s---", result.get(1011))).setAlign(2)
                        .setLineSpacing(8).setLineFeed(true));
            }

            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            String no_d = result.get(1021);
            // SparseArray.get without a default returns null for an absent key, so only absence
            // skips the line; a present but empty value still prints its label. Style keys follow
            // the field key, here 1022 for bold and 1023 for size.
            if (no_d != null) {
                boolean bold = TextUtils.equals(result.get(1022), "1");
                int size = TextUtils.equals(result.get(1023), "1") ? 48 : 24;
                addElement(new Text(String.format("运单号:%s", result.get(1021, ""))).setBold(bold).setTextSize(size).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            String sd = result.get(1041);
            if (sd != null) {
                boolean bold = TextUtils.equals(result.get(1043), "1");
                int size = TextUtils.equals(result.get(1044), "1") ? 48 : 24;
                // Only 1041 is checked, so a missing 1042 prints as "-", giving "x -> -"; the
                // style keys here are 1043 and 1044.
                addElement(new Text(String.format("%s -> %s", result.get(1041, "-"), result.get(1042, "-")))
                        .setBold(bold).setTextSize(size).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            String data_d = result.get(1051);
            if (data_d != null) {
                addElement(new Text(String.format("发货日期:%s", result.get(1051, "-")))
                        .setPosition(2, -1, -1, -1).setBold(TextUtils.equals(result.get(1052), "1"))
                        .setTextSize(TextUtils.equals(result.get(1053), "1") ? 48 : 24).setLineFeed(true));

            }

            String r_inf = result.get(1101);
            if (r_inf != null) {
                boolean bold = TextUtils.equals(result.get(1102), "1");
                int size = TextUtils.equals(result.get(1103), "1") ? 48 : 24;
                addElement(new Text(String.format("收货人:%s", result.get(1101, "-"))).setBold(bold).setTextSize(size).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            String r_ph = result.get(1111);
            if (r_ph != null) {
                addElement(new Text(String.format("收货人电话:%s", result.get(1111, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(result.get(1112), "1"))
                        .setTextSize(TextUtils.equals(result.get(1113), "1") ? 48 : 24).setLineFeed(true));
            }

            String s_inf = result.get(1071);
            if (s_inf != null) {
                addElement(new Text(String.format("发货人:%s", result.get(1071, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(result.get(1072), "1"))
                        .setTextSize(TextUtils.equals(result.get(1073), "1") ? 48 : 24).setLineFeed(true));
            }

            String s_ph = result.get(1081);
            if (s_ph != null) {
                addElement(new Text(String.format("发货人电话:%s", result.get(1081, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(result.get(1082), "1"))
                        .setTextSize(TextUtils.equals(result.get(1083), "1") ? 48 : 24).setLineFeed(true));
            }

            String style = result.get(2051);
            if (style != null) {
                addElement(new Text(String.format("送货方式:%s", result.get(2051, "-"))).setPosition(2, -1, -1, -1)
                        .setBold(TextUtils.equals(result.get(2052), "1"))
                        .setTextSize(TextUtils.equals(result.get(2053), "1") ? 48 : 24).setLineFeed(true));
            }

            String nums = result.get(2001);
            if (nums != null) {
                boolean bold = TextUtils.equals(result.get(2002), "1");
                int size = TextUtils.equals(result.get(2003), "1") ? 48 : 24;
                addElement(new Text(String.format("%s,%s件", result.get(2001, "-"), result.get(2011, "")))
                        .setBold(bold).setTextSize(size).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            String agent1 = result.get(4001);
            // No line feed when key 4011 exists, so that amount continues this line at x 320.
            if (agent1 != null) {
                boolean bold = TextUtils.equals(result.get(4002), "1");
                int size = TextUtils.equals(result.get(4003), "1") ? 48 : 24;
                addElement(new Text(String.format("现付:%s元", result.get(4001, "")))
                        .setBold(bold).setTextSize(size).setPosition(2, -1, -1, -1)
                        .setLineFeed(result.get(4011) == null));
            }

            String agent2 = result.get(4011);
            if (agent2 != null) {
                float insAmount = TextMetrics.parseFloat(result.get(3191, ""));
                float prop_agent_amount = TextMetrics.parseFloat(result.get(4011, ""));
                // If key 3191 parses to at most 0.0001 the key 4011 amount is used instead; either
                // value is printed with %.2f, so 12.5 appears as 12.50.
                float res = insAmount <= 0.0001 ? prop_agent_amount : insAmount;
                boolean bold = TextUtils.equals(result.get(4012), "1");
                int size = TextUtils.equals(result.get(4013), "1") ? 48 : 24;
                addElement(new Text(String.format("到付:%.2f元", res))
                        .setBold(bold).setTextSize(size).setPosition(agent1 != null ? 320 : 2, -1, -1, -1).setLineFeed(true));
            }

            String freight = result.get(3021);
            if (freight != null) {
                boolean bold = TextUtils.equals(result.get(3022), "1");
                int size = TextUtils.equals(result.get(3023), "1") ? 48 : 24;
                // Line feed only when key 3171 is absent; otherwise that amount follows at x 320
                // on the same line.
                addElement(new Text(String.format("送货费:%s元", result.get(3021, ""))).setBold(bold).setTextSize(size).setPosition(2,-1, -1, -1).setLineFeed(result.get(3171) == null));
            }

            String cash = result.get(3171);
            if (cash != null) {
                boolean bold = TextUtils.equals(result.get(3172), "1");
                int size = TextUtils.equals(result.get(3173), "1") ? 48 : 24;
                addElement(new Text(String.format("代收货款:%s元", result.get(3171, ""))).setBold(bold).setTextSize(size).setPosition(freight != null ? 320 : 2, -1, -1, -1).setLineFeed(true));
            }

            String total = result.get(5171);
            if (total != null) {
                addElement(new Text(String.format("应收款:%s元", result.get(5171, ""))).setBold(TextUtils.equals(result.get(5172), "1"))
                        .setTextSize(TextUtils.equals(result.get(5173), "1") ? 48 : 24).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            String remark = result.get(5041);
            // Needs the key present and non-empty; the size still follows key 5043 like the other
            // fields.
            if (remark != null && !TextUtils.isEmpty(result.get(5041, ""))) {
                String prevRemark = String.format("备注:%s", result.get(5041, ""));
                boolean bold = TextUtils.equals(result.get(5042), "1");
                int size = TextUtils.equals(result.get(5043), "1") ? 48 : 24;
                addElement(new Text(prevRemark).setTextSize(48).setBold(bold).setTextSize(size).setPosition(2, -1, -1, -1).setLineFeed(true));
            }

            String fix = result.get(5131);
            // Transport terms print only when key 5131 is "1" and key 5141 exists.
            if (TextUtils.equals(fix, "1")) {
                String bar = result.get(5141);
                if (bar != null) {
                    addElement(new Text("运输条款:" + result.get(5141)).setPosition(2, -1, -1, -1).setLineFeed(true));
                }
            }
            // The signature label and closing rule are added for every waybill.
            addElement(new Text("收货人签字:").setLineSpacing(60).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            // Barcode of type 3 from key 5111 only when key 5101 is "1"; an absent value falls
            // back to "".
            if (TextUtils.equals(result.get(5101), "1")) {
                addElement(new Barcode(result.get(5111, ""), 3).setHeight(60).setAlign(2).setPosition(-1, -1).setLineFeed(true));
            }
            addElement(new Text("  ").setLineFeed(true));
            // A fixed footer line and a blank line are added unless key 8000 is "1".
            if(!TextUtils.equals(result.get(8000),"1")){
                addElement(new Text("示例物流协同平台 portal.example").setPosition(30, -1, -1, -1).setAlign(2).setLineFeed(true));
                addElement(new Text("  ").setLineFeed(true));
            }
            // Barcode of type 11 from key 5091, height 230, only when key 5081 is "1" and the
            // value is non-empty.
            if (TextUtils.equals(result.get(5081), "1") && !TextUtils.isEmpty(result.get(5091, ""))) {
                addElement(new Barcode(result.get(5091, ""), 11)
                        .setPosition(200, -1).setHeight(230).setAlign(2).setLineFeed(true));
            }
            // Three blank lines, then Element(9) and Element(7), where the other two templates end
            // with Element(10) instead.
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Element(9));
            addElement(new Element(7));

        }
    }

}
