/*
 * Shows one waybill as three tabbed pages (billing info, track and handling records) and offers
 * the actions allowed for it from an overflow menu: delete, void, cancel void, modify and share.
 * The billing-info page reports the loaded waybill through an observer. The activity stores it and
 * rebuilds the menu, so the menu and its action sheet both read that stored data. Delete and
 * cancel void run through presenters, and the result callbacks here show a message, finish the
 * screen and post bus events. Void and modify open other routes. Share sends a summary text and
 * the waybill's link to WeChat, DingTalk or the clipboard.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AppUtils;

import app.route.RoutePath;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.employee.EventWaybillCancelObsolete;
import com.talritix.assistant.model.entity.employee.EventWaybillDelete;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.presenter.waybill.WaybillDeletePresenter;
import com.talritix.assistant.presenter.waybill.WaybillObsoletePresenter;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.talritix.assistant.view.adapter.FragmentTabAdapter;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.assistant.view.widget.share.ShareListener;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

import app.waybill.api.DesertedOpApi;
import app.waybill.api.OrderDeleteApi;
import dingtalk.DingTalkShareManager;
import event.CopyResultEvent;

/**
 * The annotation lists order/detail as the route path of this activity plus three alternate paths.
 */
@RoutePath(alternate = {"order/scan", "order/sign/detail", "order/create/pre/detail"}, path = "order/detail")
public class WaybillDetailActivity extends BaseActivity implements OrderDeleteApi.ResultListener, DesertedOpApi.ResultListener {
    // WeChat API handle, created and registered with the app key in init; only the share callbacks
    // use it.
    private IWXAPI wxApi;
    // DingTalk share handle, created in init and passed to the DingTalk share callback.
    private IDDShareApi ddShareApi;
    // Its deleteWaybill is called from the delete confirmation with the waybill's odBasicId.
    private WaybillDeletePresenter waybillPresenter;
    // Its commit sends the cancel_deserted operation for orderId from the cancel-void
    // confirmation.
    private WaybillObsoletePresenter operationPresenter;
    // Read from the launch bundle key order_id in init; passed to the void route and to the
    // cancel-void commit.
    private String orderId;
    // Null until the billing-info page delivers data through its observer; while null, the
    // overflow menu item is hidden.
    private WaybillBillingInfo billingInfo;

    // Pages and tab titles share indices: 0 billing info, 1 track, 2 handling records; init fills
    // both.
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_detail);

        // Only EventWaybillDelete is delivered to busListener; onDestroy removes the registration.
        RxBus.getDefault().register(busListener, new Class[]{EventWaybillDelete.class});

        // init must follow setContentView because it looks up the tab layout and view pager in the
        // inflated layout.
        init();
    }

    // Any EventWaybillDelete closes this screen; other event types are ignored.
    private void onBusEvent(Object o) {
        if (o instanceof EventWaybillDelete) {
            finish();
        }
    }

    // A field initializer, so the listener exists before onCreate registers it and is the same
    // object onDestroy unregisters.
    RxBus.OnEventListener busListener = (o -> onBusEvent(o));


    // Shows the menu_more item only when billing info is loaded and at least one of these holds:
    // delete is enabled, the waybill is already voided, voiding is enabled for a waybill not yet
    // voided, or modifying is enabled. These are the same checks that build the labels in
    // onOptionsItemSelected. Example: extBean allows only modify and orderFlags is null. The item
    // starts hidden, the void check finds desertEnable false, and the modify check makes it
    // visible.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.waybill_detail, menu);
        MenuItem deleteItem = menu.findItem(R.id.menu_more);
        if (this.billingInfo != null) {
            deleteItem.setVisible(false);
            WaybillBillingInfo.ExtBean extBean = this.billingInfo.extBean;
            if (extBean != null && extBean.deleteEnable()) {
                deleteItem.setVisible(true);
            }
            WaybillBillingInfo.OrderFlag orderFlag = this.billingInfo.orderFlags;
            // A null flag set counts as not voided, so only desertEnable decides here; a voided
            // waybill always shows the item for cancel void.
            if (orderFlag == null || !orderFlag.deserted()) {
                WaybillBillingInfo.ExtBean extBean2 = this.billingInfo.extBean;
                if (extBean2 != null && extBean2.desertEnable()) {
                    deleteItem.setVisible(true);
                }
            } else {
                deleteItem.setVisible(true);
            }
            WaybillBillingInfo.ExtBean extBean3 = this.billingInfo.extBean;
            if (extBean3 != null && extBean3.modifyEnable()) {
                deleteItem.setVisible(true);
            }
        } else {
            deleteItem.setVisible(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(busListener);
        super.onDestroy();
    }

    // Builds the action-sheet labels in a fixed order (delete, void or cancel void, modify, share)
    // from the same flags the menu uses, then maps the tapped label back to an action. Share is
    // added even when no billing info is stored.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            final ArrayList<String> items = new ArrayList<>();
            if (this.billingInfo != null) {
                WaybillBillingInfo.ExtBean extBean = this.billingInfo.extBean;
                if (extBean != null && extBean.deleteEnable()) {
                    items.add("删除");
                }
                WaybillBillingInfo.OrderFlag orderFlag = this.billingInfo.orderFlags;
                if (orderFlag == null || !orderFlag.deserted()) {
                    WaybillBillingInfo.ExtBean extBean2 = this.billingInfo.extBean;
                    if (extBean2 != null && extBean2.desertEnable()) {
                        items.add("作废");
                    }
                } else {
                    items.add("取消作废");
                }
                WaybillBillingInfo.ExtBean extBean3 = this.billingInfo.extBean;
                if (extBean3 != null && extBean3.modifyEnable()) {
                    items.add("修改");
                }
            }
            items.add("分享");
            if (!items.isEmpty()) {
                // The action sheet takes a String array, so the list is copied into one of the
                // same length and order.
                final String[] sture = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    sture[i] = items.get(i);
                }
                ActionSheetDialog.ActionSheetListener callback2 = new ActionSheetDialog.ActionSheetListener() {

                    private void onDeleteCancel(DialogInterface dialog, int which) {
                    }


                    private void onDeleteConfirm(DialogInterface dialog, int which) {
                        WaybillDetailActivity.this.waybillPresenter.deleteWaybill(WaybillDetailActivity.this.billingInfo.extBean.odBasicId);
                    }


                    private void onCancelDesertedCancel(DialogInterface dialog, int which) {
                    }


                    private void onCancelDesertedConfirm(DialogInterface dialog, int which) {
                        WaybillDetailActivity.this.operationPresenter.commit(WaybillDetailActivity.this.orderId, "cancel_deserted", "");
                    }

                    // position indexes the same items list the titles were copied from, and the
                    // label, not the position, picks the action, so absent labels shift nothing.
                    // Example: with only modify and share present, position 1 is the share label
                    // and gives action 4.
                    @Override
                    public void onOtherButtonClick(ActionSheetDialog dialog, int position) {
                        String item2 = items.get(position);
                        int action = -1;
                        switch (item2) {
                            case "删除":
                                action = 0;
                                break;
                            case "取消作废":
                                action = 1;
                                break;
                            case "作废":
                                action = 2;
                                break;
                            case "修改":
                                action = 3;
                                break;
                            case "分享":
                                action = 4;
                                break;
                            default:
                                break;
                        }
                        // Delete asks for confirmation first. Only the confirm button calls the
                        // presenter, and the result arrives through this activity's listener
                        // methods.
                        if (action == 0) {
                            AlertDialogHelper.createTitleMessageTwoButtonDialog(WaybillDetailActivity.this, "提示", "删除后不可恢复，你确定要删除吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i2) {
                                    onDeleteCancel(dialogInterface, i2);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i2) {
                                    onDeleteConfirm(dialogInterface, i2);
                                }
                            }, "取消", "确定").show();
                        } else if (action == 1) {
                            // Cancel void also asks first; confirm sends cancel_deserted for
                            // orderId with an empty third argument.
                            AlertDialogHelper.createTitleMessageTwoButtonDialog(WaybillDetailActivity.this, "提示", "你要取消作废运单吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i2) {
                                    onCancelDesertedCancel(dialogInterface, i2);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i2) {
                                    onCancelDesertedConfirm(dialogInterface, i2);
                                }
                            }, "取消", "确定").show();
                        } else if (action == 2) {
                            // Voiding is not done here: it opens the order/obsolete route with the
                            // order id in the default bundle.
                            Router.getInstance().build("order/obsolete").withBundleKey("default_bundle_key").withParam("order_id", WaybillDetailActivity.this.orderId).navigate();
                        } else if (action != 3) {
                            // Within this branch action is 4 or -1; -1, an unmatched label, does
                            // nothing.
                            if (action == 4) {
                                // Title holds start and arrival place, sender, receiver and total
                                // freight in yuan. Example: start A, arrival B, sender C, receiver
                                // D, total 120 gives 【A-B】C发给D的运单，运费合计120元.
                                String teitle = String.format("【%s-%s】%s发给%s的运单，运费合计%s元", WaybillDetailActivity.this.billingInfo.orderData.startInfo.showVal,
                                        WaybillDetailActivity.this.billingInfo.orderData.arrInfo.showVal, WaybillDetailActivity.this.billingInfo.orderData.corName,
                                        WaybillDetailActivity.this.billingInfo.orderData.ceeName, WaybillDetailActivity.this.billingInfo.orderData.totalPrice);
                                List<WaybillGoodsBean> goodlist = WaybillDetailActivity.this.billingInfo.orderData.goods;
                                // Only the first goods entry is summarised, and with no goods the
                                // three-dash placeholder stays. Each empty weight, count or volume
                                // becomes a dash; the others get the unit Kg, 件 or 方. Example:
                                // weight 50, no count, volume 2 gives 50Kg, -, 2方.
                                String goodSting = "-, -, -";
                                if (goodlist != null && !goodlist.isEmpty()) {
                                    WaybillGoodsBean goodBean = goodlist.get(0);
                                    goodSting = String.format("%s, %s, %s",
                                            TextUtils.isEmpty(goodBean.weight) ? "-" : goodBean.weight + "Kg",
                                            TextUtils.isEmpty(goodBean.num) ? "-" : goodBean.num + "件",
                                            TextUtils.isEmpty(goodBean.volume) ? "-" : goodBean.volume + "方");
                                }
                                final String tsummery = String.format("发货时间：%s    货物详情：%s", WaybillDetailActivity.this.billingInfo.orderData.billingDatetime, goodSting);
                                // All share targets use the same title, summary and the waybill's
                                // qrcode value as the link; onShareCircle passes scene 1 to WeChat
                                // and onShareFriend passes 0.
                                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance("分享运单", "取消", false);
                                shareDialogFragment.show(WaybillDetailActivity.this.getFragmentManager(), new ShareListener() {
                                    @Override
                                    public void onShareCircle() {
                                        ShareHelper.getInstance().shareWebpageToWx(WaybillDetailActivity.this.wxApi, 1, teitle, tsummery, BitmapFactory.decodeResource(WaybillDetailActivity.this.getResources(), R.mipmap.share_thumb), WaybillDetailActivity.this.billingInfo.orderData.qrcode);
                                    }

                                    @Override
                                    public void onShareFriend() {
                                        ShareHelper.getInstance().shareWebpageToWx(WaybillDetailActivity.this.wxApi, 0, teitle, tsummery, BitmapFactory.decodeResource(WaybillDetailActivity.this.getResources(), R.mipmap.share_thumb), WaybillDetailActivity.this.billingInfo.orderData.qrcode);
                                    }

                                    @Override
                                    public void onShareDingDing() {
                                        ShareHelper.getInstance().shareToDingTalk(WaybillDetailActivity.this.ddShareApi, WaybillDetailActivity.this.getBaseContext(), teitle, tsummery, BitmapFactory.decodeResource(WaybillDetailActivity.this.getResources(), R.mipmap.share_thumb), WaybillDetailActivity.this.billingInfo.orderData.qrcode);
                                    }


                                    @Override
                                    public void onCopyLink() {
                                        // Copies the qrcode value; the tip level is 0 on success
                                        // and 2 on failure, and the result is also posted on the
                                        // bus as a CopyResultEvent.
                                        boolean isCopySuccess = ShareHelper.getInstance().copyToClipboard(WaybillDetailActivity.this.billingInfo.orderData.qrcode);
                                        WaybillDetailActivity.this.showCompatTips(isCopySuccess ? "复制成功" : "复制失败", isCopySuccess ? 0 : 2);
                                        RxBus.getDefault().post(new CopyResultEvent(isCopySuccess));
                                    }
                                });
                            }
                        } else {
                            // Modify opens the order/modify route with the order number and the
                            // detail-screen origin marker.
                            Router.getInstance().build("order/modify").withBundleKey("default_bundle_key").withParam("order_num", WaybillDetailActivity.this.billingInfo.orderData.orderNum).withParam("from", EditOrderActivity.FROM_DETAIL).navigate();
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
                    }
                };
                // The cancel button is set apart from the other titles, so position in
                // onOtherButtonClick counts only the labels in sture.
                ActionSheetDialog.builder(this, getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(sture).setListener(callback2).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Sets up the app bar, the three pages and their tabs, then reads order_id and creates the
    // presenters and share handles. Each page gets its arguments from getBundle.
    private void init() {
        initAppBar(getString(R.string.waybill_detail_title), true);
        this.titles[0] = getString(R.string.tab_billing_info);
        this.titles[1] = getString(R.string.tab_track);
        this.titles[2] = getString(R.string.tab_handling_records);

        WaybillBillingInfoFragment waybillBillingInfoFragment = new WaybillBillingInfoFragment();
        // The observer is attached before the fragment joins the pager, so data it loads can
        // update billingInfo and the menu.
        waybillBillingInfoFragment.setBillingInfoObserver(new Observer<WaybillBillingInfo>() {

            @Override
            public void onNext(WaybillBillingInfo waybillBillingInfo) {
                // Storing and then invalidating makes the system call onCreateOptionsMenu again
                // with the new data.
                WaybillDetailActivity.this.billingInfo = waybillBillingInfo;
                WaybillDetailActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e2) {
                // Load errors are only reported as debug info; billingInfo keeps its previous
                // value, so the menu stays as it was.
                AppUtils.reportDebugInfo("WaybillDetailActivity", Log.getStackTraceString(e2));
            }
        });
        waybillBillingInfoFragment.setArguments(getBundle());
        this.fragments.add(waybillBillingInfoFragment);
        WaybillTrackFragment waybillTrackFragment = new WaybillTrackFragment();
        waybillTrackFragment.setArguments(getBundle());
        this.fragments.add(waybillTrackFragment);
        WaybillHandingRecordsFragment waybillHandingRecordsFragment = new WaybillHandingRecordsFragment();
        waybillHandingRecordsFragment.setArguments(getBundle());
        this.fragments.add(waybillHandingRecordsFragment);
        // The adapter receives both the titles and the pages, so their indices must stay aligned.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getFragmentManager(), this.titles, this.fragments);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabsFromPagerAdapter(adapter);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, 3, so every page is kept while swiping, including the
        // billing-info page that feeds the observer.
        viewPager.setOffscreenPageLimit(this.fragments.size());
        // A missing order_id key gives null here.
        this.orderId = getBundle().getString("order_id");
        // Both presenters receive this activity when they are created.
        this.waybillPresenter = new WaybillDeletePresenter(this);
        this.operationPresenter = new WaybillObsoletePresenter(this);

        // The same app key creates the WeChat API and registers the app with it.
        this.wxApi = WXAPIFactory.createWXAPI(this, AppUtils.getWxApiKey());
        this.wxApi.registerApp(AppUtils.getWxApiKey());
        this.ddShareApi = DingTalkShareManager.getInstance().createApi(this);
    }


    // Success callback: posts SignBusEvent at once, shows a tip and finishes. EventWaybillDelete
    // is posted 800 ms later through a Handler bound to the calling thread's looper.
    @Override
    public void onComplete(ApiResponse response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                RxBus.getDefault().post(new EventWaybillDelete());
            }
        }, 800L);
        RxBus.getDefault().post(new SignBusEvent());
        showTips("操作成功");
        finish();
    }

    // Failure text comes from the response data. Example:
    // {"failed_detail":[{"msg":"A"},{"msg":"B"}]} gives AB, with no separator.
    @Override
    public void onDeleteFailed(ApiResponse response) {
        // Join the per-item failure messages; fall back to the response's error message.
        StringBuilder msg = new StringBuilder();
        try {
            JSONArray array = new JSONObject(response.getData()).getJSONArray("failed_detail");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                msg.append(object.getString("msg"));
            }
        } catch (JSONException e2) {
            // Invalid JSON or a missing key stops the loop, but messages appended before that
            // stay; only an empty result falls back to getErrMsg.
            e2.printStackTrace();
        }
        AlertDialogHelper.createTitleMessageConfirmDialog(this, "温馨提示", TextUtils.isEmpty(msg.toString()) ? response.getErrMsg() : msg.toString(), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i2) {
                WaybillDetailActivity.onDeleteFailedConfirm(dialogInterface, i2);
            }
        }).show();
    }


    // The failure dialog's button takes no further action beyond closing it.
    private static void onDeleteFailedConfirm(DialogInterface dialog, int which) {
    }

    // Commit success: behaves like onComplete, but the delayed event is EventWaybillCancelObsolete
    // and no SignBusEvent is posted.
    @Override
    public void commitSuccess(ApiResponse response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                RxBus.getDefault().post(new EventWaybillCancelObsolete());
            }
        }, 800L);
        showTips("操作成功");
        finish();
    }

    // Builds its message from failed_detail in the same way as onDeleteFailed.
    @Override
    public void commitFailed(ApiResponse response) {
        // Join the per-item failure messages; fall back to the response's error message.
        StringBuilder msg = new StringBuilder();
        try {
            JSONArray array = new JSONObject(response.getData()).getJSONArray("failed_detail");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                msg.append(object.getString("msg"));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        AlertDialogHelper.createTitleMessageConfirmDialog(this, "温馨提示", TextUtils.isEmpty(msg.toString()) ? response.getErrMsg() : msg.toString(), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i2) {
                WaybillDetailActivity.onCancelDesertedFailedConfirm(dialogInterface, i2);
            }
        }).show();
    }


    // Closing the dialog is the only effect.
    private static void onCancelDesertedFailedConfirm(DialogInterface dialog, int which) {
    }
}
