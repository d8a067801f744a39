/*
 * Edits a copy of the cached print settings. Save stays disabled and every handler returns early
 * until loadCachedSettings delivers them. A template row opens choose, which writes the pick
 * straight into the copy's PrintTemplate and redraws through show. save checks the copies count,
 * sends settings.toSettingsString(false) through requestScanConfig, and only on success puts the
 * copy back into GlobalInfoManager. Only then do other code paths reading the cache see the
 * change.
 */
package com.talritix.assistant.components.print;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;

import app.print.PrintConfig;
import app.print.PrintSettings;
import app.route.RoutePath;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import service.impl.ShipperApiServiceImpl;

/**
 * The company's print settings: the waybill, label, delivery-note and loading-list templates, the waybill
 * copies and the company name printed on the slips. They are read from the print settings GlobalInfoManager
 * holds (loaded from getPrintSetting) and saved as the company's ("group") setting items through setSetting;
 * after a save the new settings are the ones the print jobs use.
 */
@RoutePath(path = "setting/print")
public class SettingPrintActivity extends BaseActivity {

    /** Template codes and names, as PrintManager reads them (ORDER_CODE_*, TAG_CODE_*, …). */
    static final String[][] ORDER_TPLS = {{"1", "纵向打印模版（80mm）"}, {"3", "横向表格版"}, {"5", "纵向打印模版（58mm）"}, {"6", "针式运单模版"}};
    /**
     * Rows are {code, display name}, as in ORDER_TPLS. choose lists only these, so a company's own
     * template can be shown by name but not picked here.
     */
    static final String[][] LABEL_TPLS = {{"1", "标准标签模板"}, {"2", "标签运单一体化模板"}, {"3", "快递专用标签模板"}};
    static final String[][] DELIVERY_TPLS = {{"1", "纵向打印模版"}};
    static final String[][] LOAD_LIST_TPLS = {{"2", "A4尺寸清单模版"}};

    /**
     * Null until loadCachedSettings succeeds. The click lambdas read it at click time, not at
     * onCreate, so they see the loaded copy.
     */
    PrintSettings settings;
    TextView tvSettingWaybillTpl;
    TextView tvSettingLabelTpl;
    TextView tvSettingDeliveryTpl;
    TextView tvSettingLoadListTpl;
    EditText etPrintCopies;
    EditText etCompanyName;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_print);
        initAppBar(getString(R.string.setting_print_title), true);
        tvSettingWaybillTpl = findViewById(R.id.tv_setting_waybill_tpl);
        tvSettingLabelTpl = findViewById(R.id.tv_setting_label_tpl);
        tvSettingDeliveryTpl = findViewById(R.id.tv_setting_delivery_tpl);
        tvSettingLoadListTpl = findViewById(R.id.tv_setting_load_list_tpl);
        etPrintCopies = findViewById(R.id.et_print_copies);
        etCompanyName = findViewById(R.id.et_company_name);
        btnSave = findViewById(R.id.btn_save);
        // Enabled again only in onSuccess, so a failed load never lets save send default or empty
        // settings.
        btnSave.setEnabled(false);

        findViewById(R.id.ll_setting_waybill_tpl_fragment).setOnClickListener(v -> choose(ORDER_TPLS, settings == null ? null : settings.orderTemplate));
        findViewById(R.id.ll_setting_label_tpl_fragment).setOnClickListener(v -> choose(LABEL_TPLS, settings == null ? null : settings.labelTemplate));
        findViewById(R.id.ll_setting_delivery_tpl_fragment).setOnClickListener(v -> choose(DELIVERY_TPLS, settings == null ? null : settings.deliveryTemplate));
        findViewById(R.id.ll_setting_load_list_tpl_fragment).setOnClickListener(v -> choose(LOAD_LIST_TPLS, settings == null ? null : settings.loadingManifestTemplate));
        btnSave.setOnClickListener(v -> save());

        GlobalInfoManager.getInstance().loadCachedSettings(new GlobalInfoManager.CachedSettingsCallback() {
            @Override
            public void onSuccess(PrintSettings loaded) {
                // Edited on a copy, so an unsaved change never reaches the print jobs.
                settings = new PrintSettings();
                settings.fromJSON(loaded.toJSON());
                settings.appExt = loaded.appExt; // the company's templates, which toJSON leaves out
                show();
                btnSave.setEnabled(true);
            }

            @Override
            public void onFailure() {
                Toast.makeText(SettingPrintActivity.this, R.string.setting_print_load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A built-in template's name, else the company's own template's title in its group, as the print check names it. */
    String name(String[][] tpls, String group, String code) {
        for (String[] t : tpls) {
            if (TextUtils.equals(t[0], code)) {
                return t[1];
            }
        }
        PrintConfig.TplGroup own = settings.appExt == null ? null : settings.appExt.tplInfo.get(group);
        // A missing group is swapped for an empty list, so the loop simply finds nothing and the
        // method returns "".
        for (PrintConfig.TplGroup.Template t : own == null ? new ArrayList<PrintConfig.TplGroup.Template>() : own.templates) {
            if (TextUtils.equals(t.tplId, code)) {
                return t.title;
            }
        }
        return "";
    }

    /**
     * Called after load and after each choice, so the labels always mirror the copy, not what was
     * last saved.
     */
    void show() {
        tvSettingWaybillTpl.setText(name(ORDER_TPLS, PrintManager.ORDER_TYPE, settings.orderTemplate.value));
        tvSettingLabelTpl.setText(name(LABEL_TPLS, PrintManager.TAG_TYPE, settings.labelTemplate.value));
        tvSettingDeliveryTpl.setText(name(DELIVERY_TPLS, PrintManager.DELIVERY_TYPE, settings.deliveryTemplate.value));
        tvSettingLoadListTpl.setText(name(LOAD_LIST_TPLS, "", settings.loadingManifestTemplate.value));
        String copies = settings.orderTemplate.printCopies;
        // Empty or "0" copies display as "1", so the field starts inside the 1–9 range save
        // accepts.
        etPrintCopies.setText(TextUtils.isEmpty(copies) || "0".equals(copies) ? "1" : copies);
        etCompanyName.setText(settings.companyName);
    }

    /**
     * template is the live object inside settings, so the pick edits the copy directly without a
     * lookup.
     */
    private void choose(String[][] tpls, PrintSettings.PrintTemplate template) {
        if (settings == null) {
            return;
        }
        String[] names = new String[tpls.length];
        // Stays -1 when the current value is not in tpls, for example a company template, so the
        // dialog opens with nothing ticked.
        int checked = -1;
        for (int i = 0; i < tpls.length; i++) {
            names[i] = tpls[i][1];
            if (TextUtils.equals(tpls[i][0], template.value)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setSingleChoiceItems(names, checked, (dialog, which) -> {
            template.value = tpls[which][0];
            // Marks the choice as built-in, since choose only offers built-in codes.
            template.isCustom = "0";
            // The chosen template is also the one option printing offers (PrintManager takes the label's from it).
            PrintSettings.PrintTemplate chosen = new PrintSettings.PrintTemplate();
            chosen.value = template.value;
            // Any earlier options are dropped, so after a pick multiValues holds exactly one
            // entry.
            template.multiValues.clear();
            template.multiValues.add(chosen);
            show();
            dialog.dismiss();
        }).show();
    }

    void save() {
        if (settings == null) {
            return;
        }
        // Non-numeric input becomes 0, which the range check below rejects with the same message
        // as "12" or "0". For example, "3" is stored as "3".
        int copies;
        try {
            copies = Integer.parseInt(etPrintCopies.getText().toString().trim());
        } catch (NumberFormatException e) {
            copies = 0;
        }
        if (copies < 1 || copies > 9) {
            Toast.makeText(this, R.string.setting_print_copies_range, Toast.LENGTH_SHORT).show();
            return;
        }
        settings.orderTemplate.printCopies = String.valueOf(copies);
        settings.companyName = etCompanyName.getText().toString().trim();
        // Disabled while the request is in flight to block a second submit. Both callbacks
        // re-enable it.
        btnSave.setEnabled(false);
        new ShipperApiServiceImpl().requestScanConfig(settings.toSettingsString(false), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                btnSave.setEnabled(true);
                // The cache is updated only after the server accepts the settings. On error the
                // edits stay on screen but are not applied.
                GlobalInfoManager.getInstance().setCachedSettings(settings);
                Toast.makeText(SettingPrintActivity.this, R.string.setting_print_saved, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError2(ApiResponse response) {
                btnSave.setEnabled(true);
                // A missing response or blank error message falls back to the generic save-failed
                // text.
                String msg = response == null ? "" : response.getErrMsg();
                Toast.makeText(SettingPrintActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.setting_print_save_failed) : msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
