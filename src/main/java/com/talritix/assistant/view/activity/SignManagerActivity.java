/*
 * Main sign-management menu: shows an entry for each sign function the user may use and opens the
 * matching list screen on tap. onCreate binds the views, reads a FunctionItem from the bundle
 * under "data" and calls updateMenuVisibility. That method walks the item's child nodes by key and
 * shows or hides four menus according to their permission. It shows the all-waybills menu only
 * when three of those menus are granted, and with no item or no child nodes it shows a tip and
 * closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import assistant.common.utility.AnalyticsUtils;

import app.route.RoutePath;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.library.app.BaseActivity;

/**
 * 签收管理主页面.
 */
@RoutePath(path = "order/sign/index")
public class SignManagerActivity extends BaseActivity {

    /**
     * Permission tree received in the bundle; when it is null, the screen closes.
     */
    private FunctionItem functionItem;

    @BindView(R.id.ll_print_menu)
    LinearLayout mLlPrintMenu;
    @BindView(R.id.ll_sign_menu)
    LinearLayout mLlSignMenu;
    @BindView(R.id.ll_receipt_menu)
    LinearLayout mLlReceiptMenu;
    @BindView(R.id.ll_signed_menu)
    LinearLayout mLlSignedMenu;
    @BindView(R.id.ll_all_menu)
    LinearLayout mLlAllMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._assistant_activity_sign_manager);
        ButterKnife.bind(this);

        initAppBar("签收管理", true);
        // Read after ButterKnife.bind so that updateMenuVisibility can set the bound menus.
        functionItem=(FunctionItem)getBundle().getSerializable("data");

        updateMenuVisibility();
    }

    private void updateMenuVisibility() {
        // Counts granted entries among print, sign and gather only; the signed menu is not
        // counted.
        int i=0;
        // A null item, null nodes and an empty node list all take the no-permission branch.
        if (functionItem!=null&&functionItem.getNodes()!=null&&!functionItem.getNodes().isEmpty()){
            for (FunctionItem item:functionItem.getNodes()) {
                if (TextUtils.equals(item.getKey(), "sign_print_bill")){
                    // Permission "2" shows the menu and any other value, including null, hides it;
                    // a menu whose key never appears keeps its layout visibility.
                    if (TextUtils.equals("2",item.getPermission())){
                        i++;
                        mLlPrintMenu.setVisibility(View.VISIBLE);
                    }else {
                        mLlPrintMenu.setVisibility(View.GONE);
                    }
                }
                if (TextUtils.equals(item.getKey(), "sign")){
                    if (TextUtils.equals("2",item.getPermission())){
                        i++;
                        mLlSignMenu.setVisibility(View.VISIBLE);
                    }else {
                        mLlSignMenu.setVisibility(View.GONE);
                    }
                }
                if (TextUtils.equals(item.getKey(), "gather")){
                    if (TextUtils.equals("2",item.getPermission())){
                        i++;
                        mLlReceiptMenu.setVisibility(View.VISIBLE);
                    }else {
                        mLlReceiptMenu.setVisibility(View.GONE);
                    }
                }
                if (TextUtils.equals(item.getKey(), "signed_order")){
                    if (TextUtils.equals("2",item.getPermission())){
                        mLlSignedMenu.setVisibility(View.VISIBLE);
                    }else {
                        mLlSignedMenu.setVisibility(View.GONE);
                    }
                }
            }
            // Example: print "2", sign "2", gather "1" gives 2, so the all menu is hidden; all
            // three at "2" gives 3. A key listed twice with "2" counts twice, which can push the
            // total past 3 and hide the menu again.
            if (i==3){
                mLlAllMenu.setVisibility(View.VISIBLE);
            }else {
                mLlAllMenu.setVisibility(View.GONE);
            }
        } else {
            showTips("无权限");
            // finish only schedules closing, so onCreate still returns normally after this.
            finish();
        }

    }

    @OnClick(R.id.ll_print_menu)
    void clickPrint() {
        AnalyticsUtils.trackEvent(this, "sign_001");
        startActivity(new Intent(this, SignListUnprintActivity.class));
    }

    @OnClick(R.id.ll_sign_menu)
    void clickSign() {
        AnalyticsUtils.trackEvent(this, "sign_005");
        startActivity(new Intent(this, SignListUnsignActivity.class));
    }

    @OnClick(R.id.ll_receipt_menu)
    void clickCollect() {
        AnalyticsUtils.trackEvent(this, "sign_009");
        startActivity(new Intent(this, SignListUncollectActivity.class));
    }

    @OnClick(R.id.ll_signed_menu)
    void clickSigned() {
        // Unlike the other menus, opening the signed list records no analytics event.
        startActivity(new Intent(this, SignListSignedActivity.class));
    }

    @OnClick(R.id.ll_all_menu)
    void clickAll() {
        AnalyticsUtils.trackEvent(this, "sign_012");
        startActivity(new Intent(this, SignListAllActivity.class));
    }
}
