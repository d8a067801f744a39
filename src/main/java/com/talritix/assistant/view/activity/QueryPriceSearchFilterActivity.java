/*
 * All the work happens in one click handler. Leaving without confirming sets no result, which
 * Android reports to the caller as RESULT_CANCELED.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

/**
 * Start city of a price query: the typed city goes back to the price query as "name".
 */
public class QueryPriceSearchFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_price_search_filter);
        initAppBar("发站", true);
        EditText city = (EditText) findViewById(R.id.et_city);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String name = city.getText().toString().trim();
            // Input of only spaces trims to empty and is refused with a tip, and the screen stays
            // open.
            if (TextUtils.isEmpty(name)) {
                showTips("请输入发站");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("name", name));
            finish();
        });
    }
}
