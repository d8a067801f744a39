/*
 * Change-order detail screen started with a ready detail object and its request data instead of an
 * order id, reporting "commit" as its action type.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;

import org.json.JSONObject;

public class ChangeOrderDetailCommitActivity extends ChangeOrderBaseDetailActivity {

	public static void launch(Activity activity, ChangeOrderDetail data, JSONObject requestData){
	    Intent intent = new Intent();
	    intent.putExtra("data", data);
	    // Sent as text because a JSONObject cannot go in an Intent as it is; requestData must not
	    // be null, or toString throws.
	    intent.putExtra("requestData", requestData.toString());
	    intent.setClass(activity, ChangeOrderDetailCommitActivity.class);
	    activity.startActivity(intent);
	}

	@Override
	public String getActionType() {
		return "commit";
	}
}
