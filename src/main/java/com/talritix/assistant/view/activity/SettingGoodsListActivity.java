/*
 * Shows and edits the goods names offered on the waybill form. A refresh asks the settings
 * presenter for "order_setting", and onSuccess takes the goods_name choices into selcValues. The
 * inner adapter reads that field directly, so each list change is a mutation or reassignment of it
 * followed by notifyDataSetChanged. Adding goes through SettingAddGoodsPackageActivity under
 * request code 401, and deleting rebuilds the list without the tapped row. Pressing back returns
 * the edited list to the caller as JSON under "data" / "goods_name".
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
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
 * 开单页货物名称设置页面
 *
 */
public class SettingGoodsListActivity extends RefreshActivity implements SettingQueryApi.ResultListener, SettingContract.SettingView {
    @BindView(R2.id.goods_list)
    ListView goodsList;
    @BindView(R2.id.add_new)
    Button addNew;
    //列表适配器
    private GoodsAdapter adapter;
    private SettingQueryApi.SuccessCallback goodsPresenter;
    private SettingContract.SettingCallback orderPresenter;
    /**
     * After onSuccess this is the same list object held in settingBean.goods_name, until a delete
     * swaps in a copy.
     */
    private ArrayList<WaybillSettingBean.SelcValueBean> selcValues = new ArrayList<>();
    private boolean loaded = false;
    private String keyword = "";
    /**
     * onSuccess replaces this with the parsed result. The null checks there and in onBackPressed
     * allow that result to be null.
     */
    private WaybillSettingBean settingBean = new WaybillSettingBean();
    private int startKey = 100;

    @Override
    public void onRefreshRequested() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is the JSON text {"setting_key":"order_setting"}.
            jsonObject.put("setting_key", "order_setting");
            goodsPresenter.onSettingLoaded(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private FieldPermissionHelper checker = null;

    @Override
    public void onSuccess(ApiResponse apiResponseArray) {
        settingBean = WaybillSettingBean.objectFromData(apiResponseArray.getData());
        // 解析属性
        if (settingBean != null && settingBean.goods_name != null && settingBean.goods_name.selc_value != null) {
            selcValues = (ArrayList<WaybillSettingBean.SelcValueBean>) settingBean.goods_name.selc_value;
            adapter.notifyDataSetChanged();
        }
        setStatus(true, false);
        setRefreshEnable(false);
    }

    /**
     * Returns max(100, largest numeric key + 1). For example, keys "100", "105", "abc", "7" give
     * 101 after "100" and 106 after "105". "abc" fails to parse and is skipped, and "7" is below
     * the running value, so the result is 106.
     */
    public int nextKey(ArrayList<WaybillSettingBean.SelcValueBean> list) {
        int startKet = 100;
        for (int i = 0; i < list.size(); i++) {
            try {
                if ((Integer.parseInt(list.get(i).key)) >= startKet) {
                    startKet = Integer.parseInt(list.get(i).key) + 1;
                    Log.d("ZHANGSAN", "startKet" + startKet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return startKet;
    }

    @Override
    public void onComplete(ApiResponse apiResponseArray) {
        showTips(apiResponseArray.getErrMsg());
    }

    @Override
    public void showSettings(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void showSettingsError(ApiResponse apiResponse) {

    }

    /**
     * 跳转编辑
     */
    @OnClick(R2.id.add_new)
    public void addNew() {
        // Continues only when the permission helper allows operating on goods_name, and it checks
        // against the bean from the last load.
        if (checker.checkOperatePermission(this, settingBean.goods_name)) {
            AnalyticsUtils.trackEvent(this, "settings_006");
            Intent intent = new Intent();
            intent.setClass(this, SettingAddGoodsPackageActivity.class);
            Bundle bundle = new Bundle();
            // SettingAddGoodsPackageActivity uses this title for its app bar, its input hint and
            // its empty-input tip.
            bundle.putString("title", "货物名称");
            intent.putExtra("default_bundle_key", bundle);
            startActivityForResult(intent, 401);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果请求码相同，返回结果码
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if (result != null) {
                WaybillSettingBean.SelcValueBean selcValueBean = new WaybillSettingBean.SelcValueBean();
                // The typed text becomes both key and name, so entering an existing name adds a
                // second entry with the same key.
                selcValueBean.key = result;
                selcValueBean.name = result;
                selcValues.add(selcValueBean);
                adapter.notifyDataSetChanged();
            }
            AnalyticsUtils.trackEvent(this, "settings_007");
        }
    }

    @Override
    public void onBackPressed() {
        final Intent intent = new Intent();
        Bundle bundleData = new Bundle();
        if (settingBean == null) {
            settingBean = new WaybillSettingBean();
        }
        if (settingBean != null) {
            //重新制定指针并赋值
            settingBean.goods_name = new WaybillSettingBean.GoodsNameBean();
            settingBean.goods_name.selc_value = selcValues;
        }
        try {
            // The bean is turned into Gson JSON, parsed into a JSONObject and passed through
            // addMeta. If parsing throws, the bundle is returned without the "goods_name" key.
            bundleData.putString("goods_name", settingBean.addMeta(new JSONObject(GsonHolder.getGson().toJson(settingBean.goods_name))).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("data", bundleData);
        // Back always ends with RESULT_OK, so the caller receives the list even when nothing was
        // edited.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called when the activity is first created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_setting_goods_list);
        ButterKnife.bind(this);
        initAppBar("开单页货物名称", true);
        adapter = new GoodsAdapter(this);
        goodsList.setAdapter(adapter);
        checker = new FieldPermissionHelper();
        // onRefreshRequested uses goodsPresenter, so it is created before resetState.
        goodsPresenter = new SettingPresenter(this);
        orderPresenter = new WaybillLoadPresenter(this);
        resetState();
    }

    private class GoodsAdapter extends BaseAdapter {

        private Context context;

        GoodsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The outer selcValues field is read on every call, so a reassignment (by onSuccess or
            // delete) takes effect at the next notifyDataSetChanged.
            return selcValues.size();
        }

        @Override
        public Object getItem(int i) {
            return selcValues.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated, and its views cached in a ViewHolder tag, only when the list
            // offers no recycled view.
            if (view == null) {

                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_setting_goods, null);

                viewHolder.topDivider = view.findViewById(R.id.divider_top);
                viewHolder.headerDivider = view.findViewById(R.id.divider_header);
                viewHolder.footerDivider = view.findViewById(R.id.divider_footer);

                viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.deleteButton = (Button) view.findViewById(R.id.btn_delete);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // With three rows, row 0 shows only the header divider and rows 1 and 2 show the top
            // divider. Row 2 also shows the footer. A single row shows both header and footer.
            viewHolder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            viewHolder.headerDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            viewHolder.nameText.setText(selcValues.get(position).name);
            // A fresh listener is set on every bind, so a recycled button deletes the row it
            // currently shows. Copying before the remove leaves the previous list object
            // untouched.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<WaybillSettingBean.SelcValueBean> tempList = new ArrayList<>();
                    tempList.addAll(selcValues);
                    tempList.remove(position);
                    selcValues = tempList;
                    adapter.notifyDataSetChanged();
                }
            });
            viewHolder.footerDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return view;
        }

        class ViewHolder {
            View topDivider;
            View headerDivider;
            View footerDivider;
            TextView nameText;
            Button deleteButton;
        }
    }

}
