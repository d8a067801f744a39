/*
 * Builds a horizontally scrolling filter bar: a row of menu items, each of which either toggles
 * itself and reports at once, or opens a drop-down popup of options when tapped. FilterMenu holds
 * one FilterContainer row of FilterItem views, which setItems builds from MenuItem data. The
 * single FilterPopup shows either an item's own view or a RecyclerView of Option rows bound by
 * OptionAdapter. Picks reach the wrapper made by setOnFilterChangeListener, either on a row tap or
 * through the popup's confirm button; the wrapper calls the screen's listener, rewrites the item
 * text, stores the picked keys per position in selectedValues and closes the popup. Mode and
 * gravity decide, through applyLayoutParams and both onMeasure overrides, whether items scroll,
 * split the width by weight or take one equal fixed width.
 */
package com.talritix.library.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talritix.assistant.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 菜单筛选控件
 */
public class FilterMenu extends HorizontalScrollView {
    /**
     * MODE_SCROLL lets items keep their content width and scroll. MODE_FILL makes the row exactly
     * as wide as the bar. In fill mode, GRAVITY_START splits the width by weight, and
     * GRAVITY_SPREAD gives every item the widest item's width when they all fit.
     */
    public static final int MODE_SCROLL = 0; // 滚动模式
    public static final int MODE_FILL = 1; // 平分模式
    public static final int GRAVITY_START = 0; // 起始
    public static final int GRAVITY_SPREAD = 1; // 平均分布

    /**
     * Type codes drive itemClickListener and showOptions. Only TYPE_MULTI_SELECT, TYPE_MULTI_INPUT
     * and TYPE_GRID_MULTI show the confirm button, and only TYPE_MULTI_SELECT and TYPE_GRID_MULTI
     * keep more than one pick.
     */
    public static final int TYPE_DEFAULT = 0; // 简单展示，不进行选择过滤，靠外界设置 setItemText
    public static final int TYPE_SELECT = 1; // 列表展示，单项选择

    public static final int TYPE_RANGE = 2; // 输区间值
    public static final int TYPE_MULTI_SELECT = 4; // 列表展示，多项选择
    public static final int TYPE_MULTI_INPUT = 5; // 输入查找表达式
    public static final int TYPE_GRID = 6; // 多列展示，单项选择
    public static final int TYPE_GRID_MULTI = 7; // 多列展示，多项选择

    /**
     * These codes are per Option and become RecyclerView view types; onCreateViewHolder maps each
     * of them to its own row layout and any other value to the simple row.
     */
    public static final int VIEW_TYPE_SIMPLE = 0; // 简单展示
    public static final int VIEW_TYPE_ARROW = 1; // 简单展示，带上拉/下拉箭头
    public static final int VIEW_TYPE_RANGE = 2; // 输区间值
    public static final int VIEW_TYPE_INPUT = 3; // 输入查找表达式

    private static final int DEFAULT_SPACING = 15;
    private static final int DEFAULT_PADDING = 5; // 默认内边距
    /**
     * Marks menuMinWidth and menuMaxWidth as absent from XML; getMenuMinWidth turns it into 0, and
     * onMeasure treats any max that is not positive as unset.
     */
    private static final int UNSET_VALUE = -1;
    /**
     * Is a dp count; dpToPx converts it both for the bar height and for the per-row estimate that
     * caps the option list height.
     */
    private static final int DEFAULT_HEIGHT_DP = 46; // 筛选菜单默认高度
    private static final int POPUP_PADDING_DP = 16; // 平均分布时容器两侧预留的间距
    private static final int SCROLL_RESERVE_DP = 56; // 控件滚动时，菜单预留的长度
    private static final int DEFAULT_TEXT_SIZE_DP = 14;
    private static final int DEFAULT_ICON_SIZE_DP = 14;

    /**
     * Applied to each FilterItem in its constructor, so they must be set before any item is
     * created; the constructor sets them before setItems can build children.
     */
    private int paddingStart = 0; // 内边距
    private int paddingTop = 0;
    private int paddingEnd = 0;
    private int paddingBottom = 0;

    /**
     * Read in the constructor before the popup is built, because FilterPopup.initViews copies it
     * onto the confirm button once and never again.
     */
    private String title = ""; // 弹窗确认按钮文字

    // 滚动模式下的起始缩进
    private int startInset;

    // 界面用属性
    private float textSize;
    private ColorStateList textColor;

    //最小宽
    private int menuMinWidth;
    //最大宽
    private int menuMaxWidth;
    // 测量时算出的菜单最大宽度
    private int maxItemWidth = Integer.MAX_VALUE;

    // 控件属性
    private int mode = MODE_FILL;
    private int gravity = GRAVITY_START;

    // 数据
    private final ArrayList<MenuItem> items = new ArrayList<>();

    // 界面元素
    private FilterContainer container;
    /**
     * Created once in the constructor and reused for every item; each opening switches its content
     * between the custom view and the option list.
     */
    private FilterPopup popup;

    // 当前选中的位置
    private int selectedPosition = -1;

    // 已经选择过的值的列表
    private SparseArray<ArrayList<String>> selectedValues = new SparseArray<>();

    /**
     * Holds the wrapper made by setOnFilterChangeListener, not the screen's own listener; the same
     * wrapper object is handed to the popup.
     */
    private OnFilterChangeListener listener = null;

    // 菜单项点击：展开弹窗，或切换无选项菜单的选中状态
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (popup != null && position >= 0 && position < items.size()) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }

                // A new position opens that item's content. A repeated position only matters for
                // TYPE_DEFAULT. A TYPE_DEFAULT item with no view never opens the popup, so
                // selectedPosition keeps its index and the next tap on it reaches the toggle
                // branch below.
                if (selectedPosition != position) {
                    selectedPosition = position;

                    // TYPE_DEFAULT reports null values at once; when a listener is set, the
                    // wrapper then resets the item's text to its display label and deletes its
                    // record in selectedValues.
                    if (items.get(position).type == TYPE_DEFAULT) {
                        if (listener != null) {
                            listener.onFilterChanged(position, null);
                        }

                        // The item's own view replaces the option list inside the popup.
                        if (items.get(position).view != null) {
                            popup.showCustomView(position, items.get(position));
                            popup.showAsDropDown(FilterMenu.this);
                        }

                        container.getChildAt(selectedPosition).setSelected(true);
                    } else {
                        // Seeds the record from MenuItem.key on the first opening, so the option
                        // whose key equals the item's key starts highlighted. For example, key "2"
                        // with no record gives ["2"]. Once any record exists, even an empty list,
                        // the key is not used again.
                        if (!TextUtils.isEmpty(items.get(position).key) && selectedValues.get(position) == null) {
                            ArrayList<String> values = new ArrayList<>();
                            values.add(items.get(position).key);
                            selectedValues.put(position, values);
                        }

                        // showOptions copies the record it receives, so the popup never edits the
                        // list stored here.
                        popup.showOptions(position, items.get(position), selectedValues.get(position));
                        popup.showAsDropDown(FilterMenu.this);

                        container.getChildAt(selectedPosition).setSelected(true);
                    }
                } else if (items.get(position).type == TYPE_DEFAULT) {
                    View child = container.getChildAt(selectedPosition);
                    child.setSelected(!child.isSelected());

                    if (listener != null) {
                        listener.onFilterChanged(position, null);
                    }
                }
            }
        }
    };

    public FilterMenu(Context context) {
        this(context, null);
    }

    public FilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the FilterMenu styleable attributes, then builds the container and the popup and lays
     * them out with refresh. The order matters, because the popup reads title and the items read
     * the padding and text fields.
     */
    public FilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterMenu);

        int defaultPadding = ta.getDimensionPixelSize(R.styleable.FilterMenu_defaultPadding, DEFAULT_PADDING);

        // Each side starts at defaultPadding, which is 5 px when the attribute is absent because
        // the fallback is passed as pixels; each side attribute then overrides its own side.
        paddingStart = paddingTop = paddingEnd = paddingBottom = defaultPadding;

        paddingStart = ta.getDimensionPixelSize(R.styleable.FilterMenu_paddingStart, defaultPadding);
        paddingTop = ta.getDimensionPixelSize(R.styleable.FilterMenu_paddingTop, paddingTop);
        paddingEnd = ta.getDimensionPixelSize(R.styleable.FilterMenu_paddingEnd, paddingEnd);
        paddingBottom = ta.getDimensionPixelSize(R.styleable.FilterMenu_paddingBottom, paddingBottom);

        title = ta.getString(R.styleable.FilterMenu_title);

        // The fallback 14 is converted from sp to pixels, and FilterItem passes the pixel size to
        // TextView.setTextSize.
        textSize = ta.getDimension(R.styleable.FilterMenu_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_DP, getResources().getDisplayMetrics()));
        textColor = ta.getColorStateList(R.styleable.FilterMenu_textColor);

        // With no textColor attribute, a list that gives black for every state is used, so items
        // always get a ColorStateList.
        if (null == textColor) {
            textColor = createColorStateList(getResources().getColor(android.R.color.black), getResources().getColor(android.R.color.black), getResources().getColor(android.R.color.black));
        }

        // startInset only takes effect in MODE_SCROLL; see refresh.
        startInset = ta.getDimensionPixelSize(R.styleable.FilterMenu_startInset, 0);
        menuMinWidth = ta.getDimensionPixelSize(R.styleable.FilterMenu_menuMinWidth, UNSET_VALUE);
        menuMaxWidth = ta.getDimensionPixelSize(R.styleable.FilterMenu_menuMaxWidth, UNSET_VALUE);

        // mode and gravity are raw ints from XML. A value that matches no constant falls through
        // the switches in refresh and onMeasure, so it sets no gravity and triggers no remeasure.
        mode = ta.getInt(R.styleable.FilterMenu_mode, MODE_FILL);
        gravity = ta.getInt(R.styleable.FilterMenu_gravity, GRAVITY_START);

        ta.recycle();

        container = new FilterContainer(context);
        // super.addView places the container as the scroll view's child at index 0; onMeasure acts
        // only when there is exactly one child.
        super.addView(container, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popup = new FilterPopup(context);
        // Dismissing the popup, whether by its dismiss button, an outside touch, a pick or
        // collapse, unhighlights the open item and resets selectedPosition, so the next tap on
        // that item opens it again.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectedPosition >= 0 && selectedPosition < container.getChildCount()) {
                    container.getChildAt(selectedPosition).setSelected(false);
                    selectedPosition = -1;
                }
            }
        });

        // Applies the mode's padding and gravity now; the container has no children yet, so
        // updateChildren does nothing until setItems.
        refresh();
    }

    /**
     * Replaces all items and builds one FilterItem per entry; the list index becomes the position
     * that clicks, setItemText and selectedValues use. An empty list leaves the current items and
     * views in place and only refreshes. Records in selectedValues are keyed by position and are
     * left as they are.
     */
    public FilterMenu setItems(@NonNull ArrayList<MenuItem> items) {
        if (items.size() > 0) {
            this.items.clear();

            clearViews();

            this.items.addAll(items);

            for (int i=0; i<this.items.size(); i++) {
                FilterItem item = createItemView(i, this.items.get(i));
                container.addView(item, createChildLayoutParams());
            }
        }

        refresh();
        return this;
    }

    /**
     * position is a child index of the container and must fall within the current items.
     */
    public void setItemText(int position, String text) {
        FilterItem menuItem = (FilterItem) container.getChildAt(position);
        menuItem.setItemText(text);
    }

    // The forms below are the names the screens use for the members above.

    public FilterMenu setMenuItems(@NonNull ArrayList<MenuItem> items) {
        return setItems(items);
    }

    public FilterMenu setMenus(@NonNull ArrayList<MenuItem> items) {
        return setItems(items);
    }

    public FilterMenu setOnFilterListener(OnFilterChangeListener l) {
        return setOnFilterChangeListener(l);
    }

    public FilterMenu setOnMenuSelectListener(OnFilterChangeListener l) {
        return setOnFilterChangeListener(l);
    }

    public FilterMenu setOnSelectListener(OnFilterChangeListener l) {
        return setOnFilterChangeListener(l);
    }

    public void setTitle(int position, String text) {
        setItemText(position, text);
    }

    /**
     * The confirm listener is adapted into an OnFilterChangeListener, so it is wrapped and gets
     * the same text, record and dismiss handling.
     */
    public FilterMenu setOnConfirmListener(final OnConfirmListener l) {
        return setOnFilterChangeListener(l == null ? null : l::onConfirm);
    }

    /**
     * Same as clearSelection: unhighlights the items and closes the popup but keeps item texts and
     * selectedValues.
     */
    public void resetMenuState() {
        clearSelection();
    }

    /** Closes the open option list. */
    public void collapse() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Wraps l so that after the screen's callback the item text shows the picked labels, the keys
     * are stored per position, and the popup closes. The popup receives the wrapper and passes it
     * on to the adapter or uses it for the confirm button. Passing null stops both paths, and item
     * texts then stop updating.
     */
    public FilterMenu setOnFilterChangeListener(final OnFilterChangeListener l) {
        if (null == l) {
            this.listener = null;
        } else {
            this.listener = new OnFilterChangeListener() {
                @Override
                public void onFilterChanged(int position, ArrayList<Option> value) {
                    // The screen's listener runs first, so it still sees the old item text and the
                    // old record.
                    l.onFilterChanged(position, value);

                    ArrayList<String> result = new ArrayList<>();

                    if (value != null) {
                        for (Option item : value) {
                            result.add(item.label);
                        }
                    }

                    // Labels are joined with commas, so options labelled "A" and "B" give "A,B";
                    // null or an empty list falls back to getDisplayLabel. Label order follows
                    // getSelectedOptions, which is HashMap iteration order, not tap order.
                    String text = result.size() > 0 ? TextUtils.join(",", result) : items.get(position).getDisplayLabel();

                    FilterItem menuItem = (FilterItem) container.getChildAt(position);
                    menuItem.setItemText(text);

                    // null deletes the record, so the next opening reseeds from MenuItem.key. An
                    // empty list stores an empty record, which stops reseeding and opens with
                    // nothing highlighted.
                    if (value == null) {
                        selectedValues.delete(position);
                    } else {
                        ArrayList<String> keys = new ArrayList<>();

                        for (Option item : value) {
                            keys.add(item.key);
                        }

                        selectedValues.put(position, keys);
                    }

                    // Closing here runs the dismiss listener, which unhighlights the item.
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            };
        }

        if (popup != null) {
            popup.setListener(listener);
        }

        return this;
    }

    /**
     * Both setters call refresh, which reapplies the layout params to every existing child and
     * requests layout.
     */
    public void setMode(@ModeDef int mode) {
        this.mode = mode;
        refresh();
    }

    public void setMenuGravity(@GravityDef int gravity) {
        this.gravity = gravity;
        refresh();
    }

    /**
     * In MODE_SCROLL the container's start padding is startInset minus the item's own
     * paddingStart, floored at 0, so the first label begins startInset from the edge. For example,
     * startInset 48 px and paddingStart 16 px give 32 px, and startInset 10 px gives 0. Other
     * modes get no start padding.
     */
    private void refresh() {
        int childStart = 0;
        if (mode == MODE_SCROLL) {
            childStart = Math.max(0, startInset - paddingStart);
        }

        ViewCompat.setPaddingRelative(container, childStart, 0, 0, 0);

        // MODE_FILL centres the items, which shows only when GRAVITY_SPREAD has given them fixed
        // widths that do not fill the row.
        switch (mode) {
            case MODE_SCROLL:
                container.setGravity(Gravity.START);
                break;

            case MODE_FILL:
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }

        updateChildren(true);
    }

    private void clearViews() {
        container.removeAllViews();
    }

    /**
     * requestLayout is false only when FilterContainer.onMeasure calls this, since that method
     * measures again itself.
     */
    private void updateChildren(boolean requestLayout) {
        for (int i=0; i<container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setMinimumWidth(getMenuMinWidth());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            applyLayoutParams(params);

            if (requestLayout) {
                child.requestLayout();
            }
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 46 dp at density 2.75 gives 126.5, which rounds to
     * 127.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns dp, not pixels; every caller passes it through dpToPx.
     */
    private int getDefaultHeight() {
        return DEFAULT_HEIGHT_DP;
    }

    private int getMenuMinWidth() {
        return menuMinWidth != UNSET_VALUE ? menuMinWidth : 0;
    }

    /**
     * ColorStateList uses the first state set that matches, so the specific sets come first and
     * the empty set last catches every other state. Colors pair by index: pressed+enabled+selected
     * and focused and window-focused get selected; enabled+focused and enabled alone get pressed;
     * anything else gets def.
     */
    private ColorStateList createColorStateList(int def, int selected, int pressed) {
        final int[] colors = new int[] {
                selected, pressed,
                pressed, selected,
                selected, def
        };

        final int[][] states = new int[6][];

        states[0] = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled, android.R.attr.state_selected};
        states[1] = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[] {android.R.attr.state_enabled};
        states[3] = new int[] {android.R.attr.state_focused};
        states[4] = new int[] {android.R.attr.state_window_focused};
        states[5] = new int[] {};

        return new ColorStateList(states, colors);
    }

    /**
     * New children get the same width and weight rules as existing ones through applyLayoutParams.
     */
    private LinearLayout.LayoutParams createChildLayoutParams() {
        LinearLayout.LayoutParams childParams;

        childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        applyLayoutParams(childParams);

        return childParams;
    }

    /**
     * Binds the position so that the click reports this index, and applies the minimum width that
     * updateChildren later keeps current.
     */
    private FilterItem createItemView(int position, MenuItem item) {
        FilterItem itemView = new FilterItem(getContext());
        itemView.setItemClickListener(itemClickListener);
        itemView.bind(position, item);

        itemView.setMinimumWidth(getMenuMinWidth());

        return itemView;
    }

    /**
     * The one drop-down for the whole menu. showCustomView or showOptions must run before
     * showAsDropDown to fill it; selectedIndex remembers which menu item the popup belongs to, for
     * the confirm button.
     */
    private class FilterPopup extends PopupWindow {
        /**
         * Column count for TYPE_GRID and TYPE_GRID_MULTI lists.
         */
        private static final int SPAN_COUNT = 4;

        private RecyclerView optionList;
        private OptionAdapter adapter;
        private Button confirmButton;

        private LinearLayout listContainer;
        private LinearLayout customContainer;

        private int selectedIndex = -1;
        private MenuItem item = new MenuItem();
        /**
         * Cleared and refilled on each showOptions, so it never aliases the list stored in
         * FilterMenu.selectedValues.
         */
        private ArrayList<String> selectedValues = new ArrayList<>();

        private OnFilterChangeListener listener = null;

        FilterPopup(Context context) {
            this(context, null);
        }

        FilterPopup(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        /**
         * Height in pixels of the default display, used for the 40% cap on the option list.
         */
        private int getScreenHeight(Context context) {
            Point result = new Point();

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(result);

            return result.y;
        }

        /**
         * Inflates filter_popup once and wires the confirm and dismiss buttons. The confirm button
         * reports the adapter's current picks for selectedIndex through whichever listener
         * setListener last stored.
         */
        private void initViews() {
            View content = LayoutInflater.from(getContext()).inflate(R.layout.filter_popup, null);

            listContainer = content.findViewById(R.id.listContainer);
            customContainer = content.findViewById(R.id.customContainer);
            optionList = content.findViewById(R.id.optionList);

            adapter = new OptionAdapter();

            optionList.setAdapter(adapter);

            confirmButton = content.findViewById(R.id.confirmButton);
            confirmButton.setText(title);
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onFilterChanged(selectedIndex, adapter.getSelectedOptions());
                    }
                }
            });

            setContentView(content);

            setBackgroundDrawable(new ColorDrawable(0x20000000));
            // Full width and content height. Because the popup is focusable and touchable outside,
            // an outside touch or the back key closes it and runs the dismiss listener.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);

            content.findViewById(R.id.dismissButton).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * removeAllViews first detaches the view if an earlier showing left it there, since adding
         * a view that already has a parent throws.
         */
        void showCustomView(int position, MenuItem item) {
            listContainer.setVisibility(View.GONE);
            customContainer.setVisibility(View.VISIBLE);

            selectedIndex = position;
            this.item = item;

            customContainer.removeAllViews();

            if (item.view != null) {
                customContainer.addView(item.view);
            }
        }

        /**
         * Rebinds the list for a new item: it picks a layout manager by type and shows the confirm
         * button only for multi types. The adapter gets the listener only when there is no confirm
         * button, so rows without one report on tap and the other rows wait for confirm.
         */
        void showOptions(int position, MenuItem item, ArrayList<String> selected) {
            listContainer.setVisibility(View.VISIBLE);
            customContainer.setVisibility(View.GONE);

            selectedIndex = position;
            this.item = item;
            this.selectedValues.clear();

            if (null != selected) {
                this.selectedValues.addAll(selected);
            }

            switch (this.item.type) {
                case TYPE_DEFAULT:
                    // TYPE_DEFAULT gets no layout manager; itemClickListener never sends
                    // TYPE_DEFAULT here.
                    optionList.setLayoutManager(null);
                    break;

                case TYPE_SELECT:
                case TYPE_RANGE:
                case TYPE_MULTI_SELECT:
                case TYPE_MULTI_INPUT:
                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    optionList.setLayoutManager(llm);
                    break;

                case TYPE_GRID:
                case TYPE_GRID_MULTI:
                    optionList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
                    break;
            }

            confirmButton.setVisibility(View.GONE);
            if (this.item.type == TYPE_MULTI_SELECT || this.item.type == TYPE_MULTI_INPUT || this.item.type == TYPE_GRID_MULTI) {
                confirmButton.setVisibility(View.VISIBLE);
            }

            // A null listener means row taps only change highlights, and the confirm button does
            // the reporting.
            adapter.setData(position, this.item, this.selectedValues, confirmButton.getVisibility() == View.VISIBLE ? null : listener);

            // The list is capped at 40% of the screen height, e.g. 2000 px gives 800 px. The row
            // estimate multiplies the option count by getDefaultHeight() in pixels, so 20 options
            // at density 1 give 920, which exceeds 800.
            int maxHeight = (int) (getScreenHeight(getContext()) * 0.4f);

            if (adapter.getItemCount() * dpToPx(getDefaultHeight()) > maxHeight) {
                optionList.getLayoutParams().height = maxHeight;
            } else {
                optionList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        @Override
        public void showAsDropDown(View anchor) {
            // API 24 上按锚点下方剩余的屏幕空间设置弹窗高度
            if (Build.VERSION.SDK_INT == 24) {
                Rect visibleRect = new Rect();
                anchor.getGlobalVisibleRect(visibleRect);
                // For example, a 2000 px screen and an anchor bottom at 300 give 1700 px. The
                // height stays at that value for later showings; other API levels keep
                // WRAP_CONTENT.
                setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleRect.bottom);
            }
            super.showAsDropDown(anchor);
        }

        /**
         * Only TYPE_MULTI_SELECT and TYPE_GRID_MULTI keep several picks; every other type,
         * TYPE_MULTI_INPUT included, keeps at most one.
         */
        private boolean isSingleChoice(MenuItem item) {
            switch (item.type) {
                case TYPE_MULTI_SELECT:
                case TYPE_GRID_MULTI:
                    return false;
                default:
                    return true;
            }
        }

        void setListener(OnFilterChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Binds one MenuItem's options as rows and keeps the picked ones in a map from key to
         * Option; the row listener is set only for lists without a confirm button.
         */
        private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private MenuItem item = null;
            /**
             * Keyed by Option.key, so options that share a key count as one entry; options made
             * with the (type, label) constructors all have key "".
             */
            private HashMap<String, Option> selected = new HashMap<>();
            /**
             * Holds the menu item position reported to the listener, not a row index.
             */
            private int selectedPosition = -1;

            private OnFilterChangeListener listener = null;

            /**
             * Rebuilds the map from the stored keys by matching them against the options, and keys
             * with no matching option are dropped. If two options share a key, the later one is
             * kept.
             */
            void setData(int position, MenuItem item, ArrayList<String> items, OnFilterChangeListener l) {
                selectedPosition = position;
                this.item = item;
                this.listener = l;
                selected.clear();

                if (items != null) {
                    for (String key : items) {
                        for (Option o : this.item.options) {
                            if (TextUtils.equals(o.key, key)) {
                                selected.put(key, o);
                            }
                        }
                    }
                }

                notifyDataSetChanged();
            }

            /**
             * Returns null past the end, or before any setData.
             */
            private Option getOption(int position) {
                if (null != item && position < item.options.size()) {
                    return item.options.get(position);
                }

                return null;
            }

            /**
             * Applies one tap. When selected is true, the option is added, after the map is
             * cleared for single choice. Options flagged selected are exclusive: picking one
             * clears the map, and picking an unflagged option removes one flagged entry already
             * present. Example in multi choice: with {all*}, tapping "a" gives {a}; tapping all*
             * then gives {all*}. When selected is false, the key is removed only in multi choice,
             * so tapping a single-choice pick again does not clear it.
             */
            private void updateSelection(boolean selected, MenuItem item, Option option) {
                if (selected) {
                    if (isSingleChoice(item)) {
                        this.selected.clear();
                    }

                    if (!option.selected) {
                        String originKey = null;

                        // 移除之前选中的第一个带 selected 标记的选项
                        for (Map.Entry<String, Option> entry : this.selected.entrySet()) {
                            if (entry.getValue().selected) {
                                originKey = entry.getKey();
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(originKey)) {
                            this.selected.remove(originKey);
                        }
                    } else {
                        this.selected.clear();
                    }

                    this.selected.put(option.key, option);
                } else {
                    if (!isSingleChoice(item)) {
                        this.selected.remove(option.key);
                    }
                }

                notifyDataSetChanged();
            }

            /**
             * Returns a new list in HashMap iteration order.
             */
            ArrayList<Option> getSelectedOptions() {
                ArrayList<Option> result = new ArrayList<>();
                for (Map.Entry<String, Option> entry : this.selected.entrySet()) {
                    result.add(entry.getValue());
                }
                return result;
            }

            @Override
            public int getItemCount() {
                return item != null ? item.options.size() : 0;
            }

            /**
             * The option's own type becomes the view type, so rows of different kinds can share
             * one list.
             */
            @Override
            public int getItemViewType(int position) {
                if (getOption(position) != null) {
                    return getOption(position).type;
                }

                return super.getItemViewType(position);
            }

            /**
             * Every row kind colours its title from the map on bind; notifyDataSetChanged in
             * updateSelection rebinds the rows after a tap, which recolours them.
             */
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {
                final Option option = getOption(position);

                int type = getItemViewType(position);

                switch (type) {
                    case VIEW_TYPE_SIMPLE:
                    default:
                        final SimpleViewHolder simpleHolder = (SimpleViewHolder) _holder;

                        simpleHolder.titleText.setText(option.label);
                        simpleHolder.titleText.setTextColor(getResources().getColor(selected.containsKey(option.key) ? R.color.selectedTextColor : R.color.normalTextColor));

                        simpleHolder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A key not in the map is added, and one already there is removed
                                // in multi choice. The listener is null when the confirm button
                                // shows, so only lists without it report here, and the wrapper
                                // then closes the popup.
                                updateSelection(!selected.containsKey(option.key), item, option);
                                simpleHolder.titleText.setTextColor(getResources().getColor(simpleHolder.itemView.isSelected() ? R.color.selectedTextColor : R.color.normalTextColor));

                                if (listener != null) {
                                    listener.onFilterChanged(selectedPosition, getSelectedOptions());
                                }
                            }
                        });

                        // The first row has no divider.
                        simpleHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                        break;

                    // Follows the same flow as the simple row, with the arrow layout.
                    case VIEW_TYPE_ARROW:
                        final ToggleViewHolder toggleHolder = (ToggleViewHolder) _holder;

                        toggleHolder.titleText.setText(option.label);
                        toggleHolder.titleText.setTextColor(getResources().getColor(selected.containsKey(option.key) ? R.color.selectedTextColor : R.color.normalTextColor));

                        toggleHolder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateSelection(!selected.containsKey(option.key), item, option);
                                toggleHolder.titleText.setTextColor(getResources().getColor(toggleHolder.itemView.isSelected() ? R.color.selectedTextColor : R.color.normalTextColor));

                                if (listener != null) {
                                    listener.onFilterChanged(selectedPosition, getSelectedOptions());
                                }
                            }
                        });

                        toggleHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                        break;

                    // The two value fields are plain TextViews that the option's
                    // OnTextClickListener fills, with index 0 for the first and 1 for the second;
                    // confirm then copies their text into the Option.
                    case VIEW_TYPE_RANGE:
                        final CustomViewHolder customHolder = (CustomViewHolder) _holder;

                        customHolder.titleText.setText(option.label);
                        customHolder.titleText.setTextColor(getResources().getColor(selected.containsKey(option.key) ? R.color.selectedTextColor : R.color.normalTextColor));

                        customHolder.valueOne.setText(option.text1);
                        customHolder.valueTwo.setText(option.text2);

                        customHolder.valueOne.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (option.listener != null) {
                                    option.listener.onTextClick(0, customHolder.valueOne);
                                }
                            }
                        });

                        customHolder.valueTwo.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (option.listener != null) {
                                    option.listener.onTextClick(1, customHolder.valueTwo);
                                }
                            }
                        });

                        customHolder.confirmButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Text is copied only while the row view is not selected. The
                                // copies live on the Option, which the MenuItem shares, so they
                                // persist into later openings and into getText1 and getText2.
                                if (!customHolder.itemView.isSelected()) {
                                    option.text1 = customHolder.valueOne.getText().toString();
                                    option.text2 = customHolder.valueTwo.getText().toString();
                                }

                                // Both values are required; if either is empty, an error toast
                                // shows and nothing is picked or reported.
                                if (TextUtils.isEmpty(option.text1) || TextUtils.isEmpty(option.text2)) {
                                    IconTextToast.create(getContext(), "请填写自定义内容", Toast.LENGTH_SHORT, IconTextToast.ICON_ERROR).show();
                                    return;
                                }

                                // Options from the (type, label) constructors share key "", so a
                                // second confirm finds it in the map and removes it in multi
                                // choice, while in single choice it stays.
                                updateSelection(!selected.containsKey(option.key), item, option);
                                customHolder.titleText.setTextColor(getResources().getColor(customHolder.itemView.isSelected() ? R.color.selectedTextColor : R.color.normalTextColor));

                                if (listener != null) {
                                    listener.onFilterChanged(selectedPosition, getSelectedOptions());
                                }
                            }
                        });

                        customHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                        break;

                    // Input rows use EditTexts with per-option input types; unlike range rows,
                    // they accept empty text on confirm.
                    case VIEW_TYPE_INPUT:
                        final InputViewHolder editHolder = (InputViewHolder) _holder;

                        editHolder.titleText.setText(option.label);
                        editHolder.titleText.setTextColor(getResources().getColor(selected.containsKey(option.key) ? R.color.selectedTextColor : R.color.normalTextColor));

                        editHolder.valueOne.setText(option.text1);
                        editHolder.valueTwo.setText(option.text2);

                        // Input types are reapplied on every bind, because a holder is reused for
                        // other options of the same view type.
                        editHolder.valueOne.setInputType(option.inputType1);
                        editHolder.valueTwo.setInputType(option.inputType2);

                        editHolder.confirmButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!editHolder.itemView.isSelected()) {
                                    option.text1 = editHolder.valueOne.getText().toString();
                                    option.text2 = editHolder.valueTwo.getText().toString();
                                }

                                updateSelection(!selected.containsKey(option.key), item, option);
                                editHolder.titleText.setTextColor(getResources().getColor(editHolder.itemView.isSelected() ? R.color.selectedTextColor : R.color.normalTextColor));

                                if (listener != null) {
                                    listener.onFilterChanged(selectedPosition, getSelectedOptions());
                                }
                            }
                        });

                        editHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                        break;
                }
            }

            /**
             * Unknown type codes fall back to the simple row, which matches the default branch in
             * onBindViewHolder.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View view;
                switch (type) {
                    case VIEW_TYPE_SIMPLE:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple, parent, false);
                        return new SimpleViewHolder(view);

                    case VIEW_TYPE_ARROW:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_arrow, parent, false);
                        return new ToggleViewHolder(view);

                    case VIEW_TYPE_RANGE:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_custom, parent, false);
                        return new CustomViewHolder(view);

                    case VIEW_TYPE_INPUT:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_edit, parent, false);
                        return new InputViewHolder(view);

                    default:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple, parent, false);
                        return new SimpleViewHolder(view);
                }
            }
        }

        // 普通类型
        private class SimpleViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            View divider;

            /**
             * Looks up the title and divider once for each row view.
             */
            SimpleViewHolder(View itemView) {
                super(itemView);

                titleText = itemView.findViewById(R.id.titleText);
                divider = itemView.findViewById(R.id.divider);
            }
        }

        // 普通类型：箭头型
        private class ToggleViewHolder extends RecyclerView.ViewHolder {
            TextView titleText; // 普通文字
            View divider;//分割线

            ToggleViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                divider = itemView.findViewById(R.id.divider);
            }
        }

        // 自定义
        private class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView titleText; // 普通文字
            TextView valueOne; // 自定义文字
            TextView valueTwo; // 自定义文字
            TextView confirmButton; // 确认按钮
            View divider;

            CustomViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                valueOne = itemView.findViewById(R.id.valueOne);
                valueTwo = itemView.findViewById(R.id.valueTwo);
                confirmButton = itemView.findViewById(R.id.confirmButton);
                divider = itemView.findViewById(R.id.divider);
            }
        }

        // 输入
        private class InputViewHolder extends RecyclerView.ViewHolder {
            TextView titleText; // 普通文字
            EditText valueOne; // 自定义文字
            EditText valueTwo; // 自定义文字
            Button confirmButton; // 确认按钮
            View divider;

            InputViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                valueOne = itemView.findViewById(R.id.valueOne);
                valueTwo = itemView.findViewById(R.id.valueTwo);
                confirmButton = itemView.findViewById(R.id.confirmButton);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    /**
     * MODE_FILL with GRAVITY_START gives every item width 0 and weight 1, so the row's width is
     * split equally. Any other pair keeps items at content width with no weight, and
     * FilterContainer may later set fixed widths for GRAVITY_SPREAD.
     */
    private void applyLayoutParams(LinearLayout.LayoutParams params) {
        if (mode == MODE_FILL && gravity == GRAVITY_START) {
            params.width = 0;
            params.weight = 1;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The target is 46 dp plus vertical padding; for example, 92 px at density 2 with no
        // padding.
        final int desiredHeight = dpToPx(getDefaultHeight()) + getPaddingTop() + getPaddingBottom();

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;

            // AT_MOST takes the smaller of target and limit. Both AT_MOST and UNSPECIFIED become
            // EXACTLY, so the container, which is MATCH_PARENT in height, fills the bar.
            case MeasureSpec.AT_MOST:
                int height = Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;

            case MeasureSpec.UNSPECIFIED:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
                break;
        }

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST: {
                // maxItemWidth is the available width minus 56 dp unless menuMaxWidth is set; for
                // example, 1080 px at density 2 gives 968 px. UNSPECIFIED width keeps the previous
                // value.
                if (menuMaxWidth <= 0) {
                    maxItemWidth = MeasureSpec.getSize(widthMeasureSpec) - dpToPx(SCROLL_RESERVE_DP);
                } else {
                    maxItemWidth = menuMaxWidth;
                }
                break;
            }

            default:
                break;
        }

        // HorizontalScrollView measures its child without a width limit, so the container first
        // gets its content width; the block below corrects that.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() == 1) {
            boolean remeasure = false;
            View child = getChildAt(0);

            // Scroll mode widens a row narrower than the bar to the bar's width and leaves a wider
            // row to scroll. Fill mode forces the row to exactly the bar's width either way, so a
            // wider row is squeezed.
            switch (mode) {
                case MODE_SCROLL:
                    remeasure = child.getMeasuredWidth() < getMeasuredWidth();
                    break;

                case MODE_FILL:
                    remeasure = child.getMeasuredWidth() != getMeasuredWidth();
                    break;
            }

            if (remeasure) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                int padding = getPaddingTop() + getPaddingBottom();
                // The child's height spec comes from the now-exact height spec minus vertical
                // padding.
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, padding, child.getLayoutParams().height);
                child.measure(widthMeasureSpec, childHeightSpec);
            }
        }
    }

    /**
     * Loops over items.size(), which equals the child count after setItems. When no popup is open,
     * selectedPosition is left as it is, so a TYPE_DEFAULT item cleared here still counts as
     * current on its next tap.
     */
    public void clearSelection() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        for (int i=0; i<items.size(); i++) {
            View item = container.getChildAt(i);
            item.setSelected(false);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTypeDef {

    }

    // 菜单栏中的单个菜单项
    private class FilterItem extends LinearLayout implements OnClickListener {
        private TextView titleView;
        private ImageView arrowView;

        private int position = -1;
        private MenuItem item;
        private ItemClickListener clickListener = null;

        /**
         * Padding comes from FilterMenu's fields as they are when the item is created.
         */
        public FilterItem(Context context) {
            super(context);

            ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom);

            setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            setOrientation(HORIZONTAL);

            setClickable(true);
            setOnClickListener(this);
        }

        /**
         * Creates the title and arrow views on the first bind only, so a later bind updates the
         * same views. The title gets weight 1 and takes the space left beside the arrow.
         */
        public FilterItem bind(int position, MenuItem item) {
            this.position = position;
            this.item = item;

            if (titleView == null) {
                titleView = new TextView(getContext());
                titleView.setMaxLines(1);
                titleView.setGravity(Gravity.CENTER);
                addView(titleView);

                // Layout params exist only after addView, which gives a LinearLayout child
                // LinearLayout.LayoutParams; the weight is set on that same object.
                LinearLayout.LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
                lp.weight = 1;
            }

            // textSize already holds pixels, hence COMPLEX_UNIT_PX.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (textColor != null) {
                titleView.setTextColor(textColor);
            }

            if (arrowView == null) {
                arrowView = new ImageView(getContext());
                addView(arrowView);
            }

            updateViews(titleView, arrowView);

            return this;
        }

        /**
         * Shows the display label and the down arrow whatever the item type.
         */
        private void updateViews(@Nullable TextView titleView, @Nullable ImageView arrowView) {
            if (titleView != null) {
                titleView.setText(this.item.getDisplayLabel());
                titleView.setVisibility(View.VISIBLE);
            }

            if (arrowView != null) {
                arrowView.setImageResource(R.drawable.arrow_down);
                arrowView.setVisibility(View.VISIBLE);
            }
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * titleView is null before bind, so a call before bind does nothing.
         */
        public void setItemText(String text) {
            if (titleView != null) {
                titleView.setText(text);
            }
        }

        /**
         * Reports the position stored by bind.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            // Needs bind to have run first, because titleView and arrowView are created there.
            super.setSelected(selected);
            // 如果自己被选中，子项也要有选中的样式
            titleView.setSelected(selected);
            arrowView.setSelected(selected);
        }
    }

    /**
     * The row inside the scroll view; only its measuring is customised.
     */
    private class FilterContainer extends LinearLayout {
        public FilterContainer(Context context) {
            this(context, null);
        }

        public FilterContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // 如果是平均分布,且是平均分配,那么容器的总宽度要大于子View宽度之和
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // Only an exact width is handled, which FilterMenu's remeasure pass supplies.
            if (widthMode != MeasureSpec.EXACTLY) {
                return;
            }

            boolean remeasure = false;

            // MODE_SCROLL 模式下不需要进行尺寸限制

            if (mode == MODE_FILL && gravity == GRAVITY_SPREAD) {
                // 期望所有的子View都要一样大
                int childCount = getChildCount();

                int maxWidth = 0;

                // 找到子view的最大尺寸
                for (int i=0; i<childCount; i++) {
                    View child = getChildAt(i);

                    // Hidden children do not count toward the widest width, but they do count in
                    // childCount below.
                    if (child.getVisibility() != View.VISIBLE) {
                        continue;
                    }

                    maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                }

                if (maxWidth <= 0) {
                    return;
                }

                // 如果子View都已经撑满总宽度了,则不需要特地规定大小
                // 否则将所有子项的宽度设置成一样
                int inset = dpToPx(POPUP_PADDING_DP);
                // Example at density 2: the inset is 32 px, so a width of 1080 px leaves 1016 px
                // to share. Four items whose widest is 200 px need 800 px, so all four become 200
                // px wide and the centre gravity centres them. If the widest is 300 px, 1200 px
                // does not fit.
                if (maxWidth * childCount <= getMeasuredWidth() - inset * 2) {
                    for (int i=0; i<childCount; i++) {
                        View child = getChildAt(i);
                        LinearLayout.LayoutParams childView = (LayoutParams) child.getLayoutParams();
                        // Only changed params trigger another pass, so a stable layout is measured
                        // once.
                        if (childView.width != maxWidth || childView.weight != 0) {
                            childView.width = maxWidth;
                            childView.weight = 0;
                            remeasure = true;
                        }
                    }
                } else {
                    // The switch to GRAVITY_START stays in the gravity field, so later measures
                    // use weights until setMenuGravity sets spread again. updateChildren(false)
                    // rewrites every child to width 0 and weight 1 without requesting layout,
                    // because the measure below follows.
                    gravity = GRAVITY_START;
                    updateChildren(false);
                    remeasure = true;
                }

                if (remeasure) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    private interface ValuesListener  {
        void onValuesChanged(int position, ArrayList<String> selected);
    }

    /**
     * values is null for TYPE_DEFAULT clicks and otherwise holds the picks from
     * getSelectedOptions; position is the menu item's index.
     */
    public interface OnFilterChangeListener {
        void onFilterChanged(int position, ArrayList<Option> values);
    }

    public interface OnConfirmListener {
        void onConfirm(int position, ArrayList<Option> values);
    }

    /**
     * Carries a FilterItem's bound position to FilterMenu's itemClickListener.
     */
    private interface ItemClickListener {
        void onItemClick(int position);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityDef {

    }

    /**
     * Holds the data for one menu entry. type defaults to TYPE_SELECT. key, when set, names the
     * option shown as the label and seeded as the first pick. view is shown only for TYPE_DEFAULT
     * items.
     */
    public static final class MenuItem {
        @TypeDef
        int type = TYPE_SELECT;
        String key = "";
        CharSequence label;
        View view = null;
        ArrayList<Option> options = new ArrayList<>();

        /**
         * Uses the label of the first option whose key equals key when that label is not empty;
         * otherwise the item's own label; otherwise "". For example, key "b" with options a/"A"
         * and b/"B" gives "B", and key "c" gives the item label.
         */
        public String getDisplayLabel() {
            String result = label != null ? label.toString() : "";

            if (!TextUtils.isEmpty(key)) {
                for (Option item : options) {
                    if (TextUtils.equals(item.key, key)) {
                        if (!TextUtils.isEmpty(item.label)) {
                            result = item.label;
                        }

                        break;
                    }
                }
            }

            return result;
        }

        public MenuItem setType(@TypeDef int type) {
            this.type = type;
            return this;
        }

        public MenuItem setTitle(@NonNull CharSequence label) {
            return setLabel(label);
        }

        /**
         * Sets the item type, like setType, and has no link to FilterMenu's mode; setTitle
         * likewise sets the label.
         */
        public MenuItem setMode(@TypeDef int type) {
            return setType(type);
        }

        public MenuItem setLabel(@NonNull CharSequence label) {
            this.label = label;
            return this;
        }

        public MenuItem setKey(String key) {
            this.key = key;
            return this;
        }

        public MenuItem setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * null options are skipped.
         */
        public MenuItem addOption(Option option) {
            if (option != null) {
                this.options.add(option);
            }

            return this;
        }
    }

    /**
     * One row of a popup list. type picks the row layout, and key identifies the row among the
     * picks. selected flags an exclusive option; see updateSelection. text1, text2 and the input
     * types serve range and input rows, and listener serves range rows.
     */
    public static final class Option {
        @ViewTypeDef
        int type = VIEW_TYPE_SIMPLE;

        String label;
        String key = "";

        boolean selected = false;

        // 输入框内容
        String text1 = "";

        // 输入框内容
        String text2 = "";

        // 输入框输入类型，输入类型参考InputType
        int inputType1 = InputType.TYPE_CLASS_TEXT;

        // 输入框输入类型，输入类型参考InputType
        int inputType2 = InputType.TYPE_CLASS_TEXT;

        // 自定义点击事件的回调
        OnTextClickListener listener = null;

        /**
         * These two constructors leave key as "", so their options share one key in the adapter's
         * map.
         */
        public Option(int type, @NonNull String label) {
            this(type, label, null);
        }

        public Option(int type, @NonNull String label, OnTextClickListener l) {
            this.type = type;
            this.label = label;
            this.listener = l;
        }

        /**
         * Makes a simple row with a key, the form select and grid lists match against stored keys.
         */
        public Option(@NonNull String label, @NonNull String key) {
            this.label = label;
            this.key = key;
        }

        public String getText1() {
            return text1;
        }

        public int getInputType1() {
            return inputType1;
        }

        public String getText2() {
            return text2;
        }

        public int getInputType2() {
            return inputType2;
        }

        public Option setInputType1(int inputType) {
            this.inputType1 = inputType;
            return this;
        }

        public Option setInputType2(int inputType) {
            this.inputType2 = inputType;
            return this;
        }

        public String getKey() {
            return key;
        }

        /**
         * getValue returns key, the same as getKey.
         */
        public String getValue() {
            return key;
        }

        /** First input of a range option (the start date of a date range). */
        public String getStartDate() {
            return text1;
        }

        /**
         * Each date getter returns one of the two input texts, which are filled on confirm.
         */
        public String getDateFrom() {
            return text1;
        }

        public String getEndDate() {
            return text2;
        }

        public String getDateTo() {
            return text2;
        }

        /**
         * Sets the exclusive flag used by updateSelection, not whether the row is picked now.
         */
        public Option setChecked(boolean selected) {
            return setSelected(selected);
        }

        public Option setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * position is 0 for the first value field and 1 for the second; view is that field, so the
     * callback can set its text before confirm.
     */
    public interface OnTextClickListener {
        <T extends TextView> void onTextClick(int position, T view);
    }

    /** The option-click listener under the names the screens give it. */
    public interface OnOptionClickListener extends OnTextClickListener {
        /**
         * Implement any one of onTextClick, onOptionClick or onClick: each default forwards down
         * the chain, and onClick does nothing by default.
         */
        @Override
        default <T extends TextView> void onTextClick(int position, T view) {
            onOptionClick(position, view);
        }

        default <T extends TextView> void onOptionClick(int position, T view) {
            onClick(position, view);
        }

        default <T extends TextView> void onClick(int position, T view) {
        }
    }

}
