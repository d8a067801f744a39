/*
 * Screen for choosing which columns a scan list shows. It loads the settings for the page type
 * given at start, keeps only the six locally known fields in a fixed order, and lets the adapter
 * edit a map it shares with the activity. Saving sends that map back as JSON; on success the
 * returned field_settings are stored in GlobalInfoManager under the matching page type, and the
 * screen closes.
 */
package com.talritix.assistant.components.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;

import app.route.RoutePath;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.assistant.components.settings.adapter.FieldSettingAdapter;
import com.talritix.assistant.components.settings.presenter.ScanFieldListPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.IconTextToast;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import contract.ShipperEditContract;

/**
 * 作业列表字段配置页面
 */
@RoutePath(path = "setting/scan_fields_settings")
public class ScanFieldListSettingActivity extends BaseActivity implements ShipperEditContract.View {

    @BindView(R2.id.lv_msg_set)
    ListView lvMsgSet;
    @BindView(R2.id.tv_save)
    TextView tvSave;

    /**
     * Shared by reference with the adapter, whose checkbox handler writes into it and which
     * saveSettings reads; it is refilled in place rather than reassigned so the adapter's
     * reference stays valid.
     */
    private LinkedHashMap<String, Boolean> fieldSettings = new LinkedHashMap<>();
    /**
     * Taken from the "type" extra in initView; sent with both requests and used by applyToPage to
     * pick where settings are stored.
     */
    private String pageType = "";
    private FieldSettingAdapter adapter;
    private ShipperEditContract.Presenter presenter;

    /**
     * The value given here is read back under the "type" key in initView.
     */
    public static void start(Activity activity, String sType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", sType);
        intent.putExtras(bundle);
        intent.setClass(activity, ScanFieldListSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_field_list_setting);

        ButterKnife.bind(this);

        initAppBar("列表字段设置", true);

        // Must run before requestFieldSettings, since it sets pageType and creates the presenter
        // that the request uses.
        initView();
        requestFieldSettings();
    }

    /**
     * 本地过滤字段，只有配置的字段会显示，不在配置的字段会直接被过滤掉
     * @param jsonFields 后台返回要显示的字段，不在列表中的字段会被过滤
     * @return LinkedHashMap，有序的Map，方便列表生成列表
     */
    private LinkedHashMap<String, Boolean> filterFields(LinkedHashMap<String, Boolean> jsonFields) {
        if (jsonFields != null) {
            // 可单独配置是否可见的字段
            String[] localFields = new String[]{"xx_num", "entrust_num", "num", "g_name", "wh", "scan"};
            LinkedHashMap<String, Boolean> finalFields = new LinkedHashMap<>(localFields.length);
            String fieldName;
            // Example: server fields {scan, num, extra} give {num, scan}: extra is dropped, and
            // missing local fields are logged and skipped.
            for (int i = 0; i < localFields.length; i++) {
                fieldName = localFields[i];
                if (!jsonFields.containsKey(fieldName)) {
                    Log.e("TAG", "fieldsetting hasn't fieldname:" + fieldName);
                    continue;
                }
                finalFields.put(fieldName, jsonFields.get(fieldName));
            }

            return finalFields;
        }

        return null;
    }

    /**
     * 请求列表字段设置
     */
    private void requestFieldSettings() {
        JsonObject json = new JsonObject();
        // Request body looks like {"type":"sign_scan"}.
        json.addProperty("type", pageType);

        presenter.getFieldSettings(json.toString());
    }

    /**
     * 初始化控件和点击事件
     */
    private void initView() {
        pageType = getBundle().getString("type");
        presenter = new ScanFieldListPresenter(this);

        adapter = new FieldSettingAdapter(this, fieldSettings);
        lvMsgSet.setAdapter(adapter);

        tvSave.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View v) {
        saveSettings();
    }

    /**
     * 保存字段设置
     */
    private void saveSettings() {
        JsonObject root = new JsonObject();

        root.addProperty("type", pageType);

        JsonObject settings = new JsonObject();
        // 填充字段
        for (String fieldKey : fieldSettings.keySet()) {
            JsonObject field = new JsonObject();
            field.addProperty("show", fieldSettings.get(fieldKey));

            settings.add(fieldKey, field);
        }
        root.add("field_settings", settings);

        presenter.saveFieldSettings(root.toString());
    }

    /**
     * 应用设置到本地
     * @param fieldSettingJson 字段设置
     */
    private void applyToPage(String fieldSettingJson) {
        // An unknown page type is only logged; nothing is stored.
        if ("unload_scan".equals(pageType)) {
            GlobalInfoManager.getInstance().setUnloadScanFieldSettings(fieldSettingJson);
        } else if ("sign_scan".equals(pageType)) {
            GlobalInfoManager.getInstance().setSignScanFieldSettings(fieldSettingJson);
        } else if ("delivery_scan".equals(pageType)) {
            GlobalInfoManager.getInstance().setDeliveryScanFieldSettings(fieldSettingJson);
        } else {
            Log.e("TAG", "error page type: " + pageType);
        }
    }

    /**
     * 保存设置成功
     * @param value ApiResponse
     */
    @Override
    public void onSaveFieldSettingsSuccess(ApiResponse value) {
        try {
            // If parsing fails nothing is stored locally, but the toast still shows and the screen
            // still finishes.
            JSONObject settingJson = new JSONObject(value.getData());
            String fieldSettingJson = settingJson.getJSONObject("field_settings").toString();
            applyToPage(fieldSettingJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IconTextToast.create(getApplicationContext(), "扫描设置成功", Toast.LENGTH_SHORT, 1).show();
        finish();
    }

    /**
     * 请求字段设置成功
     * @param value ApiResponse
     */
    @Override
    public void onGetFieldSettingsSuccess(ApiResponse value) {
        try {
            // 填充要显示的字段
            LinkedHashMap<String, Boolean> tmpFields = new LinkedHashMap<>();
            JSONObject dataJson = new JSONObject(value.getData());
            JSONObject jsonFields = dataJson.getJSONObject("field_settings");

            Iterator<String> keys = jsonFields.keys();
            while (keys.hasNext()) {
                String fieldName = keys.next();
                JSONObject field = jsonFields.getJSONObject(fieldName);
                // show is read as a string and parsed, so only "true" in any letter case counts as
                // shown; a missing show key throws and lands in the catch below.
                boolean show = Boolean.parseBoolean(field.getString("show"));

                tmpFields.put(fieldName, show);
            }

            // 过滤配置要显示的字段
            LinkedHashMap<String, Boolean> shownFields = filterFields(tmpFields);

            // Clearing first discards any earlier unsaved checkbox edits before the server values
            // are applied.
            fieldSettings.clear();
            fieldSettings.putAll(shownFields);
            adapter.updateFields(shownFields);

            // 应用配置到本地
            applyToPage(jsonFields.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure the save button is disabled and an error toast shown.
            tvSave.setEnabled(false);
            IconTextToast.create(getApplicationContext(), "获取字段设置失败", Toast.LENGTH_SHORT, 1).show();
        }
    }

    /**
     * 保存设置失败，返回失败信息
     * @param value ApiResponse
     */
    @Override
    public void onSaveFieldSettingsError(ApiResponse value) {
        IconTextToast.create(getApplicationContext(), value.getErrMsg(), Toast.LENGTH_SHORT, 1).show();
        Log.e("TAG", value.getErrMsg());
    }

    /**
     * 请求字段设置失败
     * @param value ApiResponse
     */

    @Override
    public void onGetFieldSettingsError(ApiResponse value) {
        // A fetch error is only logged; the list stays as it was.
        Log.e("TAG", value.getErrMsg());
    }
}
