/*
 * Holds one filter tab: its label plus either a content view, shown in a full-screen popup, or a
 * positioned dialog fragment; FilterView.setItems fills in textView, arrow and popup.
 */
package com.talritix.assistant.view.widget.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.library.widget.PositionedDialogFragment;

public class FilterItem2 {

	public TextView textView;
	public ImageView arrow;
	public String label;
	public String key;
	public PositionedDialogFragment dialogFragment;
	public View contentView;
	/**
	 * Created by setItems only when dialogFragment is null.
	 */
	public PopupWindow popup;

	public FilterItem2(String label, String key, View contentView) {
		this.label = label;
		this.contentView = contentView;
	}

	public FilterItem2(String label, PositionedDialogFragment dialogFragment) {
		this.label = label;
		this.dialogFragment = dialogFragment;
	}
}
