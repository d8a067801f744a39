/*
 * Shows the advanced printer settings page with a hint text and an entry that opens the custom
 * mode screen in its from-settings form.
 */
package com.talritix.assistant.components.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class SettingAdvancedActivity extends BaseActivity {
    @BindView(R2.id.tv_setting_advanced_hint)
    TextView mTvSettingAdvancedHint;

    /**
     * Starts this screen with a plain intent, with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingAdvancedActivity.class);
        activity.startActivity(intent);
    }

    /**
     * ButterKnife.bind must run before the hint is set, since it fills mTvSettingAdvancedHint.
     * With hideCmm set, the company name in the hint becomes an empty string. The custom entry
     * passes true, so the mode screen always begins at device selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_advanced);
        ButterKnife.bind(this);
        initAppBar(getString(R.string.advanced), true);
        boolean isHiddenCMM = GlobalInfoManager.getInstance().getGlobalInfo().logoConfig.hideCmm;
        mTvSettingAdvancedHint.setText(String.format("自定义工作模式功能可以快速匹配非官方指定打印机，建议在%s工作人员指导下进行。"
                , isHiddenCMM ? "" : "示例物流"));
        (findViewById(R.id.layout_custom)).setOnClickListener(view ->
                SettingAdvBtModeActivity.launchFromSettings(SettingAdvancedActivity.this));
    }
}
