/*
 * Builds a loading-list print job from a keyed SparseArray in a fixed order: a size-48 title, a
 * four-column grid of optional trip fields, a box-drawn table of cargo rows, a remark line and a
 * signature grid. Every emitted line increments lineCount and then calls breakPageIfFull, which
 * appends Element(10) once 37 lines are reached and restarts the count. Table column widths are
 * derived from the cell text, set per column from the maximum and running average, and clipped to
 * a 48-unit line before printTable draws borders and cells. The helpers share the counters and the
 * rows list held on the instance.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.FieldType;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;
import app.util.TextMetrics;

import java.util.ArrayList;

/**
 * rows is filled completely by generate before printing starts, because printTable reads its size
 * to decide whether a lone first row also closes the table.
 */
public class LoadingListPrintTask extends BasePrintTemplate {

    private final int lineLimit = 37;   // 最多打印行数
    private final int widthLimit = 48;  // 最大数字宽度
    private final int columnCount = 4;  // 竖向信息列的长度
    private final int columnWidth = 115; // 竖向信息列的数字宽度
    private final double cellPadding = 9.0; // 表格预留打印数字宽度
    private final double rowGap = 4.5;

    /**
     * Lines emitted since the last Element(10), compared against lineLimit after every line feed.
     */
    private int lineCount = 0;
    /**
     * Position within the current printColumns call; reset to 0 at its start and used modulo
     * columnCount to pick the x offset and the line end.
     */
    private int columnIndex = 0;
    /**
     * Table rows, header first, each holding colCount cell strings.
     */
    private ArrayList<ArrayList<String>> rows = new ArrayList<>();

    public LoadingListPrintTask(PrintInterceptor listener) {
        super(listener);
    }

    /**
     * True only when the field's value is exactly "1"; a missing key falls back to "" and yields
     * false.
     */
    private boolean isFlagSet(SparseArray<String> result, @FieldType int field) {
        return TextUtils.equals(result.get(field, ""), "1");
    }

    /**
     * Reads the index before printColumns increments it, so with columnCount 4 the indexes 3, 7,
     * 11 end a line.
     */
    private boolean isLastColumn() {
        return columnIndex % columnCount == columnCount - 1;
    }

    /**
     * When lineLimit is reached it appends Element(10) and restarts the count; no caller in this
     * class uses the return value.
     */
    private boolean breakPageIfFull() {
        if (lineCount >= lineLimit) {
            addElement(new Element(10));
            lineCount = 0;
            return true;
        }

        return false;
    }

    /**
     * One value per line, each counted and checked against the page limit; an empty list prints
     * nothing.
     */
    private void printList(ArrayList<String> values) {
        for (int i = 0; i < values.size(); i++) {
            addElement(new Text(values.get(i)).setLineFeed(true));
            lineCount++;
            breakPageIfFull();
        }
    }

    /**
     * Lays values out four to a line at x = 0, 115, 230, 345, with the line feed on every fourth
     * item and on the last one, so 6 values print as a line of 4 and a line of 2, counting 2
     * lines.
     */
    private void printColumns(ArrayList<String> values) {
        columnIndex = 0;
        for (int i = 0; i < values.size(); i++) {
            addElement(new Text(values.get(i)).setPosition(columnIndex % columnCount * columnWidth, -1, -1, -1)
                    .setLineFeed(isLastColumn() || i == values.size() - 1));
            if (isLastColumn() || i == values.size() - 1) {
                lineCount++;
                breakPageIfFull();
            }
            columnIndex++;
        }
    }

    // columnPos: 0 = first row, -1 = last row (closes the table), otherwise a middle row
    private void printTable(ArrayList<String> values, int[] widths, int columnPos) {

        // Top edge is ┌, ┬, ┐ for the first row and ├, ┼, ┤ otherwise, so each later row reuses
        // the previous row's bottom as its border; each cell gets widths[i] dashes.
        String boarder;
        if (columnPos == 0) {
            boarder = "┌";
        } else {
            boarder = "├";
        }

        for (int i = 0; i < widths.length; i++) {
            int lineWidth = widths[i];
            for (int j = 0; j < lineWidth; j++) {
                boarder += "─";
            }
            if (i == widths.length - 1) {
                boarder += columnPos == 0 ? "┐" : "┤";
            } else {
                boarder += columnPos == 0 ? "┬" : "┼";
            }
        }

        addElement(new Text(boarder).setLineFeed(true));
        lineCount++;
        breakPageIfFull();

        // x positions advance by width*cellPadding + cellPadding per cell: for widths {10, 20} the
        // texts sit at 9 and 108 and the bars at 99 and 288, with the line feed on the final bar.
        if (values.size() > 0) {
            double offset_cm = 0.0;
            addElement(new Text("│"));
            for (int i = 0; i < widths.length; i++) {
                // Expects values to hold at least widths.length entries; the fitting step in
                // generate can drop trailing columns but never adds any.
                String col = TextMetrics.truncateToWidth(values.get(i), widths[i]);
                addElement(new Text(col).setPosition((int)(offset_cm + cellPadding), -1, -1, -1));
                offset_cm += widths[i] * cellPadding + cellPadding;
                addElement(new Text("│").setPosition((int)(offset_cm), -1, -1, -1).setLineFeed(i == widths.length - 1));
            }
            lineCount++;
            breakPageIfFull();
        }

        // Shape -1 closes the table, as does shape 0 when the table has only one row.
        if (columnPos == -1 || (columnPos == 0 && rows.size() == 1)) {
            boarder = "└";
            for (int i = 0; i < widths.length; i++) {
                int lineWidth = widths[i];
                for (int j = 0; j < lineWidth; j++) {
                    boarder += "─";
                }
                boarder += i == widths.length - 1 ? "┘" : "┴";
            }
            addElement(new Text(boarder).setLineFeed(true));
            lineCount++;
            breakPageIfFull();
        }
    }

    /**
     * When buildResult returns null only the arrange type, size and stream switch are set and no
     * elements are added.
     */
    @Override
    public void generate(Object data) {
        ArrayList<String> columns = new ArrayList<>();

        SparseArray<String> result = buildResult(data);

        setArrangeType(0);
        setSize(640, 400);
        enableStreamSwitch();
        if (result != null) {
            addElement(new Element(8));
            addElement(new Text(String.format("%s装车清单", result.get(1001, "")))
                    .setTextSize(48).setAlign(2).setLineFeed(true));
            lineCount++;

            columns.clear();

            // Each trip field is added only when its flag key holds "1", and the order of these
            // checks is the order of the grid; the key 6041 value is cut to width 9.
            if (isFlagSet(result, 6251)) {
                columns.add(String.format("运行区间:%s", TextMetrics.truncateToWidth(result.get(6041, ""), 9)));
            }
            if (isFlagSet(result, 6261)) {
                columns.add(String.format("发车批次:%s", result.get(6021, "")));
            }
            if (isFlagSet(result, 6271)) {
                columns.add(String.format("发车时间:%s", result.get(6031, "")));
            }
            if (isFlagSet(result, 6281)) {
                columns.add(String.format("发站:%s", result.get(1041, "")));
            }
            if (isFlagSet(result, 6291)) {
                columns.add(String.format("车牌号:%s", result.get(6051, "")));
            }
            if (isFlagSet(result, 6301)) {
                columns.add(String.format("司机姓名:%s", result.get(6061, "")));
            }
            if (isFlagSet(result, 6311)) {
                columns.add(String.format("司机电话:%s", result.get(6071, "")));
            }
            if (isFlagSet(result, 6321)) {
                columns.add(String.format("总运单数:%s", result.get(6081, "")));
            }
            if (isFlagSet(result, 6331)) {
                columns.add(String.format("总件数:%s", result.get(6091, "")));
            }
            if (isFlagSet(result, 6341)) {
                columns.add(String.format("现付司机费:%s", result.get(6101, "")));
            }
            if (isFlagSet(result, 6351)) {
                columns.add(String.format("到付司机费:%s", result.get(6111, "")));
            }
            if (isFlagSet(result, 6361)) {
                columns.add(String.format("回付司机费:%s", result.get(6121, "")));
            }
            if (isFlagSet(result, 6371)) {
                columns.add(String.format("现付油卡费:%s", result.get(6131, "")));
            }
            if (isFlagSet(result, 6381)) {
                columns.add(String.format("总运输费:%s", result.get(6141, "")));
            }
            if (isFlagSet(result, 6391)) {
                columns.add(String.format("代收货款:%s", result.get(6151, "")));
            }
            if (isFlagSet(result, 6401)) {
                columns.add(String.format("货款扣:%s", result.get(6161, "")));
            }
            if (isFlagSet(result, 6411)) {
                columns.add(String.format("到付:%s", result.get(6171, "")));
            }
            if (isFlagSet(result, 6421)) {
                columns.add(String.format("现付:%s", result.get(6181, "")));
            }
            if (isFlagSet(result, 6431)) {
                columns.add(String.format("月结:%s", result.get(6191, "")));
            }
            printColumns(columns);

            // Row and column counts come from keys 999 and 200001 through
            // TextMetrics.parseInteger.
            int rowCount = TextMetrics.parseInteger(result.get(999, ""));
            int colCount = TextMetrics.parseInteger(result.get(200001, ""));
            int[][] cellWidth = new int[rowCount][colCount];
            int[] realWidth = new int[colCount];

            for (int i = 0; i < rowCount; i++) {

                ArrayList<String> row = new ArrayList<>();

                // Worked key: data row 2, column 3 reads 100101 + 100 + 3 = 100204.
                for (int j = 0; j < colCount; j++) {
                    String value = "";
                    if (i == 0) {
                        // header row
                        value = result.get(100001 + j, "");
                    } else {
                        // data rows, 100 keys per row
                        value = result.get(100101 + (i-1) * 100 + j, "");
                    }
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    // A cell's width is the smaller of TextMetrics.textWidth and its character
                    // count.
                    cellWidth[i][j] = Math.min(TextMetrics.textWidth(value), value.length());
                    row.add(value);
                }
                rows.add(row);
            }

            // A column takes its maximum when that is at most 2 or when half of it, by integer
            // division, is below the running average, otherwise the average. Widths 4, 10, 4
            // average 4, 7, 6 and 5 < 6 gives 10; widths 2, 12, 2 average 2, 7, 5 and 6 is not
            // below 5, giving 5.
            for (int j = 0; j < colCount; j++) {
                int minWidth = 0;
                int maxWidth = 0;
                int avgWidth = 0;
                for (int i = 0; i < rowCount; i++) {
                    minWidth = Math.min(minWidth, cellWidth[i][j]);
                    maxWidth = Math.max(maxWidth, cellWidth[i][j]);
                    // Integer running average truncated at each step, so it can differ from sum
                    // divided by count.
                    avgWidth = (avgWidth * i + cellWidth[i][j]) / (i + 1);
                }
                if (maxWidth <= 2) {
                    realWidth[j] = maxWidth;
                } else if (maxWidth / 2 < avgWidth) {
                    realWidth[j] = maxWidth;
                } else {
                    realWidth[j] = avgWidth;
                }
            }

            // keep only the columns that fit into the line width, narrowing the last one to the space left
            int width = 1;
            // width starts at 1 for the left border and each column adds its width plus 1. With
            // realWidth {10, 20, 30}: width becomes 12, then 33, and 30 + 33 + 1 = 64 reaches 48,
            // so limitWidth is {10, 20, 14}.
            int[] limitWidth = new int[0];
            for (int i = 0; i < colCount; i++) {
                if (width <= widthLimit && realWidth[i] + width + 1 >= widthLimit) {
                    limitWidth = new int[i+1];
                    System.arraycopy(realWidth, 0, limitWidth, 0, i+1);
                    limitWidth[i] = widthLimit - width - 1;
                    break;
                }
                width += realWidth[i] + 1;
            }
            // Reached when no column hit the limit, so every column keeps its derived width; with
            // zero columns limitWidth stays empty.
            if (width < widthLimit && limitWidth.length == 0) {
                limitWidth = new int[colCount];
                System.arraycopy(realWidth, 0, limitWidth, 0, colCount);
            }

            // Shape 0 for the header, -1 for the last row, 1 between; a single row is shape 0 and
            // printTable closes it.
            for (int i = 0; i < rows.size(); i++) {
                int shapeType = i == 0 ? 0 : i == rows.size() - 1 ? -1 : 1;
                printTable(rows.get(i), limitWidth, shapeType);
            }



            columns.clear();
            if (isFlagSet(result, 6721)) {
                columns.add(String.format("批次备注:%s", result.get(6201, "")));
            }

            // The remark takes full lines through printList, while the signatures below share the
            // four-column grid.
            printList(columns);

            columns.clear();

            if (isFlagSet(result, 6731)) {
                columns.add(String.format("驾驶员签字:%s", result.get(6211, "")));
            }
            if (isFlagSet(result, 6741)) {
                columns.add(String.format("制单员签字:%s", result.get(6221, "")));
            }
            if (isFlagSet(result, 6751)) {
                columns.add(String.format("装车负责人签字:%s", result.get(6231, "")));
            }
            if (isFlagSet(result, 6761)) {
                columns.add(String.format("打印人签字:%s", result.get(6241, "")));
            }

            printColumns(columns);

            addElement(new Element(10));
            addElement(new Element(7));
        }
    }

}
