/*
 * Builds its body at run time. start packs two cost objects and a success flag into a bundle.
 * onCreate appends one TextView per line to ll_content: the failure notice first, then the price
 * items, then the fee items.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.library.app.BaseActivity;

/**
 * Result of a freight-price query: the order price items and the outer fee items, each as name
 * and amount; a route that cannot be quoted says so.
 */
public class QueryPriceResultV2Activity extends BaseActivity {

    /**
     * Both MMCostInfo values go through Bundle.putSerializable, so they must be Serializable;
     * either may be null.
     */
    public static void start(Activity activity, MMCostInfo price, MMCostInfo fee, boolean succ) {
        Intent intent = new Intent(activity, QueryPriceResultV2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("price", price);
        bundle.putSerializable("fee", fee);
        bundle.putBoolean("succ", succ);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_price_result);
        initAppBar("报价结果", true);
        LinearLayout content = (LinearLayout) findViewById(R.id.ll_content);
        // A missing flag counts as true, so the notice appears only when false was passed. The
        // items are added either way.
        if (!getBundle().getBoolean("succ", true)) {
            addLine(content, "暂无此报价,请联系管理员");
        }
        addItems(content, (MMCostInfo) getBundle().getSerializable("price"));
        addItems(content, (MMCostInfo) getBundle().getSerializable("fee"));
    }

    private void addItems(LinearLayout content, MMCostInfo info) {
        // A null info or item list adds nothing. Each item becomes "key：count"; for example, key
        // 运费 with count 120 gives "运费：120".
        if (info != null && info.mInnerCostInfo != null) {
            for (MMCostInfo.MMCostBean bean : info.mInnerCostInfo) {
                addLine(content, bean.key + "：" + bean.count);
            }
        }
    }

    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }
}
