/*
 * Builds the layout of a collection reconciliation receipt from a table of strings keyed by
 * integer field ids, which buildResult returns. generate sets a 590 by 400 size, then appends
 * elements in printing order: title, account block, amount block, a four-column table with header
 * and detail rows, a closing notice and two final fields. Texts placed at x 2 and x 300 share a
 * row until an element with line feed set ends it. Full-width lines from x 2 to 588 separate the
 * blocks.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.TextMetrics;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

public class ReconciliationReceiptTask extends BasePrintTemplate {
    public ReconciliationReceiptTask(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object data) {
        SparseArray<String> result = buildResult(data);
        setArrangeType(0);
        enableStreamSwitch();
        setSize(590, 400);

        // A null result still leaves the size and stream settings applied but adds no elements.
        if (result != null) {
            addElement(new Element(8));
            String started = result.get(1011, "");
            String first = result.get(1001, "");
            // The optional 1011 value is appended in parentheses: 1001 "A" with 1011 "B" gives
            // A代收对账转换单(B), while an empty 1011 adds nothing.
            addElement(new Text(String.format("%s代收对账转换单%s", first, TextUtils.isEmpty(started) ? "" : String.format("(%s)", started)))
                    .setBold(true).setTextSize(48).setAlign(2)
                    .setLineSpacing(16).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            // Missing fields print as -. This text at x 2 has no line feed, so the next one at x
            // 300 shares its row and then ends it.
            addElement(new Text(String.format("开户人：%s", result.get(7001, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("手机：%s", result.get(7011, "-"))).setPosition(300, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("账户：%s", result.get(7021, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("开户行：%s", result.get(7031, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("换票号：%s", result.get(7041, "-"))).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            addElement(new Text(String.format("代收款：%s元", result.get(7051, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("实收额：%s元", result.get(7061, "-"))).setPosition(300, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("手续费：%s元", result.get(7071, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("其他减扣：%s元", result.get(7081, "-"))).setPosition(300, -1, -1, -1).setLineFeed(true));
            addElement(new Text(String.format("实付金额：%s元", result.get(7091, "-"))).setBold(true).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            // Header labels are cut with TextMetrics.truncateToWidth to widths 8, 4, 5 and 4, the
            // same widths the detail rows below use for their columns at x 5, 200, 340 and 470.
            String h1 = TextMetrics.truncateToWidth(result.get(100001, ""), 8);
            String h2 = TextMetrics.truncateToWidth(result.get(100002, ""), 4);
            String h3 = TextMetrics.truncateToWidth(result.get(100003, ""), 5);
            String h4 = TextMetrics.truncateToWidth(result.get(100004, ""), 4);

            addElement(new Text(h1).setPosition(5, -1, -1, -1));
            addElement(new Text(h2).setPosition(200, -1, -1, -1));
            addElement(new Text(h3).setPosition(340, -1, -1, -1));
            addElement(new Text(h4).setPosition(470, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));


            // The detail row count is the value under key 999 minus one, floored at 0, so "4"
            // gives 3 rows and "0" gives none.
            int rows = Math.max(0, TextMetrics.parseInteger(result.get(999, "")) - 1);
            for (int i = 0; i < rows; i++) {
                // Each row's four cells sit at consecutive ids in a block of 100: row 0 reads
                // 100101 to 100104, and row 2 reads 100301 to 100304.
                int begin = 100101 + i * 100;
                String d1 = TextMetrics.truncateToWidth(result.get(begin, ""), 8);
                String d2 = TextMetrics.truncateToWidth(result.get(begin + 1, ""), 4);
                String d3 = TextMetrics.truncateToWidth(result.get(begin + 2, ""), 5);
                String d4 = TextMetrics.truncateToWidth(result.get(begin + 3, ""), 4);

                addElement(new Text(d1).setPosition(5, -1, -1, -1));
                addElement(new Text(d2).setPosition(200, -1, -1, -1));
                addElement(new Text(d3).setPosition(340, -1, -1, -1));
                addElement(new Text(d4).setPosition(470, -1, -1, -1).setLineFeed(true));
            }
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            // The notice reports the same rows count that the loop used.
            String tip = String.format("本次委托代收对账%d单，请核实以上支付信息，如有错误，请在见单后24小时内提出修改，我们将在换票后7个工作日内把实付金额转入您的指定账户", rows);
            addElement(new Text(tip).setPosition(2, -1, -1, -1).setLineFeed(true));
            addElement(new Line(2).setPoint(2, -1, 588, -1).setLineSpacing(16).setLineFeed(true));

            addElement(new Text(String.format("换票经办：%s", result.get(7101, "-"))).setPosition(2, -1, -1, -1));
            addElement(new Text(String.format("换票时间：%s", result.get(7111, "-"))).setPosition(300, -1, -1, -1).setLineSpacing(64).setLineFeed(true));
            // Three blank lines add space after the time field.
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));
            addElement(new Text(" ").setLineFeed(true));

            addElement(new Element(9));
            addElement(new Element(7));
        }
    }
}
