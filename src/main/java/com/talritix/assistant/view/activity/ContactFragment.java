/*
 * Contact entry page with five category rows, each shown only when the user's permission list
 * allows it. On refresh it loads the global info when the session has a group. The callback stores
 * the permission strings and updates the rows. Each click opens ContactListActivity for its
 * category, with a flag that says whether the matching add or manage permission is present.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.app.refresh.RefreshFragment;

import java.util.ArrayList;

public class ContactFragment extends RefreshFragment implements GlobalInfoManager.GlobalInfoCallback {

    @BindView(R.id.rl_consignee)
    RelativeLayout mRlConsignee;

    @BindView(R.id.rl_consignor)
    RelativeLayout mRlConsignor;

    @BindView(R.id.rl_driver)
    RelativeLayout mRlDriver;

    @BindView(R.id.rl_company)
    RelativeLayout mRlCompany;

    @BindView(R.id.rl_employee)
    RelativeLayout mRlEmployee;

    /**
     * Starts empty and is replaced, not merged, on each successful load; until then every click
     * passes false as the flag.
     */
    private ArrayList<String> permissions = new ArrayList<>();

    private void updatePermissionViews() {
        // Each row needs one exact view permission string; for example, the consignee row is shown
        // only when "ceeView" is present.
        mRlConsignee.setVisibility(permissions.contains("ceeView") ? View.VISIBLE : View.GONE);
        mRlConsignor.setVisibility(permissions.contains("corView") ? View.VISIBLE : View.GONE);
        mRlDriver.setVisibility(permissions.contains("driverView") ? View.VISIBLE : View.GONE);
        mRlCompany.setVisibility(permissions.contains("carrierPsnView") ? View.VISIBLE : View.GONE);
        mRlEmployee.setVisibility(permissions.contains("orgView") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(GlobalInfo info) {
        permissions = info.permission;
        updatePermissionViews();
        // Success passes true to setEmptyVisible after the rows are updated, while failure and the
        // no-group case pass false.
        setEmptyVisible(true);
    }

    @Override
    public void onFailure() {
        setEmptyVisible(false);
    }

    @OnClick(R.id.rl_consignee)
    void clickCee() {
        ContactListActivity.start(getActivity(), "consignee", permissions.contains("ceeAdd"));
    }

    @OnClick(R.id.rl_company)
    void clickCompany() {
        ContactListActivity.start(getActivity(), "company", permissions.contains("carrierPsnAdd"));
    }

    @OnClick(R.id.rl_consignor)
    void clickCor() {
        ContactListActivity.start(getActivity(), "consignor", permissions.contains("corAdd"));
    }

    @OnClick(R.id.rl_driver)
    void clickDriver() {
        // Driver and employee lists take their flag from the manage permissions driverMgr and
        // orgMgr, not from add permissions like the other three.
        ContactListActivity.start(getActivity(), "driver", permissions.contains("driverMgr"));
    }

    @OnClick(R.id.rl_employee)
    void clickOrg() {
        ContactListActivity.start(getActivity(), "employee", permissions.contains("orgMgr"));
    }

    @Override
    public void onRefreshRequested() {
        // Without a group no request is made and the callbacks are not involved.
        if (!SessionStore.hasGroup()) {
            setEmptyVisible(false);
        } else {
            GlobalInfoManager.getInstance().loadGlobalInfo(false, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view from the base class is returned, while the contact layout is inflated
        // separately, bound, and then added into that root through addView.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        addView(view);
        resetState();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTopOffset(2);
    }
}
