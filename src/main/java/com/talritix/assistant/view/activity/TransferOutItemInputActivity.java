/*
 * Lets the user edit one value per order for a single field, then hands the edited values back to
 * the caller. The caller launches it through start with the field key, a list of
 * order-number/value pairs and optional waybill records. onCreate builds one MultiInput row per
 * pair, adding a pay-mode suffix to the label for certain pay-mode keys. On submit, the rows are
 * turned back into KeyValue pairs and returned with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.MultiInput;

import java.util.ArrayList;
import java.util.Map;

public class TransferOutItemInputActivity extends BaseActivity {

    private MultiInput multiInput;

    private String businessType = "";

    /**
     * Launches with request code 5001, so the caller's onActivityResult must match that code. The
     * bundle keys used here must match the strings onCreate reads back.
     */
    public static void start(Activity host, String key, String title, String placeHolder, ArrayList<KeyValue> rsl, ArrayList<WaybillInfo> wis) {
        Bundle mBundle = new Bundle();
        mBundle.putString("key", key);
        mBundle.putString("title", title);
        mBundle.putString("placeHolder", placeHolder);
        mBundle.putSerializable("rsl", rsl);
        mBundle.putSerializable("wis", wis);
        Intent intent = new Intent(host, TransferOutItemInputActivity.class);
        intent.putExtra("default_bundle_key", mBundle);
        host.startActivityForResult(intent, 5001);
    }

    /**
     * Turns a pay-mode code into its display label; an unrecognised code gives an empty string,
     * leaving empty parentheses in the row label.
     */
    private String payModeLabel(String payMode) {
        switch (payMode) {
            case "pay_free":
                return "免费";
            case "pay_monthly":
                return "月结";
            case "pay_billing":
                return "现付";
            case "pay_co_delivery":
                return "货款扣";
            case "pay_receipt":
                return "回付";
            case "pay_multi":
                return "多笔付";
            case "pay_arrival":
                return "到付";
            case "pay_owed":
                return "欠付";
            case "pay_credit":
                return "货到打卡";
            default:
                return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpd_activity_transfer_out_item_input);

        initAppBar(getBundle().getString("title"), true);

        multiInput = (MultiInput) findViewById(R.id.multi);

        businessType = getBundle().getString("key");

        ArrayList<WaybillInfo> wis = (ArrayList<WaybillInfo>) getBundle().getSerializable("wis");

        ArrayList<KeyValue> rsl = (ArrayList<KeyValue>) getBundle().getSerializable("rsl");

        // With no pairs there is nothing to edit, so the screen closes at once without setting a
        // result.
        if (rsl == null) {
            finish();
            return;
        }

        String placeHolder = getBundle().getString("placeHolder");

        for (KeyValue keyValue : rsl) {
            int type;
            // The row type depends only on the field key, so every row in one screen shares it.
            if (TextUtils.equals(businessType, "trans_order_num")) {
                type = 2;
            } else {
                type = 3;
            }

            String orderLabel = keyValue.key;

            // The suffix is only added when waybills were passed and the key is one of these seven
            // pay modes.
            if (wis != null && (TextUtils.equals("pay_billing", businessType) || TextUtils.equals("pay_arrival", businessType) || TextUtils.equals("pay_monthly", businessType) || TextUtils.equals("pay_receipt", businessType) || TextUtils.equals("pay_owed", businessType) || TextUtils.equals("pay_co_delivery", businessType) || TextUtils.equals("pay_credit", businessType))) {
                // A blank WaybillInfo stands in when no waybill has this order number, so the
                // label is still built.
                WaybillInfo selWi = new WaybillInfo();
                for (WaybillInfo wi : wis) {
                    if (TextUtils.equals(wi.orderNum, keyValue.key)) {
                        selWi = wi;
                        break;
                    }
                }

                // For example, key "A1" whose waybill has payMode "pay_monthly" becomes "A1(月结)".
                orderLabel = String.format("%s(%s)", orderLabel, payModeLabel(selWi.payMode));
            }

            multiInput.addItem(new MultiInput.InputItem(type, keyValue.key, orderLabel, placeHolder).setValueText(keyValue.value).setLabelWidth(200));
        }

        findViewById(R.id.btn_submit).setOnClickListener(v -> {

            Map<String, String> result = multiInput.getResult();

            // The returned list follows the result map's iteration order, not necessarily the
            // input order.
            ArrayList<KeyValue> rsl1 = new ArrayList<>();
            for (Map.Entry<String, String> entry : result.entrySet()) {
                rsl1.add(new KeyValue(entry.getKey(), entry.getValue()));
            }
            Intent intent = new Intent();
            // The field key is echoed back so the caller can tell which field the values belong
            // to.
            intent.putExtra("key", businessType);
            intent.putExtra("rsl", rsl1);
            setResult(Activity.RESULT_OK, intent);

            finish();
        });
    }
}
