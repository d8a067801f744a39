/*
 * Drives the home screen: a function grid, an ad banner, a finance section, a rotating
 * announcement and message ticker, and one-off start-page and main-page ads. onCreateView binds
 * the views, registers one listener for five bus events, and fills the grid from the cached
 * config. The first onResume asks LoadPresenter for fresh data, and onFunctionListLoaded rebuilds
 * the grid, banner, finance rows, ads and router table from it. Every onResume reloads routers
 * from cache, restarts the banner and, with the appMessage permission, requests the last 30 days
 * of notices. onDestroyView stops the ticker and banner and unregisters the listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.BrowserActivity;
import assistant.common.internet.ImageLoader;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AppUtils;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.scan.ScanWaybillActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.conf.MessageTypes;
import com.talritix.assistant.model.entity.common.AssistantAd;
import com.talritix.assistant.model.entity.msg.NoticeInfo;
import com.talritix.assistant.model.entity.settings.AdList;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHomeCfg;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.RxBusEventSelectRole;
import com.talritix.assistant.presenter.image.ImageLoadPresenter;
import com.talritix.assistant.presenter.login.DismissPresenter;
import com.talritix.assistant.presenter.msg.NoticeListPresenter;
import com.talritix.assistant.presenter.msg.NoticeUnreadPresenter;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.app.TipsFragment;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.widget.PopupDialog;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.GridLayoutRecyclerView;
import com.talritix.library.widget.viewpager.BannerPlayer;
import com.talritix.library.widget.viewpager.ImageIndicatorView;
import com.talritix.rxbus.RxBus;

import api.message.MessageListApi;
import api.message.NoticeListApi;
import contract.FunctionListContract;
import home.LoadPresenter;
import app.order.media.ImageContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page fragment that renders the function grid, the ad banner, the announcement and message
 * ticker and the finance section. Presenter results arrive through onFunctionListLoaded, which caches them
 * so the next start can render from local data before the network answers.
 */
public class HeadFragment extends TipsFragment implements FunctionListContract.FunctionListView {

    /**
     * parseHomeNodes keeps at most this many configured functions and then appends the "all" tile,
     * so the grid shows up to 100 cells.
     */
    public static final int MAX_HOME_ITEMS = 99;
    @BindView(R2.id.ll_right) LinearLayout     mLlSwitchAccount;  // 切换账号
    @BindView(R2.id.glrv_main)            GridLayoutRecyclerView mGlrvMain;        // 宫格
    @BindView(R2.id.image_indicator_view)         ImageIndicatorView mImageIndicatorView; // 广告轮播
    @BindView(R2.id.ll_notice_container) LinearLayout     llNoticeContainer;
    @BindView(R2.id.ll_notice_container_1) LinearLayout     llNoticeContainer1;
    @BindView(R2.id.ll_notice_container_2) LinearLayout     llNoticeContainer2;
    @BindView(R2.id.tv_notice_1)         TextView          tvNotice1;
    @BindView(R2.id.tv_notice_2)         TextView          tvNotice2;

    @BindView(R2.id.ll_finance)               LinearLayout llFinance;
    @BindView(R2.id.ll_finance_all)           LinearLayout llFinanceAll;
    @BindView(R2.id.ll_finance_loan_1)        LinearLayout llFinanceLoan1;
    @BindView(R2.id.ll_finance_loan_2)        LinearLayout llFinanceLoan2;
    @BindView(R2.id.ll_finance_loan_3)        LinearLayout llFinanceLoan3;
    @BindView(R2.id.ll_finance_more)          LinearLayout llFinanceMore;
    @BindView(R2.id.ll_finance_one)            LinearLayout  llFinanceOne;
    @BindView(R2.id.tv_finance_loan_desc_1)   TextView      tvFinanceLoanDesc1;
    @BindView(R2.id.tv_finance_loan_desc_2)   TextView      tvFinanceLoanDesc2;
    @BindView(R2.id.tv_finance_loan_desc_3)   TextView      tvFinanceLoanDesc3;
    @BindView(R2.id.tv_finance_loan_message_1) TextView     tvFinanceLoanMessage1;
    @BindView(R2.id.tv_finance_loan_message_2) TextView     tvFinanceLoanMessage2;
    @BindView(R2.id.tv_finance_loan_message_3) TextView     tvFinanceLoanMessage3;
    @BindView(R2.id.tv_finance_more)          TextView      tvFinanceMore;
    @BindView(R2.id.tv_finance_one_message)    TextView     tvFinanceOneMessage;
    @BindView(R2.id.tv_finance_one_money)      TextView     tvFinanceOneMoney;
    @BindView(R2.id.tv_finance_one_money_tip)  TextView     tvFinanceOneMoneyTip;
    @BindView(R2.id.tv_finance_one_title)      TextView     tvFinanceOneTitle;
    @BindView(R2.id.iv_finance_loan_1)          ImageView ivFinanceLoan1;
    @BindView(R2.id.iv_finance_loan_2)          ImageView ivFinanceLoan2;
    @BindView(R2.id.iv_finance_loan_3)          ImageView ivFinanceLoan3;
    @BindView(R2.id.tv_finance_title)          TextView tvFinanceTitle;
    @BindView(R2.id.iv_finance_one)            ImageView    ivFinanceOne;
    /**
     * Set only when the finance config has a non-empty url, so it stays null until such a config
     * arrives and keeps the last value after that.
     */
    private String   financeMoreUrl;
    /**
     * Filled only when the finance config has exactly one node; clickFinanceOne does nothing while
     * it is null.
     */
    private FunctionItem financeOneItem;

    private FunctionRouter.RouteInfo   selectedRoute;

    /**
     * Guards the network refresh so that only the first onResume triggers it; later refreshes come
     * from bus events.
     */
    private boolean firstResume = false;

    private LoadPresenter presenter   = null;
    private BaseRecyclerAdapter                          adapter     = null;
    private List<FunctionItem>                           homeFunctions = new ArrayList<>();
    private ArrayList<View> adViews = new ArrayList<>();   // 广告轮播图
    private AdList adList;
    private BannerPlayer bannerPlayer                                = null;

    /**
     * Holds the finance nodes in config order when there are two or more; entries 0 to 2 back the
     * three loan rows and their click handlers.
     */
    private ArrayList<FunctionItem>  financeItems            = new ArrayList<>();         // 金融宫格
    private static final int NOTICE_MESSGSE = 0;
    private Handler noticeHandler   = null;             // 消息轮播控制器
    /**
     * Points at the next message the ticker will show, not the one on screen; the open handlers
     * step back one to find the visible item.
     */
    private int messageIndex        = 0;                // 消息指针
    private int announcementIndex   = 0;                // 公告指针
    private List<NoticeInfo> messages        = new ArrayList<>();    // 消息列表
    private List<NoticeInfo> announcements   = new ArrayList<>();    // 公告列表

    // 0: 请求中, 1: 为空, 2: 非空
    private int messageState = 0;
    private int announcementState = 0;

    private MessageListApi.Callback2 messagePresenter = null;
    private NoticeListApi.Callback2                       announcementPresenter = null;
    /**
     * A single listener instance is registered for five event types and removed with one
     * unregister call in onDestroyView.
     */
    private RxBus.OnEventListener busListener = event -> onBusEvent(event);
    @OnClick(R2.id.ll_finance_one)
    void clickFinanceOne(){
        if (financeOneItem != null) {
            selectedRoute = FunctionRouter.getInstance().buildRouteInfo(financeOneItem);
            FunctionRouter.getInstance().handleRouteClick(getActivity(), selectedRoute);
        }
    }

    @OnClick(R2.id.ll_finance_loan_1)
    void clickFinanceLoan() {
        // Slot 0 of financeItems matches the first loan row; clickFinanceTaxLoan and
        // clickFinanceInvoiceLoan use slots 1 and 2 the same way.
        if (financeItems.get(0) != null) {
            selectedRoute = FunctionRouter.getInstance().buildRouteInfo(financeItems.get(0));
            FunctionRouter.getInstance().handleRouteClick(getActivity(), selectedRoute);
        }
    }
    @OnClick({R2.id.ll_finance_more,R2.id.tv_finance_more})
    void clickFinanceMore() {
        // Opens whatever financeMoreUrl currently holds, which is null if no finance url has been
        // received.
        AssBrowserActivity.openBrowser(getActivity(), financeMoreUrl);
    }
    @OnClick(R2.id.ll_finance_loan_2)
    void clickFinanceTaxLoan() {
        if (financeItems.get(1) != null) {
            selectedRoute = FunctionRouter.getInstance().buildRouteInfo(financeItems.get(1));
            FunctionRouter.getInstance().handleRouteClick(getActivity(), selectedRoute);
        }
    }
    @OnClick(R2.id.ll_finance_loan_3)
    void clickFinanceInvoiceLoan() {
        if (financeItems.get(2) != null) {
            selectedRoute = FunctionRouter.getInstance().buildRouteInfo(financeItems.get(2));
            FunctionRouter.getInstance().handleRouteClick(getActivity(), selectedRoute);
        }
    }

    /**
     * Grid cell that shows a function's icon, title and unread badge, and routes a tap through
     * FunctionRouter using the route built in bind.
     */
    class ViewHolder extends BaseViewHolder<FunctionItem> {

        @BindView(R2.id.miv_home_item_icon) ImageView mIvIcon;
        @BindView(R2.id.tv_home_item_title) TextView mTvTitle;
        @BindView(R2.id.urv_unread_message) UnReadView mUrvUnreadMessage;
        @BindView(R2.id.rl_items) RelativeLayout mRlItem;

        /**
         * Rebuilt on every bind, so after recycling item() always routes the function that is
         * currently shown in this cell.
         */
        private FunctionRouter.RouteInfo route;
        /**
         * Background drawables cycled by grid position; the order sets which tint each column
         * position gets.
         */
        private int[] tabIcons = new int[]{
                R.drawable.f_tab_icon_two,
                R.drawable.f_tab_icon_three,
                R.drawable.f_tab_icon_four,
                R.drawable.f_tab_icon_one,
                R.drawable.f_tab_icon_six,
                R.drawable.f_tab_icon_five
        };

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The badge style is set once per holder, because holders are reused across binds.
            mUrvUnreadMessage.setBadgeStyle(R.attr.co_error_base);
        }

        @Override
        public void bind(FunctionItem item, int position) {
            // A remote icon url takes priority; without one the route's bundled drawable resource
            // is used.
            route = FunctionRouter.getInstance().buildRouteInfo(item);

            // load icon
            if (!TextUtils.isEmpty(route.mainIcon)) {
                ImageLoader.getInstance(getActivity())
                        .load(route.mainIcon)
                        .into(mIvIcon);
            } else {
                mIvIcon.setImageResource(route.mainIconRes);
            }

            // set title
            mTvTitle.setText(item.getDesc());
            // set title color
            if (TextUtils.equals("2", item.getPermission())) {
                mTvTitle.setTextColor(getActivity().getResources().getColor(R.color.co_main_base));
            } else {
                mTvTitle.setTextColor(getActivity().getResources().getColor(R.color.co_tip_common));
            }

            // set unread count
            mUrvUnreadMessage.setUnRead(item.getUnReadCount());

            // The last cell, which parseHomeNodes always fills with the appended "all" tile, gets
            // a fixed background. Other cells cycle through six drawables, e.g. position 7 gives 7
            // % 6 = 1, f_tab_icon_three.
            if (position == homeFunctions.size() -1) {
                mIvIcon.setBackgroundResource(R.drawable.f_tab_icon_two);
            } else {
                mIvIcon.setBackgroundResource(tabIcons[position % 6]);
            }
        }

        @OnClick(R2.id.rl_items)
        void item() {
            // Analytics is recorded only for routes that have a key; navigation happens either
            // way.
            if (!TextUtils.isEmpty(route.key)) {
                AnalyticsUtils.trackEvent(getActivity(), route.key);
            }

            // go!!!
            FunctionRouter.getInstance().handleRouteClick(getActivity(), route);
        }

    }

    /**
     * 跳转广告链接
     * @param index  广告指针
     */
    private void openAdUrl(View view, int index) {
        // The banner index maps one-to-one to adList.adList because loadAdList creates one view
        // per ad in order; out-of-range indexes and ads without a web url are ignored.
        if (adList != null && adList.adList != null && index < adList.adList.size() &&
                !TextUtils.isEmpty(adList.adList.get(index).webUrl)) {
            BrowserActivity.openUrl(getActivity(), adList.adList.get(index).webUrl);
        }
    }

    private void onBusEvent(Object event) {

        // Binding, role, account or phone changes and home-config uploads all lead to the same
        // full refresh; any other event type is ignored.
        if (event instanceof RxBusEvenUploadHomeCfg) {
            presenter.refresh();
        } else if (event instanceof RxBusEvenBindTms) {
            presenter.refresh();
        } else if (event instanceof RxBusEventSelectRole) {
            presenter.refresh();
        }else if (event instanceof RxBusEventJumpAccount) {
            presenter.refresh();
        }else if (event instanceof RxBusEvenBindTelephone) {
            presenter.refresh();
        }
    }
    /**
     * 加载路由配置
     */
    private void loadRouters() {
        // Reads the router table that onFunctionListLoaded cached. An empty or malformed value ends in the
        // catch, and Router keeps its current configuration.
        String routes = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "02cc4664cdf4bc76", 1);

        try {
            JSONObject jo = new JSONObject(routes);
            saveRouters(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查看公告
     */
    private void openAnnouncementDetail(View view) {
        // The ticker has already advanced past the shown item, so stepping back one with
        // wraparound gives the visible one, e.g. with 3 announcements and announcementIndex 0 this
        // gives (0 + 3 - 1) % 3 = 2.
        if (announcements.size() > 0) {
            AssBrowserActivity.openBrowser(getActivity(), String.format("%sstatic/h5/index.html#/order/announcementDetails?id=%s", AppUtils.getApiHost(), announcements.get((announcementIndex + announcements.size() - 1) % announcements.size()).id));
        }
    }

    /**
     * 查看消息
     */
    private void openMessageDetail(View view) {
        if (messages.size() > 0) {
            // Uses the same step-back arithmetic as openAnnouncementDetail, then opens the message
            // list for the group that the visible message's type belongs to.
            MsgListActivity.start(getActivity(), MessageTypes.getGroupOfType(messages.get((messageIndex + messages.size() - 1) % messages.size()).msgType));
        }
    }


    /**
     * 处理启动和主页广告
     */
    private void handleStartAndMainAds(String homeCfg) {

        // 先置为 false，需要显示广告才设为 true
        SharedPrefsHelper.putBoolean("152e071200d0435c", "b098b8433b7c7b77", Boolean.FALSE);

        // With an empty config the flag stays false and neither ad is handled.
        if (!TextUtils.isEmpty(homeCfg)) {

            AssistantAd assistantAd = AssistantAd.objectFromData(homeCfg);

            //首页广告
            if (assistantAd.canDisplay(assistantAd.mainPageAd, "ad_info") && getActivity() != null) {
                ImageContract.ImageResultView view = new ImageContract.ImageResultView() {

                    @Override
                    public void showImageResult(ApiResponse response) {

                    }

                    @Override
                    public void showImageBitmap(Bitmap bitmap) {
                        final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.f_item_main_ad, null);
                        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_ad);

                        iv.setImageBitmap(bitmap);

                        final PopupDialog dialog = PopupDialog.builder(getActivity(), getFragmentManager())
                                .setCancelable(true)
                                .setView(rootView)
                                .build();

                        iv.setOnClickListener(clicked -> openAdPage(assistantAd, dialog, clicked));

                        dialog.show();
                        // The display time is recorded only after the dialog is shown, so a failed
                        // image load does not count as a display for later canDisplay checks.
                        assistantAd.updateLastDisplayTime("ad_info");
                    }
                };
                ImageLoadPresenter imageLoadPresenter = new ImageLoadPresenter(view);
                imageLoadPresenter.load(assistantAd.mainPageAd.image);

            }
            //启动页广告
            if (!TextUtils.isEmpty(assistantAd.startPageAd.image) && assistantAd.canDisplay(assistantAd.startPageAd, "start_page")) {

                ImageLoader.getInstance(getActivity()).load(assistantAd.startPageAd.image).preload();

                SharedPrefsHelper.putBoolean("152e071200d0435c", "b098b8433b7c7b77", Boolean.TRUE);
            }
        }

    }

    private void openAdPage(AssistantAd assistantAd, PopupDialog dialog, View view) {

        // The tap only reports and opens the link when the ad url is non-empty and valid;
        // otherwise nothing happens and the dialog stays open.
        if (!TextUtils.isEmpty(assistantAd.mainPageAd.url) && ScanCodeUtils.isValidUrl(assistantAd.mainPageAd.url)) {
            String userId = SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "");
            String userName = SharedPrefsHelper.getScopedString("152e071200d0435c", "92851a07f5670c88", "");
            String userCell = SharedPrefsHelper.getScopedString("152e071200d0435c", "user_phone", "");
            String url = assistantAd.mainPageAd.url;
            String product = assistantAd.mainPageAd.productName;
            // The stored user id, name and phone are reported together with the ad's product and
            // url before the browser opens; missing values are sent as empty strings.
            new DismissPresenter().report(new JSONBuilder()
                    .putString("user_id", userId)
                    .putInt("tms_version", 2)
                    .putString("user_name", userName)
                    .putString("telephone", userCell)
                    .putString("product_name", product)
                    .putString("url", url)
                    .build());
            AssBrowserActivity.openBrowser(getActivity(), assistantAd.mainPageAd.url);
            dialog.dismiss();
        }
    }

    /**
     * 加载广告列表
     */
    private void loadAdList(String homeCfg) {
        // Any exception aborts before setImageViews, so the banner keeps its previous views in
        // that case.
        try {
            if (!TextUtils.isEmpty(homeCfg)) {

                adList = AdList.objectFromData(homeCfg);

                // The old views are cleared first, so each load replaces the banner instead of
                // appending to it.
                adViews.clear();
                for (AdList.Ad item : adList.adList) {
                    ImageView view = new ImageView(AppUtils.getAppContext());
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    adViews.add(view);
                    // A non-empty imgUrlNew is used as is; otherwise imgUrl is treated as relative
                    // and prefixed with the API host.
                    ImageLoader.getInstance(getActivity()).load(TextUtils.isEmpty(item.imgUrlNew) ? (AppUtils.getApiHost() + item.imgUrl) : item.imgUrlNew).centerCrop().into(view);
                }

                mImageIndicatorView.setImageViews(adViews);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * 渲染金融宫格
     */
    private void bindFinanceSection(JSONObject data) {

        // If home_page_show or its public object is missing, the method returns before changing
        // any visibility, so the previously shown finance section stays as it was.
        try {
            if (!data.has("home_page_show")) {
                return;
            }

            JSONObject home_page_show = data.optJSONObject("home_page_show");
            if (!home_page_show.has("public")) {
                return;
            }

            JSONObject financeObj = home_page_show.optJSONObject("public");
            // Every part is hidden first and then re-shown by node count. 0 nodes shows only the
            // header; 1 shows the single card; 2 shows two loan rows plus "more"; 3 or more shows
            // three rows and no "more", although every node is still parsed into financeItems.
            llFinance.setVisibility(View.GONE);
            llFinanceAll.setVisibility(View.GONE);
            llFinanceLoan1.setVisibility(View.GONE);
            llFinanceLoan2.setVisibility(View.GONE);
            llFinanceLoan3.setVisibility(View.GONE);
            llFinanceMore.setVisibility(View.GONE);
            llFinanceOne.setVisibility(View.GONE);

            if (financeObj != null) {
                llFinance.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(financeObj.optString("title"))) {
                    tvFinanceTitle.setText(financeObj.optString("title"));
                }
                if (!TextUtils.isEmpty(financeObj.optString("more"))) {
                    tvFinanceMore.setText(financeObj.optString("more"));
                }
                if (!TextUtils.isEmpty(financeObj.optString("url"))) {
                    financeMoreUrl = financeObj.optString("url");
                }
                // getJSONArray throws when nodes is missing; the catch then leaves only the
                // header, and any title it got, visible.
                JSONArray nodes = financeObj.getJSONArray("nodes");
                if (nodes != null && nodes.length() > 0) {
                    if (nodes.length() > 0) {
                        if (nodes.length() > 1) {
                            // 有两支以上贷款
                            llFinanceAll.setVisibility(View.VISIBLE);
                            if (nodes.length() < 3) {
                                llFinanceMore.setVisibility(View.VISIBLE);
                            }

                            financeItems.clear();
                            for (int i = 0; i < nodes.length(); i++) {
                                FunctionItem item = new FunctionItem();
                                item.fromJSON(nodes.optString(i, ""), 2);
                                financeItems.add(item);
                                // The explain field is itself JSON: "first" gives the row message,
                                // and the single card also uses "second" for the amount tip and
                                // "third" for the amount.
                                JSONObject explain = new JSONObject(item.getExplain());
                                switch (i) {
                                    case 0:
                                        llFinanceLoan1.setVisibility(View.VISIBLE);
                                        tvFinanceLoanDesc1.setText(item.getDesc());
                                        tvFinanceLoanMessage1.setText(explain.optString("first"));
                                        int loanIcon1 = getLoanIcon(item.getKey());
                                        ivFinanceLoan1.setImageResource(loanIcon1);

                                        break;
                                    case 1:
                                        llFinanceLoan2.setVisibility(View.VISIBLE);
                                        tvFinanceLoanDesc2.setText(item.getDesc());
                                        tvFinanceLoanMessage2.setText(explain.optString("first"));
                                        int loanIcon2 = getLoanIcon(item.getKey());
                                        ivFinanceLoan2.setImageResource(loanIcon2);
                                        break;
                                    case 2:
                                        llFinanceLoan3.setVisibility(View.VISIBLE);
                                        tvFinanceLoanDesc3.setText(item.getDesc());
                                        tvFinanceLoanMessage3.setText(explain.optString("first"));
                                        int loanIcon3 = getLoanIcon(item.getKey());
                                        ivFinanceLoan3.setImageResource(loanIcon3);
                                        break;
                                }
                            }

                        } else if (nodes.length() == 1) {
                            // 有一支贷款
                            llFinanceOne.setVisibility(View.VISIBLE);
                            FunctionItem item = new FunctionItem();
                            item.fromJSON(nodes.optString(0, ""), 2);
                            // The single-card icon is replaced only for the three known loan keys
                            // with permission "2"; otherwise ivFinanceOne keeps its existing
                            // image.
                            if (TextUtils.equals(item.getKey(), "loan") && item.getPermission().equals("2")) {
                                ivFinanceOne.setImageResource(R.mipmap.f_item_loan_icon);
                            }
                            if (TextUtils.equals(item.getKey(), "tax_loan") && item.getPermission().equals("2")) {
                                ivFinanceOne.setImageResource(R.mipmap.f_item_tax_loan_icon);
                            }
                            if (TextUtils.equals(item.getKey(), "invoice_loan") && item.getPermission().equals("2")) {
                                ivFinanceOne.setImageResource(R.mipmap.f_item_invoice_loan_icon);
                            }
                            financeOneItem = item;
                            JSONObject explain = new JSONObject(item.getExplain());
                            tvFinanceOneTitle.setText(TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());
                            tvFinanceOneMessage.setText(explain.optString("first"));
                            tvFinanceOneMoney.setText("¥ " + explain.optString("third"));
                            tvFinanceOneMoneyTip.setText(explain.optString("second"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取首页推荐功能配置
     */
    private void loadHomeConfig() {
        // Reads the full response that onFunctionListLoaded cached, so the grid can be drawn from
        // the last known config before the network answers.
        String nodeString = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "3989a024b4449438", 1);

        // parse nodes
        if (!TextUtils.isEmpty(nodeString)) {
            try {
                JSONArray nodes = new JSONObject(nodeString).optJSONArray("home_cfg");
                parseHomeNodes(nodes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the first node keyed "home" and rebuilds homeFunctions from its children, dropping any
     * child for which no route can be built.
     */
    private void parseHomeNodes(JSONArray nodes) {

        boolean homeFound = false;
        try {
            if (nodes != null && nodes.length() > 0) {
                for (int i = 0; i < nodes.length(); i++) { // 获取所有节点
                    JSONObject node = nodes.getJSONObject(i);
                    if (TextUtils.equals("home", node.getString("key"))) {
                        homeFound = true;
                        homeFunctions.clear();

                        JSONArray items = node.getJSONArray("nodes");
                        for (int j = 0; j < items.length(); j++) {
                            FunctionItem menu = new FunctionItem();
                            menu.fromJSON(items.optString(j, ""), 2);

                            if (FunctionRouter.getInstance().buildRouteInfo(menu) != null) {
                                homeFunctions.add(menu);
                            }
                        }
                        break;
                    }
                }
            }
            List<FunctionItem> receiveFunctions = new ArrayList<>();
            // Without a "home" node the current list is kept. Its trailing "all" tile is removed
            // so the one appended below does not duplicate it, e.g. [a, b, all] becomes [a, b] and
            // then [a, b, all] again.
            if (!homeFound && !homeFunctions.isEmpty()
                    && TextUtils.equals("all", homeFunctions.get(homeFunctions.size() - 1).getKey())) {
                homeFunctions.remove(homeFunctions.size() - 1);
            }

            // Caps the list before the "all" tile is added, e.g. 120 functions become the first 99
            // plus "all".
            if (homeFunctions.size() > MAX_HOME_ITEMS) {
                receiveFunctions.addAll(homeFunctions.subList(0, MAX_HOME_ITEMS));
            } else {
                receiveFunctions.addAll(homeFunctions);
            }
            FunctionItem item = new FunctionItem();
            item.setKey("all");
            item.setDesc("全部");
            item.setPermission("2");
            receiveFunctions.add(item);

            homeFunctions.clear();
            homeFunctions.addAll(receiveFunctions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null table leaves Router untouched; otherwise its cache is cleared first, so the new table
     * fully replaces the old one.
     */
    private void saveRouters(JSONObject routers) {
        if (routers == null) {
            return;
        }

        Router.getInstance().clearCache();

        for (Iterator iterator = routers.keys(); iterator.hasNext();) {
            String key = (String)iterator.next();
            String value = routers.optString(key, "");

            // Entries with an empty key or value are skipped rather than stored.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                Router.getInstance().putConfig(key, value);
            }
        }
    }

    /**
     * Runs after every notice or message callback; each run resets both indices to 0 and starts a
     * fresh ticker handler.
     */
    private void refreshNotices() {

        noticeHandler = null;
        if (GlobalInfoManager.getInstance().hasPermission("appMessage")) {
            // Hides the whole ticker until at least one list has finished loading with items.
            if (isEmptyView()) {
                llNoticeContainer.setVisibility(View.GONE);
                return;
            }

            llNoticeContainer.setVisibility(View.VISIBLE);

            if (announcements.isEmpty()) {
                llNoticeContainer1.setVisibility(View.GONE);
            } else {
                llNoticeContainer1.setVisibility(View.VISIBLE);
            }

            if (messages.isEmpty()) {
                llNoticeContainer2.setVisibility(View.GONE);
            } else {
                llNoticeContainer2.setVisibility(View.VISIBLE);
            }

            messageIndex = 0;
            announcementIndex = 0;

            // Each tick shows the item at the current index and then advances it modulo the list
            // size, e.g. three announcements cycle 0, 1, 2, 0. It reschedules itself every 2.5 s
            // through the noticeHandler field, so nulling the field after removing messages ends
            // the loop.
            noticeHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == NOTICE_MESSGSE) {
                        if (!announcements.isEmpty()) {
                            tvNotice1.setText(announcements.get(announcementIndex).alert);
                            ++announcementIndex;

                            announcementIndex %= announcements.size();
                        }

                        if (!messages.isEmpty()) {
                            tvNotice2.setText(messages.get(messageIndex).alert);
                            ++messageIndex;

                            messageIndex %= messages.size();
                        }
                    }

                    if (noticeHandler != null) {
                        noticeHandler.removeMessages(NOTICE_MESSGSE);
                        noticeHandler.sendEmptyMessageDelayed(NOTICE_MESSGSE, 2500L);
                    }
                }
            };
            // The first text appears only after the initial 2.5 s delay.
            noticeHandler.removeMessages(NOTICE_MESSGSE);
            noticeHandler.sendEmptyMessageDelayed(NOTICE_MESSGSE, 2500L);

            tvNotice1.setOnClickListener(this::openAnnouncementDetail);
            tvNotice2.setOnClickListener(this::openMessageDetail);
        }else{
            llNoticeContainer.setVisibility(View.GONE);
        }
    }

    private void startBanner() {
        // Built once and reused on each resume; onDestroyView stops it and drops it so a recreated
        // view gets a new player bound to the new indicator.
        if (bannerPlayer == null) {
            bannerPlayer = new BannerPlayer(mImageIndicatorView);
            bannerPlayer.setAutoPlay(true);
            bannerPlayer.setLoopCount(Integer.MAX_VALUE);
            bannerPlayer.setTiming(3000L, 3000L);
        }

        bannerPlayer.start();
    }

    private boolean isEmptyView() {
        // Returns false only when some list has left the requesting state (state != 0) and has
        // items, e.g. announcementState 2 with three announcements gives false, so the ticker is
        // shown.
        return !(announcementState != 0 && !announcements.isEmpty() || messageState != 0 && !messages.isEmpty());
    }


    /**
     * Maps the three known loan keys to their icons and returns 0 for any other key.
     */
    private int getLoanIcon(String key){
        if(TextUtils.equals("loan",key)){
            return R.mipmap.f_item_loan_icon;
        }else if(TextUtils.equals("tax_loan",key)){
            return R.mipmap.f_item_tax_loan_icon;
        }else if(TextUtils.equals("invoice_loan",key)){
            return R.mipmap.f_item_invoice_loan_icon;
        }
        return 0;
    }
    /**
     * 加载功能列表适配器
     */
    private void initAdapter() {

        // The presenter is created here because onResume and onBusEvent call it without a null
        // check, so this must run before the first resume.
        presenter = new LoadPresenter(this);

        // The indicator starts with an empty image set and begins playing before any ads arrive;
        // loadAdList fills it later.
        Integer[] grayPics = new Integer[0];
        mImageIndicatorView.setIndicateStyle(1);
        mImageIndicatorView.setupLayoutByDrawable(grayPics);
        mImageIndicatorView.startPlay();
        mImageIndicatorView.setOnItemClickListener(this::openAdUrl);

        adapter = new BaseRecyclerAdapter<FunctionItem>(new ArrayList<FunctionItem>(), R.layout.f_item_home_page_item) {

            @Override
            public BaseViewHolder<FunctionItem> createHolder(ViewGroup parent, View itemView, int viewType) {
                return new ViewHolder(itemView);
            }
        };

        mGlrvMain.setAdapter(adapter);

        // Fills homeFunctions from the cached config so the adapter shows the last known grid
        // right away.
        loadHomeConfig();

        adapter.replaceItems(homeFunctions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_fragment_main, container, false);
        ButterKnife.bind(this, rootView);

        // Each registration adds one event class for the same listener, so all five types end up
        // in onBusEvent.
        RxBus.getDefault().register(busListener, new Class[]{RxBusEvenUploadHomeCfg.class});
        RxBus.getDefault().register(busListener, new Class[]{RxBusEvenBindTms.class});
        RxBus.getDefault().register(busListener, new Class[]{RxBusEventSelectRole.class});
        RxBus.getDefault().register(busListener, new Class[]{RxBusEventJumpAccount.class});
        RxBus.getDefault().register(busListener, new Class[]{RxBusEvenBindTelephone.class});


        initAdapter();

        return rootView;
    }

    @Override
    public void onFunctionListLoaded(ApiResponse response) {
        Log.d("TAG", response.getData());
        try {
            // The response is parsed before it is cached, so data that is not valid JSON is never
            // stored and nothing on screen changes.
            JSONObject data = new JSONObject(response.getData());

            // This cached copy is what loadHomeConfig reads on the next start.
            SharedPrefsHelper.putString("152e071200d0435c", "3989a024b4449438", response.getData(), 1);

            String selectCom = data.optString("select_com", "");
            Log.d("select_com",selectCom);
            // A literal "false" from the server is stored as an empty company string; any other
            // value is stored as is.
            SharedPrefsHelper.putStringMultiProcess("152e071200d0435c", "ass_phone_account_company_info", TextUtils.equals(selectCom,"false") ? "" : selectCom);

            loadAdList(response.getData());

            parseHomeNodes(data.optJSONArray("home_cfg"));

            adapter.replaceItems(homeFunctions);

            bindFinanceSection(data);
            handleStartAndMainAds(response.getData());
            // Routers are applied now and cached for loadRouters, which reapplies them on each
            // resume; a missing routers object leaves both the cache and Router unchanged.
            JSONObject routers = data.optJSONObject("routers");
            saveRouters(routers);
            // save routers
            if (routers != null) {
                SharedPrefsHelper.putString("152e071200d0435c", "02cc4664cdf4bc76", routers.toString(), 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFunctionListFailed(ApiResponse response) { }


    @Override
    public void onDestroyView() {
        // Stops the ticker and banner so their delayed callbacks do not update views that are
        // being released.
        RxBus.getDefault().unregister(busListener);
        if (noticeHandler != null) {
            noticeHandler.removeMessages(NOTICE_MESSGSE);
            noticeHandler = null;
        }
        if (bannerPlayer != null) {
            bannerPlayer.stop();
            bannerPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // load router table
        runOnThread(this::loadRouters);

        loadNotices();

        // start banner
        startBanner();

        // Only the first resume triggers a network refresh of the home config.
        if (!firstResume) {
            presenter.refresh();
            firstResume = true;
        }

        // The switch-account entry follows the current permission on every resume.
        mLlSwitchAccount.setVisibility(GlobalInfoManager.getInstance().hasPermission("switch_account") ? View.VISIBLE:View.GONE);

    }

/**
     * 加载消息和公告
     */
    private void loadNotices() {
        // Both presenters are created lazily once and then reused on every resume.
        if (announcementPresenter == null) {
            announcementPresenter = new NoticeListPresenter(new NoticeListApi.Listener() {

                @Override
                public void onError(ApiResponse res) {
                    // On error the existing list is kept, and the state reflects whether it has
                    // items, so previously loaded notices keep rotating.
                    announcementState = announcements.isEmpty() ? 1 : 2;
                    refreshNotices();
                }

                @Override
                public void onSuccess(List<NoticeInfo> n) {
                    announcements.clear();
                    announcements.addAll(n);
                    announcementState = announcements.isEmpty() ? 1 : 2;
                    refreshNotices();
                }
            });
        }

        if (messagePresenter == null) {
            messagePresenter = new NoticeUnreadPresenter(new MessageListApi.Listener() {

                @Override
                public void onError(ApiResponse res) {
                    messageState = messages.isEmpty() ? 1 : 2;
                    refreshNotices();
                }

                @Override
                public void onSuccess(List<NoticeInfo> n) {
                    messages.clear();
                    messages.addAll(n);
                    messageState = messages.isEmpty() ? 1 : 2;
                    refreshNotices();
                }
            });
        }

        // Without the appMessage permission nothing is requested and the states keep their last
        // values.
        if (GlobalInfoManager.getInstance().hasPermission("appMessage")) {
            // The same date window, from 00:00:00 thirty days ago to 23:59:59 today, filters
            // messages by create_time and announcements by issue_time.
            JSONArray andFilter2 = new JSONArray();
            JSONArray ltFilter2 = new JSONArray();
            ltFilter2.put(">=");
            ltFilter2.put(DateUtils.formatDayOffset("yyyy-MM-dd 00:00:00", -30L));
            JSONArray gtFilter2 = new JSONArray();
            gtFilter2.put("<=");
            gtFilter2.put(DateUtils.formatDayOffset("yyyy-MM-dd 23:59:59", 0L));
            andFilter2.put(ltFilter2);
            andFilter2.put(gtFilter2);

            // Both states go back to "requesting" before the calls, so isEmptyView only counts a
            // list once its new response has arrived.
            announcementState = 0;
            messageState = 0;
            messagePresenter.onComplete(new JSONBuilder()
                    .putString("category", "Message")
                    .putString("tab", "messageList")
                    .putInt("page_num", 1)
                    .putString("fetch_mode", "body")
                    .putObject("filter", new JSONBuilder().putArray("create_time", andFilter2).getJson())
                    .build());

            announcementPresenter.onComplete(new JSONBuilder()
                    .putString("category", "Notice")
                    .putString("tab", "inNoticeList")
                    .putInt("page_num", 1)
                    .putString("fetch_mode", "body")
                    .putInt("inFlag", 1)
                    .putObject("filter", new JSONBuilder().putArray("issue_time", andFilter2).getJson())
                    .build());
        }
    }

    @OnClick(R2.id.ll_scan)
    void clickScan() {
        Intent it = new Intent(getActivity(), ScanWaybillActivity.class);
        startActivity(it);
    }


    @OnClick(R2.id.ll_search)
    void clickSearch() {
        // Users with a group get the waybill search screen; everyone else is sent to the shipper
        // query route.
        if (SessionStore.hasGroup()) {
            WaybillSearchActivity.launch(getActivity(), "运单搜索", true, "all", "od_all");
        } else {
            Router.getInstance().build("shipper/query").withBundleKey("default_bundle_key").start();
        }
    }

    @OnClick(R2.id.ll_right)
    void clickSwitchAccount(){
        startActivity(new Intent(getActivity(),SwitchAccountActivity.class));
    }
}
