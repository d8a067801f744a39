/*
 * Opens a screen with the activity_member_auth layout, binds two frame layouts, and sets an app
 * bar with fixed title text.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.library.app.BaseActivity;

public class MemberAuthActivity extends BaseActivity {

    @BindView(3444)
    FrameLayout mFlMember;
    @BindView(3445)
    FrameLayout mFlMemberNo;

    /**
     * The extras carry an empty bundle under default_bundle_key, the same key that MainActivity's
     * Router calls use.
     */
    public static void start(Activity activity){
        Bundle bundle  = new Bundle();
        Intent intent = new Intent(activity, MemberAuthActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_auth);
        ButterKnife.bind(this);

        initAppBar("会员认证",true);
    }
}
