/*
 * Places values from the keyed SparseArray at fixed x offsets, several texts per printed line,
 * with the line feed only on the last text of each line. There are no flags or presence checks:
 * each key is printed, and a missing one prints as an empty string.
 */
package talritix.mprint.template.task;

import android.util.SparseArray;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;
import app.util.TextMetrics;

public class StickerPrintTask extends BasePrintTemplate {

    public StickerPrintTask(PrintInterceptor listener) {
        super(listener);
    }

    @Override
    public void generate(Object data) {

        SparseArray<String> result = buildResult(data);

        setArrangeType(0);
        setSize(640, 400);

        enableStreamSwitch();

        if (result != null) {

            addElement(new Element(8));
            // A blank line with spacing 65 opens the layout before the first data line.
            addElement(new Text(" ").setLineSpacing(65).setLineFeed(true));


            addElement(new Text(result.get(1051, "")).setPosition(55,-1, -1, -1));
            addElement(new Text(result.get(1041, "")).setPosition(215,-1, -1, -1));
            // Three values are cut by TextMetrics.truncateToWidth, to 8 here and to 18 for keys
            // 1091 and 1121, to fit the slot before the next x offset.
            addElement(new Text(TextMetrics.truncateToWidth(result.get(1042, ""), 8)).setPosition(330,-1, -1, -1));
            addElement(new Text(result.get(1021, "")).setPosition(423,-1, -1, -1).setLineSpacing(3).setLineFeed(true));

            addElement(new Text(result.get(1071, "")).setPosition(125,-1, -1, -1));
            addElement(new Text(result.get(1101, "")).setPosition(335,-1, -1, -1).setLineSpacing(3).setLineFeed(true));
            addElement(new Text(result.get(1081, "")).setPosition(125,-1, -1, -1));
            addElement(new Text(result.get(1111, "")).setPosition(335,-1, -1, -1).setLineSpacing(3).setLineFeed(true));
            addElement(new Text(TextMetrics.truncateToWidth(result.get(1091, ""), 18)).setPosition(125,-1, -1, -1));
            addElement(new Text(TextMetrics.truncateToWidth(result.get(1121, ""), 18)).setPosition(335,-1, -1, -1).setLineSpacing(3).setLineFeed(true));

            addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));

            // Ten values share one line at x offsets from 0 to 455, and only key 3011 ends it.
            addElement(new Text(result.get(2001, "")).setPosition(0,-1, -1, -1));
            addElement(new Text(result.get(2011, "")).setPosition(50,-1, -1, -1));
            addElement(new Text(result.get(2061, "")).setPosition(85,-1, -1, -1));
            addElement(new Text(result.get(2021, "")).setPosition(125,-1, -1, -1));
            addElement(new Text(result.get(2031, "")).setPosition(165,-1, -1, -1));
            addElement(new Text(result.get(3001, "")).setPosition(215,-1, -1, -1));
            addElement(new Text(result.get(3031, "")).setPosition(275,-1, -1, -1));
            addElement(new Text(result.get(3161, "")).setPosition(365,-1, -1, -1));
            addElement(new Text(result.get(3171, "")).setPosition(410,-1, -1, -1));
            addElement(new Text(result.get(3011, "")).setPosition(455,-1, -1, -1).setLineSpacing(3).setLineFeed(true));

            // Three spaced blank lines separate that row from the last two single-value lines.
            addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));
            addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));
            addElement(new Text(" ").setLineSpacing(3).setLineFeed(true));

            addElement(new Text(result.get(2051, "")).setPosition(275,-1, -1, -1).setLineSpacing(3).setLineFeed(true));

            addElement(new Text(result.get(5041, "")).setPosition(55,-1, -1, -1).setLineSpacing(3).setLineFeed(true));

            // Ends with Element(10) then Element(7), the same closing pair as the loading list.
            addElement(new Element(10));
            addElement(new Element(7));

        }
    }
}
