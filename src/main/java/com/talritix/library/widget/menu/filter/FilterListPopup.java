/*
 * Shows a list of MOption names in a PopupWindow dropped below an anchor view and reports the
 * tapped option to an OnItemSelectListener. Construction inflates the list, copies the options
 * through setOptions and builds the popup. show() then sizes the list from the longest name and
 * the row count that setOptions recorded. In single-choice mode the ListView's checked position
 * marks the current selection: it is highlighted while keepChecked is true, and tapping it again
 * only closes the popup without a callback.
 */
package com.talritix.library.widget.menu.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;

import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.List;

public class FilterListPopup {

    public static final int POS_LEFT = 1;
    public static final int POS_RIGHT = 2;
    /**
     * Row cap used by show(); a longer list gets a fixed height and scrolls instead of wrapping
     * its content.
     */
    private static final int MAX_VISIBLE_ROWS = 6;

    private Context context;

    private ListItemAdapter adapter;
    private ListView listView;
    private View anchor;
    private PopupWindow popup;
    private List<MOption> items = new ArrayList<>();

    private OnItemSelectListener listener;
    private boolean singleChoice;
    /**
     * Both values are recomputed by every setOptions call and are read only in show() to size the
     * list.
     */
    private int maxNameLength = 0;
    private int itemCount = 0;
    /**
     * 是否保持点击选中
     */
    private boolean keepChecked = true;

    /**
     * Receives the id, name and value of the tapped MOption, read straight from that option.
     */
    public interface OnItemSelectListener {
        /**
         * 选中
         */
        public void onItemSelected(int id, String name, String value);
    }

    /**
     * 下拉列表弹窗，单选
     *
     * @param anchor 弹窗定位的视图
     */
    public FilterListPopup(Context context, View anchor, int position,
                           List<MOption> options, OnItemSelectListener listener) {
        // Delegates with singleChoice true, so the first row starts checked.
        init(context, anchor, position, options, true, listener);
    }

    /**
     * dp转换px
     */
    private int dpToPx(int size) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 38dp at density 3.0
        // gives 114.5, stored as 114.
        return (int) (size * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context, View anchor, int position,
                      List<MOption> options, boolean singleChoice, OnItemSelectListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;

        View listRoot = LayoutInflater.from(this.context).inflate(R.layout.filter_list_popup, null);
        this.singleChoice = singleChoice;

        listView = (ListView) listRoot.findViewById(R.id.optionList);
        adapter = new ListItemAdapter();
        // The ListView always tracks one checked row, even when singleChoice is false;
        // singleChoice only decides whether that row is highlighted and whether repeat taps are
        // silent.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        // setOptions clears the checked row, so the default check below has to come after it.
        setOptions(options);
        // 默认选中第一个
        if (singleChoice) {
            // Row 0 is checked by default only here at construction; later setOptions calls leave
            // no row checked.
            listView.setItemChecked(0, true);
        }

        // 设置气泡图片
        if (position == POS_LEFT) {
            // Any position other than POS_LEFT falls to the right bubble; the padding of 20 is raw
            // pixels, not dp.
            listView.setBackgroundResource(R.drawable.bubble_left);
            listRoot.setPadding(20, 0, 0, 0);
        } else {
            listView.setBackgroundResource(R.drawable.bubble_right);
            listRoot.setPadding(0, 0, 20, 0);
        }

        // A focusable popup whose outside touches dismiss it; the transparent ColorDrawable gives
        // the window a background while leaving the bubble drawable visible.
        popup = new PopupWindow(listRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    private int spToPx(int size) {
        // Same rounding as dpToPx but with scaledDensity, so the user's font scale also widens the
        // popup.
        return (int) (size * this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * 更新选项
     */
    public void setOptions(List<MOption> options) {
        items.clear();
        // items holds its own copy, so later changes to the caller's list don't reach the adapter
        // until setOptions is called again.
        items.addAll(options);
        // 记录最大字数及行数，用于调整列表宽度及高度
        maxNameLength = 0;
        itemCount = 0;
        for (MOption i : options) {
            maxNameLength = i.getName().length() > maxNameLength ? i.getName().length() : maxNameLength;
            itemCount++;
        }

        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否是展开状态
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * 外部修改选中
     */
    public void selectPosition(int position) {
        // Out-of-range positions are ignored without any error.
        if (position < items.size() && position >= 0) {
            if (!items.isEmpty()) {
                listView.setItemChecked(position, true);
            }
        }
    }

    class ListItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, so the colour and click listener are set
            // again on every call instead of being kept from an earlier row.
            final MOption item = (MOption) this.getItem(position);
            ItemViewHolder holder;
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.filter_list_item, null);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) view.getTag();

            }
            holder.label.setText(item.getName());
            int newId = R.color.textNormal;

            // Disabled colouring applies only when keepChecked is false; with keepChecked true,
            // isHasEnable is not consulted and only the checked row in single-choice mode changes
            // colour.
            if (keepChecked) {
                if (listView.getCheckedItemPosition() == position && singleChoice) {
                    newId = R.color.textChecked;
                }
            } else {
                if (!item.isHasEnable()) {
                    newId = R.color.textDisabled;
                }
            }

            holder.label.setTextColor(context.getResources().getColor(newId));

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Re-tapping the row that is already checked in single-choice mode closes the
                    // popup without notifying; any other tap notifies, and every tap dismisses.
                    if (!(listView.isItemChecked(position) && singleChoice)) {
                        listener.onItemSelected(item.getId(), item.getName(), item.getValue());
                    }

                    dismiss();

                    if (keepChecked) {
                        // The checked row is updated after the callback, so during onItemSelected
                        // the ListView still reports the previous selection.
                        listView.setItemChecked(position, true);
                    }
                }
            });

            return view;
        }

        class ItemViewHolder {
            TextView label;

            public ItemViewHolder(View root) {
                label = (TextView) root.findViewById(R.id.itemText);
            }
        }
    }

    /**
     * 修改是否保持选中状态
     */
    public FilterListPopup setKeepChecked(boolean isKeep) {
        keepChecked = isKeep;
        // Returns this so the call can be chained onto construction.
        return this;
    }

    /**
     * 展开显示listView
     */
    public void show() {
        // Calling show() while the popup is already showing does nothing, including no resize.
        if (popup != null && !popup.isShowing()) {
            popup.showAsDropDown(anchor, 0, 10);

            // 宽度根据所选列表的最大字数设置
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Width grows with the longest name, e.g. a 4-character name at scaledDensity 2.0
            // gives spToPx(20) = 40 and 4 * 40 + 45 = 205 pixels; the 45 is raw pixels.
            layoutParams.width = maxNameLength * spToPx(20) + 45;


            // 最多展示6行
            if (itemCount > MAX_VISIBLE_ROWS) {
                // With 7 or more rows at density 2.0 this fixes the height at 76 * 6 = 456 pixels
                // and the list scrolls; with 6 or fewer the list wraps its content.
                layoutParams.height = dpToPx(38) * 6;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            listView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 可指定是否单选
     *
     * @param singleChoice 是否单选
     */
    public FilterListPopup(Context context, View anchor, int position,
                           List<MOption> options, boolean singleChoice, OnItemSelectListener listener) {
        // Passing singleChoice false leaves no row checked at first and turns off the checked
        // highlight.
        init(context, anchor, position, options, singleChoice, listener);
    }
}
