/*
 * A drop-down list of strings shown under an anchor view; tapping an entry passes its text to an
 * OnSelectListener and closes the window. The constructor builds a ListView with an ArrayAdapter
 * over the given list and sizes the window. It also makes the window focusable and lets a touch
 * outside it close it. toggleDropDown then shows or hides the window.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 选择弹出窗
 * <p>
 */

public class SelectionPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private List<String> items;
    private OnSelectListener listener;

    public interface OnSelectListener {
        public void onSelect(String value);
    }

    public SelectionPopupWindow(Activity context, List<String> items) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Display display = context.getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation") int height = display.getHeight();
        @SuppressWarnings("deprecation") int width = context.getWindowManager().getDefaultDisplay().getWidth();
        // Half the screen width plus 50 pixels: a 1080-pixel-wide screen gives 590.
        setWidth(((width / 2)) + 50);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);

        listView = new ListView(context);

        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_background));

        // A null list becomes an empty one, so the window opens with no entries instead of
        // failing.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        adapter = new ArrayAdapter<>(context, R.layout.popup_list_item, this.items);
        listView.setAdapter(adapter);
        setContentView(listView);

        listView.setOnItemClickListener(this);

        update();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void toggleDropDown(View view) {
        if (!isShowing()) {
            // The x offset is half the anchor's declared layout width, not its measured width: 200
            // gives 100, and MATCH_PARENT (-1) gives 0. The y offset is 18 pixels.
            showAsDropDown(view, view.getLayoutParams().width / 2, 18);
        } else {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows; setListener must be called before any
        // entry is tapped.
        String item = items.get(position);
        listener.onSelect(item);
        dismiss();
    }
}
