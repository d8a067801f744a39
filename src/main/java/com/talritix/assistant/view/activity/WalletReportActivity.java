/*
 * Shows the wallet report as two tabs. Selecting a tab puts a fresh income or expense fragment
 * into the report container, and income is shown on open.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

/**
 * The wallet's income and expense report (wallet menu "收支报表"): an income tab and an expense tab.
 */
public class WalletReportActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_report);
        initAppBar("收支报表", true);
        TabLayout tabs = findViewById(R.id.tl_report);
        tabs.addTab(tabs.newTab().setText("收入"));
        tabs.addTab(tabs.newTab().setText("支出"));
        // Reselecting the current tab does nothing, so its list is not reloaded.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected as soon as it is added, before the listener exists. Without
        // this call the container would stay empty.
        show(0);
    }

    private void show(int position) {
        // Position 0 is income and any other is expense. A new fragment each time means every
        // switch starts that list from page one.
        Fragment fragment = position == 0 ? new WalletReportIncomeFragment() : new WalletReportExpandFragment();
        // replace drops the fragment shown before.
        getFragmentManager().beginTransaction().replace(R.id.fl_report, fragment).commit();
    }
}
