/*
 * Shows an employee's name and phone from the "UserName" and "Telephone" entries of the launching
 * intent's "data" bundle, using the name as the toolbar title too. Tapping the phone row opens a
 * call dialog. It makes no network request and keeps no follow state.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * des:员工的个人信息
 */

public class ContactEmployeeDetailActivity extends BaseActivity implements OnClickListener {

    private Toolbar toolbar;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("data");
        setContentView(R.layout.activity_contact_employee_detail);
        initViews();
    }

    private void initViews() {
        // The bundle must be present, since its name feeds both the title and the name field.
        toolbar = initAppBar(bundle.getString("UserName"), true);
        ((TextView)findViewById(R.id.name)).setText(bundle.getString("UserName"));
        ((TextView)findViewById(R.id.phone)).setText(bundle.getString("Telephone"));
        findViewById(R.id.phone_fragment).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("员工详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("员工详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the phone row sets a number; if the shown phone text is empty, no dialog opens.
        String tel = "";
        switch (v.getId()){
            case R.id.phone_fragment:
                tel = ((TextView)findViewById(R.id.phone)).getText().toString();
                break;
        }
        if (!tel.equals(""))
            SimpleDialog.getCallDialog(this, tel).show();
    }
}
