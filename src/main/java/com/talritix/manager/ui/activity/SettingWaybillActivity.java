/*
 * Shows the waybill preferences from an XML resource in a PreferenceActivity, styled as a white
 * list with grey dividers. A custom title bar holds the title and a back area that closes the
 * screen. Each instance registers itself with LogoutUtils when it is created.
 */
package com.talritix.manager.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.utility.LogoutUtils;

/**
 *  运单设置
 */
public class SettingWaybillActivity extends PreferenceActivity {

    private String TAG = "CMM/SuggestActivity";

    private TextView mTitle;
    private EditText mSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set. The result decides whether
        // the custom title layout is installed.
        boolean isCustom = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        LogoutUtils.getInstance().addActivity(this);

        if (isCustom) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.action_bar);
        }

        addPreferencesFromResource(R.xml.waybill_preferences);
        // A transparent cache hint keeps the list from drawing a dark background while scrolling.
        getListView().setCacheColorHint(Color.parseColor("#00000000"));
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cmm_shades_gray_dark)));
        getListView().setDividerHeight(1);
        initView();
    }

    private void initView() {
        // The title and back views are looked up from the action_bar layout installed as the
        // custom title.
        mTitle = (TextView) findViewById(R.id.action_bar_title);
        mTitle.setText(R.string.waybill_setting);
        mTitle.requestFocus();
        ((TextView) findViewById(R.id.go_back_text)).setText(R.string.back);
        ((RelativeLayout)findViewById(R.id.action_bar_go_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
