package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

import org.json.JSONObject;

import app.route.RoutePath;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import butterknife.ButterKnife;
import service.impl.ShipperApiServiceImpl;

/**
 * PDA settings. The label lists the count types the company lets a PDA scan by: its "pda_settings"
 * setting's support_op_type (0 both, 1 by order only, 2 by piece only), read from the server and kept
 * under the key MainActivity stores it in, so the last known value shows while offline. The checkbox is
 * this device's own switch for opening the vehicle load scan with pre-loading; it is stored at once.
 */
@RoutePath(path = "setting/pda")
public class SettingPdaActivity extends BaseActivity {

    /** The preferences file and keys the scan screens read. */
    public static final String PREFS = "152e071200d0435c";
    public static final String KEY_SUPPORT_OP_TYPE = "a65297b282fe9e13";
    public static final String KEY_PRE_LOAD = "key_pre_load";

    TextView mTvSupportScanMethods;
    CheckBox mCbEnablePreLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pda);
        ButterKnife.bind(this);
        initAppBar(getString(R.string.setting_pda_title), true);

        showSupportOpType(SharedPrefsHelper.getInteger(PREFS, KEY_SUPPORT_OP_TYPE, 0));
        mCbEnablePreLoad.setChecked(SharedPrefsHelper.getBoolean(PREFS, KEY_PRE_LOAD, false));
        mCbEnablePreLoad.setOnCheckedChangeListener((button, checked) -> SharedPrefsHelper.putBoolean(PREFS, KEY_PRE_LOAD, checked));

        String req = new RequestParams().putString("setting_key", "pda_settings").build();
        new ShipperApiServiceImpl().fetchSetting(req, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                int type = 0;
                try {
                    JSONObject setting = new JSONObject(response.getData()).optJSONObject("support_op_type");
                    type = setting == null ? 0 : setting.optInt("value");
                } catch (Exception e) {
                    type = 0;
                }
                if (type < 0 || type > 2) {
                    type = 0;
                }
                SharedPrefsHelper.putInt(PREFS, KEY_SUPPORT_OP_TYPE, type);
                showSupportOpType(type);
            }

            @Override
            public void onError2(ApiResponse response) {
                // The stored value stays on screen.
            }
        });
    }

    void showSupportOpType(int type) {
        if (mTvSupportScanMethods == null) {
            return;
        }
        int text;
        if (type == 1) {
            text = R.string.setting_pda_by_order;
        } else if (type == 2) {
            text = R.string.setting_pda_by_piece;
        } else {
            text = R.string.setting_pda_both;
        }
        mTvSupportScanMethods.setText(text);
    }
}
