/*
 * A focusable popup window that lists strings and, after closing itself, reports the tapped
 * position to an ItemSelectListener. The constructor stores the list and then inflates the popup
 * layout, sizes the window to its content and gives the ListView an adapter around that same list.
 * Taps arrive through onItemClick, which the popup handles itself as the list's listener.
 */
package com.talritix.library.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PopupListMenu extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context context;

	private List<String> items = new ArrayList<>();

	private ItemSelectListener listener;

	public PopupListMenu(Context context, List<String> items) {
		super(context);

		// Must run before initView, because the adapter is built around whatever list the field
		// holds at that moment.
		this.setItems(items);

		this.context = context;
		this.initView();
	}

	private void initView() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.popup_list_menu, null);
		this.setContentView(view);

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置点击其他地方时关闭
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ListView listView = (ListView) view.findViewById(R.id.list_view);
		listView.setDividerHeight(0);
		listView.setAdapter(new PopupListMenu.ListAdapter(this.context, this.items));
		listView.setOnItemClickListener(this);
	}

	public void setOnItemSelectListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the reference only; the ListView's adapter keeps the list it was given during
	 * construction.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}

	/**
	 * Dismisses first, so the popup is closed before the listener runs; position is the ListView
	 * row index, which is the list index.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dismiss();
		if (this.listener != null) {
			this.listener.onItemSelected(position);
		}

	}

	class ListAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Replaced in the constructor by the caller's list, so the adapter and the popup share one
		 * list object.
		 */
		private List<String> items = new ArrayList();

		public ListAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		public String getItem(int position) {
			return this.items.get(position);
		}

		public void replaceItems(Collection<String> collection) {
			this.items.clear();
			if (collection != null) {
				this.items.addAll(collection);
			}

		}

		public int getCount() {
			return this.items.size();
		}

		public long getItemId(int position) {
			return (long) position;
		}

		/**
		 * Reuses convertView when one is given, keeping its TextView in the view tag, so only
		 * newly inflated rows call findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			if (convertView == null) {
				convertView = View.inflate(this.context, R.layout.popup_list_item, null);
				textView = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}

			textView.setText(this.getItem(position));
			return convertView;
		}
	}

	public interface ItemSelectListener {
		void onItemSelected(int position);
	}
}
