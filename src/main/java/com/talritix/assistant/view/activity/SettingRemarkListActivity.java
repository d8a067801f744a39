/*
 * Shows and edits the transport remark entries held in the "order_setting" settings group. A
 * refresh sends {"setting_key":"order_setting"} to the settings presenter, and onSuccess parses
 * the reply into a WaybillSettingBean, adopts transport_remark.value as the row list and redraws.
 * The add button opens SettingAddGoodsPackageActivity for a result and appends the returned text
 * as a new entry, while each row's delete button drops its entry after a permission check. Edits
 * stay in memory until back is pressed. The list is then written into the bean and returned to the
 * caller as a JSON string under "transport_remark" in the "data" bundle.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.waybill.WaybillSettingBean;
import com.talritix.assistant.presenter.waybill.SettingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillLoadPresenter;
import com.talritix.assistant.utility.FieldPermissionHelper;
import com.talritix.library.app.refresh.RefreshActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.SettingContract;
import app.waybill.api.SettingQueryApi;
import com.talritix.assistant.R;

public class SettingRemarkListActivity extends RefreshActivity implements SettingQueryApi.ResultListener, SettingContract.SettingView {
    /**
     * Reads remarkList through the outer instance on every call, so swapping in a new list only
     * needs notifyDataSetChanged.
     */
    private RemarkAdapter adapter;

    @BindView(2675)
    Button addNew;

    @BindView(3501)
    ListView goodsList;
    private boolean isLoaded;
    private String remarkInput;
    /**
     * Row data for the adapter. onSuccess and each delete replace it, onActivityResult appends to
     * it, and onBackPressed copies it into settingBean.
     */
    private ArrayList<WaybillSettingBean.SelcValueBean> remarkList;
    private SettingQueryApi.SuccessCallback settingPresenter;
    /**
     * Null until the first successful load; addNew and onBackPressed both test it before touching
     * transport_remark.
     */
    private WaybillSettingBean settingBean = null;
    private FieldPermissionHelper permissionChecker = null;
    private int defaultKey = 100;
    private SettingContract.SettingCallback waybillSettingPresenter = null;

    public SettingRemarkListActivity() {
        this.remarkList = new ArrayList<>();
        this.isLoaded = false;
        this.remarkInput = "";
    }

    private class RemarkAdapter extends BaseAdapter {
        private Context context;

        RemarkAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return SettingRemarkListActivity.this.remarkList.size();
        }

        @Override
        public Object getItem(int position) {
            return SettingRemarkListActivity.this.remarkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_remark, (ViewGroup) null);
                viewHolder.separatorView = view.findViewById(R.id.BF);
                viewHolder.headerView = view.findViewById(R.id.CF);
                viewHolder.footerView = view.findViewById(R.id.DF);
                viewHolder.nameText = (TextView) view.findViewById(R.id.Gg);
                viewHolder.deleteButton = (Button) view.findViewById(R.id.Qa);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Header only on the first row, separator on all others
            viewHolder.separatorView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            viewHolder.headerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            viewHolder.nameText.setText(SettingRemarkListActivity.this.remarkList.get(position).name);
            // The listener is set again on every bind because a recycled row still holds the one
            // for the position it showed before.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SettingRemarkListActivity.this.permissionChecker.checkOperatePermission(SettingRemarkListActivity.this, SettingRemarkListActivity.this.settingBean.transport_remark)) {
                        // Builds a copy without the row instead of removing in place. After a
                        // load, remarkList is the same object as
                        // settingBean.transport_remark.value, so the bean's list stays untouched
                        // until onBackPressed. Example: [A, B, C] with position 1 deleted becomes
                        // [A, C].
                        ArrayList<WaybillSettingBean.SelcValueBean> remaining = new ArrayList<>();
                        remaining.addAll(SettingRemarkListActivity.this.remarkList);
                        remaining.remove(position);
                        SettingRemarkListActivity.this.remarkList = remaining;
                        SettingRemarkListActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            });
            // With a single row, position 0 is also getCount() - 1, so that row shows header and
            // footer together.
            viewHolder.footerView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return view;
        }

        class ViewHolder {
            Button deleteButton;
            View footerView;
            View headerView;
            TextView nameText;
            View separatorView;

            ViewHolder() {
            }
        }
    }

    @Override
    public void onRefreshRequested() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("setting_key", "order_setting");
            this.settingPresenter.onSettingLoaded(jSONObject.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        WaybillSettingBean objectFromData = WaybillSettingBean.objectFromData(apiResponse.getData());
        this.settingBean = objectFromData;
        // Takes the bean's own list object through a raw cast rather than copying it.
        this.remarkList = (ArrayList) objectFromData.transport_remark.value;
        this.adapter.notifyDataSetChanged();
        // Marks the screen as loaded and turns pull-to-refresh off after the first result.
        setStatus(true, false);
        setRefreshEnable(false);
    }

    @Override
    public void onComplete(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void showSettings(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void showSettingsError(ApiResponse apiResponse) {
    }

    /**
     * Returns the largest key parsed as an int, with 100 as the floor. Example: keys "95", "120"
     * and "101" give 120, and an empty list gives 100. A key that is not a decimal integer makes
     * parseInt throw NumberFormatException.
     */
    public int getMaxKey(ArrayList<WaybillSettingBean.SelcValueBean> remarks) {
        int maxKey = 100;
        for (int i = 0; i < remarks.size(); i++) {
            if (Integer.parseInt(remarks.get(i).key) > maxKey) {
                maxKey = Integer.parseInt(remarks.get(i).key);
            }
        }
        return maxKey;
    }

    @OnClick({2675})
    public void addNew() {
        if (this.settingBean != null && this.permissionChecker.checkOperatePermission(this, this.settingBean.transport_remark)) {
            AnalyticsUtils.trackEvent(this, "settings_013");
            Intent intent = new Intent(this, SettingAddGoodsPackageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "备注名称");
            intent.putExtra("default_bundle_key", bundle);
            startActivityForResult(intent, 3405);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 3405 with RESULT_OK. The entered text is used as both key and
        // name of the new entry.
        if (requestCode == 3405 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("result");
            WaybillSettingBean.SelcValueBean selcValueBean = new WaybillSettingBean.SelcValueBean();
            selcValueBean.key = stringExtra;
            selcValueBean.name = stringExtra;
            // Appends to the current list in place, so right after a load the new entry also lands
            // in settingBean.transport_remark.value.
            this.remarkList.add(selcValueBean);
            this.adapter.notifyDataSetChanged();
            AnalyticsUtils.trackEvent(this, "settings_014");
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        WaybillSettingBean waybillSettingBean = this.settingBean;
        if (waybillSettingBean != null) {
            // Puts the edited list into the bean first, so the Gson serialization below reflects
            // adds and deletes.
            waybillSettingBean.transport_remark.value = (ArrayList) this.remarkList;
            try {
                // The field is serialized to JSON, passed through addMeta and stored as a string.
                // On a JSONException the bundle lacks the key, but the result is still set.
                bundle.putString("transport_remark", waybillSettingBean.addMeta(new JSONObject(GsonHolder.getGson().toJson(this.settingBean.transport_remark))).toString());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        setResult(RESULT_OK, intent.putExtra("data", bundle));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHeaderResource(R.layout.activity_setting_remark_list);
        ButterKnife.bind(this);
        initAppBar("开单页备注名称", true);
        this.addNew.setText("添加备注名称");
        this.adapter = new RemarkAdapter(this);
        this.goodsList.setAdapter(this.adapter);
        this.permissionChecker = new FieldPermissionHelper();
        this.settingPresenter = new SettingPresenter(this);
        this.waybillSettingPresenter = new WaybillLoadPresenter(this);
        resetState();
    }
}
