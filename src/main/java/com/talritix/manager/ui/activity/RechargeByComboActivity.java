/*
 * Offers recharge packages as a single-choice list and pays the chosen one through the Alipay SDK.
 * onCreate asks the presenter for coupons, and loadData fills mCoupnList, shows the description
 * and preselects the first item. Tapping a row moves the single entry in isCheckMap and stores
 * that item's name in mRechargeName. commit sends that name to the presenter; the signed order
 * then comes back through pay(MMAlipaySign), runs on a worker thread, and its result returns to
 * mHandler as a toast.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMAlipaySign;
import com.talritix.manager.model.entity.MMCoupon;
import com.talritix.manager.model.entity.MMCouponItem;
import com.talritix.manager.presenter.RechargePresenter;
import com.talritix.manager.presenter.impl.RechargePresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.RechargeView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.LogoutUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeByComboActivity extends BaseActivity implements
		 RechargeView,  AdapterView.OnItemClickListener {
	private String TAG = "CMM/RechargeByComboActivity";
	private Toolbar toolbar;

	private RechargePresenter mRechargePresenter;
	private List<HashMap<String, Object>> listData;
	private ListAdapter listAdapter;
	
	List<Boolean> mChecked;
	private Map<Integer, Integer> isCheckMap = new HashMap<Integer, Integer>();
	private int mPosition = 1;
	
	private List<MMCouponItem> mCoupnList; 
	private MMCoupon mCoupon;
	private Button mPayButton;
	/**
	 * Null until loadData finds items or a row is tapped; commit does nothing while it is null.
	 */
	private String mRechargeName;
	private TextView mRechargeNote;
	private ListView mListView;
	
	/** 支付宝充值用到的 */
	private static final int SDK_PAY_FLAG = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogoutUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_recharge_by_combo);
		mRechargePresenter = new RechargePresenterImpl(this,this);
		// The list must exist before the adapter is attached, because getCount reads its size; it
		// stays empty, giving zero rows, until loadData replaces it.
		mCoupnList  = new ArrayList<MMCouponItem>();
		mRechargePresenter.fetchCoupons();
		initView();
	}

	private void initView() {
		toolbar = initAppBar(getString(R.string.recharge), true);
		mPayButton = (Button) findViewById(R.id.payButton);
		mRechargeNote = (TextView) findViewById(R.id.recharge_note);
		mListView  = (ListView) findViewById(R.id.rechargeList);
		mListView.setOnItemClickListener(this);
		listData = getData();
		Log.d(TAG, "mListView"+mListView);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		// This sets the ListView's own checked state; the visible checkboxes follow isCheckMap
		// instead.
		mListView.setItemChecked(0, true);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.recharge));
		MobclickAgent.onResume(RechargeByComboActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.recharge));
		MobclickAgent.onPause(RechargeByComboActivity.this);
	}

	/**
	 * Pays for the selected package by name; only mRechargeName decides what is paid.
	 */
	public void commit(View view) {
		Log.d(TAG, "Onclick"+mListView.getSelectedItemPosition());

		String money = String.valueOf(mPosition * 0.01);
		
		Log.d(TAG, "money = " + mRechargeName);
		if (mRechargeName != null) {
			mRechargePresenter.pay(mRechargeName);
		}
	}

	/**
	 * Builds three rows (i = 1 to 3); for i = 2 the text is 2000 + rechargeOne + 1000 +
	 * rechargeTwo. The adapter reads mCoupnList, not these rows.
	 */
	private List<HashMap<String, Object>> getData() {
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
		for (int i = 1; i < 4; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("radioid", i);
			map.put("textview", i * 1000 + getString(R.string.rechargeOne) + i
					* 500 + getString(R.string.rechargeTwo));
			listData.add(map);
			// Only whether a key is present matters, since getView checks for null; 100 is just a
			// marker, and key 0 means the first row is checked.
			isCheckMap.put(0, 100);
			// 默认第一个选中
			
		}
		return listData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
		// Clearing before the put keeps at most one key, so exactly one row shows as checked.
		isCheckMap.clear();
		isCheckMap.put(position, 100);
		// Position indexes mCoupnList, the same list the adapter draws, so the tapped row and the
		// stored item always match.
		mRechargeName =   mCoupnList.get(position).getCouponItemName();
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void navigateToMainActivity() {
	}

	@Override
	public void showPaySuccess() {
	}

	@Override
	public void loadData(MMCoupon coupon) {
		mCoupon = coupon;
		String mCouponDis = mCoupon.getCouponDesc();
		// The note is shown only for a non-null, non-empty description and is hidden otherwise.
		if (mCouponDis != null && mCouponDis.length()>0) {
			mRechargeNote.setVisibility(View.VISIBLE);
			mRechargeNote.setText(mCoupon.getCouponDesc());
		}else{
			mRechargeNote.setVisibility(View.GONE);
		}
		
		// With at least one item, the first is preselected both in isCheckMap and in
		// mRechargeName; with none, the earlier list and selection stay.
		if (mCoupon.getCouponItems().size()>0) {
			isCheckMap.put(0, 100);
			mCoupnList = mCoupon.getCouponItems();
			mRechargeName = mCoupnList.get(0).getCouponItemName();
		}
		// Redraws the rows from the new mCoupnList and check state.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void pay(MMAlipaySign alipaySign) {
		final String sign = alipaySign.getSign();
		final String mSignType = alipaySign.getSignType();
		final String payInfo = alipaySign.getSignString()+ "&sign=\""+sign+"\"&sign_type=\""+mSignType+"\"";

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {

			PayTask alipay = new PayTask(RechargeByComboActivity.this);
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);

			}
		};

		Thread checkThread = new Thread(payRunnable);
		checkThread.start();
	}

	@Override
	public void showError() {
		CustomToast.MakeText(RechargeByComboActivity.this, "网络错误", 0, 1).show();
	}
	
	/**
	 * Runs on the main looper because it is created on the main thread during construction; it
	 * receives the PayTask result from the worker thread in pay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				Log.d(TAG, "result= "+msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// On success this screen stays open after the toast.
					Toast.makeText(RechargeByComboActivity.this, getString(R.string.pay_success), Toast.LENGTH_LONG).show();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeByComboActivity.this, "支付结果确认中", 0)
								.show();
					} else {
						Toast.makeText(RechargeByComboActivity.this, "支付失败", 0)
								.show();
						Log.d(TAG, "resultStatus"+resultStatus);
					}
				}
				break;
			
			}
		};
	};
	/**
	 * Caches a row's text and checkbox views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private CheckBox checkBtn;
		private TextView textView;
	}
	
	public class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mCoupnList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCoupnList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.recharge_list_item_view, null);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.rechargeAccount);
				viewHolder.checkBtn = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.textView.setText(mCoupnList.get(position).getCouponItemDesc().toString());
		
			Log.d(TAG, "mChecked.get(position) = " + isCheckMap.get(position)+ String.valueOf(viewHolder.checkBtn));
			Log.d(TAG, "getCouponItemDesc = " + mCoupnList.get(position).getCouponItemDesc().toString());
			// Set on every bind because a recycled row still holds the checkbox state of the row
			// it showed before.
			viewHolder.checkBtn.setChecked((isCheckMap.get(position) != null) ? true : false);
			return convertView;

		}

	}

}
