/*
 * Shows the list of vehicles in a ListView and reloads it from the vehicle model each time the
 * fragment resumes. onCreateView inflates the layout and calls initView, which wires the action
 * bar, the search entry and the adapter; onResume then posts EVENT_REFRESH to mHandler, whose
 * handler calls loadData. A successful fetch replaces the shared mDataSet list in addData and
 * notifies the adapter, while an error is shown as a toast. initView must run before any refresh,
 * because loadData and addData use mVehicleLoader and the adapter it creates.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.adapter.VehicleAdapter;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;

import java.util.ArrayList;
import java.util.List;

public class VehicleFragment extends Fragment{
	
	public static final  int EVENT_REFRESH        = 0;
	
	private String TAG = "Vehicle";
	
	protected MMVehicleModel mVehicleLoader;
	
	protected View     rootView;
	
	protected View emptyView;
	protected View emptyViewForNav;
	
	protected ListView mPullRefreshListView;

	/**
	 * Keeps the adapter together with the list it displays; the adapter holds this same mData
	 * instance, so addData changes the list in place and never swaps it.
	 */
	protected class DataSet {
		protected VehicleAdapter adapter;

		List<MMVehicle> mData = new ArrayList<MMVehicle>();

		public DataSet() {

		}
	}

	protected DataSet mDataSet;

	public VehicleFragment() {
		mDataSet = new DataSet();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vehicle_fragment, container, false);
		// Inflated without being attached; initView adds it to the ListView's parent later.
		emptyView = inflater.inflate(R.layout.empty_page_layout, container, false);
		initView();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Goes through the handler rather than calling loadData directly, so every resume,
		// including returning from the search screen, reloads the list.
		mHandler.sendEmptyMessage(EVENT_REFRESH);
	}
	
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_REFRESH:
				loadData();
				break;
				
			default:
				break;
			}
		}
	};
	
	protected void initView() {
		
		mVehicleLoader = new MMVehicleModelImpl();
		
		emptyViewForNav = rootView.findViewById(R.id.empty);
		
		TextView backText = (TextView) rootView.findViewById(R.id.go_back_text);
		backText.setText(getString(R.string.go_back));
		TextView tv = (TextView) rootView.findViewById(R.id.action_bar_title);
		tv.setText("车辆");
		
		View backView = rootView.findViewById(R.id.action_bar_go_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		
		View search = rootView.findViewById(R.id.vehicle_search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(),VehicleSearchActivity.class);
				startActivity(intent);
			}
		});
		
		mPullRefreshListView = (ListView) rootView.findViewById(R.id.pull_to_refresh);
		((ViewGroup) mPullRefreshListView.getParent()).addView(emptyView);
		mPullRefreshListView.setEmptyView(emptyView);
		
		// The adapter gets the handler and the model too, which lets its rows post EVENT_REFRESH
		// or make model calls of their own.
		mDataSet.adapter = new VehicleAdapter(rootView.getContext(), mHandler, mDataSet.mData,mVehicleLoader);
		mPullRefreshListView.setAdapter(mDataSet.adapter);
	}

	protected void loadData() {
		
		mVehicleLoader.fetchCars(new MMListListener() {
			@Override
			public void onSuccess(ArrayList list, boolean hasMore) {
				// hasMore is ignored; each success replaces the whole list with the page received.
				addData(list);
			}

			@Override
			public void onError(String errorCode) {
				showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
			}
		});
	}
	
	protected void addData(List<MMVehicle> data) {
		synchronized (this) {
			// Copies item by item into the existing list because the adapter keeps a reference to
			// it; an empty result leaves no rows, and the empty view shows instead.
			mDataSet.mData.clear(); //清空旧的数据
			for (MMVehicle item : data) {
				mDataSet.mData.add (item);
			}

			mDataSet.adapter.notifyDataSetChanged();
		}
	}
	
	protected void showToast (String msg,int showType) {
		CustomToast.MakeText(rootView.getContext(),msg, Toast.LENGTH_SHORT, showType).show();
	}
}
