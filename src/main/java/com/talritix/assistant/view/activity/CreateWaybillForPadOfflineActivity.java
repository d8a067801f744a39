/*
 * Runs a waybill entry form for a pad layout that saves orders locally instead of sending them.
 * onCreate parses the company settings JSON that an earlier step cached in preferences and uses it
 * to build the form: up to three goods rows, a fee grid, payment radio buttons and suggestion
 * dropdowns. It also generates the waybill number and goods number from stored counters. On save,
 * validateInput checks the fields, buildWaybillSaveJson turns them into JSON for
 * OfflineOrderManager, and optional printing and a form reset follow. The feeItems list is the
 * single store of fee values: FeeItemHolder watchers and recalcTotal write it, while sumTotalCalc
 * and both builders read it. A "content" extra in the launch bundle switches to editing an
 * existing offline order.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.waybill.api.ConsigneeSuggestApi;
import app.waybill.api.ConsignorSuggestApi;
import app.print.PrintSettings;
import com.talritix.assistant.R;
import app.route.RoutePath;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DateSelectCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.conf.DeliveryPaymentConfig;
import com.talritix.assistant.model.entity.common.AddressInfo;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.CoVisibleBean;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.entity.waybill.EventOfflineCreateOrderChangeFail;
import com.talritix.assistant.model.entity.waybill.HisArrInfoBean;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.model.entity.waybill.PointBean;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.ConsigneePresenter;
import com.talritix.assistant.presenter.waybill.ConsignorPresenter;
import com.talritix.assistant.utility.CoVisibleUtils;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.OfflineOrderManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.adapter.CitySuggestionAdapter;
import com.talritix.assistant.view.adapter.ConsigneeAdapter;
import com.talritix.assistant.view.adapter.ConsignorAdapter;
import com.talritix.assistant.view.adapter.HisArrInfoAdapter;
import com.talritix.assistant.view.adapter.OrgInfoAdapter;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.datetime.DateTimeDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both suggestion result listeners, so the consignor and consignee presenters created
 * in initData deliver their lookups back to onConsignorsLoaded and onConsigneesLoaded on this
 * activity.
 */
@RoutePath(path = "order/create/offline")
public class CreateWaybillForPadOfflineActivity extends RefreshActivity implements ConsignorSuggestApi.ResultListener, ConsigneeSuggestApi.ResultListener {


    /**
     * Sequence number behind the waybill number. generateOrderNum reads it from storage with a
     * default of 1, and waybillSave stores it incremented after each new save, so the next
     * generated number moves on by one.
     */
    private int orderSeq;


    /**
     * Registered for three event types in initData and unregistered in onDestroy. Its handler body
     * is empty, so events of those types arrive here without changing the form.
     */
    private RxBus.OnEventListener rxListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
        }
    };

    /**
     * Built in initData as a ConsignorPresenter and a ConsigneePresenter. suggestHandler calls
     * onSuggestionsLoaded on them with the typed text and a type code: "5" for name fields, "2"
     * for phone fields.
     */
    private ConsignorSuggestApi.SuccessCallback orderPresenter;
    private ConsigneeSuggestApi.SuccessCallback paymentPresenter;

    /**
     * First goods row, consignor/consignee fields and stations. These are bound by ButterKnife in
     * onCreate, so none of them may be touched before ButterKnife.bind runs.
     */
    @BindView(R.id.consignor_name)
    InstantAutoComplete consignorName;
    @BindView(R.id.consignor_phone)
    InstantAutoComplete consignorPhone;
    @BindView(R.id.consignee_name)
    InstantAutoComplete consigneeName;
    @BindView(R.id.consignee_phone)
    InstantAutoComplete consigneePhone;
    @BindView(R.id.end_station)
    InstantAutoComplete endStation;
    @BindView(R.id.goods_name)
    InstantAutoComplete goodsName;
    @BindView(R.id.billing_date)
    TextView billingDate;
    @BindView(R.id.order_num)
    EditText waybillNo;
    @BindView(R.id.goods_package)
    InstantAutoComplete goodsPackage;
    @BindView(R.id.goods_num)
    CreateWaybillItemViewForPad goodsNum;
    @BindView(R.id.goods_weight)
    CreateWaybillItemViewForPad goodsWeight;
    @BindView(R.id.goods_size)
    CreateWaybillItemViewForPad goodsSize;
    @BindView(R.id.goods_price)
    CreateWaybillItemViewForPad goodsPrice;
    @BindView(R.id.delivery_mode)
    CreateWaybillItemViewForPad deliveryMode;
    @BindView(R.id.receipt)
    CreateWaybillItemViewForPad receipt;
    /**
     * Split-payment amount inputs. applyPayment reads them only when the pay mode is pay_multi,
     * and payMethodValue, which the payment listener shows only for that mode, holds them.
     */
    @BindView(R.id.pay_arrival_value)
    CreateWaybillItemViewForPad payArrivalValue;
    @BindView(R.id.pay_co_delivery_value)
    CreateWaybillItemViewForPad payCoDeliveryValue;
    @BindView(R.id.freight_back_now)
    CreateWaybillItemViewForPad freightBackNow;
    @BindView(R.id.freight_back_after)
    CreateWaybillItemViewForPad freightBackAfter;
    /**
     * Arrival point field. Its text alone is not enough for saving; arrPointId must also be set by
     * a pick from the list or a name match.
     */
    @BindView(R.id.arr_point)
    InstantAutoComplete arrPoint;
    /**
     * Second goods row. Its values enter the saved JSON only while mLLGoodsInfo1 is shown, but
     * recalcTotal and sumGoodsCount read it in every case.
     */
    @BindView(R.id.goods_name1)
    InstantAutoComplete goodsName1;
    @BindView(R.id.goods_package1)
    InstantAutoComplete goodsPackage1;
    @BindView(R.id.goods_num1)
    CreateWaybillItemViewForPad goodsNum1;
    @BindView(R.id.goods_weight1)
    CreateWaybillItemViewForPad goodsWeight1;
    @BindView(R.id.goods_size1)
    CreateWaybillItemViewForPad goodsSize1;
    @BindView(R.id.goods_price1)
    CreateWaybillItemViewForPad goodsPrice1;
    /**
     * Third goods row. Its values enter the saved JSON only while mLLGoodsInfo2 is shown; goodsAdd
     * reveals it after the second row.
     */
    @BindView(R.id.goods_name2)
    InstantAutoComplete goodsName2;
    @BindView(R.id.goods_package2)
    InstantAutoComplete goodsPackage2;
    @BindView(R.id.goods_num2)
    CreateWaybillItemViewForPad goodsNum2;
    @BindView(R.id.goods_weight2)
    CreateWaybillItemViewForPad goodsWeight2;
    @BindView(R.id.goods_size2)
    CreateWaybillItemViewForPad goodsSize2;
    @BindView(R.id.goods_price2)
    CreateWaybillItemViewForPad goodsPrice2;
    @BindView(R.id.remark)
    InstantAutoComplete remark;
    @BindView(R.id.monthly_statement_value)
    CreateWaybillItemViewForPad monthlyStatementValue;
    /**
     * Print toggles. Their checked state is persisted by the listeners in initClickListeners, and
     * printTags reads them after each save.
     */
    @BindView(R.id.print_waybill)
    CheckBox printWaybill;
    @BindView(R.id.print_label)
    CheckBox printLabel;
    @BindView(R.id.pay_billing)
    RadioButton payBilling;
    @BindView(R.id.pay_arrival)
    RadioButton payArrival;
    @BindView(R.id.pay_monthly)
    RadioButton payMonthly;
    @BindView(R.id.pay_receipt)
    RadioButton payReceipt;
    @BindView(R.id.pay_owed)
    RadioButton payOwed;
    @BindView(R.id.pay_co_delivery)
    RadioButton payCoDelivery;
    @BindView(R.id.pay_multi)
    RadioButton payMulti;
    /**
     * Field titles that highlightRequiredTitles recolours to mark required fields according to the
     * company settings.
     */
    @BindView(R.id.tv_arr_title)
    TextView mTvArrTitle;
    @BindView(R.id.tv_arr_point_title)
    TextView mTvArrPointTitle;
    @BindView(R.id.tv_start_title)
    TextView mTvStartTitle;
    @BindView(R.id.tv_order_num_title)
    TextView mTvOrderNumTitle;
    @BindView(R.id.tv_goods_num_title)
    TextView mTvGoodsNumTitle;
    @BindView(R.id.tv_num_title)
    TextView mTvNumTitle;
    @BindView(R.id.tv_pkg_title)
    TextView mTvPkgTitle;
    @BindView(R.id.tv_weight_title)
    TextView mTvWeightTitle;
    @BindView(R.id.tv_volume_title)
    TextView mTvVolumeTitle;
    @BindView(R.id.tv_unit_p_title)
    TextView mTvUnitPTitle;
    @BindView(R.id.tv_discount_title)
    TextView mTvDiscountTitle;
    @BindView(R.id.tv_name_title)
    TextView mTvNameTitle;
    @BindView(R.id.tv_cor_mobile_title)
    TextView mTvCorMobileTitle;
    @BindView(R.id.tv_cor_name_title)
    TextView mTvCorNameTitle;
    @BindView(R.id.tv_cee_name_title)
    TextView mTvCeeNameTitle;
    @BindView(R.id.tv_cee_mobile_title)
    TextView mTvCeeMobileTitle;
    @BindView(R.id.tv_delivery_title)
    TextView mTvDeliveryTitle;
    @BindView(R.id.tv_remark_title)
    TextView mTvRemarkTitle;
    @BindView(R.id.tv_receipt_info_title)
    TextView mTvReceiptInfoTitle;
    @BindView(R.id.tv_bill_date_title)
    TextView mTvBillDateTitle;
    @BindView(R.id.tv_cashreturn_title)
    TextView mTvCashreturnTitle;
    /**
     * Two-column grid of fee rows. Each row is a FeeItemHolder bound to one entry of feeItems.
     */
    @BindView(R.id.fee_recycler_view)
    RecyclerView mFeeRecycerView;
    @BindView(R.id.iv_goods_info_add)
    ImageView mIvGoodsInfoAdd;
    @BindView(R.id.et_start_station)
    EditText mEtStartStation;
    @BindView(R.id.et_goods_number)
    EditText mEtGoodsNumber;
    @BindView(R.id.ll_goods_info_1)
    LinearLayout mLLGoodsInfo1;
    @BindView(R.id.pay_method_value)
    LinearLayout payMethodValue;
    @BindView(R.id.ll_goods_info_2)
    LinearLayout mLLGoodsInfo2;
    @BindView(R.id.pay_method)
    RadioGroup payMethod;
    @BindView(R.id.pay_undo_value)
    CreateWaybillItemViewForPad payUndoValue;
    @BindView(R.id.pay_back_value)
    CreateWaybillItemViewForPad payBackValue;
    @BindView(R.id.pay_now_value)
    CreateWaybillItemViewForPad payNowValue;
    @BindView(R.id.save)
    TextView save;


    /**
     * Per-field visibility and required flags, taken from coSetting in onDataLoaded. It stays null
     * until settings load, and waybillSave checks for that before doing anything.
     */
    protected CoSetting.CoSettingBean.Co1Bean.CoBean coBean;
    /**
     * Company settings parsed from the cached JSON. While null, onRefreshRequested closes the
     * screen with a tip.
     */
    protected CoSetting coSetting;

    private CitySuggestionAdapter goodsNameAdapter;
    private CitySuggestionAdapter goodsPackageAdapter;
    private CitySuggestionAdapter remarkAdapter;
    private OrgInfoAdapter arrPointAdapter;
    private HisArrInfoAdapter endStationAdapter;
    private ConsignorAdapter consignorPhoneAdapter;
    private ConsigneeAdapter consigneePhoneAdapter;
    private BaseRecyclerAdapter feeAdapter;

    private TextWatcher consignorNameWatcher;
    private TextWatcher consignorPhoneWatcher;
    private TextWatcher consigneeNameWatcher;
    private TextWatcher consigneePhoneWatcher;
    private TextWatcher goodsPriceWatcher;

    /**
     * Default price pattern from the settings, copied unchanged into the saved JSON as price_mode.
     */
    protected String priceMode = "";
    /**
     * Code and display name of the checked payment radio button. The payment checked listener
     * keeps them in step, and both go into the saved JSON and the print data.
     */
    protected String payMode = "";
    protected String payModeName = "";
    /**
     * Code of the chosen delivery mode, while the deliveryMode view shows its label. The picker
     * and fillPsnDefaults take both from the same index of deliveryWayCodes and deliveryWayLabels.
     */
    protected String deliveryModeValue = "";
    /**
     * Route fields sent with each order. When selectedSug is null, they keep whatever value they
     * held before: the defaults "0" and "" here, or the values loaded by fillFromJson.
     */
    protected String routeId = "0";
    protected String routeNick = "";
    /**
     * Id and code of the chosen arrival point. They are set only by a list pick, a single history
     * candidate or a name match in fillPsnDefaults, and the arrPoint watcher clears them when the
     * user types.
     */
    protected String arrPointId = "";
    protected String arrPointCode = "";
    protected String consigneeRef = "";
    /**
     * Order number from the settings, saved as sys_order_num, and the first value shown in the
     * waybill number field before onCreate generates one.
     */
    protected String sysOrderNum = "";
    protected String goodsNumValue = "";
    /**
     * Billing date from the settings. waybillSave passes it to OfflineOrderManager, whereas the
     * billing_date in the JSON is the text of the billingDate view.
     */
    protected String billingDateValue = "";
    protected String orderNum = "";
    protected List<SugBean.RouteNodesBean> routeNodes = new ArrayList<>();
    protected SugBean selectedSug;
    private int companyId = 0;
    private String startStation = "";
    protected String lastEntrustNum = "";

    /**
     * Printer settings captured once when the activity object is built and passed to every
     * printTags call.
     */
    private PrintSettings printerConfig = GlobalInfoManager.getInstance().getPrintSettings();

    /**
     * Price unit labels for the picker, filled in onDataLoaded. The label text on a price view
     * decides which quantity recalcTotal multiplies and which unit code the builders save.
     */
    private ArrayList<String> unitLabels = new ArrayList<>();
    private ArrayList<PreSugBean> goodsNameOptions = new ArrayList<>();
    private ArrayList<PreSugBean> remarkOptions = new ArrayList<>();
    private ArrayList<PreSugBean> goodsPkgOptions = new ArrayList<>();
    private ArrayList<UnitOption> unitOptions = new ArrayList<>();
    /**
     * Destination history loaded in initData. The msgCode7 branch of suggestHandler filters this
     * list into the end station dropdown.
     */
    private ArrayList<HisArrInfoBean> hisArrInfos = new ArrayList<>();
    private ArrayList<HisArrInfoBean> hisArrInfoCache = new ArrayList<>();
    private ArrayList<ConsignorBean> consignorList = new ArrayList<>();
    private ArrayList<ConsigneeBean> consigneeList = new ArrayList<>();
    /**
     * Parallel lists: position i in the labels is the display text for position i in the codes,
     * and every lookup here relies on that alignment.
     */
    private ArrayList<String> deliveryWayCodes = DeliveryPaymentConfig.defaultDeliveryModes();
    private ArrayList<String> deliveryWayLabels = DeliveryPaymentConfig.deliveryModesToLabels(deliveryWayCodes);
    /**
     * Payment option codes from the settings. showPayOptions makes only these radio buttons
     * visible, and applyPayment acts only on a mode listed here.
     */
    private ArrayList<String> payOptionCodes = new ArrayList<>();
    /**
     * orgInfos holds every arrival point. arrPointCandidates holds only the points of the
     * destination last picked from history, which the arrival dropdown prefers while the end
     * station has text.
     */
    private ArrayList<NetPointBean.OrgInfoBean> orgInfos = new ArrayList<>();
    private ArrayList<NetPointBean.OrgInfoBean> arrPointCandidates = new ArrayList<>();
    /**
     * Fee rows currently shown, in the order that initFeeItems creates. findFeeItem searches it by
     * key.
     */
    public ArrayList<FunctionItem> feeItems = new ArrayList<>();

    /**
     * Price view that opened the unit picker; the picker callback writes the chosen label to it.
     */
    private CreateWaybillItemViewForPad pricePickedItem;
    /**
     * Autocomplete field last touched. Touch listeners set it, and the text watchers of most
     * fields reset it to null, so suggestHandler and the result callbacks open a dropdown only for
     * a field touched since its last text change.
     */
    private InstantAutoComplete focusedView;

    /**
     * Number of the order being edited, from the launch bundle. It is used to cancel, check for
     * duplicates and replace that stored order.
     */
    private String orderNumParam = "";
    /**
     * Goods number rules, parsed in initData from the same stored string that onCreate hands to
     * onDataLoaded as the settings.
     */
    private CreateOrderSet orderSet;
    /**
     * Chooses which stored counter the "seq" goods-number rule uses: "point" uses pointCountKey,
     * "arr_p" uses one counter per arrival point id, and "group" uses groupCountKey.
     */
    private String autoBy = "";
    private boolean coPayAdvPaid = false;
    /**
     * Position of the fee row that failed validation, or -1. FeeItemHolder.bind focuses that row's
     * input when the adapter rebinds it.
     */
    private int errorFeeIndex = -1;
    /** Set by applyPayment when the split-payment amounts do not pass its checks. */
    private boolean payMultiInvalid = false;
    private NetPointBean.OrgInfoBean arrPointInfo;
    /**
     * Set to false just before code writes a picked value into arrPoint or endStation. The
     * matching watcher then keeps the id or candidates it would otherwise clear, and sets the flag
     * back to true.
     */
    private boolean arrPointFromList = true;
    private boolean endStationFromList = true;
    /**
     * Storage keys of the point and group counters, read in onCreate after onDataLoaded has run.
     */
    private String pointCountKey = "";
    private String groupCountKey = "";
    /**
     * Digit width for padding the sequence counter. buildGoodsNumber sets it from the "seq" rule's
     * value, and incrementSeq uses it.
     */
    private int seqWidth = 0;
    private DateTimeDialog dateFormatter;
    /**
     * Message codes for suggestHandler: 2 and 3 for consignor name and phone, 4 and 5 for
     * consignee name and phone, 7 for end station, 8 for arrival point. Codes 1 and 6 have no case
     * there.
     */
    private final int msgCode1 = 1;
    private final int msgCode2 = 2;
    private final int msgCode3 = 3;
    private final int msgCode4 = 4;
    private final int msgCode5 = 5;
    private final int msgCode6 = 6;
    private final int msgCode7 = 7;
    private final int msgCode8 = 8;

    // debounced suggestion lookups, one message code per input field
    Handler suggestHandler = new Handler() {
        // Runs on the main thread, since the activity creates this Handler there. Each watcher
        // removes its pending code and posts it again after 50 ms, so only the last keystroke in a
        // quick burst starts a lookup.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgCode2:
                    // Consignor lookups pass the field text with "5" for the name field or "2" for
                    // the phone field. Results come back through onConsignorsLoaded.
                    orderPresenter.onSuggestionsLoaded("", consignorName.getText().toString(), "5");
                    break;
                case msgCode3:
                    orderPresenter.onSuggestionsLoaded("", consignorPhone.getText().toString(), "2");
                    break;
                case msgCode4:
                    // Consignee lookups also pass consigneeRef as their first argument. Results
                    // arrive in onConsigneesLoaded.
                    paymentPresenter.onSuggestionsLoaded(consigneeRef, consigneeName.getText().toString(), "5");
                    break;
                case msgCode5:
                    paymentPresenter.onSuggestionsLoaded(consigneeRef, consigneePhone.getText().toString(), "2");
                    break;
                case msgCode7:
                    //  endstatin auto complete
                    ArrayList<HisArrInfoBean> list = new ArrayList<>();
                    // Empty text lists the whole history. Otherwise it keeps entries whose showVal
                    // contains the trimmed text, so typing "Lan" keeps any entry with "Lan"
                    // anywhere in it.
                    String endStationShowValue = endStation.getText().toString().trim();
                    if (TextUtils.isEmpty(endStationShowValue)) {
                        list.addAll(hisArrInfos);
                    } else {
                        for (HisArrInfoBean bean : hisArrInfos) {
                            if (bean.showVal.contains(endStationShowValue)) {
                                list.add(bean);
                            }
                        }
                    }
                    endStationAdapter.setItems(list);
                    endStationAdapter.notifyDataSetChanged();

                    // The dropdown opens only if the touched field is still focused. Text changes
                    // clear focusedView, so typing alone refreshes the list without popping it
                    // open.
                    if (focusedView != null && focusedView.isFocused()) {
                        focusedView.showDropDown();
                    }
                    break;
                case msgCode8:
                    //  arrpoint auto complete
                    ArrayList<NetPointBean.OrgInfoBean> points = new ArrayList<>();
                    String arrPointShowValue = arrPoint.getText().toString().trim();
                    if (TextUtils.isEmpty(arrPointShowValue)) {
                        // With an empty arrival point text and an end station picked from history,
                        // only that destination's candidates are offered, for example its two
                        // linked points. Otherwise every known point is offered.
                        if (!TextUtils.isEmpty(endStation.getText().toString().trim()) &&
                                arrPointCandidates.size() > 0) {
                            points.addAll(arrPointCandidates);
                        } else {
                            points.addAll(orgInfos);
                        }
                    } else {
                        // Typed text filters the full point list by shortName containment, not the
                        // history candidates.
                        for (NetPointBean.OrgInfoBean bean : orgInfos) {
                            if (bean.shortName.contains(arrPointShowValue)) {
                                points.add(bean);
                            }
                        }
                    }
                    arrPointAdapter.setList(points);
                    arrPointAdapter.notifyDataSetChanged();

                    if (focusedView != null && focusedView.isFocusable()) {
                        focusedView.showDropDown();
                    }

                    break;
            }
        }
    };

    /**
     * Linear search by key. When the key is missing, because the fee is hidden or the list is
     * empty, it returns a new FunctionItem that is not in feeItems, so setValue on it changes
     * nothing stored and getValue gives whatever a fresh item holds.
     */
    private FunctionItem findFeeItem(String key, ArrayList<FunctionItem> list) {
        for (FunctionItem item : list) {
            if (TextUtils.equals(item.getKey(), key)) {
                return item;
            }
        }

        return new FunctionItem();
    }

    /**
     * Builds the goods number as "L" followed by one piece per rule, in rule order. It returns ""
     * when orderSet is null, goodsNumberMode is true or there are no rules. For example, rules
     * [order_num, num] with orderNum "L12" and row counts 3 and 2 give "LL125".
     */
    private String buildGoodsNumber() {
        StringBuilder builder = new StringBuilder();

        if (orderSet == null || orderSet.goodsNumberMode || orderSet == null || orderSet.goodsNumberRules == null) {
            return builder.toString();
        }

        String noValue = orderNum;

        builder.append("L");

        for (KeyValue keyValue : orderSet.goodsNumberRules) {
            if (TextUtils.equals(keyValue.key, "order_num")) {
                builder.append(noValue);
            }

            if (TextUtils.equals(keyValue.key, "num_last")) {
                int length = NumberUtils.parseIntOrZero(keyValue.value);
                // num_last keeps the last N characters of the order number. For N "3" and
                // "L120045" this appends "045"; N at least the full length appends it all, and N
                // of zero or less appends nothing.
                if (length >= orderNum.length()) {
                    builder.append(noValue);
                } else if (length <= 0) {
                    builder.append("");
                } else {
                    builder.append(noValue.substring(noValue.length() - length));
                }
            }

            if (TextUtils.equals(keyValue.key, "num")) {
                // Sums the piece counts of all three rows, visible or not, so the
                // goodsCountWatcher must refresh this number whenever a count changes.
                builder.append(sumGoodsCount() + "");
            }

            if (TextUtils.equals(keyValue.key, "co_point_code")) {
                builder.append(orderSet.companyCode);
            }

            if (TextUtils.equals(keyValue.key, "rcv_stn_code")) {
                builder.append("");
            }

            // The arrival point code is appended only once a point has been picked or matched;
            // before that the rule contributes nothing.
            if (TextUtils.equals(keyValue.key, "arr_point_code") && !TextUtils.isEmpty(arrPointCode)) {
                builder.append(arrPointCode);
            }

            // Y, y, m and d insert parts of the current date through DateUtils at the moment the
            // number is built.
            if (TextUtils.equals(keyValue.key, "Y")) {
                builder.append(DateUtils.formatYear(TimeUtils.getNow()));
            }

            if (TextUtils.equals(keyValue.key, "y")) {
                builder.append(DateUtils.formatShortYear(TimeUtils.getNow()));
            }

            if (TextUtils.equals(keyValue.key, "m")) {
                builder.append(DateUtils.formatMonth(TimeUtils.getNow()));
            }

            if (TextUtils.equals(keyValue.key, "d")) {
                builder.append(DateUtils.formatDayOfMonth(TimeUtils.getNow()));
            }

            // Integer.valueOf throws NumberFormatException if the rule's width value is not a
            // whole number, so the stored rule must hold digits.
            if (TextUtils.equals(keyValue.key, "seq")) {
                seqWidth = Integer.valueOf(keyValue.value);
                DateUtils.formatCompactMonthDay(TimeUtils.getNow());
                String savedTime = SharedPrefsHelper.readString("152e071200d0435c", "auto_add_for_offline_create_order_goods_number_time");
                // First run, with no stored reset time: it records now, zeroes the active counter
                // and advances it once, so the first sequence appended is 1, padded to seqWidth.
                if (TextUtils.isEmpty(savedTime)) {
                    SharedPrefsHelper.putString("152e071200d0435c", "auto_add_for_offline_create_order_goods_number_time", TimeUtils.getNow() + "");
                    if (TextUtils.equals(autoBy, "point")) {
                        SharedPrefsHelper.putString("152e071200d0435c", pointCountKey, "0");
                    } else if (TextUtils.equals(autoBy, "arr_p")) {
                        SharedPrefsHelper.putString("152e071200d0435c", arrPointId, "0");
                    } else if (TextUtils.equals(autoBy, "group")) {
                        SharedPrefsHelper.putString("152e071200d0435c", groupCountKey, "0");
                    }
                    incrementSeq();
                } else {
                    // On later runs, if the stored reset day differs from today's, the active
                    // counter is zeroed, the reset time is moved to now and the counter is
                    // advanced. Counters therefore restart each day, but only for the mode active
                    // when the first number of the day is built.
                    String savedday = DateUtils.formatCompactDate(Long.valueOf(savedTime));
                    String todayDay = DateUtils.formatCompactDate(TimeUtils.getNow());
                    if (TextUtils.equals(autoBy, "point")) {
                        if (!TextUtils.isEmpty(pointCountKey) && !TextUtils.equals(savedday, todayDay)) {
                            SharedPrefsHelper.putString("152e071200d0435c", pointCountKey, "0");
                            SharedPrefsHelper.putString("152e071200d0435c", "auto_add_for_offline_create_order_goods_number_time", TimeUtils.getNow() + "");
                            incrementSeq();
                        }
                    } else if (TextUtils.equals(autoBy, "arr_p")) {
                        if (!TextUtils.isEmpty(arrPointId) && !TextUtils.equals(savedday, todayDay)) {
                            SharedPrefsHelper.putString("152e071200d0435c", arrPointId, "0");
                            SharedPrefsHelper.putString("152e071200d0435c", "auto_add_for_offline_create_order_goods_number_time", TimeUtils.getNow() + "");
                            incrementSeq();
                        }
                    } else if (TextUtils.equals(autoBy, "group")) {
                        if (!TextUtils.isEmpty(groupCountKey) && !TextUtils.equals(savedday, todayDay)) {
                            SharedPrefsHelper.putString("152e071200d0435c", groupCountKey, "0");
                            SharedPrefsHelper.putString("152e071200d0435c", "auto_add_for_offline_create_order_goods_number_time", TimeUtils.getNow() + "");
                            incrementSeq();
                        }
                    }
                }
                // The value "0" means freshly reset or never stored, so the counter is advanced
                // before use and the appended sequence is never 0. Building a number does not
                // otherwise advance it; waybillSave does, after each new save.
                if (TextUtils.equals(autoBy, "point")) {
                    String seqStr = SharedPrefsHelper.getString("152e071200d0435c", pointCountKey, "0");
                    if (TextUtils.equals(seqStr, "0")) {
                        incrementSeq();
                        seqStr = SharedPrefsHelper.getString("152e071200d0435c", pointCountKey, "0");
                    }
                    builder.append(seqStr);
                } else if (TextUtils.equals(autoBy, "arr_p")) {
                    // With autoBy "arr_p", the counter is stored under the arrival point id
                    // itself, so each destination point keeps its own sequence.
                    String seqStr = SharedPrefsHelper.getString("152e071200d0435c", arrPointId, "0");
                    if (TextUtils.equals(seqStr, "0")) {
                        incrementSeq();
                        seqStr = SharedPrefsHelper.getString("152e071200d0435c", arrPointId, "0");
                    }
                    builder.append(seqStr);
                } else if (TextUtils.equals(autoBy, "group")) {
                    String seqStr = SharedPrefsHelper.getString("152e071200d0435c", groupCountKey, "0");
                    if (TextUtils.equals(seqStr, "0")) {
                        incrementSeq();
                        seqStr = SharedPrefsHelper.getString("152e071200d0435c", groupCountKey, "0");
                    }
                    builder.append(seqStr);
                }
            }

            // custom through custom10 append the rule's literal value, for example a separator or
            // fixed letters.
            if (TextUtils.equals(keyValue.key, "custom")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom2")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom3")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom4")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom5")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom6")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom7")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom8")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom9")) {
                builder.append(keyValue.value);
            }

            if (TextUtils.equals(keyValue.key, "custom10")) {
                builder.append(keyValue.value);
            }

            // user_no appends the user number from the rules object only when it is non-empty.
            if (TextUtils.equals(keyValue.key, "user_no")) {
                if (!TextUtils.isEmpty(orderSet.userNo)) {
                    builder.append(orderSet.userNo);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Returns the next waybill number from the stored sequence and stored prefix. The "manual"
     * mode is refused for offline entry and closes the screen, though the method still returns the
     * current orderNum. "auto" gives "L" plus the prefix plus the raw sequence.
     */
    private String generateOrderNum() {
        orderSeq = SharedPrefsHelper.getInt("152e071200d0435c", "c3c5ba36682dfa2a", 1);
        String storedPrefix = SharedPrefsHelper.getString("152e071200d0435c", "6c0609d48f5b304f", "");

        if (coSetting.co_setting.order_num.checked.equals("manual")) {
            showTips("离线开单单号规则应为方式2和方式3！");
            finish();
        } else if (coSetting.co_setting.order_num.checked.equals("auto")) {
            orderNum = "L" + storedPrefix + orderSeq;
        } else {
            // Integer.parseInt throws if seq_figure holds non-digits. Empty or "0" falls back to a
            // width of 4.
            int width =
                    TextUtils.isEmpty(coSetting.co_setting.order_num.seq_figure) ? 0
                            : Integer.parseInt(coSetting.co_setting.order_num.seq_figure);

            String prefix = coSetting.order_data.order_num.value;
            if (width == 0) {
                width = 4;
            }

            // Keeps the settings number minus its last width-1 characters. With width 4 and
            // "AB0012", v becomes "AB0", and the padded sequence below fills the remaining
            // characters.
            String v = "";
            if (!TextUtils.isEmpty(prefix)) {
                if (prefix.length() >= width) {
                    v = prefix.substring(0, prefix.length() - width + 1);
                }
            }

            // The sequence is zero-padded to width-1 digits: width 4 and sequence 7 use "%03d",
            // giving "007", so "AB0012" becomes "LAB0007" when the stored prefix is empty. A
            // sequence with width or more digits is appended unpadded.
            if (("" + orderSeq).length() >= width) {
                orderNum = "L" + storedPrefix + v + orderSeq;
            } else {
                orderNum = "L" + storedPrefix + v + String.format("%0" + (width - ("" + orderSeq).length()) + "d",
                        orderSeq);
            }
        }

        return orderNum;
    }

    /**
     * Counts that do not parse as integers count as 0, and hidden rows are included.
     */
    private int sumGoodsCount() {
        return NumberUtils.parseIntOrZero(goodsNum.getContent())
                + NumberUtils.parseIntOrZero(goodsNum1.getContent())
                + NumberUtils.parseIntOrZero(goodsNum2.getContent());
    }

    /**
     * Maps a unit code to the label shown on price views. An unknown code falls back to the
     * per-piece label, and the weight label follows weight_unit, showing KG only when it equals
     * "KG".
     */
    private String unitPriceLabel(String code) {
        if (TextUtils.equals(code, "per_num")) {
            return "元/件";
        } else if (TextUtils.equals(code, "per_v")) {
            return "元/方";
        } else if (TextUtils.equals(code, "per_w")) {
            if (coSetting.co_setting.weight_unit.value.equals("KG")) {
                return "元/KG";
            } else {
                return "元/吨";
            }
        }
        return "元/件";
    }

    /**
     * Collects every form value into a WaybillSaveBean and returns it as Gson JSON. It also copies
     * route data from selectedSug into the route fields, updates startStation, stores three values
     * for prefill and runs applyPayment, which may set payMultiInvalid; waybillSave checks that
     * flag after this returns.
     */
    private String buildWaybillSaveJson() {
        WaybillSaveBean waybillSaveBean = new WaybillSaveBean();
        waybillSaveBean.sys_order_num = this.sysOrderNum;

        CoSetting.OrderDataBean orderData = this.coSetting.order_data;
        waybillSaveBean.order_num = waybillNo.getText().toString().trim();
        waybillSaveBean.billing_date = billingDate.getText().toString().trim();
        waybillSaveBean.price_mode = this.priceMode;
        waybillSaveBean.goods_num = mEtGoodsNumber.getText().toString().trim();
        waybillSaveBean.entrust_num = "";

        // The advance-paid flag is "1" only when the feature is enabled in settings and its
        // checkbox row is ticked.
        if (coPayAdvPaid && findFeeItem("co_payed_adv", feeItems).isSelected()) {
            waybillSaveBean.co_pay_adv_paid = "1";
        } else {
            waybillSaveBean.co_pay_adv_paid = "0";
        }

        if (selectedSug != null && selectedSug.route_nodes != null) {
            routeNodes = selectedSug.route_nodes;
            if (routeNodes.size() > 0) {
                this.companyId = routeNodes.get(0).company_id;
            }
            this.routeId = selectedSug.route_id + "";
            this.routeNick = selectedSug.route_nick;
        } else {
            waybillSaveBean.route = null;
        }
        // Start point, route, route id and nick come from the fields, which a selected suggestion
        // has just refreshed or which keep their earlier values otherwise.
        waybillSaveBean.start_point = this.companyId;
        waybillSaveBean.route = routeNodes;
        waybillSaveBean.route_id = this.routeId;
        waybillSaveBean.route_nick = this.routeNick;

        // The arrival point id and name go out only together and only when an id is known; typed
        // text with no pick sends neither.
        if (!TextUtils.isEmpty(this.arrPointId)) {
            waybillSaveBean.arr_point = this.arrPointId;
            waybillSaveBean.arr_point_name = this.arrPoint.getText().toString();
        }

        if (selectedSug != null) {
            waybillSaveBean.is_through = selectedSug.is_through;
            waybillSaveBean.old_is_through = selectedSug.old_is_through;
        }

        waybillSaveBean.cor_name = consignorName.getText().toString().trim();
        waybillSaveBean.cor_mobile = consignorPhone.getText().toString().trim();

        waybillSaveBean.corAddrInfo = new WaybillSaveBean.AddressBean();
        waybillSaveBean.corAddrInfo.showValue = "";

        waybillSaveBean.cor_id_num = "";

        waybillSaveBean.cee_name = consigneeName.getText().toString().trim();
        waybillSaveBean.cee_mobile = consigneePhone.getText().toString().trim();

        waybillSaveBean.ceeAddrInfo = new WaybillSaveBean.AddressBean();
        waybillSaveBean.ceeAddrInfo.showValue = "";

        waybillSaveBean.start = startStation = mEtStartStation.getText().toString().trim();
        waybillSaveBean.start_info = new WaybillSaveBean.StartInfoBean();
        waybillSaveBean.start_info.show_val = startStation;
        waybillSaveBean.arr_info = new WaybillSaveBean.ArrInfoBean();
        waybillSaveBean.arr_info.show_val = endStation.getText().toString().trim();
        waybillSaveBean.arr_info.magic_addr = endStation.getText().toString().trim();

        // Remembers start, arrival and arrival point name. onDataLoaded and fillPsnDefaults read
        // these same keys back to prefill the next form.
        SharedPrefsHelper.putScopedString("152e071200d0435c", "0610237429db7240", waybillSaveBean.start, 1);
        SharedPrefsHelper.putScopedString("152e071200d0435c", "1bf08e9a4993903f", waybillSaveBean.arr_info.show_val, 1);
        SharedPrefsHelper.putScopedString("152e071200d0435c", "e2a8bd4edad4c7b1", waybillSaveBean.arr_point_name, 1);

        waybillSaveBean.goods = new ArrayList<>();

        WaybillSaveBean.GoodsBean goodsBean = new WaybillSaveBean.GoodsBean();
        goodsBean.name = goodsName.getText().toString().trim();
        goodsBean.num = goodsNum.getContent();
        // Saved weights are in KG. When the unit is not "KG", the typed value is taken as tonnes
        // and multiplied by 1000, so 2.5 is saved as "2500.0".
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsBean.weight = goodsWeight.getContent();
        } else {
            goodsBean.weight = (goodsWeight.getContentValue() * 1000) + "";
        }
        goodsBean.volume = goodsSize.getContent();
        goodsBean.unit_p = goodsPrice.getContent();
        goodsBean.pkg = goodsPackage.getText().toString();

        // The unit code is derived from the label shown on the price view: per piece to per_num,
        // per cubic metre to per_v, and anything else, the KG or tonne label, to per_w.
        if (goodsPrice.getWeight().equals("元/件")) {
            goodsBean.unit_p_unit = "per_num";
        } else if (goodsPrice.getWeight().equals("元/方")) {
            goodsBean.unit_p_unit = "per_v";
        } else {
            goodsBean.unit_p_unit = "per_w";

        }

        WaybillSaveBean.GoodsBean goodsBean1 = new WaybillSaveBean.GoodsBean();
        goodsBean1.name = goodsName1.getText().toString().trim();
        goodsBean1.num = goodsNum1.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsBean1.weight = goodsWeight1.getContent();
        } else {
            goodsBean1.weight = (goodsWeight1.getContentValue() * 1000) + "";
        }
        goodsBean1.volume = goodsSize1.getContent();
        goodsBean1.unit_p = goodsPrice1.getContent();
        goodsBean1.pkg = goodsPackage1.getText().toString();

        if (goodsPrice1.getWeight().equals("元/件")) {
            goodsBean1.unit_p_unit = "per_num";
        } else if (goodsPrice1.getWeight().equals("元/方")) {
            goodsBean1.unit_p_unit = "per_v";
        } else {
            goodsBean1.unit_p_unit = "per_w";

        }

        WaybillSaveBean.GoodsBean goodsBean2 = new WaybillSaveBean.GoodsBean();
        goodsBean2.name = goodsName2.getText().toString().trim();
        goodsBean2.num = goodsNum2.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsBean2.weight = goodsWeight2.getContent();
        } else {
            goodsBean2.weight = (goodsWeight2.getContentValue() * 1000) + "";
        }
        goodsBean2.volume = goodsSize2.getContent();
        goodsBean2.unit_p = goodsPrice2.getContent();
        goodsBean2.pkg = goodsPackage2.getText().toString();

        if (goodsPrice2.getWeight().equals("元/件")) {
            goodsBean2.unit_p_unit = "per_num";
        } else if (goodsPrice2.getWeight().equals("元/方")) {
            goodsBean2.unit_p_unit = "per_v";
        } else {
            goodsBean2.unit_p_unit = "per_w";

        }

        // The first row is always saved. isShown also requires every ancestor to be visible, so
        // rows inside a hidden parent are left out.
        waybillSaveBean.goods.add(goodsBean);
        if (mLLGoodsInfo1.isShown()) {
            waybillSaveBean.goods.add(goodsBean1);
        }

        if (mLLGoodsInfo2.isShown()) {
            waybillSaveBean.goods.add(goodsBean2);
        }


        waybillSaveBean.delivery_mode = deliveryModeValue;
        waybillSaveBean.delivery_mode_disp = deliveryMode.getContent();
        waybillSaveBean.notice_delivery = "0";
        waybillSaveBean.mgr_id = coSetting.order_data.mgr_id.value;
        waybillSaveBean.receipt_n = receipt.getContent();

        // Each fee is saved as its float text, so 120 becomes "120.0". Hidden fees are read from
        // the detached item that findFeeItem returns.
        waybillSaveBean.co_freight_f = "" + findFeeItem("co_freight_f", feeItems).getValue();
        waybillSaveBean.co_delivery = "" + findFeeItem("co_delivery", feeItems).getValue();
        waybillSaveBean.co_delivery_fee = "" + findFeeItem("co_delivery_fee", feeItems).getValue();
        waybillSaveBean.co_delivery_f = "" + findFeeItem("co_delivery_f", feeItems).getValue();
        waybillSaveBean.co_pay_adv = "" + findFeeItem("co_pay_adv", feeItems).getValue();
        waybillSaveBean.declared_value = "" + findFeeItem("declared_value", feeItems).getValue();
        waybillSaveBean.co_insurance = "" + findFeeItem("co_insurance", feeItems).getValue();

        waybillSaveBean.co_pickup_f = "" + findFeeItem("co_pickup_f", feeItems).getValue();
        waybillSaveBean.co_handling_f = "" + findFeeItem("co_handling_f", feeItems).getValue();
        waybillSaveBean.co_upstairs_f = "" + findFeeItem("co_upstairs_f", feeItems).getValue();
        waybillSaveBean.co_pkg_f = "" + findFeeItem("co_pkg_f", feeItems).getValue();
        waybillSaveBean.co_trans_f = "" + findFeeItem("co_trans_f", feeItems).getValue();
        waybillSaveBean.co_install_f = "" + findFeeItem("co_install_f", feeItems).getValue();
        waybillSaveBean.co_misc_f = "" + findFeeItem("co_misc_f", feeItems).getValue();

        waybillSaveBean.cashreturn = freightBackNow.getContent();
        waybillSaveBean.discount = freightBackAfter.getContent();

        // The total adds only the fees listed in the total_calc setting, and applyPayment then
        // assigns it to the chosen payment field or fields.
        float totalPrice = sumTotalCalc(coSetting.co_setting.total_calc);
        waybillSaveBean.total_price = "" + totalPrice;

        applyPayment(coSetting.co_setting.optional_payment, this.payMode, waybillSaveBean, totalPrice);

        waybillSaveBean.pay_mode = this.payMode;
        waybillSaveBean.pay_mode_name = this.payModeName;
        waybillSaveBean.remark = remark.getText().toString().trim();
        waybillSaveBean.receipt_cat = "receipt";

        waybillSaveBean.co_storage_f = "";
        waybillSaveBean.co_delivery_adv = "";
        waybillSaveBean.co_in_wh_f = "";
        waybillSaveBean.rebate = "";
        waybillSaveBean.tax = "";
        waybillSaveBean.trsp_mode = coSetting.psnSetting.transportTypePsnDef;
        GlobalInfoManager globalInfoManager = GlobalInfoManager.getInstance();
        // With no cashier, rebate and cash-return are marked paid, and pay-now orders also mark
        // the billing amount paid.
        if (!globalInfoManager.getGlobalInfo().companyInfo.hasCashier()) {
            waybillSaveBean.rebate_paid = "1";
            waybillSaveBean.cashreturn_paid = "true";
            if (TextUtils.equals(waybillSaveBean.pay_mode, "pay_billing")) {
                waybillSaveBean.pay_billing_paid = "true";
            }
        }
        String result = GsonHolder.getGson().toJson(waybillSaveBean);

        return result;
    }

    /**
     * Builds the print model from the same form values as buildWaybillSaveJson, with three
     * differences: all three goods rows are always included, both delivery fields take the display
     * text, and the payment amounts come from a throwaway bean filled by applyPayment.
     */
    private WaybillBillingInfo buildBillingInfo() {

        WaybillBillingInfo waybillBillingInfo = new WaybillBillingInfo();
        waybillBillingInfo.orderData.orderNum = waybillNo.getText().toString().trim();
        waybillBillingInfo.orderData.billingDate = billingDate.getText().toString().trim();
        waybillBillingInfo.orderData.goodsNum = mEtGoodsNumber.getText().toString().trim();
        waybillBillingInfo.orderData.entrustNum = "";

        if (coPayAdvPaid && findFeeItem("co_payed_adv", feeItems).isSelected()) {
            waybillBillingInfo.orderData.coPayAdvPaid = "1";
        } else {
            waybillBillingInfo.orderData.coPayAdvPaid = "0";
        }

        if (selectedSug != null && selectedSug.route_nodes != null) {
            routeNodes = selectedSug.route_nodes;
            if (routeNodes.size() > 0) {
                this.companyId = routeNodes.get(0).company_id;
            }
            this.routeId = selectedSug.route_id + "";
            this.routeNick = selectedSug.route_nick;
        }
        waybillBillingInfo.orderData.startPoint = this.companyId + "";
        waybillBillingInfo.orderData.arrPointName = arrPoint.getText().toString().trim();
        waybillBillingInfo.orderData.routeNick = this.routeNick;

        waybillBillingInfo.orderData.corName = consignorName.getText().toString().trim();
        waybillBillingInfo.orderData.corMobile = consignorPhone.getText().toString().trim();

        waybillBillingInfo.orderData.corAddrInfo = new AddressInfo();
        waybillBillingInfo.orderData.corAddrInfo.showVal = "";

        waybillBillingInfo.orderData.corIdNum = "";

        waybillBillingInfo.orderData.ceeName = consigneeName.getText().toString().trim();
        waybillBillingInfo.orderData.ceeMobile = consigneePhone.getText().toString().trim();

        waybillBillingInfo.orderData.ceeAddrInfo = new AddressInfo();
        waybillBillingInfo.orderData.ceeAddrInfo.showVal = "";

        waybillBillingInfo.orderData.startInfo = new AddressInfo();
        // The chained assignment also updates startStation from the start field.
        waybillBillingInfo.orderData.startInfo.showVal =
                this.startStation = mEtStartStation.getText().toString().trim();

        waybillBillingInfo.orderData.arrInfo = new AddressInfo();
        waybillBillingInfo.orderData.arrInfo.showVal = endStation.getText().toString().trim();

        waybillBillingInfo.orderData.goods = new ArrayList<>();

        WaybillGoodsBean goodsBean = new WaybillGoodsBean();

        goodsBean.name = goodsName.getText().toString().trim();
        goodsBean.num = goodsNum.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsBean.weight = goodsWeight.getContent();
        } else {
            goodsBean.weight = (goodsWeight.getContentValue() * 1000) + "";
        }
        goodsBean.volume = goodsSize.getContent();
        goodsBean.unitP = goodsPrice.getContent();
        goodsBean.pkg = goodsPackage.getText().toString();

        if (goodsPrice.getWeight().equals("元/件")) {
            goodsBean.unitPriceUnit = "per_num";
        } else if (goodsPrice.getWeight().equals("元/方")) {
            goodsBean.unitPriceUnit = "per_v";
        } else {
            goodsBean.unitPriceUnit = "per_w";

        }

        WaybillGoodsBean goodsBean1 = new WaybillGoodsBean();
        goodsBean1.name = goodsName1.getText().toString().trim();
        goodsBean1.num = goodsNum1.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsBean1.weight = goodsWeight1.getContent();
        } else {
            goodsBean1.weight = (goodsWeight1.getContentValue() * 1000) + "";
        }
        goodsBean1.volume = goodsSize1.getContent();
        goodsBean1.unitP = goodsPrice1.getContent();
        goodsBean1.pkg = goodsPackage1.getText().toString();

        if (goodsPrice1.getWeight().equals("元/件")) {
            goodsBean1.unitPriceUnit = "per_num";
        } else if (goodsPrice1.getWeight().equals("元/方")) {
            goodsBean1.unitPriceUnit = "per_v";
        } else {
            goodsBean1.unitPriceUnit = "per_w";

        }

        WaybillGoodsBean goodsBean2 = new WaybillGoodsBean();
        goodsBean2.name = goodsName2.getText().toString().trim();
        goodsBean2.num = goodsNum2.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsBean2.weight = goodsWeight2.getContent();
        } else {
            goodsBean2.weight = (goodsWeight2.getContentValue() * 1000) + "";
        }
        goodsBean2.volume = goodsSize2.getContent();
        goodsBean2.unitP = goodsPrice2.getContent();
        goodsBean2.pkg = goodsPackage2.getText().toString();

        if (goodsPrice2.getWeight().equals("元/件")) {
            goodsBean2.unitPriceUnit = "per_num";
        } else if (goodsPrice2.getWeight().equals("元/方")) {
            goodsBean2.unitPriceUnit = "per_v";
        } else {
            goodsBean2.unitPriceUnit = "per_w";

        }

        waybillBillingInfo.orderData.goods.add(goodsBean);
        waybillBillingInfo.orderData.goods.add(goodsBean1);
        waybillBillingInfo.orderData.goods.add(goodsBean2);

        waybillBillingInfo.orderData.deliveryMode = deliveryMode.getContent();
        waybillBillingInfo.orderData.deliveryModeDisp = deliveryMode.getContent();
        waybillBillingInfo.orderData.noticeDelivery = "0";
        waybillBillingInfo.orderData.operatorName = coSetting.order_data.mgr_id.value;
        waybillBillingInfo.orderData.receiptN = receipt.getContent();

        waybillBillingInfo.orderData.coFreightF = findFeeItem("co_freight_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coDelivery = findFeeItem("co_delivery", feeItems).getValue() + "";

        waybillBillingInfo.orderData.coDeliveryFee = findFeeItem("co_delivery_fee", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coDeliveryF = findFeeItem("co_delivery_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coPayAdv = findFeeItem("co_pay_adv", feeItems).getValue() + "";
        waybillBillingInfo.orderData.declaredValue = findFeeItem("declared_value", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coInsurance = findFeeItem("co_insurance", feeItems).getValue() + "";

        waybillBillingInfo.orderData.coPickupF = findFeeItem("co_pickup_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coHandlingF = findFeeItem("co_handling_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coUpstairF = findFeeItem("co_upstairs_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coPkgF = findFeeItem("co_pkg_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coTransF = findFeeItem("co_trans_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coInstallF = findFeeItem("co_install_f", feeItems).getValue() + "";
        waybillBillingInfo.orderData.coMiscF = findFeeItem("co_misc_f", feeItems).getValue() + "";

        waybillBillingInfo.orderData.cashreturn = freightBackNow.getContent();
        waybillBillingInfo.orderData.discount = freightBackAfter.getContent();
        float totalPrice = sumTotalCalc(coSetting.co_setting.total_calc);
        waybillBillingInfo.orderData.totalPrice = totalPrice + "";

        // Scratch bean that only collects the pay_* amounts applyPayment works out for the chosen
        // mode.
        WaybillSaveBean waybillSaveBean = new WaybillSaveBean();

        applyPayment(coSetting.co_setting.optional_payment, this.payMode, waybillSaveBean, totalPrice);

        waybillBillingInfo.orderData.payBilling = waybillSaveBean.pay_billing;
        waybillBillingInfo.orderData.payArrival = waybillSaveBean.pay_arrival;
        waybillBillingInfo.orderData.payMonthly = waybillSaveBean.pay_monthly;
        waybillBillingInfo.orderData.payReceipt = waybillSaveBean.pay_receipt;
        waybillBillingInfo.orderData.payOwed = waybillSaveBean.pay_owed;
        waybillBillingInfo.orderData.payCoDelivery = waybillSaveBean.pay_co_delivery;

        waybillBillingInfo.orderData.mgrName = "";
        waybillBillingInfo.orderData.payMode = this.payMode;
        waybillBillingInfo.orderData.payModeDisp = this.payModeName;
        waybillBillingInfo.orderData.remark = remark.getText().toString().trim();
        // Lets the print model derive its print fields from the values set above before
        // PrintManager receives it.
        waybillBillingInfo.orderData.handleDataForPrint();

        return waybillBillingInfo;
    }

    /**
     * Rebuilds feeItems in a fixed order, with only the fees that coBean marks visible, so every
     * fee value is reset. recalcTotal refreshes grid position 0, which holds co_freight_f only
     * when that fee is shown. coBean and coPayAdvPaid must be set before this runs.
     */
    private void initFeeItems() {
        feeItems.clear();
        addFeeItem(coBean.co_freight_f, "请填写运费", "co_freight_f", "运费",
                feeItems);
        addFeeItem(coBean.co_delivery, "请填写代收货款", "co_delivery", "代收货款",
                feeItems);
        addFeeItem(coBean.co_delivery_fee, "请填写货款手续费", "co_delivery_fee", "货款手续费", feeItems);
        addFeeItem(coBean.co_delivery_f, "请填写送货费", "co_delivery_f", "送货费", feeItems);
        addFeeItem(coBean.co_pay_adv, "请填写垫付费", "co_pay_adv", "垫付费",
                feeItems);
        addFeeItem(coBean.declared_value, "请填写声明价值", "declared_value", "声明价值",
                feeItems);
        addFeeItem(coBean.co_insurance, "请填写保险费", "co_insurance", "保险费", feeItems);

        addFeeItem(coBean.co_pickup_f, "请填写提货费", "co_pickup_f", "提货费", feeItems);
        addFeeItem(coBean.co_handling_f, "请填写装卸费", "co_handling_f", "装卸费",
                feeItems);
        addFeeItem(coBean.co_upstairs_f, "请填写上楼费", "co_upstairs_f", "上楼费", feeItems);
        addFeeItem(coBean.co_pkg_f, "请填写包装费", "co_pkg_f", "包装费", feeItems);
        addFeeItem(coBean.co_trans_f, "请填写中转费", "co_trans_f", "中转费", feeItems);
        addFeeItem(coBean.co_install_f, "请填写安装费", "co_install_f", "安装费", feeItems);
        addFeeItem(coBean.co_misc_f, "请填写其他费", "co_misc_f", "其他费", feeItems);

        feeAdapter.replaceItems(feeItems);
        feeAdapter.notifyDataSetChanged();
    }

    /**
     * Numeric keyboards: counts and receipt copies take whole numbers, while weights, volumes,
     * prices and returns also allow a decimal point.
     */
    private void setInputTypes() {
        consigneePhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        consignorPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        goodsNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        goodsWeight.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsSize.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsPrice.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        goodsNum1.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        goodsWeight1.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsSize1.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsPrice1.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        goodsNum2.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        goodsWeight2.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsSize2.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsPrice2.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        receipt.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        freightBackNow.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freightBackAfter.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initClickListeners() {

        // Hides the keyboard once at setup so the delivery mode selector starts without the
        // keyboard over it.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(deliveryMode.getWindowToken(), 0);

        // Counts touch events on the delivery mode view and opens the picker on the second one.
        // Picking an item or dismissing resets the count. It returns false so the view still gets
        // its normal touch handling.
        deliveryMode.setOnclickListener(new View.OnTouchListener() {

            int i = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                i++;
                if (i == 2) {
                    ActionSheetDialog.builder(CreateWaybillForPadOfflineActivity.this,
                            CreateWaybillForPadOfflineActivity.this.getFragmentManager())
                            .setTitle(getString(R.string.choose_dialog_title))
                            .setItems(deliveryWayLabels.toArray(new String[0]))
                            .setCancelable(true)
                            .setCallback(new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemClick(ActionSheetDialog dialog, int itemPos) {
                                    deliveryMode.setContent(deliveryWayLabels.get(itemPos));
                                    // The label and the code come from the same index, keeping the
                                    // displayed mode and the saved code aligned.
                                    deliveryModeValue = deliveryWayCodes.get(itemPos);
                                    i = 0;
                                }

                                @Override
                                public void onDismissed(ActionSheetDialog dialog, boolean isItemClicked) {
                                    i = 0;
                                }
                            }).show();
                }

                return false;
            }
        });

        printWaybill.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Ticking a box runs the printer readiness check for that kind (1 for
                        // waybill, 2 for label, the same values printTags uses), and the choice is
                        // persisted so later sessions can read it.
                        if (isChecked) {
                            PrintManager.getInstance().checkPrinterReady(
                                    CreateWaybillForPadOfflineActivity.this, 1, null);
                        }

                        SharedPrefsHelper.putScopedBoolean(
                                "152e071200d0435c", "4c39d577d7caa393", isChecked, 1);

                    }
                }
        );

        printLabel.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            PrintManager.getInstance().checkPrinterReady(
                                    CreateWaybillForPadOfflineActivity.this, 2, null);
                        }

                        SharedPrefsHelper.putScopedBoolean(
                                "152e071200d0435c", "d969c9ef1b70b784", isChecked, 1);
                    }
                }
        );

        // Shared by the three price views. The clicked view is remembered so the picker writes the
        // chosen unit label back to it, and the freight is then recalculated for the new unit.
        View.OnClickListener priceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePickedItem = (CreateWaybillItemViewForPad) v;

                ActionSheetDialog.builder(CreateWaybillForPadOfflineActivity.this,
                        CreateWaybillForPadOfflineActivity.this.getFragmentManager())
                        .setTitle(getString(R.string.choose_dialog_title))
                        .setItems(unitLabels.toArray(new String[0]))
                        .setCancelable(true)
                        .setCallback(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int itemPos) {
                                pricePickedItem.setWeight(unitLabels.get(itemPos));
                                recalcTotal();

                            }

                            @Override
                            public void onDismissed(ActionSheetDialog dialog, boolean isItemClicked) {

                            }
                        }).show();
            }
        };

        goodsPrice.setOnClickListener(priceClickListener);
        goodsPrice1.setOnClickListener(priceClickListener);
        goodsPrice2.setOnClickListener(priceClickListener);

        // RadioGroup also fires for the button being unchecked; only the checked call acts. Any
        // new choice hides the split-payment panel, and only the multi-payment option shows it
        // again.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payMethodValue.setVisibility(View.GONE);

                    if (buttonView.getId() == R.id.pay_billing) {
                        payMode = "pay_billing";
                        payModeName = "现付";
                    } else if (buttonView.getId() == R.id.pay_arrival) {
                        payMode = "pay_arrival";
                        payModeName = "到付";
                    } else if (buttonView.getId() == R.id.pay_monthly) {
                        payMode = "pay_monthly";
                        payModeName = "月结";
                    } else if (buttonView.getId() == R.id.pay_receipt) {
                        payMode = "pay_receipt";
                        payModeName = "回付";
                    } else if (buttonView.getId() == R.id.pay_credit) {
                        payMode = "pay_credit";
                        payModeName = "货到打卡";
                    } else if (buttonView.getId() == R.id.pay_owed) {
                        payMode = "pay_owed";
                        payModeName = "欠付";
                    } else if (buttonView.getId() == R.id.pay_co_delivery) {
                        payMode = "pay_co_delivery";
                        payModeName = "货款扣";
                    } else if (buttonView.getId() == R.id.pay_multi) {
                        payMode = "pay_multi";
                        payModeName = "多笔付";

                        if (isChecked) {
                            payMethodValue.setVisibility(View.VISIBLE);
                        } else {
                            payMethodValue.setVisibility(View.GONE);
                        }
                    }

                }
            }
        };

        payBilling.setOnCheckedChangeListener(onCheckedChangeListener);
        payMonthly.setOnCheckedChangeListener(onCheckedChangeListener);
        payArrival.setOnCheckedChangeListener(onCheckedChangeListener);
        payReceipt.setOnCheckedChangeListener(onCheckedChangeListener);
        payOwed.setOnCheckedChangeListener(onCheckedChangeListener);
        payCoDelivery.setOnCheckedChangeListener(onCheckedChangeListener);
        payMulti.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Reveals each listed option's radio button and checks the one matching defaultOption; the
     * check fires the payment listener, which sets payMode and payModeName. Unlisted buttons keep
     * their layout visibility, and codes without a case here, such as pay_free, show nothing.
     */
    private void showPayOptions(ArrayList<String> payOptions, String defaultOption) {
        for (String option : payOptions) {
            switch (option) {
                case "pay_billing":
                    payBilling.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payBilling.setChecked(true);
                    }
                    break;
                case "pay_arrival":
                    payArrival.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payArrival.setChecked(true);
                    }
                    break;
                case "pay_monthly":
                    payMonthly.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payMonthly.setChecked(true);
                    }
                    break;
                case "pay_receipt":
                    payReceipt.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payReceipt.setChecked(true);
                    }
                    break;
                case "pay_owed":
                    payOwed.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payOwed.setChecked(true);
                    }
                    break;
                case "pay_co_delivery":
                    payCoDelivery.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payCoDelivery.setChecked(true);
                    }
                    break;
                case "pay_multi":
                    payMulti.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(defaultOption, option)) {
                        payMulti.setChecked(true);
                    }
                    break;
            }
        }
    }

    private void initTextWatchers() {
        consignorNameWatcher = new TextWatcher() {
            int type = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: cancels any lookup still pending for this field and schedules a new
                // one 50 ms later.
                suggestHandler.removeMessages(msgCode2);
                suggestHandler.sendEmptyMessageDelayed(msgCode2, 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        consignorPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing forgets the touched field, so the lookup result refreshes the list
                // without forcing the dropdown open.
                focusedView = null;
                suggestHandler.removeMessages(msgCode3);
                suggestHandler.sendEmptyMessageDelayed(msgCode3, 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        consigneeNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedView = null;
                suggestHandler.removeMessages(msgCode4);
                suggestHandler.sendEmptyMessageDelayed(msgCode4, 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        consigneePhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedView = null;
                suggestHandler.removeMessages(msgCode5);
                suggestHandler.sendEmptyMessageDelayed(msgCode5, 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Any change to a row's size, weight or price recomputes the freight fee through
        // recalcTotal.
        goodsPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                recalcTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        TextWatcher totalPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Piece counts feed both the freight, when a row is priced per piece, and the "num"
        // goods-number rule. That is why this watcher also rebuilds the goods number after each
        // change.
        TextWatcher goodsCountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                recalcTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshGoodsNumber();
            }
        };

        // The same watcher instances serve all three rows, because recalcTotal always recomputes
        // every row.
        this.goodsSize.addTextWatcher(goodsPriceWatcher);
        this.goodsWeight.addTextWatcher(goodsPriceWatcher);
        this.goodsPrice.addTextWatcher(goodsPriceWatcher);
        this.goodsNum.addTextWatcher(goodsCountWatcher);

        this.goodsSize1.addTextWatcher(goodsPriceWatcher);
        this.goodsWeight1.addTextWatcher(goodsPriceWatcher);
        this.goodsPrice1.addTextWatcher(goodsPriceWatcher);
        this.goodsNum1.addTextWatcher(goodsCountWatcher);

        this.goodsSize2.addTextWatcher(goodsPriceWatcher);
        this.goodsWeight2.addTextWatcher(goodsPriceWatcher);
        this.goodsPrice2.addTextWatcher(goodsPriceWatcher);
        this.goodsNum2.addTextWatcher(goodsCountWatcher);

        consignorName.addTextChangedListener(consignorNameWatcher);
        consignorPhone.addTextChangedListener(consignorPhoneWatcher);
        consigneeName.addTextChangedListener(consigneeNameWatcher);
        consigneePhone.addTextChangedListener(consigneePhoneWatcher);

        endStation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedView = null;

                // A user edit drops the history candidates of a previous pick. A programmatic set
                // from a pick arrives with the flag false, keeps them, and the flag is restored
                // for the next edit.
                if (endStationFromList) {
                    arrPointCandidates.clear();
                }
                endStationFromList = true;
                suggestHandler.removeMessages(msgCode7);
                suggestHandler.sendEmptyMessageDelayed(msgCode7, 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the field marks it as the one whose dropdown may open and refreshes its list
        // after 50 ms.
        endStation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedView = endStation;
                suggestHandler.removeMessages(msgCode7);
                suggestHandler.sendEmptyMessageDelayed(msgCode7, 50);
                return false;
            }
        });

        arrPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedView = null;

                // A user edit clears the id and code, so a typed name is never saved with a stale
                // point id. A pick or restore arrives with the flag false and keeps them.
                if (arrPointFromList) {
                    arrPointId = "";
                    arrPointCode = "";
                } else {
                    arrPointFromList = true;
                }

                suggestHandler.removeMessages(msgCode8);
                suggestHandler.sendEmptyMessageDelayed(msgCode8, 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        arrPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedView = arrPoint;
                suggestHandler.removeMessages(msgCode8);
                suggestHandler.sendEmptyMessageDelayed(msgCode8, 50);
                return false;
            }
        });

        consignorName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedView = consignorName;
                suggestHandler.removeMessages(msgCode2);
                suggestHandler.sendEmptyMessageDelayed(msgCode2, 50);
                return false;
            }
        });

        consignorPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedView = consignorPhone;
                suggestHandler.removeMessages(msgCode3);
                suggestHandler.sendEmptyMessageDelayed(msgCode3, 50);
                return false;
            }
        });

        consigneeName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedView = consigneeName;
                suggestHandler.removeMessages(msgCode4);
                suggestHandler.sendEmptyMessageDelayed(msgCode4, 50);
                return false;
            }
        });

        consigneePhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedView = consigneePhone;
                suggestHandler.removeMessages(msgCode5);
                suggestHandler.sendEmptyMessageDelayed(msgCode5, 50);
                return false;
            }
        });
    }

    /**
     * Creates the presenters, adapters, dropdown pick handlers and fee grid. onCreate runs it
     * before onDataLoaded because onDataLoaded fills and notifies these adapters and initFeeItems
     * needs feeAdapter.
     */
    private void initData() {
        orderPresenter = new ConsignorPresenter(this);
        paymentPresenter = new ConsigneePresenter(this);

        RxBus.getDefault().register(rxListener, SugBean.class);
        RxBus.getDefault().register(rxListener, PointBean.class);
        RxBus.getDefault().register(rxListener, NetPointBean.OrgInfoBean.class);

        String cache = SharedPrefsHelper.getString("152e071200d0435c",
                "b482a0c0e7816105", "");
        orderSet = CreateOrderSet.objectFromData(cache);
        autoBy = orderSet.autoBy;

        endStationAdapter = new HisArrInfoAdapter(this, hisArrInfos);
        endStation.setAdapter(endStationAdapter);

        try {
            // Loads destination history from the stored JSON's "data" array. A JSONException is
            // only printed, and because the pick listener is installed inside the try, history
            // picks then get no handling.
            JSONObject object = new JSONObject(SharedPrefsHelper.readString("152e071200d0435c", "b7a40b3530d5418f"));
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                HisArrInfoBean bean = HisArrInfoBean.objectFromData(array.optString(i));
                hisArrInfos.add(bean);
            }

            endStationAdapter.setItems(hisArrInfos);
            endStationAdapter.notifyDataSetChanged();

            endStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history pick turns its linked points into arrival candidates. With exactly
                    // one candidate, the arrival point is filled in directly, with the flag set so
                    // its id and code survive the watcher, and the goods number is rebuilt.
                    HisArrInfoBean clickedBean = (HisArrInfoBean) endStationAdapter.getItem(position);

                    if (clickedBean.arrPoints != null &&
                            clickedBean.arrPoints.size() > 0) {
                        CreateWaybillForPadOfflineActivity.this.arrPointCandidates.clear();

                        for (HisArrInfoBean.ArrPointInfo arrPointInfo : clickedBean.arrPoints) {
                            NetPointBean.OrgInfoBean infoBean = new NetPointBean.OrgInfoBean();
                            infoBean.shortName = arrPointInfo.arrPointSname;
                            infoBean.id = arrPointInfo.arrPoint;
                            infoBean.companyCode = arrPointInfo.arrPointCode;
                            CreateWaybillForPadOfflineActivity.this.arrPointCandidates.add(infoBean);
                        }

                        if (CreateWaybillForPadOfflineActivity.this.arrPointCandidates.size() == 1) {
                            arrPointFromList = false;
                            CreateWaybillForPadOfflineActivity.this.arrPoint.setText(CreateWaybillForPadOfflineActivity.this.arrPointCandidates.get(0).shortName);
                            CreateWaybillForPadOfflineActivity.this.arrPointId = CreateWaybillForPadOfflineActivity.this.arrPointCandidates.get(0).id;
                            CreateWaybillForPadOfflineActivity.this.arrPointCode = CreateWaybillForPadOfflineActivity.this.arrPointCandidates.get(0).companyCode;
                            refreshGoodsNumber();
                        }
                    }

                    // Cleared before setText so the end station watcher keeps the candidates just
                    // built.
                    endStationFromList = false;
                    endStation.setText(clickedBean.showVal);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        arrPointAdapter = new OrgInfoAdapter(this, orgInfos);
        arrPoint.setAdapter(arrPointAdapter);

        try {
            // Loads every arrival point from the stored JSON's "org_info" array into orgInfos, the
            // full list the dropdown filters.
            JSONObject object = new JSONObject(SharedPrefsHelper.getString("152e071200d0435c",
                    "5d5473e4533970e7", ""));
            JSONArray array = object.optJSONArray("org_info");
            for (int i = 0; i < array.length(); i++) {
                NetPointBean.OrgInfoBean bean = NetPointBean.OrgInfoBean.objectFromData(array.optString(i));
                orgInfos.add(bean);
            }

            arrPointAdapter.setList(orgInfos);
            arrPointAdapter.notifyDataSetChanged();

            arrPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A pick sets text, id and code together, with the flag guarding the id from
                    // the watcher, then rebuilds the goods number, whose rules may use the point
                    // code or per-point counter.
                    NetPointBean.OrgInfoBean clickedBean = (NetPointBean.OrgInfoBean) CreateWaybillForPadOfflineActivity.this.arrPointAdapter.getItem(position);
                    arrPointFromList = false;
                    CreateWaybillForPadOfflineActivity.this.arrPoint.setText(clickedBean.shortName);
                    CreateWaybillForPadOfflineActivity.this.arrPointId = clickedBean.id;
                    CreateWaybillForPadOfflineActivity.this.arrPointCode = clickedBean.companyCode;
                    refreshGoodsNumber();
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Name and phone fields share one adapter, and a pick from either fills both fields of the
        // same party.
        consignorList = new ArrayList<>();
        consignorPhoneAdapter = new ConsignorAdapter(this, consignorList);
        consignorName.setAdapter(consignorPhoneAdapter);
        consignorPhone.setAdapter(consignorPhoneAdapter);

        AdapterView.OnItemClickListener consignorOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConsignorBean consignorBean = (ConsignorBean) consignorPhoneAdapter.getItem(position);
                consignorName.setText(consignorBean.name);
                consignorPhone.setText(consignorBean.telephone);
            }
        };

        consignorName.setOnItemClickListener(consignorOnItemClickListener);
        consignorPhone.setOnItemClickListener(consignorOnItemClickListener);

        consigneeList = new ArrayList<>();
        consigneePhoneAdapter = new ConsigneeAdapter(this, consigneeList);
        consigneeName.setAdapter(consigneePhoneAdapter);
        consigneePhone.setAdapter(consigneePhoneAdapter);

        AdapterView.OnItemClickListener consigneeOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConsigneeBean consigneeBean = (ConsigneeBean) consigneePhoneAdapter.getItem(position);
                consigneeName.setText(consigneeBean.name);
                consigneePhone.setText(consigneeBean.telephone);
            }
        };

        consigneeName.setOnItemClickListener(consigneeOnItemClickListener);
        consigneePhone.setOnItemClickListener(consigneeOnItemClickListener);

        // Fee rows are laid out two per line; each row's holder is created by FeeItemHolder.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mFeeRecycerView.setLayoutManager(manager);


        feeAdapter = new BaseRecyclerAdapter<FunctionItem>(new ArrayList<>(), R.layout.assistant_item_function_order_data) {

            @Override
            public BaseViewHolder<FunctionItem> createHolder(ViewGroup parent, View itemView, int viewType) {
                return new FeeItemHolder(itemView);
            }
        };

        mFeeRecycerView.setAdapter(feeAdapter);
        // feeItems is still empty here; initFeeItems fills it once settings load.
        feeAdapter.replaceItems(feeItems);


        // One suggestion adapter per kind is shared by all three goods rows, so the rows offer the
        // same choices.
        goodsPackageAdapter = new CitySuggestionAdapter(this, goodsPkgOptions);
        goodsNameAdapter = new CitySuggestionAdapter(this, goodsNameOptions);
        remarkAdapter = new CitySuggestionAdapter(this, remarkOptions);

        goodsName.setAdapter(goodsNameAdapter);
        goodsPackage.setAdapter(goodsPackageAdapter);
        remark.setAdapter(remarkAdapter);

        goodsName1.setAdapter(goodsNameAdapter);
        goodsPackage1.setAdapter(goodsPackageAdapter);

        goodsName2.setAdapter(goodsNameAdapter);
        goodsPackage2.setAdapter(goodsPackageAdapter);


        bindPreSugAdapter(goodsName, goodsNameAdapter);
        bindPreSugAdapter(goodsPackage, goodsPackageAdapter);
        bindPreSugAdapter(goodsName1, goodsNameAdapter);
        bindPreSugAdapter(goodsPackage1, goodsPackageAdapter);
        bindPreSugAdapter(goodsName2, goodsNameAdapter);
        bindPreSugAdapter(goodsPackage2, goodsPackageAdapter);
        bindPreSugAdapter(remark, remarkAdapter);


        initClickListeners();

        setInputTypes();
    }

    /**
     * Adds a fee row only when its setting is shown, carrying the hint, title and required flag.
     * When advance-paid tracking is on, a checkbox row keyed co_payed_adv follows co_pay_adv
     * immediately.
     */
    private void addFeeItem(CoVisibleBean item, String hint, String key, String title, ArrayList<FunctionItem> feeItems) {
        if (item.show) {
            FunctionItem functionItem = new FunctionItem();
            functionItem.setKey(key);
            functionItem.setTitle(title);
            functionItem.setDesc(hint);
            functionItem.setRequired(item.required);
            feeItems.add(functionItem);

            if (TextUtils.equals("co_pay_adv", key) && coPayAdvPaid) {
                FunctionItem item1 = new FunctionItem();
                item1.setKey("co_payed_adv");
                item1.setTitle("垫付费已付");
                item1.setRequired(false);
                feeItems.add(item1);
            }
        }
    }

    /**
     * True only when the stored status equals "1"; a missing value defaults to "2", which counts
     * as false. onCreate, onOptionsItemSelected and waybillSave repeat the same comparison inline.
     */
    private boolean isOfflineEnabled() {
        String status = SharedPrefsHelper.getString("152e071200d0435c", "d8ac61e2dbe79c2a", "2");
        return TextUtils.equals(status, "1");
    }

    /**
     * Prints labels first, then the waybill, each only if its box is ticked and the printer check
     * for that kind passes. The label copy count is the total pieces over the goods list, so rows
     * of 3 and 2 print 5 labels.
     */
    private void printTags(WaybillBillingInfo billingInfo, PrintSettings setting) {
        if (printLabel.isChecked() && billingInfo != null) {
            if (PrintManager.getInstance().checkPrinterReady(this, 2, setting)) {
                if (billingInfo.orderData != null && billingInfo.orderData.goods != null) {
                    int count = 0;
                    for (int i = 0; i < billingInfo.orderData.goods.size(); i++) {
                        count += NumberUtil.toDecimal(billingInfo.orderData.goods.get(i).num).intValue();
                    }

                    AnalyticsUtils.trackEvent(this, "co_013");
                    PrintManager.getInstance().setOrderData(billingInfo.orderData)
                            .setCopyCount(count)
                            .setForceFlag()
                            .startPrint("app_tag");
                }
            }
        }

        if (printWaybill.isChecked() && billingInfo != null) {
            if (PrintManager.getInstance().checkPrinterReady(this, 1, setting)) {

                AnalyticsUtils.trackEvent(this, "co_014");
                PrintManager.getInstance().setOrderData(billingInfo.orderData)
                        .setForceFlag()
                        .startPrint("app_order");
            }
        }
    }

    /**
     * Resets one goods row to the configured defaults. The count default from co_setting comes
     * first, and each personal default then overrides its field only when non-empty.
     */
    private void fillGoodsDefaults(CreateWaybillItemViewForPad goodsNum,
                                   InstantAutoComplete goodsName,
                                   InstantAutoComplete goodsPackage,
                                   CreateWaybillItemViewForPad goodsPrice) {

        fillNumDefault(goodsNum);

        if (!TextUtils.isEmpty(coSetting.psnSetting.goodsNamePsnDef)) {
            goodsName.setText(coSetting.psnSetting.goodsNamePsnDef);
        }

        if (!TextUtils.isEmpty(coSetting.psnSetting.goodsNumPsnDef)) {
            goodsNum.setContent(coSetting.psnSetting.goodsNumPsnDef);
        }

        if (!TextUtils.isEmpty(coSetting.psnSetting.goodsPkgPsnDef)) {
            goodsPackage.setText(coSetting.psnSetting.goodsPkgPsnDef);
        }

        if (!TextUtils.isEmpty(coSetting.psnSetting.uPricePsnDef)) {
            goodsPrice.setContent(coSetting.psnSetting.uPricePsnDef);
        }

        if (!TextUtils.isEmpty(coSetting.psnSetting.unitPricePsnDef)) {
            goodsPrice.setWeight(unitPriceLabel(coSetting.psnSetting.uPricePsnDef));
        }
    }

    /**
     * A configured default count of "0" leaves the field empty, as does missing num configuration.
     */
    private void fillNumDefault(CreateWaybillItemViewForPad goodsNum) {
        if (coSetting.co_setting == null || coSetting.co_setting.num == null) {
            goodsNum.setContent("");
        } else {
            String value = TextUtils.equals(coSetting.co_setting.num.value, "0") ? "" : coSetting.co_setting.num.value;
            goodsNum.setContent(value);
        }
    }

    /**
     * Applies personal defaults and remembered values: delivery mode, receipt copies, payment
     * mode, declared value, last arrival point and, when its stored flag is set, last end station.
     * It runs at the end of onDataLoaded and again after each save.
     */
    private void fillPsnDefaults() {
        if (!TextUtils.isEmpty(coSetting.psnSetting.deliveryWayPsnDef)) {
            int i = 0;
            for (; i < deliveryWayCodes.size(); i++) {
                if (TextUtils.equals(coSetting.psnSetting.deliveryWayPsnDef, deliveryWayCodes.get(i))) {
                    break;
                }
            }

            // When the default code is not among the delivery codes, the index ends as -1 and the
            // current delivery mode is kept.
            if (i >= deliveryWayCodes.size()) {
                i = -1;
            }

            if (i >= 0) {
                deliveryMode.setContent(deliveryWayLabels.get(i));
                deliveryModeValue = deliveryWayCodes.get(i);
            }
        }

        if (!TextUtils.isEmpty(coSetting.psnSetting.receiptNumPsnDef)) {
            receipt.setContent(coSetting.psnSetting.receiptNumPsnDef);
        }

        // showPayOptions checks the matching radio button, and its listener then sets payMode and
        // payModeName to agree with this default.
        if (!TextUtils.isEmpty(coSetting.psnSetting.payModePsnDef)) {
            payMode = coSetting.psnSetting.payModePsnDef;
            showPayOptions(payOptionCodes, payMode);
        }

        if (!TextUtils.isEmpty(coSetting.psnSetting.declareValuePsnDef)) {
            // The declared value default lands in the fee list only if that fee is visible;
            // otherwise it goes to a detached item and is lost.
            findFeeItem("declared_value", feeItems).setValue(NumberUtil.toFloat(coSetting.psnSetting.declareValuePsnDef));
            feeAdapter.notifyDataSetChanged();
        }

        if (arrPointInfo == null) {
            arrPointInfo = new NetPointBean.OrgInfoBean();
        }

        // Restores the arrival point name saved by the last save and looks it up by exact short
        // name. The last matching point supplies id and code, and the flag keeps them when the
        // text is set.
        arrPointInfo.shortName = SharedPrefsHelper.readScopedString("152e071200d0435c", "e2a8bd4edad4c7b1", 1);

        if (!TextUtils.isEmpty(arrPointInfo.shortName)) {
            arrPointFromList = false;
            for (NetPointBean.OrgInfoBean organizedInfoBean : orgInfos) {
                if (TextUtils.equals(organizedInfoBean.shortName, arrPointInfo.shortName)) {
                    arrPointCode = organizedInfoBean.companyCode;
                    arrPointId = organizedInfoBean.id;
                }
            }
            arrPoint.setText(arrPointInfo.shortName);
            refreshGoodsNumber();
        }

        boolean isChecked = SharedPrefsHelper.getScopedBoolean("152e071200d0435c", "42bb422562ed815d", false, 1);
        if (isChecked) {
            String endStation = SharedPrefsHelper.readScopedString("152e071200d0435c", "1bf08e9a4993903f", 1);
            if (coBean.arr.show && SharedPrefsHelper.getScopedBoolean("152e071200d0435c", "42bb422562ed815d", false, 1)
                    && !TextUtils.isEmpty(endStation)) {
                endStationFromList = false;
                this.endStation.setText(endStation);
            }
        }
    }

    /**
     * A pick writes the suggestion's city field, the single text these adapters carry for names,
     * packages and remarks, and puts the cursor at the end.
     */
    private void bindPreSugAdapter(final AutoCompleteTextView textView, final CitySuggestionAdapter adapter) {

        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreSugBean object = (PreSugBean) adapter.getItem(position);
                textView.setText(object.city);
                textView.setSelection(textView.getText().toString().length());
            }
        });
    }

    /**
     * Marks required titles in the required colour. The waybill number and delivery titles are
     * always marked; the others follow isRequired. Nothing here resets a title to the normal
     * colour.
     */
    private void highlightRequiredTitles(CoSetting.CoSettingBean.Co1Bean.CoBean coBean) {

        mTvOrderNumTitle.setTextColor(getResources().getColor(R.color.required_title_color));

        if (CoVisibleUtils.isRequired(coBean.billing_date)) {
            mTvBillDateTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.start)) {
            mTvStartTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.arr)) {
            mTvArrTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.arr_point)) {
            mTvArrPointTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.goods_num)) {
            mTvGoodsNumTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.cee_name)) {
            mTvCeeNameTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.cee_mobile)) {
            mTvCeeMobileTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.cor_name)) {
            mTvCorNameTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.cor_mobile)) {
            mTvCorMobileTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.name)) {
            mTvNameTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.num)) {
            mTvNumTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.pkg)) {
            mTvPkgTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.weight)) {
            mTvWeightTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.volume)) {
            mTvVolumeTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.unit_p)) {
            mTvUnitPTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.cashreturn)) {
            mTvCashreturnTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.discount)) {
            mTvDiscountTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        mTvDeliveryTitle.setTextColor(getResources().getColor(R.color.required_title_color));

        if (CoVisibleUtils.isRequired(coBean.remark)) {
            mTvRemarkTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }

        if (CoVisibleUtils.isRequired(coBean.receipt_info)) {
            mTvReceiptInfoTitle.setTextColor(getResources().getColor(R.color.required_title_color));
        }
    }

    /**
     * Rebuilds the goods number and writes it into the goods number field. Any input that a
     * goods-number rule reads calls this.
     */
    private void refreshGoodsNumber() {
        goodsNumValue = buildGoodsNumber();
        mEtGoodsNumber.setText(goodsNumValue);
    }

    /**
     * Advances the counter chosen by autoBy and stores it zero-padded to seqWidth, so "007" with
     * width 3 becomes "008" and width 0 gives "8". With "arr_p" nothing is stored until a point id
     * exists. An unknown mode computes a value but stores nothing.
     */
    private void incrementSeq() {
        int count = 0;
        if (TextUtils.equals(autoBy, "point")) {
            count = NumberUtils.parseIntOrZero(SharedPrefsHelper.readString("152e071200d0435c", pointCountKey));
        } else if (TextUtils.equals(autoBy, "arr_p")) {
            count = NumberUtils.parseIntOrZero(SharedPrefsHelper.readString("152e071200d0435c", arrPointId));
        } else if (TextUtils.equals(autoBy, "group")) {
            count = NumberUtils.parseIntOrZero(SharedPrefsHelper.readString("152e071200d0435c", groupCountKey));
        } else {
            count = NumberUtils.parseIntOrZero("");
        }
        count += 1;
        String paddedCount = String.valueOf(count);
        if (paddedCount.length() < seqWidth) {
            int diff = seqWidth - paddedCount.length();
            for (int i = 0; i < diff; i++) {
                paddedCount = "0" + paddedCount;
            }
        }

        if (TextUtils.equals(autoBy, "point")) {
            SharedPrefsHelper.putString("152e071200d0435c", pointCountKey, paddedCount);
        } else if (TextUtils.equals(autoBy, "arr_p")) {
            if (!TextUtils.isEmpty(arrPointId)) {
                SharedPrefsHelper.putString("152e071200d0435c", arrPointId, paddedCount);
            }
        } else if (TextUtils.equals(autoBy, "group")) {
            SharedPrefsHelper.putString("152e071200d0435c", groupCountKey, paddedCount);
        }
    }

    private void incrementGoodsCounter() {
        int count = SharedPrefsHelper.getInt("152e071200d0435c", "auto_add_for_offline_create_order_goods_number", 1);
        ++count;
        SharedPrefsHelper.putInt("152e071200d0435c", "auto_add_for_offline_create_order_goods_number", count);
    }

    /**
     * Editing an existing order enables the goods number field, while new orders keep the
     * generated value locked.
     */
    private void setGoodsNumEnabled(boolean b) {
        mEtGoodsNumber.setEnabled(b);
    }

    private void setWaybillNoEnabled(boolean b) {
        waybillNo.setEnabled(b);
    }


    /**
     * Checks fields in screen order and stops at the first failure, showing a tip and usually
     * focusing the field. Only the waybill number is always required. Numeric fields treat 0 or
     * unparsable text as missing, and the second and third rows are checked only while shown.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(waybillNo.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(waybillNo);
            showTips("请填写运单号");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.billing_date) && TextUtils.isEmpty(billingDate.getText().toString().trim())) {
            showTips("请填写开单日期");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.start) && TextUtils.isEmpty(mEtStartStation.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(mEtStartStation);
            showTips("请填写发站");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.arr) && TextUtils.isEmpty(endStation.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(endStation);
            showTips("请填写到站");
            return false;
        }

        // A required arrival point needs both text and an id, so a name typed without picking it
        // fails here.
        if (CoVisibleUtils.isRequired(coBean.arr_point)) {
            if (TextUtils.isEmpty(arrPointId) || TextUtils.isEmpty(arrPoint.getText().toString())) {
                CoVisibleUtils.focusEditText(arrPoint);
                showTips("请填写目的网点");
                return false;
            }
        }

        if (CoVisibleUtils.isRequired(coBean.goods_num) && TextUtils.isEmpty(mEtGoodsNumber.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(mEtGoodsNumber);
            showTips("请填写货号");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.cee_name) && TextUtils.isEmpty(consigneeName.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(consigneeName);
            showTips("请填收货人");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.cee_mobile) && TextUtils.isEmpty(consigneePhone.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(consigneePhone);
            showTips("请填收货电话");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.cor_name) && TextUtils.isEmpty(consignorName.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(consignorName);
            showTips("请填发货人");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.cor_mobile) && TextUtils.isEmpty(consignorPhone.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(consignorPhone);
            showTips("请填发货人电话");
            return false;
        }

        if (CoVisibleUtils.isRequired(coBean.name)) {
            if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
                CoVisibleUtils.focusEditText(goodsName);
                showTips("请填货物1名称");
                return false;
            }

            if (mLLGoodsInfo1.isShown()) {
                if (TextUtils.isEmpty(goodsName1.getText().toString().trim())) {
                    CoVisibleUtils.focusEditText(goodsName1);
                    showTips("请填货物2名称");
                    return false;
                }
            }

            if (mLLGoodsInfo2.isShown()) {
                if (TextUtils.isEmpty(goodsName2.getText().toString().trim())) {
                    CoVisibleUtils.focusEditText(goodsName2);
                    showTips("请填货物3名称");
                    return false;
                }
            }
        }

        if (CoVisibleUtils.isRequired(coBean.num)) {
            if (TextUtils.isEmpty(goodsNum.getContent()) ||
                    NumberUtils.parseIntOrZero(goodsNum.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsNum.getContentView());
                showTips("请填货物1货物件数");
                return false;
            }

            if (mLLGoodsInfo1.isShown()) {
                if (TextUtils.isEmpty(goodsNum1.getContent()) ||
                        NumberUtils.parseIntOrZero(goodsNum1.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsNum1.getContentView());
                    showTips("请填货物2货物件数");
                    return false;
                }
            }

            if (mLLGoodsInfo2.isShown()) {
                if (TextUtils.isEmpty(goodsNum2.getContent()) ||
                        NumberUtils.parseIntOrZero(goodsNum2.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsNum2.getContentView());
                    showTips("请填货物3货物件数");
                    return false;
                }
            }
        }

        // Package checks show the tip without moving focus, unlike the other goods checks.
        if (CoVisibleUtils.isRequired(coBean.pkg)) {
            if (TextUtils.isEmpty(goodsPackage.getText().toString())) {
                showTips("请填货物1包装");
                return false;
            }

            if (mLLGoodsInfo1.isShown()) {
                if (TextUtils.isEmpty(goodsPackage1.getText().toString())) {
                    showTips("请填货物2包装");
                    return false;
                }
            }

            if (mLLGoodsInfo2.isShown()) {
                if (TextUtils.isEmpty(goodsPackage2.getText().toString())) {
                    showTips("请填货物3包装");
                    return false;
                }
            }
        }

        if (CoVisibleUtils.isRequired(coBean.weight)) {
            if (TextUtils.isEmpty(goodsWeight.getContent()) ||
                    NumberUtils.parseFloatOrZero(goodsWeight.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsWeight.getContentView());
                showTips("请填货物1货物重量");
                return false;
            }

            if (mLLGoodsInfo1.isShown()) {
                if (TextUtils.isEmpty(goodsWeight1.getContent()) ||
                        NumberUtils.parseFloatOrZero(goodsWeight1.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsWeight1.getContentView());
                    showTips("请填货物2货物重量");
                    return false;
                }
            }

            if (mLLGoodsInfo2.isShown()) {
                if (TextUtils.isEmpty(goodsWeight2.getContent()) ||
                        NumberUtils.parseFloatOrZero(goodsWeight2.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsWeight2.getContentView());
                    showTips("请填货物3货物重量");
                    return false;
                }
            }
        }

        if (CoVisibleUtils.isRequired(coBean.volume)) {
            if (TextUtils.isEmpty(goodsSize.getContent()) ||
                    NumberUtils.parseFloatOrZero(goodsSize.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsSize.getContentView());
                showTips("请填货物1货物体积");
                return false;
            }

            if (mLLGoodsInfo1.isShown()) {
                if (TextUtils.isEmpty(goodsSize1.getContent()) ||
                        NumberUtils.parseFloatOrZero(goodsSize1.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsSize1.getContentView());
                    showTips("请填货物2货物体积");
                    return false;
                }
            }

            if (mLLGoodsInfo2.isShown()) {
                if (TextUtils.isEmpty(goodsSize2.getContent()) ||
                        NumberUtils.parseFloatOrZero(goodsSize2.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsSize2.getContentView());
                    showTips("请填货物3货物体积");
                    return false;
                }
            }
        }

        if (CoVisibleUtils.isRequired(coBean.unit_p)) {
            if (TextUtils.isEmpty(goodsPrice.getContent()) ||
                    NumberUtils.parseFloatOrZero(goodsPrice.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsPrice.getContentView());
                showTips("请填货物1货物单价");
                return false;
            }

            if (mLLGoodsInfo1.isShown()) {
                if (TextUtils.isEmpty(goodsPrice1.getContent()) ||
                        NumberUtils.parseFloatOrZero(goodsPrice1.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsPrice1.getContentView());
                    showTips("请填货物2货物单价");
                    return false;
                }
            }

            if (mLLGoodsInfo2.isShown()) {
                if (TextUtils.isEmpty(goodsPrice2.getContent()) ||
                        NumberUtils.parseFloatOrZero(goodsPrice2.getContent()) == 0) {
                    CoVisibleUtils.focusEditText(goodsPrice2.getContentView());
                    showTips("请填货物3货物单价");
                    return false;
                }
            }
        }

        // each fee item is checked against its own required setting
        this.errorFeeIndex = -1;
        // Only the keys with a case are checked; co_delivery and co_payed_adv have none. The first
        // failing fee sets errorFeeIndex and refreshes its row, whose rebind focuses the input.
        for (FunctionItem item : feeItems) {
            switch (item.getKey()) {
                case "co_freight_f":
                    String hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_freight_f, item.getValue() + "", "运费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_delivery_fee":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_delivery_fee, item.getValue() + "", "手续费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_delivery_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_delivery_f, item.getValue() + "", "送货费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_pay_adv":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_pay_adv, item.getValue() + "", "垫付费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "declared_value":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.declared_value, item.getValue() + "", "声明价值");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_insurance":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_insurance, item.getValue() + "", "保险费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_pickup_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_pickup_f, item.getValue() + "", "提货费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_handling_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_handling_f, item.getValue() + "", "装卸费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_upstairs_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_upstairs_f, item.getValue() + "", "上楼费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_pkg_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_pkg_f, item.getValue() + "", "包装费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_trans_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_trans_f, item.getValue() + "", "中转费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_install_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_install_f, item.getValue() + "", "安装费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
                case "co_misc_f":
                    hint = CoVisibleUtils.getRequiredNumberError(this.coBean.co_misc_f, item.getValue() + "", "其他费");
                    if (!TextUtils.isEmpty(hint)) {
                        showTips(String.format("请填写%s", hint));
                        this.errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (this.errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(this.errorFeeIndex);
                        }

                        return false;
                    }
                    break;
            }
        }

        // Returns are checked for emptiness only, so an entered 0 passes.
        if (CoVisibleUtils.isRequired(coBean.cashreturn)) {
            if (TextUtils.isEmpty(freightBackNow.getContent())) {
                CoVisibleUtils.focusEditText(freightBackNow.getContentView());
                showTips("请填现返");
                return false;
            }
        }

        if (CoVisibleUtils.isRequired(coBean.discount)) {
            if (TextUtils.isEmpty(freightBackAfter.getContent())) {
                CoVisibleUtils.focusEditText(freightBackAfter.getContentView());
                showTips("请填欠返");
                return false;
            }
        }

        if (CoVisibleUtils.isRequired(coBean.receipt_info)) {
            if (TextUtils.isEmpty(receipt.getContent()) ||
                    NumberUtils.parseIntOrZero(receipt.getContent()) == 0) {
                CoVisibleUtils.focusEditText(receipt.getContentView());
                showTips("请填回单份数");
                return false;
            }
        }

        if (CoVisibleUtils.isRequired(coBean.remark) && TextUtils.isEmpty(remark.getText())) {
            CoVisibleUtils.focusEditText(remark);
            showTips("请填备注");
            return false;
        }

        return true;
    }

    /**
     * Clears the form after a save, ready for the next order, while keeping parties when the
     * personal setting asks for it. fillPsnDefaults afterwards puts back the remembered station,
     * point and defaults.
     */
    private void resetForm() {
        arrPointId = "";
        routeId = "";
        selectedSug = null;
        if (coBean.arr.show && !SharedPrefsHelper.getScopedBoolean("152e071200d0435c", "42bb422562ed815d", false, 1)) {
            endStation.setText("");
        }

        // Clearing arrPoint fires its watcher with the flag true, which also clears arrPointId and
        // arrPointCode.
        endStation.setText("");
        arrPoint.setText("");

        if (!coSetting.psnSetting.corCeeUponLastPsnDef) {
            consignorName.setText("");
            consignorPhone.setText("");
            consigneeName.setText("");
            consigneePhone.setText("");
        }

        goodsPackage.setText("");
        goodsPackage1.setText("");
        goodsPackage2.setText("");

        goodsName.setText("");
        goodsName1.setText("");
        goodsName2.setText("");

        // Empties count, weight, size and price of each row. Defaults are then refilled only for
        // rows currently shown.
        clearItemViews(goodsNum, goodsNum, goodsWeight, goodsSize, goodsPrice, goodsPrice);
        clearItemViews(goodsNum1, goodsNum1, goodsWeight1, goodsSize1, goodsPrice1, goodsPrice1);
        clearItemViews(goodsNum2, goodsNum2, goodsWeight2, goodsSize2, goodsPrice2, goodsPrice2);

        fillGoodsDefaults(goodsNum, goodsName, goodsPackage, goodsPrice);
        if (mLLGoodsInfo1.isShown()) {
            fillGoodsDefaults(goodsNum1, goodsName1, goodsPackage1, goodsPrice1);
        }
        if (mLLGoodsInfo2.isShown()) {
            fillGoodsDefaults(goodsNum2, goodsName2, goodsPackage2, goodsPrice2);
        }

        receipt.setContent("");

        payCoDeliveryValue.setContent("");
        freightBackNow.setContent("");
        freightBackAfter.setContent("");
        payArrivalValue.setContent("");
        payUndoValue.setContent("");
        payBackValue.setContent("");
        payNowValue.setContent("");
        monthlyStatementValue.setContent("");

        receipt.setContent("");

        remark.setText("");

        payArrivalValue.setContent("");
        // Rebuilding the fee list resets every fee value and the advance-paid checkbox.
        initFeeItems();

        feeAdapter.notifyDataSetChanged();

    }

    private void clearEditTexts(final EditText consignorName, final EditText consignorPhone,
                                final EditText consigneeName, final EditText consigneePhone,
                                final EditText goodsName, final EditText goodsPackage,
                                final EditText goodsNum, final EditText goodsWeight,
                                final EditText goodsSize) {

        consignorName.setText("");
        consignorPhone.setText("");
        consigneeName.setText("");
        consigneePhone.setText("");
        goodsName.setText("");
        goodsPackage.setText("");
        goodsNum.setText("");
        goodsWeight.setText("");
        goodsSize.setText("");
    }

    private void clearItemViews(final CreateWaybillItemViewForPad goodsNum,
                                final CreateWaybillItemViewForPad toPrize,
                                final CreateWaybillItemViewForPad goodsWeight,
                                final CreateWaybillItemViewForPad goodsSize,
                                final CreateWaybillItemViewForPad curUnitP,
                                final CreateWaybillItemViewForPad freightF) {
        goodsNum.setContent("");
        toPrize.setContent("");
        goodsWeight.setContent("");
        goodsSize.setContent("");
        curUnitP.setContent("");
        freightF.setContent("");
    }

    /**
     * Recomputes freight as the sum over all three rows of price times a quantity chosen by the
     * row's unit label: weight for KG or tonne, volume for cubic metre, otherwise piece count. For
     * example, 5 pieces at 2 plus 0.5 m³ at 100 plus an empty row gives 60. The result goes into
     * co_freight_f and refreshes grid position 0.
     */
    private void recalcTotal() {

        float priceValue = 0;
        float priceValue1 = 0;
        float priceValue2 = 0;

        float f1 = 0;
        float f2 = 0;
        float f3 = 0;

        if (goodsPrice.getWeight().equals("元/KG") || goodsPrice.getWeight().equals("元/吨")) {
            f1 = goodsWeight.getContentValue();
            priceValue = goodsPrice.getContentValue();
            priceValue1 = priceValue * f1;

        } else if (goodsPrice.getWeight().equals("元/方")) {
            f1 = goodsSize.getContentValue();
            priceValue = goodsPrice.getContentValue();
            priceValue1 = priceValue * f1;

        } else {
            f1 = goodsNum.getContentValue();
            priceValue = goodsPrice.getContentValue();
            priceValue1 = priceValue * f1;

        }

        if (goodsPrice1.getWeight().equals("元/KG") || goodsPrice1.getWeight().equals("元/吨")) {
            f2 = goodsWeight1.getContentValue();
            priceValue = goodsPrice1.getContentValue();
            priceValue2 = priceValue * f2;

        } else if (goodsPrice1.getWeight().equals("元/方")) {
            f2 = goodsSize1.getContentValue();
            priceValue = goodsPrice1.getContentValue();
            priceValue2 = priceValue * f2;

        } else {
            f2 = goodsNum1.getContentValue();
            priceValue = goodsPrice1.getContentValue();
            priceValue2 = priceValue * f2;

        }

        // The third row's product reuses priceValue, which then receives the other two rows'
        // products.
        if (goodsPrice2.getWeight().equals("元/KG") || goodsPrice2.getWeight().equals("元/吨")) {
            f3 = goodsWeight2.getContentValue();
            priceValue = goodsPrice2.getContentValue();
            priceValue = priceValue * f3;

        } else if (goodsPrice2.getWeight().equals("元/方")) {
            f3 = goodsSize2.getContentValue();
            priceValue = goodsPrice2.getContentValue();
            priceValue = priceValue * f3;

        } else {
            f3 = goodsNum2.getContentValue();
            priceValue = goodsPrice2.getContentValue();
            priceValue = priceValue * f3;

        }

        priceValue += priceValue1 + priceValue2;
        findFeeItem("co_freight_f", feeItems).setValue(priceValue);

        feeAdapter.notifyItemChanged(0);
    }

    /**
     * Edit mode: parses a stored order's JSON and pushes it into the views. It needs at least one
     * goods entry; buildWaybillSaveJson always saves one. Flags are cleared before setting the
     * arrival point and end station so their watchers keep the restored id and candidates.
     */
    private void fillFromJson(String content) {

        WaybillSaveBean saveBean = GsonHolder.getGson().fromJson(content, WaybillSaveBean.class);
        waybillNo.setText(saveBean.order_num);
        waybillNo.getText().toString().trim();

        billingDate.setText(saveBean.billing_date);

        if (selectedSug != null && selectedSug.route_nodes != null) {
            routeNodes = selectedSug.route_nodes;
            if (routeNodes.size() > 0) {
                this.companyId = routeNodes.get(0).company_id;
            }
            this.routeId = selectedSug.route_id + "";
            this.routeNick = selectedSug.route_nick;
        } else {
            saveBean.route = null;
        }
        // The route fields are taken from the stored order, replacing any values derived from
        // selectedSug just above.
        this.companyId = saveBean.start_point;
        this.routeNodes = saveBean.route;
        this.routeId = saveBean.route_id;
        this.routeNick = saveBean.route_nick;

        this.arrPointId = saveBean.arr_point;
        arrPointFromList = false;
        arrPoint.setText(saveBean.arr_point_name);
        consignorName.setText(saveBean.cor_name);
        consignorPhone.setText(saveBean.cor_mobile);
        consigneeName.setText(saveBean.cee_name);
        consigneePhone.setText(saveBean.cee_mobile);
        endStationFromList = false;
        endStation.setText(saveBean.arr_info.show_val);
        goodsName.setText(saveBean.goods.get(0).name);
        goodsNum.setContent(saveBean.goods.get(0).num);
        goodsWeight.setContent(saveBean.goods.get(0).weight);
        goodsSize.setContent(saveBean.goods.get(0).volume);
        goodsPrice.setContent(saveBean.goods.get(0).unit_p);
        goodsPackage.setText(saveBean.goods.get(0).pkg);

        // Extra rows are revealed only when the saved order has them, so rows added in the
        // original entry reappear.
        if (saveBean.goods.size() > 1) {
            mLLGoodsInfo1.setVisibility(View.VISIBLE);
            goodsName1.setText(saveBean.goods.get(1).name);
            goodsNum1.setContent(saveBean.goods.get(1).num);
            goodsWeight1.setContent(saveBean.goods.get(1).weight);
            goodsSize1.setContent(saveBean.goods.get(1).volume);
            goodsPrice1.setContent(saveBean.goods.get(1).unit_p);
            goodsPackage1.setText(saveBean.goods.get(1).pkg);
        }

        if (saveBean.goods.size() > 2) {
            mLLGoodsInfo2.setVisibility(View.VISIBLE);
            goodsName2.setText(saveBean.goods.get(2).name);
            goodsNum2.setContent(saveBean.goods.get(2).num);
            goodsWeight2.setContent(saveBean.goods.get(2).weight);
            goodsSize2.setContent(saveBean.goods.get(2).volume);
            goodsPrice2.setContent(saveBean.goods.get(2).unit_p);
            goodsPackage2.setText(saveBean.goods.get(2).pkg);
        }

        this.deliveryModeValue = saveBean.delivery_mode;
        deliveryMode.setContent(saveBean.delivery_mode_disp);
        // Checking the saved mode's radio button fires the payment listener, which restores
        // payMode and payModeName.
        showPayOptions(this.payOptionCodes, saveBean.pay_mode);
        receipt.setContent(saveBean.receipt_n);

        // Empty fee strings load as 0. Float.parseFloat throws on any other non-numeric text, and
        // fees hidden by current settings are dropped.
        findFeeItem("co_freight_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_freight_f) ? 0 : Float.parseFloat(saveBean.co_freight_f));
        findFeeItem("co_delivery", feeItems).setValue(TextUtils.isEmpty(saveBean.co_delivery) ? 0 : Float.parseFloat(saveBean.co_delivery));
        findFeeItem("co_delivery_fee", feeItems).setValue(TextUtils.isEmpty(saveBean.co_delivery_fee) ? 0 : Float.parseFloat(saveBean.co_delivery_fee));
        findFeeItem("co_delivery_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_delivery_f) ? 0 : Float.parseFloat(saveBean.co_delivery_f));
        findFeeItem("co_pay_adv", feeItems).setValue(TextUtils.isEmpty(saveBean.co_pay_adv) ? 0 : Float.parseFloat(saveBean.co_pay_adv));
        findFeeItem("co_payed_adv", feeItems).setSelected(TextUtils.equals(saveBean.co_pay_adv_paid, "1"));
        findFeeItem("declared_value", feeItems).setValue(TextUtils.isEmpty(saveBean.declared_value) ? 0 : Float.parseFloat(saveBean.declared_value));
        findFeeItem("co_insurance", feeItems).setValue(TextUtils.isEmpty(saveBean.co_insurance) ? 0 : Float.parseFloat(saveBean.co_insurance));

        findFeeItem("co_pickup_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_pickup_f) ? 0 : Float.parseFloat(saveBean.co_pickup_f));
        findFeeItem("co_handling_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_handling_f) ? 0 : Float.parseFloat(saveBean.co_handling_f));
        findFeeItem("co_upstairs_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_upstairs_f) ? 0 : Float.parseFloat(saveBean.co_upstairs_f));
        findFeeItem("co_pkg_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_pkg_f) ? 0 : Float.parseFloat(saveBean.co_pkg_f));
        findFeeItem("co_trans_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_trans_f) ? 0 : Float.parseFloat(saveBean.co_trans_f));
        findFeeItem("co_install_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_install_f) ? 0 : Float.parseFloat(saveBean.co_install_f));
        findFeeItem("co_misc_f", feeItems).setValue(TextUtils.isEmpty(saveBean.co_misc_f) ? 0 : Float.parseFloat(saveBean.co_misc_f));

        freightBackNow.setContent(saveBean.cashreturn);
        freightBackAfter.setContent(saveBean.discount);

        saveBean.pay_mode = payMode;
        remark.setText(saveBean.remark);
        // The saved goods number is restored as is rather than rebuilt from the rules.
        goodsNumValue = saveBean.goods_num;
        mEtGoodsNumber.setText(goodsNumValue);
    }


    /**
     * Adds the values of the fees listed in total_calc, in list order. A key listed twice is added
     * twice, keys with no case add nothing, and a null setting gives 0. For example, freight 60
     * and packaging 5 give 65.
     */
    protected float sumTotalCalc(CoSetting.CoSettingBean.TotalCalcBean totalCalc) {

        float f = 0;

        if (totalCalc != null) {
            for (String s : totalCalc.value) {
                switch (s) {

                    case "co_freight_f":
                        f += findFeeItem("co_freight_f", feeItems).getValue();
                        break;
                    case "co_delivery":
                        f += findFeeItem("co_delivery", feeItems).getValue();
                        break;
                    case "co_delivery_fee":
                        f += findFeeItem("co_delivery_fee", feeItems).getValue();

                        break;
                    case "co_delivery_f":
                        f += findFeeItem("co_delivery_f", feeItems).getValue();
                        break;
                    case "co_pay_adv":
                        f += findFeeItem("co_pay_adv", feeItems).getValue();

                        break;
                    case "declared_value":
                        f += findFeeItem("declared_value", feeItems).getValue();
                        break;
                    case "co_insurance":
                        f += findFeeItem("co_insurance", feeItems).getValue();
                        break;

                    case "co_pickup_f":
                        f += findFeeItem("co_pickup_f", feeItems).getValue();
                        break;
                    case "co_handling_f":
                        f += findFeeItem("co_handling_f", feeItems).getValue();
                        break;
                    case "co_upstairs_f":
                        f += findFeeItem("co_upstairs_f", feeItems).getValue();
                        break;
                    case "co_pkg_f":

                        f += findFeeItem("co_pkg_f", feeItems).getValue();
                        break;
                    case "co_trans_f":
                        f += findFeeItem("co_trans_f", feeItems).getValue();
                        break;
                    case "co_install_f":

                        f += findFeeItem("co_install_f", feeItems).getValue();
                        break;
                    case "co_misc_f":
                        f += findFeeItem("co_misc_f", feeItems).getValue();

                        break;

                }
            }
        }

        return f;
    }

    /**
     * Applies the parsed settings to the whole form. coBean and coPayAdvPaid are set before
     * initFeeItems needs them, and fillPsnDefaults runs last because it uses the fee list, payment
     * options and point list built here. Unit labels are appended on each call.
     */
    public void onDataLoaded(ApiResponse response) {
        coSetting = CoSetting.objectFromData(response.getData());

        SharedPrefsHelper.putString("152e071200d0435c", "company_id_true", coSetting.company_id + "");

        coBean = coSetting.co_setting.co.co;
        priceMode = coSetting.cut_payment_set.default_price_pattern.value;

        sysOrderNum = coSetting.order_data.order_num.value;
        this.orderNum = sysOrderNum;

        // The settings number appears first; onCreate then replaces it with a generated number for
        // new orders.
        this.waybillNo.setText(this.orderNum);

        billingDateValue = coSetting.order_data.billing_date.value;

        if (coSetting.order_data != null && coSetting.order_data.goods_num != null) {
            goodsNumValue = coSetting.order_data.goods_num.value;
        }

        setStatus(true, false);

        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            mTvWeightTitle.setText("重量/kg");
        } else {
            mTvWeightTitle.setText("重量/吨");
        }

        coPayAdvPaid = coBean.co_pay_adv_paid.show;
        initFeeItems();

        if (coSetting.co_setting.receipt_num != null) {
            receipt.setContent(coSetting.co_setting.receipt_num.value);
        }

        fillGoodsDefaults(goodsNum, goodsName, goodsPackage, goodsPrice);

        String input = SharedPrefsHelper.readScopedString("152e071200d0435c", "0610237429db7240", 1);
        // Prefills the remembered start station when start is visible, its stored flag is set and
        // a value exists; otherwise it uses the start from the settings.
        if (coBean.start.show && SharedPrefsHelper.getScopedBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1) && !TextUtils.isEmpty(input)) {
            startStation = input;
        } else {
            if (coSetting.order_data.start_info != null) {
                startStation = coSetting.order_data.start_info.value.show_val;
            }
        }

        this.mEtStartStation.setText(startStation);

        String endStation = SharedPrefsHelper.readScopedString("152e071200d0435c", "1bf08e9a4993903f", 1);
        if (coBean.arr.show && SharedPrefsHelper.getScopedBoolean("152e071200d0435c", "42bb422562ed815d", false, 1)
                && !TextUtils.isEmpty(endStation)) {
            endStationFromList = false;
            this.endStation.setText(endStation);
        }

        // Offers three price units. The third label follows the weight unit, and all three share
        // the codes that buildWaybillSaveJson saves.
        UnitOption option1 = new UnitOption();
        unitLabels.add("元/件");
        option1.label = "元/件";
        option1.code = "per_num";
        unitOptions.add(option1);

        UnitOption option2 = new UnitOption();
        unitLabels.add("元/方");

        option2.label = "元/方";
        option2.code = "per_v";
        unitOptions.add(option2);

        UnitOption option3 = new UnitOption();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            unitLabels.add("元/KG");
            option3.label = "元/KG";
            option3.code = "per_w";
            unitOptions.add(option3);
        } else {
            unitLabels.add("元/吨");
            option3.label = "元/吨";
            option3.code = "per_w";
            unitOptions.add(option3);
        }

        // Goods name suggestions take each entry's key, while package suggestions take each
        // entry's value.
        List<CoSetting.CoSettingBean.SelcValueBean> selcValueBeans = coSetting.co_setting.goods_name.selc_value;

        if (selcValueBeans != null) {
            for (int i = 0; i < selcValueBeans.size(); i++) {
                PreSugBean bean = new PreSugBean();
                bean.city = selcValueBeans.get(i).key;
                goodsNameOptions.add(bean);
            }
            goodsNameAdapter.notifyDataSetChanged();
        }

        List<CoSetting.CoSettingBean.PkgNameBean.SelcValueBean> pkgNameBeans = coSetting.co_setting.pkg_name.selc_value;

        if (pkgNameBeans != null) {
            for (int i = 0; i < pkgNameBeans.size(); i++) {
                PreSugBean bean = new PreSugBean();
                bean.city = pkgNameBeans.get(i).value;
                goodsPkgOptions.add(bean);
            }

            goodsPackageAdapter.notifyDataSetChanged();
        }

        this.payOptionCodes = coSetting.co_setting.optional_payment.options;
        this.payMode = coSetting.co_setting.payment.value;
        showPayOptions(payOptionCodes, payMode);
        this.deliveryModeValue = coSetting.co_setting.delivery_way.value;
        // The delivery view shows the tip-map text for the default delivery code, while
        // deliveryModeValue keeps the code.
        deliveryMode.setContent(DeliveryPaymentConfig.deliveryModeTipMap().get(deliveryModeValue));

        this.endStation.requestFocus();

        if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.transport_remark != null && coSetting.co_setting.transport_remark.selc_value.size() > 0) {
            for (CoSetting.CoSettingBean.TransportAddBean.ValueBean valueBean : coSetting.co_setting.transport_remark.selc_value) {
                PreSugBean sugBean = new PreSugBean();
                sugBean.city = valueBean.value;
                remarkOptions.add(sugBean);
            }
            remarkAdapter.notifyDataSetChanged();
        }

        if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.co != null && coSetting.co_setting.co.co != null) {

            highlightRequiredTitles(coSetting.co_setting.co.co);
        }
        fillPsnDefaults();
    }

    /**
     * Without settings, the screen cannot be built, so it tells the user to update the offline
     * configuration and closes.
     */
    @Override
    public void onRefreshRequested() {
        if (this.coSetting != null) {
            setStatus(true, false);
        } else {
            showTips("请到开单设置中更新离线开单配置");
            finish();
        }
    }

    /**
     * Replaces the consignor list with the lookup result, an unchecked cast to a list of
     * ConsignorBean, and hands it to the shared adapter. The dropdown opens only if the touched
     * field still has focus.
     */
    @Override
    public void onConsignorsLoaded(Object object) {
        consignorList.clear();
        consignorList = (ArrayList<ConsignorBean>) object;
        this.consignorPhoneAdapter.setItems(consignorList);
        consignorPhoneAdapter.notifyDataSetChanged();
        if (focusedView != null && focusedView.isFocused()) {
            focusedView.showDropDown();
        }
    }

    @Override
    public void onConsigneesFailed(String message) {

    }

    @Override
    public void onConsignorsFailed(String message) {

    }

    /**
     * Binds one fee row. A holder can be rebound to another key, and its value view gets one
     * watcher, added on its first bind, which writes into the fee item of the view's current tag.
     */
    class FeeItemHolder extends BaseViewHolder<FunctionItem> {

        /**
         * The fee row's title and its value input, found by id in the row layout.
         */
        TextView titleView;
        CreateWaybillItemViewForPad valueView;
        /**
         * Created on the first bind only. It reads the view's tag when the text changes, so after
         * a rebind, typing writes into the fee item of the new key.
         */
        TextWatcher valueWatcher;

        FeeItemHolder(View itemView) {
            super(itemView);
            valueView = (CreateWaybillItemViewForPad) itemView.findViewById(R.id.item_width);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

        }

        /**
         * Setting the tag before reading the value keeps the display and the watcher on the same
         * key. A value of 0 shows as empty and 12.5 as "12.5"; on rebinds this setContent fires
         * the watcher, which writes the shown value back into the same item.
         */
        @Override
        public void bind(final FunctionItem data, final int position) {


            titleView.setText(data.getTitle());
            // Titles longer than three characters use a smaller size, 14, so longer labels fit the
            // grid cell.
            if (!TextUtils.isEmpty(data.getTitle()) && data.getTitle().length() > 3) {
                titleView.setTextSize(14);
            } else {
                titleView.setTextSize(15);
            }
            valueView.setTag(data.getKey());
            float value = findFeeItem((String) valueView.getTag(), feeItems).getValue();
            float temp = NumberUtils.parseFloatOrZero("" + value);
            valueView.setContent(temp == 0 ? "" : "" + temp);

            if (data.getKey().equals("co_freight_f")) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }

            // The advance-paid row shows a checkbox instead of a number while the feature is on,
            // and ticking it sets the item's selected flag, which the builders read.
            if (data.getKey().equals("co_payed_adv")) {
                if (coPayAdvPaid) {
                    valueView.setCheckVisible(true);
                    valueView.setContentVisible(false);
                    valueView.setChecked(data.isSelected());
                    valueView.setOnCheckChangeListener(isChecked -> data.setSelected(isChecked));
                } else {
                    valueView.setCheckVisible(false);
                    valueView.setContentVisible(true);
                }
            } else {
                valueView.setCheckVisible(false);
                valueView.setContentVisible(true);
            }

            if (valueWatcher == null) {
            valueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    FunctionItem item = findFeeItem((String) valueView.getTag(), CreateWaybillForPadOfflineActivity.this.feeItems);
                    item.setValue(valueView.getContentValue());
                }
            };

            valueView.addTextWatcher(valueWatcher);
            }

            if (data.getRequired()) {
                titleView.setTextColor(CreateWaybillForPadOfflineActivity.this.getResources().getColor(R.color.required_title_color));
            } else {
                titleView.setTextColor(CreateWaybillForPadOfflineActivity.this.getResources().getColor(R.color.normal_title_color));
            }

            // After a failed fee check, validateInput refreshes this row and the rebind moves
            // focus into its input.
            if (CreateWaybillForPadOfflineActivity.this.errorFeeIndex == position) {
                valueView.focusContent();
            }
        }
    }

    /**
     * The picked time is written to the field as "yyyy-MM-dd HH:mm:ss" and is saved as
     * billing_date.
     */
    @OnClick(R.id.billing_date)
    void billingDate() {
        DialogBuilder.forTime(TimeUtils.getNow()).showTime(getFragmentManager(), new DateSelectCallback() {
            @Override
            public void onDateSelected(long timeInMillis) {
                DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date setDate = new Date();
                setDate.setTime(timeInMillis);
                billingDate.setText(dateFormatter.format(setDate));
            }
        });
    }


    /**
     * Reveals the second row, then the third, filling each with defaults. The add button is hidden
     * once the third row shows; pressing again with both shown gives a tip.
     */
    @OnClick(R.id.iv_goods_info_add)
    void goodsAdd() {
        if (mLLGoodsInfo1.isShown()) {
            if (mLLGoodsInfo2.isShown()) {
                showTips("货物信息最有只能有3个");
            } else {
                mLLGoodsInfo2.setVisibility(View.VISIBLE);
                fillGoodsDefaults(goodsNum2, goodsName2, goodsPackage2, goodsPrice2);
                mIvGoodsInfoAdd.setVisibility(View.GONE);
            }
        } else {
            mLLGoodsInfo1.setVisibility(View.VISIBLE);
            fillGoodsDefaults(goodsNum1, goodsName1, goodsPackage1, goodsPrice1);
        }
    }

    /**
     * The setup order matters: views are bound, then initData creates adapters, then watchers are
     * attached, and only then do settings fill the form. Counter keys are read after onDataLoaded,
     * and the new-or-edit choice comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_create_waybill_for_pad_offline);
        ButterKnife.bind(this);
        initAppBar("开单", true);
        showMenu(R.menu.menu_create_waybill_offline);
        initData();
        initTextWatchers();

        String json = SharedPrefsHelper.getString("152e071200d0435c",
                "b482a0c0e7816105", "");

        // A status other than "1" or no stored settings sends control to onRefreshRequested.
        // coSetting is still null at this point, so that shows a tip and closes.
        if (!TextUtils.equals(
                SharedPrefsHelper.getString("152e071200d0435c", "d8ac61e2dbe79c2a", "2"), "1") ||
                json.length() <= 0) {
            onRefreshRequested();
            return;
        }

        ApiResponse response = new ApiResponse();
        response.setData(json);
        onDataLoaded(response);

        pointCountKey = SharedPrefsHelper.getString("152e071200d0435c", "5359ddd2099fd5c2", "");
        groupCountKey = SharedPrefsHelper.getString("152e071200d0435c", "fa2de97d8556e955", "");

        // Editing proceeds only after OfflineOrderManager.cancelOrder accepts the stored order
        // number; otherwise the screen closes with a tip. Edits unlock both number fields.
        String content = getBundle().getString("content");
        orderNumParam = getBundle().getString("orderNum");
        if (content != null) {
            if (OfflineOrderManager.getInstance().cancelOrder(orderNumParam)) {
                fillFromJson(content);
                setGoodsNumEnabled(true);
                setWaybillNoEnabled(true);
            } else {
                finish();
                showTips("当前状态不可编辑");
                return;
            }

        } else {
            // New orders get the current time as billing date and a generated waybill number, and
            // both number fields are locked.
            Date date = new Date();
            DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.billingDate.setText(dateFormatter.format(date));
            this.orderNum = generateOrderNum();
            refreshGoodsNumber();
            setGoodsNumEnabled(false);
            waybillNo.setText(orderNum);
            setWaybillNoEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initData.
        RxBus.getDefault().unregister(rxListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The offline list opens only when the stored status is "1"; other menu items go to the
        // base handler.
        if (item.getItemId() == R.id.action_offline_list) {
            if (TextUtils.equals(
                    SharedPrefsHelper.getString("152e071200d0435c", "d8ac61e2dbe79c2a", "2"), "1")) {
                Router.getInstance()
                        .build("order/create/offline/list")
                        .navigate();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors onConsignorsLoaded for the consignee fields.
     */
    @Override
    public void onConsigneesLoaded(Object object) {

        consigneeList.clear();
        consigneeList = (ArrayList<ConsigneeBean>) object;
        this.consigneePhoneAdapter.setItems(consigneeList);
        consigneePhoneAdapter.notifyDataSetChanged();
        if (focusedView != null && focusedView.isFocused()) {
            focusedView.showDropDown();
        }
    }

    /**
     * Edit mode checks only that the original number is not a duplicate, then replaces the stored
     * order and closes. New orders must pass validateInput. They are then saved, both counters
     * advance, printing runs from data built before the reset, the form is cleared and a fresh
     * number and date are set.
     */
    @OnClick(R.id.save)
    public void waybillSave() {

        AnalyticsUtils.trackEvent(this, "co_020");
        if (coBean == null) {
            onRefreshRequested();
            return;
        }
        if (TextUtils.equals(SharedPrefsHelper.getString("152e071200d0435c", "d8ac61e2dbe79c2a", "2"), "1")) {
            if (getBundle().getString("content") != null) {
                // The duplicate check uses the number the order was opened with, and replaceOrder
                // then stores the JSON under the number now in the field.
                if (!OfflineOrderManager.getInstance().hasDuplicateOrder(orderNumParam)) {
                    String saveJson = buildWaybillSaveJson();
                    // A failed split-payment check leaves the Save button enabled, and its tip has
                    // already been shown.
                    if (payMultiInvalid) {
                        return;
                    }
                    save.setEnabled(false);
                    RxBus.getDefault().post(new EventOfflineCreateOrderChangeFail());
                    String orderNum = waybillNo.getText().toString().trim();
                    OfflineOrderManager.getInstance().replaceOrder(orderNumParam, orderNum, saveJson, this.billingDateValue);
                    orderNumParam = "";
                    finish();
                } else {
                    showTips("运单号重复，请修改运单号");
                    save.setEnabled(true);
                }

            } else {
                if (validateInput()) {
                    String saveJson = buildWaybillSaveJson();
                    if (payMultiInvalid) {
                        return;
                    }
                    save.setEnabled(false);
                    // An id above 0 means the save succeeded. The counters advance and the form
                    // resets whether or not it did.
                    long id = OfflineOrderManager.getInstance().saveOfflineOrder(this.orderNum, saveJson, this.billingDateValue);
                    if (id > 0L) {
                        showTips("保存成功");
                    } else {
                        showTips("保存失败");
                    }
                    // The sequence is stored before generateOrderNum reads it back below, so the
                    // next number uses the incremented value.
                    SharedPrefsHelper.putInt("152e071200d0435c", "c3c5ba36682dfa2a", ++orderSeq);

                    // Advances the goods-number counter, so the refreshGoodsNumber call at the end
                    // shows the next sequence.
                    incrementSeq();
                    WaybillBillingInfo billingInfo = buildBillingInfo();
                    printTags(billingInfo, this.printerConfig);
                    resetForm();
                    this.orderNum = generateOrderNum();
                    waybillNo.setText(orderNum);
                    Date date = new Date();
                    DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    this.billingDate.setText(dateFormatter.format(date));

                    save.setEnabled(true);

                    refreshGoodsNumber();
                    fillPsnDefaults();
                }
            }
        }
    }

    /**
     * Fills the pay_* field of the chosen mode with the total, but only when that mode is among
     * the configured options. pay_multi instead copies each positive split amount and requires at
     * least two of them, summing to the total to the cent.
     */
    protected void applyPayment(CoSetting.CoSettingBean.OptionalPaymentBean optionalPaymentBean, String paymentMode, WaybillSaveBean bean, float price) {
        payMultiInvalid = false;
        if (optionalPaymentBean != null && !TextUtils.isEmpty(paymentMode)) {
            for (String paymentType : optionalPaymentBean.options) {
                if (paymentMode.equals(paymentType)) {
                    switch (paymentType) {

                        case "pay_free":
                            bean.pay_free = price + "";
                            break;
                        case "pay_credit":
                            bean.pay_credit = price + "";
                            break;
                        case "pay_owed":
                            bean.pay_owed = price + "";
                            break;

                        case "pay_arrival":
                            bean.pay_arrival = price + "";
                            break;
                        case "pay_monthly":
                            bean.pay_monthly = price + "";
                            break;

                        case "pay_receipt":
                            bean.pay_receipt = price + "";
                            break;
                        case "pay_billing":
                            bean.pay_billing = price + "";
                            break;
                        case "pay_multi":
                            int payCount = 0;
                            if (payUndoValue.getContentValue() > 0) {
                                bean.pay_owed = payUndoValue.getContentValue() + "";
                                payCount++;
                            }

                            if (payBackValue.getContentValue() > 0) {
                                payCount++;
                                bean.pay_receipt = payBackValue.getContentValue() + "";
                            }
                            if (payCoDeliveryValue.getContentValue() > 0) {
                                payCount++;
                                bean.pay_co_delivery = payCoDeliveryValue.getContentValue() + "";
                            }

                            if (payNowValue.getContentValue() > 0) {
                                payCount++;
                                bean.pay_billing = payNowValue.getContentValue() + "";
                            }

                            if (payArrivalValue.getContentValue() > 0) {
                                payCount++;
                                bean.pay_arrival = payArrivalValue.getContentValue() + "";
                            }

                            if (monthlyStatementValue.getContentValue() > 0) {
                                payCount++;
                                bean.pay_monthly = monthlyStatementValue.getContentValue() + "";
                            }

                            // The sum includes every split field, including zeros, so it must
                            // equal the total on its own. For a total of 100, splits of 60 now and
                            // 40 on arrival pass, while 100 now alone fails the count check.
                            float sum = payUndoValue.getContentValue() +
                                    payBackValue.getContentValue() +
                                    payCoDeliveryValue.getContentValue() +
                                    payNowValue.getContentValue() +
                                    payArrivalValue.getContentValue() +
                                    monthlyStatementValue.getContentValue();


                            // A failed check shows its tip and sets payMultiInvalid, so waybillSave
                            // does not save.
                            if (payCount < 2) {
                                showTips("付款方式为多笔付，不可只用一种付款方式！");
                                payMultiInvalid = true;
                            }
                            // Both sides are compared in cents after rounding, so float noise
                            // passes: 33.33 + 66.67 against 100.0 gives 10000 on both sides.
                            if (Math.round(sum * 100) != Math.round(price * 100)) {
                                showTips("合计运费不等，请重新修改！");
                                payMultiInvalid = true;
                            }

                            break;
                        case "pay_co_delivery":
                            bean.pay_co_delivery = price + "";
                            break;

                    }
                }
            }
        }
    }

    /**
     * Pairs a price unit label with the unit code that buildWaybillSaveJson saves for it.
     */
    public static class UnitOption {
        public View view;
        public String label;
        public String code;
    }
}
