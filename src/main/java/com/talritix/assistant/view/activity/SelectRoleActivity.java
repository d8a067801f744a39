/*
 * Lets the user switch role codes on and off and submits the chosen set. The roles list is the
 * only state: each tap flips one code in it, and refresh() redraws the four icons from it. confirm
 * sends the list through UploadImagesPresenter.onRolesLoaded, whose answer comes back in
 * onRolesDone or onRolesError.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import api.web.RoleApi;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.user.RxBusEventSelectRole;
import com.talritix.assistant.presenter.user.UploadImagesPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

/**
 * Choose the account's roles: 1 logistics company, 2 driver, 3 shipper, 4 consignee. Confirming
 * saves them and tells the home and profile tabs to reload.
 */
public class SelectRoleActivity extends BaseActivity implements RoleApi.RoleListener {

    @BindView(R2.id.fl_company) FrameLayout mFlCompany;
    @BindView(R2.id.iv_company) ImageView mIvCompany;
    @BindView(R2.id.fl_driver) FrameLayout mFlDriver;
    @BindView(R2.id.iv_driver) ImageView mIvDriver;
    @BindView(R2.id.fl_recv) FrameLayout mFlRecv;
    @BindView(R2.id.iv_recv) ImageView mIvRecv;
    @BindView(R2.id.fl_send) FrameLayout mFlSend;
    @BindView(R2.id.iv_send) ImageView mIvSend;

    /**
     * Starts with the codes passed to start, and every tap changes it.
     */
    private final ArrayList<String> roles = new ArrayList<>();

    public static void start(Activity activity, ArrayList<String> roles) {
        Bundle bundle = new Bundle();
        // A null list is sent as an empty one, so the screen opens with nothing selected.
        bundle.putStringArrayList("roles", roles == null ? new ArrayList<>() : roles);
        Intent intent = new Intent(activity, SelectRoleActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        ButterKnife.bind(this);
        initAppBar("选择角色", true);
        ArrayList<String> given = getBundle().getStringArrayList("roles");
        if (given != null) {
            roles.addAll(given);
        }
        // The caller's selection is drawn before any tap.
        refresh();
    }

    @OnClick(R2.id.fl_company)
    void company() {
        toggle("1");
    }

    @OnClick(R2.id.fl_driver)
    void driver() {
        toggle("2");
    }

    @OnClick(R2.id.fl_send)
    void send() {
        toggle("3");
    }

    @OnClick(R2.id.fl_recv)
    void recv() {
        toggle("4");
    }

    @OnClick(R2.id.confirm)
    void confirm() {
        // An empty selection is never sent.
        if (roles.isEmpty()) {
            showTips("请至少选择一个角色");
            return;
        }
        showProgressDialog("");
        new UploadImagesPresenter(this).onRolesLoaded(roles);
    }

    private void toggle(String role) {
        // remove returns false when the code is absent, so this one call clears a selected code or
        // adds an unselected one; tapping driver twice leaves "2" out.
        if (!roles.remove(role)) {
            roles.add(role);
        }
        refresh();
    }

    private void refresh() {
        // Each icon's selected state comes only from the list, so calling this after every change
        // keeps the icons in step.
        mIvCompany.setSelected(roles.contains("1"));
        mIvDriver.setSelected(roles.contains("2"));
        mIvSend.setSelected(roles.contains("3"));
        mIvRecv.setSelected(roles.contains("4"));
    }

    @Override
    public void onRolesDone() {
        // Both answers dismiss the dialog that confirm opened; only success posts the event and
        // closes the screen, while an error keeps the selection so the user can try again.
        dismissProgressDialog();
        RxBus.getDefault().post(new RxBusEventSelectRole());
        finish();
    }

    @Override
    public void onRolesError(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }
}
