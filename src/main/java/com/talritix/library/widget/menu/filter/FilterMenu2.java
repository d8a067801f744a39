/*
 * Builds a bar of titled columns, one per top-level MOption, and gives each column its own
 * full-size DropDownWindow holding a right list of child options and an optional left list for a
 * further level. Clicking a title makes it activeView and opens, closes or swaps popups through
 * onAnchorClick. The columns map ties each title view to its ColumnState, and findAnchorById walks
 * that map to reach a column by option id. A click inside a popup drills down, finishes or reports
 * an empty branch, passing the owning column's id and MENU_HEAD, MENU_TAIL or MENU_EMPTY to the
 * listener. The options list must be non-null, since initView walks it inside the constructor.
 */
package com.talritix.library.widget.menu.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;

import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 多项展开
 */
public class FilterMenu2 extends LinearLayout {
    /**
     * Type strings sent to OnOptionSelectListener: HEAD when a click filled the left list with
     * children, TAIL when the choice is final and the popup closes, EMPTY when an option is marked
     * as having children but holds none.
     */
    public static final String MENU_HEAD = "menu_head";
    public static final String MENU_TAIL = "menu_tail";
    public static final String MENU_EMPTY = "menu_empty";

    /**
     * The title clicked last; it stays set after its popup closes, so a second click on the same
     * title toggles instead of reopening from scratch.
     */
    protected View activeView;

    /**
     * 监听回调
     */
    protected OnOptionSelectListener listener;

    /**
     * 每一个标题就是一个Anchor View
     * <p>
     * 标题 -> 当前状态
     */
    protected Map<View, ColumnState> columns = new HashMap<View, ColumnState>();

    /**
     * 各栏目对应的选项
     */
    protected List<MOption> options;

    /**
     * 现文本状态
     */
    protected String currentText = "";

    protected Context context;

    /**
     * 一个栏目的所有状态
     */
    public class ColumnState {

        //标题：不一定等于原始选项名称
        TextView title;

        //弹出选择框
        DropDownWindow popup;

        //对应选项
        MOption option;

        //左边部分选项列表
        ListView leftList;
        OptionAdapter leftAdapter;

        //右边部分选项列表
        ListView rightList;
        OptionAdapter rightAdapter;

    }

    /**
     * 选中回调监听器
     */
    public interface OnOptionSelectListener {
        /**
         * 选中事件处理
         *
         * @param menuId 栏目对应选项的id
         * @param type   MENU_HEAD, MENU_TAIL or MENU_EMPTY
         * @param option 选中项
         */
        public void onOptionSelected(int menuId, String type, MOption option);

    }

    /**
     * Builds every title view and popup at once from options.
     */
    public FilterMenu2(Context context, List<MOption> options, OnOptionSelectListener listener) {
        super(context);
        this.context = context;
        this.options = options;
        this.listener = listener;
        initView();
    }

    /**
     * Returns two when any option in the list has children and one otherwise; a null list counts
     * as one. E.g. [A, B with children] gives 2 and keeps the left list visible.
     */
    private int columnsFor(List<MOption> options) {
        if (options != null) {

            for (int i = 0; i < options.size(); i++) {

                if (options.get(i).isHasChild()) {
                    return 2;
                }

            }

            return 1;
        } else {
            return 1;
        }
    }

    /**
     * 隐藏弹窗
     */
    private void hidePopup() {
        // Also runs from each popup's dismiss listener, so any path that closes the window still
        // resets the arrow and currentText.
        if (activeView != null) {
            currentText = "";
            ((ImageView) activeView.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_collapsed);

            if (columns.get(activeView).popup.isShowing()) {
                columns.get(activeView).popup.dismiss();
            }
        }
    }

    private View findAnchorById(int id) {
        Iterator<Entry<View, ColumnState>> iterator = columns.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<View, ColumnState> entry = iterator.next();
            // The first entry with a matching id wins; HashMap order is unspecified, so duplicate
            // ids map to an arbitrary column. Returns null when no column has the id.
            if (entry.getValue().option.getId() == id) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 显示弹窗
     */
    private void showPopup() {
        if (activeView != null) {
            if (!columns.get(activeView).popup.isShowing()) {
                ((ImageView) activeView.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_expanded);
                // Drops below the whole menu, not below the clicked title, so every column's popup
                // opens in the same place.
                columns.get(activeView).popup.showAsDropDown(this);
            }
        }
    }

    /**
     * 显隐切换弹窗
     */
    private void togglePopup() {

        // Only reached when activeView equals the clicked anchor, so activeView is non-null here.
        if (columns.get(activeView).popup.isShowing()) {
            currentText = "";
            columns.get(activeView).popup.dismiss();
            ((ImageView) activeView.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_collapsed);

        } else {
            ((ImageView) activeView.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_expanded);
            columns.get(activeView).popup.showAsDropDown(this);

        }

    }

    /**
     * View点击事件处理
     */
    private void onAnchorClick(View anchor) {
        // Three cases: the same title toggles; a different title closes the old popup first, then
        // opens the new one; the first click ever just opens.
        if (activeView != null && activeView == anchor) {
            togglePopup();

        } else {
            hidePopup();
            activeView = anchor;
            showPopup();
        }
    }

    /**
     * 更新选项内容
     */
    public void updateOption(int menuId, MOption option) {
        View anchor = this.findAnchorById(menuId);
        if (anchor != null) {
            // Only the title and lists change; columnState.option is kept, so later lookups by
            // menuId still use the original id.
            columns.get(anchor).title.setText(option.getName());
            columns.get(anchor).rightAdapter.setOptions(option.getOptions());
            // Left-list visibility is recomputed from the new children, since a column can switch
            // between one and two levels.
            if (columnsFor(option.getOptions()) == 1) {
                columns.get(anchor).leftList.setVisibility(View.GONE);
            } else {
                columns.get(anchor).leftList.setVisibility(View.VISIBLE);
            }

        }

    }

    public MOption getOption(int menuId) {
        View anchor = this.findAnchorById(menuId);
        if (anchor != null) {
            if (columns.containsKey(anchor)) {
                return columns.get(anchor).option;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    protected void initView() {
        // Inflates filter_menu with this as its root and attaches it, so
        // findViewById(R.id.menuContainer) in addItemViews finds the container.
        LayoutInflater.from(context).inflate(R.layout.filter_menu, this);

        addItemViews();
    }

    protected void addItemViews() {
        for (int i = 0; i < options.size(); i++) {
            final MOption option = options.get(i);

            // 标题部分
            View anchor = LayoutInflater.from(context).inflate(R.layout.filter_menu_item, null);
            ((TextView) anchor.findViewById(R.id.title)).setText(option.getName());
            // The arrow shows only for options with children; the divider is hidden on the last
            // title, so none trails the bar.
            anchor.findViewById(R.id.arrow).setVisibility(option.isHasChild() ? View.VISIBLE : View.GONE);
            anchor.findViewById(R.id.divider).setVisibility(i == options.size() - 1 ? View.GONE : View.VISIBLE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Equal weight with WRAP_CONTENT width spreads the leftover space evenly among the
            // titles.
            lp.weight = 1f;
            LinearLayout flItem = (LinearLayout) findViewById(R.id.menuContainer);
            flItem.addView(anchor, lp);

            // title is set here rather than in createColumn because the anchor view exists only in
            // this method.
            ColumnState columnState = createColumn(option);
            columnState.title = (TextView) anchor.findViewById(R.id.title);
            columns.put(anchor, columnState);

            anchor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnchorClick(v);
                }
            });
        }
    }

    // 创建一栏的所有view
    protected ColumnState createColumn(final MOption option) {

        ColumnState columnState = new ColumnState();

        // 弹出部分
        View popupRoot = LayoutInflater.from(context).inflate(R.layout.filter_menu_popup, null);
        // MATCH_PARENT in both directions makes the popup fill the space below the menu; since
        // outside touches are turned off, the blankArea inside it is what closes it on tap.
        columnState.popup = new DropDownWindow(popupRoot,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        columnState.popup.setTouchable(true);
        columnState.popup.setOutsideTouchable(false);
        columnState.popup.setBackgroundDrawable(new ColorDrawable(0));

        // Keeps the arrow and currentText in step when the window closes by any path.
        columnState.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hidePopup();
            }
        });

        // 空白处的view点击后隐藏弹窗
        popupRoot.findViewById(R.id.blankArea).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        columnState.option = option;
        columnState.leftAdapter = new OptionAdapter(null);
        columnState.leftList = (ListView) popupRoot.findViewById(R.id.leftListView);
        columnState.leftList.setAdapter(columnState.leftAdapter);

        // The right adapter's parent is the left one: clicking a right-list option with children
        // pushes those children into the left list. The left adapter has no parent, so any click
        // in the left list ends the selection.
        columnState.rightAdapter = new OptionAdapter(columnState.leftAdapter);
        columnState.rightList = (ListView) popupRoot.findViewById(R.id.rightListView);
        columnState.rightList.setAdapter(columnState.rightAdapter);

        // The right list starts with the top-level option's children, and the left list starts
        // empty.
        columnState.rightAdapter.setOptions(option.getOptions());

        // The left list is hidden when no child has children of its own.
        if (columnsFor(option.getOptions()) == 1) {
            columnState.leftList.setVisibility(View.GONE);
        }
        return columnState;
    }

    /**
     * 修改选项名称
     */
    public void setOptionName(int menuId, String title) {
        View anchor = this.findAnchorById(menuId);
        if (anchor != null) {
            columns.get(anchor).title.setText(title);
        }
    }

    /**
     * 二级选项
     */
    public void setListOptions(List<MOption> options) {
        if (activeView != null) {
            // Replaces the left-list content of the active column; does nothing before any title
            // has been clicked.
            columns.get(activeView).leftAdapter.setOptions(options);
        }
    }

    /**
     * 弹窗
     */
    private class DropDownWindow extends PopupWindow {

        DropDownWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);

        }

        @Override
        public void showAsDropDown(View anchor) {
            // On API level 24 only, the height becomes the screen height minus the bottom of the
            // anchor's visible area, e.g. 1920 - 300 = 1620 pixels, instead of MATCH_PARENT.
            if (Build.VERSION.SDK_INT == 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }
    }

    protected class OptionAdapter extends BaseAdapter {

        private OptionAdapter parentAdapter;

        private List<MOption> options;

        public OptionAdapter(OptionAdapter parentAdapter) {
            this.options = new ArrayList<MOption>();
            this.parentAdapter = parentAdapter;
        }

        public void setOptions(List<MOption> options) {
            // Stores the caller's list as given, not a copy.
            this.options = options;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MOption option = options.get(position);
            OptionViewHolder holder;

            View view;
            if (convertView == null) {
                holder = new OptionViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.filter_menu_option, null);
                holder.arrow = (ImageView) view.findViewById(R.id.arrow);
                holder.label = (TextView) view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (OptionViewHolder) view.getTag();
            }

            holder.arrow.setImageResource(R.drawable.arrow_next);
            // INVISIBLE rather than GONE keeps the arrow's space, so labels line up across rows
            // with and without arrows.
            holder.arrow.setVisibility(option.isHasChild() ? View.VISIBLE : View.INVISIBLE);
            holder.label.setText(option.getName());

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Outcomes: with non-empty children, a right-list row fills the left list and
                    // reports HEAD with the popup left open, while a left-list row sets the title,
                    // reports TAIL and closes. A row marked with children but holding none reports
                    // EMPTY and changes nothing. A row without children sets the title, reports
                    // TAIL and closes. Each callback reads columns.get(activeView), relying on
                    // activeView being the column whose popup is open.
                    if (option.isHasChild()) {
                        if (option.getOptions() != null && option.getOptions().size() != 0) {
                            if (parentAdapter != null) {
                                parentAdapter.setOptions(option.getOptions());

                                //回调
                                listener.onOptionSelected(
                                        columns.get(activeView).option.getId(), FilterMenu2.MENU_HEAD, option);

                            } else {
                                // 标题
                                columns.get(activeView).title.setText(option.getName());

                                //回调
                                listener.onOptionSelected(
                                        columns.get(activeView).option.getId(), FilterMenu2.MENU_TAIL, option);

                                // 隐藏弹窗
                                hidePopup();
                            }
                        } else {
                            listener.onOptionSelected(
                                    columns.get(activeView).option.getId(), FilterMenu2.MENU_EMPTY, option);
                        }

                    } else {
                        // 标题
                        columns.get(activeView).title.setText(option.getName());

                        //回调
                        listener.onOptionSelected(
                                columns.get(activeView).option.getId(), FilterMenu2.MENU_TAIL, option);

                        // 隐藏弹窗
                        hidePopup();
                    }

                }
            });

            return view;
        }

        class OptionViewHolder {
            ImageView arrow;
            TextView label;
        }
    }

}
