/*
 * Shows the signed-in user's profile screen: avatar, name, phone, role badges, certification and
 * account statuses, account-binding rows, and entry points to settings, wallet, sharing, update
 * check and logout. Data comes in through the presenter callbacks this fragment implements.
 * onUserInfoLoaded stores a UserInfo, and refreshUserInfo then redraws most of the screen from it.
 * Other callbacks fill the share dialog, the network-share QR codes and the is_wh flag. The
 * user-info load reruns on every onResume and whenever one of six RxBus event types arrives; those
 * registrations are made in onCreateView and dropped in onDestroyView. initViews must run first,
 * because it creates the presenters and share APIs that the callbacks and click handlers use.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.CircleImageView;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import talritix.update.UpdateManager;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.entity.event.EventRoleChange;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHeadImg;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHomeCfg;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.RxBusEventSelectRole;
import com.talritix.assistant.model.entity.user.RxBusEventUpdateVersion;
import com.talritix.assistant.model.entity.user.ShareInfo;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.model.entity.wh.WhQrCode;
import com.talritix.assistant.presenter.login.LoginCheckPresenter;
import com.talritix.assistant.presenter.login.LogoutPresenter;
import com.talritix.assistant.presenter.user.AppSharePresenter;
import com.talritix.assistant.presenter.user.FetchDataPresenter;
import com.talritix.assistant.presenter.user.LoadUserDataPresenter;
import com.talritix.assistant.presenter.user.LoadUserInfoPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.assistant.view.widget.NetShareDialog;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.assistant.view.widget.share.ShareListener;
import com.talritix.library.app.TipsFragment;
import com.talritix.library.widget.IconToast;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import company.CompanyApi;

import dingtalk.DingTalkShareManager;

import event.RxBusEventCopyResult;

import api.core.AppGroupApi;
import api.core.LogoutApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.CompanyPresenter;

import api.web.AppShareApi;
import api.web.PhoneUnbindApi;
import api.web.TmsUnbindApi;
import api.web.UserInfoApi;

/**
 * Implements five listener interfaces so that every presenter it creates with `this` reports back
 * here, on this fragment's own methods.
 */
public class UserInfoFragment extends TipsFragment implements LogoutApi.Listener,
        UserInfoApi.UserInfoListener, AppShareApi.AppShareListener, CompanyApi.Listener, AppGroupApi.Listener {

    /**
     * Avatar view; refreshUserInfo loads the user's image into it, and tapping it opens the
     * account info screen with the current userInfo.
     */
    @BindView(R2.id.civ_img)
    CircleImageView mCivImg;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R2.id.ll_dr_frame)
    LinearLayout llDRFrame;
    @BindView(R2.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R2.id.ll_real_name)
    LinearLayout llRealName;
    @BindView(R2.id.ll_real_vehicle)
    LinearLayout llRealVehicle;
    @BindView(R2.id.ll_real_trailer)
    LinearLayout llRealTrailer;
    @BindView(R2.id.ll_wh_account)
    LinearLayout llWHAccount;
    @BindView(R2.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R2.id.ll_reset_pwd)
    LinearLayout llResetPwd;

    /**
     * The ll_ll_ containers decide whether each status row is visible, while the matching ll_ rows
     * above receive the click listeners that refreshUserInfo attaches; llWallet is toggled once in
     * initViews from a stored permission value.
     */
    @BindView(R2.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R2.id.ll_ll_real_name)
    LinearLayout llLLRealName;
    @BindView(R2.id.ll_ll_real_vehicle)
    LinearLayout llLLRealVehicle;
    @BindView(R2.id.ll_ll_real_trailer)
    LinearLayout llLLRealTrailer;
    @BindView(R2.id.ll_ll_wh_account)
    LinearLayout llLLWHAccount;
    @BindView(R2.id.ll_ll_bank_card)
    LinearLayout llLLBankCard;
    @BindView(R2.id.ll_ll_payee)
    LinearLayout llLLPayee;
    @BindView(R2.id.tv_real_name)
    TextView tvRealName;
    @BindView(R2.id.tv_real_vehicle)
    TextView tvRealVehicle;
    @BindView(R2.id.tv_real_trailer)
    TextView tvRealTrailer;
    @BindView(R2.id.tv_wh_account)
    TextView tvWHAccount;
    @BindView(R2.id.tv_bank_card)
    TextView tvBankCard;

    /**
     * Role badges, each visible only when userInfo.role contains one code: "1" for mIvCompany, "2"
     * for mIvDriver, "3" for mIvSend and "4" for mIvRecv.
     */
    @BindView(R2.id.iv_company)
    ImageView mIvCompany;
    @BindView(R2.id.iv_driver)
    ImageView mIvDriver;
    @BindView(R2.id.iv_recv)
    ImageView mIvRecv;
    @BindView(R2.id.iv_send)
    ImageView mIvSend;
    @BindView(R2.id.iv_switch_account)
    ImageView mIvSwitchAccount;

    /**
     * Shown instead of the badges when the role list is null or empty; tapping it behaves like the
     * role entry.
     */
    @BindView(R2.id.ll_role_none)
    LinearLayout mLlRoleNone;
    @BindView(R2.id.ll_bind_telephone)
    LinearLayout mLlBindTelephone;
    @BindView(R2.id.ll_bind_tms)
    LinearLayout mLlBindTms;
    @BindView(R2.id.tv_bind_tms_title)
    TextView mTvBindTmsTitle;
    @BindView(R2.id.tv_bind_tms)
    TextView mTvBindTms;
    @BindView(R2.id.tv_bind_telephone_title)
    TextView mTvBindTelephoneTitle;
    @BindView(R2.id.tv_bind_telephone)
    TextView mTvBindTelephone;

    /**
     * Both lines are driven by refreshCompanyName from scoped preferences and global info, not
     * from userInfo.
     */
    @BindView(R2.id.ll_cur_use_company_name)
    LinearLayout mLlCurUseCompanyName;
    @BindView(R2.id.ll_cur_login_user_name)
    LinearLayout mLlCurLoginUserName;
    @BindView(R2.id.tv_cur_login_user_name)
    TextView mTvCurLoginUserName;
    @BindView(R2.id.tv_cur_use_company_name)
    TextView mTvCurUseCompanyName;

    @BindView(R2.id.ll_mall)
    LinearLayout mLlMall;
    @BindView(R2.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R2.id.ll_net_share)
    LinearLayout mLlNetShare;

    /**
     * Version text is written once in initViews; the hint and badge below are rewritten whenever
     * an RxBusEventUpdateVersion arrives.
     */
    @BindView(R2.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R2.id.tv_ass_user_info_is_update_msg)
    TextView tvAssUserInfoIsUpdateMsg;
    @BindView(R2.id.tv_credit)
    TextView mTvCredit;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.urv_ass_user_info_is_update)
    UnReadView urvAssUserInfoIsUpdate;
    @BindView(R2.id.ll_about)
    LinearLayout mLlAbout;

    @BindView(R2.id.ll_platform_personal)
    LinearLayout mLlPlatformPersonal;

    /**
     * Created in initViews; the RxBus listener, onResume and the unbind refresh all call it, so
     * each of them depends on initViews having already run inside onCreateView.
     */
    private UserInfoApi.UserInfoCallback userInfoPresenter;
    /**
     * share() triggers this presenter, and its result comes back through onShareInfoLoaded or
     * onShareFailed.
     */
    private AppShareApi.AppShareCallback sharePresenter;

    /**
     * Last user data parsed in onUserInfoLoaded; null until the first load finishes, which is why
     * several click handlers check it first.
     */
    private UserInfo userInfo;
    /**
     * Holds the LogoutPresenter built in initViews; logout() calls onDone on it, and the result
     * arrives in onComplete or onLogoutFailed, which both end the session.
     */
    private LogoutApi.Done loginPresenter;

    /**
     * Handles all six event types registered in onCreateView. Five of them only rerun the
     * user-info load. The update event rewrites the version hint and badge directly, with no
     * network call.
     */
    private final RxBus.OnEventListener rxBusListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object object) {
            if (object instanceof RxBusEvenUploadHeadImg) {
                userInfoPresenter.onUserInfoDone();
            } else if (object instanceof RxBusEvenBindTms) {
                userInfoPresenter.onUserInfoDone();
            } else if (object instanceof RxBusEvenBindTelephone) {
                userInfoPresenter.onUserInfoDone();
            } else if (object instanceof RxBusEventSelectRole) {
                userInfoPresenter.onUserInfoDone();
            } else if (object instanceof RxBusEventJumpAccount) {
                userInfoPresenter.onUserInfoDone();
            } else if (object instanceof RxBusEventUpdateVersion) {
                // For example, isNeedUpdate true gives the update text in the warning color and
                // shows the badge. False gives the up-to-date text in the normal color and sets
                // the badge's unread value to "0".
                boolean isNeedUpdate = ((RxBusEventUpdateVersion) object).isNeedUpdate();
                if (isNeedUpdate) {
                    tvAssUserInfoIsUpdateMsg.setText("更新版本");
                    tvAssUserInfoIsUpdateMsg.setTextColor(getResources().getColor(R.color.status_warning));
                    urvAssUserInfoIsUpdate.show();
                } else {
                    tvAssUserInfoIsUpdateMsg.setText("已是最新版本");
                    tvAssUserInfoIsUpdateMsg.setTextColor(getResources().getColor(R.color.text_normal));
                    urvAssUserInfoIsUpdate.setUnRead("0");
                }
            }
        }
    };
    /**
     * Created and registered with AppUtils.getWxApiKey() in initViews; the share listener passes
     * it to ShareHelper for both WeChat targets.
     */
    private IWXAPI wxApi;
    /**
     * DingTalk share handle, created in initViews and used only by onShareDingDing.
     */
    private IDDShareApi ddShareApi;
    /**
     * Built once in initViews and reused for every share tap; onShareInfoLoaded shows it only when
     * it holds no dialog yet.
     */
    private ShareDialogFragment shareDialog;
    /**
     * Called from the global-info callback in refreshUserInfo whenever
     * globalInfo.isPlatformGroupID is true; its results reach this fragment's listener methods.
     */
    private CompanyApi.Callback companyPresenter;
    /**
     * Three-state flag: null means not known yet, and only onFailure assigns it. While it stays
     * null, each refreshUserInfo starts another LoginCheckPresenter load.
     */
    private Boolean isWhAccount = null;
    /**
     * Filled by onWhQrCodesLoaded; netShare reads it again before opening the dialog, so an empty
     * or null list never opens one.
     */
    private List<WhQrCode> whQrCodes = null;

    /**
     * Inflates and binds the layout, registers the bus listener for the six event types, and then
     * runs initViews. The bindings must come before initViews, because initViews writes to the
     * bound views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);

        // Each event class is registered separately with the same listener; EventRoleChange, which
        // onUserInfoLoaded posts, is not among them, so that post does not loop back here.
        RxBus.getDefault().register(rxBusListener, RxBusEvenUploadHeadImg.class);
        RxBus.getDefault().register(rxBusListener, RxBusEvenBindTms.class);
        RxBus.getDefault().register(rxBusListener, RxBusEvenBindTelephone.class);
        RxBus.getDefault().register(rxBusListener, RxBusEventSelectRole.class);
        RxBus.getDefault().register(rxBusListener, RxBusEventJumpAccount.class);
        RxBus.getDefault().register(rxBusListener, RxBusEventUpdateVersion.class);
        initViews();
        return view;
    }

    /**
     * The bus listener writes to bound views, so it is removed before the view hierarchy is torn
     * down. This pairs with the registrations in onCreateView.
     */
    @Override
    public void onDestroyView() {

        RxBus.getDefault().unregister(rxBusListener);

        super.onDestroyView();
    }

    /**
     * Refreshes on every return to the screen. The user data reloads from the server, while the
     * switch-account icon and company lines are recomputed from stored preferences and global
     * info.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfoPresenter.onUserInfoDone();
        refreshSwitchAccountIcon();
        refreshCompanyName();
    }

    /**
     * Parses the response into userInfo, redraws the screen, and then announces the new user
     * through EventRoleChange so that other listeners can react to a role change.
     */
    @Override
    public void onUserInfoLoaded(ApiResponse response) {
        userInfo = UserInfo.objectFromData(response.getData());
        refreshUserInfo();
        RxBus.getDefault().post(new EventRoleChange(userInfo));
    }

    @Override
    public void onUserInfoError(ApiResponse response) {
    }

    /**
     * Gson returns null for empty or "null" data, so both null and an empty list hide the
     * network-share row; one or more codes make it visible.
     */
    @Override
    public void onWhQrCodesLoaded(ApiResponse response) {
        whQrCodes = GsonHolder.getGson().fromJson(response.getData(), new TypeToken<List<WhQrCode>>() {
        }.getType());
        if (whQrCodes == null || whQrCodes.size() == 0)
            mLlNetShare.setVisibility(View.GONE);
        else
            mLlNetShare.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a share-info result. It first clears the progress dialog and re-enables the share
     * row that share() disabled, so the early return below still leaves the row usable.
     */
    @Override
    public void onShareInfoLoaded(ApiResponse data) {
        dismissProgressDialog();
        mLlShare.setEnabled(true);
        final ShareInfo shareInfo = ShareInfo.objectFromData(data.getData());
        if (shareDialog == null) {
            return;
        }
        // The dialog is shown only when the fragment holds no Dialog. A second response while one
        // exists therefore does not stack another dialog.
        if (shareDialog.getDialog() == null) {
            shareDialog.showWithQrContent(shareInfo.url, getFragmentManager(), new ShareListener() {
                @Override
                public void onShareFriend() {
                    // The integer passed to shareWebpageToWx picks the WeChat target: 0 here for a
                    // friend, 1 in onShareCircle for the moments feed. Title, description and URL
                    // come unchanged from shareInfo.
                    ShareHelper.getInstance().shareWebpageToWx(wxApi, 0,
                            shareInfo.title,
                            shareInfo.description,
                            null,
                            shareInfo.url);
                }

                @Override
                public void onShareCircle() {
                    ShareHelper.getInstance().shareWebpageToWx(wxApi, 1,
                            shareInfo.title,
                            shareInfo.description,
                            null,
                            shareInfo.url);
                }

                @Override
                public void onShareDingDing() {
                    // Only on API 23 (M) or higher is the share app logo decoded and handed to
                    // DingTalk; on older devices this option does nothing.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo);
                        ShareHelper.getInstance().shareToDingTalk(ddShareApi,
                                getContext(),
                                shareInfo.title,
                                shareInfo.description,
                                bmp,
                                shareInfo.url
                        );
                    }
                }

                @Override
                public void onCopyLink() {
                    // The copy result drives both the toast text and its icon argument (0 on
                    // success, 2 on failure), and it is also broadcast as RxBusEventCopyResult.
                    boolean isSuccess = ShareHelper.getInstance().copyToClipboard(shareInfo.url);
                    IconToast.create(AppUtils.getAppContext(), isSuccess ? "复制成功" : "复制失败", Toast.LENGTH_SHORT,
                            isSuccess ? 0 : 2).show();
                    RxBus.getDefault().post(new RxBusEventCopyResult(isSuccess));
                }
            });
        }
    }

    /**
     * Whatever the response holds, the network-share row is hidden.
     */
    @Override
    public void hideNetShare(ApiResponse response) {
        mLlNetShare.setVisibility(View.GONE);
    }

    @Override
    public void onBindDone(ApiResponse apiResponse) {

    }

    /**
     * Undoes what share() set up, so that the user can tap share again after a failure.
     */
    @Override
    public void onShareFailed(ApiResponse data) {
        dismissProgressDialog();
        mLlShare.setEnabled(true);
    }

    @Override
    public void onSuccess(ApiResponse data) {

    }

    /**
     * Reads the is_wh flag from the response data, defaulting to false when the key is absent. If
     * it is true, the TMS-binding and mall rows are hidden straight away; refreshUserInfo checks
     * the same flag on later redraws.
     */
    @Override
    public void onFailure(ApiResponse data) {
        try {
            JSONObject jsonObject = new JSONObject(data.getData());
            isWhAccount = jsonObject.optBoolean("is_wh", false);
            if (isWhAccount) {
                mLlBindTms.setVisibility(View.GONE);
                mLlMall.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // When the data is not a JSON object, the exception is only printed and isWhAccount
            // keeps its earlier value, so it may stay null.
            e.printStackTrace();
        }
    }

    /**
     * Reached after logout, and also from onLogoutFailed, so both outcomes end the local session.
     * The update cache is cleared using the activity, the stored session is cleared, and the app
     * returns to login.
     */
    @Override
    public void onComplete() {
        dismissProgressDialog();
        UpdateManager.controller.getInstance().clearCache(getActivity());
        SessionStore.clearSession();
        AppUtils.reLogin();
    }

    /**
     * Passes the current userInfo as is, which is null if no load has finished yet.
     */
    @OnClick(R2.id.civ_img)
    void photo() {
        AccountInfoActivity.startWithUserInfo(getActivity(), userInfo);
    }

    @OnClick(R2.id.ll_about)
    void clickAbout() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.feedback)
    void feedback() {
        // Falls back to an empty phone number when the user or its home config has not loaded.
        CustomerServiceActivity.start(getActivity(), userInfo != null && userInfo.mAppHomeConfig != null ? userInfo.mAppHomeConfig.serviceTelephone : "");
    }

    /**
     * Does nothing until userInfo is loaded, because the role screen needs the current role list.
     */
    @OnClick(R2.id.role)
    void role() {
        if (userInfo != null) {
            SelectRoleActivity.start(getActivity(), userInfo.role);
        }
    }

    /**
     * Reuses role(), so it has the same null check.
     */
    @OnClick(R2.id.ll_role_none)
    void roleNone() {
        role();
    }

    @OnClick(R2.id.ll_mall)
    void mall() {
        // Opens the fixed mall URL through the router path "user/mall" with the default bundle
        // key.
        Router.getInstance().build("user/mall").setBundleKey("default_bundle_key").setUrl("https://wap.koudaitong.com/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS&sf=wx_menu").go();
    }

    /**
     * Disables the row and shows progress until onShareInfoLoaded or onShareFailed undo both, so
     * repeated taps cannot start parallel requests.
     */
    @OnClick(R2.id.ll_share)
    void share() {
        showProgressDialog("正在加载中...");
        mLlShare.setEnabled(false);
        sharePresenter.onShareDone();

    }

    /**
     * Checks the same condition that controls the row's visibility, so a stale tap with no QR
     * codes opens nothing.
     */
    @OnClick(R2.id.ll_net_share)
    void netShare() {
        if (whQrCodes != null && whQrCodes.size() > 0) {
            // Requires the host activity to be a library BaseActivity, since NetShareDialog takes
            // one.
            NetShareDialog dialog = new NetShareDialog((com.talritix.library.app.BaseActivity) getActivity(), whQrCodes);
            dialog.show();
        }
    }

    @OnClick(R2.id.security_setting)
    void clickSecuritySetting() {
        Intent intent = new Intent(getActivity(), SettingSecurityActivity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.system_setting)
    void clickSystemSetting() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.system_wallet)
    void clickSystemWallet() {
        // The analytics event is logged before the wallet opens, on every tap.
        AnalyticsUtils.trackEvent(getActivity(), "wallet_001");
        WalletActivity.start(getActivity());
    }

    @OnClick(R2.id.check_update)
    void clickCheckUpdate() {
        AnalyticsUtils.trackEvent(getActivity(), "update_001");
        // start(0, null) is called on the update controller before checkUpdate, and that order is
        // kept on every tap.
        UpdateManager.Controller companion = UpdateManager.controller;
        companion.getInstance().start(0, null);
        companion.getInstance().checkUpdate(getActivity(), true);
    }

    /**
     * The analytics sign-off runs before the confirmation dialog, so it is recorded even if the
     * user then cancels.
     */
    @OnClick(R2.id.logout)
    void clickLogout() {
        AnalyticsUtils.signOff();

        showLogoutConfirm();

    }

    /**
     * Each open... handler below reads userInfo.userCenter directly. They are attached only inside
     * the branch of refreshUserInfo that has already checked userCenter is not null.
     */
    private void openRealName(View view) {
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), userInfo.userCenter.realNameUrl);
    }

    private void openRealVehicle(View view) {
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), userInfo.userCenter.realVehicleUrl);
    }

    private void openRealTrailer(View view) {
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), userInfo.userCenter.realTrailerUrl);
    }

    /**
     * Prefixes the API host to the relative whOpenUrl with no separator. For example, a host "H"
     * and path "/p" give "H/p", so whOpenUrl must carry its own leading slash.
     */
    private void openWhAccount(View view) {
        String url = String.format("%s%s", AppUtils.getApiHost(), userInfo.userCenter.whOpenUrl);
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), url);
    }

    /**
     * Same host prefixing as openWhAccount, but with a fixed page path, not one from userCenter.
     */
    private void openPayee(View view) {
        String url = String.format("%s%s", AppUtils.getApiHost(), "/static/h5/index.html#/driver/netgoodsPayee");
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), url);
    }

    /**
     * Dialog-button form of openWhAccount; openBankCard uses it when the account is not opened
     * yet.
     */
    private void openWhAccountConfirmed(DialogInterface dialog, int which) {
        String url = String.format("%s%s", AppUtils.getApiHost(), userInfo.userCenter.whOpenUrl);
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), url);
    }

    /**
     * Users whose roles include "2" or "4" and whose account status is not-opened get a prompt to
     * open the account first, and then return early. Everyone else goes straight to the bank card
     * page.
     */
    private void openBankCard(View view) {
        if (userInfo != null && userInfo.role != null && (userInfo.role.contains("4") || userInfo.role.contains("2"))) {
            if (userInfo.userCenter != null && TextUtils.equals(userInfo.userCenter.whOpenStatus, "未开户")) {
                new AppDialog.DialogBuilder(getActivity())
                        .setIcon(R.drawable.ic_dialog_open_account)
                        .setMessage("您尚未开通网货账户，请先开户")
                        .setPositiveButton("马上开通", this::openWhAccountConfirmed)
                        .setNegativeButton("取消", null)
                        .create().show();
                return;
            }
        }
        // Appends the holder name and ID number as extra query parameters, inserted as-is with no
        // URL encoding. For example, bankUrl "u?a=1", name "N" and idcard "I" give
        // "u?a=1&account_name=N&bank_card_id=I", so bankUrl must already contain a query.
        String url = String.format("%s&account_name=%s&bank_card_id=%s",
                userInfo.userCenter.bankUrl, userInfo.userCenter.name, userInfo.userCenter.idcard);
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), url);
    }

    private void openChangePassword(View view) {
        com.talritix.assistant.components.web.AssBrowserActivity.openBrowser(getActivity(), userInfo.userCenter.changePasswordUrl);
    }

    /**
     * Only the positive button leads to logout; the negative button has no handler and just closes
     * the dialog.
     */
    private void showLogoutConfirm() {
        new AlertDialogHelper(getActivity())
                .setMessage("确认登出账号")
                .setPositiveButton("确认", this::logout)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Logs the logout event, shows an untitled progress dialog and starts the logout call.
     * onComplete or onLogoutFailed later dismisses the progress and re-logs in.
     */
    private void logout(DialogInterface dialog, int which) {
        AnalyticsUtils.trackEvent(getActivity(), "login_002");
        showProgressDialog("");
        loginPresenter.onDone();
    }

    /**
     * Unbinds the phone number with a one-off presenter whose listener is an anonymous class.
     * Progress stays visible until one of its two callbacks runs.
     */
    private void unbindTelephone(DialogInterface dialog, int which) {
        showProgressDialog("");
        new LoadUserDataPresenter(new PhoneUnbindApi.PhoneUnbindListener() {
            @Override
            public void onUnbindDone() {
                dismissProgressDialog();
                showTips("解绑成功");
                // Clears the stored login telephone and tells other screens to reload the home
                // config before the delayed user refresh.
                SharedPrefsHelper.putString("152e071200d0435c", "login_telephone", "");
                RxBus.getDefault().post(new RxBusEvenUploadHomeCfg());

                // 延时1秒，从服务器端拉去用户信息
                new Handler().postDelayed(this::refreshAfterUnbind, 1000);
            }

            // Lives on the anonymous listener because `this` in the postDelayed call above refers
            // to that listener, not to the fragment.
            private void refreshAfterUnbind() {
                userInfoPresenter.onUserInfoDone();
            }

            // Shows the server's error message; userInfo is not reloaded, so the screen keeps the
            // bound number.
            @Override
            public void onUnbindError(ApiResponse apiResponse) {
                dismissProgressDialog();
                showTips(apiResponse.getErrMsg());
            }
        }).onPhoneUnbound();
    }

    /**
     * Same pattern as unbindTelephone, but a successful TMS unbind does not refresh the screen. It
     * asks the user to log in again, and that dialog has only a confirm button.
     */
    private void unbindTms(DialogInterface dialog, int which) {
        showProgressDialog("");
        new FetchDataPresenter(new TmsUnbindApi.TmsUnbindListener() {
            @Override
            public void onTmsUnbindDone() {
                dismissProgressDialog();
                new AppDialog.DialogBuilder(getActivity())
                        .setTitle("提示")
                        .setMessage("已解绑成功，请重新登录以生效功能，是否现在重新登录?")
                        .setPositiveButton("确认", (dialog1, which1) -> relogin(dialog1, which1))
                        .create().show();
            }

            // Private helper on the anonymous listener, so that the dialog lambda can reach it
            // through the listener instance.
            private void relogin(DialogInterface dialog, int which) {
                AppUtils.reLogin();
            }

            @Override
            public void onTmsUnbindError(ApiResponse apiResponse) {
                dismissProgressDialog();
                showTips(apiResponse.getErrMsg());
            }
        }).onTmsUnbound();
    }

    /**
     * Does nothing before the first load. With no telephone it opens the binding screen; otherwise
     * it asks for confirmation and then calls unbindTelephone.
     */
    @OnClick(R2.id.ll_bind_telephone)
    void bindTelephone() {
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.telephone)) {
            BindPhoneActivity.start(getActivity());
        } else {
            new AppDialog.DialogBuilder(getActivity())
                    .setIcon(R.drawable.ic_dialog_unbind)
                    .setMessage("确定要取消绑定手机号吗？\n取消后，将无法操作发货人和司机应用！")
                    .setPositiveButton("确定", this::unbindTelephone)
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    }

    /**
     * A groupId of "0" is treated as unbound and opens the binding screen; any other value asks to
     * unbind. The account word in that message depends on AppUtils.isTestEnvironment().
     */
    @OnClick(R2.id.ll_bind_tms)
    void bindTms() {
        if (userInfo == null) {
            return;
        }
        if (TextUtils.equals("0", userInfo.groupId)) {
            BindAssAccountActivity.launch(getActivity());
        } else {
            new AppDialog.DialogBuilder(getActivity())
                    .setIcon(R.drawable.ic_dialog_unbind)
                    .setMessage(String.format("确定要取消绑定%s账号吗？\n取消后，将无法操作物流公司的功能！",
                            AppUtils.isTestEnvironment() ? "物流" : "哥伦布"))
                    .setPositiveButton("确定", (dialog, which) -> unbindTms(dialog, which))
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    }

    /**
     * Opens the platform personal account page through the router, passing userType 2.
     */
    @OnClick(R2.id.system_platform_personal)
    void clickSystemPlatformPersonal() {
        Router.getInstance().build("account/platform/person").setBundleKey("default_bundle_key").putInt("userType", 2).go();
    }

    /**
     * Acts only when global info grants jump permission, which is the same check
     * refreshSwitchAccountIcon uses to show the icon.
     */
    @OnClick(R2.id.iv_switch_account)
    void switchAccount() {
        if (GlobalInfoManager.getInstance().isJumpAuth()) {
            JumpAccountActivity.start(getActivity());
        }
    }

    /**
     * Redraws everything that depends on userInfo, then decides the mall row from isWhAccount and
     * fetches global info. The final two refresh calls run even when userInfo is null.
     */
    private void refreshUserInfo() {
        if (userInfo != null) {
            tvUserName.setText(TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);
            tvUserPhone.setText(!TextUtils.isEmpty(userInfo.telephone) ? userInfo.telephone : "");

            // A null or empty role list hides all four badges and shows the no-role entry; the
            // else branch hides that entry again.
            if (userInfo.role == null || userInfo.role.size() == 0) {
                mIvCompany.setVisibility(View.GONE);
                mIvDriver.setVisibility(View.GONE);
                mIvSend.setVisibility(View.GONE);
                mIvRecv.setVisibility(View.GONE);
                mLlRoleNone.setVisibility(View.VISIBLE);
            } else {
                mIvCompany.setVisibility(userInfo.role.contains("1") ? View.VISIBLE : View.GONE);
                mIvDriver.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                mIvSend.setVisibility(userInfo.role.contains("3") ? View.VISIBLE : View.GONE);
                mIvRecv.setVisibility(userInfo.role.contains("4") ? View.VISIBLE : View.GONE);

                // The certification and account section appears only for roles "2" or "4" on a
                // platform group with userCenter present. Every other case hides both containers,
                // so stale rows never stay visible.
                if (userInfo.role.contains("2") || userInfo.role.contains("4")) {
                    if (userInfo.userCenter != null && userInfo.isPlatformGroup != null && userInfo.isPlatformGroup) {
                        llDRFrame.setVisibility(View.VISIBLE);
                        llUserInfo.setVisibility(View.VISIBLE);

                        // The name, vehicle and trailer rows follow role "2" only. The account and
                        // bank card rows below also appear for "4", so a user with only "4" sees
                        // just those two.
                        llLLRealVehicle.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                        llLLRealTrailer.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                        llLLRealName.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);

                        llLLWHAccount.setVisibility(userInfo.role.contains("2")
                                || userInfo.role.contains("4") ? View.VISIBLE : View.GONE);
                        llLLBankCard.setVisibility(userInfo.role.contains("2")
                                || userInfo.role.contains("4") ? View.VISIBLE : View.GONE);

                        // The payee row is visible only when the account status equals the opened
                        // value; other or null statuses hide it.
                        llLLPayee.setVisibility(TextUtils.equals(userInfo.userCenter.whOpenStatus, "已开户") ? View.VISIBLE : View.GONE);

                        // Each status label is written only when its matching info object is
                        // present, so a missing object leaves the label's earlier text. The status
                        // text then picks the color: done, warning, failed, or default for
                        // anything else, including null.
                        if (userInfo.userCenter.driverInfo != null) {
                            tvRealName.setText(userInfo.userCenter.drCertStatus);
                            if (TextUtils.equals(userInfo.userCenter.drCertStatus, "已认证")) {
                                tvRealName.setTextColor(getResources().getColor(R.color.status_done));
                            } else if (TextUtils.equals(userInfo.userCenter.drCertStatus, "未认证")) {
                                tvRealName.setTextColor(getResources().getColor(R.color.status_warning));
                            } else if (TextUtils.equals(userInfo.userCenter.drCertStatus, "认证失败")) {
                                tvRealName.setTextColor(getResources().getColor(R.color.status_failed));
                            } else {
                                tvRealName.setTextColor(getResources().getColor(R.color.status_default));
                            }
                        }
                        if (userInfo.userCenter.truckInfo != null) {
                            tvRealVehicle.setText(userInfo.userCenter.trCertStatus);
                            if (TextUtils.equals(userInfo.userCenter.trCertStatus, "已认证")) {
                                tvRealVehicle.setTextColor(getResources().getColor(R.color.status_done));
                            } else if (TextUtils.equals(userInfo.userCenter.trCertStatus, "未认证")) {
                                tvRealVehicle.setTextColor(getResources().getColor(R.color.status_warning));
                            } else if (TextUtils.equals(userInfo.userCenter.trCertStatus, "认证失败")) {
                                tvRealVehicle.setTextColor(getResources().getColor(R.color.status_failed));
                            } else {
                                tvRealVehicle.setTextColor(getResources().getColor(R.color.status_default));
                            }
                        }

                        // Unlike the rows above, the trailer label is guarded by its own status
                        // string rather than by a separate info object.
                        if (userInfo.userCenter.trailerCertStatus != null) {
                            tvRealTrailer.setText(userInfo.userCenter.trailerCertStatus);
                            if (TextUtils.equals(userInfo.userCenter.trailerCertStatus, "已认证")) {
                                tvRealTrailer.setTextColor(getResources().getColor(R.color.status_done));
                            } else if (TextUtils.equals(userInfo.userCenter.trailerCertStatus, "未认证")) {
                                tvRealTrailer.setTextColor(getResources().getColor(R.color.status_warning));
                            } else if (TextUtils.equals(userInfo.userCenter.trailerCertStatus, "认证失败")) {
                                tvRealTrailer.setTextColor(getResources().getColor(R.color.status_failed));
                            } else {
                                tvRealTrailer.setTextColor(getResources().getColor(R.color.status_default));
                            }
                        }

                        // The account-status label is gated on bankInfo, not on the account status
                        // itself.
                        if (userInfo.userCenter.bankInfo != null) {
                            tvWHAccount.setText(userInfo.userCenter.whOpenStatus);
                            if (TextUtils.equals(userInfo.userCenter.whOpenStatus, "已开户")) {
                                tvWHAccount.setTextColor(getResources().getColor(R.color.status_done));
                            } else if (TextUtils.equals(userInfo.userCenter.whOpenStatus, "未开户")) {
                                tvWHAccount.setTextColor(getResources().getColor(R.color.status_warning));
                            } else if (TextUtils.equals(userInfo.userCenter.whOpenStatus, "开户失败")) {
                                tvWHAccount.setTextColor(getResources().getColor(R.color.status_failed));
                            } else {
                                tvWHAccount.setTextColor(getResources().getColor(R.color.status_default));
                            }
                        }

                        // The bank card status has only two named states, added and not added; any
                        // other value, null included, gets the default color.
                        tvBankCard.setText(userInfo.userCenter.bankStatus);
                        if (TextUtils.equals(userInfo.userCenter.bankStatus, "已添加")) {
                            tvBankCard.setTextColor(getResources().getColor(R.color.status_done));
                        } else if (TextUtils.equals(userInfo.userCenter.bankStatus, "未添加")) {
                            tvBankCard.setTextColor(getResources().getColor(R.color.status_warning));
                        } else {
                            tvBankCard.setTextColor(getResources().getColor(R.color.status_default));
                        }
                        // Listeners are attached on every redraw in this branch, each one
                        // replacing the previous listener for that row.
                        llRealName.setOnClickListener(v -> openRealName(v));
                        llRealVehicle.setOnClickListener(v -> openRealVehicle(v));
                        llRealTrailer.setOnClickListener(v -> openRealTrailer(v));
                        llWHAccount.setOnClickListener(v -> openWhAccount(v));
                        llLLPayee.setOnClickListener(v -> openPayee(v));
                        llBankCard.setOnClickListener(v -> openBankCard(v));
                        llResetPwd.setOnClickListener(v -> openChangePassword(v));
                    } else {
                        llDRFrame.setVisibility(View.GONE);
                        llUserInfo.setVisibility(View.GONE);
                    }
                } else {
                    llDRFrame.setVisibility(View.GONE);
                    llUserInfo.setVisibility(View.GONE);
                }

                // Stores whether the role list contains "2" under the scoped preference keys,
                // refreshed on every load that has at least one role.
                SharedPrefsHelper.putBoolean("152e071200d0435c", "812562776924e0ef",
                        userInfo.role.contains("2"), 1);
                mLlRoleNone.setVisibility(View.GONE);
            }

            // Shows "0" when the credit string is null or empty.
            mTvCredit.setText(TextUtils.isEmpty(userInfo.credit) ? "0" : userInfo.credit);

            // Phone-origin users see the TMS binding row unless isWhAccount is true. TMS-origin
            // users see the phone binding row. A user that is neither keeps both rows as they
            // were.
            if (userInfo.fromPhone()) {
                // from phone
                if (isWhAccount != null && isWhAccount) {
                    mLlBindTms.setVisibility(View.GONE);
                } else {
                    mLlBindTms.setVisibility(View.VISIBLE);
                }
                mLlBindTelephone.setVisibility(View.GONE);

                // For example, groupId "12" with userName "ops" gives the title "12/ops" and the
                // unbind action; groupId "0" gives the bind title and the not-bound status.
                if (TextUtils.equals("0", userInfo.groupId)) {
                    mTvBindTmsTitle.setText("绑定TMS账号");
                    mTvBindTms.setText("未绑定");
                } else {
                    mTvBindTmsTitle.setText(String.format("%s/%s", userInfo.groupId, userInfo.userName));
                    mTvBindTms.setText("取消绑定");
                }
            } else if (userInfo.fromTms()) {
                // from tms
                mLlBindTms.setVisibility(View.GONE);
                mLlBindTelephone.setVisibility(View.VISIBLE);

                // An empty telephone shows the bind prompt; otherwise the number itself becomes
                // the title and the action offers unbinding.
                if (TextUtils.isEmpty(userInfo.telephone)) {
                    mTvBindTelephoneTitle.setText("绑定手机号");
                    mTvBindTelephone.setText("未绑定");
                } else {
                    mTvBindTelephoneTitle.setText(userInfo.telephone);
                    mTvBindTelephone.setText("取消绑定");
                }
            }

            // Without an avatar object the view keeps its current image. With one, the default
            // avatar is shown while loading and when loading fails.
            if (userInfo.avatar != null) {
                ImageLoader.getInstance(AppUtils.getAppContext())
                        .load(userInfo.avatar.getImageUrl())
                        .setPlaceholder(AppUtils.getAppContext().getResources()
                                .getDrawable(R.drawable.ic_default_avatar))
                        .centerCrop()
                        .setErrorDrawable(AppUtils.getAppContext().getResources()
                                .getDrawable(R.drawable.ic_default_avatar))
                        .into(mCivImg);
            }
        }

        // The mall row is hidden for wh accounts. For others it is hidden only when the
        // isShowStore build flag is false. While the flag is unknown, the login check runs and its
        // result arrives in onFailure.
        if (isWhAccount == null) {
            new LoginCheckPresenter(this).load();
        } else if (isWhAccount) {
            mLlMall.setVisibility(View.GONE);
        } else {
            if (!((Boolean) AppUtils.getBuildConfigValue("isShowStore"))) {
                mLlMall.setVisibility(View.GONE);
            }
        }

        // Global info is fetched without forcing a reload. Its isJump switch is stored and the
        // icon redrawn, and a platform-group result triggers the company presenter.
        GlobalInfoManager.getInstance().fetchGlobalInfo(false, new GlobalInfoManager.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                if (globalInfo.switchInfo != null) {
                    // Writes the same preference that refreshSwitchAccountIcon reads, which is why
                    // the icon is refreshed right after it.
                    SharedPrefsHelper.putBoolean("152e071200d0435c", "69e8ac143b71ab8e", globalInfo.switchInfo.isJump);

                    refreshSwitchAccountIcon();
                }

                if (globalInfo.isPlatformGroupID) {
                    companyPresenter.onDone();
                }
            }

            @Override
            public void onFailure() {

            }
        });
        // Runs at once with the stored values; the callback above redraws the icon again if global
        // info brings a new switch value.
        refreshSwitchAccountIcon();
        refreshCompanyName();
    }

    /**
     * The internal-switch line is visible only when a true company id is stored, differs from the
     * switched id, and a switched name exists. For example, true id "A", switched id "B" and name
     * "N" show "内部切换：N", while a switched id of "A" hides the line.
     */
    private void refreshCompanyName() {
        String mCurrentCompanyUrl = SharedPrefsHelper.getScopedString("152e071200d0435c", "ass_switch_account_cur_company_name", "");
        String companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "ass_switch_account_company_id", "");
        String companyIdTrue = SharedPrefsHelper
                .getScopedString("152e071200d0435c", "company_id_true", "");
        if (TextUtils.isEmpty(companyIdTrue) || TextUtils.equals(companyId, companyIdTrue)
                || TextUtils.isEmpty(mCurrentCompanyUrl)) {
            mLlCurLoginUserName.setVisibility(View.GONE);
        } else {
            mLlCurLoginUserName.setVisibility(View.VISIBLE);
            mTvCurLoginUserName.setText("内部切换：" + mCurrentCompanyUrl);
        }

        // Hidden first, so that a failed or slow global-info fetch leaves no stale company line.
        mLlCurUseCompanyName.setVisibility(View.GONE);
        GlobalInfoManager.getInstance().fetchGlobalInfo(false, new GlobalInfoManager.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                CompanyModel companyModel = CompanyModel.objectFromData(
                        SharedPrefsHelper.getStringMultiProcess("152e071200d0435c", "ass_phone_account_company_info", ""));

                // Platform-group users in the test environment never see the company line; others
                // see it only when both group and company names are stored.
                if (globalInfo.isPlatformGroupID && AppUtils.isTestEnvironment()) {
                    mLlCurUseCompanyName.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(companyModel.companyName)
                        || TextUtils.isEmpty(companyModel.groupName)) {
                    mLlCurUseCompanyName.setVisibility(View.GONE);
                } else {
                    mLlCurUseCompanyName.setVisibility(View.VISIBLE);
                    // For example, group "G" and company "C" give "物流公司：G-C".
                    mTvCurUseCompanyName.setText(String.format("物流公司：%s-%s", companyModel.groupName, companyModel.companyName));
                }
            }

            @Override
            public void onFailure() {
                mLlCurUseCompanyName.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The icon is visible only with jump permission, and it shows the on or off image from the
     * stored isJump value, defaulting to off.
     */
    private void refreshSwitchAccountIcon() {
        if (GlobalInfoManager.getInstance().isJumpAuth()) {
            boolean isJump = SharedPrefsHelper.getBoolean("152e071200d0435c", "69e8ac143b71ab8e", false);
            mIvSwitchAccount.setImageResource(isJump ? R.drawable.ic_switch_account_on : R.drawable.ic_switch_account_off);
            mIvSwitchAccount.setVisibility(View.VISIBLE);
        } else {
            mIvSwitchAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up every state that does not depend on userInfo and creates the presenters and share
     * APIs. It must run before onResume, the bus listener or any click handler uses them.
     */
    private void initViews() {

        // Both sections start hidden until refreshUserInfo decides from the loaded roles.
        llDRFrame.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.GONE);

        // Wallet and platform-personal rows appear only when their stored permission equals 1; a
        // missing value defaults to 0 and hides them.
        if (SharedPrefsHelper.getInteger("152e071200d0435c", "ass_wallet_permission", 0) == 1) {
            llWallet.setVisibility(View.VISIBLE);
        } else {
            llWallet.setVisibility(View.GONE);
        }
        if (SharedPrefsHelper.getInteger("152e071200d0435c",
                "ass_platform_personal_permission", 0) == 1) {
            mLlPlatformPersonal.setVisibility(View.VISIBLE);
        } else {
            mLlPlatformPersonal.setVisibility(View.GONE);
        }

        // The suffix is added when either the test switch or debug mode is on. For example, a
        // version name "v" in a debug build reads "当前版本号:v(测试版本)".
        tvVersionName.setText(String.format("当前版本号:%s%s", AppUtils.getVersionName(),
                ((AppUtils.isTestSwitchOn() || AppUtils.isDebug()) ? "(测试版本)" : "")));
        urvAssUserInfoIsUpdate.setIconRes(R.attr.update_badge_icon);

        // All three presenters receive this fragment as their listener, so their results come back
        // to the callbacks above.
        loginPresenter = new LogoutPresenter(getActivity(), this);
        sharePresenter = new AppSharePresenter(this);
        companyPresenter = new CompanyPresenter(this);

        // The WeChat handle is created and registered with the same key before any share tap can
        // use it.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppUtils.getWxApiKey());
        wxApi.registerApp(AppUtils.getWxApiKey());

        ddShareApi = DingTalkShareManager.getInstance().createApi(getActivity());

        mLlNetShare.setVisibility(View.GONE);

        // In the test environment the mall appears only when the isShowStore flag is set, the
        // share row is hidden, and the about row depends on AppUtils.isShowAbout(). Elsewhere the
        // mall starts visible, and refreshUserInfo or onFailure may hide it later.
        if (AppUtils.isTestEnvironment()) {
            if ((Boolean) AppUtils.getBuildConfigValue("isShowStore")) {
                mLlMall.setVisibility(View.VISIBLE);
            }
            mLlShare.setVisibility(View.GONE);
            if (!AppUtils.isShowAbout()) {
                mLlAbout.setVisibility(View.GONE);
            }
        } else {
            mLlMall.setVisibility(View.VISIBLE);
        }

        // The dialog is created once with its caption and cancel text and reused by
        // onShareInfoLoaded.
        shareDialog = ShareDialogFragment.newInstance("扫码二维码下载物流助手app", "取消", true);

        // Created last; onResume, which always follows onCreateView, relies on it to start the
        // first user-info load.
        userInfoPresenter = new LoadUserInfoPresenter(this);
    }

    /**
     * A failed logout still goes through onComplete, so the local session is cleared and the user
     * is sent to log in either way.
     */
    @Override
    public void onLogoutFailed(ApiResponse apiResponse) {
        onComplete();
    }
}
