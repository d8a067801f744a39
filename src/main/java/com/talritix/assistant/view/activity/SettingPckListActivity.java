package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * Edits the package names offered on the waybill screen. Changes go back to the caller only on
 * back press; no save request is sent from here.
 */
public class SettingPckListActivity extends RefreshActivity implements SettingQueryApi.ResultListener, SettingContract.SettingView {
    @BindView(3501)
    ListView goodsList;
    @BindView(2675)
    Button addNew;

    private SettingQueryApi.SuccessCallback settingPresenter;
    private SettingContract.SettingCallback paymentPresenter;
    /**
     * Starts empty so the list can render before the load. After a load it is the bean's own
     * selc_value list.
     */
    private ArrayList<WaybillSettingBean.SelcValueBean> selectedItems = new ArrayList<>();
    private boolean isChanged = false;
    private String pkgName = "";
    private GoodsPackageAdapter adapter;
    /**
     * Starts as an empty bean so settingBean is not null before the first load.
     */
    private WaybillSettingBean settingBean = new WaybillSettingBean();

    private FieldPermissionHelper settingHelper = null;

    private int nextKeyStart = 100;

    @Override
    public void onRefreshRequested() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("setting_key", "order_setting");
            settingPresenter.onSettingLoaded(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ApiResponse model) {
        settingBean = WaybillSettingBean.objectFromData(model.getData());
        // If the response has no pkg_name values, the previous and possibly empty list is kept.
        if (settingBean != null && settingBean.pkg_name != null && settingBean.pkg_name.selc_value != null) {
            // This is a cast, not a copy. Items added in onActivityResult also land in the bean's
            // selc_value until a delete replaces selectedItems.
            selectedItems = (ArrayList<WaybillSettingBean.SelcValueBean>) settingBean.pkg_name.selc_value;
            adapter.notifyDataSetChanged();
        }

        setStatus(true, false);
        setRefreshEnable(false);
    }

    /**
     * Returns one past the largest all-digit key that is at least 100, or 100 if there is none.
     * For example, keys "100", "105" and "abc" give 106; non-digit keys are skipped.
     */
    public int nextAvailableKey(ArrayList<WaybillSettingBean.SelcValueBean> selectItems) {
        // key >= 100
        int nextKey = 100;
        for (int i = 0; i < selectItems.size(); i++) {
            if (TextUtils.isDigitsOnly(selectItems.get(i).key)) {
                if (Integer.parseInt(selectItems.get(i).key) >= nextKey) {
                    nextKey = Integer.parseInt(selectItems.get(i).key) + 1;
                }
            }
        }
        return nextKey;
    }
    @Override
    public void onComplete(ApiResponse model) {
            showTips(model.getErrMsg());
    }

    @Override
    public void showSettings(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void showSettingsError(ApiResponse response) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderResource(R.layout.activity_setting_pck_list);
        ButterKnife.bind(this);
        initAppBar("开单页包装名称", true);

        addNew.setText("添加包装名称");

        adapter = new GoodsPackageAdapter(this);
        goodsList.setAdapter(adapter);
        settingHelper = new FieldPermissionHelper();

        settingPresenter = new SettingPresenter(this);
        paymentPresenter = new WaybillLoadPresenter(this);
        resetState();
    }

    @OnClick(2675)
    public void addNew() {

        // Opens the add screen only if the user may edit pkg_name.
        if ( settingHelper.checkOperatePermission(this, settingBean.pkg_name)) {
            AnalyticsUtils.trackEvent(this, "settings_008");
            Intent intent = new Intent(SettingPckListActivity.this, SettingAddGoodsPackageActivity.class);
            Bundle data = new Bundle();
            data.putString("title", "包装名称");
            intent.putExtra("default_bundle_key", data);
            // 401 is the request code that onActivityResult matches.
            startActivityForResult(intent, 401);
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == 401 && result == RESULT_OK) {
            // The entered name is used as both key and name, so new entries get no numeric key.
            String package_name = data.getStringExtra("result");

            WaybillSettingBean.SelcValueBean model = new WaybillSettingBean.SelcValueBean();
            model.key = package_name;
            model.name = package_name;

            // No duplicate check is made, so adding a name that already exists appends a second
            // entry.
            selectedItems.add(model);
            adapter.notifyDataSetChanged();
            AnalyticsUtils.trackEvent(this, "settings_009");
        }
    }

    /**
     * This is the only path that returns data. The caller gets a "data" bundle whose "pkg_name"
     * string is the JSON of the rebuilt pkg_name plus meta. It always returns RESULT_OK, even when
     * nothing changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if (settingBean == null) {
            settingBean = new WaybillSettingBean();
        }
        if (settingBean != null) {
            // A fresh PkgNameBean replaces the loaded one, so only selc_value is carried over. Any
            // other fields of the loaded pkg_name are not kept.
            settingBean.pkg_name = new WaybillSettingBean.PkgNameBean();
            settingBean.pkg_name.selc_value = selectedItems;
        }

        try {
            bundle.putString("pkg_name", settingBean.addMeta(new JSONObject(GsonHolder.get().toJson(settingBean.pkg_name))).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("data", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    class GoodsPackageAdapter extends BaseAdapter {

        private Context context;

        public GoodsPackageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return selectedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.info_item_list_custom, null);
                holder.topLine = convertView.findViewById(R.id.top_line);
                holder.headerLine = convertView.findViewById(R.id.header_line2);
                holder.footerLine = convertView.findViewById(R.id.footer_line);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The top divider is hidden and the header line shown only on the first row. The
            // footer line appears only on the last row.
            holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.headerLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.nameText.setText(selectedItems.get(position).name);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete builds a new list instead of removing in place, so the list loaded
                    // into the bean is untouched until back press. position is captured at bind
                    // time, and notifyDataSetChanged rebinds every row, so positions stay in step.
                    ArrayList<WaybillSettingBean.SelcValueBean> curData = new ArrayList<>();

                    curData.addAll(selectedItems);
                    curData.remove(position);

                    selectedItems = curData;
                    adapter.notifyDataSetChanged();
                }
            });
            holder.footerLine.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

            return convertView;
        }

        class ViewHolder {
            View topLine;
            View headerLine;
            View footerLine;
            TextView nameText;
            Button deleteButton;
        }
    }

}
