/*
 * Shows a drop-down menu of vehicle, print and sign actions under an anchor view. The caller
 * passes a map from PopupMenu constants to click listeners. show sorts the keys into menuList and
 * builds a separate PopupWindow around a ListView. GroupAdapter then renders each key with its
 * label and optional icon from two static lookup tables. Tapping a row runs that key's listener
 * and closes the window; isShowing and dismiss act on that inner window, not on this object.
 */
package com.talritix.manager.utility;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.manager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionPopupWindow extends PopupWindow {

    /**
     * Static, so every new instance clears and refills the same tables in init.
     */
    private static final Map<Integer, Integer> imageResourceDic = new HashMap<>();
    private static final Map<Integer, Integer> stringResourceDic = new HashMap<>();
    /**
     * The window actually displayed; it is null until the first show call, which isShowing treats
     * as not showing.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    private ListView menuListView;
    private List<Integer> menuList;
    private Map<Integer, View.OnClickListener> mMenuItem;

    public OptionPopupWindow(Context context) {
        super(context);
        mContext = context;
        menuList = new ArrayList<>();
        init();
    }

    private void init() {
        imageResourceDic.clear();
        // Only the six vehicle actions get icons; the print and sign keys have text only.
        imageResourceDic.put(PopupMenu.VEHICLE_LOAD, R.mipmap.vehicle_load);
        imageResourceDic.put(PopupMenu.VEHICLE_LOAD_AFTER_LOAD, R.mipmap.vehicle_load);
        imageResourceDic.put(PopupMenu.VEHICLE_FREIGHT, R.mipmap.vehicle_freight);
        imageResourceDic.put(PopupMenu.VEHICLE_ARRIVE, R.mipmap.vehicle_arrive);
        imageResourceDic.put(PopupMenu.VEHICLE_DEPART, R.mipmap.vehicle_depart);
        imageResourceDic.put(PopupMenu.VEHICLE_LOAD_CANCEL, R.mipmap.vehicle_load_cancel);

        stringResourceDic.clear();
        stringResourceDic.put(PopupMenu.VEHICLE_LOAD, R.string.vehicle_load);
        stringResourceDic.put(PopupMenu.VEHICLE_LOAD_AFTER_LOAD, R.string.vehicle_reload);
        stringResourceDic.put(PopupMenu.VEHICLE_FREIGHT, R.string.vehicle_freight);
        stringResourceDic.put(PopupMenu.VEHICLE_ARRIVE, R.string.vehicle_arrive);
        stringResourceDic.put(PopupMenu.VEHICLE_DEPART, R.string.vehicle_depart);
        stringResourceDic.put(PopupMenu.VEHICLE_LOAD_CANCEL, R.string.vehicle_load_cancel);
        stringResourceDic.put(PopupMenu.PRINT_TAG, R.string.print_tag);
        stringResourceDic.put(PopupMenu.PRINT_WAYBILL, R.string.print_waybill);
        stringResourceDic.put(PopupMenu.SIGN_INFO, R.string.sign_info);
        stringResourceDic.put(PopupMenu.SIGN, R.string.sign);
    }

    public void show(View anchor, Map<Integer, View.OnClickListener> item) {
        mMenuItem = item;
        menuList.clear();
        for (Map.Entry<Integer, View.OnClickListener> i : item.entrySet()) {
            menuList.add(i.getKey());
        }
        // Sorting makes the row order follow the PopupMenu values rather than the map's iteration
        // order; for example, keys {9, 0, 6} display as VEHICLE_LOAD, PRINT_TAG, SIGN.
        Collections.sort(menuList);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popup, null);
        // Each call builds a fresh window sized to its content; the last argument makes it
        // focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The background is fully transparent (alpha 0); with outside touch enabled, a tap outside
        // the window closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        menuListView = (ListView) view.findViewById(R.id.popup_window_list);

        GroupAdapter groupAdapter = new GroupAdapter();
        menuListView.setAdapter(groupAdapter);
        // The alpha byte is zero, so the one-pixel divider is invisible and only spaces the rows.
        menuListView.setDivider(new ColorDrawable(0x00424244));
        menuListView.setDividerHeight(1);

        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    @Override
    public void dismiss() {
        // Call this only after show, because popupWindow is null before that.
        popupWindow.dismiss();
    }

    public interface PopupMenu {
        int VEHICLE_LOAD = 0;
        int VEHICLE_LOAD_AFTER_LOAD = 1;
        int VEHICLE_FREIGHT = 2;
        int VEHICLE_ARRIVE = 3;
        int VEHICLE_DEPART = 4;
        int VEHICLE_LOAD_CANCEL = 5;
        int PRINT_TAG = 6;
        int PRINT_WAYBILL = 7;
        int SIGN_INFO = 8;
        int SIGN = 9;
    }

    public class GroupAdapter extends BaseAdapter {
        class ViewHolder {
            TextView textItem;
            ImageView imageItem;
        }

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            final ViewHolder holder;
            // A row is inflated only when the ListView has none to reuse, and its child views are
            // cached in the tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_popup, null);
                holder = new ViewHolder();
                view.setTag(holder);
                holder.textItem = (TextView) view.findViewById(R.id.popup_text);
                holder.imageItem = (ImageView) view.findViewById(R.id.popup_image);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.textItem.setText(stringResourceDic.get(menuList.get(position)));
            // Recycled rows may still carry an old icon, so keys without one, such as PRINT_TAG,
            // clear it explicitly.
            if (imageResourceDic.containsKey(menuList.get(position))) {
                holder.imageItem.setImageResource(imageResourceDic.get(menuList.get(position)));
            } else {
                holder.imageItem.setImageDrawable(null);
            }

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The listener runs before the window is dismissed; position is the captured
                    // final parameter.
                    mMenuItem.get(menuList.get(position)).onClick(view);
                    popupWindow.dismiss();
                }
            });

            return view;
        }

    }
}
