/*
 * Shows a table of bill rows on its own screen: start stores the header and rows in static fields
 * and launches the activity, onCreate binds the views, and init feeds those lists to the table's
 * head and body builders. The lists travel through static fields rather than the Intent, so start
 * must be called before each launch, and onDestroy clears them only when the screen is finishing.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.MTable;

import java.util.ArrayList;

import com.talritix.assistant.R;

public class WechatBillDetailActivity extends BaseActivity {
    private static ArrayList<String> header = new ArrayList<>();
    private static ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private String simpleName = getClass().getSimpleName();
    int screenWidth, tableHeight;
    @BindView(4871) MTable mTable;
    @BindView(5510) TextView mTvOut;

    /**
     * The static lists are replaced by reference, not copied, so a later call made before this
     * screen is built changes what it shows.
     */
    public static void start(Activity activity, ArrayList<String> headerDate, ArrayList<ArrayList<String>> rowDate) {
        header = headerDate;
        rows = rowDate;
        activity.startActivity(new Intent(activity, WechatBillDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bill_detail);
        ButterKnife.bind(WechatBillDetailActivity.this);
        init();
    }

    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        tableHeight=dm.heightPixels - 50;
        // The head is set up through head(0) with the header titles and wrap-content height, and
        // the body then takes all the rows as given.
        mTable
                .builder
                .head(0)
                .setTitles(header)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply();
        mTable.builder.body()
                .setRows(rows)
                .apply();

        // Tapping the out text just finishes the screen, which lets onDestroy drop the static
        // lists.
        mTvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Drops the static references so the lists are not held after this screen closes. A screen
        // recreated (e.g. on rotation) still needs them.
        if (isFinishing()) {
            header = null;
            rows = null;
        }
        super.onDestroy();
    }
}
