/*
 * Renders a row of filter tabs, one inflated item per FilterItem2, and tracks which one is
 * selected. A tap runs selectItem, which closes the previously selected tab's popup, recolors
 * every tab and opens the tapped tab's popup below the bar, then reports the position to the
 * listener. Closing a popup or a tab's dialog fragment calls onPopupDismiss, which clears the
 * highlight. setItems must run before any tap or clearSelection, since both walk the items list.
 */
package com.talritix.assistant.view.widget.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.util.List;

public class FilterView extends LinearLayout implements DialogInterface.OnDismissListener {

	private List<FilterItem2> items;
	/**
	 * -1 means no tab is selected; otherwise it indexes items.
	 */
	private int selectedIndex = -1;
	private OnItemClickListener listener;

	public FilterView(Context context) {
		super(context);
		init();
	}

	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void onPopupDismiss() {
		clearSelection();
	}

	private void init() {
		setGravity(Gravity.CENTER);
	}

	public interface OnItemClickListener {
		void onItemClick(int pos);
	}

	private void selectItem(int index) {
		// Dismisses the old tab's popup first so it does not stay open beneath the new one; its
		// dismiss listener resets the colors through clearSelection.
		if (selectedIndex != -1) {
			FilterItem2 item = items.get(selectedIndex);
			if (item.popup != null && item.popup.isShowing()) {
				item.popup.dismiss();
			}
		}

		for (int i = 0; i < items.size(); i++) {
			FilterItem2 item = items.get(i);

			if (i == index) {
				selectedIndex = index;
				item.textView.setTextColor(getResources().getColor(R.color.filter_selected_text));
				item.arrow.setImageResource(R.drawable.filter_arrow_selected);
				// Tabs backed by a dialog fragment have no popup, so here they only change color.
				if (item.popup != null && !item.popup.isShowing()) {
					item.popup.showAsDropDown(this);
				}

			} else {
				item.textView.setTextColor(getResources().getColor(R.color.filter_normal_text));
				item.arrow.setImageResource(R.drawable.filter_arrow_normal);
			}
		}
	}

	public void setItems(List<FilterItem2> items) {
		this.items = items;
		for (int i = 0; i < items.size(); i++) {
			final FilterItem2 item = items.get(i);
			View convertView = LayoutInflater.from(getContext()).inflate(R.layout.filter_view_item, null);

			item.textView = (TextView) convertView.findViewById(R.id.filter_item_label);
			item.textView.setText(item.label);
			item.arrow = (ImageView) convertView.findViewById(R.id.filter_item_arrow);

			if (item.dialogFragment != null) {
				item.dialogFragment.setOnDismissListener(this);
			} else {
				// -1 for both sizes is MATCH_PARENT, and true makes the popup focusable; it gets a
				// translucent black background.
				item.popup = new PopupWindow(item.contentView, -1, -1, true);
				item.popup.setTouchable(true);
				item.popup.setOutsideTouchable(false);
				item.popup.setBackgroundDrawable(new ColorDrawable(0x55000000));
				item.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						onPopupDismiss();
					}
				});
			}

			View v = convertView.findViewById(R.id.filter_item_divider);
			// Hides the divider after the last tab, e.g. with three tabs only the first two show
			// one.
			v.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			// Weight 1 on every tab splits the row's spare width equally among them.
			lp.weight = 1;
			addView(convertView, lp);

			// Copied into a final local so each click listener keeps its own position.
			final int pos = i;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(pos);
					if (listener != null) {
						listener.onItemClick(pos);
					}
				}
			});
		}
	}

	/**
	 * Resets selectedIndex and all tab colors but closes no popup; it is the dismiss path for both
	 * popups and dialog fragments.
	 */
	public void clearSelection() {

		selectedIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			FilterItem2 item = items.get(i);
			item.textView.setTextColor(getResources().getColor(R.color.filter_normal_text));
			item.arrow.setImageResource(R.drawable.filter_arrow_normal);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		onPopupDismiss();
	}

	public void setmOnItemViewClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
