/*
 * Lays out the dot-matrix waybill. generate turns the object into a field map through buildResult
 * and adds text rows and rules in print order. Each row ends in a line feed, so rows stack without
 * positions.
 */
package talritix.mprint.template.task;

import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

/**
 * 针式打印托运单: the waybill's rows printed one under another on a dot-matrix printer.
 */
public class ExpressTemplate extends BasePrintTemplate {

    public ExpressTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    @Override
    public void generate(Object object) {
        SparseArray<String> data = buildResult(object);
        // Page settings come before the null check, so a null map still leaves them set, with no
        // elements added.
        setArrangeType(0);
        setInstruct(524288);
        setSize(1920, 1120);
        if (data == null) {
            return;
        }
        addElement(new Element(8));
        // A missing number or time prints empty. The other rows show "-" for a missing field.
        addElement(new Text(String.format("托运单  单号:%s  开单时间:%s", data.get(1021, ""), data.get(1051, ""))).setBold(true).setLineFeed(true));
        // There is no setPoint here, so this rule keeps its -1 end points.
        addElement(new Line(2).setLineFeed(true));
        addElement(new Text(String.format("发站:%s  到站:%s  货号:%s", data.get(1191, "-"), data.get(1201, "-"), data.get(1031, "-"))).setLineFeed(true));
        addElement(new Text(String.format("发货人:%s %s", data.get(1071, "-"), data.get(1081, "-"))).setLineFeed(true));
        addElement(new Text(String.format("收货人:%s %s", data.get(1101, "-"), data.get(1111, "-"))).setLineFeed(true));
        addElement(new Text(String.format("货物名称:%s  件数:%s", data.get(2001, "-"), data.get(2011, "-"))).setLineFeed(true));
        addElement(new Text(PrintDataUtils.formatHeader(data)).setLineFeed(true));
        addElement(new Line(2).setLineFeed(true));
        addElement(new Element(10));
        addElement(new Element(7));
    }
}
