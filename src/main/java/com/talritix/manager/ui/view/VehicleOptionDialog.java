/*
 * Builds a title-less dialog with one button for each entry in the caller's map, labelled with the
 * entry's key. A tap runs that entry's listener and then dismisses the dialog. Buttons appear in
 * the map's iteration order, so a LinkedHashMap keeps insertion order and a HashMap does not.
 */
package com.talritix.manager.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talritix.manager.R;

import java.util.Map;

public class VehicleOptionDialog extends Dialog{

	private Context mContent;
	private Map<String, View.OnClickListener> mOptions;

	public VehicleOptionDialog(Context context, Map<String, View.OnClickListener> optionsMap) {
		super(context);
		mContent = context;
		mOptions = optionsMap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vehicle_option);
		LinearLayout ll = (LinearLayout) findViewById(R.id.contentDialog);
		// This clears any children defined in the layout, so only the generated buttons appear.
		ll.removeAllViews();
		for (final Map.Entry<String, View.OnClickListener> entry : mOptions.entrySet()) {
			Button bt = new Button(mContent);
			bt.setBackgroundResource(R.drawable.selector_button_dialog_no_corners);
			bt.setText(entry.getKey());
			bt.setTextSize(16);
			bt.setTextColor(mContent.getResources().getColor(R.color.cmm_shades_black));
			bt.setGravity(Gravity.CENTER);
			// setTextSize takes sp, while setPadding takes raw pixels, so the 18 px vertical
			// padding looks smaller on denser screens.
			bt.setPadding(0, 18, 0, 18);
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry's listener is called directly, so every map value must be
					// non-null. The dialog is dismissed only after the listener returns.
					entry.getValue().onClick(v);
					dismiss();
				}
			});
			ll.addView(bt);
		}
	}
}
