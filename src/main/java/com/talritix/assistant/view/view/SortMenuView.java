/*
 * Shows a list of key/name pairs as a single-choice sort menu and highlights the entry whose key
 * matches the current key. setData copies the given pairs into the view's list and then into the
 * adapter's own list. A row click reports the pair to the listener and then marks its key as
 * current, which redraws the rows. Rows draw their own separators, with a different one for the
 * last row, so the ListView's built-in divider is switched off.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.ArrayList;

public class SortMenuView extends LinearLayout {
    ListView listView;
    private SortMenuAdapter adapter;
    private ArrayList<KeyValue> items;
    private OnSortMenuItemClickListener listener;
    /**
     * Key of the highlighted entry; null highlights only an item whose key is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    private String currentKey;

    public SortMenuView(Context context) {
        super(context);
        initView();
    }

    public SortMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SortMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs from every constructor: it inflates the layout into this view and creates the adapter
     * before any setter can touch them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sort_menu_view, this);
        listView = (ListView) findViewById(R.id.LIST_VIEW);
        adapter = new SortMenuAdapter();
        items = new ArrayList<KeyValue>();
        adapter.setItems(items);
        listView.setAdapter(adapter);
        // Zero height hides the ListView's own separators, because each row shows its own divider
        // views.
        listView.setDividerHeight(0);

    }


    public String getCurrentkey() {
        return currentKey;
    }

    /**
     * Setting a key redraws the visible rows so the highlight moves; the key need not match any
     * item.
     */
    public void setCurrentkey(String currentKey) {
        this.currentKey = currentKey;
        adapter.notifyDataSetChanged();
    }


    /**
     * A null list is ignored and keeps the current items; an empty list clears the menu. The items
     * are copied, so later changes to the caller's list do not show up.
     */
    public void setData(ArrayList<KeyValue> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
        }
    }


    public void setOnSortMenuItemClick(OnSortMenuItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holds a second, private copy of the items, filled only through setItems, so changes to the
     * outer items list change nothing on screen until that list is passed in again.
     */
    class SortMenuAdapter extends BaseAdapter {
        private ArrayList<KeyValue> items = new ArrayList<>();


        public void setItems(ArrayList<KeyValue> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
        }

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
            // The position doubles as the id, so ids do not stay with an item across setData
            // calls.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final KeyValue item = (KeyValue) getItem(position);

            // Rows are recycled: a new row is inflated only when none is offered, and its
            // ViewHolder is stored as the tag so a reused row skips the findViewById lookups.
            if (convertView == null) {
                // Inflating with a null parent means layout_ attributes on the item layout's root
                // are not applied.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sort_menu_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(item.name);
            int resId;
            if (TextUtils.equals(currentKey, item.key)) {
                resId = R.color.TEXT_SELECTED;
            } else {
                resId = R.color.TEXT_NORMAL;
            }
            holder.title.setTextColor(getContext().getResources().getColor(resId));

            //模拟去除最后一个分割线
            if (position == getCount() - 1) {
                holder.lastDivider.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.lastDivider.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }

            // A fresh listener is set on every bind so the click acts on the item now shown in
            // this recycled row. The listener is told before the highlight moves, so getCurrentkey
            // still returns the previous key inside onItemClick.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    setCurrentkey(item.key);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView title;
            View lastDivider;
            View divider;


            public ViewHolder(View convertView) {
                title = (TextView) convertView.findViewById(R.id.TITLE);
                lastDivider = convertView.findViewById(R.id.LAST_DIVIDER);
                divider = convertView.findViewById(R.id.DIVIDER);
            }
        }
    }


    public interface OnSortMenuItemClickListener {
        void onItemClick(KeyValue item);
    }
}
