/*
 * Change-order detail screen for the reviewer, opened by order id through the launcher or its
 * route path, reporting "examine" as its action type.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

import app.route.RoutePath;

@RoutePath(path = "trans/modify/verify")
public class ChangeOrderDetailExamineActivity extends ChangeOrderBaseDetailActivity {

	public static void launch(Activity activity, String order_id){

		Intent intent = new Intent();
		intent.putExtra("order_id", order_id);
		intent.setClass(activity, ChangeOrderDetailExamineActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public String getActionType() {
		return "examine";
	}
	
	
}
