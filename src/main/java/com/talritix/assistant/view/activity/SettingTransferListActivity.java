/*
 * Shows the transport-mode list from a loaded waybill setting, lets the user add and delete
 * entries, and hands the edited list back to the caller. A refresh sends a settings query to
 * transferPresenter, and onSuccess parses the reply into waybillSetting and its list into
 * transportModes. TransferAdapter reads transportModes on every call. Adding goes through
 * SettingAddGoodsPackageActivity under request code 3404 and appends the returned name, while
 * deleting swaps in a copy without that row. onBackPressed writes transportModes back into
 * waybillSetting and returns it serialized, but only once a load has succeeded.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.SettingContract;
import app.waybill.api.SettingQueryApi;

import com.talritix.assistant.R;

public class SettingTransferListActivity extends RefreshActivity implements SettingQueryApi.ResultListener, SettingContract.SettingView {

    @BindView(R.id.add_new)
    Button addNew;
    @BindView(R.id.goods_list)
    ListView goodsList;
    private SettingQueryApi.SuccessCallback transferPresenter;
    private SettingContract.SettingCallback packagePresenter;

    private TransferAdapter transferAdapter;
    /**
     * Backing list for TransferAdapter. It starts empty, so no rows show before the first load. A
     * load or a delete replaces it, and an add appends to it in place.
     */
    private ArrayList<WaybillSettingBean.SelcValueBean> transportModes = new ArrayList<>();
    private boolean refreshing = false;
    private String searchKey = "";
    private FieldPermissionHelper transportModeChecker = null;

    private int requestLimit = 100;
    /**
     * Stays null until onSuccess runs; addNew and onBackPressed both test it before use.
     */
    private WaybillSettingBean waybillSetting;

    @Override
    public void onSuccess(ApiResponse response) {
        waybillSetting = WaybillSettingBean.objectFromData(response.getData());
        List<WaybillSettingBean.SelcValueBean> data = waybillSetting.transport_mode_list.value;
        if (data != null) {
            // The list object is adopted as it is, so rows appended later by onActivityResult also
            // land in waybillSetting's own list until a delete swaps in a copy.
            transportModes = (ArrayList<WaybillSettingBean.SelcValueBean>) data;
            transferAdapter.notifyDataSetChanged();
        }
        // These run even when the reply carried no list, in which case transportModes keeps its
        // earlier contents.
        setStatus(true, false);
        setRefreshEnable(false);
    }

    @Override
    public void onComplete(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void showSettings(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void showSettingsError(ApiResponse response) {
    }

    @Override
    public void onRefreshRequested() {
        // The query body names the setting block to fetch: {"setting_key":"order_setting"}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("setting_key", "order_setting");
            transferPresenter.onSettingLoaded(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_setting_list);
        // Binding must follow setHeaderResource so that add_new and goods_list already exist; a
        // missing required view makes the binding throw.
        ButterKnife.bind(this);
        initAppBar("开单页运输方式名称", true);
        addNew.setText("添加运输方式名称");

        // The adapter, the permission checker and the presenters are created here, before any
        // click or load callback can use them.
        transferAdapter = new TransferAdapter(this);
        goodsList.setAdapter(transferAdapter);
        transportModeChecker = new FieldPermissionHelper();
        transferPresenter = new SettingPresenter(this);
        packagePresenter = new WaybillLoadPresenter(this);
        resetState();
    }

    @OnClick(R.id.add_new)
    public void addNew() {
        // the settings may not have been loaded yet
        if (waybillSetting != null && transportModeChecker.checkOperatePermission(SettingTransferListActivity.this, waybillSetting.transport_mode_list)) {
            AnalyticsUtils.trackEvent(this, "settings_011");
            Intent intent = new Intent(SettingTransferListActivity.this, SettingAddGoodsPackageActivity.class);
            Bundle args = new Bundle();
            args.putString("title", "运输方式");
            intent.putExtra("default_bundle_key", args);
            // The request code 3404 must match the check in onActivityResult, or the returned name
            // is ignored.
            startActivityForResult(intent, 3404);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child, with a result code other than RESULT_OK, adds nothing.
        if (requestCode == 3404 && resultCode == RESULT_OK) {
            String resultStr = data.getStringExtra("result");

            // The returned string becomes both key and name. There is no duplicate check, so
            // adding an existing name yields a second row.
            WaybillSettingBean.SelcValueBean bean = new WaybillSettingBean.SelcValueBean();
            bean.key = resultStr;
            bean.name = resultStr;
            transportModes.add(bean);
            transferAdapter.notifyDataSetChanged();
            AnalyticsUtils.trackEvent(this, "settings_012");
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle resultData = new Bundle();
        // Without a loaded setting no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (waybillSetting != null) {
            // Copies the local edits back into the setting before serializing, including deletes
            // that replaced the list.
            waybillSetting.transport_mode_list.value = transportModes;
            try {
                // Gson turns the list block into JSON text, which is parsed again into a
                // JSONObject so addMeta can take it. On a JSONException the result is still
                // returned, but without the "transport_mode_list" string.
                JSONObject json = new JSONObject(GsonHolder.getGson().toJson(waybillSetting.transport_mode_list));
                resultData.putString("transport_mode_list", waybillSetting.addMeta(json).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(RESULT_OK, intent.putExtra("data", resultData));
        }
        finish();
    }

    /**
     * Reads the activity's transportModes field on every call, so reassigning that field and then
     * calling notifyDataSetChanged is enough to refresh the rows.
     */
    private class TransferAdapter extends BaseAdapter {
        private Context context;

        TransferAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return transportModes.size();
        }

        @Override
        public Object getItem(int i) {
            return transportModes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift after a delete.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            View view;
            // A new row inflates its layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();

                view = LayoutInflater.from(context).inflate(R.layout.item_setting_list, null);
                holder.dividerTop = view.findViewById(R.id.divider_top);
                holder.dividerFirst = view.findViewById(R.id.divider_first);
                holder.dividerLast = view.findViewById(R.id.divider_last);
                holder.keyText = view.findViewById(R.id.key);
                holder.deleteButton = view.findViewById(R.id.delete_button);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // With three rows, row 0 hides the top divider and shows the first-row divider, and
            // rows 1 and 2 do the reverse; only row 2 shows the last divider.
            holder.dividerTop.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            holder.dividerFirst.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            holder.keyText.setText(transportModes.get(i).key);
            // The listener is attached again on every bind, so a recycled row deletes its current
            // position i and not the one it first showed.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (transportModeChecker.checkOperatePermission(SettingTransferListActivity.this, waybillSetting.transport_mode_list)) {
                        // Removes by position from a copy and swaps the copy in, so the list held
                        // by waybillSetting stays unchanged until onBackPressed writes the edits
                        // back.
                        ArrayList<WaybillSettingBean.SelcValueBean> list = new ArrayList<>();
                        list.addAll(transportModes);
                        list.remove(i);
                        transportModes = list;
                        transferAdapter.notifyDataSetChanged();
                    }
                }
            });

            holder.dividerLast.setVisibility(i == getCount() - 1 ? View.VISIBLE : View.GONE);
            return view;
        }

        class ViewHolder {
            View dividerTop, dividerFirst, dividerLast;
            TextView keyText;
            Button deleteButton;
        }
    }
}
