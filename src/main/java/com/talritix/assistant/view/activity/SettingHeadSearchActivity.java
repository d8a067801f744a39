/*
 * Edits the home page exact-search setting, which has an enable checkbox and a permission scope
 * chosen from permissionItems. An organization scope from organizationItems is offered only for
 * the second permission item. A refresh loads "app_exact_search" into the controls, and every
 * control change keeps checked, switchSet and isOrganization in step through showOrganization. The
 * save menu item sends those three values as JSON through the scan config presenter and closes the
 * screen once the save succeeds.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.assistant.components.settings.presenter.ScanConfigPresenter;
import com.talritix.assistant.model.entity.settings.AppSearchSetting;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import contract.PriceApiContract;
import contract.ShipperApiContract;

import com.talritix.assistant.R;

/**
 * 首页精确搜索
 */
public class SettingHeadSearchActivity extends RefreshActivity implements ShipperApiContract.View, PriceApiContract.View {

    @BindView(R2.id.tv_permission)
    TextView mTvPermission;
    @BindView(R2.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R2.id.ll_permission)
    LinearLayout mLlPermission;
    @BindView(R2.id.tv_organization)
    TextView mTvOrganization;
    @BindView(R2.id.ll_organization)
    LinearLayout mLlOrganization;

    private ShipperApiContract.Presenter exactSearchPresenter;
    private com.talritix.assistant.components.settings.presenter.ScanConfigPresenter saveSettingPresenter;
    /**
     * Choices are matched by position: permissionItems[0] means switchSet is true, and
     * organizationItems[1] means isOrganization is true.
     */
    String[] permissionItems = new String[]{"集团权限", "网点权限"};
    String[] organizationItems = new String[]{"本组织", "本组织及下级"};
    private AppSearchSetting setting;
    /**
     * These three fields mirror the controls, and they are the only state the save request reads.
     */
    private boolean checked = false;
    private boolean isOrganization = false;
    private boolean switchSet = false;

    /**
     * 启动当前Activity的方法
     *
     * @param activity 调用跳转的Activity
     */

    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, SettingHeadSearchActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * 组织选择显示
     */
    private void showOrganization() {
        // The literal compared here equals permissionItems[1]. When checked with that item, the
        // organization row appears, switchSet is forced false, and isOrganization is true only if
        // the row shows organizationItems[1]. In any other case the row is hidden, isOrganization
        // is cleared, and switchSet is true only while permissionItems[0] is shown.
        if (checked && TextUtils.equals("网点权限", mTvPermission.getText().toString())) {
            mLlOrganization.setVisibility(View.VISIBLE);
            switchSet = false;
            if (TextUtils.equals(organizationItems[0], mTvOrganization.getText().toString())) {
                isOrganization = false;
            } else {
                isOrganization = TextUtils.equals(organizationItems[1], mTvOrganization.getText().toString());
            }
        } else {
            mLlOrganization.setVisibility(View.GONE);
            switchSet = TextUtils.equals(permissionItems[0], mTvPermission.getText().toString());
            isOrganization = false;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        initAppBar("首页精确搜索", true);
        // One presenter loads the setting for onRefreshRequested and the other saves it for the
        // save item. Both report back through this activity's callbacks.
        saveSettingPresenter = new ScanConfigPresenter(this, this);
        exactSearchPresenter = new com.talritix.assistant.components.settings.presenter.SettingPresenter(this, this);


        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                // Unchecking hides the permission row, and showOrganization then hides the
                // organization row as well.
                mLlPermission.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                //网点局选择显示
                showOrganization();
            }
        });

        mLlPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog.Builder(SettingHeadSearchActivity.this, getFragmentManager())
                        .setTitle("取消")
                        .setItems(permissionItems)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemSelected(ActionSheetDialog dialog, int which) {
                                // which indexes permissionItems. Rerunning showOrganization keeps
                                // the organization row and switchSet consistent with the new text.
                                mTvPermission.setText(permissionItems[which]);
                                showOrganization();
                            }

                            @Override
                            public void onItemChecked(ActionSheetDialog dialog, boolean isChecked) {

                            }
                        })
                        .buildAndShow();
            }
        });

        mLlOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog.Builder(SettingHeadSearchActivity.this, getFragmentManager())
                        .setTitle("取消")
                        .setItems(organizationItems)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemSelected(ActionSheetDialog dialog, int which) {
                                mTvOrganization.setText(organizationItems[which]);
                                // Only isOrganization changes here, because switchSet does not
                                // depend on the organization choice.
                                isOrganization = which != 0;
                            }

                            @Override
                            public void onItemChecked(ActionSheetDialog dialog, boolean isChecked) {

                            }
                        })
                        .buildAndShow();
            }
        });
        showMenu(R.menu.waybill_setting_save);
    }


    @Override
    public void onScanConfigError(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void onGetSettingSuccess(ApiResponse apiResponse) {
        setting = AppSearchSetting.objectFromData(apiResponse.getData());
        if (setting != null) {
            // setChecked may fire the listener, which runs showOrganization with the old
            // permission text and sets switchSet from it. switchSet is read afterwards so the
            // loaded value wins.
            mCheckbox.setChecked(setting.appExactSearch.checked);
            checked = setting.appExactSearch.checked;
            mLlPermission.setVisibility(checked ? View.VISIBLE : View.GONE);
            switchSet = setting.appExactSearch.switchSet;
            // The permission text is derived from the loaded switchSet. showOrganization is not
            // rerun after setText, so the organization row and isOrganization stay as the checkbox
            // listener left them.
            mTvPermission.setText(switchSet ? permissionItems[0] : permissionItems[1]);
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
    }

    @Override
    public void onGetSettingError(ApiResponse apiResponse) {
        // A failed load shows the server message and calls setEmptyVisible(false), the same as a
        // load that parses to null.
        showTips(apiResponse.getErrMsg());
        setEmptyVisible(false);
    }

    @Override
    public void onRefreshRequested() {
        // This is the same setting key that the save request writes under.
        exactSearchPresenter.getSetting("app_exact_search");
    }

    @Override
    public void onScanConfigSuccess(ApiResponse apiResponse) {
        // The screen closes only on success. On error it stays open with the entered values.
        dismissProgressDialog();
        showTips("保存成功");
        finish();
    }

    /**
     * Called when the activity is first created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_setting_head_search);
        ButterKnife.bind(this);
        // init attaches listeners to the bound views, so it must run after ButterKnife.bind and
        // before resetState.
        init();
        resetState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Example: checked with permissionItems[0] sends
            // {"setting_items":{"app_exact_search":{"__meta":{"can_switch":true,"switch_set":true,"checked":true,"can_op":true}}},"type":"group","is_sync_sub":false,"tab":["app_set"]}.
            JsonObject metaJson = new JsonObject();
            metaJson.addProperty("can_switch", true);
            metaJson.addProperty("switch_set", switchSet);
            metaJson.addProperty("checked", checked);
            metaJson.addProperty("can_op", true);

            JsonObject settingItemsJson = new JsonObject();
            settingItemsJson.add("__meta", metaJson);

            JsonObject dataJson = new JsonObject();
            dataJson.add("app_exact_search", settingItemsJson);

            JsonObject additionJson = new JsonObject();
            additionJson.add("setting_items", dataJson);
            additionJson.addProperty("type", "group");
            additionJson.addProperty("is_sync_sub", isOrganization);

            JsonArray jsonArray = new JsonArray();
            jsonArray.add("app_set");

            additionJson.add("tab", jsonArray);

            saveSettingPresenter.requestScanConfig(additionJson.toString());
            // The dialog is dismissed in onScanConfigSuccess or onScanConfigError.
            showProgressDialog("保存中");
        }
        // super is called for every item, including after a save request.
        return super.onOptionsItemSelected(item);
    }

}
