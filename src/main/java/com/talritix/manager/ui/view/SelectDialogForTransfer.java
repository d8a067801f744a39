/*
 * Shows a title-less dialog that lists transfer-screen view holders through
 * SelectAdapterForTransfer. A tapped row passes that holder to the listener and dismisses the
 * dialog. The cancel button, and cancelling with back or an outside touch, close the dialog
 * without notifying the listener. It uses the net point dialog layout, so that layout must contain
 * option_list_view and cancel.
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
import com.talritix.manager.ui.activity.TransferActivity;
import com.talritix.manager.ui.adapter.SelectAdapterForTransfer;

import java.util.List;

public class SelectDialogForTransfer extends Dialog {
	private Context mContext;
	private List<TransferActivity.ViewHolder> mViewHolder;
	private Listener mListener;
	private int viewId;

	public SelectDialogForTransfer(Context context, List<TransferActivity.ViewHolder> viewHolders, Listener resultListener, int id) {
		super(context);
		mContext = context;
		mViewHolder = viewHolders;
		mListener = resultListener;
		viewId = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_point_select_dialog);
		ListView mNetPointListView = (ListView) findViewById(R.id.option_list_view);
		SelectAdapterForTransfer mNetPointAdapter = new SelectAdapterForTransfer(mContext, mViewHolder);
		mNetPointListView.setAdapter(mNetPointAdapter);

		mNetPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is an index into the same list that was given to the adapter, so
				// the list and the adapter must stay in step.
				mListener.onResult(mViewHolder.get(position));
				dismiss();
			}
		});

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() closes the dialog and fires the cancel listener below. The result
				// listener is not called, so callers see no callback rather than a null value.
				cancel();
			}
		});

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel();
			}
		});
	}

	public interface Listener {
		public void onResult(TransferActivity.ViewHolder point);
	}
}
