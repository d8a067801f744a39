/*
 * Shows the current company's details. On create it asks MMCompanyModelImpl for the company info;
 * on success it writes five fields of the returned MMCompany into the layout's TextViews, and on
 * error it shows the error code as a tip. Page views are reported to the analytics library in
 * onResume and onPause.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.MMCompanyModel;
import com.talritix.manager.model.entity.MMCompany;
import com.talritix.manager.model.impl.MMCompanyModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CompanyInfoActivity extends BaseActivity {

	private MMCompanyModel companyModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
	
		init();
	}

	private void init() {
		initAppBar(getString(R.string.company_info), true);
		companyModel = new MMCompanyModelImpl();
		companyModel.fetchCompanyInfo(this,new MMInfoListener() {
			
			@Override
			public void onSuccess(Object object) {
				// The listener delivers a plain Object that is cast here, so the model must hand
				// back an MMCompany.
				parseData((MMCompany)object);
			}
			
			// Errors are shown to the user; the TextViews keep whatever the layout defines.
			@Override
			public void onError(String errorCode) {
				showTips(errorCode);
			}
		});
	}

	/**
	 * Looks each TextView up on every call; it runs only from onSuccess, after setContentView has
	 * inflated them.
	 */
	private void parseData(MMCompany object) {
		((TextView)findViewById(R.id.company_name)).setText(object.getCompanyName());
		((TextView)findViewById(R.id.company_phone)).setText(object.getCompanyPhone());
		((TextView)findViewById(R.id.company_addr)).setText(object.getCompanyAddr());
		((TextView)findViewById(R.id.user_name)).setText(object.getUserName());
		((TextView)findViewById(R.id.user_phone)).setText(object.getUserPhone());
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.company_info));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.company_info));
		MobclickAgent.onPause(this);
	}
}
