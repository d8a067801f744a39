/*
 * Shows the print template settings screen by loading its layout and setting an app bar title with
 * back enabled; no other behaviour is defined.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;

/**
 * 打印模板设置
 */
public class SettingPrintStencilActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_stencil);
        init();
    }

    public void init() {
        initAppBar(getString(R.string.print_stencil), true);
    }


}
