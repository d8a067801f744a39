/*
 * Scan screen that turns a scanned code into a waybill lookup. handleScanResult takes the waybill
 * number from the code, opens the waybill detail screen and closes itself. fetchSug and
 * onItemClick do nothing, and getItemView returns null. onResume and onPause report page views to
 * Umeng analytics.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evledor.library.utility.RegexTools;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.ui.activity.base.MipcaActivityCapture;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanWaybillActivity extends MipcaActivityCapture<MMOrder> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.waybill);
    }

    @Override
    public void fetchSug(String query) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<MMOrder> listData) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are given the same page name, so the analytics service can
        // pair them into one visit.
        MobclickAgent.onPageStart("扫码查单");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("扫码查单");
        MobclickAgent.onPause(this);
    }

    @Override
    public void handleScanResult(String orderId) {
        String searchId = orderId;
        // A value that is not a URL is searched as it is. A URL yields the digits after its last
        // "wd=", so a URL ending in "wd=8812" searches for "8812".
        if (RegexTools.isUrl(orderId)) {
            Pattern p = Pattern.compile("wd=(\\d)+");
            Matcher m = p.matcher(orderId);
            while (m.find()) {
                searchId = m.group().substring(3);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("waybillNumber", searchId);
        Intent intent = new Intent(ScanWaybillActivity.this, WaybillDetailActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, MMOrder object, int SIZE) {
        return null;
    }
}
