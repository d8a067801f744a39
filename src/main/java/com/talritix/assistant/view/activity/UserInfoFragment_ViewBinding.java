/*
 * Connects a UserInfoFragment to the views of its layout. The constructor finds each view by
 * resource id under source and stores it in a fragment field. For seventeen of those views it also
 * installs a debouncing click listener that calls one fragment method. These seventeen views are
 * kept in this object's own fields, which lets unbind detach their listeners, including the eight
 * that have no fragment field. unbind must follow a completed constructor and may run only once;
 * it nulls the fragment's fields, then removes and drops each listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.CircleImageView;
import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * target is this binding's only link to the fragment, and unbind uses its null state to detect a
   * second call.
   */
  private UserInfoFragment target;

  /**
   * Each field holds a view that was given a click listener, so unbind can detach it. For the
   * method-only views further down, this is the only reference kept.
   */
  private View bindTelephoneView;
  private View bindTmsView;
  private View photoView;
  private View roleNoneView;
  private View netShareView;
  private View shareView;
  private View switchAccountView;
  private View mallView;
  private View aboutView;
  private View platformPersonalView;
  private View walletView;
  private View systemSettingView;
  private View securitySettingView;
  private View checkUpdateView;
  private View logoutView;
  private View roleView;
  private View feedbackView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // view is reused for every view that needs both a fragment field and a listener, and it holds
    // the raw view between lookup and cast.
    View view;
    // A field-only lookup throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type. A layout change that breaks this therefore fails at bind time
    // rather than as a later null pointer.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mTvCurLoginUserName = Utils.findRequiredViewAsType(source, R.id.tv_cur_login_user_name, "field 'mTvCurLoginUserName'", TextView.class);
    target.mTvCurUseCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_cur_use_company_name, "field 'mTvCurUseCompanyName'", TextView.class);
    target.mLlCurLoginUserName = Utils.findRequiredViewAsType(source, R.id.ll_cur_login_user_name, "field 'mLlCurLoginUserName'", LinearLayout.class);
    target.mLlCurUseCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_cur_use_company_name, "field 'mLlCurUseCompanyName'", LinearLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.llDRFrame = Utils.findRequiredViewAsType(source, R.id.ll_dr_frame, "field 'llDRFrame'", LinearLayout.class);
    target.llLLRealName = Utils.findRequiredViewAsType(source, R.id.ll_ll_real_name, "field 'llLLRealName'", LinearLayout.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.llLLRealVehicle = Utils.findRequiredViewAsType(source, R.id.ll_ll_real_vehicle, "field 'llLLRealVehicle'", LinearLayout.class);
    target.llRealVehicle = Utils.findRequiredViewAsType(source, R.id.ll_real_vehicle, "field 'llRealVehicle'", LinearLayout.class);
    target.tvRealVehicle = Utils.findRequiredViewAsType(source, R.id.tv_real_vehicle, "field 'tvRealVehicle'", TextView.class);
    target.llLLRealTrailer = Utils.findRequiredViewAsType(source, R.id.ll_ll_real_trailer, "field 'llLLRealTrailer'", LinearLayout.class);
    target.llRealTrailer = Utils.findRequiredViewAsType(source, R.id.ll_real_trailer, "field 'llRealTrailer'", LinearLayout.class);
    target.tvRealTrailer = Utils.findRequiredViewAsType(source, R.id.tv_real_trailer, "field 'tvRealTrailer'", TextView.class);
    target.llLLWHAccount = Utils.findRequiredViewAsType(source, R.id.ll_ll_wh_account, "field 'llLLWHAccount'", LinearLayout.class);
    target.llWHAccount = Utils.findRequiredViewAsType(source, R.id.ll_wh_account, "field 'llWHAccount'", LinearLayout.class);
    target.tvWHAccount = Utils.findRequiredViewAsType(source, R.id.tv_wh_account, "field 'tvWHAccount'", TextView.class);
    target.llLLBankCard = Utils.findRequiredViewAsType(source, R.id.ll_ll_bank_card, "field 'llLLBankCard'", LinearLayout.class);
    target.llLLPayee = Utils.findRequiredViewAsType(source, R.id.ll_ll_payee, "field 'llLLPayee'", LinearLayout.class);
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.llResetPwd = Utils.findRequiredViewAsType(source, R.id.ll_reset_pwd, "field 'llResetPwd'", LinearLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvAssUserInfoIsUpdateMsg = Utils.findRequiredViewAsType(source, R.id.tv_ass_user_info_is_update_msg, "field 'tvAssUserInfoIsUpdateMsg'", TextView.class);
    target.urvAssUserInfoIsUpdate = Utils.findRequiredViewAsType(source, R.id.urv_ass_user_info_is_update, "field 'urvAssUserInfoIsUpdate'", UnReadView.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.mLlPlatformPersonal = Utils.findRequiredViewAsType(source, R.id.ll_platform_personal, "field 'mLlPlatformPersonal'", LinearLayout.class);
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", ImageView.class);
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    target.mIvRecv = Utils.findRequiredViewAsType(source, R.id.iv_recv, "field 'mIvRecv'", ImageView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    // The description names both the field and the click method, and it appears only in the
    // exception thrown when no view has this id.
    view = Utils.findRequiredView(source, R.id.ll_bind_telephone, "field 'mLlBindTelephone' and method 'bindTelephone'");
    // castView checks the same view against LinearLayout and throws on a mismatch, naming the
    // field. The listener below is set only after the cast succeeds.
    target.mLlBindTelephone = Utils.castView(view, R.id.ll_bind_telephone, "field 'mLlBindTelephone'", LinearLayout.class);
    bindTelephoneView = view;
    // DebouncingOnClickListener ignores taps until it re-enables itself on a later main-thread
    // pass, so a quick double tap calls bindTelephone once. Its enabled flag is static and shared
    // by every such listener, so one tap briefly blocks taps on the other rows too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not this.target. The listener therefore
        // keeps calling the fragment until unbind removes it.
        target.bindTelephone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_tms, "field 'mLlBindTms' and method 'bindTms'");
    target.mLlBindTms = Utils.castView(view, R.id.ll_bind_tms, "field 'mLlBindTms'", LinearLayout.class);
    bindTmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindTms();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_img, "field 'mCivImg' and method 'photo'");
    target.mCivImg = Utils.castView(view, R.id.civ_img, "field 'mCivImg'", CircleImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photo();
      }
    });
    target.mTvBindTelephone = Utils.findRequiredViewAsType(source, R.id.tv_bind_telephone, "field 'mTvBindTelephone'", TextView.class);
    target.mTvBindTms = Utils.findRequiredViewAsType(source, R.id.tv_bind_tms, "field 'mTvBindTms'", TextView.class);
    target.mTvBindTelephoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_telephone_title, "field 'mTvBindTelephoneTitle'", TextView.class);
    target.mTvBindTmsTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_tms_title, "field 'mTvBindTmsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_role_none, "field 'mLlRoleNone' and method 'roleNone'");
    target.mLlRoleNone = Utils.castView(view, R.id.ll_role_none, "field 'mLlRoleNone'", LinearLayout.class);
    roleNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roleNone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_net_share, "field 'mLlNetShare' and method 'netShare'");
    target.mLlNetShare = Utils.castView(view, R.id.ll_net_share, "field 'mLlNetShare'", LinearLayout.class);
    netShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'share'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The clickable view here is an ImageView rather than a row, and the cast type must match the
    // layout or binding fails.
    view = Utils.findRequiredView(source, R.id.iv_switch_account, "field 'mIvSwitchAccount' and method 'switchAccount'");
    target.mIvSwitchAccount = Utils.castView(view, R.id.iv_switch_account, "field 'mIvSwitchAccount'", ImageView.class);
    switchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mall, "field 'mLlMall' and method 'mall'");
    target.mLlMall = Utils.castView(view, R.id.ll_mall, "field 'mLlMall'", LinearLayout.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mall();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'clickAbout'");
    target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    // From here on, views are bound only for their click. No fragment field receives them, so the
    // error text names just the method, and this class's fields are their only reference.
    view = Utils.findRequiredView(source, R.id.system_platform_personal, "method 'clickSystemPlatformPersonal'");
    platformPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSystemPlatformPersonal();
      }
    });
    view = Utils.findRequiredView(source, R.id.system_wallet, "method 'clickSystemWallet'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSystemWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.system_setting, "method 'clickSystemSetting'");
    systemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSystemSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.security_setting, "method 'clickSecuritySetting'");
    securitySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSecuritySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'clickCheckUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'clickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.role, "method 'role'");
    roleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.role();
      }
    });
    // The last click view is stored here. unbind calls setOnClickListener on every stored view
    // without a null check, so it relies on the constructor having run to this point.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before anything else, so even if a later step fails, the binding
    // stays marked as cleared.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment object
    // lives on. Fragment code that reads these fields after unbind gets null.
    target.tvUserName = null;
    target.mTvCurLoginUserName = null;
    target.mTvCurUseCompanyName = null;
    target.mLlCurLoginUserName = null;
    target.mLlCurUseCompanyName = null;
    target.tvUserPhone = null;
    target.llDRFrame = null;
    target.llLLRealName = null;
    target.llRealName = null;
    target.tvRealName = null;
    target.llLLRealVehicle = null;
    target.llRealVehicle = null;
    target.tvRealVehicle = null;
    target.llLLRealTrailer = null;
    target.llRealTrailer = null;
    target.tvRealTrailer = null;
    target.llLLWHAccount = null;
    target.llWHAccount = null;
    target.tvWHAccount = null;
    target.llLLBankCard = null;
    target.llLLPayee = null;
    target.llBankCard = null;
    target.tvBankCard = null;
    target.llUserInfo = null;
    target.llResetPwd = null;
    target.tvVersionName = null;
    target.tvAssUserInfoIsUpdateMsg = null;
    target.urvAssUserInfoIsUpdate = null;
    target.llWallet = null;
    target.mLlPlatformPersonal = null;
    target.mIvSend = null;
    target.mIvDriver = null;
    target.mIvCompany = null;
    target.mIvRecv = null;
    target.mTvBalance = null;
    target.mTvCredit = null;
    target.mLlBindTelephone = null;
    target.mLlBindTms = null;
    target.mCivImg = null;
    target.mTvBindTelephone = null;
    target.mTvBindTms = null;
    target.mTvBindTelephoneTitle = null;
    target.mTvBindTmsTitle = null;
    target.mLlRoleNone = null;
    target.mLlNetShare = null;
    target.mLlShare = null;
    target.mIvSwitchAccount = null;
    target.mLlMall = null;
    target.mLlAbout = null;

    // Removing each listener breaks the chain from view to listener to fragment, since every
    // listener captured the fragment directly.
    bindTelephoneView.setOnClickListener(null);
    bindTelephoneView = null;
    bindTmsView.setOnClickListener(null);
    bindTmsView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    roleNoneView.setOnClickListener(null);
    roleNoneView = null;
    netShareView.setOnClickListener(null);
    netShareView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
    mallView.setOnClickListener(null);
    mallView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    // The method-only views are detached the same way. Without these fields, their listeners would
    // stay attached and keep the fragment reachable.
    platformPersonalView.setOnClickListener(null);
    platformPersonalView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    systemSettingView.setOnClickListener(null);
    systemSettingView = null;
    securitySettingView.setOnClickListener(null);
    securitySettingView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
