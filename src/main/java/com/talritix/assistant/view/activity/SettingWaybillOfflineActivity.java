/*
 * Lets the user switch offline waybill creation on or off and refresh the data the offline form
 * needs. The switch state is kept in shared preferences as "1" for on and "2" for off. Checking
 * the box asks offlinePresenter for a server check whose reply reaches onComplete, which either
 * stores "1" and shows the offline panel or routes to onFailure, which lists the requirements and
 * unchecks the box. Unchecking stores "2" only when no offline orders are still waiting to upload.
 * The download button refreshes several data sets and caches each reply under its own preference
 * key.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.print.presenter.LodopTemplatePresenter;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.presenter.car.VehicleDetailPresenter;
import com.talritix.assistant.presenter.waybill.LoginPresenter;
import com.talritix.assistant.presenter.waybill.OfflineCoPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.OfflineOrderManager;
import com.talritix.library.app.BaseActivity;

import app.print2.PrintTemplateApi;

import app.print.PrintSettings;

import app.waybill.api.CoOrderApi;
import app.waybill.api.OfflineCoCheckApi;

import org.json.JSONException;
import org.json.JSONObject;

import carcontract.VehicleDetailContract;
import netpoint.NetPointCallbackHolder;

import com.talritix.assistant.R;

public class SettingWaybillOfflineActivity extends BaseActivity implements OfflineCoCheckApi.ResultListener, CoOrderApi.ResultListener {

    private OfflineCoCheckApi.SuccessCallback offlinePresenter;
    private CoOrderApi.SuccessCallback settingPresenter;
    private PrintTemplateApi.PrintTemplateCallbacks printPresenter;

    @BindView(R.id.cb_offline_co)
    CheckBox cbOfflineCo;
    @BindView(R.id.offline_co)
    LinearLayout offlineCo;
    @BindView(R.id.download)
    TextView download;

    @Override
    public void onComplete(ApiResponse responseDO) {
        // optString yields "" when the key is absent, and a parse error keeps "2". Only an exact
        // "1" enables the feature; otherwise the failure path shows the requirements and unchecks.
        String isAllow = "2";
        try {
            JSONObject jo = new JSONObject(responseDO.getData());
            isAllow = jo.optString("enable_offline_co");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Besides storing "1", enabling issues the same settingPresenter request as the download
        // button.
        if (TextUtils.equals(isAllow, "1")) {
            cbOfflineCo.setChecked(true);
            SharedPrefsHelper.putString("152e071200d0435c", "d8ac61e2dbe79c2a", "1");
            settingPresenter.onError("def_ot");
            offlineCo.setVisibility(View.VISIBLE);
        } else {
            onFailure("");
        }
    }

    @Override
    public void onWarning(String msg) {
        showTips(msg);
    }

    @Override
    public void onFailure(String msg) {
        // Only this exact network-failure text is shown as it is. Any other message, including the
        // "" passed from onComplete, is replaced by the fixed list of conditions.
        if(msg.equals("网络请求失败，请稍后重试")){
            showTips(msg);
        }else {
            showTips("1.开启离线开单需要在PC端运单设置选择运单号生成规则为方式2或方式3；\n" +
                    "2.关闭开单不允许修改系统生成单号按钮；\n" +
                    "3.运单号允许录入选择全部。");
        }
        // Unchecking fires the change listener with false. With no unuploaded orders, that hides
        // the panel and stores "2" as well.
        cbOfflineCo.setChecked(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_waybill_offline);
        ButterKnife.bind(this);
        initAppBar("离线开单设置", true);
        setupViews();
    }

    private void setupViews() {
        offlinePresenter = new OfflineCoPresenter(this);
        settingPresenter = new LoginPresenter(this);
        printPresenter = new LodopTemplatePresenter();
        // Restores the saved state, defaulting to "2" (off) when nothing was stored. The listener
        // is attached only after this, so the restore does not send a new check.
        if (SharedPrefsHelper.getScopedString("152e071200d0435c", "d8ac61e2dbe79c2a", "2").equals("1")) {
            cbOfflineCo.setChecked(true);
            offlineCo.setVisibility(View.VISIBLE);
        } else {
            cbOfflineCo.setChecked(false);
            offlineCo.setVisibility(View.GONE);
        }
        cbOfflineCo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The final state is decided by the reply: onComplete keeps the box checked or
                    // falls through to onFailure, which unchecks it.
                    offlinePresenter.onStart();
                }else {
                    // While orders still wait to upload, only a tip is shown: the preference keeps
                    // "1" and the panel stays visible.
                    if(OfflineOrderManager.getInstance().hasUnuploadedOrders()){
                        showTips("有未上传运单，请上传完运单关闭离线开单!");
                    }else {
                        offlineCo.setVisibility(View.GONE);
                        SharedPrefsHelper.putString("152e071200d0435c", "d8ac61e2dbe79c2a", "2");
                    }
                }
            }
        });

    }
    @OnClick(R.id.download)
    public void update() {
        // Starts several independent requests whose results are cached under different keys;
        // failures of the vehicle and order queries are ignored.
        settingPresenter.onError("def_ot");
        GlobalInfoManager.getInstance().refreshGlobalInfo(true);
        final VehicleDetailPresenter cPresenter = new VehicleDetailPresenter(new VehicleDetailContract.View() {
            @Override
            public void showDetail(ApiResponse response) {
                SharedPrefsHelper.putString("152e071200d0435c", "b7a40b3530d5418f", response.getData());
            }

            @Override
            public void showError(ApiResponse response) {

            }
        });
        cPresenter.loadDefaultQuery();
        OrderSearchPresenter oPresenter = new OrderSearchPresenter(new NetPointCallbackHolder.NetPointView() {
            @Override
            public void onSuccess(ApiResponse responseDO) {
                SharedPrefsHelper.putString("152e071200d0435c", "5d5473e4533970e7", responseDO.getData());
            }

            @Override
            public void onFailure(ApiResponse responseDO) {

            }
        });
        oPresenter.load();
    }

    @Override
    public void onSettingLoaded(ApiResponse responseDO) {
        // The offline form (CreateWaybillForPadOfflineActivity) reads the settings from this cache.
        SharedPrefsHelper.putString("152e071200d0435c", "b482a0c0e7816105", responseDO.getData());
        showTips("更新离线开单数据成功");
        // The print template presenter receives whatever settings GlobalInfoManager currently
        // holds in its cache.
        PrintSettings cachedSettings = GlobalInfoManager.getInstance().getCachedSettings();
        printPresenter.onTemplateData(cachedSettings);
    }
}
