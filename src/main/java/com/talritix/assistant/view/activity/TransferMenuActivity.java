/*
 * Entry menu for transfers: each of two rows logs an analytics event and opens
 * TransferListActivity in one mode. The outer transfer-out row is shown or hidden from the
 * permission nodes of the FunctionItem passed under "data".
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.library.app.BaseActivity;

import java.util.List;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import app.route.RoutePath;

/**
 * 中转入口.
 */
@RoutePath(path = "transit/index")
public class TransferMenuActivity extends BaseActivity {

    /**
     * App配置信息实体类
     */
    private FunctionItem menuItem;

    /**
     * 外部中转出
     */
    @BindView(R2.id.ll_outer_trans_out)
    LinearLayout mLlOuterTransOut;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_menu);
        ButterKnife.bind(this);
        initAppBar(R.string.title_transfer, true);
        menuItem = (FunctionItem) getBundle().getSerializable("data");
        // Must run after ButterKnife.bind so mLlOuterTransOut is already set.
        applyPermissions();
    }

    @OnClick(R2.id.rv_trans_to_trans)
    void clickTransToTrans() {
        AnalyticsUtils.trackEvent(this, "trans_010");
        TransferListActivity.start(this, TransferListActivity.TRANS_TO_TRANS);
    }

    @OnClick(R2.id.rv_trans_transed)
    void clickTransTransed() {
        AnalyticsUtils.trackEvent(this, "trans_013");
        TransferListActivity.start(this, TransferListActivity.TRANS_TRANSED);
    }

    private void applyPermissions() {
        // menuItem 处理无权限情况
        if (menuItem == null || menuItem.getNodes().isEmpty()) {
            // A missing item, or one with no nodes, shows a tip and closes the screen.
            showTips("无权限");
            finish();
            return;
        }

        final List<FunctionItem> mPermissions = menuItem.getNodes();
        for (FunctionItem node : mPermissions) {
            final String key = node.getKey();
            if (TextUtils.equals(key, "out_trans_out")) {
                // Only permission value 2 shows the row; without an out_trans_out node, the
                // layout's own visibility is kept.
                mLlOuterTransOut.setVisibility(TextUtils.equals("2", node.getPermission()) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
