/*
 * Builds one of several label layouts selected by mode, always sized 575 by 400 and framed by
 * Element(8) at the start and Element(7) at the end. Modes 1 and 2 set instruct 65536 and lay out
 * lines of text and barcodes in arrange type 0. Modes 3 and 4 share the frame layout in arrange
 * type 1 and differ only in instruct, 131072 or 262144. Any other mode, including the default 0,
 * yields just the two framing elements and leaves instruct as it was. setMode must be called
 * before generate or generateJson for its value to apply.
 */
package talritix.mprint.template.task;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

public class LabelTemplate extends BasePrintTemplate {

    /**
     * Read only in generate; it persists across calls until setMode changes it.
     */
    private int mode = 0;

    public LabelTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    /**
     * Three text elements, each ending its line, then a type-2 barcode of height 50, all placed by
     * line flow.
     */
    private void buildSimpleLayout() {
        setArrangeType(0);
        addElement(new Text("──────────").setLineFeed(true))
                .addElement(new Text("")
                        .setLineFeed(true))
                .addElement(new Text("----------")
                        .setLineFeed(true))
                .addElement(new Barcode("1234567890", 2)
                        .setPosition(-1, -1)
                        .setHeight(50)
                        .setLineFeed(true));
    }

    /**
     * Same as buildSimpleLayout plus a final type-11 barcode of height 200; a change to the shared
     * part must be made in both methods.
     */
    private void buildBarcodeLayout() {
        setArrangeType(0);
        addElement(new Text("──────────").setLineFeed(true))
                .addElement(new Text("")
                        .setLineFeed(true))
                .addElement(new Text("----------")
                        .setLineFeed(true))
                .addElement(new Barcode("1234567890", 2)
                        .setPosition(-1, -1)
                        .setHeight(50)
                        .setLineFeed(true))
                .addElement(new Barcode("", 11)
                        .setPosition(-1, -1)
                        .setHeight(200)
                        .setLineFeed(true));
    }

    /**
     * Uses absolute points instead of line flow. The seven lines draw an outer box from (10,10) to
     * (560,390), a horizontal divider at y=90 from x=10 to 480, and verticals at x=480 and x=90.
     * These split off a right column 80 wide over the full height and a left column below the
     * divider.
     */
    private void buildFrameLayout() {
        setArrangeType(1);
        addElement(new Line(1)
                .setPoint(10, 10, 560, 10))
                .addElement(new Line(1)
                        .setPoint(10, 90, 480, 90))
                .addElement(new Line(1)
                        .setPoint(560, 10, 560, 390))
                .addElement(new Line(1)
                        .setPoint(480, 10, 480, 390))
                .addElement(new Line(1)
                        .setPoint(10, 390,  560, 390))
                .addElement(new Line(1)
                        .setPoint(10, 390, 10, 10))
                .addElement(new Line(1)
                        .setPoint(90, 390, 90, 90));
        // Positions fit the cells drawn above. The rotated text at (55,135) lies in the left
        // column, and the rotated type-3 barcode at (485,320) lies in the right column. The
        // type-11 barcode at (100,160) with height 200 ends at y=360, inside the bottom edge at
        // 390.
        addElement(new Text("")
                .setTextSize(48)
                .setBold(true)
                .setPosition(15, 35, -1, -1))
                .addElement(new Text("")
                        .setAngle(270)
                        .setPosition(55, 135, -1, -1))
                .addElement(new Barcode("1234567890", 3)
                        .setAngle(270)
                        .setHeight(50)
                        .setPosition(485, 320))
                .addElement(new Barcode("1234567890", 2)
                        .setPosition(100, 100)
                        .setHeight(50))
                .addElement(new Barcode("", 11)
                        .setPosition(100, 160)
                        .setHeight(200));
    }

    @Override
    public void generate(Object object) {
        // Set on every call, before the mode-specific layout, so all modes share 575 by 400.
        setSize(575, 400);

        // No reset happens here, so a second generate on the same instance appends a second framed
        // set to the task.
        addElement(new Element(8));

        // There is no default branch: unmatched modes add nothing between the framing elements.
        switch (mode) {
            case 1:
                setInstruct(65536);
                buildSimpleLayout();
                break;
            case 2:
                setInstruct(65536);
                buildBarcodeLayout();
                break;
            case 3:
                setInstruct(131072);
                buildFrameLayout();
                break;
            case 4:
                setInstruct(262144);
                buildFrameLayout();
                break;
        }

        addElement(new Element(7));
    }

    /**
     * Returns this for chaining, e.g. setMode(3) followed directly by generateJson on the same
     * instance.
     */
    public LabelTemplate setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
