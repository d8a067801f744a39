/*
 * Builds a vertical form of labelled rows, one per InputItem, each holding an edit box, a
 * drop-down or a clickable text field, plus an optional tip and icon. Callers build items, add
 * them with addItem or addItemAt, then read values back through getResult or getValue. The list
 * keys is kept in the same order as the child rows, so every key-based setter finds its row by
 * looking up the key's position and addressing the child at that index. Each row writes user input
 * straight into its InputItem's value, which is what getResult collects. After every add or
 * remove, all rows recompute which dividers they show.
 */
package com.talritix.library.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Every child of this layout must be an InputRow, because getResult and the key-based setters cast
 * children to it, so add children only through addItemAt.
 */
public class MultiInput extends LinearLayout {
    /**
     * 文本输入组件，一般用于设置 Items 后直接调用 getResult() 方法来获取数据；
     * 也可以用 getValue(String) 按 key 获取单个条目的值；
     */

    public static final int TYPE_EDIT = 1;      // 编辑框
    public static final int TYPE_SPINNER = 2;   // 下拉选择器
    public static final int TYPE_CLICK = 3;     // 点击后跳转
    /**
     * InputRow.initViews maps each INPUT_* value to an Android InputType; any other value,
     * including an unset 0, falls back to plain text.
     */
    public static final int INPUT_NUMBER = 1;   // 输入整数
    public static final int INPUT_TEXT = 2;     // 输入文字
    public static final int INPUT_DECIMAL = 3;  // 输入浮点数
    public static final int INPUT_PASSWORD = 4; // 输入密码
    /**
     * Only ALIGN_END is tested; any value other than 0 gives start alignment for the row's edit
     * box, spinner or click text.
     */
    public static final int ALIGN_END = 0;     // 靠右对齐
    public static final int ALIGN_START = 1;    // 靠左对齐



    /**
     * Holds item keys in the same order as the child rows, so keys.indexOf(key) is also the child
     * index; it never has duplicates because addItemAt refuses a key already present.
     */
    private final ArrayList<String> keys = new ArrayList<>();

    /**
     * Pixel sizes and colours shared by all rows; InputRow is an inner class and reads them while
     * building its views, so they apply only to rows created afterwards.
     */
    private int rowHeight = 0;
    private int labelPadding = 0;
    private int iconPadding = 0;
    private int labelWidth = 0;
    private int dividerHeight = 0;
    private int dividerColor = 0;
    private int textSize = 0;
    private int textColor = 0;

    /**
     * Converts dp to pixels with rounding, e.g. 45 dp at density 1.5 gives 67.5, rounded to 68 px;
     * at density 2.0 it gives 90 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Every constructor runs this, so rows stack vertically and all sizes are ready before the
     * first addItem; dividerHeight stays a raw 1 px and is not scaled.
     */
    private void initDefaults() {
        setOrientation(LinearLayout.VERTICAL);
        rowHeight = dpToPx(45);
        labelPadding = dpToPx(15);
        iconPadding = dpToPx(10);
        labelWidth = dpToPx(120);
        dividerHeight = 1;
        dividerColor = Color.parseColor("#e3e3e3");
        textSize = 15; // 直接使用sp值
        textColor = Color.parseColor("#333333");
    }

    /**
     * All three constructors only forward to LinearLayout and then apply the same defaults.
     */
    public MultiInput(Context context) {
        super(context);
        initDefaults();
    }

    public MultiInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public MultiInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    //region 公开方法：xx get/set ***********************************************************************************************************************************/



    /**获取内置带key的键值对 Map*/
    public Map<String, String> getResult() {
        // A TreeMap orders the result by key, not by on-screen row order; each key appears once
        // because addItemAt rejects duplicates.
        Map<String, String> result = new TreeMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Reads the value kept in the row's item, which the edit watcher and spinner listener
            // keep current, so hidden rows are included too.
            InputItem item = ((InputRow) getChildAt(i)).getItem();
            result.put(item.key, item.value);
        }
        return result;
    }

    /**
     * 增加条目（默认放在最后面）
     *
     * @param item 条目
     * @return 自己
     */
    public MultiInput addItem(InputItem item) {
        // Appending is done by inserting at the current child count, the position after the last
        // row.
        return addItemAt(item, getChildCount());
    }

    public MultiInput addItemAt(InputItem item, int index) {
        // An item is added only if it is non-null, has a non-empty key not yet in keys, and has
        // one of the three row kinds; otherwise nothing happens and this is still returned for
        // chaining.
        if (item != null && !TextUtils.isEmpty(item.key) && !keys.contains(item.key) &&
                (item.kind == TYPE_EDIT || item.kind == TYPE_SPINNER || item.kind == TYPE_CLICK)) {
            // An index past the end is clamped to the end, e.g. index 10 with 3 rows inserts at 3.
            int safeIndex = Math.min(index, getChildCount());
            InputRow inputView = new InputRow(getContext(), item);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows span the full width and take their height from their content.
            addView(inputView, safeIndex, layoutParams);
            // Every row is renumbered because an insert shifts the rows after it and may change
            // which row is first or last.
            for(int i = 0; i < getChildCount(); i++) {
                ((InputRow) getChildAt(i)).updateDividers(i, getChildCount());
            }
            // The key goes in at the same position as the view so keys stays aligned with the
            // children.
            keys.add(safeIndex, item.key);
        }
        return this;
    }


    /**按 key 获取条目内容*/
    public String getValue(String key) {
        // Builds the whole map each time and looks up one key, so an unknown key gives null.
        return getResult().get(key);
    }

    /**
     * 移除条目
     * @param indexes 条目索引
     * @return 自己
     */
    public MultiInput removeItemsAt(int ... indexes) {
        if(indexes != null) {
            // Indexes are applied one after another, each against the rows left by earlier
            // removals, so removeItemsAt(0, 0) removes the first two rows; out-of-range indexes
            // are skipped.
            for (int index : indexes) {
                if (index >= 0 && index < getChildCount()) {
                    removeViewAt(index);
                    // key 列表与子视图一一对应，需同步移除
                    if (index < keys.size()) {
                        keys.remove(index);
                    }
                }
            }
            // Dividers are recomputed once after all removals so the new first and last rows show
            // their top and bottom lines.
            for (int i = 0; i < getChildCount(); i++) {
                ((InputRow) getChildAt(i)).updateDividers(i, getChildCount());
            }
        }
        return this;
    }

    /**
     * 移除条目
     * @param keyName 条目 key
     * @return 自己
     */
    public MultiInput removeItemsByKey(String ... keyName) {
        if(keyName != null) {
            int[] indexes = new int[keyName.length];
            for (int i = 0; i < keyName.length; i++) {
                // An unknown key gives -1, which removeItemsAt skips; each key is removed by its
                // own call, so later keys are looked up after earlier ones are already gone.
                indexes[i] = keys.indexOf(keyName[i]);
                removeItemsAt(indexes[i]);
            }
        }
        return this;
    }

    /**清除所有视图*/
    public void clear() {
        // Rows and key list are emptied together so later adds start from matching, empty state.
        removeAllViews();
        keys.clear();
    }




    /**设置/更新下拉选项列表，默认选择第一项*/
    public MultiInput setOptions(String key, ArrayList<String> options) {
        // Delegates with selection 0, so the first option becomes selected.
        return setOptionsWithSelection(key, options, 0);
    }

    /**设置/更新下拉选项列表，带选择的索引*/
    public MultiInput setOptionsWithSelection(String key, ArrayList<String> options, int selection) {
        // As in the other key-based setters, a null or unknown key leaves everything unchanged; a
        // row that is not a drop-down still stores the options and index but shows nothing new.
        if(key != null && keys.contains(key)) {
            int index = keys.indexOf(key);
            if(index < getChildCount()) {
                ((InputRow) getChildAt(index)).setOptions(options, selection);
            }
        }
        return this;
    }


    /**设置条目可见性*/
    public MultiInput setItemVisibility(String key, int visibility) {
        if(key != null && keys.contains(key)) {
            int index = keys.indexOf(key);
            if(index < getChildCount()) {
                // Only the row's visibility changes; its item is still returned by getResult, and
                // dividers stay as computed from position, not visibility.
                getChildAt(index).setVisibility(visibility);
            }
        }
        return this;
    }


    /**
     * 设置当前条目内容
     *
     * @param key   条目 key
     * @param value 设置的内容
     * @return 自己
     */
    public MultiInput setValue(String key, String value) {
        // For an edit row the new text passes through the TextWatcher, so the item's text change
        // listener fires; for a drop-down row only the stored value changes and the shown
        // selection stays.
        if (key != null && keys.contains(key)) {
            int index = keys.indexOf(key);
            if (index < getChildCount()) {
                ((InputRow) getChildAt(index)).setValue(value);
            }
        }
        return this;
    }

    /**设置条目输入控件是否可用，传 null 时默认为 true*/
    public MultiInput setItemEnabled(String key, Boolean isEnabled) {
        // A null isEnabled enables the input; only the edit box, spinner or click text is toggled,
        // so the icon keeps its own click handler.
        if(key != null && keys.contains(key)) {
            int index = keys.indexOf(key);
            if(index < getChildCount()) {
                ((InputRow) getChildAt(index)).setInputEnabled(isEnabled == null || isEnabled);
            }
        }
        return this;
    }
    //endregion 公开方法：xx get/set

    //region 内部类：InputItem InputRow ***********************************************************************************************************************************/
    public static class InputItem {

        /**
         * InputRow calls every listener with the item's key, so one listener can serve several
         * items.
         */
        OnTextChangeListener textChangeListener;        // 内容变更回调（仅 TYPE_EDIT 使用）
        OnRowClickListener clickListener;               // 带动作的行点击（内置类型 TYPE_CLICK 使用）
        OnRowClickListener iconListener;                // 右侧图标点击
        OnSelectListener selectListener;                // 下拉选择完成回调（可无，内置类型 TYPE_SPINNER 使用）
        /**
         * value is the only field getResult reports; edit and drop-down rows overwrite it as the
         * user types or selects.
         */
        String key="", value = "";                      // 内容
        CharSequence label = "";                        // 标签
        String hint = "";                               // 编辑框输入提示（可无）
        /**
         * Shown in its own text view between the input and the icon, and hidden when empty.
         */
        String tip = "";                                // TIP
        int align = ALIGN_END;                          // 输入文字靠右还是靠左，默认靠右。
        ArrayList<String> options = null;               // 下拉列表
        /**
         * Read when the row is built; setOptions replaces it, keeping a requested index only if it
         * lies inside the option list, else 0.
         */
        int selectedIndex = 0;                          // 下拉选择框匹配索引（默认选中）
        /**
         * Read only for edit rows; the click and drop-down constructors set it to INPUT_TEXT.
         */
        int inputType;                                  // 输入限制，用 INPUT_* 来设置
        /**
         * The row shows the icon only when this is greater than 0.
         */
        int iconResId = 0;                         // 右侧图标资源 id
        int kind = TYPE_EDIT;                           // 当前条目类型，通过匹配内置类型来调用不同组件
        /**
         * In dp; any value not above 0 makes the row use the form's default width, e.g.
         * setLabelWidth(80) gives 80 dp converted to pixels.
         */
        int labelWidth = -1;                            // 标签宽度 dp（可无）
        /**
         * When true the label gets a coloured asterisk; this is display only and does not change
         * getResult.
         */
        boolean required = false;                       // 是否必填（可无，必填时标签后显示 * 号）

        /**创建条目（适用于 {@link MultiInput#TYPE_EDIT} 输入）
         * @param inputType: 输入类型，转 int。可选值：
         * {@link MultiInput#INPUT_TEXT}：文本输入
         * {@link MultiInput#INPUT_NUMBER}：纯数字输入
         * {@link MultiInput#INPUT_DECIMAL}：数字输入，带浮点
         * {@link MultiInput#INPUT_PASSWORD}：密码输入，暗文
         * @param key 条目 key*/
        public InputItem(int inputType, String key, CharSequence label, String hint) {
            // This constructor leaves kind at TYPE_EDIT, so setTextChangeListener will accept a
            // listener on it.
            this.inputType = inputType;
            this.key = key;
            this.label = label;
            this.hint = hint;
        }

        /**设置当前条目文字对齐模式（选填，默认为靠右对齐）
         * {@link MultiInput#ALIGN_END}：靠右对齐
         * {@link MultiInput#ALIGN_START}：靠左对齐*/
        public InputItem setAlign(int align) {
            this.align = align;
            return this;
        }

        /**设置当前条目 label 显示宽度，转dp
         * 部分情况下我们标签文字很长，但同时希望他们以整齐的方式对齐，这时候可以使用它来统一设置宽度，而不必每个子视图单独设置长度*/
        public InputItem setLabelWidth(int labelWidth) {
            this.labelWidth = labelWidth;
            return this;
        }

        /**设置当前条目是否必填（选填，默认不必填）*/
        public InputItem setRequired(boolean required) {
            this.required = required;
            return this;
        }

        public InputItem setTextChangeListener(OnTextChangeListener textChangeListener) {
            // The listener is kept only for edit items; on click or drop-down items it is dropped
            // without error.
            if (kind == TYPE_EDIT) {
                this.textChangeListener = textChangeListener;
            }
            return this;
        }

        public InputItem setIconListener(OnRowClickListener listener) {
            this.iconListener = listener;
            return this;
        }

        public InputItem setIconResId(int resId) {
            this.iconResId = resId;
            return this;
        }

        public InputItem setTip(String tip) {
            this.tip = tip;
            return this;
        }

        /**
         * Sets the initial text; the row reads it only while being built, so after adding use
         * MultiInput.setValue instead.
         */
        public InputItem setValueText(String value) {
            this.value = value;
            return this;
        }

        /*
         * 跳转条目，点击时回调 clickListener
         */
        public InputItem(String key, CharSequence label, String hint, OnRowClickListener clickListener) {
            // The click row shows value as its text, with hint when that is empty; clickListener
            // may be null, in which case the text gets no click handler.
            this.inputType = INPUT_TEXT;
            this.kind = TYPE_CLICK;
            this.key = key;
            this.label = label;
            this.hint = hint;
            this.clickListener = clickListener;
        }

        /*
         * 下拉选择条目
         */
        public InputItem(String key, CharSequence label, ArrayList<String> options, OnSelectListener listener) {
            // The drop-down row starts at selectedIndex 0; options may be null, which gives an
            // empty list.
            this.inputType = INPUT_TEXT;
            this.kind = TYPE_SPINNER;
            this.key = key;
            this.label = label;
            this.hint = "";
            this.options = options;
            this.selectListener = listener;
        }

        public interface OnRowClickListener {
            void onRowClick(String key);
        }

        public interface OnSelectListener {
            /**
             * scrollTo receives the selected position in the option list.
             */
            void onSelect(String key, int scrollTo);
        }

        public interface OnTextChangeListener {
            void onTextChange(String key, String text);
        }
    }

    /**
     * One form row: a full-width top divider, an inset middle divider, a horizontal line of label,
     * input area, tip and icon, and a bottom divider; the form sets which dividers show through
     * updateDividers.
     */
    private class InputRow extends LinearLayout {
        /**
         * Holds the caller's InputItem object itself, so its value is updated in place and getItem
         * returns that same object.
         */
        private InputItem item;
        private View topDivider;
        private View middleDivider;
        private View bottomDivider;
        private TextView labelView;     // 条目标签
        private EditText editView;      // 输入框
        private TextView clickView;     // 点击后跳转，视图上为行
        private Spinner spinner;        // 下拉选择框，视图上为行
        private ArrayAdapter<String> spinnerAdapter;
        private TextView tipView;
        private ImageView iconView;     // 右侧的更多跳转图标

        public InputRow(Context context, InputItem data) {
            super(context);
            initViews(data);
        }

        /**
         * Selects with animation; does nothing for other kinds, whose spinner field stays null.
         */
        private void selectSpinnerItem(int index) {
            if (item.kind == TYPE_SPINNER) {
                spinner.setSelection(index, true);
            }
        }

        /**
         * Drop-down rows are skipped, so their shown choice does not follow setValue.
         */
        private void setDisplayText(String value) {
            switch (item.kind) {
                case TYPE_EDIT: editView.setText(value); editView.clearFocus(); break;
                case TYPE_CLICK: clickView.setText(value); break;
                default: break;
            }
        }

        /**
         * Adds the top divider, middle divider, main line and bottom divider in that order; within
         * the main line the label, the weighted input frame, the tip and the icon run left to
         * right.
         */
        private void initViews(InputItem data) {
            item = data;
            setOrientation(VERTICAL);
            setBackgroundResource(android.R.color.white);

            // 顶部第一条分割线
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Dividers are 1 px tall through their layout params and stay visible until the form
            // calls updateDividers.
            topDivider = new View(getContext());
            topDivider.setBackgroundColor(dividerColor);
            topDivider.setMinimumHeight(dividerHeight);
            addView(topDivider, dividerParams);

            // 中间分割线
            middleDivider = new View(getContext());
            middleDivider.setBackgroundColor(dividerColor);
            middleDivider.setMinimumHeight(dividerHeight);
            LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // The middle divider starts at the label's padding, so between rows it shows as an
            // inset line rather than a full-width one.
            middleParams.leftMargin = labelPadding;
            addView(middleDivider, middleParams);

            // 主布局
            LinearLayout layout = new LinearLayout(getContext());

            layout.setOrientation(HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // rowHeight is only a minimum, so a label or input needing more space makes the row
            // taller.
            layout.setMinimumHeight(rowHeight);
            layout.setPadding(labelPadding, 0, labelPadding, 0);

            labelView = new TextView(getContext());
            labelView.setTextColor(textColor);
            labelView.setTextSize(textSize);
            // A per-item width in dp wins over the form default, which is already in pixels.
            labelView.setWidth(item.labelWidth > 0 ? dpToPx(item.labelWidth) : labelWidth);

            if (item.required) {
                // Only the appended last character is coloured, e.g. "Name" becomes "Name*" with
                // the span covering index 4 to 5.
                SpannableString text = new SpannableString(data.label + "*");
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.requiredMark)),
                        text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                labelView.setText(text);
            } else {
                labelView.setText(data.label);
            }
            layout.addView(labelView);

            FrameLayout frameLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams match_parent = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            switch (data.kind) {
                case TYPE_EDIT:
                    editView = new EditText(getContext());
                    editView.setTextColor(textColor);
                    editView.setTextSize(textSize);
                    editView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    editView.setBackground(null);
                    editView.setHint(data.hint);
                    // The initial text is set before the watcher is attached, so building the row
                    // does not call the text change listener.
                    editView.setText(data.value);

                    // Maps INPUT_* to Android input types: whole number, number with decimal
                    // point, hidden-text password, otherwise plain text.
                    switch (item.inputType) {
                        case INPUT_NUMBER:
                            editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case INPUT_DECIMAL:
                            editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case INPUT_PASSWORD:
                            editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        default:
                            editView.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                    if(data.align == ALIGN_END) {
                        editView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    } else {
                        editView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }
                    // Only afterTextChanged does work: it copies the full text into item.value and
                    // then notifies the listener, once per change.
                    editView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {}
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (item != null && item.kind == TYPE_EDIT) {
                                item.value = s.toString();
                                if(item.textChangeListener != null) {
                                    item.textChangeListener.onTextChange(item.key, item.value);
                                }
                            }
                        }
                    });

                    frameLayout.addView(editView, match_parent);
                    editView.clearFocus();
                    break;
                case TYPE_SPINNER:
                    // The spinner sits in a horizontal box after a weighted empty view that takes
                    // the free space and pushes the spinner toward the end.
                    FrameLayout.LayoutParams wrap_content = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    LinearLayout boxLayout = new LinearLayout(getContext());
                    boxLayout.setOrientation(LinearLayout.HORIZONTAL);
                    boxLayout.setGravity(Gravity.CENTER_VERTICAL);

                    LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    emptyParams.weight = 1;
                    View emptyView = new View(getContext());
                    boxLayout.addView(emptyView, emptyParams);

                    spinner = new Spinner(getContext());
                    spinner.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    // Opens the list one row height below the spinner's top, so it appears under
                    // the row.
                    spinner.setDropDownVerticalOffset(rowHeight);
                    boxLayout.addView(spinner);

                    // Options are copied into an array; a null list gives an empty adapter.
                    int count = item.options != null ? item.options.size() : 0;
                    String[] map = new String[count];
                    for (int i = 0; i < count; i++) {
                        map[i] = item.options.get(i);
                    }

                    // 加入适配器
                    spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,map);
                    // 绑定适配器
                    spinner.setAdapter(spinnerAdapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Stores the chosen option's text as the value, so getResult reports
                            // the text, not the position.
                            if (position < spinnerAdapter.getCount()) {
                                item.value = spinnerAdapter.getItem(position);
                                if(item.selectListener != null) {
                                    item.selectListener.onSelect(item.key, position);
                                }
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    // The listener is attached first, so when the spinner reports this initial
                    // selection it fills in item.value.
                    spinner.setSelection(data.selectedIndex, true);
                    if(data.align == ALIGN_END) {
                        spinner.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    } else {
                        spinner.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }
                    frameLayout.addView(boxLayout, wrap_content);
                    break;
                case TYPE_CLICK:
                    clickView = new TextView(getContext());
                    clickView.setTextColor(textColor);
                    clickView.setTextSize(textSize);
                    clickView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL); // 将 clickView 也设置为靠右对齐
                    clickView.setHint(data.hint);
                    clickView.setText(data.value);
                    // The handler is attached only when a listener exists, so onRowClick never
                    // meets a null clickListener.
                    if (item.clickListener != null) {
                        clickView.setOnClickListener(this::onRowClick);
                    }
                    if(data.align == ALIGN_END) {
                        clickView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);   // 文字靠右
                    } else {
                        clickView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }
                    frameLayout.addView(clickView, match_parent);
                    break;
                default:
                    break;
            }
            // Weight 1 gives the input frame all width left after the label, tip and icon.
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layout.addView(frameLayout, frameParams);

            // 提示文字
            tipView = new TextView(getContext());
            tipView.setTextColor(textColor);
            tipView.setTextSize(textSize);
            layout.addView(tipView);

            // 靠右显示的图标
            iconView = new ImageView(getContext());
            iconView.setPadding(iconPadding, 0, 0, 0);
            layout.addView(iconView);

            //  提示词
            if (TextUtils.isEmpty(data.tip)) {
                tipView.setVisibility(GONE);
            } else {
                tipView.setVisibility(VISIBLE);
                tipView.setText(data.tip);
            }

            // An id of 0 or below hides the icon.
            if (data.iconResId > 0) {
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(data.iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // A listener set without an icon attaches to a hidden view, so it cannot be clicked.
            if(item.iconListener != null) {
                iconView.setOnClickListener(v -> onIconClick(data, v));
            }

            // The main line lands between the middle divider and the bottom divider added later.
            addView(layout);

            // 底部分割线
            bottomDivider = new View(getContext());
            bottomDivider.setBackgroundColor(dividerColor);
            bottomDivider.setMinimumHeight(dividerHeight);
            // Reuses the top divider's layout params object; both ask for full width and 1 px.
            addView(bottomDivider, dividerParams);
        }

        /**点击行后在外部处理的业务*/
        private void onRowClick(View view) {
            // Passes only the key; the caller reaches the row's data through MultiInput by that
            // key.
            item.clickListener.onRowClick(item.key);
        }


        /**点击图标后在外部处理的业务*/
        private static void onIconClick(InputItem item, View view) {
            item.iconListener.onRowClick(item.key);
        }

        public InputItem getItem() {
            return item;
        }

        /**
         * Replaces the adapter only when the list differs by content, then selects the requested
         * index, falling back to 0 when it is 0 or less or not below the size, e.g. index 5 with
         * three options selects 0.
         */
        public void setOptions(ArrayList<String> _options, int SelectedIndex) {
            if(item != null) {
                // A new adapter only for new options: setting one fires the row's selection again.
                boolean changed = !Objects.equals(item.options, _options);
                item.options = _options;
                int size = _options != null ? _options.size() : 0;
                // The adapter gets its own copy, so later changes to the caller's list do not
                // alter the shown options.
                if (item.kind == TYPE_SPINNER && changed) {
                    spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                            _options != null ? new ArrayList<>(_options) : new ArrayList<String>());
                    spinner.setAdapter(spinnerAdapter);
                }
                if (SelectedIndex > 0 && SelectedIndex < size) {
                    item.selectedIndex = SelectedIndex;
                } else {
                    item.selectedIndex = 0;
                }
                // Runs even when the list is unchanged, so the same options with a new index only
                // move the selection.
                selectSpinnerItem(item.selectedIndex);
            }
        }

        /**
         * The item is written first so getResult sees the value even for drop-down rows, where
         * nothing is shown.
         */
        public void setValue(String value) {
            if(item != null) {
                item.value = value;
                setDisplayText(value);
            }

        }

        /**
         * Kinds outside the three types change nothing.
         */
        public void setInputEnabled(boolean value) {
            switch (item.kind) {
                case TYPE_EDIT: editView.setEnabled(value); break;
                case TYPE_SPINNER: spinner.setEnabled(value); break;
                case TYPE_CLICK: clickView.setEnabled(value); break;
            }
        }



        /**
         * For three rows, row 0 shows top only, row 1 the inset middle only, row 2 middle and
         * bottom; a single row shows top and bottom.
         */
        public void updateDividers(int position, int totalChildren) {
            // 顶部分割线：仅在第一个子项显示
            topDivider.setVisibility(position == 0 ? VISIBLE : GONE);

            // 中间分割线：第一个子项隐藏，其他显示
            middleDivider.setVisibility(position == 0 ? GONE : VISIBLE);

            // 底部分割线：仅在最后一个子项显示
            bottomDivider.setVisibility(position == totalChildren - 1 ? VISIBLE : GONE);
        }


    }// class InputRow

}
