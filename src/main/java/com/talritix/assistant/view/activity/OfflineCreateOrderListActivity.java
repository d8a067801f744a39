/*
 * Shows the user's waybills in three tabs: orders the server already holds, offline-created orders
 * not yet uploaded, and orders whose upload failed. The server tab pages through
 * WaybillFieldPresenter 20 rows at a time and also fills a totals strip. The two offline tabs load
 * everything from the OfflineOrderManager singleton, which calls back on a listener set in
 * setupUploadCallbacks. Single uploads go through CoBatchPresenter and come back in onComplete or
 * onFailure; bulk uploads and order changes come back through the manager listener or RxBus
 * events. Every one of these paths ends by resetting pageNo and calling refreshData, so the shown
 * tab reloads from its first page.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.waybill.api.CoBatchApi;
import app.waybill.api.OrderListApi;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.EventOfflineCreateOrderChangeFail;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.model.entity.waybill.OfflineCreateReponse;
import com.talritix.assistant.model.entity.waybill.RxBusUploadOfflineOrder;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.CoBatchPresenter;
import com.talritix.assistant.presenter.waybill.WaybillFieldPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.OfflineOrderManager;
import com.talritix.assistant.utility.PayModeConverter;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.print.PrintSettings;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import app.route.RoutePath;

/**
 * Reached by router path; it implements both presenter result interfaces so it can pass itself to
 * the presenters it creates.
 */
@RoutePath(path = "order/create/offline/list")
public class OfflineCreateOrderListActivity extends AbstractRecyclerRefreshActivity implements
        OrderListApi.ResultListener, CoBatchApi.ResultListener {

    /**
     * Tab titles and their underline views; switchTab colours one title and shows only its
     * underline.
     */
    @BindView(R2.id.tv_upload_success)
    TextView mTvUploadSuccess;
    @BindView(R2.id.v_upload_success)
    View mVUploadSuccess;
    @BindView(R2.id.tv_upload_no)
    TextView mTvUploadNo;
    @BindView(R2.id.v_upload_no)
    View mVUploadNo;
    @BindView(R2.id.tv_upload_fail)
    TextView mTvUploadFail;
    @BindView(R2.id.v_upload_fail)
    View mVUploadFail;
    /**
     * Holds the upload-all button; switchTab shows it only on tab "1".
     */
    @BindView(R2.id.ll_one_bton)
    LinearLayout mLlOneBton;
    @BindView(R2.id.btn_bottom)
    TextView mBtnBottom;
    /**
     * Totals strip, shown only on tab "2" and filled by updateTotals.
     */
    @BindView(R2.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    @BindView(R2.id.tv_trans_price)
    TextView mTvTransPrice;
    @BindView(R2.id.tv_weight)
    TextView mTvWeight;
    @BindView(R2.id.tv_co_delivery)
    TextView mTvCoDelivery;
    @BindView(R2.id.tv_volume)
    TextView mTvVolume;

    /**
     * Inflated in onCreate and added to the base layout; its visibility is set by switchTab,
     * updateTotals and onOrderListFailed.
     */
    private View emptyView;

    /**
     * Null until setupUploadCallbacks runs, so loadData must not be reached before that.
     */
    private OrderListApi.SuccessCallback listPresenter;
    private CoBatchApi.SuccessCallback presenter;


    // Current tab: "1" not uploaded, "2" uploaded, "3" upload failed
    private String uploadState = "";
    /**
     * Server page counter for tab "2", 20 rows per page; it is reset to 1 before each full reload
     * and recomputed in loadData.
     */
    private int pageNo = 1;

    @OnClick(R2.id.btn_bottom)
    void btn() {
        // The upload is started only with a network; the result arrives later through RxBus and
        // the manager listener, not here.
        if (AppUtils.isNetworkConnected()) {
            OfflineOrderManager.getInstance().uploadAll(false);
        } else {
            showTips("当前网络不可用");
        }
    }


    /**
     * Inner, not static, so each bind reads the activity's current uploadState and printer and can
     * call its upload, print and delete methods.
     */
    public class VH extends RefreshViewHolder {
        @BindView(R2.id.waybill)
        TextView waybill;
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.from_city)
        TextView fromCity;
        @BindView(R2.id.to_city)
        TextView toCity;
        @BindView(R2.id.freight_info)
        TextView freightInfo;
        @BindView(R2.id.freight)
        TextView freight;
        @BindView(R2.id.consignor)
        TextView consignor;
        @BindView(R2.id.consignee)
        TextView consignee;
        @BindView(R2.id.info)
        TextView info;
        @BindView(R2.id.tv_upload_edit)
        TextView tvUploadEdit;
        @BindView(R2.id.tv_upload_immediate)
        TextView tvUploadImmediate;
        @BindView(R2.id.tv_reason)
        TextView tvReason;
        @BindView(R2.id.tv_print_order)
        TextView tvPrintOrder;
        @BindView(R2.id.tv_print_label)
        TextView tvPrintLabel;
        @BindView(R2.id.tv_delete)
        TextView tvDelete;
        @BindView(R2.id.waybill_content)
        LinearLayout waybillContent;
        @BindView(R2.id.ll_reason)
        LinearLayout mLlReason;

        public VH(View itemView) {
            super(itemView);
            // Binding runs once per created holder; bindData only reuses the fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder myHolder, Object item, int position, int payload) {
            // Both data sources put WaybillInfo objects into the list, the server page in
            // onOrderListSuccess and the offline rows in onOrdersLoaded.
            final WaybillInfo info = (WaybillInfo) item;
            waybill.setText(TextUtils.isEmpty(info.orderNum) ? "" : info.orderNum);
            try {
                // A billingDate that DateUtils cannot parse is shown as stored, or as empty when
                // it is empty.
                time.setText(DateUtils.toDateOnly(info.billingDate));
            } catch (Exception e) {
                time.setText(TextUtils.isEmpty(info.billingDate) ? "" : info.billingDate);
            }
            fromCity.setText(TextUtils.isEmpty(info.start) ? "" : info.start);
            // Uses the arrival point name only when arr is empty.
            toCity.setText(TextUtils.isEmpty(info.arr) ? info.arrPointName : info.arr);
            String payModesStr = new PayModeConverter().convertPayMode(info.payMode);
            // Picks one of four texts: with totalPrice "120" and no pay mode text the line is the
            // total with 120, and with a pay mode text that text is added in brackets; an empty
            // totalPrice shows 0 instead.
            if (TextUtils.isEmpty(payModesStr)) {
                if (TextUtils.isEmpty(info.totalPrice)) {
                    freightInfo.setText("合计运费：0元");
                } else {
                    freightInfo.setText("合计运费：" + info.totalPrice + "元");
                }
            } else {
                if (TextUtils.isEmpty(info.totalPrice)) {
                    freightInfo.setText("合计运费：0元（" + payModesStr + ")");
                } else {
                    freightInfo.setText("合计运费：" + info.totalPrice + "元（" + payModesStr + ")");
                }
            }
            consignor.setText(TextUtils.isEmpty(info.corName) ? "" : info.corName);
            consignee.setText(TextUtils.isEmpty(info.ceeName) ? "" : info.ceeName);
            // Builds a goods summary from the per-goods lists: the name part with a colon only
            // when names exist, then the count or 0, then weights, then packaging.
            StringBuilder s = new StringBuilder();
            String goodsName = info.listToString(info.gName);
            String goodsNum = info.listToString(info.gN);
            String goodsPkg = info.listToString(info.gPkg);
            if (!TextUtils.isEmpty(goodsName)) {
                s.append(goodsName).append("：");
            }
            if (TextUtils.isEmpty(goodsNum)) {
                s.append("0件，");
            } else {
                s.append(goodsNum).append("件，");
            }

            // Each weight string is formatted on its own, then the joined list gets the default
            // unit appended once.
            List<String> converted = new ArrayList();

            if (info.gWeight != null) {
                for (String input : info.gWeight) {
                    converted.add(WeightUnitUtils.formatWeightTextDefault(input));
                }
            }

            if (!converted.isEmpty()) {
                s.append(info.listToString(converted))
                        .append(WeightUnitUtils.getDefaultWeightUnit());
            }


            if (!TextUtils.isEmpty(goodsPkg)) {
                s.append("，").append(goodsPkg);
            }
            this.info.setText(s.toString());

            // Reads uploadState at click time, so only rows shown while tab "2" is active open the
            // order detail.
            waybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(uploadState, "2")) {
                        Router.getInstance().build("order/detail").withBundleKey("default_bundle_key").withString("order_id", info.orderLinkId).navigate();
                    }
                }
            });

            tvUploadEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the offline create screen with the stored JSON content and the order
                    // number of this row.
                    Router.getInstance().build("order/create/offline").withBundleKey("default_bundle_key").withString("content", info.content).withString("orderNum", info.orderNum).navigate();
                }
            });

            tvUploadImmediate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends just this row's stored JSON as a one-item batch; see uploadOne.
                    uploadOne(info.content);
                }
            });

            tvPrintOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds printable data from the saved bean held on this row.
                    printOrder(WaybillBillingInfo.getFromWaybillSaveBean(info.waybillSaveBean), printer);
                }
            });

            tvPrintLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printLabel(WaybillBillingInfo.getFromWaybillSaveBean(info.waybillSaveBean), printer);
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the user confirms; the cancel button does nothing.
                    AlertDialogHelper.confirm(
                            OfflineCreateOrderListActivity.this,
                            "删除后不可恢复，确定删除" + info.orderNum + "？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteOrder(info.orderNum);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                    ).show();


                }
            });

            tvReason.setText(info.reason);

            // Sets the per-row buttons for the active tab: tab "1" shows print, edit, upload and
            // delete without the reason text, tab "3" shows the reason but no print buttons, and
            // tab "2" hides the reason row.
            if (TextUtils.equals(uploadState, "1")) {
                mLlReason.setVisibility(View.VISIBLE);
                tvReason.setVisibility(View.GONE);
                tvPrintOrder.setVisibility(View.VISIBLE);
                tvPrintLabel.setVisibility(View.VISIBLE);
                tvUploadEdit.setVisibility(View.VISIBLE);
                tvUploadImmediate.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(uploadState, "2")) {
                mLlReason.setVisibility(View.GONE);

            } else if (TextUtils.equals(uploadState, "3")) {
                mLlReason.setVisibility(View.VISIBLE);
                tvReason.setVisibility(View.VISIBLE);
                tvPrintOrder.setVisibility(View.GONE);
                tvPrintLabel.setVisibility(View.GONE);
                tvUploadEdit.setVisibility(View.VISIBLE);
                tvUploadImmediate.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
            }

        }
    }

    private String searchKey = "";
    /**
     * Server query range, last 30 days to today, computed once when the activity is constructed.
     */
    private String startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30);
    private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
    /**
     * Print settings are read from the cache once at construction, not per print.
     */
    protected PrintSettings printer = GlobalInfoManager.getInstance().getCachedSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("我的运单", true);
        // The header layout and empty view are placed into the base layout before
        // ButterKnife.bind, so the header views exist when their fields are looked up.
        setMarginsResource(R.layout.offline_order_list_header, 1, 4);
        emptyView = View.inflate(OfflineCreateOrderListActivity.this, R.layout.common_ui_empty, null);
        addView(emptyView, 3);
        ButterKnife.bind(this);

        // The same listener takes both event types; onEvent tells them apart with instanceof.
        RxBus.getDefault().register(rxBusListener, new Class[]{EventOfflineCreateOrderChangeFail.class});
        RxBus.getDefault().register(rxBusListener, new Class[]{RxBusUploadOfflineOrder.class});

        notifyDataChanged();

        // Must run before switchTab, since switchTab reloads and loadData on tab "2" calls
        // listPresenter, which is created here.
        setupUploadCallbacks();

        switchTab("2");
        refreshData();
    }

    /**
     * Deletes the local offline row matching both the order number and the stored account key, so
     * another account's row with the same number stays. The query runs in the background; a
     * missing row is skipped, and the UI refresh, message and dialog dismissal run in
     * onPostExecute.
     */
    final void deleteOrder(final String orderNum) {
        showProgressDialog("");
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object arg) {
                OfflineCreateOrderInfo update = new Select()
                        .from(OfflineCreateOrderInfo.class)
                        .where("order_num = ? ", orderNum)
                        .and("uid = ? ", SessionStore.getStoredAccountKey())
                        .executeSingle();
                if (update != null) {
                    update.delete();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object arg, Object result) {
                refreshData();
                showTips("删除成功");
                dismissProgressDialog();
            }
        });
    }

    /**
     * A failed-change event reloads the list on the UI thread; an upload-state event sets the
     * bottom button's text and enables it only while vo.canUpload is true.
     */
    private RxBus.OnEventListener rxBusListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof EventOfflineCreateOrderChangeFail) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshData();
                    }
                });
            }
            if (event instanceof RxBusUploadOfflineOrder) {
                RxBusUploadOfflineOrder vo = (RxBusUploadOfflineOrder) event;
                mBtnBottom.setText(vo.canUpload ? "全部上传" : "正在上传...");
                mBtnBottom.setEnabled(vo.canUpload);
            }
        }
    };

    /**
     * Unregisters from RxBus and clears the singleton manager's listener, so neither keeps calling
     * into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(rxBusListener);
        OfflineOrderManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is inflated from item_waybill with no parent and wrapped in a VH.
                View view = LayoutInflater.from(OfflineCreateOrderListActivity.this).inflate(R.layout.item_waybill, null);
                return new VH(view);
            }
        };
    }

    /** Reads the shown tab again from its first page (through the refresh base). */
    private void refreshData() {
        setClearOnNextLoad(true);
        onRefreshRequested();
    }

    /**
     * arrayList is the list already shown, so its size picks the next server page: with 40 rows
     * loaded, pageNo becomes 40 / 20 + 1 = 3. The offline tabs load everything at once through the
     * manager, whose result arrives in onOrdersLoaded; an unknown state loads nothing.
     */
    @Override
    public void loadData(ArrayList<?> arrayList, int i) {
        if (TextUtils.equals(uploadState, "2")) {
            pageNo = arrayList.size() / 20 + 1;
            listPresenter.onOrderListRefreshed(ShareHelper.getShareType(), searchKey, startDate, endDate, 20, pageNo, "all", "co");

        } else if (TextUtils.equals(uploadState, "1")) {
            OfflineOrderManager.getInstance().loadOrders("1");

        } else if (TextUtils.equals(uploadState, "3")) {
            OfflineOrderManager.getInstance().loadOrders("3");
        }
    }

    /**
     * Wraps raw order JSON in a new, unsaved info object and sends it as a one-element batch;
     * handleUploadResponse only shows a result when exactly one element comes back.
     */
    public void uploadOne(String content) {
        OfflineCreateOrderInfo info = new OfflineCreateOrderInfo();
        info.content = content;
        ArrayList<OfflineCreateOrderInfo> datas = new ArrayList<>();
        datas.add(info);
        presenter.onBatchCreated(datas);
    }

    @OnClick(R2.id.tv_upload_success)
    void success() {
        switchTab("2");
    }

    @OnClick(R2.id.tv_upload_no)
    void no() {
        switchTab("1");
    }

    @OnClick(R2.id.tv_upload_fail)
    void fail() {
        switchTab("3");
    }

    /**
     * Resets all three tabs to the unselected look, then styles the chosen one and shows the
     * bottom button or totals strip for it. A type other than "1", "2" or "3" leaves everything
     * reset and only reloads.
     */
    private void switchTab(String type) {
        uploadState = type;
        mLlOneBton.setVisibility(View.GONE);
        mLlInfo.setVisibility(View.GONE);

        mTvUploadSuccess.setTextColor(getResources().getColor(R.color.tab_normal));
        mTvUploadNo.setTextColor(getResources().getColor(R.color.tab_normal));
        mTvUploadFail.setTextColor(getResources().getColor(R.color.tab_normal));

        mVUploadSuccess.setVisibility(View.INVISIBLE);
        mVUploadNo.setVisibility(View.INVISIBLE);
        mVUploadFail.setVisibility(View.INVISIBLE);

        if (TextUtils.equals(type, "2")) {
            mTvUploadSuccess.setTextColor(getResources().getColor(R.color.tab_selected));
            mVUploadSuccess.setVisibility(View.VISIBLE);
            mLlOneBton.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals(type, "1")) {
            mTvUploadNo.setTextColor(getResources().getColor(R.color.tab_selected));
            mVUploadNo.setVisibility(View.VISIBLE);
            mLlOneBton.setVisibility(View.VISIBLE);
            mLlInfo.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals(type, "3")) {
            mTvUploadFail.setTextColor(getResources().getColor(R.color.tab_selected));
            mVUploadFail.setVisibility(View.VISIBLE);
            mLlOneBton.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        // Every tab switch reloads from page 1 with the new uploadState, which loadData reads.
        pageNo = 1;
        refreshData();
    }

    @Override
    public void onComplete(ApiResponse apiResponse) {
        // Only errno 49 is treated as an upload result to parse; any other code just shows the
        // server message.
        if (apiResponse.getErrno() == 49) {
            handleUploadResponse(apiResponse.getData());
        } else {
            showTips(apiResponse.getErrMsg());
        }
    }

    /**
     * Prints labels in printer mode 2 with one copy per piece: goods with num "3" and "2" give 5
     * copies. It returns silently when the data or its goods list is missing.
     */
    private void printLabel(WaybillBillingInfo printInfo, PrintSettings printer) {
        if (printInfo != null) {
            if (PrintManager.getInstance().checkPrinterReady(this, 2, printer)) {
                if (printInfo.orderData == null || printInfo.orderData.goods == null) {
                    return;
                }
                int copyCount = 0;
                for (int i = 0; i < printInfo.orderData.goods.size(); i++) {
                    copyCount += NumberUtil.toInteger(printInfo.orderData.goods.get(i).num);
                }
                PrintManager.getInstance().setOrderData(printInfo.orderData).setCopyCount(copyCount).setForceFlag().startPrint("app_tag");
            }
        }
    }

    /**
     * Prints the waybill in printer mode 1 and records an analytics event before printing.
     */
    private void printOrder(WaybillBillingInfo printInfo, PrintSettings printer) {
        if (printInfo != null) {
            if (PrintManager.getInstance().checkPrinterReady(this, 1, printer)) {
                AnalyticsUtils.trackEvent(this, "co_014");
                PrintManager.getInstance().setOrderData(printInfo.orderData).setForceFlag().startPrint("app_order");
            }
        }
    }

    /**
     * Parses the reply as a list of per-order results. A single success marks the order uploaded
     * and a single failure marks it failed with the server message; longer lists change nothing
     * locally. The reload is posted to the UI thread in every case.
     */
    private void handleUploadResponse(String data) {
        Type type = new TypeToken<ArrayList<OfflineCreateReponse>>() {
        }.getType();
        ArrayList<OfflineCreateReponse> response = GsonHolder.getGson().fromJson(data, type);
        if (response.size() == 1) {
            OfflineCreateReponse temp = response.get(0);
            if (TextUtils.equals("成功", temp.result)) {
                AlertDialogHelper.createMessageDialog(this, "上传成功").show();
                OfflineOrderManager.getInstance().markUploaded(temp.orderNum);
            } else if (TextUtils.equals("失败", temp.result)) {
                AlertDialogHelper.createTitleMessageConfirmDialog(this, "上传失败", temp.msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                OfflineOrderManager.getInstance().markFailed(temp.orderNum, temp.msg);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                refreshData();
            }
        });
    }

    /**
     * Totals are shown before the rows; hasMore compares the server count with rows asked for so
     * far, so a count of 45 gives true on page 2 (45 > 40) and false on page 3 (45 > 60).
     */
    @Override
    public void onOrderListSuccess(ApiResponse apiResponse) {
        WaybillListInfo info = WaybillListInfo.objectFromData(apiResponse.getData());
        updateTotals(info);

        boolean hasMore = info.totalInfo != null && info.totalInfo.count > pageNo * 20;

        setData(info.data, hasMore);
    }

    @Override
    public void onOrderListFailed(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
        // An empty result with no more pages still ends the loading; the empty view is hidden when
        // nothing is listed.
        setData(null, false);
        if (getDataList().size() == 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Missing data, an empty page or no totals hides emptyView and leaves the old totals text.
     * Otherwise the count, pieces and fee are shown as given, while weight, collection amount and
     * volume are parsed to floats and rounded to two decimals by NumberUtils.
     */
    private void updateTotals(WaybillListInfo resultInfo) {
        if (resultInfo == null || resultInfo.data == null || resultInfo.data.size() <= 0 || resultInfo.totalInfo == null) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        mTvNum.setText("总计: " + resultInfo.totalInfo.count + "票");
        mTvCount.setText("件数: " + resultInfo.totalInfo.num + "件");
        mTvTransPrice.setText("运费: " + resultInfo.totalInfo.fee + "元");
        float weightFloat = NumberUtils.roundFloatToTwo(NumberUtil.toFloat(resultInfo.totalInfo.weight));
        mTvWeight.setText("重量: " + WeightUnitUtils.formatWeightTextDefaultUnit(String.valueOf(weightFloat)));
        float coDeliveryFloat = NumberUtils.roundFloatToTwo(NumberUtil.toFloat(resultInfo.totalInfo.coDelivery));
        mTvCoDelivery.setText("代收货款: " + coDeliveryFloat + "元");
        float volumeFloat = NumberUtils.roundFloatToTwo(NumberUtil.toFloat(resultInfo.totalInfo.volume));
        mTvVolume.setText("体积: " + volumeFloat + "方");

        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String errMsg) {
        // Passes the error text to the same handler as a successful upload reply, so it too is
        // parsed as a result list.
        handleUploadResponse(errMsg);
    }

    private void setupUploadCallbacks() {
        // The manager is a singleton with one listener, so this activity replaces any earlier one
        // until onDestroy clears it.
        OfflineOrderManager.getInstance().setListener(new OfflineOrderManager.OfflineOrderListener() {
            @Override
            public void onRefresh() {
                OfflineCreateOrderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshData();
                    }
                });
            }

            @Override
            public void onOrdersLoaded(List<OfflineCreateOrderInfo> waybills) {
                final ArrayList<WaybillInfo> list = new ArrayList<>();
                for (OfflineCreateOrderInfo info : waybills) {
                    WaybillSaveBean bean = WaybillSaveBean.objectFromData(info.content);
                    WaybillInfo wInfo = new WaybillInfo();
                    wInfo.waybillSaveBean = bean;
                    wInfo.orderNum = bean.order_num;
                    wInfo.billingDate = bean.billing_date;
                    wInfo.start = bean.start_info.show_val;
                    wInfo.arr = bean.arr_info.show_val;
                    wInfo.payMode = bean.pay_mode;
                    wInfo.totalPrice = bean.total_price;
                    wInfo.corName = bean.cor_name;
                    wInfo.ceeName = bean.cee_name;
                    wInfo.reason = info.reason;
                    wInfo.content = info.content;

                    if (bean.goods != null) {
                        ArrayList<String> goodsName = new ArrayList<>();
                        ArrayList<String> goodsNum = new ArrayList<>();
                        ArrayList<String> goodsWeight = new ArrayList<>();
                        ArrayList<String> goodsPkg = new ArrayList<>();
                        for (WaybillSaveBean.GoodsBean item : bean.goods) {
                            goodsName.add(item.name);
                            goodsNum.add(item.num);
                            goodsWeight.add(item.weight);
                            goodsPkg.add(item.pkg);
                        }
                        wInfo.gName = goodsName;
                        wInfo.gN = goodsNum;
                        wInfo.gWeight = goodsWeight;
                        wInfo.gPkg = goodsPkg;
                    }
                    list.add(wInfo);
                }
                OfflineCreateOrderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The built list replaces the shown rows on the UI thread with no further
                        // pages, since offline tabs load all at once.
                        setData(list, false);
                    }
                });
            }

            @Override
            public void onUploadFinished(int successCount, int failureCount, boolean isPageAlive) {
                if (!isPageAlive) {
                    AlertDialogHelper.createMessageDialog(OfflineCreateOrderListActivity.this, String.format("上传成功%s单，失败%s单", successCount, failureCount)).show();
                }

                OfflineCreateOrderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshData();
                    }
                });
            }
        });

        // Both presenters report back to this activity through the result interfaces it
        // implements.
        listPresenter = new WaybillFieldPresenter(this);
        presenter = new CoBatchPresenter(this);
    }
}
