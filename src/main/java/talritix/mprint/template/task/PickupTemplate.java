/*
 * Lays out a 575 by 600 pickup label. It uses the same rows and positions as the goods label, with
 * a taller page and barcode. generate builds the field map through buildResult, then places each
 * element at a fixed position from y 10 down.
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
 * 提货标签(60mm): waybill number, stations, goods and pieces, consignee, and the waybill barcode; one
 * label per piece (serial number).
 */
public class PickupTemplate extends BasePrintTemplate {

    public PickupTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object object) {
        SparseArray<String> data = buildResult(object);
        setArrangeType(1);
        setInstruct(131072);
        // Settings are applied before the null check, so a null map leaves an empty label of this
        // size.
        setSize(575, 600);
        if (data == null) {
            return;
        }
        addElement(new Element(8));
        addElement(new Text(String.format("运单号:%s", data.get(1021, ""))).setBold(true).setPosition(10, 10, -1, -1));
        // Draws a rule from x 10 to 560 at y 50, between the waybill number and the route.
        addElement(new Line(2).setPoint(10, 50, 560, 50));
        // The route is cut with TextMetrics.truncateToWidth at 12 before it is drawn at text size
        // 48.
        addElement(new Text(TextMetrics.truncateToWidth(String.format("%s→%s", data.get(1191, "-"), data.get(1201, "-")), 12))
                .setTextSize(48).setBold(true).setPosition(10, 60, -1, -1));
        addElement(new Text(String.format("货物名称:%s  %s件", data.get(2001, "-"), data.get(2011, "-"))).setPosition(10, 130, -1, -1));
        addElement(new Text(String.format("收货人:%s %s", data.get(1101, "-"), data.get(1111, "-"))).setPosition(10, 170, -1, -1));
        addElement(new Text(String.format("货号:%s", data.get(1031, "-"))).setPosition(10, 210, -1, -1));
        // Barcode of the waybill number, 60 high. It runs from y 250 to 310, inside the 600
        // height.
        addElement(new Barcode(data.get(1021, ""), 3).setHeight(60).setPosition(10, 250));
        addElement(new Element(7));
    }
}
