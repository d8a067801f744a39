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

/**
 * Screen for choosing which payment methods are offered. It loads "order_setting", marks the
 * methods that match the saved keys, and saves the chosen keys back as optional_payment.
 */
public class SettingPaymentMethodActivity extends RefreshActivity implements SettingQueryApi.ResultListener, SettingContract.SettingView {

    @BindView(4850)
    TextView subTitle;
    @BindView(4459)
    ListView pamentList;

    /**
     * Every method comes from the config list. A method counts as chosen when isSelected is "1".
     */
    private ArrayList<PaymentMethod> paymentMethods = DeliveryPaymentConfig.payMethodList();
    private SettingQueryApi.SuccessCallback settingPresenter;
    private SettingContract.SettingCallback paymentPresenter;
    private WaybillSettingBean settingBean;
    private PaymentMethodAdapter adapter;
    private ArrayList<String> selectedKeys;
    private FieldPermissionHelper settingHelper = null;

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
        // This is a cast, not a copy, so selectedKeys is the bean's own options list and checkbox
        // edits change the bean directly.
        selectedKeys = (ArrayList<String>) settingBean.optional_payment.options;
        // Server keys with no matching config method are ignored. For each key, only the first
        // method with that key is marked.
        for (int i = 0; i < selectedKeys.size(); i++) {
            for (int j = 0; j < paymentMethods.size(); j++) {
                if(selectedKeys.get(i).equals(paymentMethods.get(j).key)) {
                    paymentMethods.get(j).isSelected = "1";
                    break;
                }
            }
        }
        // Checked state is mirrored into the ListView by position, so the list order must match
        // the paymentMethods order.
        for (int i = 0; i < paymentMethods.size(); i++) {
            pamentList.setItemChecked(i, paymentMethods.get(i).isSelected.equals("1"));
        }
        adapter.notifyDataSetChanged();
        setStatus(true, false);
        // After one successful load, pull-to-refresh is turned off.
        setRefreshEnable(false);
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
        showTips("设置保存成功！");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderResource(R.layout.activity_setting_payment_method);
        ButterKnife.bind(this);
        initAppBar("可用付款方式", true);

        settingPresenter = new SettingPresenter(this);
        paymentPresenter = new WaybillLoadPresenter(this);
        resetState();

        pamentList.setDividerHeight(1);
        pamentList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new PaymentMethodAdapter(paymentMethods);
        pamentList.setAdapter(adapter);
        // The initial checked state comes only from the config list. The server's choices arrive
        // later in onSuccess.
        for (int i = 0; i < paymentMethods.size(); i++) {
            pamentList.setItemChecked(i, paymentMethods.get(i).isSelected.equals("1"));
        }

        settingHelper = new FieldPermissionHelper();
    }

    /**
     * Each row is a new PaymentItemView, and convertView is never reused. Rows read and write
     * paymentMethods directly.
     */
    private class PaymentMethodAdapter extends BaseAdapter {
        List<PaymentMethod> datas = new ArrayList<>();
        List<Boolean> checkBoxStatus;
        HashMap<Integer, View> viewCache = new HashMap<>();

        PaymentMethodAdapter(List<PaymentMethod> data) {
            datas = data;
            checkBoxStatus = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                checkBoxStatus.add(false);
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PaymentItemView view = new PaymentItemView( SettingPaymentMethodActivity.this);
            view.setPaymentName(paymentMethods.get(position).name);
            view.setItemChecked(paymentMethods.get(position).isSelected.equals("1"));

            // With edit permission, toggling a row updates both isSelected and selectedKeys.
            // Without it, the row is disabled and a tap runs the permission check instead.
            if (settingBean == null) {
                view.setEnable(false);
            } else if (settingHelper.canOperate(settingBean.optional_payment)) {
                view.setEnable(true);
                view.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // add() appends, so a key already in selectedKeys would appear twice.
                        // remove() drops only its first occurrence.
                        if (isChecked) {
                            paymentMethods.get(position).isSelected = "1";
                            selectedKeys.add(paymentMethods.get(position).key);
                        } else {
                            paymentMethods.get(position).isSelected = "0";
                            selectedKeys.remove(paymentMethods.get(position).key);
                        }
                    }
                });
            } else {
                view.setEnable(false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingHelper.checkOperatePermission(SettingPaymentMethodActivity.this, settingBean.optional_payment);

                    }
                });
            }

            return view;
        }
    }

    @OnClick(4684)
    public void save() {
        JSONObject obj = new JSONObject();

        JSONObject setting_item = new JSONObject();
        if (settingBean == null) {
            return;
        }
        // Puts the edited key list into the bean before it is serialized.
        settingBean.optional_payment.options = selectedKeys;

        try {
            // The payload shape is {"setting_items":{"optional_payment": bean JSON passed through
            // addMeta}}. If building the JSON throws, the partly built object is still sent.
            setting_item.put("optional_payment", settingBean.addMeta(new JSONObject(GsonHolder.get().toJson(settingBean.optional_payment))));
            obj.put("setting_items", setting_item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        paymentPresenter.onSaved(obj.toString());
        AnalyticsUtils.trackEvent(this, "settings_019");
    }
}
