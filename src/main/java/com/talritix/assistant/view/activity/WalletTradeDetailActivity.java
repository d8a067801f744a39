/*
 * Loads and shows one wallet trade's detail. start() puts the trade id in the "trade_id" extra,
 * and onCreate reads it back and asks ApiRequestModelImpl for the detail. The callback writes
 * either the error message or the answer into one TextView. An answer that parses as a JSON object
 * becomes one line per field; any other answer is shown as its raw text.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.R;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import com.talritix.library.app.BaseActivity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The detail of one wallet trade (an income or a payment a message tells of), loaded by its trade
 * id: each field of the answer on its own line.
 */
public class WalletTradeDetailActivity extends BaseActivity {

    public static void start(Activity activity, String tradeId) {
        Intent intent = new Intent(activity, WalletTradeDetailActivity.class);
        // The key must match the one onCreate reads with getStringExtra, or the request goes out
        // with a null trade id.
        intent.putExtra("trade_id", tradeId);
        activity.startActivity(intent);
    }

    private TextView tvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_trade_detail);
        initAppBar("交易详情", true);
        tvDetail = findViewById(R.id.tv_trade_detail);
        // The request runs asynchronously, so tvDetail must already be bound here: both callbacks
        // write to it.
        new ApiRequestModelImpl().fetchTradeDetail(getIntent().getStringExtra("trade_id"), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                tvDetail.setText(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                StringBuilder text = new StringBuilder();
                try {
                    // Any exception while parsing, such as text that is not a JSON object, falls
                    // to the catch, which shows the data unchanged.
                    JSONObject detail = new JSONObject(response.getData());
                    for (Iterator<String> keys = detail.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Example: {"amount":"12.50","type":"in"} gives "amount：12.50\ntype：in\n",
                        // with rows in the order keys() yields them and a full-width colon between
                        // key and value.
                        text.append(key).append("：").append(detail.optString(key)).append('\n');
                    }
                } catch (Exception e) {
                    text.append(response.getData());
                }
                // trim drops the newline after the last row and any surrounding blanks of raw
                // text.
                tvDetail.setText(text.toString().trim());
            }
        });
    }
}
