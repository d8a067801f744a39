/*
 * Holds the chosen network point's name and id, and opens ScanSortActivity with them. onCreate
 * restores any saved pair, and if an id was saved it forwards at once and closes. Otherwise a tap
 * opens NetPointChooseActivity, and a RequestParams event on the default RxBus fills in the pair.
 * Starting the sort checks the pair, saves it to shared preferences, and forwards.
 */
package com.talritix.assistant.components.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.model.RequestParams;
import app.route.RoutePath;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.R;

import com.talritix.assistant.components.common.NetPointChooseActivity;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

@RoutePath(path = "scan/sort")
public class ScanSortOverviewActivity extends BaseActivity {

    @BindView(5464)
    TextView tvNetPoint;
    /**
     * Registered in onCreate and removed in onDestroy. It forwards every received event to
     * updateNetPoint.
     */
    private final RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override // com.talritix.rxbus.RxBus.OnEventListener
        public final void onEvent(Object event) {
            ScanSortOverviewActivity.this.updateNetPoint(event);
        }
    };
    /**
     * Both values start empty, and clickStartSort refuses to proceed while either one is empty.
     */
    private String netPointName = "";
    private String netPointId = "";

    /**
     * Ignores events of any other type. info.name becomes the displayed text and info.value the
     * id.
     */
    private void updateNetPoint(Object object) {
        if (object instanceof RequestParams) {
            RequestParams info = (RequestParams) object;
            this.netPointName = info.name;
            this.netPointId = info.value;
            this.tvNetPoint.setText(this.netPointName);
        }
    }

    @OnClick({5464})
    void clickNetPoint() {
        NetPointChooseActivity.start(this);
    }

    @OnClick({2773})
    void clickStartSort() {
        // Both values must be non-empty. If either is missing, a tip is shown and nothing is saved
        // or started.
        if (TextUtils.isEmpty(this.netPointName) || TextUtils.isEmpty(this.netPointId)) {
            showCompatTips("目的网点为必填项！");
            return;
        }
        SharedPrefsHelper.putString("152e071200d0435c", "f16429868d66fb79", this.netPointName);
        SharedPrefsHelper.putString("152e071200d0435c", "2bbb1c646f48eb2c", this.netPointId);
        ScanSortActivity.start(this, this.netPointName, this.netPointId);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_sort_overview);
        ButterKnife.bind(this);
        initAppBar("拣货扫描", true);
        // Registers only for RequestParams events, the one type updateNetPoint handles.
        RxBus.getDefault().register(this.eventListener, new Class[]{RequestParams.class});
        this.netPointName = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f16429868d66fb79");
        this.netPointId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "2bbb1c646f48eb2c");
        this.tvNetPoint.setText(this.netPointName);
        // A saved id skips this screen. finish still leads to onDestroy, which unregisters the
        // listener registered above.
        if (!TextUtils.isEmpty(this.netPointId)) {
            ScanSortActivity.start(this, this.netPointName, this.netPointId);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this.eventListener);
        super.onDestroy();
    }
}
