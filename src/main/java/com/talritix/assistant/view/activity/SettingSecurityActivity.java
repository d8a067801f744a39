/*
 * Security settings screen where the user picks an auto-lock interval from three options and saves
 * it, plus an entry to settings search gated by the "appSetting" permission. initView shows the
 * stored index. Picks from the action sheet pass through setAutoLockIndex, which clamps them and
 * updates the label. The index is written to SharedPrefsHelper only when menu item R.id.Ni is
 * selected, after which the screen goes back; leaving any other way keeps the stored value
 * unchanged.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;

public class SettingSecurityActivity extends BaseActivity {

    /**
     * Index into autoLockOptions; this number, not the label, is what gets stored.
     */
    int autoLockIndex = 0;

    String[] autoLockOptions = {"不开启", "4小时", "24小时"};

    @BindView(4171)
    LinearLayout mLlSearch;

    @BindView(5057)
    TextView mTvAutoLockInterval;

    private void initView() {
        initAppBar("安全设置", true);
        // Reads with the same two keys and trailing argument that onOptionsItemSelected writes
        // with, and gets 0 when nothing is stored.
        setAutoLockIndex(SharedPrefsHelper.getInteger("152e071200d0435c", "01e2d7e1811cec05", 0, 1));
        this.mTvAutoLockInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog.Builder(SettingSecurityActivity.this, SettingSecurityActivity.this.getFragmentManager()).setTitle("取消").setItems(SettingSecurityActivity.this.autoLockOptions).setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                        // The sheet lists autoLockOptions in order, so which maps directly to an
                        // index.
                        SettingSecurityActivity.this.setAutoLockIndex(which);
                    }

                    @Override
                    public void onToggle(ActionSheetDialog actionSheetDialog, boolean isChecked) {
                    }
                }).buildAndShow();
            }
        });
        showMenu(R.menu.setting_security);
    }

    // Out-of-range indexes fall back to the first option
    private void setAutoLockIndex(int index) {
        // Example: a stored 2 selects the third label, while a stored 3 or -1 becomes 0, and that
        // 0 is what a later save writes.
        this.autoLockIndex = index;
        if (index < 0 || index >= this.autoLockOptions.length) {
            this.autoLockIndex = 0;
        }
        this.mTvAutoLockInterval.setText(this.autoLockOptions[this.autoLockIndex]);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_security);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Other menu items fall through to the superclass without saving.
        if (menuItem.getItemId() == R.id.Ni) {
            SharedPrefsHelper.putInt("152e071200d0435c", "01e2d7e1811cec05", this.autoLockIndex, 1);
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @OnClick({4171})
    public void onViewClicked() {
        // Without the permission only a tip is shown and no screen opens.
        if (GlobalInfoManager.getInstance().hasPermission("appSetting")) {
            SettingHeadSearchActivity.start(this);
        } else {
            showTips("您没有权限");
        }
    }
}
