/*
 * Takes a typed recharge amount and pays it through the Alipay SDK. commit checks the amount,
 * stores it in mRechargeName and posts a delayed RECHARGE message; the handler then calls the
 * presenter's pay. When the presenter returns a signed order through the RechargeView callback
 * pay(MMAlipaySign), the order runs on a worker thread and its result comes back to the same
 * handler as SDK_PAY_FLAG, where it is shown as a toast.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements RechargeView {
	private String TAG = "CMM/RechargeActivity";
	private EditText recharge_account;
	private Toolbar toolbar;

	private RechargePresenter mRechargePresenter;
	private List<HashMap<String, Object>> listData;
	
	
	List<Boolean> mChecked;
	private Map<Integer, Integer> isCheckMap = new HashMap<Integer, Integer>();
	private int mPosition = 1;
	
	private List<MMCouponItem> mCoupnList; 
	private MMCoupon mCoupon;
	private Button mPayButton;
	private String mRechargeName = "0";
	private TextView mRechargeNote;
	private ListView mListView;
	
	/** 支付宝充值用到的 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Message code for a pending recharge; it differs from SDK_PAY_FLAG so both kinds of message
	 * can share mHandler.
	 */
	private final int RECHARGE = 6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogoutUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_recharge);
		mRechargePresenter = new RechargePresenterImpl(this,this);
		initView();
	}

	private void initView() {
		toolbar = initAppBar(getString(R.string.recharge), true);
		recharge_account=(EditText) findViewById(R.id.recharge_account);
		mPayButton = (Button) findViewById(R.id.payButton);
		mRechargeNote = (TextView) findViewById(R.id.recharge_note);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart must match the one passed to onPageEnd in onPause so
		// the analytics page visit is paired.
		MobclickAgent.onPageStart(getString(R.string.recharge));
		MobclickAgent.onResume(RechargeActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.recharge));
		MobclickAgent.onPause(RechargeActivity.this);
	}

	public void commit(View view) {
		
		// Rejects an empty field and the exact text "0"; other zero spellings such as "0.00" pass
		// this check.
		if (recharge_account.getText() .toString().trim().length() == 0 || recharge_account.getText() .toString().trim().equals("0")) {
			showTips(getString(R.string.recharge_tips));
			return;
		}

		if (recharge_account.getText().toString().trim().length() > 0 ) {
			mRechargeName = recharge_account.getText().toString().trim();
		}else{
			
			mRechargeName = "0";
		}
		Log.d(TAG, "money = " + mRechargeName);
		if (mRechargeName != null) {
			// Removing any pending RECHARGE before posting a new one means several taps within 400
			// ms lead to a single pay call with the latest amount.
			mHandler.removeMessages(RECHARGE);
			mHandler.sendEmptyMessageDelayed(RECHARGE, 400);
		}
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so this Handler runs on the
	 * main looper and the worker thread's result can safely show toasts here.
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
					Toast.makeText(RechargeActivity.this, getString(R.string.pay_success), Toast.LENGTH_LONG).show();
					// After a successful payment the screen closes.
					onBackPressed();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						// A duration of 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(RechargeActivity.this, "支付结果确认中", 0)
								.show();
					} else {
						Toast.makeText(RechargeActivity.this, "支付失败", 0)
								.show();
						Log.d(TAG, "resultStatus"+resultStatus);
					}
				}
				break;
			case RECHARGE:
				mRechargePresenter.pay(mRechargeName);
				break;
			}
		};
	};
	
	@Override
	public void navigateToMainActivity() {
	}

	@Override
	public void showPaySuccess() {
	}

	@Override
	public void loadData(MMCoupon coupon) {
	}

	@Override
	public void pay(MMAlipaySign alipaySign) {
		final String sign = alipaySign.getSign();
		final String mSignType = alipaySign.getSignType();
		// Appends the signature to the signed order, for example a sign "abc" and type "RSA" give
		// signString + &sign="abc"&sign_type="RSA".
		final String payInfo = alipaySign.getSignString()+ "&sign=\""+sign+"\"&sign_type=\""+mSignType+"\"";

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {

			// PayTask.pay blocks until the user finishes paying, so it runs on this separate
			// thread and its result string is posted back to mHandler.
			PayTask alipay = new PayTask(RechargeActivity.this);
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
		CustomToast.MakeText(RechargeActivity.this, "网络错误", 0, 1).show();
	}

}
