/*
 * Shows four font ratios as radio buttons, ticks the stored one, and on a new choice writes the
 * ratio, posts SettingsChangedEvent(true) and recreates the screen. The recreated screen then
 * reads the new ratio. RATIOS and OPTIONS are index-aligned: button OPTIONS[i] stands for ratio
 * RATIOS[i].
 */
package com.talritix.assistant.components.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.PreferenceUtils;
import com.talritix.rxbus.RxBus;

import event.SettingsChangedEvent;

/**
 * Personal settings: the app's font size, the ratio every screen reads in BaseActivity.getResources.
 * Choosing another size saves it, recreates this screen and tells the settings hub to recreate too.
 */
public class CustomSettingActivity extends BaseActivity {

    private static final float[] RATIOS = {0.9f, 1.0f, 1.15f, 1.3f};
    private static final int[] OPTIONS = {R.id.rb_font_small, R.id.rb_font_normal, R.id.rb_font_large, R.id.rb_font_huge};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_setting);
        initAppBar("个性化设置", true);

        // Exact float comparison works below because any stored value was written from RATIOS
        // itself. A value not in the array leaves no button checked.
        float ratio = PreferenceUtils.getFloat(FONT_SIZE_SETTING_NAMESPACE, FONT_SIZE_SETTING_KEY, 1.0F);
        RadioGroup group = findViewById(R.id.rg_font_size);
        for (int i = 0; i < RATIOS.length; i++) {
            if (RATIOS[i] == ratio) {
                ((RadioButton) findViewById(OPTIONS[i])).setChecked(true);
            }
        }
        // Attached after the initial tick, so restoring the saved choice does not trigger a save
        // and recreate during onCreate.
        group.setOnCheckedChangeListener(this::onFontSizeChecked);
    }

    private void onFontSizeChecked(RadioGroup group, int checkedId) {
        for (int i = 0; i < OPTIONS.length; i++) {
            if (OPTIONS[i] == checkedId) {
                // The value is written to the same namespace and key that onCreate reads, so the
                // recreated screen ticks the new choice. For example, picking rb_font_large stores
                // 1.15.
                getSharedPreferences(FONT_SIZE_SETTING_NAMESPACE, Context.MODE_PRIVATE).edit()
                        .putFloat(FONT_SIZE_SETTING_KEY, RATIOS[i]).apply();
                RxBus.getDefault().post(new SettingsChangedEvent(true));
                recreate();
            }
        }
    }
}
