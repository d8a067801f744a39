/*
 * Builds a fixed font and barcode sample: generate ignores its argument and appends one layout to
 * the inherited task, at size 575 by 400 with arrange type 0. After an opening size-24 line, text
 * elements step through sizes 16, 24, 32, 48 and 72. Each size appears as a plain entry followed
 * by a bold, align-3 entry that ends the line. Four barcodes of types 1, 2, 3 and 11 follow.
 * Element(8) opens the list and Element(7) closes it, the same framing LabelTemplate uses, and
 * buildBytes separately joins two encoded strings with PrintDataUtils.
 */
package talritix.mprint.template.task;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

public class FontSampleTask extends BasePrintTemplate {

    public FontSampleTask(PrintInterceptor interceptor) {
        super(interceptor);
    }

    /**
     * Does not call resetTask or buildResult, so each call adds another full set of elements to
     * whatever the task already holds.
     */
    private void buildLayout() {
        setArrangeType(0);
        setSize(575, 400);
        // Chaining works because addElement returns the template itself; the elements are kept in
        // the order written here.
        addElement(new Element(8))
                .addElement(new Text("").setTextSize(24).setLineFeed(true))
                .addElement(new Text("").setTextSize(16))
                .addElement(new Text("").setTextSize(16).setBold(true).setAlign(3).setLineFeed(true))
                .addElement(new Text("")
                        .setTextSize(24))
                .addElement(new Text("")
                        .setTextSize(24).setBold(true).setAlign(3).setLineFeed(true))
                .addElement(new Text("")
                        .setTextSize(32))
                .addElement(new Text("")
                        .setTextSize(32).setBold(true).setAlign(3).setLineFeed(true))
                .addElement(new Text("")
                        .setTextSize(48))
                .addElement(new Text("")
                        .setTextSize(48).setBold(true).setAlign(3).setLineFeed(true))
                .addElement(new Text("")
                        .setTextSize(72))
                .addElement(new Text("")
                        .setTextSize(72).setBold(true).setAlign(3).setLineFeed(true))
                .addElement(new Barcode("123456", 1)
                        .setHeight(50)
                        .setAlign(2)
                        .setLineFeed(true))

                .addElement(new Barcode("123456", 2)
                        .setHeight(50)
                        .setAlign(2)
                        .setLineFeed(true))

                .addElement(new Barcode("1234512345", 3)
                        .setHeight(50)
                        .setAlign(2)
                        .setLineFeed(true))

                .addElement(new Barcode("1234512345", 11)
                        .setPosition(-1, -1)
                        .setAlign(2)
                        .setHeight(250)
                        .setLineFeed(true))
                .addElement(new Text("").setTextSize(24).setLineFeed(true))
                .addElement(new Element(7));
    }

    @Override
    public void generate(Object object) {
        // The object is not read; no fields are collected for this sample.
        buildLayout();
    }

    @Override
    protected byte[] buildBytes() {

        // Starts as null; concatBytes treats null as empty and returns null while the total length
        // is still zero, so rs stays null until the first non-empty part arrives.
        byte[] rs = null;
        // Empty arrays add no bytes and leave the result as it was.
        rs = PrintDataUtils.concatBytes(rs, new byte[]{});
        rs = PrintDataUtils.concatBytes(rs, PrintDataUtils.stringToBytes("test"));
        rs = PrintDataUtils.concatBytes(rs, new byte[]{});
        rs = PrintDataUtils.concatBytes(rs, new byte[]{});
        rs = PrintDataUtils.concatBytes(rs, new byte[]{});
        // The result can still be null if both string conversions return null.
        rs = PrintDataUtils.concatBytes(rs, PrintDataUtils.stringToBytes("http://www.baidu.com"));

        return rs;
    }
}
