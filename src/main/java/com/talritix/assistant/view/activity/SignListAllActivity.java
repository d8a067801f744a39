package com.talritix.assistant.view.activity;

import android.os.Bundle;

public class SignListAllActivity extends SignListBaseActivity {
    @Override
    protected String getAppBarTitle() {
        return "全部运单";
    }

    @Override
    void clickActionBtn() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initMode("all");
        // 8 is View.GONE, so the bottom bar is hidden, matching the empty clickActionBtn.
        this.mLlBottomBar.setVisibility(8);
    }
}
