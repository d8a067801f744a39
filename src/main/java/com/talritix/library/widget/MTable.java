/*
 * Draws a scrollable table of text rows, with an optional header row and an optional leading
 * column of check icons, as a FrameLayout holding a vertical RecyclerView with a header row view
 * laid over its top. TableConfig collects settings and rows, and its build call hands them to
 * applyConfig, which resolves resources, measures every column from its text, attaches the list
 * and pushes the rows to a RefreshAdapter. Horizontal scrolling uses no scrolling view: a touch
 * listener turns drags into a shared scrollOffset, and every row view, header included, draws its
 * cells shifted by it. Taps toggle checks through a ChoiceHost or report row clicks, and pinned
 * columns are drawn again unshifted on top.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.app.ChoiceHost;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;

import com.talritix.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 图标选择表格列表
 */

public class MTable extends FrameLayout implements ChoiceHost {

    /**
     * Alignment values are Paint.Align ordinals. drawText and drawIcon test only for LEFT and
     * RIGHT, so any other value, ALIGN_CENTER included, centers the content in its cell.
     */
    public static final int ALIGN_LEFT = Paint.Align.LEFT.ordinal();
    public static final int ALIGN_CENTER = Paint.Align.CENTER.ordinal();
    public static final int ALIGN_RIGHT = Paint.Align.RIGHT.ordinal();
    private final String tag = getClass().getSimpleName();

    /**
     * View type that the provider installed on an existing RefreshAdapter returns for table rows
     * while the table is shown.
     */
    private final int viewType = 0x7FFFFF05;

    // 选择模式
    private int choiceMode = 0;

    // 可扩展参数
    private String headText = "";
    /**
     * After applyConfig these hold color ints resolved by loadColor, which onDraw puts straight
     * into bgPaint and textPaint.
     */
    private int headBgColor;
    private int headTextColor;
    private int headTextSize;
    private Typeface headTypeface;
    private Bitmap uncheckedIcon = null;
    private Bitmap checkedIcon = null;

    /**
     * Cycled by row index in RowView.onDraw: with two entries, row 0 uses entry 0 and row 3 uses
     * entry 1.
     */
    private int[] rowBgColors;
    private int[] rowTextColors;
    private int rowTextSize;
    private Typeface rowTypeface;
    /**
     * Cell padding in pixels as left, top, right, bottom. drawText starts left-aligned text at
     * [0], ends right-aligned text [2] before the cell edge and sets the baseline [3] above the
     * cell bottom, and onMeasure adds [1] and [3] to the row height.
     */
    private int[] padding = new int[4];
    private int align = ALIGN_LEFT;
    private boolean hasHead = false;
    /**
     * True only when a choice mode is set and both icons loaded. It shifts every text column's
     * width key up by one, because the check column's width is stored under key 0.
     */
    private boolean hasCheckColumn = false;
    /**
     * Longest header or row length, plus one when the check column is on. applyConfig sets it, and
     * computeColumnWidths and the negative pinned-column range read it.
     */
    private int columnCount = 0;
    /**
     * Positive pins that many leading columns at the left edge, negative pins that many trailing
     * columns at the right edge, and zero pins none; RowView.onDraw applies it.
     */
    private int fixedColumns;
    /**
     * Also sets the bottom divider's inset, since the divider is drawn at rowHeight minus this
     * width.
     */
    private float lineWidth = 0.5f;
    private int lineColor = 0xFFDDDDDD;

    private OnItemCheckedListener checkListener = null;
    private OnItemClickListener clickListener = null;
    private RowFormatter formatter = null;
    private OnBindListener bindListener = null;

    /**
     * 显示区域
     */
    private boolean tableShown = true;

    /**
     * Paint
     */
    private Paint bgPaint = null;
    private Paint textPaint = null;
    private Paint linePaint = null;

    /**
     * 数据
     */
    private int totalWidth = 0;
    /**
     * Pixel width per column, with the check column at key 0 and text columns after it. The keys
     * run from 0 without gaps, so drawCell can read them with valueAt by position.
     */
    private SparseIntArray columnWidths = new SparseIntArray();
    private ArrayList<String> headData = new ArrayList<>();
    /**
     * Rows of cell texts shown by the table. In RefreshAdapter mode this is a cache of formatted
     * adapter items, filled in position order by computeColumnWidths and RowViewHolder.bindData.
     */
    private ArrayList<ArrayList<String>> dataSets = new ArrayList<>();
    /**
     * Horizontal shift in pixels applied to every row's scrolling cells, kept between minOffset
     * and 0; 0 shows the first column at the left edge.
     */
    private int scrollOffset = 0;
    /**
     * Most negative allowed scrollOffset. Each RowView.onMeasure sets it to viewWidth minus
     * contentWidth, or to 0 when the content fits.
     */
    private int minOffset = 0;
    /**
     * Raw screen x of the last ACTION_DOWN. startOffset holds the scrollOffset at that moment, and
     * a move sets the offset to startOffset plus the distance dragged.
     */
    private float downX = -1;
    private float startOffset = 0;

    public TableConfig config;
    /** The same config under the names the screens use. */
    public TableConfig builder;
    public TableConfig tableConfig;

    /**
     * RecyclerView
     */
    private RowView headerRow = null;
    /**
     * Either the adapter found on the attached RecyclerView, with viewTypeProvider set, or one
     * created here that receives dataSets through setData.
     */
    private RefreshAdapter adapter = null;
    private RecyclerView recyclerView = null;
    /**
     * Non-null only when an existing RefreshAdapter was found. notifyTable, computeColumnWidths
     * and bindData choose between the two data modes by checking it.
     */
    private RefreshAdapter.ViewTypeProvider viewTypeProvider = null;

    /**
     * Check
     */
    private ChoiceHost selectHost = null;
    /**
     * Time of the last ACTION_DOWN. A row counts as tapped only when the touch lasts under 140 ms.
     */
    private long downTime;
    /**
     * Last positive width any RowView measured, shared by all rows and the header. A later
     * UNSPECIFIED measure of size 0 takes this width instead.
     */
    private int maxRowWidth = 0;
    /** Background of each row cell (the config's cell selector, else its cell drawable). */
    private int cellBackgroundRes = 0;

    public MTable(Context context) {
        super(context);
        init();
    }

    public MTable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The three config aliases point at one TableConfig bound to this view. Calling clearChecked
     * here also creates the default ChoiceDelegate through getSelect.
     */
    private void init() {
        config = new TableConfig(this);
        builder = config;
        tableConfig = config;

        // 初始化paint
        bgPaint = new Paint();
        bgPaint.setStrokeWidth(1);
        textPaint = new Paint();
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        clearChecked();
    }

    /**
     * Converts dp to pixels and rounds: at density 2.75, 13 dp gives 35.75, rounded to 36.
     */
    private int dp(int dp) {
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    /**
     * 加载Bitmap
     */
    @SuppressLint("ResourceType")
    private Bitmap loadBitmap(@DrawableRes int resId) {
        // Resource ids not above zero yield null, which keeps the check column off in applyConfig.
        return resId > 0 ? BitmapFactory.decodeResource(getResources(), resId) : null;
    }

    /**
     * 加载颜色
     */
    @SuppressLint("ResourceType")
    private int loadColor(@ColorRes int resId) {
        // Ids not above zero are returned unchanged and then used as the color int itself.
        return resId > 0 ? getResources().getColor(resId) : resId;
    }

    /**
     * 应用 TableConfig
     */
    private void applyConfig(TableConfig config) {
        // Each call re-reads every setting and rebuilds dataSets from the config's rows, so rows
        // added to the table's own lists are replaced. The order matters: the check column must be
        // counted before computeColumnWidths, and attachRecycler must run before notifyTable,
        // which uses headerRow and recyclerView.
        this.config = config;
        this.builder = config;
        this.tableConfig = config;
        this.cellBackgroundRes = config.cellSelectorRes != 0 ? config.cellSelectorRes : config.cellRes;

        // 赋值给成员
        choiceMode = config.choiceMode;
        headText = this.config.headText;
        // Icons are decoded again on each build, replacing any bitmaps given through setIcons.
        uncheckedIcon = loadBitmap(this.config.uncheckedIcon);
        checkedIcon = loadBitmap(this.config.checkedIcon);

        headBgColor = loadColor(this.config.headBgColor);
        headTextColor = loadColor(this.config.headTextColor);
        // A negative size is TableConfig's unset marker and falls back to 15 dp. Sizes set through
        // the config are already in pixels.
        headTextSize = this.config.headTextSize < 0 ? dp(15) : this.config.headTextSize;
        headTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);

        // Kept only when the config's array is null. The config's own default is a single white
        // entry.
        rowBgColors = new int[]{ android.R.color.white, android.R.color.darker_gray };
        if (this.config.rowBgColors != null) {
            rowBgColors = new int[this.config.rowBgColors.length];
            for (int i = 0; i < this.config.rowBgColors.length; i++)
                rowBgColors[i] = loadColor(this.config.rowBgColors[i]);
        }

        rowTextColors = new int[]{ android.R.color.black };
        if (this.config.rowTextColors != null) {
            rowTextColors = new int[this.config.rowTextColors.length];
            for (int i = 0; i < this.config.rowTextColors.length; i++)
                rowTextColors[i] = loadColor(this.config.rowTextColors[i]);
        }

        rowTextSize = this.config.rowTextSize < 0 ? dp(13) : this.config.rowTextSize;
        rowTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

        // Unset padding gives 10 dp left and right, 9 dp on top and 10 dp on the bottom.
        padding[0] = this.config.paddingH < 0 ? dp(10) : this.config.paddingH;
        padding[1] = this.config.paddingV < 0 ? dp(9) : this.config.paddingV;
        padding[2] = this.config.paddingH < 0 ? dp(10) : this.config.paddingH;
        padding[3] = this.config.paddingV < 0 ? dp(10) : this.config.paddingV;

        align = this.config.align;
        fixedColumns = this.config.fixedColumns;
        checkListener = this.config.checkListener;
        clickListener = this.config.clickListener;
        formatter = this.config.formatter;
        bindListener = this.config.bindListener;

        // 数据
        dataSets.clear();
        // If the config has no header texts, the previous headData list stays as it was but
        // hidden, because hasHead stays false.
        hasHead = false;
        columnCount = 0;
        // hasHead is set only when header texts were given.
        if (this.config.headData != null && !this.config.headData.isEmpty()) {
            hasHead = true;
            headData.clear();
            headData.addAll(this.config.headData);
            columnCount = Math.max(this.config.headData.size(), columnCount);
        }
        // Rows are taken as references to the config's inner lists. A row shorter than columnCount
        // just leaves its later cells out, since drawing walks each row's own cells.
        if (this.config.dataSets != null) {
            for (int i = 1; i <= this.config.dataSets.size(); i++) {
                dataSets.add(this.config.dataSets.get(i - 1));
                columnCount = Math.max(this.config.dataSets.get(i - 1).size(), columnCount);
            }
        }

        // 选择列固定为第一列
        hasCheckColumn = false;
        // The check column needs a choice mode and both bitmaps. With choice mode 1 and
        // uncheckedIcon(0), rows still toggle on tap, but no icon column is drawn.
        if (choiceMode != 0 && uncheckedIcon != null && checkedIcon != null) {
            columnCount++;
            hasCheckColumn = true;
        }

        // The mode also goes to the ChoiceHost, which holds the checked positions.
        setChoiceMode(choiceMode);
        computeColumnWidths();

        // 初始化
        attachRecycler(null);

        notifyTable();
    }

    /**
     * 计算列宽
     */
    private void computeColumnWidths() {
        // Rebuilds all widths and totalWidth from the current text. Each column takes the widest
        // of its header text at head size and its cells at row size, plus left and right padding:
        // with padding 10 and 10, a 40 px header and cells of 60 and 30 px, the width is 80. The
        // check column takes the widest of both icons and headText. Must run again whenever texts,
        // sizes or padding change.
        columnWidths.clear();

        // RecyclerView适配模式
        if (viewTypeProvider != null && adapter != null && formatter != null) {
            // In RefreshAdapter mode, adapter items past the cached rows are formatted first, so
            // their text counts toward the widths.
            ArrayList<?> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    // 没有的需要转
                    if (i >= dataSets.size()) {
                        ArrayList<String> row = formatter.format(i, data.get(i));
                        dataSets.add(row);
                    }
                }
            }
        }

        ArrayList<ArrayList<String>> currentData = dataSets;
        for (int column = 0; column < columnCount; column++) {
            // The check column's width goes under key 0 here, and the same pass then measures text
            // column 0 below under key 1.
            if (column == 0 && hasCheckColumn) {
                textPaint.setTextSize(headTextSize);
                int max = maxOf(uncheckedIcon.getWidth(), checkedIcon.getWidth(), (int) textPaint.measureText(headText));
                int maxWidth = max + (padding[0] + padding[2]);
                columnWidths.put(column, maxWidth);
            }

            int max = 0;
            if (hasHead && column < headData.size()) {
                textPaint.setTextSize(headTextSize);
                max = maxOf(max, (int) textPaint.measureText(TextUtils.isEmpty(headData.get(column)) ? "" : headData.get(column)));
            }
            for (int row = 0; row < currentData.size(); row++) {
                ArrayList<String> columns = currentData.get(row);
                if (column < columns.size()) {
                    textPaint.setTextSize(rowTextSize);
                    int mv = maxOf(max, (int) textPaint.measureText(TextUtils.isEmpty(columns.get(column)) ? "" : columns.get(column)));
                    max = mv;
                }
            }

            int maxWidth = max + (padding[0] + padding[2]);
            // Shifted by one when the check column holds key 0.
            columnWidths.put(hasCheckColumn ? column + 1 : column, maxWidth);
        }

        // 计算总宽
        {
            totalWidth = 0;
            // Sums every stored width. RowView.onMeasure uses the sum as contentWidth, the full
            // width drawn before scrolling.
            for (int i = 0; i < columnWidths.size(); i++) {
                totalWidth += columnWidths.valueAt(i);
            }
        }
    }

    /**
     * 最大值,参数越多越耗时
     */
    private int maxOf(int max, @NonNull int... values) {
        // max is the starting value, so a call with no further values returns it unchanged.
        for (int value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    /* ********************* 构造配置 ********************* */

    /**
     * 配置参数
     */
    public static class TableConfig {

        /**
         * Weak, so a kept config does not keep the view alive. Once the view is gone, build
         * returns null without applying anything and dimenPixels returns 0.
         */
        private WeakReference<MTable> tableRef;

        /**
         * Color and icon fields hold resource ids that applyConfig resolves. Size and padding
         * fields hold pixels, with -1 meaning use the dp default.
         */
        private int headBgColor = R.color.colorLightRed;
        private int headTextColor = android.R.color.black;
        private int headTextSize = -1;
        private int[] rowBgColors = { android.R.color.white };
        private int[] rowTextColors = { android.R.color.black };
        private int rowTextSize = -1;
        private ArrayList<String> headData = new ArrayList<>();
        private ArrayList<ArrayList<String>> dataSets = new ArrayList<>();
        private int align = ALIGN_LEFT;
        private int paddingV = -1;
        private int paddingH = -1;
        private int fixedColumns = 0;

        private int choiceMode = 0;
        private String headText = "";
        private int uncheckedIcon = R.drawable.ic_lib_choice_unchecked;
        private int checkedIcon = R.drawable.ic_lib_choice_checked;

        private OnItemCheckedListener checkListener = null;
        private OnItemClickListener clickListener = null;
        private RowFormatter formatter = null;
        private OnBindListener bindListener = null;
        private int cellRes = 0;
        private int cellSelectorRes = 0;

        public TableConfig(MTable table) {
            this.tableRef = new WeakReference<>(table);
        }

        /**
         * Null is ignored. The list is stored itself, not copied, so later edits to it show once
         * the table is rebuilt or notified.
         */
        public TableConfig addRow(ArrayList<String> values) {
            if (values != null)
                dataSets.add(values);
            return this;
        }

        /**
         * Each call appends one row built from the given texts, in order.
         */
        public TableConfig addRow(String ...values) {
            if (values != null) {
                ArrayList<String> valuesList = new ArrayList<>();
                Collections.addAll(valuesList, values);
                dataSets.add(valuesList);
            }
            return this;
        }

        /**
         * The formatter gets the current row count as the position. Without a formatter set first,
         * the object is dropped.
         */
        public TableConfig addObject(Object data) {
            if (formatter != null) {
                addRow(formatter.format(dataSets.size(), data));
            }
            return this;
        }

        public TableConfig headBgColor(@ColorRes int headBgColor) {
            this.headBgColor = headBgColor;
            return this;
        }

        public TableConfig headTextColor(@ColorRes int headTextColor) {
            this.headTextColor = headTextColor;
            return this;
        }

        /**
         * @param rowBgColors 按行循环使用
         */
        public TableConfig rowBgColors(@ColorRes int ...rowBgColors) {
            this.rowBgColors = rowBgColors;
            return this;
        }

        /**
         * @param rowTextColors 按行循环使用
         */
        public TableConfig rowTextColors(@ColorRes int ...rowTextColors) {
            this.rowTextColors = rowTextColors;
            return this;
        }

        public TableConfig fixedColumns(int fixedColumns) {
            this.fixedColumns = fixedColumns;
            return this;
        }

        /**
         * Replaces any earlier header texts. Null or no values leaves the header empty, which
         * turns the header row off in applyConfig.
         */
        public TableConfig headData(String... values) {
            headData.clear();
            if (values != null) {
                Collections.addAll(headData, values);
            }
            return this;
        }

        public TableConfig headData(ArrayList<String> values) {
            headData.clear();
            if (values != null) {
                headData.addAll(values);
            }
            return this;
        }

        /**
         * Replaces all rows. The inner lists are shared with the caller.
         */
        public TableConfig dataSets(ArrayList<ArrayList<String>> values) {
            dataSets.clear();
            if (values != null && values.size() > 0) {
                dataSets.addAll(values);
            }
            return this;
        }

        /**
         * The formatter must be set before this call, or the rows are only cleared; values is read
         * only when a formatter exists.
         */
        public TableConfig dataObjects(ArrayList<Object> values) {
            dataSets.clear();

            if (formatter != null) {
                for (int position = 0; position < values.size(); position++) {
                    addRow(formatter.format(position, values.get(position)));
                }
            }

            return this;
        }

        /**
         * @param align ALIGN_LEFT、ALIGN_CENTER、ALIGN_RIGHT
         */
        public TableConfig align(int align) {
            this.align = align;
            return this;
        }

        /**
         * Takes a dimension resource id and stores its pixel size at once through dimenPixels, so
         * a negative id stores 0. The same holds for the three setters below.
         */
        public TableConfig paddingV(@DimenRes int paddingV) {
            this.paddingV = dimenPixels(paddingV);
            return this;
        }
        public TableConfig paddingH(@DimenRes int paddingH) {
            this.paddingH = dimenPixels(paddingH);
            return this;
        }

        public TableConfig rowTextSize(@DimenRes int rowTextSize) {
            this.rowTextSize = dimenPixels(rowTextSize);
            return this;
        }
        public TableConfig headTextSize(@DimenRes int headTextSize) {
            this.headTextSize = dimenPixels(headTextSize);
            return this;
        }

        public TableConfig formatter(RowFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TableConfig bindListener(OnBindListener listener) {
            bindListener = listener;
            return this;
        }

        /* ********************* Choice行选 ********************* */

        /**
         * @param choiceMode 0不选, 1单选, 2多选
         */
        public TableConfig choiceMode(int choiceMode) {
            this.choiceMode = choiceMode;
            return this;
        }

        /**
         * 头部的文字描述
         */
        public TableConfig headText(String headText) {
            this.headText = headText;
            return this;
        }

        /**
         * 未选中的图标
         */
        public TableConfig uncheckedIcon(@DrawableRes int uncheckedIcon) {
            this.uncheckedIcon = uncheckedIcon;
            return this;
        }

        /**
         * 选中的图标
         */
        public TableConfig checkedIcon(@DrawableRes int checkedIcon) {
            this.checkedIcon = checkedIcon;
            return this;
        }

        public TableConfig checkListener(OnItemCheckedListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public TableConfig clickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * 清除之前设置的
         */
        public TableConfig clearRows() {
            dataSets.clear();
            return this;
        }

        /**
         * 这个一定要在最后
         */
        // The forms below are the names the screens use for the setters above.

        public TableConfig setMode(int choiceMode) {
            // Every set form below forwards to the matching setter above and returns the same
            // config, so chains can mix both.
            return choiceMode(choiceMode);
        }

        public TableConfig setType(int choiceMode) {
            return choiceMode(choiceMode);
        }

        public TableConfig setChoiceMode(int choiceMode) {
            return choiceMode(choiceMode);
        }

        public TableConfig setSelectMode(int choiceMode) {
            return choiceMode(choiceMode);
        }

        public TableConfig setHeaders(String... values) {
            return headData(values);
        }

        public TableConfig setFixedColumns(int fixedColumns) {
            return fixedColumns(fixedColumns);
        }

        public TableConfig setFixedColumnCount(int fixedColumns) {
            return fixedColumns(fixedColumns);
        }

        public TableConfig setCheckedIcon(@DrawableRes int icon) {
            return checkedIcon(icon);
        }

        public TableConfig setUncheckedIcon(@DrawableRes int icon) {
            return uncheckedIcon(icon);
        }

        public TableConfig setOnCheckListener(final OnCheckListener listener) {
            // Adapts OnCheckListener to OnItemCheckedListener with a method reference. Null clears
            // the listener.
            return checkListener(listener == null ? null : listener::onCheck);
        }

        public TableConfig setOnItemCheckListener(OnItemCheckedListener listener) {
            return checkListener(listener);
        }

        public TableConfig setOnCheckChangedListener(OnItemCheckedListener listener) {
            return checkListener(listener);
        }

        public TableConfig setOnRowClickListener(OnItemClickListener listener) {
            return clickListener(listener);
        }

        /** Drawable behind each row. */
        public TableConfig setCellRes(@DrawableRes int cellRes) {
            this.cellRes = cellRes;
            return this;
        }

        /** Drawable behind each row, with pressed/checked states; wins over setCellRes. */
        public TableConfig setCellSelectorRes(@DrawableRes int cellSelectorRes) {
            this.cellSelectorRes = cellSelectorRes;
            return this;
        }

        public TableConfig clear() {
            return clearRows();
        }

        /** Starts the head part of a chain (the table has one head row). */
        public TableConfig head(int row) {
            // Returns the config unchanged. row is not read.
            return this;
        }

        /** Starts the body part of a chain. */
        public TableConfig body() {
            return this;
        }

        public TableConfig setTitles(ArrayList<String> titles) {
            return headData(titles);
        }

        public TableConfig setRows(ArrayList<ArrayList<String>> rows) {
            return dataSets(rows);
        }

        /** Called with each row's position as it is shown (the bind listener). */
        public TableConfig setOnRowShownListener(OnBindListener listener) {
            return bindListener(listener);
        }

        /**
         * Sizes given by the screens; MTable measures every row and column from its text, so
         * these keep that measured size.
         */
        public TableConfig setHeight(int height) {
            return this;
        }

        public TableConfig setHeaderHeight(int height) {
            return this;
        }

        public TableConfig setRowHeight(int height) {
            return this;
        }

        public TableConfig setColumnWidth(int width) {
            return this;
        }

        /**
         * notifyChanged, apply and build all re-apply the whole config to the table.
         */
        public MTable notifyChanged() {
            return build();
        }

        public MTable apply() {
            return build();
        }

        public MTable build() {
            // Returns the table, or null when it has been collected, in which case nothing is
            // applied.
            MTable table = tableRef.get();
            if (table != null) {
                table.applyConfig(this);
            }
            return table;
        }

        /**
         * 读配置数字
         */
        @SuppressLint("ResourceType")
        private int dimenPixels(@DimenRes int resId) {
            // Returns 0 when the table is gone or the id is negative, otherwise the resource's
            // size in whole pixels.
            MTable table = tableRef.get();
            return table == null || resId < 0 ? 0 : table.getResources().getDimensionPixelSize(resId);
        }
    }

    /* ********************* RowFormatter ********************* */

    /**
     * 数据格式化
     */
    public interface RowFormatter {

        /**
         * Called with the row position and its source object. The returned list gives that row's
         * cell texts, one per column.
         */
        ArrayList<String> format(int position, Object data);
    }

    /**
     * 行选回调监听
     */
    public interface OnItemCheckedListener {
        /**
         * Receives the row position and its new checked state after a tap toggles it.
         */
        void onItemChecked(int position, boolean isChecked);
    }

    /** Row check listener under the name some screens use. */
    public interface OnCheckListener {
        void onCheck(int position, boolean checked);
    }

    public interface OnItemClickListener {
        /**
         * Reported only when choice mode is 0. With a choice mode set, a tap toggles the check
         * instead.
         */
        void onItemClick(int position);
    }

    public interface OnBindListener {
        /**
         * Called on every bind of a row, including the rebinds after each scroll step or check
         * change.
         */
        void onBind(int position);
    }

    /* ********************* AdapterView选择方法 ********************* */

    @Override
    public void clearChecked() {
        // Clears checks on the ChoiceHost. Rows show the change only after the next notifyTable.
        getSelect().clearChecked();
    }

    public void refresh() {
        // Goes through attachRecycler, which returns at once when a list is already attached, so
        // this acts only before the first attach.
        attachRecycler(null);
    }

    /**
     * 在里面创建 RecyclerView
     */
    public void attachRecycler(RecyclerView view) {
        // 避免重复
        if (recyclerView != null) {
            // An attached list is kept for good, so each later build only refreshes data.
            return;
        }

        // 1.检查是否需要创建
        // 1.1 用户提供的列表
        if (view != null) {
            // A given list that already has another parent is dropped, and a child RecyclerView is
            // searched for instead. A list with no parent is added at index 0, beneath the header.
            if (indexOfChild(view) < 0) {
                if (view.getParent() == null) {
                    addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    view = null;
                }
            }
        }

        // 1.2 容器找现成的
        if (view == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View itemView = getChildAt(i);
                if (itemView instanceof RecyclerView) {
                    view = (RecyclerView) itemView;
                    break;
                }
            }
        }

        // 1.3 最后找不到才创建
        if (view == null) {
            view = new RecyclerView(getContext());
            addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // 2.检查表头是否需要创建
        if (headerRow == null) {
            headerRow = new RowView(getContext());
            // Index 1 places the header after the list, so the FrameLayout draws it over the
            // list's top. notifyTable pads the list's top by the header height so the first row
            // stays visible.
            addView(headerRow, 1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // 3.Recycler
        recyclerView = view;
        view.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Always returns false, so the RecyclerView still scrolls vertically while this
            // listener only watches each gesture. Raw x is used for drags because it is
            // screen-relative; event x and y are used for hit testing inside the list.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (!tableShown) {
                    return false;
                }

                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        float moveX = e.getRawX() - downX;
                        // Clamped to the range minOffset to 0. With a view 400 px wide and content
                        // 600 px wide, minOffset is -200, so dragging 250 px left from 0 stops at
                        // -200.
                        scrollOffset = (int) (startOffset + moveX);
                        if (scrollOffset > 0) {
                            scrollOffset = 0;
                        } else if (scrollOffset < minOffset) {
                            scrollOffset = minOffset;
                        }
                        // Rebinding every row redraws each one at the new offset.
                        notifyTable();
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        downTime = System.currentTimeMillis();
                        downX = e.getRawX();
                        startOffset = scrollOffset;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A tap needs under 10 px of horizontal travel and, just below, under 140
                        // ms.
                        boolean isClick = Math.abs(e.getRawX() - downX) < 10;

                        RowView clickRow = null;
                        int clickRowIndex = -1;
                        if (isClick && (System.currentTimeMillis() - downTime) < 140) {
                            // The cast assumes the child under the finger is a RowView.
                            clickRow = (RowView) rv.findChildViewUnder(e.getX(), e.getY());
                            if (clickRow != null) {
                                clickRowIndex = clickRow.getRowIndex();
                            }
                        }

                        if (clickRow != null && clickRowIndex != -1) {
                            if (choiceMode != 0) {
                                // In any mode other than 2, tapping an unchecked row clears the
                                // others first. Tapping the checked row just unchecks it, so
                                // single choice can end with no row checked.
                                if (!isItemChecked(clickRowIndex) && choiceMode != 2) {
                                    // 单选
                                    clearChecked();
                                }

                                // Toggles the check, then reports the state read back from the
                                // ChoiceHost.
                                setItemChecked(clickRowIndex, !isItemChecked(clickRowIndex));
                                if (checkListener != null) {
                                    checkListener.onItemChecked(clickRowIndex, isItemChecked(clickRowIndex));
                                }

                                notifyTable();
                            } else if (clickListener != null) {
                                clickListener.onItemClick(clickRowIndex);
                            }
                        }
                        break;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // 3.1 看是不是已经是 RefreshAdapter
        RecyclerView.Adapter existedAdapter = recyclerView.getAdapter();
        // With an existing RefreshAdapter, rows come from that adapter's own data, formatted
        // through formatter, and this provider supplies row holders for them.
        if (existedAdapter instanceof RefreshAdapter) {
            adapter = (RefreshAdapter) existedAdapter;
            if (viewTypeProvider == null) {
                viewTypeProvider = new RefreshAdapter.ViewTypeProvider() {

                    @Override
                    public int getItemViewType(int position) {
                        // While hidden, this returns -1 here and a null holder below instead of
                        // table rows.
                        return tableShown ? viewType : -1;
                    }

                    @Override
                    public RefreshViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        return tableShown ? new RowViewHolder(new RowView(getContext())) : null;
                    }
                };
            }
            adapter.setViewTypeProvider(viewTypeProvider);
        } else {
            // 4.创建适配器
            adapter = new RefreshAdapter(getContext()) {
                @Override
                public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    return new RowViewHolder(new RowView(MTable.this.getContext()));
                }
            };
            // The created adapter receives dataSets through setData in notifyTable, with its
            // footer turned off.
            adapter.setFooterEnabled(false);
            recyclerView.setAdapter(adapter);

            // 5.设置 LayoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * 数据表是否显示
     */
    public boolean isTableShown() {
        return tableShown;
    }

    @Override
    public boolean isItemChecked(int position) {
        return getSelect().isItemChecked(position);
    }

    /**
     * 可以手动调用，更改显示
     */
    public void notifyTable() {
        // 1.更新表头
        if (tableShown) {
            // Needs attachRecycler to have run, since headerRow and recyclerView are used here
            // without a check. This is also the redraw path for horizontal scroll.
            if (hasHead) {
                headerRow.setVisibility(VISIBLE);
                // setRow measures the header the first time it gets cells, so its height is known
                // when the list's top padding is read just after.
                headerRow.setRow(-1, headData);
            } else {
                headerRow.setVisibility(GONE);
            }

            // 2.列表顶部留出表头高度
            recyclerView.setPadding(
                    recyclerView.getPaddingLeft(),
                    hasHead ? headerRow.getMeasuredHeight() : 0,
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom()
            );
        } else {
            headerRow.setVisibility(GONE);

            if (recyclerView != null) {
                recyclerView.setPadding(
                        recyclerView.getPaddingLeft(),
                        0,
                        recyclerView.getPaddingRight(),
                        recyclerView.getPaddingBottom()
                );
            }
        }

        // 3.刷新列表
        if (adapter != null) {
            // 自行定制
            if (viewTypeProvider == null) {
                // Handing dataSets to the adapter again rebinds every row.
                adapter.setData(dataSets);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /* ********************* 外部简单方法 ********************* */

    /**
     * 设置显示图标
     */
    public void setIcons(@DrawableRes int uncheckedIcon, @DrawableRes int checkedIcon) {
        // Only swaps the bitmaps and does not recompute column widths. The next build decodes the
        // config's icons again and replaces them.
        this.uncheckedIcon = loadBitmap(uncheckedIcon);
        this.checkedIcon = loadBitmap(checkedIcon);
    }

    /* ********************* 全部成员变量的读取和提供 ********************* */

    @Override
    public int getCheckedItemCount() {
        return getSelect().getCheckedItemCount();
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return getSelect().getCheckedItemPositions();
    }

    @Override
    public int getChoiceMode() {
        return getSelect().getChoiceMode();
    }

    public ArrayList<String> getDataHead() {
        // Returns the live list, as getDataSets does below. Edits show after the next notifyTable,
        // but widths change only after computeColumnWidths.
        return headData;
    }

    public ArrayList<ArrayList<String>> getDataSets() {
        return dataSets;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ChoiceHost getSelect() {
        // Created on first use, so the default ChoiceDelegate exists from init onward unless
        // setSelect replaces it.
        if (selectHost == null) {
            selectHost = new ChoiceDelegate();
        }
        return selectHost;
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        getSelect().setItemChecked(position, value);
    }

    public void setRowChecked(int position, boolean value) {
        setItemChecked(position, value);
    }

    public void clearChoices() {
        clearChecked();
    }

    @Override
    public void setChoiceMode(int choiceMode) {
        getSelect().setChoiceMode(choiceMode);
    }

    public void setSelect(ChoiceHost selectHost) {
        // Nothing is copied from the previous host; its mode and checks stay with it.
        this.selectHost = selectHost;
    }

    /**
     * 数据表显示
     * @param tableShow true显示/false仅显示List
     */
    public void setTableShow(boolean tableShow) {
        // Hiding makes the provider in RefreshAdapter mode return -1 and null, hides the header
        // and drops the list's top padding. Showing again re-measures the columns before the
        // redraw.
        this.tableShown = tableShow;

        // 当重新显示时进行宽度计算
        if (this.tableShown) {
            computeColumnWidths();
        }

        notifyTable();
    }

    /**
     * Row实现
     */
    private class RowView extends View {

        /**
         * -1 marks the header row. List rows hold their adapter position, which onDraw uses for
         * color cycling and check state.
         */
        private int rowIndex = 0;
        private ArrayList<String> cells = new ArrayList<>();
        /**
         * contentWidth is totalWidth and viewWidth is the measured width; their difference sets
         * minOffset.
         */
        private int contentWidth = 0;
        private int viewWidth = 0;
        /**
         * rowHeight and cellHeight are equal after onMeasure.
         */
        private int rowHeight = 0;
        private int cellHeight = 0;
        private Rect textBounds = new Rect();

        public RowView(Context context) {
            super(context);
        }

        public RowView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public RowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public boolean isEmpty() {
            return cells.isEmpty();
        }

        /**
         * 单元格 和 角标
         */
        public void setRow(int rowIndex, ArrayList<String> cells) {
            // Only when the row had no cells does setting them trigger measure, passing the
            // current measured size. Unmeasured, both values are 0, which MeasureSpec reads as
            // UNSPECIFIED with size 0, so onMeasure takes maxRowWidth. The cells list is kept by
            // reference.
            this.rowIndex = rowIndex;
            if (this.cells == null || this.cells.size() == 0) {
                this.cells = cells;
                measure(getMeasuredWidth(), getMeasuredHeight());
            } else {
                this.cells = cells;
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The header uses the head colors, and list rows cycle colors by position: with two
            // background colors, row 5 gets entry 1.
            if (rowIndex == -1 && hasHead) {
                bgPaint.setColor(headBgColor);
                textPaint.setColor(headTextColor);
                textPaint.setTypeface(headTypeface);
            } else {
                bgPaint.setColor(rowBgColors[rowIndex % rowBgColors.length]);
                textPaint.setColor(rowTextColors[rowIndex % rowTextColors.length]);
                textPaint.setTypeface(rowTypeface);
            }

            // Paints the row background across the full content width.
            canvas.drawRect(0, 0, contentWidth, cellHeight, bgPaint);

            // 横向滚动偏移
            int drawOffset = scrollOffset;
            int startLeft = 0;
            int endLeft = -1;

            // 固定列范围
            if (fixedColumns != 0) {
                // Positive fixedColumns gives the range 0 to fixedColumns minus 1. Zero leaves
                // endLeft at -1, so the range is empty and every column scrolls.
                if (fixedColumns > 0) {
                    startLeft = 0;
                } else {
                    // A negative fixedColumns pins that many trailing columns to the right edge.
                    // With 5 text columns, no check column and fixedColumns = -1, startLeft = 5 -
                    // 1 = 4 and endLeft = 4.
                    startLeft = (columnCount - (hasCheckColumn ? 1 : 0)) + fixedColumns;
                }
                endLeft = (fixedColumns > 0 ? fixedColumns : columnCount - (hasCheckColumn ? 1 : 0)) - 1;
            }

            // The first pass walks every column from scrollOffset. Pinned columns only advance the
            // offset, so the scrolled columns keep their places, and they are not painted in this
            // pass.
            for (int column = 0; column < cells.size(); column++) {
                if (column >= startLeft && column <= endLeft) {
                    drawOffset += drawCell(canvas, column, drawOffset, true);
                } else {
                    drawOffset += drawCell(canvas, column, drawOffset, false);
                }
            }

            // 固定项输出
            if (startLeft == 0) {
                // Left pins are painted afterwards from x 0 without the offset, over whatever
                // scrolled beneath them. With fixedColumns 2 and a check column, column 0 includes
                // the check cell, so three cells stay put.
                int drawOffsetL = 0;
                for (int column = 0; column < cells.size() && column <= endLeft; column++) {
                    drawOffsetL += drawCell(canvas, column, drawOffsetL, false);
                }
            } else {
                // Right pins are painted from the view's right edge leftwards. Each step measures
                // the cell, moves left by its width, then paints there, and the loop stops above
                // column 0.
                int drawOffsetR = viewWidth;
                for (int column = endLeft; column > 0 && column >= startLeft && column <= endLeft; column--) {
                    drawOffsetR -= drawCell(canvas, column, drawOffsetR, true);
                    drawCell(canvas, column, drawOffsetR, false);
                }
            }

            // 底部分割线
            canvas.drawLine(0, rowHeight - lineWidth, contentWidth, rowHeight - lineWidth, linePaint);
        }

        /**
         * @param onlyCalc 仅计算
         * @return 偏移的宽度
         */
        private int drawCell(Canvas canvas, int column, int drawOffset, boolean onlyCalc) {
            // Returns the pixels the step took. For column 0 with the check column, this is the
            // check width plus column 0's width, for example 40 + 80 = 120, because both cells are
            // handled as one step. With onlyCalc set, nothing is drawn.
            int cellStart = drawOffset;
            if (column == 0 && hasCheckColumn) {
                int width = columnWidths.valueAt(0);
                if (!onlyCalc) {
                    if (rowIndex == -1 && hasHead) {
                        // In the header, the check column shows headText instead of an icon.
                        drawText(canvas, headText, width, drawOffset);
                    } else {
                        drawIcon(canvas, isItemChecked(rowIndex) ? checkedIcon : uncheckedIcon, width, drawOffset);
                    }
                }
                drawOffset += width;
            }

            int width = columnWidths.valueAt(hasCheckColumn ? column + 1 : column);
            if (!onlyCalc) {
                drawText(canvas, TextUtils.isEmpty(cells.get(column)) ? "" : cells.get(column), width, drawOffset);
            }
            drawOffset += width;

            return drawOffset - cellStart;
        }

        /**
         * The baseline sits padding[3] above the cell bottom. x comes from getTextBounds, and
         * centering ignores padding: a cell 100 wide with text 40 px wide gives x 30. The cell
         * background is painted first, so it covers anything scrolled beneath the cell.
         */
        private void drawText(Canvas canvas, String text, float width, float drawOffset) {
            float x = 0;
            float y = cellHeight - padding[3];

            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            if (align == ALIGN_LEFT) {
                x = padding[0];
            } else if (align == ALIGN_RIGHT) {
                x = width - padding[2] - textBounds.width();
            } else {
                x = (width - textBounds.width()) / 2f;
            }

            canvas.drawRect(drawOffset, 0, drawOffset + width, cellHeight, bgPaint);

            canvas.drawText(text, x + drawOffset, y, textPaint);
        }

        private void drawIcon(Canvas canvas, Bitmap bitmap, float width, float drawOffset) {
            float x = 0;
            // Centered vertically by halving with a shift: cellHeight 48 and an icon 24 high give
            // y 12.
            float y = (cellHeight - bitmap.getHeight()) >> 1;

            if (align == ALIGN_LEFT) {
                x = padding[0];
            } else if (align == ALIGN_RIGHT) {
                x = width - padding[2] - bitmap.getWidth();
            } else {
                x = (width - bitmap.getWidth()) / 2f;
            }

            canvas.drawRect(drawOffset, 0, drawOffset + width, cellHeight, bgPaint);

            // Drawn with textPaint, which onDraw has just set up for this row.
            canvas.drawBitmap(bitmap, x + drawOffset, y, textPaint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width comes from the spec, except in UNSPECIFIED mode, where the larger of the spec
            // size and maxRowWidth is used.
            int widthModel = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            contentWidth = totalWidth;

            int minWidth = 0;
            switch (widthModel) {
                case MeasureSpec.UNSPECIFIED: {
                    minWidth = Math.max(maxRowWidth, widthSize);
                    viewWidth = minWidth;
                    break;
                }
                case MeasureSpec.EXACTLY: {
                    viewWidth = widthSize;
                    break;
                }
                case MeasureSpec.AT_MOST: {
                    viewWidth = widthSize;
                    break;
                }
            }

            // 测量宽度有效时缓存，供UNSPECIFIED模式使用
            if (viewWidth > 0) {
                maxRowWidth = viewWidth;
            }

            // For viewWidth 400 and contentWidth 600, minOffset is -200, so content can move at
            // most 200 px left.
            minOffset = viewWidth > contentWidth ? 0 : viewWidth - contentWidth;

            // Height is the text size plus top and bottom padding; on list rows the check icons'
            // height also counts. At density 2 with default settings this gives 26 + 18 + 20 = 64
            // px.
            rowHeight = 0;
            if (rowIndex == -1 && hasHead) {
                rowHeight = rowHeight + headTextSize;
            } else {
                if (hasCheckColumn) {
                    rowHeight = rowHeight + maxOf(rowTextSize, uncheckedIcon.getHeight(), checkedIcon.getHeight());
                } else {
                    rowHeight = rowHeight + rowTextSize;
                }
            }
            rowHeight = rowHeight + (padding[1] + padding[3]);
            cellHeight = rowHeight;
            setMeasuredDimension(viewWidth, rowHeight);
        }
    }

    /**
     * Row 的 ViewHolder
     */
    private class RowViewHolder extends RefreshViewHolder {

        private RowView row;

        public RowViewHolder(View itemView) {
            super(itemView);
            //noinspection all
            this.row = (RowView) itemView;
            // The background resource is applied once, when the holder is created, so a holder
            // built before a config change keeps its old background.
            if (cellBackgroundRes != 0) {
                itemView.setBackgroundResource(cellBackgroundRes);
            }
        }

        @Override
        public void bindData(RefreshViewHolder viewHolder, Object data, int position, int viewType) {
            // With the plain adapter, the row reads its cells straight from dataSets at its
            // position. In provider mode, a position past the cache is formatted from the adapter
            // item and appended; without a formatter, the row keeps its previous cells.
            if (viewTypeProvider == null) {
                row.setRow(position, dataSets.get(position));
            } else if (formatter != null) {
                if (position >= dataSets.size()) {
                    ArrayList<String> row = formatter.format(position, data);
                    this.row.setRow(position, row);
                    dataSets.add(row);
                } else {
                    this.row.setRow(position, dataSets.get(position));
                }
            }

            // 一般都需要有这个
            if (bindListener != null) {
                bindListener.onBind(position);
            }
        }
    }
}
