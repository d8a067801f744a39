/*
 * Draws a grid label at absolute coordinates with setSizeExtended(590, 455, 455) and arrange type
 * 1. It holds a centred title, a four-row table, a phone line beneath and a barcode. Every cell
 * text has an explicit x and y, so those values must stay in step with the ruled lines added at
 * the start of generate. Only the arrange type and size are set when buildResult returns null.
 */
package talritix.mprint.template.task;

import android.util.SparseArray;

import app.util.TextMetrics;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

/**
 * 标签模板
 */

public class GridLabelTemplate extends BasePrintTemplate {

    public GridLabelTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object object) {
        SparseArray<String> jsonObject = buildResult(object);
        setArrangeType(1);

        setSizeExtended(590,455,455);

        if (jsonObject != null) {

            addElement(new Element(8));

            addElement(new Text(jsonObject.get(1001, "")).setBold(false).setTextSize(48).setAlign(2));

            // 表格
            addElement(new Line(2).setPoint(5, 90, 550, 90));
            addElement(new Line(2).setPoint(5, 150, 550, 150));
            addElement(new Line(2).setPoint(5, 210, 550, 210));
            addElement(new Line(2).setPoint(5, 270, 550, 270));
            addElement(new Line(2).setPoint(5, 330, 550, 330));

            // The outer verticals at x 5 and 550 close the table between y 90 and 330.
            addElement(new Line(2).setPoint(5, 90, 5, 330));
            addElement(new Line(2).setPoint(550, 90, 550, 330));

            // x 45 separates a narrow label column from the values in the lower three rows; x 305
            // and 345 split only the 150–210 row into name and count cells.
            addElement(new Line(2).setPoint(45, 150, 45, 330));
            addElement(new Line(2).setPoint(305, 150, 305, 210));
            addElement(new Line(2).setPoint(345, 150, 345, 210));

            // The fallbacks here are empty, so a route with both keys missing prints just "-".
            String routeCode = String.format("%s-%s", jsonObject.get(1041, ""), jsonObject.get(1042, ""));
            addElement(new Text(TextMetrics.truncateToWidth(String.format("%s", routeCode), 10)).setBold(true)
                    .setTextSize(48).setPosition(13, 94, -1, -1));

            // Two-character labels are stacked one glyph per line, at y 153 and 180, inside the
            // 60-unit row.
            addElement(new Text("货").setBold(true).setPosition(13, 153, -1, -1));
            addElement(new Text("名").setBold(true).setPosition(13, 180, -1, -1));
            addElement(new Text(TextMetrics.truncateToWidth(jsonObject.get(2001, ""), 5)).setBold(true).setTextSize(48).setPosition(53, 154, -1, -1));

            addElement(new Text("件").setBold(true).setPosition(313, 153, -1, -1));
            addElement(new Text("数").setBold(true).setPosition(313, 180, -1, -1));

            addElement(new Text(jsonObject.get(2011, "")).setBold(true).setTextSize(48).setPosition(353, 154, -1, -1));

            addElement(new Text("收").setBold(true).setPosition(13, 213, -1, -1));
            addElement(new Text("货").setBold(true).setPosition(13, 240, -1, -1));
            String linkman = jsonObject.get(1101, "");
            String linkphone = jsonObject.get(1111, "");
            // With both contact keys missing, the text is a single space.
            addElement(new Text(String.format("%s %s", linkman, linkphone)).setTextSize(48).setBold(true).setPosition(53, 214, -1, -1));

            addElement(new Text("单").setBold(true).setPosition(13, 273, -1, -1));
            addElement(new Text("号").setBold(true).setPosition(13, 300, -1, -1));
            addElement(new Text(jsonObject.get(1021, "")).setBold(true).setPosition(53, 274, -1, -1));

            // Placed at y 334, just under the last rule at 330.
            addElement(new Text(String.format("查询电话：%s", jsonObject.get(5011, ""))).setBold(true).setPosition(13, 334, -1, -1));


            String formatHeader = PrintDataUtils.formatRemark(jsonObject);

            // Placed at y 375, below the phone line.
            addElement(new Barcode(formatHeader, 3)
                    .setAlign(2).setHeight(50)
                    .setPosition(-1, 375));

            addElement(new Element(10));
            addElement(new Element(7));
        }
    }
}
