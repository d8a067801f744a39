/*
 * Shows a consignee's name, phone and address straight from the launching intent's "data" bundle,
 * with no network fetch. The user can call the phone, and can follow or unfollow the consignee
 * through the presenter. The bundle's "followed" value sets the initial button and note text, and
 * followSuccess flips it after each successful request.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.presenter.MessageFollowPresenter;
import com.talritix.manager.presenter.impl.MessageFollowPresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.MessageFollowView;
import com.umeng.analytics.MobclickAgent;

/**
 * des:收货人的个人信息
 */

public class ContactConsigneeDetailActivity extends BaseActivity implements OnClickListener, MessageFollowView {

    private Toolbar toolbar;
    private Button cancel_follow;
    private TextView follow_note;
    private Bundle bundle;
    private MessageFollowPresenter messageFollowPresenter;

    private String followed = "0";
    private String name = "";
    private String telephone = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("data");
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_contact_consignee_detail);
        messageFollowPresenter = new MessageFollowPresenterImpl(this, this);
        initViews();
    }

    private void initViews() {
        // The bundle must hold "contractname", "contractphone", "address" and a non-null
        // "followed". The name serves as both the toolbar title and the name inside the follow
        // note.
        toolbar = initAppBar(bundle.getString("contractname"), true);
        followed = bundle.getString("followed");
        name = bundle.getString("contractname");
        telephone = bundle.getString("contractphone");
        ((TextView)findViewById(R.id.name)).setText(bundle.getString("contractname"));
        ((TextView)findViewById(R.id.phone)).setText(bundle.getString("contractphone"));
        ((TextView)findViewById(R.id.address)).setText(bundle.getString("address"));
        findViewById(R.id.phone_fragment).setOnClickListener(this);
        cancel_follow = (Button)findViewById(R.id.cancel_follow);
        // Unlike the fetched detail screens, the follow button is active at once, because its
        // state already comes from the bundle.
        cancel_follow.setOnClickListener(this);
        follow_note = (TextView)findViewById(R.id.follow_note);
        // "0" shows the follow label and note; any other value shows the cancel wording around the
        // same name.
        cancel_follow.setText(followed.equals("0") ? getString(R.string.follow) : getString(R.string.follow_cancel));
        follow_note.setText(followed.equals("0") ? getString(R.string.follow_note) + name + getString(R.string.follow_end_note) : getString(R.string.follow_cancel_note) + name + getString(R.string.follow_end_note));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("收货人详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("收货人详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        String tel = "";
        switch (v.getId()){
            case R.id.phone_fragment:
                // The number dialed is the shown phone text; an empty value opens no dialog.
                tel = ((TextView)findViewById(R.id.phone)).getText().toString();
                break;
            case R.id.cancel_follow:
                // Screen text changes only when the presenter calls back followSuccess.
                messageFollowPresenter.followOrCancel(followed, name, telephone);
                break;
        }
        if (!tel.equals(""))
            SimpleDialog.getCallDialog(this, tel).show();
    }

    @Override
    public void followSuccess() {
        // "1" flips to "0" and any other value flips to "1", swapping label and note to match.
        if (followed.equals("1")) {
            cancel_follow.setText(getString(R.string.follow));
            follow_note.setText(getString(R.string.follow_note) + name + getString(R.string.follow_end_note));
            followed = "0";
        } else {
            cancel_follow.setText(getString(R.string.follow_cancel));
            follow_note.setText(getString(R.string.follow_cancel_note) + name + getString(R.string.follow_end_note));
            followed = "1";
        }
    }

    @Override
    public void setNetworkError(String error) {
        // Presenter errors appear as a tip, and the follow state is kept.
        showTips(error);
    }
}
