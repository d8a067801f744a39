/*
 * Shows the unfiltered sign list: the shared list activity is switched into "all" mode with a
 * fixed title, and no bottom action is offered.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.View;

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
        // The bottom bar is hidden, matching the empty clickActionBtn.
        this.mLlBottomBar.setVisibility(View.GONE);
    }
}
