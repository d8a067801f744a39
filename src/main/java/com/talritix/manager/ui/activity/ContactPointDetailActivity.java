/*
 * Shows one contact point's name and phone from the "data" bundle extra, titles the app bar with
 * its "sCname" value, and opens a call dialog for the shown number when the phone row is tapped.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ContactPointDetailActivity extends BaseActivity implements View.OnClickListener {

    private Bundle bundle;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which looks up every displayed value in this bundle.
        bundle = getIntent().getBundleExtra("data");
        setContentView(R.layout.activity_contact_point_detail);
        initViews();
    }

    private void initViews() {
        toolbar = initAppBar(bundle.getString("sCname"),true);

        ((TextView)findViewById(R.id.point_name)).setText(bundle.getString("sName"));
        ((TextView)findViewById(R.id.phone)).setText(bundle.getString("sPhone"));

        findViewById(R.id.phone_fragment).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("网点详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("网点详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        String tel = "";
        // Only the phone row sets a number; any other clicked view leaves tel empty.
        switch (v.getId()) {
            case R.id.phone_fragment:
                // The number comes from the displayed TextView, so the dialog dials exactly what
                // the user sees.
                tel = ((TextView)findViewById(R.id.phone)).getText().toString();
                break;
            default:

                break;
        }
        // An empty number, such as when "sPhone" was absent and the view shows nothing, opens no
        // dialog.
        if(!tel.equals("")) {
            SimpleDialog.getCallDialog(this, tel).show();
        }
    }
}
