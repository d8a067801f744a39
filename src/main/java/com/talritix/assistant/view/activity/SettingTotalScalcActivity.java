/*
 * Edits the total_calc setting of the "order_setting" group, which lists the keys of the fee items
 * that are included. Fee items come from DeliveryPaymentConfig.feeItemList(). On load, each key in
 * total_calc.value marks the matching item with isSelected "1", and the list shows one checkbox
 * row per item. When the user may operate the field, checking or unchecking a row updates both the
 * item's flag and selectedKeys. save() puts selectedKeys back into total_calc, wraps it as
 * {"setting_items":{"total_calc":...}} and hands it to waybillSettingPresenter.onSaved;
 * showSettingsError then shows a tip and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.conf.DeliveryPaymentConfig;
import com.talritix.assistant.model.entity.waybill.PaymentMethod;
import com.talritix.assistant.model.entity.waybill.WaybillSettingBean;
import com.talritix.assistant.presenter.waybill.SettingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillLoadPresenter;
import com.talritix.assistant.utility.FieldPermissionHelper;
import com.talritix.assistant.view.view.PaymentItemView;
import com.talritix.library.app.refresh.RefreshActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.SettingContract;
import app.waybill.api.SettingQueryApi;
import com.talritix.assistant.R;

public class SettingTotalScalcActivity extends RefreshActivity implements SettingQueryApi.ResultListener, SettingContract.SettingView {
    private PaymentAdapter adapter;
    /**
     * Keys of the included fee items. It is null until onSuccess, where it becomes the same list
     * object as settingBean.total_calc.value.
     */
    private ArrayList<String> selectedKeys;
    private WaybillSettingBean settingBean;
    private SettingQueryApi.SuccessCallback settingPresenter;
    private SettingContract.SettingCallback waybillSettingPresenter;

    @BindView(4459)
    ListView pamentList = null;

    @BindView(4850)
    TextView subTitle = null;
    /**
     * Fee items whose isSelected holds "1" or "0"; onCreate builds the adapter on this same list.
     */
    private ArrayList<PaymentMethod> paymentMethods = DeliveryPaymentConfig.feeItemList();
    private FieldPermissionHelper permissionChecker = null;

    private class PaymentAdapter extends BaseAdapter {
        List<PaymentMethod> paymentList;
        List<Boolean> checkedStates = new ArrayList();
        HashMap<Integer, View> viewCache = new HashMap<>();

        PaymentAdapter(List<PaymentMethod> list) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                this.checkedStates.add(Boolean.FALSE);
            }
            this.paymentList = list;
        }

        @Override
        public int getCount() {
            // Returning 0 until a load keeps getView, which dereferences settingBean.total_calc,
            // from running before data arrives.
            if (SettingTotalScalcActivity.this.settingBean == null) {
                return 0;
            }
            return this.paymentList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.paymentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Creates a new row view on every call and ignores the recycled one, so no listener
            // carries over from another position.
            PaymentItemView paymentItemView = new PaymentItemView(SettingTotalScalcActivity.this);
            // Reads the outer paymentMethods, which is the same list passed into the constructor
            // as paymentList.
            paymentItemView.setPaymentName(SettingTotalScalcActivity.this.paymentMethods.get(position).name);
            paymentItemView.setItemChecked(SettingTotalScalcActivity.this.paymentMethods.get(position).isSelected.equals("1"));
            if (SettingTotalScalcActivity.this.permissionChecker.canOperate(SettingTotalScalcActivity.this.settingBean.total_calc)) {
                paymentItemView.setEnable(true);
                // Attached only after the initial checked state is set, so that setup does not go
                // through this listener.
                paymentItemView.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // List.remove(Object) below drops the first equal key. Example: with
                        // ["a"], checking "b" gives ["a", "b"], and unchecking "a" then gives
                        // ["b"].
                        if (isChecked) {
                            SettingTotalScalcActivity.this.paymentMethods.get(position).isSelected = "1";
                            SettingTotalScalcActivity.this.selectedKeys.add(SettingTotalScalcActivity.this.paymentMethods.get(position).key);
                        } else {
                            SettingTotalScalcActivity.this.paymentMethods.get(position).isSelected = "0";
                            SettingTotalScalcActivity.this.selectedKeys.remove(SettingTotalScalcActivity.this.paymentMethods.get(position).key);
                        }
                    }
                });
            } else {
                paymentItemView.setEnable(false);
                // Tapping a locked item only runs the permission check, which informs the user
                paymentItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingTotalScalcActivity.this.permissionChecker.checkOperatePermission(SettingTotalScalcActivity.this, SettingTotalScalcActivity.this.settingBean.total_calc);
                    }
                });
            }
            return paymentItemView;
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
        this.selectedKeys = (ArrayList) objectFromData.total_calc.value;
        // For each selected key, marks the first fee item with that key and stops searching; keys
        // with no matching item are ignored. Example: value ["x"] over items x and y sets only x
        // to "1".
        for (int i2 = 0; i2 < this.selectedKeys.size(); i2++) {
            for (int i3 = 0; i3 < this.paymentMethods.size(); i3++) {
                if (this.selectedKeys.get(i2).equals(this.paymentMethods.get(i3).key)) {
                    this.paymentMethods.get(i3).isSelected = "1";
                    break;
                }
            }
        }
        // Syncs the ListView's own checked state with the item flags.
        for (int i4 = 0; i4 < this.paymentMethods.size(); i4++) {
            this.pamentList.setItemChecked(i4, this.paymentMethods.get(i4).isSelected.equals("1"));
        }
        this.adapter.notifyDataSetChanged();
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
        // Reached through the SettingView callback after a save. It shows a fixed tip and closes
        // without setting a result.
        showTips("设置保存成功！");
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHeaderResource(R.layout.activity_setting_total_scalc);
        ButterKnife.bind(this);
        initAppBar("合计运费组成", true);
        this.subTitle.setText("勾选需要生效的合计运费");
        this.settingPresenter = new SettingPresenter(this);
        this.waybillSettingPresenter = new WaybillLoadPresenter(this);
        resetState();
        this.pamentList.setDividerHeight(1);
        // Mode 2 is ListView.CHOICE_MODE_MULTIPLE, so several rows can be checked at once.
        this.pamentList.setChoiceMode(2);
        this.adapter = new PaymentAdapter(this.paymentMethods);
        this.pamentList.setAdapter(this.adapter);
        // Before a load these flags come only from the config list.
        for (int i2 = 0; i2 < this.paymentMethods.size(); i2++) {
            this.pamentList.setItemChecked(i2, this.paymentMethods.get(i2).isSelected.equals("1"));
        }
        // Created after the adapter is attached. This works because getCount stays 0 and no row is
        // built until settingBean is set.
        this.permissionChecker = new FieldPermissionHelper();
    }

    @OnClick({4684})
    public void save() {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        if (this.settingBean == null) {
            return;
        }
        WaybillSettingBean waybillSettingBean = this.settingBean;
        // Writes the edited keys into the bean so the serialized total_calc carries them; after a
        // load this is already the same list object.
        waybillSettingBean.total_calc.value = this.selectedKeys;
        try {
            jSONObject.put("total_calc", waybillSettingBean.addMeta(new JSONObject(GsonHolder.getGson().toJson(this.settingBean.total_calc))));
            jSONObject2.put("setting_items", jSONObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        this.waybillSettingPresenter.onSaved(jSONObject2.toString());
        // Logged once the save request has been handed to the presenter, before its result is
        // known.
        AnalyticsUtils.trackEvent(this, "settings_017");
    }
}
