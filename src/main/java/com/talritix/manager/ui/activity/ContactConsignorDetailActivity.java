/*
 * Shows a consignor's details, fetched by the id and role in the launching intent's "data" bundle:
 * contact info, birthday, consignment cycle and last order time. onCreate builds the views and
 * starts the refresh, and requestData fetches the item. parseData fills the layout, stores the
 * item and only then enables the phone and follow clicks. Tapping the account row opens
 * CustomAccountActivity for the loaded customer. The phone row opens a call dialog, and the follow
 * button goes to the presenter, whose followSuccess callback flips the local follow state.
 */
package com.talritix.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMContactItem;
import com.talritix.manager.model.impl.MMContactModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MessageFollowPresenter;
import com.talritix.manager.presenter.impl.MessageFollowPresenterImpl;
import com.talritix.manager.ui.activity.v2.RefreshActivity;
import com.talritix.manager.ui.view.MessageFollowView;
import com.umeng.analytics.MobclickAgent;

/**
 * des:托运人的个人信息
 */

public class ContactConsignorDetailActivity extends RefreshActivity implements OnClickListener, MessageFollowView {

    private Toolbar toolbar;
    private TextView follow_note;
    private Context mContext;
    private MMContactModelImpl contactModel;
    private View mView;
    private Button cancel_follow;
    private MessageFollowPresenter messageFollowPresenter;

    private Bundle bundle;
    /**
     * Last loaded item. It stays null until the first successful fetch, and the account click
     * checks it before opening anything.
     */
    private MMContactItem mContactItem;

    private String followed = "0";
    private String name = "0";
    private String telephone = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("data");
        initViews();
        contactModel = new MMContactModelImpl();
        messageFollowPresenter = new MessageFollowPresenterImpl(this, this);
        startRefresh();
    }

    private void initViews() {
        mContext = this;
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_contact_consignor_detail,null);
        addView(mView);
        // The toolbar is set up by hand. Its title starts as the bundle's "contractname" and is
        // replaced by the fetched name in parseData, and tapping navigation acts as back.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(bundle.getString("contractname"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The account row listens from the start but does nothing until mContactItem is set.
        findViewById(R.id.account).setOnClickListener(this);
        cancel_follow = (Button)findViewById(R.id.cancel_follow);
        follow_note = (TextView)findViewById(R.id.follow_note);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("托运人详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("托运人详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void requestData() {
        // On success the item fills the screen and notifyData(true, true) reports completion. On
        // error notifyData(false, false) is reported and mContactItem is left unchanged.
        contactModel.fetchContactDetail(bundle.getString("id"), bundle.getInt("role"), new MMInfoListener() {
            @Override
            public void onSuccess(Object object) {
                MMContactItem mmContactItem = (MMContactItem) object;
                parseData(mmContactItem);
                notifyData(true, true);
            }

            @Override
            public void onError(String errorInfo) {
                notifyData(false,false);
            }
        });
    }

    private void parseData(MMContactItem mmContactItem){
        // Kept so the account click can pass this customer's id, name and phone.
        mContactItem = mmContactItem;
        toolbar.setTitle(mmContactItem.getContractname());
        ((TextView)mView.findViewById(R.id.name)).setText(mmContactItem.getContractname());
        ((TextView)mView.findViewById(R.id.phone)).setText(mmContactItem.getContractphone());
        ((TextView)mView.findViewById(R.id.address)).setText(mmContactItem.getAddress());
        ((TextView)mView.findViewById(R.id.birthday)).setText(mmContactItem.getConsignor_birthday());
        ((TextView)mView.findViewById(R.id.cycle_consignment)).setText(String.valueOf(mmContactItem.getConsignment_cycle()));
        ((TextView)mView.findViewById(R.id.last_consignment)).setText(mmContactItem.getLast_order_time());
        // The follow flag, name and phone are stored for the presenter call and for followSuccess
        // to rebuild the note text.
        followed = mmContactItem.getFollowed();
        name = mmContactItem.getContractname();
        telephone = mmContactItem.getContractphone();
        cancel_follow.setText(followed.equals("0") ? getString(R.string.follow) : getString(R.string.follow_cancel));
        follow_note.setText(followed.equals("0") ? getString(R.string.follow_note) + name + getString(R.string.follow_end_note) : getString(R.string.follow_cancel_note) + name + getString(R.string.follow_end_note));

        // Phone and follow clicks are wired only after data arrives, so they cannot fire with the
        // placeholder "0" values.
        findViewById(R.id.phone_fragment).setOnClickListener(this);
        cancel_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tel = "";
        switch (v.getId()){
            case R.id.phone_fragment:
                tel = ((TextView)findViewById(R.id.phone)).getText().toString();
                break;
            case R.id.cancel_follow:
                messageFollowPresenter.followOrCancel(followed, name, telephone);
                break;
            case R.id.account:
                if (mContactItem == null) break;
                // Passes the loaded customer's id, name and phone under "data" as customerId,
                // customerName and customerTel.
                Intent intent = new Intent(this, CustomAccountActivity.class);
                Bundle customerBundle = new Bundle();
                customerBundle.putString("customerId", mContactItem.getId());
                customerBundle.putString("customerName", mContactItem.getContractname());
                customerBundle.putString("customerTel", mContactItem.getContractphone());
                intent.putExtra("data", customerBundle);
                startActivity(intent);
                break;
        }
        // Only the phone row sets tel, so the account and follow cases never open a call dialog.
        if (!tel.equals(""))
            SimpleDialog.getCallDialog(this, tel).show();
    }

    @Override
    public void followSuccess() {
        // Same toggle as the other detail screens: "1" becomes "0" with the follow wording, and
        // anything else becomes "1" with the cancel wording.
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
        // Presenter errors are shown as a tip.
        showTips(error);
    }
}
