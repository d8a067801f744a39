/*
 * Shows the account's submitted real-name authentication: status, holder name, ID number, and
 * front and back photos. onCreate binds the views, sets up a ReceiptPresenter with this activity
 * as its listener and resets state; onRefreshRequested asks that presenter for data. onSuccess
 * fills every view and turns refresh off, while onFailure only changes the empty state.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.account.AuthInfo;
import com.talritix.assistant.presenter.account.ReceiptPresenter;
import com.talritix.library.app.refresh.RefreshActivity;

import trade.api.AccountAuthCheckApi;

import com.talritix.assistant.R;

public class WalletAuthentedActivity extends RefreshActivity implements AccountAuthCheckApi.Listener{

    @BindView(2721)TextView authStatus;
    @BindView(3637)ImageView ivAuth;
    @BindView(3742)ImageView ivTips;
    @BindView(5782)TextView tvTips1;
    @BindView(5783)TextView tvTips2;
    @BindView(3554)TextView holder;
    @BindView(3571)TextView idCard;
    @BindView(3580)ImageView imagePositive;
    @BindView(3579)ImageView imageNegative;

    /**
     * Typed by the callback interface and assigned in init, so init must run before any refresh
     * request.
     */
    private AccountAuthCheckApi.Callback2 presenter;

    public static void start(Activity activity) {
        Intent i = new Intent(activity, WalletAuthentedActivity.class);
        activity.startActivity(i);
    }

    private void init() {
        initAppBar(getString(R.string.assistant_authentication_resource), true);
        presenter = new ReceiptPresenter(this);


    }

    @Override
    public void onSuccess(ApiResponse response) {
        AuthInfo authInfo = AuthInfo.objectFromData(response.getData());

        // Only pending (10) and verified (20) set the status text and icon; any other status
        // leaves the layout's defaults.
        switch (authInfo.authStatus){
            case 10:{
                // 待审核
                ivAuth.setImageResource(R.drawable.assistant_ic_wait);
                authStatus.setText("审核中");
                break;
            }
            case 20:{
                authStatus.setText("已认证");
                ivAuth.setImageResource(R.drawable.assistant_ic_authentication);
                break;
            }

            default:
                break;
        }

        // The name goes into the TextView field called holder.
        holder.setText(authInfo.authInfo.name);
        idCard.setText(authInfo.authInfo.idNum);

        // Both photos use the same placeholder while loading and the same error drawable if
        // loading fails, scaled with centerInside to fit within the view.
        ImageLoader.getInstance(this).load(authInfo.authInfo.frontPhoto.getImageUrl())
                .setPlaceholder(getResources().getDrawable(R.drawable.nend_icon_default))
                .centerInside()
                .setErrorDrawable(getResources().getDrawable(R.drawable.bg_app_icon_failed))
                .into(imagePositive);

        ImageLoader.getInstance(this).load(authInfo.authInfo.backPhoto.getImageUrl())
                .setPlaceholder(getResources().getDrawable(R.drawable.nend_icon_default))
                .centerInside()
                .setErrorDrawable(getResources().getDrawable(R.drawable.bg_app_icon_failed))
                .into(imageNegative);

        // Refresh is switched off after a successful load, so the data stays as first loaded.
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void onRefreshRequested() {
        presenter.onResult();
    }

    @Override
    public void onFailure(ApiResponse response) {
        setEmptyVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_header_refresh_no_buttom);
        ButterKnife.bind(this);
        init();
        // Called after init so presenter is already set if this reset starts a refresh.
        resetState();
    }
}
