/*
 * Change-order detail screen opened by order id, reachable through either of two route paths,
 * which reports "detail" as its action type.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

import app.route.RoutePath;

@RoutePath(path = "order/modify/detail", alternate = {"trans/modify/detail"})
public class ChangeOrderDetailActivity extends ChangeOrderBaseDetailActivity {
	
	/**
	 * 打开改单详情界面
	 * @param activity
	 * @param order_id
	 */
	public static void launch(Activity activity, String order_id){
		
		Intent intent = new Intent();
		// The id goes in the "order_id" extra, the same key the examine screen uses.
		intent.putExtra("order_id", order_id);
		intent.setClass(activity, ChangeOrderDetailActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public String getActionType() {
		
		return "detail";
	}

}
