/*
 * Runs a tablet form that builds a waybill from company settings, submits it, and can then print
 * it. Most handlers read coSetting and coBean, which only onSettingLoaded sets, and their show and
 * required flags shape the fee grid, the checks, the pay buttons and the JSON. Touching or typing
 * in the consignor and consignee fields posts delayed lookups whose results return through
 * onConsignorsLoaded and onConsigneesLoaded. The end-station and arrival-point fields open pickers
 * whose choices come back on the RxBus listener. Fee amounts live in the shared feeItems list,
 * which the grid holders, recalcTotal, calcFreightTotal, validateForm and buildSaveJson all reach
 * by key.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.talritix.assistant.R;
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
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.CoVisibleBean;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.model.entity.waybill.PointBean;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.CoHandlePresenter;
import com.talritix.assistant.presenter.waybill.ConsigneePresenter;
import com.talritix.assistant.presenter.waybill.ConsignorPresenter;
import com.talritix.assistant.presenter.waybill.LoginPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;
import com.talritix.assistant.utility.CoVisibleUtils;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.adapter.CitySuggestionAdapter;
import com.talritix.assistant.view.adapter.ConsigneeAdapter;
import com.talritix.assistant.view.adapter.ConsignorAdapter;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;

import app.waybill.api.CoHandleApi;
import app.waybill.api.CoOrderApi;
import app.waybill.api.ConsigneeSuggestApi;
import app.waybill.api.ConsignorSuggestApi;
import app.waybill.api.OrderExistCheckApi;
import app.waybill.api.OrderInfoApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.print.PrintSettings;
import app.route.RoutePath;

/**
 * Waybill entry screen laid out by co_pad_activity_create_bill_for_pad. onRefreshRequested loads
 * the company settings. onSettingLoaded then fills the form defaults and builds the fee grid. The save
 * button runs validateForm and posts the JSON from buildSaveJson. onCreateOrderSuccess resets the form for
 * the next waybill and can start printing. Most fields stay unusable until coSetting and coBean
 * are set by onSettingLoaded.
 */
@RoutePath(path = "order/create/pad")
public class CreateWaybillForPadActivity extends RefreshActivity implements CoOrderApi.ResultListener, ConsignorSuggestApi.ResultListener, ConsigneeSuggestApi.ResultListener, CoHandleApi.ResultListener, OrderInfoApi.ResultListener, OrderExistCheckApi.ResultListener {

    private int selectedPosition;
    /**
     * Shows the label of the chosen delivery mode; the code that is actually sent as delivery_mode
     * is kept in deliveryWay.
     */
    @BindView(3205)
    CreateWaybillItemViewForPad deliveryMode;
    /**
     * Amount sent as cashreturn; validateForm only requires it to be non-empty when
     * coBean.cashreturn is required, so zero is accepted.
     */
    @BindView(3485)
    CreateWaybillItemViewForPad freightBackNow;
    /**
     * Amount sent as discount, checked the same way as freightBackNow against coBean.discount.
     */
    @BindView(3484)
    CreateWaybillItemViewForPad freightBackAfter;
    /**
     * Receipt copy count sent as receipt_n. It takes receipt_num from the settings on load, and
     * when required it must parse to a non-zero integer.
     */
    @BindView(4586)
    CreateWaybillItemViewForPad receipt;
    /**
     * Collected goods payment sent as co_delivery. calcFreightTotal also adds it when the company
     * total_calc list names co_delivery.
     */
    @BindView(3486)
    CreateWaybillItemViewForPad freightCollection;
    private CitySuggestionAdapter goodsNameAdapter;
    private CitySuggestionAdapter goodsPackageAdapter;
    private CitySuggestionAdapter remarkAdapter;
    /**
     * Save button; waybillSave disables it while a request is in flight, and the success, failure,
     * error and cancel paths enable it again.
     */
    @BindView(4684)
    TextView save;
    /**
     * First goods row. It is always sent and always checked, unlike rows two and three.
     */
    @BindView(3502)
    InstantAutoComplete goodsName;
    @BindView(3509)
    CreateWaybillItemViewForPad goodsNum;
    @BindView(3520)
    CreateWaybillItemViewForPad goodsSize;
    @BindView(3525)
    CreateWaybillItemViewForPad goodsWeight;
    @BindView(3517)
    CreateWaybillItemViewForPad goodsPrice;
    @BindView(3512)
    InstantAutoComplete goodsPackage;
    /**
     * Second goods row, inside mLLGoodsInfo1; validateForm and buildSaveJson only use it while
     * that container is shown.
     */
    @BindView(3503)
    InstantAutoComplete goodsName1;
    @BindView(3510)
    CreateWaybillItemViewForPad goodsNum1;
    @BindView(3521)
    CreateWaybillItemViewForPad goodsSize1;
    @BindView(3526)
    CreateWaybillItemViewForPad goodsWeight1;
    @BindView(3518)
    CreateWaybillItemViewForPad goodsPrice1;
    @BindView(3513)
    InstantAutoComplete goodsPackage1;
    /**
     * Third goods row, inside mLLGoodsInfo2, with the same shown-only rule as the second row.
     */
    @BindView(3504)
    InstantAutoComplete goodsName2;
    @BindView(3511)
    CreateWaybillItemViewForPad goodsNum2;
    @BindView(3522)
    CreateWaybillItemViewForPad goodsSize2;
    @BindView(3527)
    CreateWaybillItemViewForPad goodsWeight2;
    @BindView(3519)
    CreateWaybillItemViewForPad goodsPrice2;
    @BindView(3514)
    InstantAutoComplete goodsPackage2;
    /**
     * Free-text remark with preset suggestions from transport_remark in the settings.
     */
    @BindView(4607)
    InstantAutoComplete remark;
    /**
     * Four of these watchers only post delayed suggestion lookups; amountWatcher recalculates the
     * freight when a size, weight or price changes.
     */
    private TextWatcher consignorNameWatcher, consignorPhoneWatcher, consigneeNameWatcher, consigneePhoneWatcher, amountWatcher;
    private ConsignorAdapter consignorAdapter;
    private ConsigneeAdapter consigneeAdapter;
    /**
     * Consignor name and phone share consignorAdapter, so a suggestion picked from either one
     * fills name, phone and address together.
     */
    @BindView(2960)
    InstantAutoComplete consignorName;
    @BindView(2963)
    InstantAutoComplete consignorPhone;
    @BindView(2951)
    InstantAutoComplete consignorAddress;
    /**
     * Consignee fields, mirroring the consignor trio and sharing consigneeAdapter between name and
     * phone.
     */
    @BindView(2934)
    InstantAutoComplete consigneeName;
    @BindView(2937)
    InstantAutoComplete consigneePhone;
    @BindView(2930)
    InstantAutoComplete consigneeAddress;
    /**
     * Created in initAdapters with this activity as listener. Settings refresh goes through
     * settingPresenter, suggestions through the consignor and consignee presenters, and submission
     * through savePresenter. orderPresenter checks whether an order exists after errno -1000001,
     * and printPresenter fetches print data after a save.
     */
    private CoOrderApi.SuccessCallback settingPresenter;
    private ConsignorSuggestApi.SuccessCallback consignorPresenter;
    private ConsigneeSuggestApi.SuccessCallback consigneePresenter;
    private CoHandleApi.SuccessCallback  savePresenter;
    private OrderExistCheckApi.SuccessCallback orderPresenter;
    private OrderInfoApi.SuccessCallback printPresenter;
    private final int codeOne = 1;
    /**
     * codeTwo to codeFive are the message codes that debounceHandler switches on: two is consignor
     * name, three consignor phone, four consignee name and five consignee phone.
     */
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;

    /**
     * Price mode sent with the waybill. It starts from default_price_pattern in the settings and
     * is replaced by the price_mode of each SugBean the bus delivers; buildSaveJson sends "0" when
     * it is empty.
     */
    private String priceMode = "";
    /**
     * Pay method code. It is set from the configured default payment and by payListener, and
     * fillPayAmounts uses it to choose which pay_* field receives the total.
     */
    protected String payMode = "";
    /**
     * Suggestion field the user last touched. A result opens its dropdown only if this field still
     * has focus, and typing in the consignor phone or either consignee field clears it.
     */
    private InstantAutoComplete activeInput;
    /**
     * Display label sent as pay_mode_name; only payListener changes it.
     */
    protected String payModeName = "";

    @BindView(4428)
    EditText waybillNo;
    @BindView(2744)
    TextView billingDate;
    @BindView(4476)
    RadioGroup payMethod;
    /**
     * Container of the split-payment amount fields; payListener shows it only while the pay_multi
     * button is checked.
     */
    @BindView(4477)
    LinearLayout payMethodValue;
    @BindView(4478)
    RadioButton payMonthly;
    @BindView(4471)
    RadioButton payBilling;
    @BindView(4468)
    RadioButton payArrival;
    @BindView(4479)
    RadioButton payMulti;
    @BindView(4482)
    RadioButton payReceipt;
    @BindView(4481)
    RadioButton payOwed;
    @BindView(4472)
    RadioButton payCoDelivery;
    @BindView(3375)
    EditText mEtStartStation;
    @BindView(3288)
    EditText endStation;
    @BindView(2695)
    EditText arrPoint;
    @BindView(3341)
    EditText mEtGoodsNumber;
    @BindView(4519)
    CheckBox printWaybill;
    @BindView(4517)
    CheckBox printLabel;
    @BindView(3992)
    LinearLayout mLLGoodsInfo1;
    @BindView(3993)
    LinearLayout mLLGoodsInfo2;
    @BindView(3674)
    ImageView mIvGoodsInfoAdd;
    /**
     * Split-payment amounts. fillPayAmounts reads them only when payMode is pay_multi, and
     * resetForm clears them after a save.
     */
    @BindView(4470)
    CreateWaybillItemViewForPad payBackValue;
    @BindView(4473)
    CreateWaybillItemViewForPad payCoDeliveryValue;
    @BindView(4343)
    CreateWaybillItemViewForPad monthlyStatementValue;
    @BindView(4480)
    CreateWaybillItemViewForPad payNowValue;
    @BindView(4469)
    CreateWaybillItemViewForPad payArrivalValue;
    @BindView(4483)
    CreateWaybillItemViewForPad payUndoValue;
    /**
     * Two-column grid of the fee rows held in feeItems.
     */
    @BindView(3402)
    RecyclerView mFeeRecycerView;
    /**
     * Field titles that highlightRequiredTitles tints with the primary colour when the matching
     * coBean flag is required.
     */
    @BindView(5130)
    TextView mTvCashreturnTitle;
    @BindView(5251)
    TextView mTvDiscountTitle;
    @BindView(5505)
    TextView mTvOrderNumTitle;
    @BindView(5077)
    TextView mTvBillDateTitle;
    @BindView(5735)
    TextView mTvStartTitle;
    @BindView(5044)
    TextView mTvArrTitle;
    @BindView(5043)
    TextView mTvArrPointTitle;
    @BindView(5325)
    TextView mTvGoodsNumTitle;
    @BindView(5138)
    TextView mTvCeeNameTitle;
    @BindView(5135)
    TextView mTvCeeMobileTitle;
    @BindView(5133)
    TextView mTvCeeAddrInfoTitle;
    @BindView(5201)
    TextView mTvCorNameTitle;
    @BindView(5198)
    TextView mTvCorMobileTitle;
    @BindView(5197)
    TextView mTvCorAddrInfoTitle;
    @BindView(5457)
    TextView mTvNameTitle;
    @BindView(5474)
    TextView mTvNumTitle;
    @BindView(5558)
    TextView mTvPkgTitle;
    @BindView(5900)
    TextView mTvWeightTitle;
    @BindView(5864)
    TextView mTvVolumeTitle;
    @BindView(5843)
    TextView mTvUnitPTitle;
    @BindView(5240)
    TextView mTvDeliveryTitle;
    @BindView(5157)
    TextView mTvCoDeliveryTitle;
    @BindView(5607)
    TextView mTvRemarkTitle;
    @BindView(5587)
    TextView mTvReceiptInfoTitle;

    /**
     * State that outlives one save. routeId starts as "0", but resetForm sets it to "". Route
     * fields are refreshed from selectedSug only inside buildSaveJson. sysOrderNum and
     * orderNumValue hold the number from the settings or from the last save's nextOrderNum, and
     * sysOrderNum is sent as sys_order_num and checked after errno -1000001. companyId is passed
     * to consignee lookups.
     */
    protected String routeId = "0", routeNick = "", arrPointId = "", companyId="", sysOrderNum = "",goodsTotal = "", billingDateValue = "", orderNumValue = "";
    /**
     * company_id of the first route node, sent as start_point. It changes only when buildSaveJson
     * sees a selectedSug with a non-empty route, so it can keep a value from an earlier pick.
     */
    private int routeCompanyId=0;
    /**
     * Parsed company settings. It is null until onSettingLoaded, and most handlers read it without
     * a null check.
     */
    protected CoSetting coSetting;
    protected CoSetting.FnFormulaBean fnFormula;
    /**
     * Latest SugBean chosen through a picker. resetForm clears it, and buildSaveJson reads its
     * route, through flags and timing.
     */
    protected SugBean selectedSug;
    /**
     * Start station text. loadStartStation fills it, and buildSaveJson updates it from the field
     * before sending.
     */
    private  String startStation = "";
    /**
     * Link id of the last saved order; it is used to fetch print data and is passed to
     * PrintManager as the order number.
     */
    protected String odLinkId = "";

    /**
     * Price-unit labels offered by the sheet on the three price fields. onSettingLoaded fills it
     * with 元/件, 元/方, and 元/KG or 元/吨 according to the company weight unit, so the sheet is empty
     * before settings load.
     */
    private ArrayList<String> weightUnits = new ArrayList<>();

    private ArrayList<PreSugBean> goodsNameSugs = new ArrayList<>();
    private ArrayList<PreSugBean> goodsPackageSugs = new ArrayList<>();
    private ArrayList<PreSugBean> remarkSugs = new ArrayList<>();

    /**
     * Pairs a price-unit label with the unit code per_num, per_v or per_w that buildSaveJson also
     * derives from the label.
     */
    public static class WeightUnitOption {
        public View view;
        public String label;
        public String unitCode;
    }

    private ArrayList<WeightUnitOption> weightUnitItems = new ArrayList<>();
    /**
     * Route nodes sent as route. The bus listener and buildSaveJson both set it from selectedSug,
     * and it is not cleared in between.
     */
    protected List<SugBean.RouteNodesBean> routeNodes = new ArrayList<>();
    /**
     * The suggestion callbacks replace these lists with each result and pass the new list to the
     * adapter.
     */
    private ArrayList<ConsignorBean> consignors = new ArrayList<>();
    private ArrayList<ConsigneeBean> consignees = new ArrayList<>();
    /**
     * Parallel lists: the delivery code at an index matches the label at the same index, and both
     * the sheet and updateDeliveryMode rely on that.
     */
    private ArrayList<String> deliveryWayValues = DeliveryPaymentConfig.defaultDeliveryModes();
    private ArrayList<String> deliveryWayNames = DeliveryPaymentConfig.deliveryModesToLabels(deliveryWayValues);
    /**
     * Per-field show and required flags from the settings. It is null until onSettingLoaded, and
     * waybillSave checks it before doing anything else.
     */
    protected CoSetting.CoSettingBean.Co1Bean.CoBean coBean;

    /**
     * Delivery mode code sent as delivery_mode. It comes from the company setting, the personal
     * default or the sheet.
     */
    protected String deliveryWay = "";

    private ArrayList<String> payOptions = new ArrayList<>();
    /**
     * Fee rows shared by the grid, the holders, recalcTotal, calcFreightTotal, validateForm and
     * buildSaveJson; rebuildFeeItems clears and refills it in a fixed key order.
     */
    public ArrayList<FunctionItem> feeItems = new ArrayList<>();
    /**
     * Copied from coBean.co_pay_adv_paid.show in onSettingLoaded. It decides whether the 垫付费已付 row
     * exists and whether co_pay_adv_paid can be "1".
     */
    private boolean coPayAdvPaid = false;

    /** 校验失败费用项下标，刷新后 Holder 聚焦。 */
    private int errorFeeIndex = -1;

    /** Set by fillPayAmounts when the split-payment amounts do not pass its checks. */
    private boolean payMultiInvalid = false;

    /**
     * Price field whose unit sheet is open, so that the sheet callback knows which of the three
     * rows to update.
     */
    private CreateWaybillItemViewForPad pendingItemView;
    private BaseRecyclerAdapter feeAdapter;

    /**
     * Receives picker results. It is registered for SugBean, PointBean and
     * NetPointBean.OrgInfoBean, but only the first and last have a branch, so a PointBean changes
     * nothing here.
     */
    private RxBus.OnEventListener busListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event == null) {
                return;
            }
            // For a SugBean, the end station gets show_val only when fromType is endStation. It
            // gets the name when both the arrival point and the route are hidden, and the later
            // write wins. Arrival point, its id, price mode and route nodes are taken from every
            // SugBean.
            if (event instanceof SugBean) {
                selectedSug = (SugBean) event;
                if (TextUtils.equals(selectedSug.fromType, "endStation")) {
                    endStation.setText(selectedSug.show_val);
                }
                if (!coBean.arr_point.show && !coBean.route.show && !TextUtils.isEmpty(selectedSug.name)) {
                    endStation.setText(selectedSug.name);
                }
                priceMode = selectedSug.price_mode;
                arrPoint.setText(selectedSug.name);
                arrPointId = selectedSug.company_id;
                routeNodes = selectedSug.route_nodes;
            } else if (event instanceof NetPointBean.OrgInfoBean) {
                NetPointBean.OrgInfoBean orgInfo = (NetPointBean.OrgInfoBean) event;
                arrPoint.setText(orgInfo.name);
                arrPointId = orgInfo.id;
            }
        }
    };

    // 输入防抖后按消息类型查询发货人/收货人联想
    Handler debounceHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each watcher or touch removes the pending message of its code and posts a new one 50
            // ms later. A burst of input within that window therefore sends one lookup, using the
            // text present when the message runs. Consignee lookups pass companyId, consignor
            // lookups pass an empty string, phone lookups pass "2" and name lookups pass "5".
            switch (msg.what) {
                case codeFive:
                    consigneePresenter.onSuggestionsLoaded(companyId,consigneePhone.getText().toString(),"2");
                    break;
                case codeFour:
                    consigneePresenter.onSuggestionsLoaded(companyId,consigneeName.getText().toString(),"5");
                    break;
                case codeThree:
                    consignorPresenter.onSuggestionsLoaded("",consignorPhone.getText().toString(),"2");
                    break;
                case codeTwo:
                    consignorPresenter.onSuggestionsLoaded("",consignorName.getText().toString(),"5");
                    break;
            }
        }
    };

    /**
     * Makes the pay buttons for the given codes visible and checks the one equal to selectedPay;
     * it never hides a button. Codes without a case here, such as pay_credit or pay_free, show
     * nothing. A check that changes a button's state runs payListener, which sets payMode and
     * payModeName.
     */
    private void showPayOptions(ArrayList<String> options, String selectedPay){
        for (String item: options){
            switch (item){
                case "pay_receipt":
                    payReceipt.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payReceipt.setChecked(true);
                    }
                    break;
                case "pay_monthly":
                    payMonthly.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payMonthly.setChecked(true);
                    }
                    break;
                case "pay_multi":
                    payMulti.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payMulti.setChecked(true);
                    }
                    break;
                case "pay_arrival":
                    payArrival.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payArrival.setChecked(true);
                    }
                    break;
                case "pay_co_delivery":
                    payCoDelivery.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payCoDelivery.setChecked(true);
                    }
                    break;
                case "pay_billing":
                    payBilling.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payBilling.setChecked(true);
                    }
                    break;
                case "pay_owed":
                    payOwed.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(selectedPay, item)){
                        payOwed.setChecked(true);
                    }
                    break;
            }
        }
    }

    /**
     * Chooses the start station. A saved station is used only when the start field is shown, the
     * stored flag is true and the saved text is non-empty. Otherwise the default start_info from
     * the settings is used, and when that is null startStation keeps its current value.
     */
    private void loadStartStation() {
        String savedStartStation = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "0610237429db7240", 1);
        // The saved station is the one buildSaveJson stored on the previous save, so with the flag
        // on each new waybill starts where the last one did.
        if (coBean.start.show && SharedPrefsHelper.getBoolean2("152e071200d0435c", "4801c07b7593dc85", false, 1) && !TextUtils.isEmpty(savedStartStation)) {
            startStation = savedStartStation;
        } else { //如果协议客户有默认的始发地
            if (coSetting.order_data.start_info != null) {
                startStation = coSetting.order_data.start_info.value.show_val;
            }
        }
        // The field always receives startStation, even when neither source changed it.
        mEtStartStation.setText(startStation);

    }

    /**
     * Sums the fee amounts whose keys appear in total_calc.value, in that list's order. For
     * example, ["co_freight_f","co_delivery_f"] with 120 and 15 gives 135. An unknown key adds
     * nothing. A key without a row in feeItems is read from the detached item findFeeItem returns,
     * and a null list gives 0.
     */
    protected float calcFreightTotal(CoSetting.CoSettingBean.TotalCalcBean calcList) {
        float total = 0.0f;
        if (calcList == null) {
            return total;
        }
        // The list is declared raw, so the double cast lets each entry be read as a String; a
        // non-String entry would fail with ClassCastException.
        for (String key : (ArrayList<String>) (ArrayList) calcList.value) {
            switch (key) {
                case "co_freight_f":
                    total += findFeeItem("co_freight_f", feeItems).getValue();
                    break;
                case "co_delivery_fee":
                    total += findFeeItem("co_delivery_fee", feeItems).getValue();
                    break;
                case "co_delivery_f":
                    total += findFeeItem("co_delivery_f", feeItems).getValue();
                    break;
                case "co_pay_adv":
                    total += findFeeItem("co_pay_adv", feeItems).getValue();
                    break;
                case "declared_value":
                    total += findFeeItem("declared_value", feeItems).getValue();
                    break;
                case "co_insurance":
                    total += findFeeItem("co_insurance", feeItems).getValue();
                    break;
                case "co_pickup_f":
                    total += findFeeItem("co_pickup_f", feeItems).getValue();
                    break;
                case "co_handling_f":
                    total += findFeeItem("co_handling_f", feeItems).getValue();
                    break;
                case "co_upstairs_f":
                    total += findFeeItem("co_upstairs_f", feeItems).getValue();
                    break;
                case "co_pkg_f":
                    total += findFeeItem("co_pkg_f", feeItems).getValue();
                    break;
                case "co_trans_f":
                    total += findFeeItem("co_trans_f", feeItems).getValue();
                    break;
                case "co_install_f":
                    total += findFeeItem("co_install_f", feeItems).getValue();
                    break;
                case "co_make_f":
                    total += findFeeItem("co_make_f", feeItems).getValue();
                    break;
                case "co_misc_f":
                    total += findFeeItem("co_misc_f", feeItems).getValue();
                    break;
                // co_delivery is not a fee row, so its amount comes from the collected goods
                // payment field, and the case then falls into default.
                case "co_delivery":
                    total += freightCollection.getContentValue();
                default:
                    break;
            }
        }
        return total;
    }

    /**
     * Wires text and touch listeners. Only the views must exist, so this runs after ButterKnife
     * binding in onCreate; it does not need the settings.
     */
    private void setupTextWatchers() {
        // Touching these fields opens a picker instead of editing in place; see onEndStationTouch
        // and onArrPointTouch.
        endStation.setOnTouchListener((v, event) -> onEndStationTouch(v, event));
        arrPoint.setOnTouchListener((v, event) -> onArrPointTouch(v, event));
        // Unlike the other three suggestion watchers, this one leaves activeInput unchanged, so
        // after a touch on the name field, names typed there still open the dropdown when the
        // results arrive.
        consignorNameWatcher = new TextWatcher() {
            int count = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                debounceHandler.removeMessages(codeTwo);
                debounceHandler.sendEmptyMessageDelayed(codeTwo,50);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        consignorPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Clearing activeInput means results for typed phone text do not force the
                // dropdown open; a touch on a field sets it again.
                activeInput = null;
                debounceHandler.removeMessages(codeThree);
                debounceHandler.sendEmptyMessageDelayed(codeThree,50);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        consigneeNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                activeInput = null;
                debounceHandler.removeMessages(codeFour);
                debounceHandler.sendEmptyMessageDelayed(codeFour,50);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        consigneePhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                activeInput = null;
                debounceHandler.removeMessages(codeFive);
                debounceHandler.sendEmptyMessageDelayed(codeFive,50);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Any change to a size, weight or price re-runs recalcTotal, which rewrites the freight
        // row.
        amountWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                recalcTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Piece counts also feed recalcTotal, because a row priced in 元/件 multiplies its count by
        // its unit price.
        TextWatcher numWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                recalcTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        TextWatcher moneyTrans = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // Each of the three goods rows gets the same pair of watchers, so editing any row
        // recalculates the combined freight.
        goodsSize.addTextWatcher(amountWatcher);
        goodsWeight.addTextWatcher(amountWatcher);
        goodsPrice.addTextWatcher(amountWatcher);
        goodsNum.addTextWatcher(numWatcher);

        goodsSize1.addTextWatcher(amountWatcher);
        goodsWeight1.addTextWatcher(amountWatcher);
        goodsPrice1.addTextWatcher(amountWatcher);
        goodsNum1.addTextWatcher(numWatcher);

        goodsSize2.addTextWatcher(amountWatcher);
        goodsWeight2.addTextWatcher(amountWatcher);
        goodsPrice2.addTextWatcher(amountWatcher);
        goodsNum2.addTextWatcher(numWatcher);
        // A suggestion pick sets text on these fields, which runs these watchers too and schedules
        // one more lookup for the picked values.
        consignorName.addTextChangedListener(consignorNameWatcher);//TextWatcher监听字体变化
        consignorPhone.addTextChangedListener(consignorPhoneWatcher);
        consigneeName.addTextChangedListener(consigneeNameWatcher);
        consigneePhone.addTextChangedListener(consigneePhoneWatcher);

        // A touch starts a lookup for the current text after 50 ms, so suggestions appear before
        // any typing. Returning false lets the field still take focus and place the cursor.
        consignorName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                activeInput = consignorName;
                debounceHandler.removeMessages(codeTwo);
                debounceHandler.sendEmptyMessageDelayed(codeTwo,50);
                return false;
            }
        });

        consignorPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                activeInput = consignorPhone;
                debounceHandler.removeMessages(codeThree);
                debounceHandler.sendEmptyMessageDelayed(codeThree,50);
                return false;
            }
        });

        consigneeName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                activeInput = consigneeName;
                debounceHandler.removeMessages(codeFour);
                debounceHandler.sendEmptyMessageDelayed(codeFour,50);
                return false;
            }
        });

        consigneePhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                activeInput = consigneePhone;
                debounceHandler.removeMessages(codeFive);
                debounceHandler.sendEmptyMessageDelayed(codeFive,50);
                return false;
            }
        });
    }

    /**
     * Creates the presenters with this activity as listener and registers the bus listener. It
     * also sets up the suggestion adapters and the fee grid, then attaches click listeners and
     * keyboard types. It runs in onCreate, before any settings exist, so the fee grid starts
     * empty.
     */
    private void initAdapters() {
        settingPresenter = new LoginPresenter(this);
        consignorPresenter = new ConsignorPresenter(this);
        consigneePresenter = new ConsigneePresenter(this);
        savePresenter = new WaybillSavePresenter(this);
        printPresenter = new WaybillBillingPresenter(this);
        orderPresenter = new CoHandlePresenter(this);

        //注册事件，针对始发站
        RxBus.getDefault().register(busListener, new Class[]{SugBean.class});
        // The same listener is registered once per event class; onDestroy unregisters it.
        RxBus.getDefault().register(busListener, new Class[]{PointBean.class});
        RxBus.getDefault().register(busListener, new Class[]{NetPointBean.OrgInfoBean.class});
        consignors = new ArrayList<>();
        consignorAdapter = new ConsignorAdapter(this, consignors);
        consignorName.setAdapter(consignorAdapter);
        consignorPhone.setAdapter(consignorAdapter);

        // Picking a consignor fills name, phone and address, or an empty address when it has none,
        // then moves focus to the address with the cursor at its end.
        AdapterView.OnItemClickListener consignorListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ConsignorBean consignor = (ConsignorBean) consignorAdapter.getItem(i);
                consignorName.setText(consignor.name);
                consignorPhone.setText(consignor.telephone);
                consignorAddress.setText(consignor.address==null?"":consignor.address.show_val);
                consignorAddress.setSelection(consignorAddress.getText().toString().length());
                consignorAddress.requestFocus();
            }
        };
        consignorName.setOnItemClickListener(consignorListener);
        consignorPhone.setOnItemClickListener(consignorListener);

        consignees = new ArrayList<>();
        consigneeAdapter = new ConsigneeAdapter(this, consignees);
        consigneeName.setAdapter(consigneeAdapter);
        consigneePhone.setAdapter(consigneeAdapter);

        // Same behaviour as the consignor picker, for the consignee fields.
        AdapterView.OnItemClickListener consigneeListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ConsigneeBean consignee = (ConsigneeBean) consigneeAdapter.getItem(i);
                consigneeName.setText(consignee.name);
                consigneePhone.setText(consignee.telephone);
                consigneeAddress.setText(consignee.address == null?"":consignee.address.show_val);
                consigneeAddress.setSelection(consigneeAddress.getText().toString().length());
                consigneeAddress.requestFocus();
            }
        };
        consigneeName.setOnItemClickListener(consigneeListener);
        consigneePhone.setOnItemClickListener(consigneeListener);
        //费用相关适配器
        GridLayoutManager feeLayoutManager = new GridLayoutManager(this, 2);
        // Two fee cells per grid row; the cells are bound by FunctionItemHolder.
        mFeeRecycerView.setLayoutManager(feeLayoutManager);
        feeAdapter = new BaseRecyclerAdapter<FunctionItem>(new ArrayList<>(), R.layout.item_create_waybill_fee_pad) {
            @Override
            public BaseViewHolder<FunctionItem> createHolder(ViewGroup viewGroup, View view, int viewType) {
                return new FunctionItemHolder(view);
            }
        };
        mFeeRecycerView.setAdapter(feeAdapter);
        // feeItems is still empty here; rebuildFeeItems fills it once the settings are loaded.
        feeAdapter.replaceItems(feeItems);
        // 物品信息相关适配器
        goodsPackageAdapter = new CitySuggestionAdapter(this, goodsPackageSugs);
        // All three goods-name fields share one adapter and all three package fields another, so
        // each row offers the same presets.
        goodsNameAdapter = new CitySuggestionAdapter(this,goodsNameSugs);
        remarkAdapter = new CitySuggestionAdapter(this, remarkSugs);
        goodsName.setAdapter(goodsNameAdapter);
        goodsPackage.setAdapter(goodsPackageAdapter);
        goodsName1.setAdapter(goodsNameAdapter);
        goodsPackage1.setAdapter(goodsPackageAdapter);
        goodsName2.setAdapter(goodsNameAdapter);
        goodsPackage2.setAdapter(goodsPackageAdapter);

        remark.setAdapter(remarkAdapter);
        bindSugClick(goodsName, goodsNameAdapter);
        bindSugClick(goodsPackage, goodsPackageAdapter);
        bindSugClick(goodsName1, goodsNameAdapter);
        bindSugClick(goodsPackage1, goodsPackageAdapter);
        bindSugClick(goodsName2, goodsNameAdapter);
        bindSugClick(goodsPackage2, goodsPackageAdapter);
        bindSugClick(remark, remarkAdapter);

        // These calls need the bound views and the listeners above, but not the settings.
        setupListeners();
        setInputTypes();
    }

    /**
     * Phone and count fields get an integer keyboard; weight, volume, price and money fields also
     * allow a decimal point. The keyboard type does not stop other text from being pasted, so
     * later parsing still goes through NumberUtils.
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

        // Receipt copies are whole numbers, matching the integer parse in validateForm.
        receipt.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        freightBackNow.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freightBackAfter.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freightCollection.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }



    /**
     * Attaches the delivery-mode sheet, the print checkboxes, the price-unit sheet and the
     * pay-button listener. It also asks the input method to hide the keyboard for the window of
     * the delivery field.
     */
    private void setupListeners() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(deliveryMode.getWindowToken(), 0);
        // The counter rises on each touch event passed to this listener, and the sheet opens when
        // it reaches two; choosing an item or dismissing the sheet sets it back to zero.
        deliveryMode.setOnclickListener(new View.OnTouchListener() {
            int clickCount = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clickCount++;
                if (clickCount == 2) {
                    ActionSheetDialog.builder(CreateWaybillForPadActivity.this, getFragmentManager())
                            .setTitle(getString(R.string.assistant_iknow))
                            .setItems(deliveryWayNames.toArray(new String[0])).setCancelable(true)
                            .setListener(new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemSelected(ActionSheetDialog actionSheetDialog, int position) {
                                    // Label and code come from the parallel lists at the same
                                    // position.
                                    deliveryMode.setContent(deliveryWayNames.get(position));
                                    deliveryWay = deliveryWayValues.get(position);
                                    clickCount = 0;
                                }

                                @Override
                                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {
                                    clickCount = 0;
                                }
                            }).show();
                }
                return false;
            }
        });

        // Checking a box probes the printer, with type 1 for the waybill and type 2 for labels,
        // the same types printAfterSave uses. Each change, on or off, is stored in shared
        // preferences.
        printWaybill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    PrintManager.getInstance().checkPrinterReady(CreateWaybillForPadActivity.this, 1, null);
                }
                SharedPrefsHelper.putBoolean("152e071200d0435c", "4c39d577d7caa393", checked, 1);
            }
        });
        printLabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    PrintManager.getInstance().checkPrinterReady(CreateWaybillForPadActivity.this, 2, null);
                }
                SharedPrefsHelper.putBoolean("152e071200d0435c", "d969c9ef1b70b784", checked, 1);
            }
        });

        // Opens the price-unit sheet for whichever price field was clicked. The chosen label
        // becomes that row's unit, and the freight is recalculated with the matching quantity.
        View.OnClickListener amountListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingItemView = (CreateWaybillItemViewForPad) view;
                ActionSheetDialog.builder(CreateWaybillForPadActivity.this,getFragmentManager())
                        .setTitle(getString(R.string.assistant_iknow))
                        .setItems(weightUnits.toArray(new String[0])).setCancelable(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemSelected(ActionSheetDialog actionSheetDialog, int position) {
                                pendingItemView.setWeight(weightUnits.get(position));
                                recalcTotal();
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                            }
                        }).show();
            }
        };
        goodsPrice.setOnClickListener(amountListener);
        goodsPrice1.setOnClickListener(amountListener);
        goodsPrice2.setOnClickListener(amountListener);
        // Only a newly checked button acts, so payMode keeps the last checked method. The split
        // panel is hidden first and shown again only for pay_multi.
        CompoundButton.OnCheckedChangeListener payListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    payMethodValue.setVisibility(View.GONE);
                    if (compoundButton.getId() == R.id.pay_methods_billing) {
                        payMode = "pay_billing";
                        payModeName = "现付";
                    } else if (compoundButton.getId() == R.id.pay_methods_arrival) {
                        payMode = "pay_arrival";
                        payModeName = "到付";
                    } else if (compoundButton.getId() == R.id.pay_methods_monthly) {
                        payMode = "pay_monthly";
                        payModeName = "月结";
                    } else if (compoundButton.getId() == R.id.pay_methods_receipt) {
                        payMode = "pay_receipt";
                        payModeName = "回付";
                    } else if (compoundButton.getId() == R.id.pay_methods_cod) {
                        // This button id maps to pay_credit. showPayOptions has no case for that
                        // code, so the button is never made visible by the settings path.
                        payMode = "pay_credit";
                        payModeName = "货到打卡";
                    } else if (compoundButton.getId() == R.id.pay_methods_owed) {
                        payMode = "pay_owed";
                        payModeName = "欠付";
                    } else if (compoundButton.getId() == R.id.pay_methods_co_delivery) {
                        payMode = "pay_co_delivery";
                        payModeName = "货款扣";
                    } else if (compoundButton.getId() == R.id.pay_multi) {
                        payMode = "pay_multi";
                        payModeName = "多笔付";
                        if (checked) {
                            payMethodValue.setVisibility(View.VISIBLE);
                        } else {
                            payMethodValue.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        payBilling.setOnCheckedChangeListener(payListener);
        payMonthly.setOnCheckedChangeListener(payListener);
        payArrival.setOnCheckedChangeListener(payListener);
        payOwed.setOnCheckedChangeListener(payListener);
        payCoDelivery.setOnCheckedChangeListener(payListener);
        payReceipt.setOnCheckedChangeListener(payListener);
        payMulti.setOnCheckedChangeListener(payListener);
    }

    /**
     * View holder for one fee cell: a title and an amount field, or a checkbox for the paid flag
     * of the advance fee.
     */
    class FunctionItemHolder extends BaseViewHolder<FunctionItem> {
        CreateWaybillItemViewForPad contentView;
        TextView titleView;
        TextWatcher contentWatcher;
        FunctionItemHolder(View itemView) {
            super(itemView);
            contentView = (CreateWaybillItemViewForPad)itemView.findViewById(R.id.item_view);
            titleView = (TextView)itemView.findViewById(R.id.tv_operate_title);
        }

        /**
         * Holders are recycled, and the content view gets one watcher, added on its first bind.
         * The key is stored in the view tag so that the watcher writes into the fee item that is
         * currently bound.
         */
        @Override
        public void bind(FunctionItem data, int position) {
            // Titles longer than three characters use a smaller size; for example 货款手续费 (five
            // characters) gets 14, while 运费 gets 15.
            titleView.setText(data.getTitle());
            if (!TextUtils.isEmpty(data.getTitle()) && data.getTitle().length() > 3) {
                titleView.setTextSize(14);
            } else {
                titleView.setTextSize(15);
            }
            // The tag is set before setContent on purpose: setContent runs the watcher from an
            // earlier bind, and that watcher writes into the item named by the tag.
            contentView.setTag(data.getKey());
            // The amount is read again from feeItems by key, not from data. The float goes through
            // a string and is parsed again.
            float value = NumberUtils.parseFloatOrZero("" + findFeeItem((String)contentView.getTag(), feeItems).getValue());
            // Zero is shown as empty so that the hint stays visible; 12.5 is shown as "12.5".
            contentView.setContent(value == 0 ? "" : "" + value);

            // The freight row title is bold. Every other row is set back to the default typeface,
            // because a recycled holder may have shown freight before.
            if(data.getKey().equals("co_freight_f")){//费用名称应该加粗显示
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                titleView.setTypeface(Typeface.DEFAULT);
            }

            // The advance-fee-paid row shows a checkbox instead of an amount. Its state goes into
            // the item's selected flag, which buildSaveJson turns into co_pay_adv_paid.
            if (data.getKey().equals("co_payed_adv") && coPayAdvPaid) {
                contentView.setCheckVisible(true);
                contentView.setContentVisible(false);
                contentView.setOnCheckChangeListener(isChecked -> {
                    data.setSelected(isChecked);
                });
            } else {
                contentView.setCheckVisible(false);
                contentView.setContentVisible(true);
            }

            // A holder gets one watcher, on its first bind. Later binds reuse it, and it follows
            // the current tag.
            if (contentWatcher == null) {
            contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes into the fee item whose key the view currently carries.
                    findFeeItem((String)contentView.getTag(), feeItems).setValue(contentView.getContentValue());
                }
            };
            contentView.addTextWatcher(contentWatcher);
            }
            // Title colour marks the required flag copied from coBean by addFeeItem.
            if (data.getRequired()) {
                titleView.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.assistant_textSecond));
            }
            // 校验提示后定位到错误项
            if (errorFeeIndex == position) {
                // validateForm sets errorFeeIndex and refreshes that position, and the rebind
                // moves focus into the failing amount. The index stays set until validateForm runs
                // again, so any rebind of that position focuses it again.
                contentView.focusContent();
            }
        }
    }

    /**
     * Tints the titles of required fields. The waybill number and delivery titles are always
     * tinted. Titles are only ever set to the primary colour here, never set back.
     */
    private void highlightRequiredTitles(CoSetting.CoSettingBean.Co1Bean.CoBean coBean) {
        mTvOrderNumTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        if (CoVisibleUtils.isRequired(coBean.billing_date)) {
            mTvBillDateTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.start)) {
            mTvStartTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.arr)) {
            mTvArrTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.arr_point)) {
            mTvArrPointTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.goods_num)) {
            mTvGoodsNumTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cee_name)) {
            mTvCeeNameTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cee_mobile)) {
            mTvCeeMobileTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cee_addr_info)) {
            mTvCeeAddrInfoTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cor_name)) {
            mTvCorNameTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cor_mobile)) {
            mTvCorMobileTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cor_addr_info)) {
            mTvCorAddrInfoTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.name)) {
            mTvNameTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.num)) {
            mTvNumTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.pkg)) {
            mTvPkgTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.weight)) {
            mTvWeightTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.volume)) {
            mTvVolumeTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.unit_p)) {
            mTvUnitPTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.cashreturn)) {
            mTvCashreturnTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.discount)) {
            mTvDiscountTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        mTvDeliveryTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        if (CoVisibleUtils.isRequired(coBean.co_delivery)) {
            mTvCoDeliveryTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.remark)) {
            mTvRemarkTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
        if (CoVisibleUtils.isRequired(coBean.receipt_info)) {
            mTvReceiptInfoTitle.setTextColor(getResources().getColor(R.color.assistant_colorPrimary));
        }
    }

    /**
     * Runs the checks in on-screen order and stops at the first failure: it focuses the field
     * where it can, shows a tip and returns false. Optional fields are checked only when the
     * coBean flag says required. Goods rows two and three are checked only while their containers
     * are shown.
     */
    private boolean validateForm() {
        // The waybill number is required whatever the settings say, and whitespace alone counts as
        // empty.
        if (TextUtils.isEmpty(waybillNo.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(waybillNo);
            showTips("请填写运单号");
            return false;
        }
        // The billing date is a tappable text view, so on failure only the tip is shown and
        // nothing is focused.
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
        // The arrival point needs an id as well as text. The id is set only by a picker event, so
        // text typed by hand does not pass.
        if (CoVisibleUtils.isRequired(coBean.arr_point) && (TextUtils.isEmpty(arrPointId) || TextUtils.isEmpty(arrPoint.getText().toString()))) {
            CoVisibleUtils.focusEditText(arrPoint);
            showTips("请填写目的网点");
            return false;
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
        if (CoVisibleUtils.isRequired(coBean.cee_addr_info) && TextUtils.isEmpty(consigneeAddress.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(consigneeAddress);
            showTips("请填收货地址");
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
        if (CoVisibleUtils.isRequired(coBean.cor_addr_info) && TextUtils.isEmpty(consignorAddress.getText().toString().trim())) {
            CoVisibleUtils.focusEditText(consignorAddress);
            showTips("请填发货人地址");
            return false;
        }
        // 货物 name
        if (CoVisibleUtils.isRequired(coBean.name)) {
            // Goods name: the first row always when required, and rows two and three only while
            // shown.
            if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
                CoVisibleUtils.focusEditText(goodsName);
                showTips("请填货物1名称");
                return false;
            }
            if (mLLGoodsInfo1.isShown() && TextUtils.isEmpty(goodsName1.getText().toString().trim())) {
                CoVisibleUtils.focusEditText(goodsName1);
                showTips("请填货物2名称");
                return false;
            }
            if (mLLGoodsInfo2.isShown() && TextUtils.isEmpty(goodsName2.getText().toString().trim())) {
                CoVisibleUtils.focusEditText(goodsName2);
                showTips("请填货物3名称");
                return false;
            }
        }
        // 货物 num （件数）限制大于0
        if (CoVisibleUtils.isRequired(coBean.num)) {
            // A count that NumberUtils parses to zero fails the same way as an empty one, so "0"
            // is rejected.
            if ( TextUtils.isEmpty(goodsNum.getContent()) || NumberUtils.parseIntOrZero(goodsNum.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsNum.getContentView());
                showTips("请填货物1货物件数");
                return false;
            }
            if (mLLGoodsInfo1.isShown() && ( TextUtils.isEmpty(goodsNum1.getContent()) || NumberUtils.parseIntOrZero(goodsNum1.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsNum1.getContentView());
                showTips("请填货物2货物件数");
                return false;
            }
            if (mLLGoodsInfo2.isShown() &&( TextUtils.isEmpty(goodsNum2.getContent()) || NumberUtils.parseIntOrZero(goodsNum2.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsNum2.getContentView());
                showTips("请填货物3货物件数");
                return false;
            }
        }
        // 货物 pkg (包装)
        if (CoVisibleUtils.isRequired(coBean.pkg)) {
            // Package checks show a tip but move no focus.
            if (TextUtils.isEmpty(goodsPackage.getText().toString())) {
                showTips("请填货物1包装");
                return false;
            }
            if (mLLGoodsInfo1.isShown() && TextUtils.isEmpty(goodsPackage1.getText().toString())) {
                showTips("请填货物2包装");
                return false;
            }
            if (mLLGoodsInfo2.isShown() && TextUtils.isEmpty(goodsPackage2.getText().toString())) {
                showTips("请填货物3包装");
                return false;
            }
        }
        // 货物 weight (重量)限制大于0
        if (CoVisibleUtils.isRequired(coBean.weight)) {
            // Weight, volume and unit price must be non-zero when required; for example "0" or
            // "0.0" is rejected.
            if (TextUtils.isEmpty(goodsWeight.getContent()) || NumberUtils.parseFloatOrZero(goodsWeight.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsWeight.getContentView());
                showTips("请填货物1货物重量");
                return false;
            }
            if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsWeight1.getContent()) || NumberUtils.parseFloatOrZero(goodsWeight1.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsWeight1.getContentView());
                showTips("请填货物2货物重量");
                return false;
            }
            if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsWeight2.getContent()) || NumberUtils.parseFloatOrZero(goodsWeight2.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsWeight2.getContentView());
                showTips("请填货物3货物重量");
                return false;
            }
        }
        // 货物 volume (体积)限制大于0
        if (CoVisibleUtils.isRequired(coBean.volume)) {
            if (TextUtils.isEmpty(goodsSize.getContent()) || NumberUtils.parseFloatOrZero(goodsSize.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsSize.getContentView());
                showTips("请填货物1货物体积");
                return false;
            }
            if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsSize1.getContent()) || NumberUtils.parseFloatOrZero(goodsSize1.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsSize1.getContentView());
                showTips("请填货物2货物体积");
                return false;
            }
            if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsSize2.getContent()) || NumberUtils.parseFloatOrZero(goodsSize2.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsSize2.getContentView());
                showTips("请填货物3货物体积");
                return false;
            }
        }
        // 货物 价格 (单价)限制大于0
        if (CoVisibleUtils.isRequired(coBean.unit_p)) {
            if (TextUtils.isEmpty(goodsPrice.getContent()) || NumberUtils.parseFloatOrZero(goodsPrice.getContent()) == 0) {
                CoVisibleUtils.focusEditText(goodsPrice.getContentView());
                showTips("请填货物1货物单价");
                return false;
            }
            if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsPrice1.getContent()) || NumberUtils.parseFloatOrZero(goodsPrice1.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsPrice1.getContentView());
                showTips("请填货物2货物单价");
                return false;
            }
            if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsPrice2.getContent()) || NumberUtils.parseFloatOrZero(goodsPrice2.getContent()) == 0)) {
                CoVisibleUtils.focusEditText(goodsPrice2.getContentView());
                showTips("请填货物3货物单价");
                return false;
            }
        }
        // Each fee is checked through CoVisibleUtils against its coBean flag, with the amount
        // passed as a float string such as "0.0". A non-empty result is the message shown after
        // 请填写, meaning "please fill in".
        errorFeeIndex = -1;
        // Only rows in feeItems are checked, so fees hidden by the settings are skipped. The
        // co_payed_adv row has no case and falls to default.
        for (FunctionItem feeItem : feeItems) {
            switch (feeItem.getKey()) {
                case "co_freight_f":
                    String err = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_freight_f, "" + feeItem.getValue(), "运费");
                    if (!TextUtils.isEmpty(err)) {
                        showTips(String.format("请填写%s", err));
                        // The index is looked up again in feeItems and the row is refreshed so
                        // that the holder can focus it; -1 means no row to refresh.
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_delivery_fee":
                    String err1 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_delivery_fee, "" + feeItem.getValue(), "手续费");
                    if (!TextUtils.isEmpty(err1)) {
                        showTips(String.format("请填写%s", err1));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_delivery_f":
                    String err2 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_delivery_f, "" + feeItem.getValue(), "送货费");
                    if (!TextUtils.isEmpty(err2)) {
                        showTips(String.format("请填写%s", err2));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_pay_adv":
                    String err3 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_pay_adv, "" + feeItem.getValue(), "垫付费");
                    if (!TextUtils.isEmpty(err3)) {
                        showTips(String.format("请填写%s", err3));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "declared_value":
                    String err4 = CoVisibleUtils.getRequiredNumberError(
                            coBean.declared_value, "" + feeItem.getValue(), "声明价值");
                    if (!TextUtils.isEmpty(err4)) {
                        showTips(String.format("请填写%s", err4));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_insurance":
                    String err5 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_insurance, "" + feeItem.getValue(), "保险费");
                    if (!TextUtils.isEmpty(err5)) {
                        showTips(String.format("请填写%s", err5));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_pickup_f":
                    String err6 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_pickup_f, "" + feeItem.getValue(), "提货费");
                    if (!TextUtils.isEmpty(err6)) {
                        showTips(String.format("请填写%s", err6));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_handling_f":
                    String err7 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_handling_f, "" + feeItem.getValue(), "装卸费");
                    if (!TextUtils.isEmpty(err7)) {
                        showTips(String.format("请填写%s", err7));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_upstairs_f":
                    String err8 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_upstairs_f, "" + feeItem.getValue(), "上楼费");
                    if (!TextUtils.isEmpty(err8)) {
                        showTips(String.format("请填写%s", err8));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_pkg_f":
                    String err9 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_pkg_f, "" + feeItem.getValue(), "包装费");
                    if (!TextUtils.isEmpty(err9)) {
                        showTips(String.format("请填写%s", err9));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_trans_f":
                    String err10 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_trans_f, "" + feeItem.getValue(), "中转费");
                    if (!TextUtils.isEmpty(err10)) {
                        showTips(String.format("请填写%s", err10));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_install_f":
                    String err11 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_install_f, "" + feeItem.getValue(), "安装费");
                    if (!TextUtils.isEmpty(err11)) {
                        showTips(String.format("请填写%s", err11));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_make_f":
                    String err12 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_make_f, "" + feeItem.getValue(), "制单费");
                    if (!TextUtils.isEmpty(err12)) {
                        showTips(String.format("请填写%s", err12));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                case "co_misc_f":
                    String err13 = CoVisibleUtils.getRequiredNumberError(
                            coBean.co_misc_f, "" + feeItem.getValue(), "其他费");
                    if (!TextUtils.isEmpty(err13)) {
                        showTips(String.format("请填写%s", err13));
                        errorFeeIndex = CoVisibleUtils.indexOfFunctionKey(feeItem.getKey(), feeItems);
                        if (errorFeeIndex != -1) {
                            feeAdapter.notifyItemChanged(errorFeeIndex);
                        }
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        // The returns and collected goods payment only need non-empty text, so a typed "0" passes.
        if (CoVisibleUtils.isRequired(coBean.cashreturn) && TextUtils.isEmpty(freightBackNow.getContent())) {
            CoVisibleUtils.focusEditText(freightBackNow.getContentView());
            showTips("请填现返");
            return false;
        }
        if (CoVisibleUtils.isRequired(coBean.discount) && TextUtils.isEmpty(freightBackAfter.getContent())) {
            CoVisibleUtils.focusEditText(freightBackAfter.getContentView());
            showTips("请填欠返");
            return false;
        }
        if (CoVisibleUtils.isRequired(coBean.co_delivery) && TextUtils.isEmpty(freightCollection.getContent())) {
            CoVisibleUtils.focusEditText(freightCollection.getContentView());
            showTips("请填代收货款");
            return false;
        }
        // 回执单 receipt (件数)限制大于0
        if (CoVisibleUtils.isRequired(coBean.receipt_info) && (TextUtils.isEmpty(receipt.getContent()) || NumberUtils.parseIntOrZero(receipt.getContent()) == 0)) {
            // Receipt copies must parse to a non-zero integer.
            CoVisibleUtils.focusEditText(receipt.getContentView());
            showTips("请填回单份数");
            return false;
        }
        // The remark is checked last, so it fails only when everything before it passed.
        if (CoVisibleUtils.isRequired(coBean.remark) && TextUtils.isEmpty(remark.getText())) {
            CoVisibleUtils.focusEditText(remark);
            showTips("请填备注");
            return false;
        }
        return true;
    }
    /**
     * Prepares the form for the next waybill after a successful save. It clears the route and
     * arrival point, the texts, all three goods rows, the returns and split amounts, and the
     * remark. It rebuilds the fee rows, which drops their amounts, and then refills the defaults.
     */
    private void resetForm() {
        // 重置路由和网点信息
        arrPointId = "";
        // routeId becomes "" rather than its initial "0"; the waybill number, billing date and
        // goods number are set afterwards by onCreateOrderSuccess.
        arrPoint.setText("");
        routeId = "";
        selectedSug = null;
        // The end station is cleared here only when it is shown and the keep flag is false. The
        // clearTexts call below clears it anyway, and restoreEndStation then refills it when the
        // flag is on and a saved value exists.
        if (coBean.arr.show) {
            if (!SharedPrefsHelper.getBoolean2("152e071200d0435c", "42bb422562ed815d", false, 1)) {
                endStation.setText("");
            }
        }
        // 清除文本框内容
        clearTexts(endStation, arrPoint, consignorName, consignorPhone, consignorAddress,
                consigneeName, consigneePhone, consigneeAddress, goodsName);
        // Several views appear in both calls or twice in a call; clearing one again leaves it
        // empty.
        clearTexts(goodsPackage, arrPoint, consignorName, consignorPhone, consignorAddress,
                consigneeName, consigneePhone, consigneeAddress, goodsName);

        // Rows two and three keep their visibility; only their contents are cleared.
        goodsPackage1.setText("");
        goodsPackage2.setText("");

        goodsName1.setText("");
        goodsName2.setText("");

        // 清除货物信息
        clearPadValues(goodsNum, goodsNum, goodsWeight, goodsSize, goodsPrice, goodsPrice);
        // Each row's count, weight, size and price is cleared, so recalcTotal reaches zero through
        // the watchers.
        clearPadValues(goodsNum1, goodsNum1, goodsWeight1, goodsSize1, goodsPrice1, goodsPrice1);
        clearPadValues(goodsNum2, goodsNum2, goodsWeight2, goodsSize2, goodsPrice2, goodsPrice2);
        // Default counts are refilled only for rows still shown; hidden rows stay empty.
        fillDefaultQuantity(goodsNum);
        if (mLLGoodsInfo1.isShown()) {
            fillDefaultQuantity(goodsNum1);
        }
        if (mLLGoodsInfo2.isShown()) {
            fillDefaultQuantity(goodsNum2);
        }

        // 清除回执单信息
        clearPadValues(receipt, freightCollection, payCoDeliveryValue, freightBackNow, freightBackAfter, payArrivalValue);
        // The receipt count is cleared and not refilled from receipt_num here, unlike on the first
        // load.
        clearPads(payUndoValue, payBackValue, payNowValue, monthlyStatementValue, payArrivalValue);
        remark.setText("");
        // 重新构建费用项并刷新界面
        rebuildFeeItems();
        feeAdapter.notifyDataSetChanged();

        // 加载起始站并恢复之前的设置
        loadStartStation();

        // Runs after clearTexts, so a saved end station comes back only through this call.
        restoreEndStation();
        // 设置送货方式
        updateDeliveryMode();
        // Checks the configured default pay button again and sets payMode back to the default
        // code.
        showPayOptionsFromSetting();
    }

    /**
     * Empties each given text field in order.
     */
    private void clearTexts(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    /**
     * Empties the content of each given item view.
     */
    private void clearPads(CreateWaybillItemViewForPad... CreateWaybillItemViewForPads) {
        for (CreateWaybillItemViewForPad CreateWaybillItemViewForPad : CreateWaybillItemViewForPads) {
            CreateWaybillItemViewForPad.setContent("");
        }
    }

    /**
     * Same effect as clearPads.
     */
    private void clearPadValues(CreateWaybillItemViewForPad... CreateWaybillItemViewForPads) {
        for (CreateWaybillItemViewForPad CreateWaybillItemViewForPad : CreateWaybillItemViewForPads) {
            CreateWaybillItemViewForPad.setContent("");
        }
    }

    /**
     * Computes each goods row's freight from its price unit and writes their sum into the freight
     * fee row. A per-weight unit (元/KG or 元/吨) multiplies weight, 元/方 multiplies volume, and
     * anything else multiplies the piece count. For example, 50 at 2 元/KG plus 3 at 10 元/件 gives
     * 100 + 30 = 130.
     */
    private void recalcTotal() {

        // 计算第一个输入框的总价
        float num1 = 0f, num2 = 0f, num3 = 0f;

        // 根据当前选中的单位，选择合适的数值计算方式
        int sw = -1;

        // For the first row, sw is 1 for weight units, 0 for volume, and 2 for per-piece or any
        // other label; the second switch then picks the product.
        switch (goodsPrice.getWeight()) {
            case "元/KG":
            case "元/吨":
                sw = 1;
                break;
            case "元/方":
                sw = 0;
                break;
            default:
                sw = 2;
                break;
        }

        switch (sw) {
            case 0:
                num1 = goodsSize.getContentValue() * goodsPrice.getContentValue();
                break;
            case 1:
                num1 = goodsWeight.getContentValue() * goodsPrice.getContentValue();
                break;
            case 2:
                num1 = goodsNum.getContentValue() * goodsPrice.getContentValue();
                break;
            default:
                num1 = 0;
        }

        // 计算各输入框的数值（根据当前选中的单位进行相应的数值计算）
        switch (goodsPrice1.getWeight()) {
            case "元/KG":
            case "元/吨":
                num2 = goodsWeight1.getContentValue() * goodsPrice1.getContentValue();
                break;
            case "元/方":
                num2 = goodsSize1.getContentValue() * goodsPrice1.getContentValue();
                break;
            case "元/件":
            default:
                num2 = goodsNum1.getContentValue() * goodsPrice1.getContentValue();
                break;
        }

        // Rows two and three take the same rule directly and are added whether or not their
        // containers are shown.
        switch (goodsPrice2.getWeight()) {
            case "元/KG":
            case "元/吨":
                num3 = goodsWeight2.getContentValue() * goodsPrice2.getContentValue();
                break;
            case "元/方":
                num3 = goodsSize2.getContentValue() * goodsPrice2.getContentValue();
                break;
            case "元/件":
            default:
                num3 = goodsNum2.getContentValue() * goodsPrice2.getContentValue();
                break;
        }

        // 更新费用项
        float totalAmount = num1 + num2 + num3;
        // If the freight row is hidden, findFeeItem returns a detached item and the total is not
        // kept.
        findFeeItem("co_freight_f", feeItems).setValue(totalAmount);
        // rebuildFeeItems adds the freight row first, so when it is shown it sits at position 0;
        // rebinding shows the new total.
        feeAdapter.notifyItemChanged(0);
    }

    /**
     * Linear search by key that returns the first match. With no match it returns a new
     * FunctionItem that is not in the list, so callers can read and write without null checks, but
     * writes go nowhere.
     */
    private FunctionItem findFeeItem(String key, ArrayList<FunctionItem> list) {
        for (FunctionItem feeItem : list) {
            if (TextUtils.equals(feeItem.getKey(), key)) {
                return feeItem;
            }
        }
        return new FunctionItem();
    }

    /**
     * Sums the piece counts of all three rows, whether their containers are shown or not;
     * unparsable counts add 0.
     */
    private int totalGoodsNum() {
        return NumberUtils.parseIntOrZero(goodsNum.getContent())
                + NumberUtils.parseIntOrZero(goodsNum1.getContent())
                + NumberUtils.parseIntOrZero(goodsNum2.getContent());
    }

    /**
     * Builds the request body from the current form. is_co_check is true on the first attempt and
     * false when the user continues after errno 320. Besides returning JSON, it updates
     * goodsTotal, the route fields and startStation, and stores the start and end stations in
     * preferences. It also runs fillPayAmounts, which can show tips and set payMultiInvalid. It
     * needs coSetting to be loaded.
     */
    private String buildSaveJson(boolean is_co_check) {
        WaybillSaveBean billData = new WaybillSaveBean();
        billData.is_co_check = is_co_check;
        billData.sys_order_num = sysOrderNum;
        billData.order_num = waybillNo.getText().toString().trim();
        billData.billing_date = billingDate.getText().toString().trim();
        // An empty price mode is sent as "0".
        if (TextUtils.isEmpty(priceMode)){
            billData.price_mode = "0";
        }else {
            billData.price_mode = priceMode;
        }
        // The typed goods number is both sent and kept in goodsTotal.
        billData.goods_num = goodsTotal = mEtGoodsNumber.getText().toString().trim();
        billData.entrust_num = "";
        // co_pay_adv_paid is "1" only when the paid row exists and its checkbox is checked;
        // otherwise it is "0".
        if (coPayAdvPaid && findFeeItem("co_payed_adv", feeItems).isSelected()) {
            billData.co_pay_adv_paid = "1";
        } else {
            billData.co_pay_adv_paid = "0";
        }

        // The route fields are refreshed only from a selectedSug with route nodes. The route
        // actually sent is whatever routeNodes holds when it is assigned below, which may come
        // from an earlier bus event.
        if (selectedSug == null || selectedSug.route_nodes == null) {
            billData.route = null;
        } else {
            routeNodes = selectedSug.route_nodes;
            if (routeNodes.size()>0) {
                routeCompanyId = routeNodes.get(0).company_id;
            }
            routeId = "" + selectedSug.route_id;
            routeNick = selectedSug.route_nick;
        }
        if (selectedSug != null) {
            billData.is_through = selectedSug.is_through;
            billData.old_is_through = selectedSug.old_is_through;
        }
        // These four values are written whether or not the block above refreshed them.
        billData.start_point = routeCompanyId;
        billData.route = routeNodes;
        billData.route_id = routeId;
        billData.route_nick = routeNick;

        //显示线路时间，显示耗时
        if(selectedSug != null && selectedSug.route_nodes != null){
            // Route time and transit hours come from the pick only when it carried route nodes;
            // otherwise both are sent empty.
            billData.route_time = selectedSug.route_time;
            billData.trans_hour = selectedSug.trans_hour;
        } else{
            billData.route_time = "";
            billData.trans_hour = "";
        }

        // Without a picked arrival-point id, arr_point and its name are left unset, even if text
        // was typed.
        if (!TextUtils.isEmpty(arrPointId)) {
            billData.arr_point = arrPointId;
            billData.arr_point_name = arrPoint.getText().toString();
        }

        /**
         *  发货人信息
         */
        billData.cor_name = consignorName.getText().toString().trim();
        // Consignor address text is sent as the address show value; no structured address is built
        // here.
        billData.cor_mobile = consignorPhone.getText().toString().trim();
        billData.corAddrInfo = new WaybillSaveBean.AddressBean();
        billData.corAddrInfo.showValue = consignorAddress.getText().toString().trim();
        billData.cor_id_num =  "";
        /**
         *  收货人信息
         */
        billData.cee_name = consigneeName.getText().toString().trim();
        billData.cee_mobile = consigneePhone.getText().toString().trim();
        billData.ceeAddrInfo = new WaybillSaveBean.AddressBean();
        billData.ceeAddrInfo.showValue = consigneeAddress.getText().toString().trim();
        // Start station text goes into both start and start_info, and also back into startStation.
        billData.start = startStation = mEtStartStation.getText().toString().trim();
        billData.start_info = new WaybillSaveBean.StartInfoBean();
        billData.start_info.show_val = startStation;
        billData.arr_info = new WaybillSaveBean.ArrInfoBean();
        billData.arr_info.show_val = endStation.getText().toString().trim();
        billData.arr_info.magic_addr = endStation.getText().toString().trim();
        // Stores the start and end station texts for loadStartStation and restoreEndStation to
        // offer on the next form.
        SharedPrefsHelper.putString("152e071200d0435c", "0610237429db7240", billData.start, 1);
        SharedPrefsHelper.putString("152e071200d0435c", "1bf08e9a4993903f", billData.arr_info.show_val, 1);
        /**
         *      货物信息
         */
        billData.goods = new ArrayList<>();
        // All three rows are built, but only the shown ones are added to goods below.
        WaybillSaveBean.GoodsBean goods1 = new WaybillSaveBean.GoodsBean();
        goods1.name = goodsName.getText().toString().trim();
        goods1.num = goodsNum.getContent();
        // With the company unit KG the weight is sent as typed; otherwise it is multiplied by 1000
        // and sent as a float string, so 2.5 becomes "2500.0".
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goods1.weight = goodsWeight.getContent();
        } else {
            goods1.weight = "" + goodsWeight.getContentValue() * 1000;
        }
        goods1.volume = goodsSize.getContent();
        goods1.unit_p = goodsPrice.getContent();
        goods1.pkg = goodsPackage.getText().toString();
        // The unit code follows the row's price label: 元/件 gives per_num, 元/方 gives per_v, and any
        // other label gives per_w.
        if (goodsPrice.getWeight().equals("元/件")) {
            goods1.unit_p_unit = "per_num";
        } else if (goodsPrice.getWeight().equals("元/方")) {
            goods1.unit_p_unit = "per_v";
        } else {
            goods1.unit_p_unit = "per_w";
        }
        WaybillSaveBean.GoodsBean goods2 = new WaybillSaveBean.GoodsBean();
        goods2.name = goodsName1.getText().toString().trim();
        goods2.num = goodsNum1.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goods2.weight = goodsWeight1.getContent();
        } else {
            goods2.weight = "" + goodsWeight1.getContentValue() * 1000;
        }
        goods2.volume = goodsSize1.getContent();
        goods2.unit_p = goodsPrice1.getContent();
        goods2.pkg = goodsPackage1.getText().toString();
        if (goodsPrice1.getWeight().equals("元/件")) {
            goods2.unit_p_unit = "per_num";
        } else if (goodsPrice1.getWeight().equals("元/方")) {
            goods2.unit_p_unit = "per_v";
        } else {
            goods2.unit_p_unit = "per_w";
        }
        WaybillSaveBean.GoodsBean goods3 = new WaybillSaveBean.GoodsBean();
        goods3.name = goodsName2.getText().toString().trim();
        goods3.num = goodsNum2.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goods3.weight = goodsWeight2.getContent();
        } else {
            goods3.weight = "" + goodsWeight2.getContentValue() * 1000;
        }
        goods3.volume = goodsSize2.getContent();
        goods3.unit_p = goodsPrice2.getContent();
        goods3.pkg = goodsPackage2.getText().toString();
        if (goodsPrice2.getWeight().equals("元/件")) {
            goods3.unit_p_unit = "per_num";
        } else if (goodsPrice2.getWeight().equals("元/方")) {
            goods3.unit_p_unit = "per_v";
        } else {
            goods3.unit_p_unit = "per_w";
        }
        // Row one is always sent; rows two and three only while shown, so goods holds one to three
        // entries.
        billData.goods.add(goods1);
        if (mLLGoodsInfo1.isShown()){
            billData.goods.add(goods2);
        }
        if (mLLGoodsInfo2.isShown()){
            billData.goods.add(goods3);
        }

        // notice_delivery is always "0" here; trsp_mode is replaced further down.
        billData.delivery_mode = deliveryWay;
        billData.trsp_mode = "";
        billData.notice_delivery = "0";
        billData.mgr_id = coSetting.order_data.mgr_id.value;

        /**
         * 回执信息
         */
        billData.receipt_n = receipt.getContent();

        /**
         * 费用
         */
        billData.co_freight_f = "" + findFeeItem("co_freight_f", feeItems).getValue();
        // Each fee is sent as the string of its float, for example "0.0" for an empty row. Hidden
        // fees come from detached items.
        billData.co_delivery = freightCollection.getContent();
        billData.co_delivery_fee = "" + findFeeItem("co_delivery_fee", feeItems).getValue();
        billData.co_delivery_f = "" + findFeeItem("co_delivery_f", feeItems).getValue();
        billData.co_pay_adv = "" + findFeeItem("co_pay_adv", feeItems).getValue();
        billData.declared_value = "" + findFeeItem("declared_value", feeItems).getValue();
        billData.co_insurance = "" + findFeeItem("co_insurance", feeItems).getValue();
        billData.co_pickup_f = "" + findFeeItem("co_pickup_f", feeItems).getValue();
        billData.co_handling_f = "" + findFeeItem("co_handling_f", feeItems).getValue();
        billData.co_upstairs_f = "" + findFeeItem("co_upstairs_f", feeItems).getValue();
        billData.co_pkg_f = "" + findFeeItem("co_pkg_f", feeItems).getValue();
        billData.co_trans_f = "" + findFeeItem("co_trans_f", feeItems).getValue();
        billData.co_install_f = "" + findFeeItem("co_install_f", feeItems).getValue();
        billData.co_make_f = "" + findFeeItem("co_make_f", feeItems).getValue();
        billData.co_misc_f = "" + findFeeItem("co_misc_f", feeItems).getValue();

        /**
         * 代返信息
         */
        billData.cashreturn = freightBackNow.getContent();
        // Both returns are sent as the raw text of their fields.
        billData.discount = freightBackAfter.getContent();

        /**
         * 付款方式
         */
        float multiTotal = calcFreightTotal(coSetting.co_setting.total_calc);
        // The total over the configured fee keys is sent as total_price and is also the amount
        // fillPayAmounts places or checks against.
        billData.total_price = "" + multiTotal;
        // Must run before pay_mode is set, and may set payMultiInvalid, which waybillSave checks
        // after this method returns.
        fillPayAmounts(coSetting.co_setting.optional_payment, payMode, billData, multiTotal);
        billData.pay_mode = payMode;
        billData.pay_mode_name = payModeName;

        /**
         * 运单备注
         */
        billData.remark = remark.getText().toString().trim();

        // Receipt category is fixed to "receipt".
        billData.receipt_cat = "receipt";

        billData.co_storage_f = "";
        billData.co_delivery_adv = "";
        billData.co_in_wh_f = "";
        billData.rebate = "";
        billData.tax = "";

        // Overwrites the empty trsp_mode set earlier with the personal transport default.
        billData.trsp_mode = coSetting.psnSetting.transportTypePsnDef;

        // 没有收银权限时，相关款项默认标记为已付
        if (!GlobalInfoManager.getInstance().getGlobalInfo().hasCashier()) {
            // Without cashier rights, rebate and cash return are marked paid, and pay_billing is
            // marked paid when it is the pay mode.
            billData.rebate_paid = "1";
            billData.cashreturn_paid = "true";
            if (TextUtils.equals(billData.pay_mode, "pay_billing")) {
                billData.pay_billing_paid = "true";
            }
        }

        // Serialises the bean with the shared Gson instance from GsonHolder.
        return GsonHolder.get().toJson(billData);
    }

    /**
     * Restores the saved end station only when the field is shown, the keep flag is true and a
     * saved value exists; otherwise the field is left as it is.
     */
    private void restoreEndStation() {
        String savedEndStation = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "1bf08e9a4993903f", 1);
        if (coBean.arr.show){
            if (SharedPrefsHelper.getBoolean2("152e071200d0435c", "42bb422562ed815d", false, 1) && !TextUtils.isEmpty(savedEndStation)) {
                endStation.setText(savedEndStation);
            }
        }
    }

    /**
     * Picks the delivery mode. The company delivery_way wins; when it is empty, the personal
     * default is used if it is one of deliveryWayValues. If neither applies, deliveryWay stays
     * empty and the label keeps its text.
     */
    private void updateDeliveryMode() {
        deliveryWay = coSetting.co_setting.delivery_way.value;
        if (TextUtils.isEmpty(deliveryWay)) {
            int position = -1;
            for (int index = 0; index < deliveryWayValues.size(); index++) {
                if (TextUtils.equals(coSetting.psnSetting.deliveryWayPsnDef, deliveryWayValues.get(index))) {
                    position = index;
                    break;
                }
            }
            if (position >= 0) {
                deliveryWay = deliveryWayValues.get(position);
                deliveryMode.setContent(deliveryWayNames.get(position));
            }
        } else {
            // The label for a company-set code comes from the tip map, not from deliveryWayNames.
            deliveryMode.setContent(DeliveryPaymentConfig.deliveryModeTipMap().get(deliveryWay));
        }
    }

    /**
     * Fills a count field with the default quantity. The personal default wins and is parsed as a
     * float and truncated to an int: "2.7" gives 2 and "0" gives an empty field. Otherwise the
     * company num value is used, with "0" shown as empty.
     */
    private void fillDefaultQuantity(CreateWaybillItemViewForPad field) {
        if (!TextUtils.isEmpty(coSetting.psnSetting.goodsNumPsnDef)) {
            int defaultQuantity = NumberUtils.parseFloatOrZero(coSetting.psnSetting.goodsNumPsnDef).intValue();
            if (defaultQuantity != 0) {
                field.setContent(String.valueOf(defaultQuantity));
            } else {
                field.setContent("");
            }
        } else {
            // Without a personal default or a company num setting, the field is emptied.
            if (coSetting.co_setting != null && coSetting.co_setting.num != null) {
                String presetValue = TextUtils.equals(coSetting.co_setting.num.value, "0") ? "" : coSetting.co_setting.num.value;
                field.setContent(presetValue);
            } else {
                field.setContent("");
            }
        }
    }

    /**
     * Rebuilds the fee rows from coBean in a fixed order, keeping only shown fees, so grid
     * positions follow this order and freight is first when shown. New items replace the old ones,
     * so earlier amounts are dropped. coPayAdvPaid must be set before this runs.
     */
    private void rebuildFeeItems() {
        // feeItems keeps its identity, so the holders and the other readers keep seeing the same
        // list.
        feeItems.clear();
        addFeeItem(coBean.co_freight_f, "请填写运费",        "co_freight_f",       "运费", feeItems);
        addFeeItem(coBean.co_delivery_fee, "请填写货款手续费", "co_delivery_fee",    "货款手续费", feeItems);
        addFeeItem(coBean.co_delivery_f,   "请填写送货费",   "co_delivery_f",      "送货费", feeItems);
        addFeeItem(coBean.co_pay_adv,      "请填写垫付费",   "co_pay_adv",          "垫付费", feeItems);
        addFeeItem(coBean.declared_value,  "请填写声明价值", "declared_value",  "声明价值", feeItems);
        addFeeItem(coBean.co_insurance,    "请填写保险费",   "co_insurance",        "保险费", feeItems);
        addFeeItem(coBean.co_pickup_f,     "请填写提货费",   "co_pickup_f",         "提货费", feeItems);
        addFeeItem(coBean.co_handling_f,   "请填写装卸费",   "co_handling_f",       "装卸费", feeItems);
        addFeeItem(coBean.co_upstairs_f,   "请填写上楼费",   "co_upstairs_f",      "上楼费", feeItems);
        addFeeItem(coBean.co_pkg_f,        "请填写包装费",   "co_pkg_f",            "包装费", feeItems);
        addFeeItem(coBean.co_trans_f,      "请填写中转费",   "co_trans_f",        "中转费", feeItems);
        addFeeItem(coBean.co_install_f,    "请填写安装费",   "co_install_f",        "安装费", feeItems);
        addFeeItem(coBean.co_make_f,       "请填写制单费",   "co_make_f",           "制单费", feeItems);
        addFeeItem(coBean.co_misc_f,       "请填写其他费",   "co_misc_f",           "其他费", feeItems);

        // The adapter gets the rebuilt list and is told to redraw everything.
        feeAdapter.replaceItems(feeItems);
        feeAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one fee row when its flag exists and is shown, copying the required flag and using the
     * hint as description. The paid-flag row for the advance fee is added right after co_pay_adv,
     * so it exists only when that fee is shown and coPayAdvPaid is true.
     */
    private void addFeeItem(CoVisibleBean item, String hint, String key, String title, ArrayList<FunctionItem> items) {
        // A null or hidden flag adds nothing, so that fee is neither checked nor shown.
        if (item == null || !item.show) {
            return;
        }

        FunctionItem feeItem = new FunctionItem();
        feeItem.setKey(key);
        feeItem.setTitle(title);
        feeItem.setDesc(hint);
        feeItem.setRequired(item.required);
        items.add(feeItem);
        // 显示垫付费时，额外加一行「垫付费已付」开关
        if ("co_pay_adv".equals(key) && coPayAdvPaid) {
            // The paid-flag row is never required, and validateForm has no case for it.
            FunctionItem adv = new FunctionItem();
            adv.setKey("co_payed_adv");
            adv.setTitle("垫付费已付");
            adv.setRequired(false);
            items.add(adv);
        }
    }

    /**
     * Opens the end-station picker when a touch ends (ACTION_UP, value 1) and the settings carry a
     * start point. Before that it returns false, so the field behaves normally. Flags go over as
     * "1" or "0", and "endStation" is the type busListener compares fromType against.
     */
    private boolean onEndStationTouch(View v, MotionEvent event) {
        if (event.getAction() != 1 || coSetting == null || coSetting.order_data == null || coSetting.order_data.base_enum == null || coSetting.order_data.base_enum.start_point == null) {
            return false;
        }
        CoGeneralSugActivity.start(this, selectedSug, coSetting.order_data.base_enum.start_point.id,
                coBean.arr_point.show ? "1" : "0", coBean.route.show ? "1" : "0",
                coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
        // Returning true uses up the touch, so the field does not take the tap as an edit.
        return true;
    }

    /**
     * Same as onEndStationTouch, but it opens CoSugActivity for the arrival point with the type
     * "netPoint".
     */
    private boolean onArrPointTouch(View v, MotionEvent event) {
        if (event.getAction() != 1 || coSetting == null || coSetting.order_data == null || coSetting.order_data.base_enum == null || coSetting.order_data.base_enum.start_point == null) {
            return false;
        }
        CoSugActivity.start(this, selectedSug, coSetting.order_data.base_enum.start_point.id,
                coBean.arr_point.show ? "1" : "0", coBean.route.show ? "1" : "0",
                coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "netPoint");
        return true;
    }

    /**
     * Resends the same form with is_co_check false. The result comes back through onCreateOrderSuccess or
     * onCreateOrderFailed.
     */
    private void onContinueSave(DialogInterface dialog, int which) {
        savePresenter.createOrder(buildSaveJson(false));
    }

    /**
     * Cancelling the errno 320 dialog only makes the save button usable again; nothing is sent.
     */
    private void onCancelSave(DialogInterface dialog, int which) {
        save.setEnabled(true);
    }

    /**
     * Prints after the print data arrives. Labels need the label box, print data with goods and a
     * ready printer of type 2. Their copy count is the sum of the goods counts, so counts "3" and
     * "2" print 5 labels. The waybill needs its box and a ready type 1 printer, and both jobs use
     * odLinkId as order number.
     */
    private void printAfterSave(WaybillBillingInfo sugBeans, PrintSettings printSettings) {
        if (printLabel.isChecked() && sugBeans != null && PrintManager.getInstance().checkPrinterReady(this, 2, printSettings) &&
                sugBeans.orderData != null &&  sugBeans.orderData.goods != null) {
            // Counts go through NumberUtil and are truncated to int; unparsable counts add 0.
            int quantity = 0;
            for (int i = 0; i < sugBeans.orderData.goods.size(); i++) {
                quantity += NumberUtil.parseNumberOrZero(sugBeans.orderData.goods.get(i).num).intValue();
            }
            AnalyticsUtils.trackEvent(this, "co_013");
            PrintManager.getInstance().setOrderData(sugBeans.orderData).setOrderNo(odLinkId).setCopyCount(quantity).startPrint("app_tag");
        }
        // 打印运单
        if (printWaybill.isChecked() && sugBeans != null && PrintManager.getInstance().checkPrinterReady(this, 1, printSettings)) {
            // The readiness check runs only when the box is checked, because && stops at the first
            // false.
            AnalyticsUtils.trackEvent(this, "co_014");
            PrintManager.getInstance().setOrderData(sugBeans.orderData).setOrderNo(odLinkId).startPrint("app_order");
        }
    }

    //设置支付方式及对应费用，并且完成多笔付金额的校验
    protected void fillPayAmounts(CoSetting.CoSettingBean.OptionalPaymentBean paymentOptions, String currentPaymentMode, WaybillSaveBean jsonBean, float totalAmount) {
        // The flag is reset on every call, so only the latest build decides whether waybillSave
        // submits.
        payMultiInvalid = false;
        // With no options or no current mode, no pay field is filled and nothing is checked.
        if (paymentOptions == null || TextUtils.isEmpty(currentPaymentMode)) {
            return;
        }

        // The options list is declared raw and is cast to read its entries as Strings.
        ArrayList<String> availableOptions = (ArrayList<String>) (ArrayList) paymentOptions.options;

        // The current mode acts only if the company options list it; otherwise no pay amount is
        // set.
        for (String option : availableOptions) {
            if (!currentPaymentMode.equals(option)) {
                continue;
            }

            // A single method puts the whole total into its own field, for example pay_billing
            // "135.0".
            switch (option) {
                case "pay_co_delivery":
                    jsonBean.pay_co_delivery = "" + totalAmount;
                    break;
                case "pay_billing":
                    jsonBean.pay_billing = "" + totalAmount;
                    break;
                case "pay_monthly":
                    jsonBean.pay_monthly = "" + totalAmount;
                    break;
                case "pay_credit":
                    jsonBean.pay_credit = "" + totalAmount;
                    break;
                case "pay_free":
                    jsonBean.pay_free = "" + totalAmount;
                    break;
                case "pay_arrival":
                    jsonBean.pay_arrival = "" + totalAmount;
                    break;
                case "pay_receipt":
                    jsonBean.pay_receipt = "" + totalAmount;
                    break;
                case "pay_owed":
                    jsonBean.pay_owed = "" + totalAmount;
                    break;
                // A split payment sends each positive amount in its own field. At least two must
                // be positive, and their sum must equal the total to the cent. For example, with a
                // total of 135, 35 owed plus 100 billed passes, while 135 billed alone fails the
                // count.
                case "pay_multi":
                    float undoAmount = payUndoValue.getContentValue();
                    float backAmount = payBackValue.getContentValue();
                    float coDeliveryAmount = payCoDeliveryValue.getContentValue();
                    float nowAmount = payNowValue.getContentValue();
                    float arrivalAmount = payArrivalValue.getContentValue();
                    float monthlyAmount = monthlyStatementValue.getContentValue();

                    // Zero or negative amounts are neither counted nor sent.
                    int count = 0;
                    if (undoAmount > 0) {
                        count++;
                        jsonBean.pay_owed = "" + undoAmount;
                    }
                    if (backAmount > 0) {
                        count++;
                        jsonBean.pay_receipt = "" + backAmount;
                    }
                    if (coDeliveryAmount > 0) {
                        count++;
                        jsonBean.pay_co_delivery = "" + coDeliveryAmount;
                    }
                    if (nowAmount > 0) {
                        count++;
                        jsonBean.pay_billing = "" + nowAmount;
                    }
                    if (arrivalAmount > 0) {
                        count++;
                        jsonBean.pay_arrival = "" + arrivalAmount;
                    }
                    if (monthlyAmount > 0) {
                        count++;
                        jsonBean.pay_monthly = "" + monthlyAmount;
                    }

                    float total = 0.0F + undoAmount + backAmount + coDeliveryAmount + nowAmount + arrivalAmount + monthlyAmount;

                    // Both checks can fail and show a tip each; either one sets the flag.
                    if (count < 2) {
                        showTips("付款方式为多笔付，不可只用一种付款方式！");
                        payMultiInvalid = true;
                    }
                    // Comparing rounded cents absorbs float noise: 134.999 and 135.0 both round to
                    // 13500.
                    if (Math.round(total * 100) != Math.round(totalAmount * 100)) {
                        showTips("合计运费不等，请重新修改！");
                        payMultiInvalid = true;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the configured options and default payment, sets payMode to that default, and shows
     * and checks the matching buttons. payModeName changes only through payListener, when a
     * button's checked state changes.
     */
    private void showPayOptionsFromSetting() {
        CoSetting.CoSettingBean.OptionalPaymentBean optional = coSetting.co_setting.optional_payment;
        payOptions = (ArrayList<String>) (ArrayList) optional.options;
        payMode = coSetting.co_setting.payment.value;
        showPayOptions(payOptions, payMode);
    }

    /**
     * Picking a preset puts its city text into the field and moves the cursor to the end.
     */
    private void bindSugClick(AutoCompleteTextView adapter, CitySuggestionAdapter citySugAdapter) {
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PreSugBean sugBean = (PreSugBean) citySugAdapter.getItem(i);
                adapter.setText(sugBean.city);
                adapter.setSelection(adapter.getText().toString().length());
            }
        });
    }

    /**
     * Clears the old list, then swaps in the result object and gives it to the adapter. The
     * dropdown opens only when the last touched field still has focus. The result is cast without
     * a check, so it must be a list of ConsignorBean.
     */
    @Override
    public void onConsignorsLoaded(Object o) {
        consignors.clear();
        consignors = (ArrayList<ConsignorBean>) o;
        consignorAdapter.setItems(consignors);
        consignorAdapter.notifyDataSetChanged();
        if (activeInput!=null && activeInput.isFocused()) {
            activeInput.showDropDown();
        }
    }

    /**
     * A failed lookup changes nothing, so the previous suggestions stay.
     */
    @Override
    public void onConsignorsFailed(String s) {

    }

    /**
     * Same handling as onConsignorsLoaded, for consignees.
     */
    @Override
    public void onConsigneesLoaded(Object o) {
        consignees.clear();
        consignees = (ArrayList<ConsigneeBean>) o;
        consigneeAdapter.setItems(consignees);
        consigneeAdapter.notifyDataSetChanged();
        if (activeInput!=null && activeInput.isFocused()) {
            activeInput.showDropDown();
        }
    }

    @Override
    public void onConsigneesFailed(String s) {

    }

    /**
     * After a save it shows success and resets the form, then loads the next order number, goods
     * number and billing date from the response. When either print box is checked it requests
     * print data by odLinkID and opens a progress dialog that onSuccess closes. It then re-enables
     * save.
     */
    @Override
    public void onCreateOrderSuccess(CoHandleSuccess sugBeans) {
        showTips("操作成功");
        AnalyticsUtils.trackEvent(this, "co_019");
        // resetForm runs before the next numbers are written, and it does not clear the waybill
        // number, billing date or goods number fields.
        resetForm();
        orderNumValue = sysOrderNum = sugBeans.orderData.nextOrderNum;
        goodsTotal = sugBeans.orderData.nextGoodsNum;
        mEtGoodsNumber.setText(goodsTotal);
        billingDateValue = sugBeans.orderData.nextBillingDate;
        // Print data is requested only when printing is wanted; onSuccess then calls
        // printAfterSave.
        if (printLabel.isChecked() || printWaybill.isChecked()) {
            odLinkId = sugBeans.orderData.odLinkID;
            printPresenter.onInfoLoaded(odLinkId, "");
            dismissProgressDialog();
            showProgressDialog("");
        }
        // payMode returns to the company default in case resetForm's button check did not fire
        // payListener.
        payMode = coSetting.co_setting.payment.value;
        waybillNo.setText(orderNumValue);
        billingDate.setText(billingDateValue);
        save.setEnabled(true);
        // An empty next number with numbering not set to "manual" means the next waybill cannot be
        // numbered, so the screen shows a tip and closes.
        if (TextUtils.isEmpty(sugBeans.orderData.nextOrderNum) && !TextUtils.equals(coSetting.co_setting.order_num.checked, "manual")) {
            showTips("获取下一单单号失败");
            finish();
        }
    }

    /**
     * Builds the error text from errMsg plus each failed_detail entry, one per line, an object's
     * msg or else the entry's string form. For example, errMsg "X" with [{"msg":"A"},"B"] gives
     * "X\r\n\tA\r\n\tB". A JSON error is only logged, leaving errMsg alone.
     */
    @Override
    public void onCreateOrderFailed(ApiResponse res) {
        StringBuilder msg = new StringBuilder();
        msg.append(res.getErrMsg());
        // This errno triggers an existence check of sysOrderNum instead of showing the message;
        // save becomes usable again.
        if (-1000001 == res.getErrno()) {
            orderPresenter.checkOrderExist(sysOrderNum);
            save.setEnabled(true);
            return;
        }
        // errno 320 asks for confirmation. Continue resends the same form with is_co_check false,
        // and Cancel re-enables save; until one is chosen, save stays disabled.
        if (res.getErrno()==320) {
            if (!TextUtils.isEmpty(res.getData())) {
                try {
                    JSONObject dataObject = new JSONObject(res.getData());
                    if (dataObject.has("failed_detail")) {
                        JSONArray data = dataObject.optJSONArray("failed_detail");
                        if (data != null) {
                            for (int i=0; i<data.length(); i++) {
                                JSONObject dataDetail = data.optJSONObject(i);
                                if (dataDetail != null && dataDetail.has("msg")) {
                                    msg.append("\r\n\t");
                                    msg.append(dataDetail.optString("msg"));
                                } else {
                                    String dataString = data.optString(i);
                                    if (!TextUtils.isEmpty(dataString)) {
                                        msg.append("\r\n\t");
                                        msg.append(dataString);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException err) {
                    Log.e(getClass().getSimpleName(), err.toString());
                }
            }

            new AppDialog.DialogBuilder(this).setMessage(msg.toString())
                    .setPositiveButton("继续", (dialog, which) -> onContinueSave(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onCancelSave(dialog, which))
                    .create().show();
            return;
        }

        // Other errors show the collected text as a tip and re-enable save.
        if (!TextUtils.isEmpty(res.getData())) {
            try {
                JSONObject dataObject = new JSONObject(res.getData());
                if (dataObject.has("failed_detail")) {
                    JSONArray data = dataObject.optJSONArray("failed_detail");
                    if (data != null) {
                        for (int i=0; i<data.length(); i++) {
                            JSONObject dataDetail = data.optJSONObject(i);
                            if (dataDetail != null && dataDetail.has("msg")) {
                                msg.append("\r\n\t");
                                msg.append(dataDetail.optString("msg"));
                            } else {
                                String dataString = data.optString(i);
                                if (!TextUtils.isEmpty(dataString)) {
                                    msg.append("\r\n\t");
                                    msg.append(dataString);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException err) {
                Log.e(getClass().getSimpleName(), err.toString());
            }
        }
        showTips(msg.toString());
        save.setEnabled(true);
    }

    @Override
    public void onContinueCreateSuccess(CoHandleSuccess sugBeans) {
    }

    /**
     * Parses the settings and fills the form defaults: order number, billing date, goods number,
     * weight title, fee rows, receipt count, quantity and stations. It also builds the price units
     * and the name, package and remark presets, then the pay buttons, delivery mode and
     * required-title tints. Most other handlers depend on the fields set here.
     */
    @Override
    public void onSettingLoaded(ApiResponse res) {
        coSetting = CoSetting.objectFromData(res.getData());
        String settingCompanyId = ""+coSetting.company_id;
        // Stores the company id as a string in shared preferences under company_id_true.
        SharedPrefsHelper.putString("152e071200d0435c", "company_id_true", settingCompanyId);
        // coBean comes before rebuildFeeItems, validateForm and the station methods, which all
        // read it.
        coBean = coSetting.co_setting.co.co;
        fnFormula = coSetting.finance_setting.fn_formula;
        priceMode = coSetting.cut_payment_set.default_price_pattern.value;
        orderNumValue = sysOrderNum = coSetting.order_data.order_num.value;
        waybillNo.setText(orderNumValue);
        billingDateValue = coSetting.order_data.billing_date.value;
        billingDate.setText(billingDateValue);
        if (coSetting.order_data != null){
            if (coSetting.order_data.goods_num != null){
                goodsTotal = coSetting.order_data.goods_num.value;
                mEtGoodsNumber.setText(goodsTotal);
            }
        }
        // The weight title shows the company unit, and buildSaveJson uses the same test to decide
        // whether to multiply weights by 1000.
        setStatus(true,false);


        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            mTvWeightTitle.setText("重量/kg");
        } else {
            mTvWeightTitle.setText("重量/吨");
        }
        // Must be set before rebuildFeeItems so that addFeeItem adds the paid-flag row.
        coPayAdvPaid = coBean.co_pay_adv_paid.show;
        rebuildFeeItems();

        // The receipt count default is applied only here, not on later resets.
        if (coSetting.co_setting.receipt_num != null) {
            receipt.setContent(coSetting.co_setting.receipt_num.value);
        }
        // 获取默认件数
        fillDefaultQuantity(goodsNum);
        // 加载始发站数据
        loadStartStation();
        // 恢复终点站数据
        restoreEndStation();

        // The three price units map to per_num, per_v and per_w; the weight unit follows the
        // company setting. The lists are appended to, not cleared.
        WeightUnitOption wUnit = new WeightUnitOption();
        weightUnits.add("元/件");
        wUnit.label = "元/件";
        wUnit.unitCode = "per_num";
        weightUnitItems.add(wUnit);
        weightUnits.add("元/方");
        wUnit = new WeightUnitOption();
        wUnit.label = "元/方";
        wUnit.unitCode = "per_v";
        weightUnitItems.add(wUnit);
        wUnit = new WeightUnitOption();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            weightUnits.add("元/KG");
            wUnit.label = "元/KG";
            wUnit.unitCode = "per_w";
            weightUnitItems.add(wUnit);
        } else {
            weightUnits.add("元/吨");
            wUnit.label = "元/吨";
            wUnit.unitCode = "per_w";
            weightUnitItems.add(wUnit);
        }


        // Goods-name presets use each entry's key, while package presets below use each entry's
        // value.
        List<CoSetting.CoSettingBean.SelcValueBean> goodsNameObject = coSetting.co_setting.goods_name.selc_value;
        if (goodsNameObject != null){
            ArrayList<CoSetting.CoSettingBean.SelcValueBean> goodsNames = (ArrayList<CoSetting.CoSettingBean.SelcValueBean>) goodsNameObject;
            for (int i = 0; i < goodsNames.size(); i++) {
                PreSugBean sugBean = new PreSugBean();
                sugBean.city = goodsNames.get(i).key;
                goodsNameSugs.add(sugBean);
            }
            goodsNameAdapter.notifyDataSetChanged();
        }

        List<CoSetting.CoSettingBean.PkgNameBean.SelcValueBean> pkgObject = coSetting.co_setting.pkg_name.selc_value;
        if (pkgObject != null){
            ArrayList<CoSetting.CoSettingBean.PkgNameBean.SelcValueBean> pkgValue = (ArrayList<CoSetting.CoSettingBean.PkgNameBean.SelcValueBean>) pkgObject;
            for (int i = 0; i < pkgValue.size(); i++) {
                PreSugBean sugBean = new PreSugBean();
                sugBean.city = pkgValue.get(i).value;
                goodsPackageSugs.add(sugBean);
            }
            goodsPackageAdapter.notifyDataSetChanged();
        }

        // Runs after payListener was attached in onCreate, so checking the default button also
        // sets payModeName.
        showPayOptionsFromSetting();

        updateDeliveryMode();
        // Focus starts on the end station once the defaults are in place.
        endStation.requestFocus();

        // Tints required titles only when the whole settings path down to the per-field flags is
        // present.
        if (coSetting!=null && coSetting.co_setting!=null && coSetting.co_setting.co!=null && coSetting.co_setting.co.co!=null) {
            highlightRequiredTitles(coSetting.co_setting.co.co);
        }

        if (coSetting!=null && coSetting.co_setting!=null){
            // Remark presets are added only when transport_remark has at least one entry.
            if (coSetting.co_setting.transport_remark!=null && coSetting.co_setting.transport_remark.selc_value.size()>0){
                for (CoSetting.CoSettingBean.TransportAddBean.ValueBean value:
                        coSetting.co_setting.transport_remark.selc_value) {
                    PreSugBean sugBean = new PreSugBean();
                    sugBean.city = value.value;
                    remarkSugs.add(sugBean);
                }
                remarkAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A transport-level error shows its text and re-enables save.
     */
    @Override
    public void onCreateOrderError(String s) {
        showTips(s);
        save.setEnabled(true);
    }

    @Override
    public void onComplete(ApiResponse res) {

    }

    /**
     * Once coSetting is set, a refresh only updates the status and does not load the settings
     * again; otherwise it goes through settingPresenter with "def_ot".
     */
    @Override
    public void onRefreshRequested() {
        if (coSetting != null) {
            setStatus(true, false);
        } else {
            settingPresenter.onError("def_ot");
        }
    }

    /**
     * Opens a time picker that starts at now and writes the choice as "yyyy-MM-dd HH:mm:ss" using
     * the device's default time zone and locale.
     */
    @OnClick(2744)
    void billingDate() {
        DialogBuilder.forTime(TimeUtils.getNow())
                .showTime(getFragmentManager(), new DateSelectCallback() {
                    @Override
                    public void onDateSelected(long time) {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        date.setTime(time);
                        billingDate.setText(format.format(date));
                    }
                });
    }

    /**
     * Each tap reveals the next goods row and fills its default count. The first tap shows row
     * two, and the second shows row three and hides the add icon, so three is the limit.
     */
    @OnClick(3674)
    void goodsAdd() {
        if (!mLLGoodsInfo1.isShown()){
            mLLGoodsInfo1.setVisibility(View.VISIBLE);
            fillDefaultQuantity(goodsNum1);

        } else{
            if (mLLGoodsInfo2.isShown()) {
                showTips("货物信息最有只能有3个");
            } else{
                mLLGoodsInfo2.setVisibility(View.VISIBLE);
                fillDefaultQuantity(goodsNum2);
                mIvGoodsInfoAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the status and shows the warning text as a tip.
     */
    @Override
    public void onWarning(String warning){
        setStatus(true,false);
        showTips(warning);
    }

    /**
     * Print data for the saved order has arrived; the progress dialog from onCreateOrderSuccess is
     * closed and printing starts with the returned print settings.
     */
    @Override
    public void onSuccess(WaybillBillingInfo sugBeans) {
        dismissProgressDialog();
        printAfterSave(sugBeans, sugBeans.mPrintSettings);
    }

    /**
     * The order matters: the layout must be set and the views bound before initAdapters and
     * setupTextWatchers use them. Settings are not requested here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.co_pad_activity_create_bill_for_pad);
        ButterKnife.bind(this);
        initAppBar("开单", true);
        showMenu(R.menu.waybill_create_menu);
        initAdapters();
        setupTextWatchers();
        resetState();
    }

    /**
     * Unregisters the bus listener so that picker events stop reaching the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(busListener);
        super.onDestroy();
    }

    /**
     * The order-list menu item navigates to the list route and records an event; every item is
     * also passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order_list) {
            Router.getInstance().build("order/list").navigate();
            AnalyticsUtils.trackEvent(this, "co_010");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With settings not loaded yet (coBean null), the tap calls resetState and does nothing else.
     * The button stays disabled until onCreateOrderSuccess, onCreateOrderFailed or onCancelSave enables it again.
     */
    @OnClick(4684)
    public void waybillSave() {
        AnalyticsUtils.trackEvent(this, "co_020");
        if (coBean == null) {
            resetState();
            return;
        }
        // Validation runs first, so no request is built from a form that fails a check.
        if (validateForm()) {
            // Building the JSON also runs the split-payment checks, so payMultiInvalid is only
            // meaningful after this call.
            String saveJson = buildSaveJson(true);
            // An invalid split stops here with save still enabled; fillPayAmounts has already
            // shown the reason.
            if (payMultiInvalid) {
                return;
            }
            // Disabling before the request keeps a second tap from sending the same waybill twice.
            save.setEnabled(false);
            savePresenter.createOrder(saveJson);
        }
    }

}
