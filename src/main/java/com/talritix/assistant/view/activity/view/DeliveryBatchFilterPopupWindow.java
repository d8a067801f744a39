/*
 * Filter popup for delivery batches. The user picks a company through a searchable dialog, a batch
 * status in a spinner, and delivery and finish date ranges in range pickers, and types a car
 * number, driver name and batch number; the car and driver fields offer server-backed suggestions.
 * During construction the base class binds the views and calls onReady, which creates the dialog,
 * adapters and presenters and wires the two autocomplete fields. The full constructor then calls
 * initData to fill defaults and labels. Presenter answers arrive in showResult, which refills a
 * suggestion adapter. confirm copies the state into a FilterResult, hands it to listener and
 * closes the popup.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.presenter.car.CarSearchPresenter;
import com.talritix.assistant.presenter.car.RouteSearchPresenter;
import com.talritix.assistant.utility.SugListFilter;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.SearchSelectDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import contract.CarFilterContract;
import contract.CompanyFilterContract;

import com.talritix.assistant.R;

public class DeliveryBatchFilterPopupWindow
        extends BasePopupWindow
        implements CompanyFilterContract.CompanyFilterView, CarFilterContract.CarFilterView {

    /**
     * Snapshot passed to ConfirmCallback.onResult. confirm creates a new one on each click, so the
     * receiver can keep it; its text fields are trimmed.
     */
    public class FilterResult {
        public String companyKey;
        public String statusKey;
        public String deliveryStartDate;
        public String deliveryEndDate;
        public String finishStartDate;
        public String finishEndDate;
        public String carNumber;
        public String driverName;
        public String batchNumber;
    }

    @BindView(3384)
    EditText evBatchNumber;
    @BindView(3563)
    InstantAutoComplete iacCarNumber;
    @BindView(3564)
    InstantAutoComplete iacDriverName;
    @BindView(5169)
    TextView mTvCompany;
    @BindView(5239)
    TextView tvDeliveryTime;
    @BindView(5304)
    TextView tvFinishTime;
    @BindView(4786)
    Spinner spBatchState;
    private SearchSelectDialog companyPickerDialog;
    private SugListFilter<DeliveryBatchFilter> companyFilterHolder;

    /**
     * Picker state read by confirm. companyKey is null until a company is picked and empty after
     * cancel; statusKey follows the spinner; the dates hold the caller's values or the yyyy-MM-dd
     * defaults from initData.
     */
    private String companyKey;
    private String statusKey;
    private String deliveryStartDate;
    private String deliveryEndDate;
    private String finishStartDate;
    private String finishEndDate;
    private DeliveryBatchFilterBundle filterBundle;

    /**
     * Holds whichever DriverInfo was last chosen in either field or last parsed by showResult;
     * confirm does not read it.
     */
    private DriverInfo selectedDriver;
    private ArrayList<DriverInfo> driverList;
    /**
     * The "" and "1" given to these adapters match the second argument of the driver and car
     * searches respectively.
     */
    private DriverInfoSugAdapter driverAdapter;
    private DriverInfoSugAdapter carAdapter;
    private CarSearchPresenter driverPresenter;
    private RouteSearchPresenter carPresenter;

    /**
     * 初始化筛选数据
     *
     * @param bundle            筛选数据包
     * @param deliveryStartDate 开始时间
     * @param deliveryEndDate   结束时间
     * @param finishStartDate   完成时间
     * @param finishEndDate     完成时间
     */
    private void initData(DeliveryBatchFilterBundle bundle, String deliveryStartDate, String deliveryEndDate,
                          String finishStartDate, String finishEndDate) {

        // bundle must not be null, since its company and status lists are read below; either list
        // may be null, and that control is then left unset.
        this.filterBundle = bundle;
        this.deliveryStartDate = deliveryStartDate;
        this.deliveryEndDate = deliveryEndDate;
        this.finishStartDate = finishStartDate;
        this.finishEndDate = finishEndDate;
        // Empty or null dates get defaults from DateUtils.formatDayOffset with day offsets -30 for
        // a start and 0 for an end, in yyyy-MM-dd.
        if (TextUtils.isEmpty(deliveryStartDate)) {
            this.deliveryStartDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
        }
        if (TextUtils.isEmpty(deliveryEndDate)) {
            this.deliveryEndDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
        }
        if (TextUtils.isEmpty(finishStartDate)) {
            this.finishStartDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
        }
        if (TextUtils.isEmpty(finishEndDate)) {
            this.finishEndDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
        }
        if (filterBundle.compayFilter != null) {
            initCompanyFilter();
        }
        if (filterBundle.statusFilter != null) {
            initStatusSpinner();
        }
        // The label joins start and end with ~, the same form the date-pick handlers write.
        if (!TextUtils.isEmpty(this.deliveryStartDate) && !TextUtils.isEmpty(this.deliveryEndDate)) {
            tvDeliveryTime.setText(this.deliveryStartDate + "~" + this.deliveryEndDate);
        } else {
            tvDeliveryTime.setHint("请选择送货时间");
        }
        if (!TextUtils.isEmpty(this.finishStartDate) && !TextUtils.isEmpty(this.finishEndDate)) {
            tvFinishTime.setText(this.finishStartDate + "~" + this.finishEndDate);
        } else {
            tvFinishTime.setHint("请选择完成时间");
        }

    }

    /**车辆/司机输入框初始化*/
    private void initViews() {
        initPresenters();
        bindCarInput();
        bindDriverInput();
    }


    /**
     * 初始化网点筛选
     */
    private void initCompanyFilter() {
        // Copies the bundle's list, so the filter holder works on its own ArrayList; adding to or
        // removing from the bundle list later does not reach it.
        ArrayList<DeliveryBatchFilter> companyList = new ArrayList<>();
        companyList.addAll(filterBundle.compayFilter);
        companyFilterHolder = new SugListFilter<>(companyList);
        // A company can only be chosen through the dialog; the text view just shows the choice.
        mTvCompany.setOnClickListener(view -> onCompanyClick(view));
    }

    /*初始化批次状态下拉框*/
    private void initStatusSpinner() {
        // The adapter and the listener index the same statusFilter list, so spinner position i
        // maps to statusFilter.get(i).key.
        spBatchState.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, filterBundle.statusFilter));

        spBatchState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statusKey = filterBundle.statusFilter.get(i).key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Reads the current selection now, so statusKey is set even if confirm runs before the
        // spinner reports a selection. An empty statusFilter gives position -1, and get throws.
        statusKey = filterBundle.statusFilter.get(spBatchState.getSelectedItemPosition()).key;
    }

    /*送货时间*/
    private void onDeliveryDatePicked(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMills, long endMills) {
        // %02d pads the parts, so month 4 and day 9 are written as 04 and 09, matching the
        // yyyy-MM-dd form that the pickers parse back.
        this.deliveryStartDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
        this.deliveryEndDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
        tvDeliveryTime.setText(deliveryStartDate + "~" + deliveryEndDate);
    }

    /*完成时间*/
    private void onFinishDatePicked(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMills, long endMills) {
        // Same formatting as onDeliveryDatePicked, applied to the finish range.
        this.finishStartDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
        this.finishEndDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
        tvFinishTime.setText(finishStartDate + "~" + finishEndDate);
    }

    private void showCompanyList() {
        // Each time the dialog opens it gets the list from resetFilter rather than the last result
        // of onCompanySearch.
        companyPickerDialog.setItems(companyFilterHolder.resetFilter());
    }

    private void onCompanyClick(View view) {
        companyPickerDialog.show(activity.getFragmentManager(), "");
        // The dialog's show commits its fragment asynchronously, so the items are set on a later
        // main-thread message, 10 ms after the show call.
        new Handler().postDelayed(() -> showCompanyList(), 10L);
    }

    private void onDriverSelected(AdapterView<?> parent, View view, int position, long id) {
        // setText below also fires the TextWatcher, so choosing a driver starts a new search for
        // that name.
        selectedDriver = driverAdapter.getItem(position);
        iacDriverName.setText(selectedDriver.driverName);
        moveCursorToEnd(iacDriverName);
    }

    /**
     * Runs on every touch event, not only the first down. Returning false lets the field still
     * take focus and place the cursor.
     */
    private boolean onDriverTouch(View v, MotionEvent event) {
        /*显示下拉提示*/
        driverPresenter.search(iacDriverName.getText().toString().trim(), "");
        return false;
    }

    private void onCarSelected(AdapterView<?> parent, View view, int position, long id) {
        // The car adapter also yields DriverInfo, whose driverNum is the shown text;
        // selectedDriver is shared with the driver field.
        selectedDriver = carAdapter.getItem(position);
        iacCarNumber.setText(selectedDriver.driverNum);
        moveCursorToEnd(iacCarNumber);
    }

    /**
     * Same as onDriverTouch, but searches through carPresenter with "1" and two null arguments.
     */
    private boolean onCarTouch(View v, MotionEvent event) {
        /*显示下拉提示*/
        carPresenter.search(iacCarNumber.getText().toString().trim(), "1", null, null);
        return false;
    }

    private void onCompanyPicked(int position, Object object) {
        // The cast holds because the dialog only receives items from companyFilterHolder, which is
        // built from DeliveryBatchFilter lists.
        DeliveryBatchFilter company = (DeliveryBatchFilter) object;
        companyKey = company.key;
        mTvCompany.setText(company.toString());
    }

    private void onCompanySearch(String s) {
        // Each change of the dialog's search text replaces its items with the holder's filter(s)
        // result.
        companyPickerDialog.setItems(companyFilterHolder.filter(s));
    }

    private void bindDriverInput() {
        iacDriverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a new driver search, including setText from a selection or from
                // cancel.
                String driver = iacDriverName.getText().toString().trim();
                driverPresenter.search(driver, "");
            }
        });
        iacDriverName.setOnItemClickListener((parent, view, position, id) -> onDriverSelected(parent, view, position, id));
        iacDriverName.setOnTouchListener((v, event) -> onDriverTouch(v, event));
        iacDriverName.setAdapter(driverAdapter);
        // A threshold of 1 lets a single typed character open the dropdown.
        iacDriverName.setThreshold(1);
    }

    private void bindCarInput() {
        iacCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String car = iacCarNumber.getText().toString().trim();
                carPresenter.search(car, "1", null, null);
            }
        });
        iacCarNumber.setOnItemClickListener((parent, view, position, id) -> onCarSelected(parent, view, position, id));
        iacCarNumber.setOnTouchListener((v, event) -> onCarTouch(v, event));
        iacCarNumber.setAdapter(carAdapter);
        iacCarNumber.setThreshold(1);
    }

    private void initPresenters() {
        // The dialog's callbacks route picked companies to onCompanyPicked and search text to
        // onCompanySearch.
        this.companyPickerDialog = new SearchSelectDialog()
                .setContext(context)
                .setHint("请输入网点")
                .setOnItemClickListener((position, obj) -> onCompanyPicked(position, obj))
                .setOnSearchTextListener(s -> onCompanySearch(s));

        this.driverAdapter = new DriverInfoSugAdapter(context, "");
        this.carAdapter = new DriverInfoSugAdapter(context, "1");
        // Both presenters get this popup as their view. Answers that reach the one-argument
        // showResult fill driverAdapter, and those that reach the two-argument form fill
        // carAdapter.
        this.driverPresenter = new CarSearchPresenter(this);
        this.carPresenter = new RouteSearchPresenter(this);
    }

    /**
     * Failures and errors change nothing, so both dropdowns keep their previous suggestions.
     */
    @Override
    public void showFailure(ApiResponse e) {

    }

    @Override
    public void showError(ApiResponse e) {

    }

    /**
     * Collapses the selection at text.length(), which puts the caret after the text; a null
     * Editable is left alone.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    public void showResult(ApiResponse e) {
        Log.i("yyy", e.getData());
        // A fresh list is built, so each response fully replaces the suggestions, and an empty
        // array clears them. If the data is not a JSON array, the exception is printed and
        // driverAdapter keeps its old list.
        driverList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(e.getData());

            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into a string with toString and mapped to
                // DriverInfo through Gson.
                selectedDriver = GsonHolder.get().fromJson(data.get(i).toString(), DriverInfo.class);
                driverList.add(selectedDriver);
            }

            driverAdapter.setDrivers(driverList);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Deprecated
    public DeliveryBatchFilterPopupWindow(Context context, ConfirmCallback listener) {
        super(context, listener);
    }

    @Deprecated
    public DeliveryBatchFilterPopupWindow(Context context, ConfirmCallback listener, Activity activity) {
        super(context, listener, activity);
    }


    public DeliveryBatchFilterPopupWindow(Context context, ConfirmCallback listener, Activity activity,
                                          DeliveryBatchFilterBundle filterData, String deliveryStartDate, String deliveryEndDate,
                                          String finishStartDate, String finishEndDate) {
        // this(...) runs the base init and onReady first, so the views are bound and the
        // presenters exist before initData fills them.
        this(context, listener, activity);
        initData(filterData, deliveryStartDate, deliveryEndDate, finishStartDate, finishEndDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_delivery_batch_filter;
    }

    @Override
    protected void onReady() {
        initViews();
    }


    @OnClick({5937})
    void clickBottomBg() {
        dismiss();
    }

    @OnClick(5239)
    void deliveryTime() {
        // The current start and end are parsed back to milliseconds to preselect the range; the
        // picked range goes to onDeliveryDatePicked.
        DialogBuilder.forDateRange(2004,
                DateUtils.parseMillis("yyyy-MM-dd", deliveryStartDate),
                DateUtils.parseMillis("yyyy-MM-dd", deliveryEndDate))
                .showRange(activity.getFragmentManager(),
                        (startYear, startMonth, startDay, endYear, endMonth, endDay, startMills, endMills) -> {
                            onDeliveryDatePicked(startYear, startMonth, startDay, endYear, endMonth, endDay, startMills, endMills);
                        });
    }

    @OnClick(5304)
    void finishTime() {
        // Same as deliveryTime, but for the finish range, whose result goes to onFinishDatePicked.
        DialogBuilder.forDateRange(2004,
                DateUtils.parseMillis("yyyy-MM-dd", finishStartDate),
                DateUtils.parseMillis("yyyy-MM-dd", finishEndDate)).
                showRange(activity.getFragmentManager(),
                        (startYear, startMonth, startDay, endYear, endMonth, endDay, startMills, endMills) -> {
                            onFinishDatePicked(startYear, startMonth, startDay, endYear, endMonth, endDay, startMills, endMills);
                        });
    }

    @OnClick(5110)
    void cancel() {
        // Clears only the company and the three text fields; status and both date ranges keep
        // their values, and the popup stays open. Clearing the car and driver fields triggers
        // their searches with empty text.
        mTvCompany.setText("");
        companyKey = "";

        iacCarNumber.setText("");
        iacDriverName.setText("");
        evBatchNumber.setText("");
    }

    @OnClick(5104)
    void confirm() {
        // Company, status and dates come from the picker fields, while the three text inputs are
        // read at confirm time.
        FilterResult result = new FilterResult();
        result.companyKey = companyKey;
        result.statusKey = statusKey;
        result.deliveryStartDate = deliveryStartDate;
        result.deliveryEndDate = deliveryEndDate;
        result.finishStartDate = finishStartDate;
        result.finishEndDate = finishEndDate;

        result.carNumber = iacCarNumber.getText().toString().trim();
        result.driverName = iacDriverName.getText().toString().trim();
        result.batchNumber = evBatchNumber.getText().toString().trim();
        // A null listener just skips the callback; the popup is dismissed either way.
        if (listener != null) {
            listener.onResult(result);
        }
        dismiss();
    }

    @Override
    public void showResult(ApiResponse e, String type) {
        // Same parsing as the one-argument showResult, but the list goes to carAdapter; type is
        // not read.
        Log.i("yyy", e.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(e.getData());

            for (int i = 0; i < data.length(); i++) {
                selectedDriver = GsonHolder.get().fromJson(data.get(i).toString(), DriverInfo.class);
                driverList.add(selectedDriver);
            }

            carAdapter.setDrivers(driverList);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
