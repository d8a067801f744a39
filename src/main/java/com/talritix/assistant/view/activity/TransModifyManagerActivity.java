/*
 * Offers two entries into transfer change orders: those awaiting review and this outlet's own
 * records. Both open the same list route and differ only in the page type they pass.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

/**
 * 中转改单管理：待审核的中转到货改单，与本网点的中转改单记录，两个入口。
 */
public class TransModifyManagerActivity extends BaseActivity {

    LinearLayout mLlChangeOrderExamine;
    LinearLayout mLlChangeOrderLog;

    void examine() {
        open(TransModifyOrderListActivity.PAGE_TYPE_TO_AUDIT);
    }

    void log() {
        open(TransModifyOrderListActivity.PAGE_TYPE_MY_POINT);
    }

    /**
     * Both entries share this one route. The list tells them apart only by the "pageType" string,
     * packed into the bundle named "default_bundle_key".
     */
    private void open(String pageType) {
        Router.getInstance().build("trans/modify/list").withBundleKey("default_bundle_key").withString("pageType", pageType).navigate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_modify_manager);
        // Binding has to follow setContentView, because the views it looks up live in the layout
        // just inflated.
        ButterKnife.bind(this);
        initAppBar("中转改单", true);
    }
}
