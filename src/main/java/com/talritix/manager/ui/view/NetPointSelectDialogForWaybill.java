/*
 * Shows a title-less dialog that lists the network points passed in and reports the user's choice
 * through one Listener callback. The constructor only stores the context, list and listener, and
 * onCreate builds the list, adapter and click handlers from them. A tapped row passes the point at
 * that position. The cancel button, or cancelling with back or an outside touch, passes null, so
 * the listener must accept null as meaning no point was chosen.
 */
package com.talritix.manager.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMCoPointInfo;
import com.talritix.manager.ui.adapter.NetPointAdapterForWaybill;

import java.util.List;

public class NetPointSelectDialogForWaybill extends Dialog {
	private Context mContext;
	private List<MMCoPointInfo> mNetPoints;
	private Listener mListener;
	private int viewId;

	public NetPointSelectDialogForWaybill(Context context, List<MMCoPointInfo> mmNetPointListPoint, Listener resultListener) {
		super(context);
		mContext = context;
		mNetPoints = mmNetPointListPoint;
		mListener = resultListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_point_select_dialog);
		ListView mNetPointListView = (ListView) findViewById(R.id.option_list_view);
		NetPointAdapterForWaybill mNetPointAdapter = new NetPointAdapterForWaybill(mContext, mNetPoints);
		mNetPointListView.setAdapter(mNetPointAdapter);

		mNetPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mNetPoints directly, so the adapter must show the same list
				// in the same order.
				mListener.onResult(mNetPoints.get(position));
				dismiss();
			}
		});

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null tells the listener that nothing was chosen.
				mListener.onResult(null);
				dismiss();
			}
		});

		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling also reports null, so the caller gets the same result as from the
				// cancel button.
				mListener.onResult(null);
				cancel();
			}
		});
	}

	public interface Listener {
		public void onResult(MMCoPointInfo point);
	}
}
