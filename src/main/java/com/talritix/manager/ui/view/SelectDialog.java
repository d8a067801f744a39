/*
 * Shows a title-less dialog that lists view holders supplied by the waybill screen. The viewId
 * passed to the constructor decides what a tap does: it either hands the tapped holder to the
 * listener, or shows that holder's layout and removes the holder from the list. The list is the
 * caller's own object, so a removal is visible to the caller and shrinks the options in any later
 * dialog built from the same list. The cancel button and other cancels close the dialog without
 * calling the listener.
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
import com.talritix.manager.ui.activity.CreateOrEditWaybillActivity;
import com.talritix.manager.ui.adapter.SelectAdapter;

import java.util.List;

public class SelectDialog extends Dialog {
	private Context mContext;
	private List<CreateOrEditWaybillActivity.ViewHolder> mViewHolder;
	private Listener mListener;
	private int viewId;

	public SelectDialog(Context context, List<CreateOrEditWaybillActivity.ViewHolder> viewHolders, Listener resultListener, int id) {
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
		SelectAdapter mNetPointAdapter = new SelectAdapter(mContext, mViewHolder);
		mNetPointListView.setAdapter(mNetPointAdapter);

		mNetPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For these six ids the choice goes back to the listener. For any other id, each
				// entry stands for a hidden layout that the tap reveals.
				if (viewId == R.id.payment_method_ly || viewId == R.id.pack_type || viewId == R.id.price_mode ||
						viewId == R.id.goods_add || viewId == R.id.operator || viewId == R.id.fee_add) {
					mListener.onResult(mViewHolder.get(position));
				} else {
					// The layout is shown before the holder is removed, because removal shifts the
					// indexes. Example: for the list [A, B, C], a tap at position 1 shows B's
					// layout and leaves [A, C], so B cannot be picked again.
					mViewHolder.get(position).getLinearLayout().setVisibility(View.VISIBLE);
					mViewHolder.remove(position);
				}

				dismiss();
			}
		});

		// Neither cancel path calls the listener, so the caller gets no result at all rather than
		// null.
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		public void onResult(CreateOrEditWaybillActivity.ViewHolder point);
	}
}
