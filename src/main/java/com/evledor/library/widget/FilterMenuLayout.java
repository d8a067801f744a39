/*
 * Builds a horizontal filter bar with one equal-width title per top-level MOption. Each title owns
 * a drop-down PopupWindow holding up to two linked lists. Tapping a title closes any other open
 * popup and opens its own, or toggles its own if it is already current. mCrtView tracks the
 * current title, and all per-title state is reached through mFilterViews, keyed by title view.
 * Choosing a first-level entry that has children fills the second list. Choosing an entry without
 * children sets the title text, reports the menu id, the remembered parent name and the entry
 * value to the listener, and closes the popup. flushMenuOptions replaces one menu's title and
 * entries by id.
 */
package com.evledor.library.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

import com.evledor.library.R;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义筛选菜单控件
 *
 */

public class FilterMenuLayout extends LinearLayout {
    protected List<MOption> mFilters;
    protected Context mContext;
    /**
     * Maps each inflated title view to its popup, lists, adapters and source option; every show,
     * dismiss and pick looks up state here.
     */
    protected Map<View, MenuItemSet> mFilterViews = new HashMap<>();
    /**
     * The title whose popup is current; it stays null until the first tap, and show and dismiss
     * return early while it is null.
     */
    protected View mCrtView;
    private FilterMenuOnClickListener mMenuOnClickListener;
	/**
	 * Name of the last first-level entry tapped; it is sent with a pick and cleared whenever a
	 * popup is dismissed.
	 */
	private String mParentMenu = "";

	public FilterMenuLayout(Context context, List<MOption> filters, FilterMenuOnClickListener clickListener) {
		super(context);
		mContext = context;
		mFilters = filters;
		mMenuOnClickListener = clickListener;
		init();
	}

	protected void init(){
        // The container must be inflated into this view first, because initMenu adds titles to
        // filterMenuView inside it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_filter_menu, this);
		initMenu();
	}
	
	protected void initMenu(){
		for (int i = 0; i < mFilters.size(); i++) {
			
			MOption menu = mFilters.get(i);
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_item, null);
			((TextView)itemView.findViewById(R.id.name)).setText(menu.getName());
			// The expand icon appears only for menus whose option has children.
			itemView.findViewById(R.id.icon).setVisibility(menu.isHasChild()? View.VISIBLE : View.GONE);
			
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
	        // Weight 1 on every title splits the bar's width equally among the menus.
	        params.weight = 1;
			((LinearLayout)this.findViewById(R.id.filterMenuView)).addView(itemView, params);
			
			// The popup is built and its title view recorded before the map entry is stored, so a
			// tap always finds a complete MenuItemSet.
			MenuItemSet menuItemSet = initPopup(menu);
			menuItemSet.mTitleView = itemView.findViewById(R.id.name);
			mFilterViews.put(itemView, menuItemSet);

			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(v);
				}
			});
			
		}
	}


	/**
	 * Creates the popup for one menu. listView1 shows the menu's options and, through its
	 * adapter's sub-adapter link, drives listView2, which is hidden when no option has children.
	 */
	protected MenuItemSet initPopup(MOption menuData) {
		MenuItemSet menuItemSet = new MenuItemSet();
		
		//PopupWindow 弹窗 (显示1、2级列表)
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_option_view, null);
		menuItemSet.mPopupWindow = new PopupWindow(contentView,
	            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		menuItemSet.mPopupWindow.setTouchable(true);
		menuItemSet.mPopupWindow.setOutsideTouchable(false);
		menuItemSet.mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBackground)));
		// Any closing of the popup is routed through dismiss, so the icon resets and mParentMenu
		// clears. This does not recurse, because dismiss only calls PopupWindow.dismiss while the
		// popup is still showing.
		menuItemSet.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				dismiss();
			}
		});
		
        contentView.findViewById(R.id.dismiss).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// init popup_view
		{
			menuItemSet.mMenuOption = menuData;
			// The second adapter is built first because the first one needs it as its sub-adapter.
			// It has no sub-adapter itself, so taps in the second list never change another list.
			menuItemSet.mListAdapter2 = new ListAdapter(null);
			menuItemSet.mListView2 =  contentView.findViewById(R.id.listView2);
			menuItemSet.mListView2.setAdapter(menuItemSet.mListAdapter2);
			
			menuItemSet.mListAdapter1 = new ListAdapter(menuItemSet.mListAdapter2);
			menuItemSet.mListView1 =  contentView.findViewById(R.id.listView1);
			menuItemSet.mListView1.setAdapter(menuItemSet.mListAdapter1);
			menuItemSet.mListAdapter1.setData(menuData.getOptions());
			
			
			// If no option has children there is no second level, so the second list is hidden.
			if(checkLevel(menuData.getOptions()) == 1){
				menuItemSet.mListView2.setVisibility(View.GONE);
			}
		}
		return menuItemSet;
	}

    /**
     * Does nothing when no menu has that id. Otherwise it resets the title and first-level
     * entries, and unlike initPopup it can show the second list again as well as hide it.
     */
    public void flushMenuOptions(int menu_id, MOption menu_data) {
        View view = findViewByOptionId(menu_id);
        if (view != null) {
            mFilterViews.get(view).mTitleView.setText(menu_data.getName());
            mFilterViews.get(view).mListAdapter1.setData(menu_data.getOptions());
            if (checkLevel(menu_data.getOptions()) == 1) {
                mFilterViews.get(view).mListView2.setVisibility(View.GONE);
            }else{
                mFilterViews.get(view).mListView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans the map linearly and returns null when no stored option has that id; if ids repeat,
     * which view is found depends on HashMap order.
     */
    private View findViewByOptionId(int option_id){
        for (Map.Entry<View, MenuItemSet> entry : mFilterViews.entrySet()) {
            if (entry.getValue().mMenuOption.getId() == option_id) {
                return entry.getKey();
            }
        }
        return null;
    }
	
	/**
	 * Returns 2 as soon as any option has children, otherwise 1; a null or empty list gives 1.
	 */
	private int checkLevel(List<MOption> menu_data_list){
		int level = 1;
		if(menu_data_list != null){
			for(int i=0; i<menu_data_list.size(); i++){
				MOption data = menu_data_list.get(i);
				if(data.isHasChild()){
					level = 2;
					break;
				}
			}
		}
		return level;
	}

    private void switchMenu(View view){
        // Tapping the current title toggles its popup. Tapping another title closes the old popup
        // first and then opens the new one.
        if(mCrtView != null && mCrtView == view){
            show_dismiss();
        }else{
            dismiss();
            mCrtView = view;
            show();
        }
    }

	private void show_dismiss() {
		// The icon shows whether the popup is open; closing here also clears mParentMenu, as
		// dismiss does.
		if(mFilterViews.get(mCrtView).mPopupWindow.isShowing()){// 收起
			mParentMenu = "";
			mFilterViews.get(mCrtView).mPopupWindow.dismiss();
			((ImageView)mCrtView.findViewById(R.id.icon)).setImageResource(R.mipmap.menu_expand_off);
		}else{// 展开
			((ImageView)mCrtView.findViewById(R.id.icon)).setImageResource(R.mipmap.menu_expand_on);
			mFilterViews.get(mCrtView).mPopupWindow.showAsDropDown(this);
		}
	}

	private void show(){
	    if(mCrtView == null){
	        return;
        }
		if(!mFilterViews.get(mCrtView).mPopupWindow.isShowing()){
			((ImageView)mCrtView.findViewById(R.id.icon)).setImageResource(R.mipmap.menu_expand_on);
			// The popup drops below the whole bar, not below the tapped title.
			mFilterViews.get(mCrtView).mPopupWindow.showAsDropDown(this);
		}
	}

	private void dismiss(){
	    if (mCrtView == null) {
            return;
        }
        // The icon and mParentMenu are reset even when the popup is already closed.
        mParentMenu = "";
        ((ImageView)mCrtView.findViewById(R.id.icon)).setImageResource(R.mipmap.menu_expand_off);

        if (mFilterViews.get(mCrtView).mPopupWindow.isShowing()) {
            mFilterViews.get(mCrtView).mPopupWindow.dismiss();
        }
	}

    public interface FilterMenuOnClickListener {
		
        /**
         * parent_menu holds the name of the last first-level entry tapped, so for a pick made in
         * the first list it is the picked entry's own name.
         */
        void OnClick(int menu_id, String parent_menu, String menu_value);
	}

    /**
     * Per-title state: the two lists and their adapters, the title text view, the option the menu
     * was built from, and its popup.
     */
    class MenuItemSet {
        ListView mListView1;
        ListView mListView2;
        ListAdapter mListAdapter1;
        ListAdapter mListAdapter2;
        TextView mTitleView;
        MOption mMenuOption;
        PopupWindow mPopupWindow;
    }

    /**
	 * 
	 * 列表适配器
	 *
	 */
    protected class ListAdapter extends BaseAdapter {
		
		/**
		 * Starts empty so getCount works before setData is first called.
		 */
		private List<MOption> mData = new ArrayList<>();
		private ListAdapter mSubListAdapter;
		
		public ListAdapter(ListAdapter subListAdapter){
			mSubListAdapter = subListAdapter;
		}

		public void setData(List<MOption> data){
			// Replaces the list reference and redraws.
			mData = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row's ViewHolder so findViewById runs only when a row is first
			// inflated.
			ViewHolder viewHolder = null;
			final MOption option = mData.get(position);
			
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_popup_view, null);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.icon.setImageResource(R.mipmap.menu_more);
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or
			// not an entry has children.
			viewHolder.icon.setVisibility(option.isHasChild() ? View.VISIBLE : View.INVISIBLE);
			viewHolder.name.setText(option.getName());
			
			//reg event
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the first-level adapter has a sub-adapter. Tapping an entry with
					// children fills the second list; tapping a leaf empties it. Either way,
					// mParentMenu is set before the leaf check.
					if(mSubListAdapter != null){
						if(option.isHasChild()){
							mSubListAdapter.setData(option.getOptions());
						}else{
							mSubListAdapter.setData(new ArrayList<>());
						}
						mParentMenu = option.getName();
					}
					
					// Only leaves finish a selection. mCrtView is already set here, because a
					// popup is only shown after switchMenu assigns it.
					if(!option.isHasChild()){
						mFilterViews.get(mCrtView).mTitleView.setText(option.getName());
                        mMenuOnClickListener.OnClick(mFilterViews.get(mCrtView).mMenuOption.getId(), mParentMenu, option.getValue());
						// Runs after the listener call, so the listener still receives mParentMenu
						// before dismiss clears it.
						dismiss();
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView name;
		}
    }
	
}
