package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;

/**
 * Guide of the manager screens, opened by WelcomeActivity on a first start or without a stored
 * login. Its one page ends in LoginActivity, and later starts try the stored login.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lead_home);

        ((ImageView) findViewById(R.id.welcome_logo)).setBackgroundResource(R.mipmap.nav1);
        findViewById(R.id.open_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppApplication.getInstance().setOpened();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
