/*
 * Change-order list variant for the log, started with no extras and reporting its own list type.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 改单日志
 *
 */
public class ChangeOrderLogActivity extends ChangeOrderBaseActivity {
			
	/**
	 * 打开改单日志
	 */
	public static void launch(Activity activity){
		
		Intent intent = new Intent();
		intent.setClass(activity, ChangeOrderLogActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public String getListType() {
		return "app_om_list";
	}

}
