/*
 * Change-order menu screen that shows up to three entries (apply, review, log), each shown or
 * hidden by a permission taken from the function item passed in the launch bundle. onCreate binds
 * the views, reads that item, then walks its child nodes. Each click records an analytics event
 * and hands the matching child node to the shared router.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import assistant.common.utility.AnalyticsUtils;

import com.talritix.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.route.RoutePath;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.library.app.BaseActivity;

/**
 * 
 * 改单管理：提交申请、审核、日志三个入口，按权限显示
 * 
 */
@RoutePath(path = "order/modify/manager")
public class ChangeOrderManagerActivity extends BaseActivity {

    @BindView(R2.id.ll_change_order_apply)
    LinearLayout mLlChangeOrderApply;
    @BindView(R2.id.ll_change_order_examine)
    LinearLayout mLlChangeOrderExamine;
	@BindView(R2.id.ll_change_order_log)
    LinearLayout mLlChangeOrderLog;
	/**
	 * Parent item from the bundle; the three fields below hold the child nodes matched by key and
	 * stay null when no node has that key.
	 */
	private FunctionItem functionItem;
	private FunctionItem applyItem;
	private FunctionItem examineItem;
	private FunctionItem logItem;

	private void loadFunctionItem() {
		// The "data" entry must be a FunctionItem or be absent; any other type makes the cast
		// throw.
		functionItem = (FunctionItem)getBundle().getSerializable("data");
	}
	
	private void applyPermissions(){
		// A section whose key has no matching node keeps its layout visibility; if two nodes share
		// a key, the later one wins.
		if(functionItem != null && functionItem.getNodes() != null){
			for (FunctionItem item : functionItem.getNodes()) {
				if (TextUtils.equals(item.getKey(),"view_order_modify")) {
					logItem = item ;
					// Only permission "2" shows the section; any other value, including null,
					// hides it with GONE.
					mLlChangeOrderLog.setVisibility(TextUtils.equals("2",item.getPermission()) ? View.VISIBLE : View.GONE);
				}
				if (TextUtils.equals(item.getKey(),"commit_order_modify")) {
					applyItem = item ;
					mLlChangeOrderApply.setVisibility(TextUtils.equals("2",item.getPermission()) ? View.VISIBLE : View.GONE);
				}
				if (TextUtils.equals(item.getKey(),"audit_order_modify")) {
					examineItem = item ;
					mLlChangeOrderExamine.setVisibility(TextUtils.equals("2",item.getPermission()) ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
	
	@OnClick(R2.id.ly_change_order_apply_item)
	void apply() {
		AnalyticsUtils.trackEvent(this,"modify_001");
		FunctionRouter.getInstance().handleRouteClick(this, FunctionRouter.getInstance().buildRouteInfo(applyItem));
	}

	@OnClick(R2.id.ly_change_order_examine_item)
	void examine() {
		AnalyticsUtils.trackEvent(this,"modify_005");
		FunctionRouter.getInstance().handleRouteClick(this, FunctionRouter.getInstance().buildRouteInfo(examineItem));
	}

	@OnClick(R2.id.ly_change_order_log_item)
	void log() {
		AnalyticsUtils.trackEvent(this,"modify_010");
		FunctionRouter.getInstance().handleRouteClick(this, FunctionRouter.getInstance().buildRouteInfo(logItem));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_order_manager);
		ButterKnife.bind(this);

		initAppBar("改单管理", true);

		loadFunctionItem();
		// Must follow ButterKnife.bind and loadFunctionItem, since it reads functionItem and sets
		// visibility on the bound layouts.
		applyPermissions();
	}
}
