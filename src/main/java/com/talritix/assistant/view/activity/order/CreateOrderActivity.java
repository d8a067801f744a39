/*
 * Runs the screen where a user fills in and submits a new waybill. Everything depends on one
 * configuration object, orderSet, which arrives asynchronously after initPresenters asks for it by
 * order type or reservation number. applyOrderSet pushes it into the route, consignor, consignee,
 * goods, freight, payment, collection and transport section views, and bindSugViews then wires the
 * shared suggestion editor. Section listeners and RxBus events write user picks into shared state
 * (arrPointSug, startAddress, corAddress, ceeAddress, consignor) and trigger follow-up requests
 * for product line, goods number and distance. Saving runs validateForm and buildOrderData; on
 * success the form resets, takes the next numbers from the response, prints if asked and may start
 * scan payment.
 */
package com.talritix.assistant.view.activity.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.utility.gson.GsonUtils;
import assistant.common.utility.log.AppLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.presenter.vehicle.OrderLinkPresenter;
import com.talritix.assistant.presenter.waybill.CoHandlePresenter;
import com.talritix.assistant.presenter.waybill.ConsigneePresenter;
import com.talritix.assistant.presenter.waybill.ConsigneeSuggestPresenter;
import com.talritix.assistant.presenter.waybill.ConsignorListPresenter;
import com.talritix.assistant.presenter.waybill.ConsignorPresenter;
import com.talritix.assistant.presenter.waybill.DistancePresenter;
import com.talritix.assistant.presenter.waybill.LoginPresenter;
import com.talritix.assistant.presenter.waybill.MapSearchPresenter;
import com.talritix.assistant.presenter.waybill.OrgSearchPresenter;
import com.talritix.assistant.presenter.waybill.PriceQueryPresenter;
import com.talritix.assistant.presenter.waybill.RegionSearchPresenter;
import com.talritix.assistant.presenter.waybill.RoutePricePresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillListPresenter;
import com.talritix.assistant.presenter.waybill.WaybillPayPresenter;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;
import com.talritix.assistant.utility.CoVisibleUtils;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.assistant.view.activity.order.data.CreateOrderReceiptGoodsPoint;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.FormulaDt;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.data.Operate;
import com.talritix.assistant.view.activity.order.data.RxBusCanclePrintLink;
import com.talritix.assistant.view.activity.order.data.RxBusManual;
import com.talritix.assistant.view.activity.order.data.SettingPointInfo;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.assistant.view.activity.order.utils.KeyboardVisibilityWatcher;
import com.talritix.assistant.view.activity.order.view.CreateOrderPopupWindowTp;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport;
import com.talritix.assistant.view.widget.PopWindowPrice;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.CeeSugContract;
import app.waybill.api.CoHandleApi;
import app.waybill.api.CoOrderApi;
import app.waybill.api.ConsigneeSuggestApi;
import app.waybill.api.ConsignorSuggestApi;
import app.waybill.api.CorSugApi;
import app.waybill.api.DrivingRouteApi;
import app.waybill.api.GoodsNumApi;
import app.waybill.api.OrderExistCheckApi;
import app.waybill.api.OrderInfoApi;
import app.waybill.api.OrgSugApi;
import app.waybill.api.PayOptionsApi;
import app.waybill.api.PlaceSearchApi;
import app.waybill.api.PriceApi;
import app.waybill.api.ProductLineApi;
import app.waybill.api.RegionApi;
import app.waybill.api.WaybillSearchContract;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import app.route.RoutePath;

/**
 * 开单页
 */
@RoutePath(alternate = "order/create/netorder", path = "order/create")
public class CreateOrderActivity extends BaseActivity implements CoOrderApi.ResultListener, ConsignorSuggestApi.ResultListener, ConsigneeSuggestApi.ResultListener, RegionApi.ResultListener, ProductLineApi.ResultListener, DrivingRouteApi.ResultListener, PlaceSearchApi.ResultListener, CoHandleApi.ResultListener, OrderExistCheckApi.ResultListener, OrderInfoApi.ResultListener, OrgSugApi.ResultListener, CoOrderApi.ExtraListener, WaybillSearchContract.GoodSuggestView, GoodsNumApi.ResultListener, CeeSugContract.CeeSugView, PriceApi.ResultListener, CorSugApi.ResultListener, PayOptionsApi.ResultListener {

    /**
     * Log tag, also passed to reportDebugInfo when parsing the settings response throws.
     */
    private static String TAG = "CreateOrderActivity";

    @BindView(R2.id.toolbar) Toolbar mToolbar;
    @BindView(R2.id.tv_title) TextView mTvTitle;
    @BindView(R2.id.cb_order) CheckBox mCbOrder;
    @BindView(R2.id.cb_label) CheckBox mCbLabel;
    @BindView(R2.id.tv_save) TextView mTvSave;
    @BindView(R2.id.tv_edit_save) TextView mTvEditSave;
    @BindView(R2.id.fl_create_save) FrameLayout mFlCreateSave;
    @BindView(R2.id.fl_edit_save) FrameLayout mFlEditSave;

    /**
     * Section views bound from the layout. applyOrderSet hands each the loaded orderSet, resetForm
     * clears them, and validateForm and buildOrderData read them back section by section.
     */
    @BindView(R2.id.csv_transport_info) CreateOrderViewTransport mCovdgiTransportInfo;
    @BindView(R2.id.csv_collection_info) CreateOrderViewCollection mCovdgiCollectionInfo;
    @BindView(R2.id.csv_pay_info) CreateOrderViewPayInfo mCovdgiPayInfo;
    @BindView(R2.id.csv_freight_info) CreateOrderViewFreightInfo mCovdgiFreightInfo;
    @BindView(R2.id.csv_goods_info) CreateOrderViewGoodsInfo mCovdgiGoodsInfo;
    @BindView(R2.id.csv_receipt_goods_info) CreateOrderViewReceiptGoodsInfo mCovdgiReceiptGoodsInfo;
    @BindView(R2.id.csv_deliver_goods_info) CreateOrderViewDeliverGoodsInfo mCovdgiDeliverGoodsInfo;
    @BindView(R2.id.csv_route_info) CreateOrderViewRouteInfo mCovdgiRouteInfo;

    /**
     * Scan-pay toggle. onCreate hides and unchecks it unless the scanPay feature is enabled; when
     * it is checked at save time, onOrderSuccess requests pay options for the new order and then
     * unchecks it.
     */
    @BindView(R2.id.cb_scan_pay) CheckBox mCbScanPay;

    @BindView(R2.id.ll_content) LinearLayout mLlContent;
    @BindView(R2.id.nest_scroll_view) NestedScrollView mNestScrollView;
    @BindView(R2.id.ll_title) LinearLayout mLlTitle;
    @BindView(R2.id.iv_title) ImageView mIvTitle;

    /**
     * Overlay made visible while the keyboard is open over a registered field and hidden again
     * when the keyboard closes (see bindSugViews).
     */
    @BindView(R2.id.vbg) View mVbg;

    /**
     * The single shared editor that stands in for every registered field. bindSugViews moves focus
     * here when the keyboard opens, and every suggestion callback in this class writes its list
     * into it with setSugData.
     */
    @BindView(R2.id.co_te_sug) CreateOrderTextEdit mCoteSug;

    /**
     * Divider whose visibility applyOrderSet sets to follow the collection section.
     */
    @BindView(R2.id.s_collection_info_line) Space mSCollectionInfoLine;

    @BindView(R2.id.rl_gross_profit) RelativeLayout mRlGrossProfit;

    /**
     * The handler is empty, but binding it makes the overlay clickable, so taps on the overlay are
     * consumed instead of reaching the form fields underneath it.
     */
    @OnClick(R2.id.vbg) void bg() {
    }

    public static final int REQUEST_CODE = 1001;

    /**
     * Reports keyboard open and close. bindSugViews installs the callback, and onDestroy passes
     * null to remove it.
     */
    private KeyboardVisibilityWatcher sugListener = new KeyboardVisibilityWatcher();
    // 收货网点
    protected ArrayList<CreateOrderReceiptGoodsPoint> receiptGoodsPoints;

    /**
     * Null until onOrderSetLoaded or onSettingDataLoaded parses the settings response.
     * buildSugJson, buildOrderData, resetForm, bindSugViews and the goods height and width checks
     * read it without a null check, so they may only run after settings have loaded.
     */
    protected CreateOrderSet orderSet;   // 开单设置参数
    /**
     * Rebuilt from each place-search response in onPlaceSearchResult. findPoiAddress looks up the
     * full address of a picked suggestion here by its location string.
     */
    private ArrayList<CreateOrderSetAddress> poiAddresses; // 地址搜索结果

    /**
     * Written by setStartSug, by typing in the start field (RxBusManual), by applyOrderSet and by
     * resetForm. requestProductLine and buildOrderData read it, and onOrderSuccess saves it to
     * preferences when start-address memory is on.
     */
    protected CreateOrderStartSug startAddress;   // 始发地
    /**
     * Arrival point together with its route, company and price mode. It is replaced or patched by
     * SugBean events, delivery-mode changes, consignee links and default settings, and is read for
     * product line, goods number, distance, collection fee and the order's arrival fields.
     */
    protected SugBean arrPointSug;   // 到达地
    /**
     * Full consignee address. When it has shown text, buildOrderData sends it instead of only the
     * typed address text.
     */
    protected CreateOrderSetAddress ceeAddress;    // 收货人地址
    /**
     * Full consignor address. buildOrderData sends it only while the section also reports a
     * selected address.
     */
    protected CreateOrderSetAddress corAddress;    // 发货人地址

    /**
     * Starts empty so that onCorNameChange can call size() before any suggestion has arrived. Each
     * consignor suggestion callback replaces it with the latest list, and RxBus member or
     * consignor picks are matched against it.
     */
    private ArrayList<ConsignorBean> consignors = new ArrayList<>();   //发货人信息
    /**
     * Consignor applied from a pick. Its member code goes on the order unless memberConsignor is
     * set; resetForm clears both.
     */
    private ConsignorBean consignor = null;   //发货人信息
    /**
     * Member kept apart from consignor when applyMember finds one of the listed group ids; in that
     * case the visible consignor fields are not overwritten.
     */
    private ConsignorBean memberConsignor = null;   //会员发货人信息
    /**
     * Latest consignee suggestion list; RxBus consignee picks are matched against it by id.
     */
    private ArrayList<ConsigneeBean> consignees; // 收货人信息
    private ConsigneeBean consignee;
    /**
     * Latest start-address suggestions from onAddressSugSuccess; RxBus startAddress picks are
     * matched against it by id.
     */
    private ArrayList<CreateOrderStartSug> startSugs; // 始发地sug
    /**
     * Product lines from the last onProductLineLoaded. buildOrderData sends the array only when it
     * has at least one entry.
     */
    private JSONArray productLine;  // 产品线
    /**
     * Set when an RxBus consignor pick arrives. onCorNameChange reads it to copy that consignor's
     * collection fee ratio and then clears it.
     */
    private String selectedConsignorId = ""; // 发货人id

    /**
     * Taken from the "page" extra, or -1 when the extra is absent.
     */
    private int pageIndex = -1; // 页码

    /**
     * Reservation number from the bundle. When it is non-empty, initPresenters requests settings
     * through it, applyOrderSet skips restoring the remembered arrival address, and buildOrderData
     * sends it as reservation_num.
     */
    private String reservationNum; // 预约单号

    /**
     * Link id of the last created order. It is sent with goods-number requests and used to fetch
     * print data, and the retry in onComplete reuses it.
     */
    protected String odLinkId = "";

    /**
     * Orders returned by the last goods-relate search. While it is null, a goods-name pick is
     * copied into the field as plain text.
     */
    private ArrayList<WaybillInfoForGoodRelateSug> goodsRelateSugs;

    /**
     * Pricing mode as a numeric string, taken from the configuration default or from the picked
     * arrival point. gross() treats values above 2 as needing a server-side cost query.
     */
    private String priceMode;
    private PopWindowPrice pricePopup;
    private CreateOrderPopupWindowTp orderTpPopup;
    /**
     * Current order type. Its key is sent as orderTpId and passed along when settings are
     * reloaded; its value is shown as the title.
     */
    private KeyValue orderTp; // 开单类型

    /**
     * All of these are created in initPresenters, which onCreate skips when the bundle carries a
     * from value. The field names do not match the presenter classes assigned to them, so check
     * initPresenters before assuming what a field holds.
     */
    private CoOrderApi.SuccessCallback settingPresenter;
    private ConsignorSuggestApi.SuccessCallback goodsPresenter;
    private ConsigneeSuggestApi.SuccessCallback orderPresenter;
    private CeeSugContract.CeeSugCallback receiptPresenter;
    private CorSugApi.SuccessCallback freightPresenter;
    private RegionApi.SuccessCallback startPresenter;
    private ProductLineApi.SuccessCallback deliveryPresenter;
    private DrivingRouteApi.SuccessCallback distancePresenter;
    private PlaceSearchApi.SuccessCallback corPresenter;
    private CoHandleApi.SuccessCallback createPresenter;
    private OrderExistCheckApi.SuccessCallback costPresenter;
    private OrderInfoApi.SuccessCallback odPresenter;
    protected OrgSugApi.SuccessCallback poPresenter;
    private WaybillSearchContract.OrderView goodsSugPresenter;
    private GoodsNumApi.SuccessCallback numPresenter;
    private PriceApi.SuccessCallback payPresenter;
    private WaybillPayPresenter scanPayPresenter;

    /**
     * One handler for all five registered event types. Each branch updates shared state from a
     * pick made in the suggestion editor or on another screen, then starts the follow-up requests
     * that the pick affects.
     */
    private RxBus.OnEventListener rxBusListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event == null) {
                return;
            }

            if (event instanceof SugBean) {
                SugBean bean = (SugBean) event;

                // When the arrival point is tied to the consignee (relateArrPoint "cee"), the
                // company id and short name already chosen through the consignee are copied onto
                // the new station bean before it replaces arrPointSug.
                if (TextUtils.equals(bean.fromType, "endStation")) {
                    if (TextUtils.equals("cee", orderSet.relateArrPoint)) {
                        bean.company_id = arrPointSug == null ? "" : arrPointSug.company_id;
                        bean.short_name = arrPointSug != null ? arrPointSug.short_name : "";
                    }
                    arrPointSug = bean;
                } else if (TextUtils.equals(bean.fromType, "netPoint")) {
                    if (arrPointSug == null) {
                        arrPointSug = new SugBean();
                    }
                    arrPointSug.company_id = bean.company_id;
                    arrPointSug.route_nodes = bean.route_nodes;
                    arrPointSug.route_id = bean.route_id;
                    arrPointSug.route_nick = bean.route_nick;
                    arrPointSug.short_name = bean.short_name;
                    arrPointSug.arrPointAddr = bean.arrPointAddr;
                    arrPointSug.price_mode = bean.price_mode;
                    arrPointSug.companyNoService = bean.companyNoService;
                    mCovdgiReceiptGoodsInfo.setDistance("");
                }

                // An arrival point with a route id or route nick rules out the direct delivery
                // modes, so any of those modes is cleared.
                if (!TextUtils.isEmpty(arrPointSug.route_id) || !TextUtils.isEmpty(arrPointSug.route_nick)) {
                    clearDeliveryModeIfDirect();
                }

                priceMode = arrPointSug.price_mode;
                mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);

                // The arrival company may refuse some collection services. If it lists any,
                // applyCompanyNoService disables those fields; otherwise both collection fields
                // are re-enabled in case an earlier point had disabled them.
                ArrayList<String> companyNoService = arrPointSug.companyNoService;
                if (companyNoService != null && companyNoService.size() > 0) {
                    applyCompanyNoService();
                } else {
                    mCovdgiCollectionInfo.getCoteCoDelivery().setContentEnable(true);
                    mCovdgiCollectionInfo.getCoteCoDelivery().setTitleEnable(true);
                    mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContentEnable(true);
                    mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setTitleEnable(true);
                }

                // Product line, goods number and distance all depend on the arrival point, so each
                // is requested again. The product line text is cleared at once so the old value
                // does not stay on screen until the response comes back, and the collection fee is
                // recomputed for the new company.
                requestProductLine();
                requestOrderNumber();
                requestDistance();
                clearProductLine();
                refreshCollectionMember();
                mCovdgiRouteInfo.setManualArr(false);
            } else if (event instanceof ConsignorBean) {
                // A consignor bean posted directly is handled as a full member pick (fromSug
                // false), which may also fill the consignor fields.
                applyMember((ConsignorBean) event, false);
            } else if (event instanceof RxBusCanclePrintLink) {
                // Print settings may have changed elsewhere, so the print boxes are re-derived.
                refreshOrderChecks();
            } else if (event instanceof KeyValue) {
                KeyValue value = (KeyValue) event;

                // Member picks are matched by member code and consignor picks by id. Only the
                // first match is applied, and an empty or missing list ignores the event.
                if (TextUtils.equals(value.type, "member")) {
                    if (consignors != null) {
                        for (ConsignorBean bean : consignors) {
                            if (TextUtils.equals(value.key, bean.memberCode)) {
                                updateConsignorInfo(bean);
                                applyMember(bean, true);
                                break;
                            }
                        }
                    }
                } else if (TextUtils.equals(value.type, "consignor")) {
                    if (consignors != null) {
                        for (ConsignorBean bean : consignors) {
                            if (TextUtils.equals(value.key, "" + bean.id)) {
                                // Recording the id before the consignor is applied lets the next
                                // onCorNameChange copy this consignor's collection fee ratio.
                                selectedConsignorId = value.key;
                                updateConsignorInfo(bean);
                                applyMember(bean, true);
                                break;
                            }
                        }
                    }
                } else if (TextUtils.equals(value.type, "consignee")) {
                    if (consignees != null) {
                        for (ConsigneeBean bean : consignees) {
                            if (TextUtils.equals(value.key, "" + bean.id)) {
                                updateConsigneeInfo(bean);
                                break;
                            }
                        }
                    }
                } else if (TextUtils.equals(value.type, "startAddress")) {
                    // There is no break here, so every start suggestion with a matching id is
                    // applied, and each match clears and requests the product line again.
                    if (startSugs != null) {
                        for (CreateOrderStartSug sug : startSugs) {
                            if (TextUtils.equals(value.key, "" + sug.id)) {
                                setStartSug(sug);
                                clearProductLine();
                                requestProductLine();
                            }
                        }
                    }
                } else if (TextUtils.equals(value.type, "goodsName1")) {
                    if (goodsRelateSugs != null) {
                        for (WaybillInfoForGoodRelateSug sug : goodsRelateSugs) {
                            if (TextUtils.equals(value.key, sug.orderNum)) {
                                mCovdgiGoodsInfo.getCovgiiItem1().fillFromSuggestion(sug);
                            }
                        }
                    } else {
                        mCovdgiGoodsInfo.getCovgiiItem1().getCoteName().setContent(value.value);
                    }
                } else if (TextUtils.equals(value.type, "goodsName2")) {
                    if (goodsRelateSugs != null) {
                        for (WaybillInfoForGoodRelateSug sug : goodsRelateSugs) {
                            if (TextUtils.equals(value.key, sug.orderNum)) {
                                mCovdgiGoodsInfo.getCovgiiItem2().fillFromSuggestion(sug);
                            }
                        }
                    } else {
                        mCovdgiGoodsInfo.getCovgiiItem2().getCoteName().setContent(value.value);
                    }
                } else if (TextUtils.equals(value.type, "goodsName3")) {
                    if (goodsRelateSugs != null) {
                        for (WaybillInfoForGoodRelateSug sug : goodsRelateSugs) {
                            if (TextUtils.equals(value.key, sug.orderNum)) {
                                mCovdgiGoodsInfo.getCovgiiItem3().fillFromSuggestion(sug);
                            }
                        }
                    } else {
                        mCovdgiGoodsInfo.getCovgiiItem3().getCoteName().setContent(value.value);
                    }
                }
            } else if (event instanceof RxBusManual) {
                // Posted when a field is typed by hand rather than picked from the list.
                RxBusManual manual = (RxBusManual) event;
                Log.d("RxBusManual", manual.unique);

                // A typed start address keeps only its name, so region details from an earlier
                // pick are dropped.
                if (TextUtils.equals(manual.unique, "startAddress")) {
                    startAddress = new CreateOrderStartSug();
                    startAddress.name = mCovdgiRouteInfo.getCoteStartAddress().getContent();
                } else if (TextUtils.equals(manual.unique, "card_holder")
                        || TextUtils.equals(manual.unique, "contactPhone")
                        || TextUtils.equals(manual.unique, "bank_card_num")) {
                    // Editing the account holder, contact phone or bank card by hand detaches the
                    // collection member that a pick had set.
                    mCovdgiCollectionInfo.setMember(null);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the layout inflated next.
        setTheme(R.style.CreateOrderTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);

        // The same listener is registered once for each event class; onDestroy unregisters it for
        // all of them.
        RxBus.getDefault().register(rxBusListener, new Class[]{SugBean.class});
        RxBus.getDefault().register(rxBusListener, new Class[]{ConsignorBean.class});
        RxBus.getDefault().register(rxBusListener, new Class[]{KeyValue.class});
        RxBus.getDefault().register(rxBusListener, new Class[]{RxBusCanclePrintLink.class});
        RxBus.getDefault().register(rxBusListener, new Class[]{RxBusManual.class});

        initAppBar("", true);
        setAppBar(mToolbar);

        // Page and reservation number are read first because initPresenters uses reservationNum.
        readBundleArgs();

        mFlCreateSave.setVisibility(View.VISIBLE);
        mFlEditSave.setVisibility(View.GONE);

        // Scan pay is offered only when the feature is enabled; otherwise the box is also
        // unchecked so onOrderSuccess never acts on it.
        if (GlobalInfoManager.getInstance().isFeatureEnabled("scanPay")) {
            mCbScanPay.setVisibility(View.VISIBLE);
        } else {
            mCbScanPay.setVisibility(View.GONE);
            mCbScanPay.setChecked(false);
        }

        // The order-type popup must exist before title(), onBackPressed and applyOrderSet use it.
        initPopup();

        // needsOrderTp is an override point; in this class it always returns true.
        if (needsOrderTp()) {
            bindListeners();
        }

        // When the bundle carries a from value, presenters are not created here and no settings
        // request is sent.
        if (TextUtils.isEmpty(getBundle().getString("from", ""))) {
            initPresenters();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_order, menu);
        // Replaces the icon of the first menu item with the order-list icon.
        menu.getItem(0).setIcon(R.drawable.ic_order_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The order-list action opens the list route and records an analytics event; the default
        // handling still runs afterwards.
        if (item.getItemId() == R.id.action_order_list) {
            Router.getInstance().build("order/list").navigate();
            AnalyticsUtils.trackEvent(this, "co_010");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // Passing null detaches the keyboard callback that bindSugViews installed.
        sugListener.observeKeyboard(this, null);

        RxBus.getDefault().unregister(rxBusListener);
        // editList is a static list reached through CreateOrderEditUtils, so clearing it releases
        // the fields this screen registered.
        CreateOrderEditUtils.editList.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent(this, "co_008");
        // A printer can connect or disconnect while the screen is in the background, so the two
        // print boxes are re-derived on every resume.
        refreshOrderChecks();
    }


    /**
     * Save and the three boxes stay disabled until a success, failure or error callback turns them
     * back on, which blocks a second submit while one is pending. The order JSON here includes the
     * order number.
     */
    @OnClick(R2.id.tv_save) void save() {
        if (validateForm()) {

            AnalyticsUtils.trackEvent(this, "co_020");
            mTvSave.setEnabled(false);
            mCbOrder.setEnabled(false);
            mCbLabel.setEnabled(false);
            mCbScanPay.setEnabled(false);

            createPresenter.createOrder(buildOrderJson(true).toString());
        }
    }

    @OnClick({R2.id.tv_gross_profit}) void gross() {
        // The gross-profit popup is shown only once the configuration defines formula items.
        if (orderSet != null && orderSet.formulaDtList != null) {

            // Modes above 2 need cost data from the server: the order JSON is sent and
            // onOuterSuccess later passes the result to showPriceCost. Empty or lower modes use
            // local fields only. Example: "3" queries the server, "2" computes at once.
            if (!TextUtils.isEmpty(priceMode) && Integer.parseInt(priceMode) > 2) {
                showProgressDialog("");
                payPresenter.onOuterPriceLoaded(buildOrderJson(true).toString());
            } else {
                showPriceCost(null);
            }

            AnalyticsUtils.trackEvent(this, "co_009");
        }
    }

    @OnClick(R2.id.ll_title) void title() {
        // The arrow flips on each tap; the popup's dismiss listener resets it when the popup
        // closes.
        mIvTitle.setSelected(!mIvTitle.isSelected());

        if (mIvTitle.isSelected() && !orderTpPopup.isShowing()) {

            // The picker opens only when there is more than one order type. selectByKey reads
            // orderTp, which applyOrderSet sets when settings load.
            if (orderSet != null && orderSet.createOrderTpList != null && orderSet.createOrderTpList.size() > 1) {
                orderTpPopup.selectByKey(orderTp.key);
                orderTpPopup.showAsDropDown(mToolbar);
            }
        }
    }

    @Override public void onBackPressed() {
        // An open popup is closed before the usual back handling continues.
        if (orderTpPopup.isShowing()) {
            orderTpPopup.dismiss();
        }
        super.onBackPressed();
    }


    /**
     * For direct_complete, truck type and length become required when the configuration enables
     * them. For any other mode only their visibility is taken from the configuration, and their
     * required flags are left as they were.
     */
    public void updateTruckRequire() {

        if (orderSet != null && mCovdgiTransportInfo.getDeliveryMode() != null) {
            if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_complete")) {
                if (orderSet.trTypeLengthEnable) {
                    mCovdgiTransportInfo.getCottTruckTypeMode().setRequire(true);
                    mCovdgiTransportInfo.getCottTruckLengthMode().setRequire(true);
                }
            } else {
                CreateOrderEditUtils.setVisible(mCovdgiTransportInfo.getCottTruckTypeMode(), orderSet.truckType.show);
                CreateOrderEditUtils.setVisible(mCovdgiTransportInfo.getCottTruckLengthMode(), orderSet.truckLength.show);
            }
        }
    }

    private void updateOrderTpDefault() {
        // With no order type yet, "def_ot" is passed. The same call runs at start, after the order
        // type changes and from the retry in onWarning.
        if (orderTp == null) {
            settingPresenter.onError("def_ot");
        } else {
            settingPresenter.onError(orderTp.key);
        }
    }

    private void createOrderTpPopup() {
        orderTpPopup = new CreateOrderPopupWindowTp(this, (keyValue, pos) -> {
            // Only a change of type counts: picking the current key, or picking while no type is
            // set, does nothing. Otherwise the form is reset before settings for the new type are
            // requested.
            if (keyValue != null && orderTp != null && !TextUtils.equals(orderTp.key, keyValue.key)) {
                setOrderTp(keyValue);
                resetForm();
                updateOrderTpDefault();
            }
        });

        orderTpPopup.setOnDismissListener(() -> {
            mIvTitle.setSelected(false);
        });
    }

    /**
     * Connects form fields to mCoteSug. It must run after orderSet has loaded, because whether the
     * optional fields register depends on its option lists. editList is cleared first so that a
     * second settings load does not register fields twice.
     */
    private void bindSugViews() {
        CreateOrderEditUtils.editList.clear();

        sugListener.observeKeyboard(this, (isOpen, heightBetween) -> {

            // When the keyboard opens over a registered field, focus moves from that field to
            // mCoteSug with an empty key, so typing now drives suggestions, and the overlay
            // shields the form. With no such field focused, only the shared editor's title is
            // cleared.
            if (isOpen) {

                CreateOrderTextEdit cote = CreateOrderEditUtils.getFocusedEdit();
                if (cote != null) {
                    cote.clearContentFocus();

                    mCoteSug.setSugKeyValue(null);
                    mCoteSug.setVisibility(View.VISIBLE);
                    mCoteSug.requestContentFocus();

                    mVbg.setVisibility(View.VISIBLE);
                } else {
                    mCoteSug.setTitle("");
                }
            } else {
                // When the keyboard closes, finishEditing receives mCoteSug and the overlay is
                // removed.
                CreateOrderEditUtils.finishEditing(mCoteSug);
                mVbg.setVisibility(View.GONE);
            }
        });

        // Transport fields get suggestion handling only when the configuration supplies options
        // for them.
        if (CreateOrderEditUtils.hasDeliveryOptions(orderSet.transportMrgId)) {
            mCovdgiTransportInfo.getCoteMgrId().setUnique("mgrId");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiTransportInfo.getCoteMgrId(), mCoteSug);
        }

        if (CreateOrderEditUtils.hasDeliveryOptions(orderSet.transportReceiptRequire)) {
            mCovdgiTransportInfo.getCoteReceiptRequire().setUnique("receiptRequire");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiTransportInfo.getCoteReceiptRequire(), mCoteSug);
        }

        if (CreateOrderEditUtils.hasDeliveryOptions(orderSet.transportRemark)) {
            mCovdgiTransportInfo.getCoteRemark().setUnique("remark");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiTransportInfo.getCoteRemark(), mCoteSug);
        }

        // The three goods-name fields always register, because they can draw on either the remote
        // relate search or the configured name list.
        mCovdgiGoodsInfo.getGoodCoteName1().setUnique("goodsName1");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCoteName1(), mCoteSug);
        mCovdgiGoodsInfo.getGoodCoteName2().setUnique("goodsName2");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCoteName2(), mCoteSug);
        mCovdgiGoodsInfo.getGoodCoteName3().setUnique("goodsName3");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCoteName3(), mCoteSug);

        // 货物包装
        if (CreateOrderEditUtils.hasDeliveryOptions(orderSet.pkgNameList)) {
            mCovdgiGoodsInfo.getGoodCotePkg1().setUnique("pkgName1");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCotePkg1(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCotePkg2().setUnique("pkgName2");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCotePkg2(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCotePkg3().setUnique("pkgName3");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCotePkg3(), mCoteSug);
        }

        // 货物分类
        if (CreateOrderEditUtils.hasDeliveryOptions(orderSet.goodsCatList)) {
            mCovdgiGoodsInfo.getGoodCat1().setUnique("GoodCat1");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCat1(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCat2().setUnique("GoodCat2");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCat2(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCat3().setUnique("GoodCat3");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodCat3(), mCoteSug);
        }

        // 货物特殊状态
        if (CreateOrderEditUtils.hasDeliveryOptions(orderSet.goodsSpecialList)) {
            mCovdgiGoodsInfo.getGoodSpecial1().setUnique("GoodSpecial1");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodSpecial1(), mCoteSug);
            mCovdgiGoodsInfo.getGoodSpecial2().setUnique("GoodSpecial2");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodSpecial2(), mCoteSug);
            mCovdgiGoodsInfo.getGoodSpecial3().setUnique("GoodSpecial3");
            CreateOrderEditUtils.registerLinkedEdit(mCovdgiGoodsInfo.getGoodSpecial3(), mCoteSug);
        }

        // 联系电话
        mCovdgiDeliverGoodsInfo.getCoteContactPhone().setUnique("contact_phone");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteContactPhone(), mCoteSug);

        // 企业名称
        mCovdgiDeliverGoodsInfo.getCoteCorCom().setUnique("corCom");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCorCom(), mCoteSug);

        // 银行卡
        mCovdgiDeliverGoodsInfo.getCoteBankCarNum().setUnique("bank_card_num");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteBankCarNum(), mCoteSug);

        // 证件号
        mCovdgiDeliverGoodsInfo.getCorId().setUnique("cor_id_num");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCorId(), mCoteSug);

        // 行业
        mCovdgiDeliverGoodsInfo.getCoteCorIndut().setUnique("cor_industry");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCorIndut(), mCoteSug);

        // 电话
        mCovdgiDeliverGoodsInfo.getCoteCorPhone().setUnique("cor_phone");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCorPhone(), mCoteSug);

        // 开户名
        mCovdgiDeliverGoodsInfo.getCoteCardHolder().setUnique("card_holder");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCardHolder(), mCoteSug);

        // 发货人姓名
        mCovdgiDeliverGoodsInfo.getCoteCorName().setUnique("corName");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCorName(), mCoteSug);

        // 手机号
        mCovdgiDeliverGoodsInfo.getCoteCorMobile().setUnique("corMobile");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCorMobile(), mCoteSug);

        // 发货地址
        mCovdgiDeliverGoodsInfo.getCoteCorAddress().setUnique("corAddress");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiDeliverGoodsInfo.getCoteCorAddress(), mCoteSug);

        // 姓名
        mCovdgiReceiptGoodsInfo.getCoteCeeName().setUnique("ceeName");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeName(), mCoteSug);

        // 收货人手机号
        mCovdgiReceiptGoodsInfo.getCoteCeeMobile().setUnique("ceeMobile");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeMobile(), mCoteSug);

        // 地址
        mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setUnique("ceeAddress");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo(), mCoteSug);

        // 客户编码
        mCovdgiReceiptGoodsInfo.getCoteCeeCno().setUnique("cee_customer_no");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeCno(), mCoteSug);

        // 行业
        mCovdgiReceiptGoodsInfo.getCoteCeeIndut().setUnique("cee_industry");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeIndut(), mCoteSug);

        // 企业名称
        mCovdgiReceiptGoodsInfo.getCoteCeeCom().setUnique("cee_com");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeCom(), mCoteSug);

        // 收货人电话
        mCovdgiReceiptGoodsInfo.getCoteCeePhone().setUnique("cee_phone");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeePhone(), mCoteSug);

        // 证件号
        mCovdgiReceiptGoodsInfo.getCoteCeeIdNum().setUnique("cee_id_num");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiReceiptGoodsInfo.getCoteCeeIdNum(), mCoteSug);

        // 始发地
        mCovdgiRouteInfo.getCoteStartAddress().setUnique("startAddress");
        CreateOrderEditUtils.registerLinkedEdit(mCovdgiRouteInfo.getCoteStartAddress(), mCoteSug);

        // On each text change the shared editor finds the field it stands in for and chooses a
        // source. Configured lists are set directly; the other fields send a request whose answer
        // arrives in a callback. Nothing happens while the editor is not shown.
        mCoteSug.setOnContentTextChange((s) -> {

            CreateOrderTextEdit cote = CreateOrderEditUtils.findMatchingEdit(mCoteSug);

            if (mCoteSug.isShown() && cote != null) {

                if (cote == mCovdgiTransportInfo.getCoteMgrId()) {
                    mCoteSug.setSugData(orderSet.transportMrgId);
                }

                if (cote == mCovdgiTransportInfo.getCoteReceiptRequire()) {
                    mCoteSug.setSugData(orderSet.transportReceiptRequire);
                }

                if (cote == mCovdgiTransportInfo.getCoteRemark()) {
                    mCoteSug.setSugData(orderSet.transportRemark);
                }

                if (cote == mCovdgiGoodsInfo.getGoodCoteName1() ||
                        cote == mCovdgiGoodsInfo.getGoodCoteName2() ||
                        cote == mCovdgiGoodsInfo.getGoodCoteName3()) {

                    // goodRelateCanRequest decides between the remote goods search and the
                    // configured name list.
                    if (orderSet.goodRelateCanRequest()) {
                        requestGoodsNameSug();
                    } else {
                        mCoteSug.setSugData(orderSet.goodsNameList);
                    }
                }

                if (cote == mCovdgiGoodsInfo.getGoodCotePkg1() ||
                        cote == mCovdgiGoodsInfo.getGoodCotePkg2() ||
                        cote == mCovdgiGoodsInfo.getGoodCotePkg3()) {

                    mCoteSug.setSugData(orderSet.pkgNameList);
                }

                if (cote == mCovdgiGoodsInfo.getGoodCat1() ||
                        cote == mCovdgiGoodsInfo.getGoodCat2() ||
                        cote == mCovdgiGoodsInfo.getGoodCat3()) {

                    mCoteSug.setSugData(orderSet.goodsCatList);
                }

                if (cote == mCovdgiGoodsInfo.getGoodSpecial1() ||
                        cote == mCovdgiGoodsInfo.getGoodSpecial2() ||
                        cote == mCovdgiGoodsInfo.getGoodSpecial3()) {

                    mCoteSug.setSugData(orderSet.goodsSpecialList);
                }

                // Each consignor field records corSugField before requesting, so
                // onSuggestionsLoaded knows which bean property to list.
                if (cote == mCovdgiDeliverGoodsInfo.getCoteCardHolder() && mCoteSug.isShown()) {
                    corSugField = "card_holder";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "card_holder"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteContactPhone() && mCoteSug.isShown()) {
                    corSugField = "contact_phone";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "contact_phone"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteCorCom()) {
                    corSugField = "cor_com";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "cor_com"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteCorPhone()) {
                    corSugField = "cor_phone";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "cor_phone"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteBankCarNum()) {
                    corSugField = "bank_card_num";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "bank_card_num"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCorId()) {
                    corSugField = "cor_id_num";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "cor_id_num"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteCorIndut()) {
                    corSugField = "cor_industry";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "cor_industry"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteCorName()) {
                    corSugField = "cor_name";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "cor_name"));
                }

                if (cote == mCovdgiDeliverGoodsInfo.getCoteCorMobile()) {
                    corSugField = "cor_mobile";
                    freightPresenter.onSuggestionsLoaded(buildSugJson(s,"co_cor_sug", "cor_mobile"));
                }

                // Both address fields use place search; its results also refill poiAddresses for
                // findPoiAddress.
                if (cote == mCovdgiDeliverGoodsInfo.getCoteCorAddress()) {
                    corPresenter.onSearchResult(s);
                }

                // Each consignee field records ceeSugField before requesting, so showSuggestions
                // knows which bean property to list.
                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeName()) {
                    ceeSugField = "cee_name";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_name"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeMobile()) {
                    ceeSugField = "cee_mobile";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_mobile"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeCno()) {
                    ceeSugField = "cee_customer_no";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_customer_no"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeIndut()) {
                    ceeSugField = "cee_industry";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_industry"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeCom()) {
                    ceeSugField = "cee_com";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_com"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeePhone()) {
                    ceeSugField = "cee_phone";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_phone"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeIdNum()) {
                    ceeSugField = "cee_id_num";
                    receiptPresenter.onSuggestion(buildSugJson(s,"co_cee_sug","cee_id_num"));
                }

                if (cote == mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo()) {
                    corPresenter.onSearchResult(s);
                }

                // Start-address text goes to the region search; results arrive in
                // onAddressSugSuccess.
                if (cote == mCovdgiRouteInfo.getCoteStartAddress()) {
                    startPresenter.onRegionLoaded(s);
                }
            }
        });
    }

    /**
     * Builds the suggestion query: identity values from stored preferences, a snapshot of every
     * consignor and consignee field, and the configuration's relate lists. The field being
     * searched takes the typed text instead of what the form shows. Example: field "cor_mobile"
     * with search "138" sends cor_mobile "138", while cor_name and the rest carry their current
     * contents. Both relate lists must be non-null, so orderSet must be loaded.
     */
    private JsonObject buildSugJson(String search, String type, String field) {
        JsonObject json = new JsonObject();
        json.addProperty("group_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""));
        json.addProperty("company_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", ""));
        json.addProperty("user_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", ""));
        json.addProperty("department_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "department_id", ""));
        json.addProperty("property", "1");
        json.addProperty("type", type);

        JsonObject corSug = new JsonObject();
        // The arrival text is included in both the consignor and consignee snapshots.
        corSug.addProperty("arr", mCovdgiRouteInfo.getCottArrAddress().getContent());
        corSug.addProperty("card_holder",
                TextUtils.equals("card_holder", field) ? search : mCovdgiDeliverGoodsInfo.getCoteCardHolder().getContent());
        corSug.addProperty("contact_phone",
                TextUtils.equals("contact_phone", field) ? search : mCovdgiDeliverGoodsInfo.getCoteContactPhone().getContent());
        corSug.addProperty("cor_com",
                TextUtils.equals("cor_com", field) ? search : mCovdgiDeliverGoodsInfo.getCoteCorCom().getContent());
        corSug.addProperty("cor_phone",
                TextUtils.equals("cor_phone", field) ? search : mCovdgiDeliverGoodsInfo.getCoteCorPhone().getContent());
        corSug.addProperty("bank_card_num",
                TextUtils.equals("bank_card_num", field) ? search : mCovdgiDeliverGoodsInfo.getCoteBankCarNum().getContent());
        corSug.addProperty("cor_industry",
                TextUtils.equals("cor_industry", field) ? search : mCovdgiDeliverGoodsInfo.getCoteCorIndut().getContent());
        corSug.addProperty("cor_id_num",
                TextUtils.equals("cor_id_num", field) ? search : mCovdgiDeliverGoodsInfo.getCorId().getContent());
        corSug.addProperty("cor_name",
                TextUtils.equals("cor_name", field) ? search : mCovdgiDeliverGoodsInfo.getCoteCorName().getContent());
        corSug.addProperty("cor_mobile",
                TextUtils.equals("cor_mobile", field) ? search : mCovdgiDeliverGoodsInfo.getCoteCorMobile().getContent());
        json.add("co_cor_sug", corSug);

        JsonObject ceeSug = new JsonObject();
        ceeSug.addProperty("arr", mCovdgiRouteInfo.getCottArrAddress().getContent());
        ceeSug.addProperty("cee_name",
                TextUtils.equals("cee_name", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeName().getContent());
        ceeSug.addProperty("cee_mobile",
                TextUtils.equals("cee_mobile", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeMobile().getContent());
        ceeSug.addProperty("cee_customer_no",
                TextUtils.equals("cee_customer_no", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeCno().getContent());
        ceeSug.addProperty("cee_industry",
                TextUtils.equals("cee_industry", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeIndut().getContent());
        ceeSug.addProperty("cee_com",
                TextUtils.equals("cee_com", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeCom().getContent());
        ceeSug.addProperty("cee_phone",
                TextUtils.equals("cee_phone", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeePhone().getContent());
        ceeSug.addProperty("cee_id_num",
                TextUtils.equals("cee_id_num", field) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeIdNum().getContent());
        json.add("co_cee_sug", ceeSug);

        // The relate lists come from the configuration, so the server receives them with every
        // query.
        JsonArray corRelate = new JsonArray();
        for (String item : orderSet.corRelateF) {
            corRelate.add(item);
        }
        json.add("cor_relate_f", corRelate);

        JsonArray ceeRelate = new JsonArray();
        for (String item : orderSet.ceeSugRelate) {
            ceeRelate.add(item);
        }
        json.add("cee_sug_relate", ceeRelate);

        // The search text and field name are repeated at the top level next to the snapshots.
        json.addProperty("search", search);
        json.addProperty("field", field);
        return json;
    }

    /**
     * Goods-name suggestions are filtered by company, by arrival address when one is known, and by
     * an exact consignor name when one is typed. Results come back in showGoodSuggestions, or in
     * showError(ApiResponse) on failure.
     */
    private void requestGoodsNameSug() {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("_logic", "and");
        builder.putString("com_id", orderSet.companyId);

        if (arrPointSug != null && arrPointSug.addr != null) {
            JSONObject arr = new JSONObject();
            // A JSON failure only drops the arrival filter; the request is still sent without it.
            try {
                arr.put("id", arrPointSug.addr.id);
                arr.put("province", arrPointSug.addr.province);
                arr.put("city", arrPointSug.addr.city);
                arr.put("district", arrPointSug.addr.district);
                arr.put("street", arrPointSug.addr.street);
                arr.put("adcode", arrPointSug.addr.adcode);
                arr.put("poi", arrPointSug.addr.poi);
                arr.put("show_val", arrPointSug.addr.show_val);
                arr.put("show_p_val", arrPointSug.addr.show_p_val);
                builder.putObject("arr", arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(mCovdgiDeliverGoodsInfo.getCoteCorName().getContent())) {
            builder.putString("cor_name._exact_", mCovdgiDeliverGoodsInfo.getCoteCorName().getContent());
        }

        goodsSugPresenter.loadOrders("goods_name_sug", builder.getJson(), new JSONObject(), 1, 10);
    }

    /**
     * Each area is city plus district, or province plus district when the city is empty. Example:
     * pname "P", cityname "", adname "D" gives "PD". Missing start or arrival data send empty
     * strings. The product type's value, not its key, is sent; the answer arrives in
     * onProductLineLoaded.
     */
    private void requestProductLine() {
        String startArea;
        String startName;
        if (startAddress != null) {
            startArea = TextUtils.isEmpty(startAddress.cityname) ? startAddress.pname + startAddress.adname
                    : startAddress.cityname + startAddress.adname;
            startName = startAddress.name;
        } else {
            startArea = "";
            startName = "";
        }

        String arrArea;
        String arrName;
        if (arrPointSug != null && arrPointSug.addr != null) {
            arrArea = TextUtils.isEmpty(arrPointSug.addr.city) ? arrPointSug.addr.province + arrPointSug.addr.district
                    : arrPointSug.addr.city + arrPointSug.addr.district;
            arrName = arrPointSug.addr.show_val;
        } else {
            arrArea = "";
            arrName = "";
        }

        String productType = mCovdgiRouteInfo.getProductType() != null ? mCovdgiRouteInfo.getProductType().value : "";
        deliveryPresenter.requestProductLine(startArea, arrArea, productType, startName, arrName);
    }

    private void clearProductLine() {
        mCovdgiRouteInfo.setProductLine("");
    }

    /**
     * Runs when the consignee address changes. Distance is requested again. If the new text
     * matches a place result with a different shown value, that full address replaces ceeAddress;
     * the shown text is then synced. Example: picking a place takes its province, city, district
     * and poi; typing afterwards changes only showVal and keeps the last pick's poi.
     */
    private void onCeeAddressChange(String s) {
        requestDistance();

        CreateOrderSetAddress csa = findPoiAddress(mCovdgiReceiptGoodsInfo.getCeeAddress());

        if (ceeAddress == null) {
            ceeAddress = new CreateOrderSetAddress();
        }

        if (csa != null && !TextUtils.equals(csa.showVal, ceeAddress.showVal)) {
            Log.d("mCeeAddrInfo", "setOnCeeAddress >> " + csa.toString());
            ceeAddress = csa;
        }

        if (!TextUtils.equals(ceeAddress.showVal, s)) {
            ceeAddress.showVal = s;
        }

        // The old distance is cleared at once; the new one is set when the distance response
        // arrives.
        mCovdgiReceiptGoodsInfo.setDistance("");
    }

    /**
     * Compares the mobile number exactly against the configured blacklist values. On a match it
     * warns and clears the field. Empty input and a missing or empty list skip the check.
     */
    private void onCorMobileChange(String s) {
        if (!TextUtils.isEmpty(s) && orderSet != null && orderSet.corMobileBlackListSelcValue != null && orderSet.corMobileBlackListSelcValue.size() > 0) {
            for (KeyValue cb : orderSet.corMobileBlackListSelcValue) {
                if (TextUtils.equals(s, cb.value)) {
                    new AlertDialogHelper(this)
                            .setMessage("发货人手机号已加入黑名单！")
                            .setPositiveButton(getString(R.string.confirm), null)
                            .show();

                    mCovdgiDeliverGoodsInfo.getCoteCorMobile().setContent("");

                    break;
                }
            }
        }
    }

    private void onCorNameChange(String s) {

        // The payment section gets the consignor with the current order type key, or the
        // configured default type when none is set.
        if (consignor != null) {
            mCovdgiPayInfo.setConsignor(consignor, orderTp != null && !TextUtils.isEmpty(orderTp.key) ? orderTp.key : orderSet.createOrderTpDef);
        }

        // Same exact-match blacklist rule as the mobile check, applied to the consignor name.
        if (orderSet != null && orderSet.corNameBlackListSelcValue != null) {
            for (KeyValue cb : orderSet.corNameBlackListSelcValue) {
                if (TextUtils.equals(s, cb.value)) {
                    new AlertDialogHelper(this)
                            .setMessage("发货人姓名已加入黑名单！")
                            .setPositiveButton(getString(R.string.confirm), null)
                            .show();
                    mCovdgiDeliverGoodsInfo.getCoteCorName().setContent("");
                    break;
                }
            }
        }

        // The collection fee ratio is copied only when this change follows a consignor pick
        // (selectedConsignorId set) whose ratio is non-empty. With no pick, or an empty list, the
        // ratio is cleared; a pick with an empty ratio leaves the previous value.
        if (consignors.size() > 0 && !TextUtils.isEmpty(selectedConsignorId)) {
            for (ConsignorBean cb : consignors) {
                if (TextUtils.equals(selectedConsignorId, cb.id + "") && !TextUtils.isEmpty(cb.coDeliveryRatio)) {
                    mCovdgiCollectionInfo.manualFeeRate = cb.coDeliveryRatio;
                }
            }
        } else {
            mCovdgiCollectionInfo.manualFeeRate = "";
        }

        refreshCollectionMember();

        // Cleared so that later typing does not reuse the pick's ratio.
        selectedConsignorId = "";
    }

    private void onCorAddressSelected(String s) {
        requestCorDistance();

        // Becomes null when the selected address matches none of the last place results.
        corAddress = findPoiAddress(mCovdgiDeliverGoodsInfo.getCorAddress());

        mCovdgiDeliverGoodsInfo.setDistance("");
    }

    private void onReceiptPointClick(View view) {
        // The first tap loads the receipt points instead of opening the picker; later taps open
        // it.
        if (receiptGoodsPoints == null) {
            poPresenter.onStart();
        } else {
            mCovdgiRouteInfo.goodsPoint();
        }

        mCovdgiDeliverGoodsInfo.setDistance("");
    }

    private void onOrderNumberChange(String s) {
        requestOrderNumber();
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindListeners() {

        mCovdgiRouteInfo.setOnOrderNumberChange(this::onOrderNumberChange);

        mCovdgiRouteInfo.setOnRouteInfoChange(new CreateOrderViewRouteInfo.RouteInfoListener() {
            @Override
            public void onTransModeChanged() {

                // Unless the user chose the delivery mode by hand, a special transfer mode clears
                // the direct modes. The collection section gets the new mode key and recomputes
                // its fee.
                if (!mCovdgiTransportInfo.getManualDeliveryMode() && mCovdgiRouteInfo.hasSpecialTransMode()) {
                    clearDeliveryModeIfDirect();
                    clearDirectDeliveryMode();
                }

                KeyValue transMode = mCovdgiRouteInfo.getTransferMode();
                if (transMode != null) {
                    mCovdgiCollectionInfo.transMode = transMode.key;
                }

                refreshCollectionMember();
            }

            @Override
            public void onReceivePointSelected() {
                // A new receive point changes the goods number and the consignor pickup distance.
                requestOrderNumber();
                requestCorDistance();
            }
        });

        mCovdgiRouteInfo.getCottReceiptGoodsPoint().setOnClickListener(this::onReceiptPointClick);

        mCovdgiDeliverGoodsInfo.setOnCorAddress((s) -> onCorAddressSelected(s));

        mCovdgiDeliverGoodsInfo.setOnCorNameChange((s) -> onCorNameChange(s));

        mCovdgiDeliverGoodsInfo.getCoteCorMobile().setOnContentTextChange((s) -> onCorMobileChange(s));

        mCovdgiReceiptGoodsInfo.setOnCeeAddress((s) -> onCeeAddressChange(s));

        // 货物详情修改，计算给出运费
        mCovdgiGoodsInfo.clearItemErrors();
        // Dimension changes are only validated. A count change refreshes the goods number and
        // freight; weight, unit price, volume and price unit refresh freight.
        mCovdgiGoodsInfo.setOnGoodsInfoChange(new CreateOrderViewGoodsInfo.GoodsInfoChangeListener() {
            @Override
            public void onLengthChanged() {
                // The checks show tips, so they are posted to the UI thread.
                runOnUiThread(() -> checkGoodsLength());
            }

            @Override
            public void onWidthChanged() {
                runOnUiThread(() -> checkGoodsWidth());
            }

            @Override
            public void onHighChanged() {
                runOnUiThread(() -> checkGoodsHeight());
            }

            @Override
            public void onNumChanged() {
                requestOrderNumber();
                refreshFreight();
            }

            @Override
            public void onWeightChanged() {
                refreshFreight();
            }

            @Override
            public void onUnitPriceChanged() {
                refreshFreight();
            }

            @Override
            public void onVolumeChanged() {
                refreshFreight();
            }

            @Override
            public void onPriceUniteChanged() {
                refreshFreight();
            }
        });

        mCovdgiTransportInfo.setOnTransportInfoChange(new CreateOrderViewTransport.TransportInfoListener() {
            @Override
            public void onPickupChanged(boolean checked) {
                applyDoorPickNeed(checked);
            }

            // Each delivery-mode change recomputes distance, required fields and truck
            // requirements. The modes direct_truck, direct_complete and without_arr make the
            // arrival point the company's own start point with no route, and set transfer mode key
            // "3". direct_delivery clears the arrival company only while a special transfer mode
            // is set.
            @Override
            public void onDeliveryModeChanged() {
                requestDistance();
                applyDeliveryNeed();
                updateTruckRequire();

                if (mCovdgiTransportInfo.getDeliveryMode() != null) {
                    if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_truck") ||
                            TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_complete") ||
                            TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "without_arr")) {

                        if (arrPointSug == null) {
                            arrPointSug = new SugBean();
                        }

                        arrPointSug.short_name = orderSet.companyShortName;
                        arrPointSug.company_id = orderSet.startPointId;
                        arrPointSug.route_id = "";
                        arrPointSug.route_nick = "";
                        arrPointSug.route_nodes = null;
                        mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);

                        mCovdgiRouteInfo.setTransModeForKey("3");
                    } else {
                        if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_delivery")) {
                            if (mCovdgiRouteInfo.hasSpecialTransMode()) {
                                if (arrPointSug == null) {
                                    arrPointSug = new SugBean();
                                }

                                arrPointSug.short_name = "";
                                arrPointSug.company_id = "";
                                arrPointSug.route_id = "";
                                arrPointSug.route_nick = "";
                                arrPointSug.route_nodes = null;
                                mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);

                                mCovdgiRouteInfo.setTransModeForKey("3");
                            }
                        }
                    }
                }
            }
        });

        mCovdgiCollectionInfo.setOnCollectionInfoChange(new CreateOrderViewCollection.CollectionInfoListener() {

            @Override
            public void onDeliveryChanged() {
                refreshCollectionMember();
            }

            @Override
            public void onFeeChanged() {
                // The collection fee is one of the items calcTotalPrice can add, so the total is
                // recomputed.
                mCovdgiFreightInfo.setTotalCalc(calcTotalPrice());
            }
        });

        // The freight section's own field watchers are attached before its callback is set.
        mCovdgiFreightInfo.bindChangeListeners();
        mCovdgiFreightInfo.setOnFreightInfoChange(new CreateOrderViewFreightInfo.FreightInfoListener() {
            @Override
            public void onFieldChanged() {
                mCovdgiFreightInfo.setTotalCalc(calcTotalPrice());
            }

            @Override
            public void onTotalChanged(String total) {
                // A new total becomes the price shown in the payment section.
                mCovdgiPayInfo.setPrice(total);
            }

            @Override
            public void onCashreturnChanged() {
                // Rebate, cash return and discount can each switch the payment mode to arrival
                // payment (see checkPayArrivalCash).
                checkPayArrivalCash();
            }

            @Override
            public void onRebateChanged() {
                checkPayArrivalCash();
            }

            @Override
            public void onDiscountChanged() {
                checkPayArrivalCash();
            }

            @Override
            public void onDeliveryChanged(String s) {
                // The delivery fee is stored on the transport section, then may select the pure
                // delivery mode.
                mCovdgiTransportInfo.deliveryFee = s;
                setPureDeliveryMode();
            }

            @Override
            public void onHandlingChanged() {
                setLoadDeliveryMode();
            }

            @Override
            public void onInstallChanged() {
                setInstallDeliveryMode();
            }

            @Override
            public void onUpstairsChanged() {
                setUpstairsDeliveryMode();
            }

            @Override
            public void onPayAdvChanged() {
                checkPayArrivalAdvance();
            }
        });

        // Payment-section changes recompute the price from the configured total items.
        mCovdgiPayInfo.setOnPayInfoChange(this::refreshPayPrice);

        mCbOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                // Checking the order box checks printer 1 and the label box printer 2. Both states
                // are stored so that refreshOrderChecks can restore them later.
                PrintManager.getInstance().checkPrinterReady(this, 1, null);
            }

            SharedPrefsHelper.putBoolean("152e071200d0435c", "4c39d577d7caa393", isChecked, 1);
        });

        mCbLabel.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                PrintManager.getInstance().checkPrinterReady(this, 2, null);
            }

            SharedPrefsHelper.putBoolean("152e071200d0435c", "d969c9ef1b70b784", isChecked, 1);
        });

        mNestScrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    private void refreshPayPrice() {
        // Recomputes the price from the totalCalc items instead of reading the total field.
        mCovdgiPayInfo.setPrice(calcTotalPrice() + "");
    }

    private void initPopup() {
        createOrderTpPopup();
    }

    /**
     * Chooses the starting order type from the stored order-type setting, creates the presenters,
     * then asks for settings either by reservation number or by order type, and finally loads the
     * receipt points.
     */
    protected void initPresenters() {

        String custom_ot_json = GlobalInfoManager.getInstance().getOrderTpSetting();
        if (needsOrderTp() && !TextUtils.isEmpty(custom_ot_json)) {
            JsonElement jsonElement = GsonHolder.getGson().fromJson(custom_ot_json, JsonElement.class);

            // The stored JSON must contain order_tp. A candidate type is chosen only when it
            // exists, its show value is "true", and radioDef names it. radioDef holds a single
            // key, so at most one of the four blocks applies. A built-in name is used when none is
            // configured.
            JsonElement orderTpElement = jsonElement.getAsJsonObject().get("order_tp");

            if (orderTpElement.isJsonObject()) {
                JsonElement defElement = orderTpElement.getAsJsonObject().get("order_def_tp");

                if (defElement.isJsonObject()) {
                    String radioDef = defElement.getAsJsonObject().get("radioDef").getAsString();

                    if (defElement.getAsJsonObject().has("def_ot") && TextUtils.equals(defElement.getAsJsonObject().get("def_ot").getAsJsonObject().get("show").getAsString(), "true")
                            && TextUtils.equals(radioDef, "def_ot")) {

                        String tpName = GlobalInfoManager.getInstance().getOrderTpName("def_ot");

                        setOrderTp(new KeyValue("def_ot", TextUtils.isEmpty(tpName) ? "默认开单" : tpName));
                    }

                    if (defElement.getAsJsonObject().has("custom_ot_1") && TextUtils.equals(defElement.getAsJsonObject().get("custom_ot_1").getAsJsonObject().get("show").getAsString(), "true")
                            && TextUtils.equals(radioDef, "custom_ot_1")) {

                        String tpName = GlobalInfoManager.getInstance().getOrderTpName("custom_ot_1");

                        setOrderTp(new KeyValue("custom_ot_1", TextUtils.isEmpty(tpName) ? "极速开单" : tpName));
                    }

                    if (defElement.getAsJsonObject().has("custom_ot_2") && TextUtils.equals(defElement.getAsJsonObject().get("custom_ot_2").getAsJsonObject().get("show").getAsString(), "true")
                            && TextUtils.equals(radioDef, "custom_ot_2")) {

                        String tpName = GlobalInfoManager.getInstance().getOrderTpName("custom_ot_2");

                        setOrderTp(new KeyValue("custom_ot_2", TextUtils.isEmpty(tpName) ? "三方开单" : tpName));
                    }

                    if (defElement.getAsJsonObject().has("custom_ot_3") && TextUtils.equals(defElement.getAsJsonObject().get("custom_ot_3").getAsJsonObject().get("show").getAsString(), "true")
                            && TextUtils.equals(radioDef, "custom_ot_3")) {

                        String tpName = GlobalInfoManager.getInstance().getOrderTpName("custom_ot_3");

                        setOrderTp(new KeyValue("custom_ot_3", TextUtils.isEmpty(tpName) ? "快运开单" : tpName));
                    }
                }
            }
        }

        settingPresenter = new LoginPresenter(this, this);
        goodsPresenter = new ConsignorPresenter(this);
        orderPresenter = new ConsigneePresenter(this);
        receiptPresenter = new ConsigneeSuggestPresenter(this);
        freightPresenter = new ConsignorListPresenter(this);
        startPresenter = new RegionSearchPresenter(this);
        deliveryPresenter = new RoutePricePresenter(this);
        distancePresenter = new DistancePresenter(this);
        corPresenter = new MapSearchPresenter(this);
        createPresenter = new WaybillSavePresenter(this);
        costPresenter = new CoHandlePresenter(this);
        odPresenter = new WaybillBillingPresenter(this);
        poPresenter = new OrgSearchPresenter(this);
        goodsSugPresenter = new WaybillListPresenter(this);
        numPresenter = new OrderLinkPresenter(this);
        payPresenter = new PriceQueryPresenter(this);
        scanPayPresenter = new WaybillPayPresenter(this);

        // When editing, the stored order type id serves as both key and title.
        EditOrderData editOrderData = (EditOrderData) getBundle().getSerializable("editOrderData");

        if (editOrderData != null) {
            setOrderTp(new KeyValue(editOrderData.orderTpId, editOrderData.orderTpId));
        }

        // With a reservation number, settings are requested through it with "setting"; otherwise
        // the current order type key is used.
        if (!TextUtils.isEmpty(reservationNum)) {
            settingPresenter.onCoOrderSubmitted(reservationNum, "setting");
        } else {
            updateOrderTpDefault();
        }

        // 门店
        poPresenter.onStart();
    }

    private void readBundleArgs() {
        pageIndex = getBundle().getInt("page", -1);
        reservationNum = getBundle().getString("reservation_num","");
    }

    /**
     * Each box is checked only when its printer is connected and its stored preference is true;
     * otherwise it is unchecked.
     */
    private void refreshOrderChecks() {

        if (!PrintManager.getInstance().isPrinterConnected(1)) {
            mCbOrder.setChecked(false);
        } else if (SharedPrefsHelper.getBoolean("152e071200d0435c", "4c39d577d7caa393", false, 1)) {
            mCbOrder.setChecked(true);
        } else {
            mCbOrder.setChecked(false);
        }

        if (!PrintManager.getInstance().isPrinterConnected(2)) {
            mCbLabel.setChecked(false);
        } else if (SharedPrefsHelper.getBoolean("152e071200d0435c", "d969c9ef1b70b784", false, 1)) {
            mCbLabel.setChecked(true);
        } else {
            mCbLabel.setChecked(false);
        }
    }

    /**
     * Override point: returning false skips bindListeners in onCreate and the stored order-type
     * choice in initPresenters.
     */
    protected boolean needsOrderTp() {
        return true;
    }

    private void setOrderTp(KeyValue orderTp) {
        this.orderTp = orderTp;

        // A null order type also hides the title bar, which removes the type picker.
        if (orderTp == null) {
            mTvTitle.setText("");
            mLlTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(orderTp.value);
            mLlTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWarning(String message) {
        // Only the exact network-failure text offers retry (which requests settings again) or
        // exit. Any other warning is shown and the screen closes.
        if (TextUtils.equals(message, "网络请求失败，请稍后重试")) {
            AlertDialogHelper.createTwoButtonLabelDialog(
                    this,
                    "获取开单配置失败，是否进行重试？",
                    (unused, unused2) -> updateOrderTpDefault(),
                    (unused, unused2) -> finish(),
                    "重试",
                    "退出")

                    .show();
        } else {
            showCompatTips(message, 3);
            finish();
        }
    }

    /**
     * Parses the settings, then on the UI thread applies them. priceMode is reset first;
     * applyOrderSet runs before bindSugViews because registration depends on the option lists;
     * onSetReady runs last as the subclass hook. Net-order defaults are then written over the
     * applied values.
     */
    private void onOrderSetLoaded(ApiResponse response) {
        try {

            orderSet = CreateOrderSet.objectFromData(response.getData());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    priceMode = orderSet.defaultPricePattern;

                    applyOrderSet();
                    bindSugViews();
                    onSetReady();
                    dismissProgressDialog();

                    focusContentTop();

                    mCovdgiDeliverGoodsInfo.applyPartialCorDefaults();

                    mCovdgiReceiptGoodsInfo.applyDefaults();

                    // 网运单默认值
                    if (orderSet != null) {
                        // Start and arrival are rebuilt from shown text only, so they carry no
                        // region, route or company detail.
                        if (orderSet.startAddress != null && !TextUtils.isEmpty(orderSet.startAddress.showVal)) {
                            mCovdgiRouteInfo.getCoteStartAddress().setContent(orderSet.startAddress.showVal);
                            startAddress = new CreateOrderStartSug();
                            startAddress.name = mCovdgiRouteInfo.getCoteStartAddress().getContent();
                        }

                        if (orderSet.arrAddress != null && !TextUtils.isEmpty(orderSet.arrAddress.showVal)) {
                            mCovdgiRouteInfo.getCottArrAddress().setContent(orderSet.arrAddress.showVal);
                            arrPointSug = new SugBean();
                            arrPointSug.show_val = mCovdgiRouteInfo.getCottArrAddress().getContent();
                        }


                        // The configured default addresses are applied unconditionally here,
                        // unlike applyDefaultAddress, which requires corCeeUponLastPsnDef.
                        corAddress = orderSet.corAddrInfoDef;
                        if (corAddress != null) {
                            mCovdgiDeliverGoodsInfo.setAddress(new KeyValue(corAddress.poi, corAddress.showVal));
                        }

                        ceeAddress = orderSet.ceeAddrInfoDef;
                        if (ceeAddress != null) {
                            mCovdgiReceiptGoodsInfo.setAddress(new KeyValue(ceeAddress.poi, ceeAddress.showVal));
                        }

                        if (orderSet.coDeliveryForNetOrder != null) {
                            mCovdgiCollectionInfo.getCoteCoDelivery().setContent(orderSet.coDeliveryForNetOrder.value);
                        }

                        if (orderSet.coPayModeForNetOrder != null) {
                            mCovdgiPayInfo.setPayModeForKey(orderSet.coPayModeForNetOrder.value);
                        }

                        if (orderSet.coInsuranceForNetOrder != null) {
                            mCovdgiFreightInfo.getCoteDeclaredValue().setContent(orderSet.coInsuranceForNetOrder.value);
                        }

                        if (orderSet.coFreight != null) {
                            mCovdgiFreightInfo.getCoteCoFreightF().setContent(orderSet.coFreight.value);
                        }

                        if (orderSet.trspModeForNetOrder != null) {
                            mCovdgiTransportInfo.setTransportModeForKey(orderSet.trspModeForNetOrder.value);
                        }

                        if (orderSet.remarkForNetOrder != null) {
                            mCovdgiTransportInfo.getCoteRemark().setContent(orderSet.remarkForNetOrder.value);
                        }

                        if (orderSet.receiptNForNetOrder != null) {
                            mCovdgiTransportInfo.getCoteReceiptInfo().setContent(orderSet.receiptNForNetOrder.value);
                        }
                    }

                    mCovdgiGoodsInfo.applyNetOrderGoods();
                }
            });
        } catch (Exception e) {
            // On any parse or apply failure: the dialog is dismissed on the UI thread, a debug
            // report is sent, a tip shown, the screen closed, and a stored preference string
            // cleared.
            runOnUiThread(() -> {
                dismissProgressDialog();
            });

            AppUtils.reportDebugInfo(TAG, stackTraceOf(e));
            showCompatTips("数据异常", 3);
            e.printStackTrace();
            finish();
            SharedPrefsHelper.putString("152e071200d0435c", "b482a0c0e7816105", "");
        }
    }

    /**
     * Writes a header, the full trace and then each cause into a string, logs it under "Crash
     * Info" and returns it for the debug report.
     */
    private String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        try {
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.append("错误信息 : \r\n");
            throwable.printStackTrace(printWriter);
            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.log("Crash Info", writer.toString());
        return writer.toString();
    }

    /**
     * Empty hook run after settings are applied, for subclasses.
     */
    protected void onSetReady() {
    }

    private void focusContentTop() {
        // Making the content container focusable and giving it focus pulls focus off every field,
        // so no keyboard or suggestion opens; the view is then scrolled to the top.
        mLlContent.setFocusable(true);
        mLlContent.setFocusableInTouchMode(true);
        mLlContent.requestFocus();
        mNestScrollView.scrollTo(0, 0); // 置顶
    }

    protected void refreshFreight() {
        // Freight is overwritten only when at least one goods row has a unit price, so a manually
        // entered freight survives otherwise.
        if (mCovdgiGoodsInfo.hasAnyUnitPrice()) {
            mCovdgiFreightInfo.setFreight(mCovdgiGoodsInfo.getTotalFreight());
        }
    }

    /**
     * Sums the fee fields named in orderSet.totalCalc. Example: totalCalc [co_freight_f,
     * co_delivery_f, rebate] with 100, 20 and 5 gives 125; rebate, cash return and discount are
     * added as entered, not subtracted. Unknown names add nothing, a repeated name counts twice,
     * and with no settings the result is 0.
     */
    private float calcTotalPrice() {

        float mTotal = 0f;

        if (orderSet != null) {
            for (String s : orderSet.totalCalc) {
                switch (s) {
                    case "co_freight_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoFreightF().getContent());
                        break;
                    case "co_trans_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoTransF().getContent());
                        break;
                    case "co_pickup_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPickupF().getContent());
                        break;
                    case "co_receipt_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoReceiptF().getContent());
                        break;
                    case "co_delivery_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent());
                        break;
                    case "co_upstairs_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent());
                        break;
                    case "co_install_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInstallF().getContent());
                        break;
                    case "co_pay_adv":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPayAdv().getContent());
                        break;
                    case "co_pkg_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPkgF().getContent());
                        break;
                    case "co_handling_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoHandlingF().getContent());
                        break;
                    case "co_storage_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoStorageF().getContent());
                        break;
                    case "co_make_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoMakeF().getContent());
                        break;
                    case "co_misc_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoMiscF().getContent());
                        break;
                    case "rebate":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteRebate().getContent());
                        break;
                    case "cashreturn":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCashreturn().getContent());
                        break;
                    case "discount":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteDiscount().getContent());
                        break;
                    case "co_delivery_fee":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent());
                        break;
                    case "co_insurance":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInsurance().getContent());
                        break;
                    case "co_in_wh_f":
                        mTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInWhF().getContent());
                        break;
                }
            }
        }
        return mTotal;
    }

    /**
     * For each formula row, sums the named items into an int, then scales by the row's ratio and
     * adds or subtracts. The compound += casts to int after each addition. Example: items "100.6"
     * and "20.5" give 100, then 120 (100 + 20.5 = 120.5); ratio "0.1", not minus, adds 12.0.
     */
    private float formulaCalc(MMCostInfo mMMCostInfo) {
        float total = 0;
        for (FormulaDt dt : orderSet.formulaDtList) {
            // 每项累加后取整
            int tempTotal = 0;

            for (String s : dt.itemList) {
                switch (s) {
                    case "rebate":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteRebate().getContent());
                        break;
                    case "cashreturn":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCashreturn().getContent());
                        break;
                    case "discount":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteDiscount().getContent());
                        break;
                    case "pay_arrival":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayArrival().getContent());
                        break;
                    case "pay_credit":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayCredit().getContent());
                        break;
                    case "pay_monthly":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayMonthly().getContent());
                        break;
                    case "pay_receipt":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayReceipt().getContent());
                        break;
                    case "pay_co_delivery":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayCoDelivery().getContent());
                        break;
                    case "pay_owed":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayOwed().getContent());
                        break;
                    case "pay_billing":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayBilling().getContent());
                        break;
                    case "co_freight_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoFreightF().getContent());
                        break;
                    case "co_trans_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoTransF().getContent());
                        break;
                    case "co_pickup_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPickupF().getContent());
                        break;
                    case "co_delivery":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDelivery().getContent());
                        break;
                    case "co_delivery_freight":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDeliveryFreight().getContent());
                        break;
                    case "co_delivery_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent());
                        break;
                    case "co_upstairs_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent());
                        break;
                    case "co_install_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInstallF().getContent());
                        break;
                    case "co_pay_adv":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPayAdv().getContent());
                        break;
                    case "co_delivery_adv":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoDeliveryAdv().getContent());
                        break;
                    case "co_storage_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoStorageF().getContent());
                        break;
                    case "co_pkg_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPkgF().getContent());
                        break;
                    case "co_handling_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoHandlingF().getContent());
                        break;
                    case "co_misc_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoMiscF().getContent());
                        break;
                    case "co_in_wh_f":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInWhF().getContent());
                        break;
                    case "co_delivery_fee":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent());
                        break;
                    case "co_insurance":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInsurance().getContent());
                        break;
                    case "total_price":
                        // total_price pulls in the same sum that calcTotalPrice builds from
                        // totalCalc.
                        tempTotal += calcTotalPrice();
                        break;
                    case "declared_value":
                        tempTotal += NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteDeclaredValue().getContent());
                        break;
                    default:
                        // Names that are not form fields are looked up among the server cost items
                        // by key; without cost data they add nothing.
                        if (mMMCostInfo != null) {
                            for (MMCostInfo.MMCostBean mmCostBean : mMMCostInfo.mInnerCostInfo) {
                                if (TextUtils.equals(s, mmCostBean.key)) {
                                    tempTotal += NumberUtils.parseFloatOrZero(mmCostBean.count);
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
            // Only "minus" subtracts; any other operator adds. dt.ratio must parse as a float.
            if (dt.operator.equals("minus")) {
                total -= tempTotal * Float.parseFloat(dt.ratio);
            } else {
                total += tempTotal * Float.parseFloat(dt.ratio);
            }
        }
        return total;
    }

    private void showPriceCost(MMCostInfo mMMCostInfo) {
        // The popup shows the price mode, the formula result, the total and any server cost data,
        // anchored under the shared editor.
        float formulaCalc = formulaCalc(mMMCostInfo);
        float totalPrice = calcTotalPrice();

        pricePopup = new PopWindowPrice(this, priceMode, formulaCalc, totalPrice, mMMCostInfo);
        pricePopup.showAsDropDown(mCoteSug);
    }

    /**
     * Routes from the company's own location for direct_complete and direct_truck; otherwise, or
     * when the company has no location, from the arrival point's address. The end is the consignee
     * address key, a place location. A request is sent only when both ends are known, and failures
     * leave the distance unchanged.
     */
    protected void requestDistance() {

        String startLoc = "";

        KeyValue deliveryMode = mCovdgiTransportInfo.getDeliveryMode();
        if (deliveryMode != null && (TextUtils.equals("direct_complete", deliveryMode.key) || TextUtils.equals("direct_truck", deliveryMode.key))) {
            if (orderSet != null && !TextUtils.isEmpty(orderSet.poi)) {
                startLoc = orderSet.poi;
            }
        }

        if (TextUtils.isEmpty(startLoc)) {
            if (arrPointSug != null && arrPointSug.arrPointAddr != null) {
                startLoc = arrPointSug.arrPointAddr.poi;
            }
        }

        String endLoc = "";
        if (mCovdgiReceiptGoodsInfo.getCeeAddress() != null) {
            endLoc = mCovdgiReceiptGoodsInfo.getCeeAddress().key;
        }

        if (!TextUtils.isEmpty(startLoc) && !TextUtils.isEmpty(endLoc)) {
            distancePresenter.onRouteLoaded(startLoc, endLoc, new ResponseCallback() {
                @Override public void onError2(ApiResponse response) {
                }

                @Override public void onResponse(ApiResponse response) {

                    String strProductName = parseDistance(response.getData());
                    mCovdgiReceiptGoodsInfo.setDistance(strProductName);
                }
            });
        }
    }

    /**
     * Routes from the selected receipt point's location, or from the company's location when no
     * point is selected. A selected point missing from the loaded list leaves the start empty, so
     * nothing is sent. The end is the consignor address key.
     */
    protected void requestCorDistance() {

        String startLoc = "";

        KeyValue point = mCovdgiRouteInfo.getReceiptGoodsPoint();
        if (point != null) {
            CreateOrderReceiptGoodsPoint gp = findReceiptPoint(point.key);
            if (gp != null) {
                startLoc = gp.poi;
            }
        } else {
            if (orderSet != null && !TextUtils.isEmpty(orderSet.poi)) {
                startLoc = orderSet.poi;
            }
        }

        String endLoc = "";
        if (mCovdgiDeliverGoodsInfo.getCorAddress() != null) {
            endLoc = mCovdgiDeliverGoodsInfo.getCorAddress().key;
        }

        if (!TextUtils.isEmpty(startLoc) && !TextUtils.isEmpty(endLoc)) {
            distancePresenter.onRouteLoaded(startLoc, endLoc, new ResponseCallback() {
                @Override public void onError2(ApiResponse response) {
                }

                @Override public void onResponse(ApiResponse response) {

                    String strProductName = parseDistance(response.getData());
                    mCovdgiDeliverGoodsInfo.setDistance(strProductName);
                }
            });
        }
    }

    /**
     * Linear search by id; returns null for an empty id or before points have loaded.
     */
    private CreateOrderReceiptGoodsPoint findReceiptPoint(String id) {
        if (!TextUtils.isEmpty(id) && receiptGoodsPoints != null) {
            for (CreateOrderReceiptGoodsPoint point : receiptGoodsPoints) {
                if (TextUtils.equals(point.id, id)) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * Matches a selected address against the last place results by location string; returns null
     * when none match.
     */
    protected CreateOrderSetAddress findPoiAddress(KeyValue value) {
        if (poiAddresses != null && value != null) {
            for (CreateOrderSetAddress address : poiAddresses) {
                if (TextUtils.equals(address.poi, value.key)) {
                    return address;
                }
            }
        }
        return null;
    }

    // 去掉回调包裹后解析路线距离（公里）
    private String parseDistance(String rawResult) {
        String strProductName = "";

        if (rawResult.length() > 15) {
            rawResult = rawResult.substring(14, rawResult.length() - 1);

            try {
                JSONObject jsonObject = new JSONObject(rawResult);

                if (jsonObject.has("route")) {
                    jsonObject = jsonObject.getJSONObject("route");

                    JSONArray jsonArray = jsonObject.getJSONArray("paths");

                    if (jsonArray.length() > 0) {
                        JSONObject path = jsonArray.getJSONObject(0);

                        Float futFloat = NumberUtils.roundFloatToTwo(NumberUtils.parseFloatOrZero(path.getString("distance")) / 1000f);

                        strProductName = "" + (futFloat == 0 ? 0.01f : futFloat);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return strProductName;
    }

    /**
     * Clears the delivery mode only when it is one of direct_truck, direct_complete or
     * without_arr.
     */
    private void clearDeliveryModeIfDirect() {
        if (mCovdgiTransportInfo.getDeliveryMode() != null) {
            if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_truck") ||
                    TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_complete") ||
                    TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "without_arr")) {

                mCovdgiTransportInfo.setDeliveryMode(null);
            }
        }
    }

    /**
     * Clears the delivery mode only when it is direct_delivery.
     */
    private void clearDirectDeliveryMode() {
        if (mCovdgiTransportInfo.getDeliveryMode() != null) {
            if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_delivery")) {

                mCovdgiTransportInfo.setDeliveryMode(null);
            }
        }
    }

    /**
     * Unchecked pickup (or no doorPickNeed list) resets the consignor address and pickup fee to
     * their configured required flags; this path reads orderSet, so settings must be loaded.
     * Checked pickup makes pick_fee and cor_adr required when listed.
     */
    private void applyDoorPickNeed(boolean isChecked) {
        if (!isChecked || (orderSet == null || orderSet.doorPickNeed == null)) {
            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setRequire(orderSet.corAddrInfo.getRequired());
            mCovdgiFreightInfo.getCoteCoPickupF().setRequire(orderSet.coPickupF.getRequired());
        } else {
            for (String s : orderSet.doorPickNeed) {
                if (TextUtils.equals(s, "pick_fee")) {
                    mCovdgiFreightInfo.getCoteCoPickupF().setRequire(true);
                }
                if (TextUtils.equals(s, "cor_adr")) {
                    mCovdgiDeliverGoodsInfo.getCoteCorAddress().setRequire(true);
                }
            }
        }
    }

    /**
     * self_pick resets consignee address and delivery fee to their configured required flags. Any
     * other mode makes delivery_fee and cee_adr required when deliveryNeed lists them. With no
     * mode set nothing changes.
     */
    private void applyDeliveryNeed() {
        if (mCovdgiTransportInfo.getDeliveryMode() != null) {
            if (!TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "self_pick")) {
                if (orderSet != null && orderSet.deliveryNeed != null) {
                    for (String s : orderSet.deliveryNeed) {
                        if (TextUtils.equals(s, "delivery_fee")) {
                            mCovdgiFreightInfo.getCoteCoDeliveryF().setRequire(true);
                        }
                        if (TextUtils.equals(s, "cee_adr")) {
                            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setRequire(true);
                        }
                    }
                }
            } else {
                mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setRequire(orderSet.ceeAddrInfo.getRequired());
                mCovdgiFreightInfo.getCoteCoDeliveryF().setRequire(orderSet.coDeliveryF.getRequired());
            }
        }
    }

    /**
     * Sets only company id and short name, so any route or address already on arrPointSug is kept.
     */
    private void applySettingPoint(SettingPointInfo settingPointInfo) {
        if (arrPointSug == null) {
            arrPointSug = new SugBean();
        }
        arrPointSug.short_name = settingPointInfo.shortName;
        arrPointSug.company_id = settingPointInfo.id;

        mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);
    }

    /**
     * The personal default point takes precedence over the public one; with neither, the arrival
     * point is left as is.
     */
    private void applyDefaultSetting() {
        if (orderSet != null) {
            if (orderSet.settingPointInfoPsnDef != null) {
                applySettingPoint(orderSet.settingPointInfoPsnDef);
            } else if (orderSet.settingPointInfoPublic != null) {
                applySettingPoint(orderSet.settingPointInfoPublic);
            }
        }
    }

    /**
     * Applies the configured default consignor and consignee addresses only when
     * corCeeUponLastPsnDef is set.
     */
    private void applyDefaultAddress() {
        if (orderSet.corCeeUponLastPsnDef) {

            corAddress = orderSet.corAddrInfoDef;

            if (corAddress != null) {
                mCovdgiDeliverGoodsInfo.setAddress(new KeyValue(corAddress.poi, corAddress.showVal));
            }

            ceeAddress = orderSet.ceeAddrInfoDef;
            if (ceeAddress != null) {
                mCovdgiReceiptGoodsInfo.setAddress(new KeyValue(ceeAddress.poi, ceeAddress.showVal));
            }
        }
    }

    /**
     * Start address is refreshed from the route view unless the remember-start flag (the
     * preference that also gates saving it in onOrderSuccess) is on. Arrival is dropped unless the
     * remember-arrival flag is on, which keeps it but clears its route. Every section and both
     * addresses are then cleared, and the kept points are put back.
     */
    private void resetForm() {
        Operate startOperate = orderSet.startOperate;
        if (startOperate != null && startOperate.show
                && !SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1)) {
            mCovdgiRouteInfo.refreshStartAddress();
            startAddress = mCovdgiRouteInfo.getStartAddress();
        }

        Operate arrOperate = orderSet.arrOperate;
        if (arrOperate != null && arrOperate.show
                && !SharedPrefsHelper.getBoolean("152e071200d0435c", "42bb422562ed815d", false, 1)) {
            arrPointSug = null;
        } else if (arrPointSug != null) {
            arrPointSug.clearPointRoute();
        }

        mCovdgiRouteInfo.reset();
        corAddress = null;
        mCovdgiDeliverGoodsInfo.reset();
        ceeAddress = null;
        mCovdgiReceiptGoodsInfo.clear();
        mCovdgiGoodsInfo.reset();
        mCovdgiPayInfo.reset();
        mCovdgiFreightInfo.reset();
        mCovdgiTransportInfo.reset();
        mCovdgiCollectionInfo.clearContent();
        consignor = null;
        memberConsignor = null;

        focusContentTop();

        if (startAddress != null) {
            mCovdgiRouteInfo.setStartAddress(startAddress);
        }

        if (arrPointSug != null) {
            mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);
        }

        // Default addresses are applied after the reset so they are not wiped by it.
        applyDefaultAddress();
    }

    private void refreshCollectionMember() {
        // The collection fee depends on the arrival company, so it is recomputed with its id, or
        // "" when there is no arrival point.
        if (arrPointSug != null) {
            mCovdgiCollectionInfo.calcFeeByMode(arrPointSug.company_id);
        } else {
            mCovdgiCollectionInfo.calcFeeByMode("");
        }
    }

    /**
     * Copies the consignee into the receipt section and rebuilds ceeAddress from its address. When
     * the arrival point is tied to the consignee, its linked arrival company and name (short name
     * preferred) replace the current ones, and goods number and distance are requested again.
     * Requires orderSet.
     */
    private void updateConsigneeInfo(ConsigneeBean bean) {
        consignee = bean;
        mCovdgiReceiptGoodsInfo.setConsignee(bean);

        if (bean.address != null) {
            Log.d("mCeeAddrInfo", "updateConsigneeInfo >>" + bean.address.toString());
            ceeAddress = new CreateOrderSetAddress();
            ceeAddress.showVal = bean.address.show_val;
            ceeAddress.province = bean.address.province;
            ceeAddress.city = bean.address.city;
            ceeAddress.district = bean.address.district;
            ceeAddress.poi = bean.address.poi;
            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setContent(ceeAddress.showVal);
        }

        mCovdgiReceiptGoodsInfo.getCoteCeeArea().setContent(bean.addressRemark);

        if (TextUtils.equals("cee", orderSet.relateArrPoint)) {
            if (arrPointSug == null) {
                arrPointSug = new SugBean();
            }
            arrPointSug.company_id = bean.reArrPoint;
            arrPointSug.short_name = TextUtils.isEmpty(bean.rapShortName) ? bean.rapName : bean.rapShortName;
            mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);
            mCovdgiReceiptGoodsInfo.setDistance("");
            requestOrderNumber();
            requestDistance();
        }
    }

    /**
     * corAddress keeps only the shown text, so buildOrderData sends no poi or region for a
     * consignor picked this way.
     */
    private void updateConsignorInfo(ConsignorBean consignor) {
        this.consignor = consignor;
        mCovdgiDeliverGoodsInfo.setConsignor(consignor);

        if (consignor.address != null) {
            corAddress = new CreateOrderSetAddress();
            corAddress.showVal = consignor.address.show_val;
            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setContent(corAddress.showVal);
        }

        mCovdgiDeliverGoodsInfo.getCoteCorArea().setContent(consignor.addressRemark);
    }

    /**
     * The stored value compared here is the one sent as group_id in buildSugJson. For the three
     * listed ids the member is only kept for the member code; otherwise a full pick also fills the
     * consignor fields. A suggestion pick sets the collection member only for unlisted ids, while
     * a full pick always does.
     */
    private void applyMember(ConsignorBean member, boolean fromSug) {
        String storedId = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");
        boolean listedId = TextUtils.equals("1000", storedId) || TextUtils.equals("2078", storedId) || TextUtils.equals("5656", storedId);

        if (fromSug) {
            if (!listedId) {
                mCovdgiCollectionInfo.setMember(member);
            }
        } else {
            if (!listedId) {
                updateConsignorInfo(member);
            } else {
                memberConsignor = member;
            }
            mCovdgiCollectionInfo.setMember(member);
        }
    }

    /**
     * When the configuration asks for it, any non-zero advance payment switches the payment
     * section to its default arrival mode.
     */
    private void checkPayArrivalAdvance() {
        if (orderSet != null && orderSet.payArrivalWhenPayAdv) {
            float coPayAdv = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPayAdv().getContent());
            if (coPayAdv != 0) {
                mCovdgiPayInfo.setDefaultArrivalPayMode();
            }
        }
    }

    /**
     * Adds rebate, cash return and discount; any non-zero sum switches to arrival payment.
     * Example: 5 + 0 + 0 = 5 switches, while 5 + (-5) = 0 does not.
     */
    private void checkPayArrivalCash() {
        if (orderSet != null && orderSet.payArrivalWhenCashOrDiscountOrRebate) {
            float m =
                    NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteRebate().getContent())
                            + NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCashreturn().getContent())
                            + NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteDiscount().getContent());

            if (m != 0) {
                mCovdgiPayInfo.setDefaultArrivalPayMode();
            }
        }
    }

    /**
     * Each of these four methods selects a delivery mode when its fee becomes non-zero and the
     * matching configuration flag is on; a zero fee leaves the mode unchanged.
     */
    private void setLoadDeliveryMode() {
        if (orderSet != null && orderSet.delivery0Load) {
            float coHandlingF = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoHandlingF().getContent());
            if (coHandlingF != 0) {
                mCovdgiTransportInfo.setDeliveryModeForKey("delivery_handle");
            }
        }
    }

    private void setInstallDeliveryMode() {
        if (orderSet != null && orderSet.delivery0Install) {
            float coInstallF = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInstallF().getContent());
            if (coInstallF != 0) {
                mCovdgiTransportInfo.setDeliveryModeForKey("delivery_set");
            }
        }
    }

    private void setPureDeliveryMode() {
        if (orderSet != null && orderSet.delivery0Delivery) {
            float coDeliveryF = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent());
            if (coDeliveryF != 0) {
                mCovdgiTransportInfo.setDeliveryModeForKey("pure_delivery");
            }
        }
    }

    private void setUpstairsDeliveryMode() {
        if (orderSet != null && orderSet.delivery0Upstairs) {
            float coUpstairsF = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent());
            if (coUpstairsF != 0) {
                mCovdgiTransportInfo.setDeliveryModeForKey("delivery_floor_no");
            }
        }
    }

    /**
     * Clears and disables each collection field the arrival company lists as unserved, and
     * re-enables each field it does not list.
     */
    private void applyCompanyNoService() {

        ArrayList<String> companyNoService = arrPointSug.companyNoService;
        if (companyNoService == null || companyNoService.size() <= 0) {
            return;
        }

        if (arrPointSug.companyNoService.contains("co_delivery")) {
            mCovdgiCollectionInfo.getCoteCoDelivery().setContent("");
            mCovdgiCollectionInfo.getCoteCoDelivery().setContentEnable(false);
            mCovdgiCollectionInfo.getCoteCoDelivery().setTitleEnable(false);
        } else {
            mCovdgiCollectionInfo.getCoteCoDelivery().setContentEnable(true);
            mCovdgiCollectionInfo.getCoteCoDelivery().setTitleEnable(true);
        }

        if (arrPointSug.companyNoService.contains("co_delivery_freight")) {
            mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContent("");
            mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContentEnable(false);
            mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setTitleEnable(false);
        } else {
            mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContentEnable(true);
            mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setTitleEnable(true);
        }
    }

    /**
     * Asks for a goods number only when goodsNumberMode is off. It sends start company, arrival
     * company, order number, receipt point, sequence, link id and goods count;
     * onSuccess(ApiResponse) writes the answer.
     */
    protected void requestOrderNumber() {
        if (orderSet == null) {
            return;
        }

        if (!orderSet.goodsNumberMode) {
            numPresenter.onGoodsNumLoaded(orderSet.startPointId,
                    arrPointSug != null ? arrPointSug.company_id : "",
                    mCovdgiRouteInfo.getOrderNumber(),
                    mCovdgiRouteInfo.getReceiptGoodsPoint() != null ? mCovdgiRouteInfo.getReceiptGoodsPoint().key : "",
                    orderSet.goodsSeqNum, odLinkId, String.valueOf(mCovdgiGoodsInfo.getNum()));
        }
    }

    /**
     * Collects successful order ids into a comma-terminated list, e.g. ids 11 and 12 give
     * "11,12,". With failures, a confirmation lists them first and continuing opens scan pay for
     * the rest. With none, scan pay opens at once, and a missing success list shows an error tip.
     */
    @Override
    public void onPayOptionsSuccess(ApiResponse apiResponse) {

        GetPayoptionsInfo mGetPayoptionsInfo = GsonHolder.getGson().fromJson(apiResponse.getData(),GetPayoptionsInfo.class);
        List<GetPayoptionsInfo.FailedDetail> failedDetails = mGetPayoptionsInfo.mFailedDetail;
        final GetPayoptionsInfo getPayoptionsInfo = mGetPayoptionsInfo;
        if (failedDetails != null && failedDetails.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");

            for (GetPayoptionsInfo.FailedDetail failedDetail : mGetPayoptionsInfo.mFailedDetail) {
                stringBuilder.append("\n");
                stringBuilder.append("运单");
                stringBuilder.append(failedDetail.number);
                stringBuilder.append(failedDetail.msg);
            }

            new AppDialog.DialogBuilder(this)
                    .setTitle("操作确认")
                    .setMessage(stringBuilder.toString())
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (getPayoptionsInfo.mSuccessId != null){
                                StringBuilder stringBuilder1 = new StringBuilder();

                                for (GetPayoptionsInfo.Success mSuccess : getPayoptionsInfo.mSuccessId) {
                                    stringBuilder1.append(mSuccess.id).append(",");
                                }


                                // The id list and a page flag are stored as well as passed in the
                                // route, for use by the scan-pay page.
                                SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd",  stringBuilder1.toString());
                                SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7",  "1");
                                Router.getInstance().build("order/scan/pay")
                                        .withBundleKey("default_bundle_key")
                                        .withString("order_ids", stringBuilder1.toString())
                                        .withString("page_type", "1")
                                        .withUri(GlobalInfoManager.getInstance().getUserInfo().mH5UriSet.scanPay)
                                        .navigate();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();

        }else {

            if (mGetPayoptionsInfo.mSuccessId != null){

                StringBuilder stringBuilder1 = new StringBuilder();

                for (GetPayoptionsInfo.Success mSuccess : mGetPayoptionsInfo.mSuccessId) {
                    stringBuilder1.append(mSuccess.id).append(",");
                }
                SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd",  stringBuilder1.toString());
                SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7",  "1");
                Router.getInstance().build("order/scan/pay")
                        .withBundleKey("default_bundle_key")
                        .withString("order_ids", stringBuilder1.toString())
                        .withString("page_type", "1")
                        .withUri(GlobalInfoManager.getInstance().getUserInfo().mH5UriSet.scanPay)
                        .navigate();
            }else {
                showTips("收款数据异常");
            }
        }
    }

    @Override
    public void onPayOptionsComplete(ApiResponse response) {
    }

    /**
     * Which consignee field the last request was for; set in bindSugViews just before each
     * consignee suggestion call.
     */
    private String ceeSugField = "";
    /**
     * Lists each consignee by the property matching ceeSugField. Name and mobile fields, and any
     * unset field, show name with telephone. The key is always the bean id, which the RxBus
     * consignee pick matches.
     */
    @Override public void showSuggestions(Object object) {
        consignees = (ArrayList<ConsigneeBean>) object;

        if (consignees != null) {
            ArrayList<KeyValue> cees = new ArrayList<>();

            for (ConsigneeBean bean : consignees) {
                if (TextUtils.equals("cee_customer_no", ceeSugField)) {
                    cees.add(new KeyValue(bean.id + "", bean.customer_no, ""));
                } else if (TextUtils.equals("cee_industry", ceeSugField)) {
                    cees.add(new KeyValue(bean.id + "", bean.industry, ""));
                } else if (TextUtils.equals("cee_com", ceeSugField)) {
                    cees.add(new KeyValue(bean.id + "", bean.customer_cname, ""));
                } else if (TextUtils.equals("cee_phone", ceeSugField)) {
                    cees.add(new KeyValue(bean.id + "", bean.phone, ""));
                } else if (TextUtils.equals("cee_id_num", ceeSugField)) {
                    cees.add(new KeyValue(bean.id + "", bean.idNum, ""));
                } else {
                    cees.add(new KeyValue(bean.id + "", bean.name, bean.telephone));
                }
            }

            mCoteSug.setSugData(cees);
        }
    }

    @Override public void showError(String message) {
    }

    @Override public void showGoodSuggestions(ArrayList<WaybillInfoForGoodRelateSug> data) {
        // Kept so that a later goods-name pick can fill a whole row from the chosen order.
        goodsRelateSugs = data;

        runOnUiThread(() -> {
            buildGoodsSugs(data);
        });
    }

    /**
     * For the account holder and contact phone fields, entries are keyed by member code and shown
     * as code-holder with phone, which is what the RxBus member pick matches. Any other field
     * lists id, name and telephone.
     */
    @Override
    public void onConsignorsLoaded(Object object) {

        consignors = (ArrayList<ConsignorBean>) object;

        if (consignors != null) {
            CreateOrderTextEdit cote = CreateOrderEditUtils.findMatchingEdit(mCoteSug);
            if (cote == mCovdgiDeliverGoodsInfo.getCoteCardHolder() || cote == mCovdgiDeliverGoodsInfo.getCoteContactPhone()) {
                ArrayList<KeyValue> consignors = new ArrayList<>();

                for (ConsignorBean bean : this.consignors) {
                    consignors.add(new KeyValue(bean.memberCode, String.format("%s-%s", bean.memberCode, bean.accountHolder), bean.accountHolderPhone));
                }

                mCoteSug.setSugData(consignors);
            } else {
                ArrayList<KeyValue> consignors = new ArrayList<>();

                for (ConsignorBean bean : this.consignors) {
                    consignors.add(new KeyValue(bean.id + "", bean.name, bean.telephone));
                }

                mCoteSug.setSugData(consignors);
            }
        }
    }

    @Override
    public void onConsignorsFailed(String message) {
    }

    @Override
    public void onConsigneesFailed(String message) {
    }

    /**
     * Puts the returned goods_num into the route section; a missing value writes "".
     */
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        try {
            JSONObject object = new JSONObject(apiResponse.getData());
            mCovdgiRouteInfo.setGoodsNumber(object.optString("goods_num", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGoodsNumFailed(ApiResponse response) {
    }

    @Override
    public void showError(ApiResponse response) {
        // When the goods-relate search fails, the configured goods name list is offered instead.
        mCoteSug.setSugData(orderSet.goodsNameList);
    }

    /**
     * Applies loaded settings in dependency order: order type and picker, the route section,
     * default addresses and arrival point, remembered start and arrival restored when their
     * preference flags are on and the fields are visible, then the other sections. The collection
     * section is shown only when the configuration allows it.
     */
    protected void applyOrderSet() {
        if (orderSet != null) {

            if (orderTp == null) {
                setOrderTp(orderSet.getCreateOrderTpDef(orderSet.createOrderTpDef));
            }

            if (orderSet.createOrderTpList != null && orderSet.createOrderTpList.size() > 1) {
                mIvTitle.setVisibility(View.VISIBLE);

                orderTpPopup.setData(orderSet.createOrderTpList);
            } else {
                mIvTitle.setVisibility(View.GONE);
            }

            mCovdgiRouteInfo.setSet(orderSet);

            applyDefaultAddress();
            applyDefaultSetting();

            // 恢复默认数据
            if (SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1)
                    && mCovdgiRouteInfo.getCoteStartAddress().getVisibility() == View.VISIBLE) {
                String pdStartAdressTxt = SharedPrefsHelper.getScopedString("152e071200d0435c", "create_order_start_address", "");
                if (!TextUtils.isEmpty(pdStartAdressTxt) && !TextUtils.equals("null", pdStartAdressTxt)) {

                    // The saved text is the JSON that onOrderSuccess stored; "null" is what it
                    // holds after a null address was saved.
                    startAddress = new Gson().fromJson(pdStartAdressTxt, CreateOrderStartSug.class);

                    setStartSug(startAddress);
                } else {
                    startAddress = mCovdgiRouteInfo.getStartAddress();
                }
            } else {
                startAddress = mCovdgiRouteInfo.getStartAddress();
            }

            String pdArrAddressTxt = SharedPrefsHelper.getScopedString("152e071200d0435c", "create_order_arr_address", "");
            if (TextUtils.isEmpty(reservationNum) && SharedPrefsHelper.getBoolean("152e071200d0435c", "42bb422562ed815d", false, 1) && mCovdgiRouteInfo.getCottArrAddress().getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(pdArrAddressTxt) && !TextUtils.isEmpty(pdArrAddressTxt) && !TextUtils.equals("null", pdArrAddressTxt)) {
                    arrPointSug = new Gson().fromJson(pdArrAddressTxt, SugBean.class);
                    // A restored arrival keeps its address and company but not its route.
                    if (arrPointSug != null) {
                        arrPointSug.clearPointRoute();
                        mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);
                    }
                }
            }

            mCovdgiDeliverGoodsInfo.setSet(orderSet);
            mCovdgiReceiptGoodsInfo.setSet(orderSet);
            mCovdgiGoodsInfo.setSet(orderSet);
            mCovdgiFreightInfo.setSet(orderSet);
            mCovdgiPayInfo.setSet(orderSet);

            mCovdgiCollectionInfo.setVisibility(CreateOrderEditUtils.isCollectionVisible(orderSet) ? View.VISIBLE : View.GONE);
            mSCollectionInfoLine.setVisibility(mCovdgiCollectionInfo.isShown() ? View.VISIBLE : View.GONE);
            mCovdgiCollectionInfo.setSet(orderSet);

            mCovdgiTransportInfo.setSet(orderSet);
        }
    }

    /**
     * Keeps the field and the route view in step.
     */
    protected void setStartSug(CreateOrderStartSug startAddress) {
        this.startAddress = startAddress;

        mCovdgiRouteInfo.setStartAddress(startAddress);
    }

    /**
     * Summarizes each related order: name, unit price with its configured unit label, matching
     * quantity, then package, joined by "、". Example: "Pipe", per_num price "5" labelled "U",
     * count "3", package "Box" gives "Pipe、5U、3件、Box..." after the trailing separator is dropped.
     */
    private void buildGoodsSugs(ArrayList<WaybillInfoForGoodRelateSug> data) {

        ArrayList<KeyValue> goodsNames = new ArrayList<>();

        for (WaybillInfoForGoodRelateSug goodsRelateSug : data) {
            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(goodsRelateSug.gName)) {
                sb.append(goodsRelateSug.gName).append("、");
            }

            String weighPerNum = CreateOrderEditUtils.getFirstString(goodsRelateSug.gWeighPerNum);
            String quantity = "";

            KeyValue kv = null;

            // Price and quantity are added only when the order has a per-item weight and a unit
            // price whose unit appears among the configured price units.
            if (!TextUtils.isEmpty(weighPerNum) && goodsRelateSug.gUnitPriceDisp != null && goodsRelateSug.gUnitPriceDisp.size() > 0) {

                WaybillInfoForGoodRelateSug.UnitPriceUnit upu = goodsRelateSug.gUnitPriceDisp.get(0);

                if (orderSet.goodsInfoPriceUnite != null) {
                    for (KeyValue value : orderSet.goodsInfoPriceUnite) {
                        if (TextUtils.equals(upu.unitPUnit, value.key)) {
                            kv = value;
                            break;
                        }
                    }
                }

                if (kv != null) {
                    switch (upu.unitPUnit) {
                        case "per_w":
                            sb.append(WeightUnitUtils.convertWeightToBase(upu.unitP)).append(kv.value).append("、");
                            quantity = WeightUnitUtils.formatWeightTextDefault(CreateOrderEditUtils.getFirstString(goodsRelateSug.gWeight));
                            if (!TextUtils.isEmpty(quantity)) {
                                sb.append(quantity).append(orderSet.getWeightUnit()).append("、");
                            }

                            break;
                        case "per_num":
                            sb.append(upu.unitP).append(kv.value).append("、");
                            quantity = CreateOrderEditUtils.getFirstString(goodsRelateSug.gN);
                            if (!TextUtils.isEmpty(quantity)) {
                                sb.append(quantity).append("件").append("、");
                            }
                            break;
                        case "per_v":
                            sb.append(upu.unitP).append(kv.value).append("、");
                            quantity = CreateOrderEditUtils.getFirstString(goodsRelateSug.gVolume);
                            if (!TextUtils.isEmpty(quantity)) {
                                sb.append(quantity).append("方").append("、");
                            }
                            break;
                    }
                }
            }

            // 包装
            String pkg = CreateOrderEditUtils.getFirstString(goodsRelateSug.gPkg);
            if (!TextUtils.isEmpty(pkg)) {
                sb.append(pkg).append("、");
            }

            String summary = "";

            // "..." is appended only when name, per-item weight and quantity are all present;
            // otherwise the trailing separator is simply dropped.
            if (!(TextUtils.isEmpty(goodsRelateSug.gName) || TextUtils.isEmpty(weighPerNum) || TextUtils.isEmpty(quantity))) {
                summary = sb.substring(0, sb.length() - 1) + "...";
            } else if (sb.length() > 0) {
                summary = sb.substring(0, sb.length() - 1);
            }

            goodsNames.add(new KeyValue(goodsRelateSug.orderNum, summary));
        }

        // With no related orders, the configured name list is shown instead.
        if (goodsNames.isEmpty()) {
            mCoteSug.setSugData(orderSet.goodsNameList);
        } else {
            mCoteSug.setSugData(goodsNames);
        }
    }

    @Override
    public void onContinueCreateSuccess(CoHandleSuccess response) {
        // A reply without next order number, billing date and link id counts as failure, and only
        // save is re-enabled. Otherwise the order succeeded but printing is not started.
        if (TextUtils.isEmpty(response.orderData.nextOrderNum) && TextUtils.isEmpty(response.orderData.nextBillingDate)
                && TextUtils.isEmpty(response.orderData.odLinkID)) {
            showCompatTips("开单失败，请稍后重试", 3);
            mTvSave.setEnabled(true);
        } else {
            onOrderSuccess(response, false);
        }
    }

    @Override
    public void onCreateOrderSuccess(CoHandleSuccess response) {
        onOrderSuccess(response, true);
    }

    private void onOrderSuccess(CoHandleSuccess response, boolean allowPrint) {
        // Re-enables everything save disabled, and saves the start and arrival addresses when
        // their remember flags are on, before resetForm clears them.
        mTvSave.setEnabled(true);
        mCbOrder.setEnabled(true);
        mCbLabel.setEnabled(true);
        mCbScanPay.setEnabled(true);

        showCompatTips("操作成功", 0);
        AnalyticsUtils.trackEvent(this, "co_019");

        if (SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1)) {
            SharedPrefsHelper.putString("152e071200d0435c", "create_order_start_address", new Gson().toJson(startAddress));
        }

        if (SharedPrefsHelper.getBoolean("152e071200d0435c", "42bb422562ed815d", false, 1)) {
            SharedPrefsHelper.putString("152e071200d0435c", "create_order_arr_address", new Gson().toJson(arrPointSug));
        }

        if (response.orderData != null) {

            // The next numbers from the reply are stored in the configuration and shown, so the
            // following order starts from them.
            orderSet.orderNumber.value = response.orderData.nextOrderNum;
            orderSet.goodsNumber.value = response.orderData.nextGoodsNum;
            orderSet.billingDate.value = response.orderData.nextBillingDate;
            orderSet.goodsSeqNum = response.orderData.nextGoodsNumSeq;

            mCovdgiRouteInfo.setOrderNumber(orderSet.orderNumber.value);
            mCovdgiRouteInfo.refreshBillDate(orderSet.billingDate.value);
            mCovdgiRouteInfo.setGoodsNumber(orderSet.goodsNumber.value);

            NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCottTotal().getContent()).floatValue();

            resetForm();

            // Without a next order number the screen closes, unless the configuration checks order
            // numbers manually.
            if (TextUtils.isEmpty(response.orderData.nextOrderNum) && !TextUtils.equals(orderSet.checkCanCreateOrder, "manual")) {
                showCompatTips("获取下一单单号失败", 3);
                finish();
            } else {
                // Print data is fetched only for create calls; onSuccess(WaybillBillingInfo)
                // prints it, and onComplete offers a retry.
                if (mCbOrder.isChecked() || mCbLabel.isChecked()) {
                    if (allowPrint) {
                        // The new link id is kept for onSuccess(WaybillBillingInfo) and its retry.
                        odLinkId = response.orderData.odLinkID;
                        odPresenter.onInfoLoaded(odLinkId, "");
                        dismissProgressDialog();
                        showProgressDialog("");
                    } else {
                        showCompatTips("获取打印信息失败，请前往运单详情页打印", 3);
                    }
                }

                if (mCbScanPay.isChecked()) {

                    // Asks for pay options for the new order; onPayOptionsSuccess opens scan pay.
                    JsonObject jsonObject1 = new JsonObject();

                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(response.orderData.odLinkID);

                    jsonObject1.add("ids", jsonArray);
                    jsonObject1.addProperty("page_type","1");
                    jsonObject1.addProperty("check","1");

                    scanPayPresenter.requestPayOptions(jsonObject1.toString());

                }

                // Scan pay is unchecked after every order, so it must be chosen again each time.
                mCbScanPay.setChecked(false);

                applyDefaultSetting();
            }

        } else {
            finish();
        }
    }

    /**
     * Parses the settings on a worker thread and applies them on the UI thread in the same order
     * as onOrderSetLoaded. This path skips the net-order defaults and the progress-dialog
     * dismissal; failures are handled the same way.
     */
    @Override
    public void onSettingDataLoaded(ApiResponse resultCode) {
        runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    orderSet = CreateOrderSet.objectFromData(resultCode.getData());

                    runOnUiThread(() -> {

                        priceMode = orderSet.defaultPricePattern;

                        applyOrderSet();
                        bindSugViews();
                        onSetReady();
                        focusContentTop();
                    });

                } catch (Exception e) {
                    AppUtils.reportDebugInfo(TAG, stackTraceOf(e));
                    showCompatTips("数据异常", 3);
                    e.printStackTrace();
                    finish();
                    SharedPrefsHelper.putString("152e071200d0435c", "b482a0c0e7816105", "");
                }
            }
        });
    }

    @Override
    public void onSettingLoaded(ApiResponse response) {
        // Hands the response to onOrderSetLoaded on the UI thread.
        runOnUiThread(() -> onOrderSetLoaded(response));
    }

    @Override
    public void onDrivingRouteFailure(ApiResponse response) {
    }

    // 构建输入框联想词
    private String corSugField = "";
    /**
     * Lists each consignor by the property matching corSugField. Name, mobile and any unset field
     * show name with telephone. The key is always the bean id, which the RxBus consignor pick
     * matches.
     */
    @Override public void onSuggestionsLoaded(Object object) {
        consignors = (ArrayList<ConsignorBean>) object;

        if (consignors != null) {
            ArrayList<KeyValue> consignors = new ArrayList<>();

            for (ConsignorBean bean : this.consignors) {
                if (TextUtils.equals("contact_phone", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.accountHolderPhone, ""));
                } else if (TextUtils.equals("cor_com", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.customerCname, ""));
                } else if (TextUtils.equals("cor_id_num", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.idNum, ""));
                } else if (TextUtils.equals("cor_industry", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.industry, ""));
                } else if (TextUtils.equals("card_holder", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.accountHolder, ""));
                } else if (TextUtils.equals("cor_phone", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.phone, ""));
                } else if (TextUtils.equals("bank_card_num", corSugField)) {
                    consignors.add(new KeyValue(bean.id + "", bean.bankCardNum, ""));
                } else {
                    consignors.add(new KeyValue(bean.id + "", bean.name, bean.telephone));
                }
            }

            mCoteSug.setSugData(consignors);
        }
    }

    @Override public void onOuterSuccess(Object object) {
        // The server's cost data is added to the local formula in showPriceCost.
        dismissProgressDialog();
        showPriceCost((MMCostInfo) object);
    }

    @Override public void onOuterFailure(String s) {
        dismissProgressDialog();
        showTips(s);
    }

    /**
     * Lists consignees by name and telephone, keyed by id.
     */
    @Override public void onConsigneesLoaded(Object object) {
        consignees = (ArrayList<ConsigneeBean>) object;

        if (consignees != null) {
            ArrayList<KeyValue> consignees = new ArrayList<>();

            for (ConsigneeBean bean : this.consignees) {
                consignees.add(new KeyValue(bean.id + "", bean.name, bean.telephone));
            }

            mCoteSug.setSugData(consignees);
        }
    }

    @Override public void onPriceSuccess(Object object) {
    }

    @Override public void onPriceFailure(String message) {
    }

    @Override public void onPointSugSuccess(ApiResponse resultCode) {
        // Parsed only when the response is valid JSON. Each point's id and short name become an
        // entry in the receipt-point picker, and the list is kept for distance lookups.
        if (GsonUtils.isJsonValid(resultCode.getData())) {
            // The org list answers its points under "org_info", as the other point pickers read it.
            receiptGoodsPoints = GsonHolder.getGson().fromJson(com.google.gson.JsonParser.parseString(resultCode.getData()).getAsJsonObject().get("org_info"), new TypeToken<ArrayList<CreateOrderReceiptGoodsPoint>>() {
            }.getType());

            if (receiptGoodsPoints != null) {
                ArrayList<KeyValue> shortNames = new ArrayList<>();

                for (CreateOrderReceiptGoodsPoint rgp : receiptGoodsPoints) {
                    shortNames.add(new KeyValue(rgp.id, rgp.shortName));
                }

                mCovdgiRouteInfo.setReceiveGoodsPoint(shortNames);
            }
        }
    }

    @Override public void onPointSugError(ApiResponse response) {
    }

    @Override public void onAddressSugError(ApiResponse response) {
    }

    @Override public void onProductLineFailed(String message) {
    }

    /**
     * Only the first product line's name is shown, while the whole array is kept for
     * buildOrderData.
     */
    @Override public void onProductLineLoaded(ApiResponse resultCode) {
        try {
            JSONObject jsonObject = new JSONObject(resultCode.getData());

            productLine = jsonObject.getJSONArray("product_line");

            if (productLine.length() > 0) {
                JSONObject j = productLine.getJSONObject(0);
                String proName = j.getString("name");

                mCovdgiRouteInfo.setProductLine(proName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the first 14 characters and the last one, then reads pois. Each place is listed by
     * name and keyed by its location, and a full address is kept in poiAddresses. Responses of 15
     * characters or fewer, or without pois, change nothing.
     */
    @Override
    public void onPlaceSearchResult(String result) {
        ArrayList<KeyValue> places = new ArrayList<>();

        if (result.length() > 15) {
            String json = result.substring(14, result.length() - 1);

            try {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.has("pois")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("pois");

                    poiAddresses = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject poi = jsonArray.getJSONObject(i);

                        places.add(new KeyValue(poi.getString("location"), poi.getString("name")));

                        CreateOrderSetAddress address = new CreateOrderSetAddress();
                        address.showVal = poi.getString("pname") + poi.getString("cityname") + poi.getString("adname");
                        address.province = poi.getString("pname");
                        address.city = poi.getString("cityname");
                        address.district = poi.getString("adname");
                        address.adcode = poi.getString("adcode");
                        address.poi = poi.getString("location");
                        poiAddresses.add(address);
                    }

                    mCoteSug.setSugData(places);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlaceSearchFailed(ApiResponse response) {
    }

    /**
     * Prints only the boxes still checked and only when the printer reports ready with the
     * returned settings. Labels are printed once per item: goods counts "2" and "3" give 5 copies.
     * The order slip is printed once.
     */
    @Override
    public void onSuccess(WaybillBillingInfo info) {
        dismissProgressDialog();

        if (mCbLabel.isChecked() && info != null && PrintManager.getInstance().checkPrinterReady(this, 2, info.mPrintSettings)) {
            WaybillBillingInfo.OrderDataBean orderData = info.orderData;
            if (orderData != null && orderData.goods != null) {
                int labelCount = 0;
                for (int i = 0; i < info.orderData.goods.size(); i++) {
                    labelCount += NumberUtil.parseIntOrZero(info.orderData.goods.get(i).num).intValue();
                }

                AnalyticsUtils.trackEvent(this, "co_013");
                PrintManager.getInstance().setOrderData(info.orderData).setOrderNo(odLinkId).setCopyCount(labelCount).startPrint("app_tag");
            }
        }

        if (mCbOrder.isChecked() && info != null && PrintManager.getInstance().checkPrinterReady(this, 1, info.mPrintSettings)) {
            AnalyticsUtils.trackEvent(this, "co_014");
            PrintManager.getInstance().setOrderData(info.orderData).setOrderNo(odLinkId).startPrint("app_order");
        }
    }

    @Override
    public void onComplete(ApiResponse response) {
        // Failing to fetch print data offers a retry with the same link id.
        dismissProgressDialog();

        new AlertDialogHelper(this)
                .setMessage("网络加载失败，请重试")
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog("");
                        odPresenter.onInfoLoaded(odLinkId, "");
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void onOrderCheckMessage(ApiResponse response) {
        // Shows the server message only; confirming does nothing further.
        new AlertDialogHelper(this)
                .setMessage(response.getErrMsg())
                .setPositiveButton("确定", (dialog, which) -> onDialogNoOp(dialog, which))
                .show();
    }

    private static void onDialogNoOp(DialogInterface dialog, int which) {
    }

    private void onMessageConfirm(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * The resubmit leaves out the order number (buildOrderJson(false)).
     */
    private void onContinueSave(DialogInterface dialog, int which) {
        createPresenter.createOrder(buildOrderJson(false).toString());
    }

    private void onSaveCancel(DialogInterface dialog, int which) {
        mTvSave.setEnabled(true);
    }

    /**
     * Re-enables the save controls, then handles the error by number. -1000001 checks whether the
     * order number already exists. 320 lists each failed detail and offers to continue, which
     * resubmits without the order number. Any other error lists the details for information only.
     */
    @Override
    public void onCreateOrderFailed(ApiResponse response) {
        mTvSave.setEnabled(true);
        mCbOrder.setEnabled(true);
        mCbLabel.setEnabled(true);
        mCbScanPay.setEnabled(true);

        StringBuilder msg = new StringBuilder();
        msg.append(response.getErrMsg());

        if (-1000001 == response.getErrno()) {
            costPresenter.checkOrderExist(orderSet.orderNumber.value);

            mTvSave.setEnabled(true);
        } else if (response.getErrno() == 320) {

            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());

                    if (jsonObject.has("failed_detail")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("failed_detail");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String optString = jsonArray.optString(i);

                                if (CoVisibleUtils.isJsonObject(optString)) {
                                    JSONObject json = new JSONObject(optString);

                                    if (json.has("msg")) {
                                        String errMsg = json.optString("msg");

                                        // Detail messages are joined with commas after the main
                                        // message; details that are not JSON objects go on new
                                        // lines.
                                        if (!TextUtils.isEmpty(msg)) {
                                            msg.append(",");
                                        }

                                        msg.append(errMsg);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(optString)) {
                                        msg.append("\r\n\t");
                                        msg.append(optString);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(this.getClass().getSimpleName(), e.toString());
                }
            }

            new AppDialog.DialogBuilder(this)
                    .setMessage(msg.toString())
                    .setPositiveButton("继续", (dialog, which) -> onContinueSave(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onSaveCancel(dialog, which))
                    .create()
                    .show();
        } else {
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());

                    if (jsonObject.has("failed_detail")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("failed_detail");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String optString = jsonArray.optString(i);

                                if (!TextUtils.isEmpty(optString)) {
                                    JsonElement jsonElement = GsonHolder.getGson().fromJson(optString, JsonElement.class);

                                    if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("msg")) {
                                        msg.append("\n");
                                        msg.append(new JSONObject(optString).optString("msg"));
                                    } else {
                                        msg.append("\n");
                                        msg.append(optString);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(this.getClass().getSimpleName(), e.toString());
                }
            }

            new AppDialog.DialogBuilder(this)
                    .setMessage(msg.toString())
                    .setPositiveButton("我知道了", null)
                    .create()
                    .show();

            mTvSave.setEnabled(true);
        }
    }

    @Override
    public void onSettingError(String s) {
        // Settings errors are shown, and confirming closes the screen.
        new AppDialog.DialogBuilder(this)
                .setMessage(s)
                .setPositiveButton("我知道了", (dialog, which) -> onMessageConfirm(dialog, which))
                .create()
                .show();
    }

    @Override
    public void onCreateOrderError(String s) {
        // Only save is re-enabled here, while the three boxes stay as save left them.
        mTvSave.setEnabled(true);
    }

    /**
     * Parses the start-address suggestions from pois. Each is shown as name with its province
     * name, keyed by id, which the RxBus startAddress pick matches.
     */
    @Override
    public void onAddressSugSuccess(ApiResponse resultCode) {
        try {
            JSONObject jsonObject = new JSONObject(resultCode.getData());

            JSONArray jsonArray = jsonObject.getJSONArray("pois");

            startSugs = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<CreateOrderStartSug>>() {
            }.getType());

            if (startSugs != null) {
                ArrayList<KeyValue> starsugs = new ArrayList<>();

                for (CreateOrderStartSug sug : startSugs) {
                    starsugs.add(new KeyValue(sug.id, sug.name, sug.showpname));
                }

                mCoteSug.setSugData(starsugs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks each visible goods row against the configured maximum height and stops at the first
     * row over it. Example: maximum 120 and row 2 at "150" shows a tip and returns false. A
     * maximum of 0 or less disables the check, and an empty or zero height passes. Requires
     * orderSet.
     */
    protected boolean checkGoodsHeight() {

        if (orderSet.goodsHeightMax > 0) {
            if (mCovdgiGoodsInfo.getCovgiiItem1().getVisibility() == View.VISIBLE) {
                double h = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem1().getCoteHigh().getContent());
                if (h > 0 && h > orderSet.goodsHeightMax) {
                    showCompatTips("货物1 高(cm) 超过最大值" + orderSet.goodsHeightMax);
                    return false;
                }
            }


            if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
                double h = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem2().getCoteHigh().getContent());
                if (h > 0 && h > orderSet.goodsHeightMax) {
                    showCompatTips("货物2 高(cm) 超过最大值" + orderSet.goodsHeightMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
                double h = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem3().getCoteHigh().getContent());
                if (h > 0 && h > orderSet.goodsHeightMax) {
                    showCompatTips("货物3 高(cm) 超过最大值" + orderSet.goodsHeightMax);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same rule as the height check, for width.
     */
    protected boolean checkGoodsWidth() {

        if (orderSet.goodsWidthMax > 0) {
            if (mCovdgiGoodsInfo.getCovgiiItem1().getVisibility() == View.VISIBLE) {
                double w = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem1().getCoteWidth().getContent());
                if (w > 0 && w > orderSet.goodsWidthMax) {
                    showCompatTips("货物1 宽(cm) 超过最大值" + orderSet.goodsWidthMax);
                    return false;
                }
            }


            if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
                double w = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem2().getCoteWidth().getContent());
                if (w > 0 && w > orderSet.goodsWidthMax) {
                    showCompatTips("货物2 宽(cm) 超过最大值" + orderSet.goodsWidthMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
                double w = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem3().getCoteWidth().getContent());
                if (w > 0 && w > orderSet.goodsWidthMax) {
                    showCompatTips("货物3 宽(cm) 超过最大值" + orderSet.goodsWidthMax);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same rule as the height check, for length; this one also passes when settings are not
     * loaded.
     */
    protected boolean checkGoodsLength() {

        if (orderSet != null && orderSet.goodsLengthMax > 0) {
            if (mCovdgiGoodsInfo.getCovgiiItem1().getVisibility() == View.VISIBLE) {
                double l = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem1().getCoteLength().getContent());
                if (l > 0 && l > orderSet.goodsLengthMax) {
                    showCompatTips("货物1 长(cm) 超过最大值" + orderSet.goodsLengthMax);
                    return false;
                }
            }


            if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
                double l = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem2().getCoteLength().getContent());
                if (l > 0 && l > orderSet.goodsLengthMax) {
                    showCompatTips("货物2 长(cm) 超过最大值" + orderSet.goodsLengthMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
                double l = NumberUtil.parseDoubleOrZero(mCovdgiGoodsInfo.getCovgiiItem3().getCoteLength().getContent());
                if (l > 0 && l > orderSet.goodsLengthMax) {
                    showCompatTips("货物3 长(cm) 超过最大值" + orderSet.goodsLengthMax);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * With no insurance fee, the declared value is derived from the configured fee and ratio.
     * Example: total 200 and ratio "0.5" give "100.0". Sections are then checked in screen order,
     * each reporting its first empty required field, followed by the consignee address lock, goods
     * dimensions and payment. Requires orderSet.
     */
    private boolean validateForm() {

        // 保价费
        if (TextUtils.isEmpty(mCovdgiFreightInfo.getCoteCoInsurance().getContent())
                || NumberUtils.parseDoubleOrZero(mCovdgiFreightInfo.getCoteCoInsurance().getContent()) <= 0.0001) {
            if (orderSet != null && TextUtils.equals("total_price", orderSet.insurance0DeclareValueFeeName)
                && !TextUtils.isEmpty(orderSet.insurance0DeclareValueRatio)) {
                float v = calcTotalPrice() * NumberUtils.parseFloatOrZero(orderSet.insurance0DeclareValueRatio);
                mCovdgiFreightInfo.getCoteDeclaredValue().setContent(String.valueOf(v));
            } else if (orderSet != null && TextUtils.equals("co_freight_f", orderSet.insurance0DeclareValueFeeName)
                        && !TextUtils.isEmpty(orderSet.insurance0DeclareValueRatio)) {
                float v = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoFreightF().getContent()) * NumberUtils.parseFloatOrZero(orderSet.insurance0DeclareValueRatio);
                mCovdgiFreightInfo.getCoteDeclaredValue().setContent(String.valueOf(v));
            }
        }

        // 开单时间
        if (orderSet != null && orderSet.billDateOperate != null && orderSet.billDateOperate.show && orderSet.billDateOperate.required) {
            if (TextUtils.isEmpty(mCovdgiRouteInfo.getTvTime().getText().toString())) {
                showTips("请选择开单时间");

                return false;
            }
        }

        // 路由行
        String s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiRouteInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        // 发货行
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiDeliverGoodsInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        s = mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().getContent();
        // With the address lock on, a typed consignee address must come from a pick that supplied
        // poi, province, city and district.
        if (orderSet.ceeAddrLock && !TextUtils.isEmpty(s)) {
            if (ceeAddress == null || TextUtils.isEmpty(ceeAddress.poi) ||
                    TextUtils.isEmpty(ceeAddress.province) ||
                    TextUtils.isEmpty(ceeAddress.city) ||
                    TextUtils.isEmpty(ceeAddress.district)) {

                showTips("收货地址必须从下拉选择");
                return false;
            }
        }

        // 收货行
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiReceiptGoodsInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        // 货物1
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiGoodsInfo.getCovgiiItem1().getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写货物1" + s);
            return false;
        }

        // 货物2
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiGoodsInfo.getCovgiiItem2().getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写货物2" + s);
            return false;
        }

        // 货物3
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiGoodsInfo.getCovgiiItem3().getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写货物3" + s);
            return false;
        }

        if (!checkGoodsWidth() || !checkGoodsHeight() || !checkGoodsLength()) {
            return false;
        }

        // 运费
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiFreightInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        // 付款
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiPayInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        // 代收货款
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiCollectionInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        // 运输信息
        s = CreateOrderEditUtils.getFirstEmptyRequiredTitle(mCovdgiTransportInfo.getLlContent());
        if (!TextUtils.isEmpty(s)) {
            showTips("请填写" + s);
            return false;
        }

        if (mCovdgiPayInfo.getPayMode() == null) {
            showTips("请选择付款方式");
            return false;
        }

        float total = NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCottTotal().getContent());

        // For multiple payment methods, the total may exceed their sum by at most 0.09. Example:
        // total 100 with a sum of 99.95 passes, 99.9 fails; a sum above the total passes this
        // check.
        if (TextUtils.equals(mCovdgiPayInfo.getPayMode().key, "pay_multi") && total - mCovdgiPayInfo.getTotalMutilPrice() > 0.09) {
            showTips("各付款方式之和与合计运费不等");
            return false;
        }

        return true;
    }

    /**
     * includeOrderNum is passed through to the data object's JSON builder.
     */
    protected JSONObject buildOrderJson(boolean includeOrderNum) {
        return buildOrderData().getJsonObject(includeOrderNum);
    }

    /**
     * Reads every section into one CreateOrderData. Requires loaded settings and a non-null
     * orderTp, both read without a check.
     */
    protected CreateOrderData buildOrderData() {

        CreateOrderData createOrderData = new CreateOrderData();

        // 单号
        createOrderData.orderNumber = mCovdgiRouteInfo.getOrderNumber();
        // The billing date uses the route section's chosen time, formatted with seconds.
        createOrderData.billingDate = DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", mCovdgiRouteInfo.getBillDateMillis());
        createOrderData.orderCreatorName = orderSet.creatorName.value;

        createOrderData.startPoint = orderSet.startPointId;
        if (arrPointSug != null) {
            createOrderData.arrInfo.showVal = arrPointSug.show_val;

            if (arrPointSug.addr != null) {
                createOrderData.arrInfo.province = arrPointSug.addr.province;
                createOrderData.arrInfo.city = arrPointSug.addr.city;
                createOrderData.arrInfo.district = arrPointSug.addr.district;
                createOrderData.arrInfo.street = arrPointSug.addr.street;
                createOrderData.arrInfo.id = arrPointSug.addr.id;
                createOrderData.arrInfo.poi = arrPointSug.addr.poi;
                createOrderData.arrInfo.adcode = arrPointSug.addr.adcode;
                createOrderData.arrInfo.showPVal = arrPointSug.addr.show_p_val;
            }

            createOrderData.arrPoint = arrPointSug.company_id;

            try {
                if (arrPointSug.route_nodes != null) {
                    // The route is sent only when the arrival point has route nodes, and then
                    // together with its id and nick.
                    createOrderData.route = new JSONArray(new Gson().toJson(arrPointSug.route_nodes));
                    createOrderData.routeId = arrPointSug.route_id + "";
                    createOrderData.routeNick = arrPointSug.route_nick;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            createOrderData.is_through = arrPointSug.is_through;
            createOrderData.old_is_through = arrPointSug.old_is_through;
            createOrderData.routeTime = arrPointSug.route_time;
            createOrderData.transHour = arrPointSug.trans_hour;

            // An arrival point without a price mode sends "0"; without an arrival point no price
            // mode is set.
            if (TextUtils.isEmpty(arrPointSug.price_mode)) {
                createOrderData.priceMode = "0";
            } else {
                createOrderData.priceMode = arrPointSug.price_mode;
            }
        }

        if (startAddress != null) {
            createOrderData.startInfo.showVal = startAddress.name;
            createOrderData.startInfo.province = startAddress.pname;
            createOrderData.startInfo.city = startAddress.cityname;
            createOrderData.startInfo.street = startAddress.street;
        }

        if (mCovdgiRouteInfo.getReceiptGoodsPoint() != null) {
            // 收货网点
            createOrderData.rcvStn = mCovdgiRouteInfo.getReceiptGoodsPoint().key;
        }

        if (productLine != null && productLine.length() > 0) {
            createOrderData.productLine = productLine;
        }

        if (mCovdgiRouteInfo.getTransferMode() != null) {
            createOrderData.transMode = mCovdgiRouteInfo.getTransferMode().key;
        }

        if (mCovdgiRouteInfo.getProductType() != null) {
            createOrderData.productType = mCovdgiRouteInfo.getProductType().value;
        }

        if (mCovdgiRouteInfo.getSerivceType() != null) {
            createOrderData.serviceType = mCovdgiRouteInfo.getSerivceType().key;
        }

        if (mCovdgiTransportInfo.getXpcdArrDateMillis() != 0) {
            createOrderData.xpcdArrDate = DateUtils.formatWithPattern("yyyy-MM-dd", mCovdgiTransportInfo.getXpcdArrDateMillis()) + " 00:00:00";
        }

        if (mCovdgiTransportInfo.getShudArrDateMillis() != 0) {
            createOrderData.shudArrDate = DateUtils.formatWithPattern("yyyy-MM-dd", mCovdgiTransportInfo.getShudArrDateMillis()) + " 00:00:00";
        }

        if (mCovdgiTransportInfo.getDeliveryMode() != null) {
            createOrderData.deliveryMode = mCovdgiTransportInfo.getDeliveryMode().key;
        }

        if (mCovdgiTransportInfo.getTruckType() != null) {
            createOrderData.truckType = mCovdgiTransportInfo.getTruckType().key;
        }

        if (mCovdgiTransportInfo.getTruckLength() != null) {
            createOrderData.truckLength = mCovdgiTransportInfo.getTruckLength().key;
        }

        createOrderData.goodsNum = mCovdgiRouteInfo.getGoodsNumber();
        createOrderData.entrustNum = mCovdgiRouteInfo.getEntrustNum();

        if (mCovdgiDeliverGoodsInfo.getDeliveryMode() != null) {
            createOrderData.coDeliveryMode = mCovdgiDeliverGoodsInfo.getDeliveryMode().key;
        }

        if (mCovdgiDeliverGoodsInfo.getOpenBank() != null) {
            createOrderData.openBank = mCovdgiDeliverGoodsInfo.getOpenBank().key;
        }

        createOrderData.bankCardNum = mCovdgiDeliverGoodsInfo.getCoteBankCarNum().getContent();
        createOrderData.cardHolder = mCovdgiDeliverGoodsInfo.getCoteCardHolder().getContent();
        createOrderData.contactPhone = mCovdgiDeliverGoodsInfo.getCoteContactPhone().getContent();

        createOrderData.corCustomerNo = mCovdgiDeliverGoodsInfo.getCorCno();
        createOrderData.corIndustry = mCovdgiDeliverGoodsInfo.getCorIndut();
        createOrderData.corCom = mCovdgiDeliverGoodsInfo.getCorCom();
        createOrderData.corName = mCovdgiDeliverGoodsInfo.getCorName();
        createOrderData.corMobile = mCovdgiDeliverGoodsInfo.getCorMobile();
        createOrderData.corPhone = mCovdgiDeliverGoodsInfo.getCorPhone();
        createOrderData.corIdNum = mCovdgiDeliverGoodsInfo.getCorIdNum();
        // The full consignor address is sent only while the section still reports a selected
        // address; otherwise only the typed text goes.
        if (mCovdgiDeliverGoodsInfo.getCorAddress() != null && corAddress != null) {
            createOrderData.corAddrInfo = corAddress;
        } else {
            createOrderData.corAddrInfo.showVal = mCovdgiDeliverGoodsInfo.getCoteCorAddress().getContent();
        }
        createOrderData.corAddrRemark = mCovdgiDeliverGoodsInfo.getCorArea();
        createOrderData.corPickDist = mCovdgiDeliverGoodsInfo.getCorPickDist();

        createOrderData.ceeCustomerNo = mCovdgiReceiptGoodsInfo.getCeeCno();
        createOrderData.ceeIndustry = mCovdgiReceiptGoodsInfo.getCeeIndut();
        createOrderData.ceeCom = mCovdgiReceiptGoodsInfo.getCeeCom();
        createOrderData.ceeName = mCovdgiReceiptGoodsInfo.getCeeName();
        createOrderData.ceeMobile = mCovdgiReceiptGoodsInfo.getCeeMobile();
        createOrderData.ceePhone = mCovdgiReceiptGoodsInfo.getCeePhone();
        createOrderData.ceeIdNum = mCovdgiReceiptGoodsInfo.getCeeIdNum();

        // The full consignee address is sent when it has shown text; otherwise only the typed text
        // goes.
        if (ceeAddress != null && !TextUtils.isEmpty(ceeAddress.showVal)) {
            createOrderData.ceeAddrInfo = ceeAddress;
        } else {
            createOrderData.ceeAddrInfo.showVal = mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().getContent();
        }
        Log.d("mCeeAddrInfo", "getOrderData >>" + createOrderData.ceeAddrInfo.toString());
        createOrderData.ceeAddrRemark = mCovdgiReceiptGoodsInfo.getCeeArea();
        createOrderData.ceePickDist = mCovdgiReceiptGoodsInfo.getCeePickDist();

        createOrderData.goods = mCovdgiGoodsInfo.getGoods();

        createOrderData.totaPrice = mCovdgiFreightInfo.getCottTotal().getContent();
        createOrderData.taxInc = mCovdgiFreightInfo.getCottTotal().getChecked();
        createOrderData.coFreightF = mCovdgiFreightInfo.getCoteCoFreightF().getContent();

        createOrderData.rebate = mCovdgiFreightInfo.getCoteRebate().getContent();

        // When the paid box is shown its state is sent; when it is hidden, users without a cashier
        // have the fee marked paid. The same rule covers cash return, advance payment and, in
        // pay_billing mode, billing payment.
        if (orderSet.rebatePaid.show) {
            createOrderData.rebatePaid = mCovdgiFreightInfo.getCoteRebate().getChecked();
        } else if (!GlobalInfoManager.getInstance().getUserInfo().hasCashier()) {
            createOrderData.rebatePaid = true;
        }
        createOrderData.rebateName = mCovdgiFreightInfo.getCoteRebateName().getContent();
        createOrderData.rebatePhone = mCovdgiFreightInfo.getCoteRebatePhone().getContent();

        createOrderData.cashreturn = mCovdgiFreightInfo.getCoteCashreturn().getContent();

        if (orderSet.cashreturnPaid.show) {
            createOrderData.cashreturnPaid = mCovdgiFreightInfo.getCoteCashreturn().getChecked();
        } else if (!GlobalInfoManager.getInstance().getUserInfo().hasCashier()) {
            createOrderData.cashreturnPaid = true;
        }
        createOrderData.cashreturnName = mCovdgiFreightInfo.getCoteCashreturnName().getContent();
        createOrderData.cashreturnPhone = mCovdgiFreightInfo.getCoteCashreturnPhone().getContent();

        createOrderData.discount = mCovdgiFreightInfo.getCoteDiscount().getContent();
        createOrderData.discountName = mCovdgiFreightInfo.getCoteDiscountName().getContent();
        createOrderData.discountPhone = mCovdgiFreightInfo.getCoteDiscountPhone().getContent();

        createOrderData.coDeliveryF = mCovdgiFreightInfo.getCoteCoDeliveryF().getContent();
        createOrderData.coPickupF = mCovdgiFreightInfo.getCoteCoPickupF().getContent();
        createOrderData.coReceiptF = mCovdgiFreightInfo.getCoteCoReceiptF().getContent();
        createOrderData.coHandlingF = mCovdgiFreightInfo.getCoteCoHandlingF().getContent();
        createOrderData.coUpstairsF = mCovdgiFreightInfo.getCoteCoUpstairsF().getContent();

        // 其他费用项
        createOrderData.declaredValue = mCovdgiFreightInfo.getCoteDeclaredValue().getContent();
        createOrderData.coInsurance = mCovdgiFreightInfo.getCoteCoInsurance().getContent();
        createOrderData.coTransF = mCovdgiFreightInfo.getCoteCoTransF().getContent();
        createOrderData.coPkgF = mCovdgiFreightInfo.getCoteCoPkgF().getContent();
        createOrderData.coInWhF = mCovdgiFreightInfo.getCoteCoInWhF().getContent();
        createOrderData.coPayAdv = mCovdgiFreightInfo.getCoteCoPayAdv().getContent();
        if (orderSet.coPayAdvPaid.show) {
            createOrderData.coPayAdvPaid = mCovdgiFreightInfo.getCoteCoPayAdv().getChecked();
        } else if (!GlobalInfoManager.getInstance().getUserInfo().hasCashier()) {
            createOrderData.coPayAdvPaid = true;
        }
        createOrderData.coDeliveryAdv = mCovdgiFreightInfo.getCoDeliveryAdv().getContent();
        createOrderData.coStoragF = mCovdgiFreightInfo.getCoteCoStorageF().getContent();
        createOrderData.coInstallF = mCovdgiFreightInfo.getCoteCoInstallF().getContent();
        createOrderData.coMiscF = mCovdgiFreightInfo.getCoteCoMiscF().getContent();
        createOrderData.coMakeF = mCovdgiFreightInfo.getCoMakeF().getContent();

        if (mCovdgiPayInfo.getPayMode() != null) {
            createOrderData.payMode = mCovdgiPayInfo.getPayMode().key;
        }
        createOrderData.payBilling = mCovdgiPayInfo.getCotePayBilling().getContent();
        if (TextUtils.equals(createOrderData.payMode, "pay_billing")) {
            if (orderSet.payBillingPaid.show) {
                createOrderData.payBillingPaid = mCovdgiPayInfo.getCotePayBilling().getChecked();
            } else if (!GlobalInfoManager.getInstance().getUserInfo().hasCashier()) {
                createOrderData.payBillingPaid = true;
            }
        } else {
            createOrderData.payBillingPaid = mCovdgiPayInfo.getCotePayBilling().getChecked();
        }
        createOrderData.payArrival = mCovdgiPayInfo.getCotePayArrival().getContent();
        createOrderData.payCredit = mCovdgiPayInfo.getCotePayCredit().getContent();
        createOrderData.payMonthly = mCovdgiPayInfo.getCotePayMonthly().getContent();
        createOrderData.payReceipt = mCovdgiPayInfo.getCotePayReceipt().getContent();
        createOrderData.payCoDelivery = mCovdgiPayInfo.getCotePayCoDelivery().getContent();
        createOrderData.payOwed = mCovdgiPayInfo.getCotePayOwed().getContent();

        // 代收货款
        createOrderData.coDelivery = mCovdgiCollectionInfo.getCoteCoDelivery().getContent();

        // 放款天数
        createOrderData.coDeliveryReleaseDays = mCovdgiCollectionInfo.getCoteCoDeliveryReleaseDays().getContent();

        // 代收货款手续费
        createOrderData.coDeliveryFee = mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent();

        // 代收货款运费
        createOrderData.coDeliveryFreight = mCovdgiCollectionInfo.getCoteCoDeliveryFreight().getContent();

        // With a collection member set, the separately held member wins over the picked consignor.
        if (!mCovdgiCollectionInfo.isNoMember()) {
            if (memberConsignor != null) {
                createOrderData.memberCode = memberConsignor.memberCode;
            } else if (consignor != null) {
                createOrderData.memberCode = consignor.memberCode;
            }
        }

        if (mCovdgiTransportInfo.getMgr() != null) {
            createOrderData.mgrId = mCovdgiTransportInfo.getMgr().key;
        }

        createOrderData.noticeDelivery = mCovdgiTransportInfo.getCotcbNoticeDelivery().getChecked();
        createOrderData.pickup = mCovdgiTransportInfo.getCotcbPickup().getChecked();
        // The pickup date range separator "~" is replaced by a comma.
        createOrderData.coPickupDate = mCovdgiTransportInfo.getCottCoPickupDate().getContent().replace("~", ",");

        if (mCovdgiTransportInfo.getReceiptMode() != null) {
            createOrderData.receiptCat = mCovdgiTransportInfo.getReceiptMode().key;
        }

        createOrderData.receiptN = mCovdgiTransportInfo.getCoteReceiptInfo().getContent();
        createOrderData.receiptRequire = mCovdgiTransportInfo.getCoteReceiptRequire().getContent();
        createOrderData.receiptNum = mCovdgiTransportInfo.getCoteReceiptNum().getContent();

        if (mCovdgiTransportInfo.getExpectedReleaseTimeMillis() != 0) {
            createOrderData.expectedReleaseTime = DateUtils.formatWithPattern("yyyy-MM-dd", mCovdgiTransportInfo.getExpectedReleaseTimeMillis()) + " 00:00:00";
        }

        createOrderData.innerRemark = mCovdgiTransportInfo.getCoteInnerRemark().getContent();
        createOrderData.remark = mCovdgiTransportInfo.getCoteRemark().getContent();

        if (mCovdgiTransportInfo.getTransMode() != null) {
            createOrderData.trspMode = mCovdgiTransportInfo.getTransMode().key;
        }

        // Also sends the order number the configuration currently holds, which onOrderSuccess
        // updates after each order.
        createOrderData.sysOrderNum = orderSet.orderNumber.value;

        createOrderData.orderTpId = orderTp.key;

        if (!TextUtils.isEmpty(reservationNum)) {
            createOrderData.reservation_num = reservationNum;
        }

        return createOrderData;
    }

}
