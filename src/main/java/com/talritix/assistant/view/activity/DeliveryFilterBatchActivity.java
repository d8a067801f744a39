/*
 * Lets the user choose delivery batch filters and returns them to the caller. startForResult
 * passes the company and status option lists and the current delivery and finish date ranges.
 * initData restores these and sets up the company search dialog, the status spinner and the date
 * labels. The driver and car fields send each text change or touch to their presenters, and the
 * showResult callbacks refill the suggestion adapters. confirm puts the chosen company key, status
 * key, both date ranges and the trimmed car, driver and batch number text into the result intent.
 * cancel finishes without setting a result.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.presenter.car.CarSearchPresenter;
import com.talritix.assistant.presenter.car.RouteSearchPresenter;
import com.talritix.assistant.utility.SugListFilter;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.SearchSelectDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import contract.CarFilterContract;
import contract.CompanyFilterContract;

public class DeliveryFilterBatchActivity extends BaseActivity implements
        // presenter contract interfaces
        CompanyFilterContract.CompanyFilterView,
        CarFilterContract.CarFilterView {

    // view labels

    @BindView(R2.id.ev_batch_number)
    EditText evBatchNumber;
    @BindView(R2.id.iac_driver_name)
    InstantAutoComplete iacDriverName;
    @BindView(R2.id.iac_car_number)
    InstantAutoComplete iacCarNumber;
    @BindView(R2.id.sp_batch_state)
    Spinner spBatchState;
    @BindView(R2.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R2.id.tv_finish_time)
    TextView tvFinishTime;

    // utility labels
    private DeliveryBatchFilterBundle filterBundle;

    /**
     * Both suggestion adapters share one class. The second constructor argument is "" for driver
     * names and "1" for plates, matching the type that each search sends.
     */
    private DriverInfoSugAdapter driverNameAdapter;
    private DriverInfoSugAdapter carNumberAdapter;
    /**
     * Rebuilt on every search result by both showResult overloads.
     */
    private ArrayList<DriverInfo> driverList;
    private DriverInfo selectedDriver;
    /**
     * Driver name suggestions arrive in showResult(ApiResponse), and plate suggestions arrive in
     * the two-argument overload.
     */
    private CarSearchPresenter driverPresenter;
    private RouteSearchPresenter carPresenter;

    @BindView(R2.id.tv_company)
    TextView mTvCompany;

    private SearchSelectDialog companyDialog;

    /**
     * Holds the company options. resetFilter returns the full list, and filter(key) returns a
     * narrowed list for the dialog.
     */
    private SugListFilter<DeliveryBatchFilter> companySelector;

    /**
     * Stays null until a company is picked in the dialog, so confirm can return a null company_id.
     */
    private String companyKey;
    private String statusKey;
    /**
     * The date strings use yyyy-MM-dd as written by the pickers, or whatever the caller passed in.
     * Each range is shown as "start~end".
     */
    private String deliveryStartTime;
    private String deliveryEndTime;
    private String finishStartTime;
    private String finishEndTime;

    private void initCompanyFilter() {
        ArrayList<DeliveryBatchFilter> listData = new ArrayList<>();
        // The options are copied into a new list, so the selector does not hold the bundle's own
        // list.
        listData.addAll(filterBundle.compayFilter);
        companySelector = new SugListFilter<>(listData);

        // Tapping the company label opens the search dialog, which is then filled with the full
        // list.
        mTvCompany.setOnClickListener(this::onCompanyClick);
    }

    private void initDriverNameInput() {
        iacDriverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // This runs on every edit, including the setText in onDriverSelected, so choosing
                // a suggestion also starts a new search for that name.
                String name = iacDriverName.getText().toString().trim();

                // The second argument is "" for driver names, while the car search below passes
                // "1".
                driverPresenter.search(name, "");
            }
        });

        iacDriverName.setOnItemClickListener(this::onDriverSelected);
        iacDriverName.setOnTouchListener(this::onDriverTouch);
        iacDriverName.setAdapter(driverNameAdapter);
        // Suggestions may drop down after one typed character.
        iacDriverName.setThreshold(1);
    }

    private void initCarNumberInput() {
        iacCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                String plateNum = iacCarNumber.getText().toString().trim();

                // Plate search passes type "1" and null for its last two arguments.
                carPresenter.search(plateNum,"1", null, null);
            }
        });

        iacCarNumber.setOnItemClickListener(this::onCarSelected);
        iacCarNumber.setOnTouchListener(this::onCarTouch);
        iacCarNumber.setAdapter(carNumberAdapter);
        iacCarNumber.setThreshold(1);
    }

    private void initStatusSpinner() {
        ArrayAdapter<DeliveryBatchFilter> stateAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_header, filterBundle.statusFilter);
        spBatchState.setAdapter(stateAdapter);

        spBatchState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes statusFilter directly, which is valid because the adapter
                // was built from that same list.
                statusKey = filterBundle.statusFilter.get(position).key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads the current selection so that confirm has a status key even if the user never
        // touches the spinner.
        statusKey = filterBundle.statusFilter.get(spBatchState.getSelectedItemPosition()).key;
    }

    private void initData() {
        initAppBar("送货批次筛选", true);
        companyDialog = new SearchSelectDialog()
                .setContext(this)
                .setHint("请输入网点")
                .setOnItemClickListener(this::onCompanySelected)
                .setOnSearchTextListener(this::onCompanySearch);
        Intent intent = getIntent();
        // startForResult always puts the "bundle" extra, along with the four date extras read
        // below, which may be null.
        filterBundle = (DeliveryBatchFilterBundle) intent.getSerializableExtra("bundle");
        deliveryStartTime = intent.getStringExtra("delivery_start_time");
        deliveryEndTime = intent.getStringExtra("delivery_end_time");
        finishStartTime = intent.getStringExtra("finish_start_time");
        finishEndTime = intent.getStringExtra("finish_end_time");

        if (filterBundle.compayFilter != null) {
            initCompanyFilter();
        }

        if (filterBundle.statusFilter != null) {
            initStatusSpinner();
        }
        // The range label is set only when both ends are present; otherwise the field shows a
        // prompt hint.
        if (!TextUtils.isEmpty(deliveryStartTime) && !TextUtils.isEmpty(deliveryEndTime)) {
            tvDeliveryTime.setText(deliveryStartTime + "~" + deliveryEndTime);
        } else {
            tvDeliveryTime.setHint("请选择送货时间");
        }

        if (!TextUtils.isEmpty(finishStartTime) && !TextUtils.isEmpty(finishEndTime)) {
            tvFinishTime.setText(finishStartTime + "~" + finishEndTime);
        } else {
            tvFinishTime.setHint("请选择完成时间");
        }
        // The adapters and presenters are created here, so initData must run before
        // initCarNumberInput and initDriverNameInput, which attach and call them.
        driverNameAdapter = new DriverInfoSugAdapter(this, "");
        carNumberAdapter = new DriverInfoSugAdapter(this, "1");
        driverPresenter = new CarSearchPresenter(this);
        carPresenter = new RouteSearchPresenter(this);
    }

    private void onDeliveryDateSet(int year1, int monthOfYear1, int dayOfMonth1,
                                   int year2, int monthOfYear2, int dayOfMonth2,
                                   long startMillis, long endMillis) {
        // Each part is zero-padded, so month 3 and day 9 become "03" and "09". This matches the
        // yyyy-MM-dd pattern that deliveryTime parses back.
        final String from = String.format("%04d-%02d-%02d",
              year1, monthOfYear1, dayOfMonth1);
        final String to = String.format("%04d-%02d-%02d",
              year2, monthOfYear2, dayOfMonth2);

        deliveryStartTime = from;
        // Both ends are stored for confirm and are used to preset the picker the next time it
        // opens.
        deliveryEndTime = to;

        tvDeliveryTime.setText(from + "~" + to);
    }

    private void onFinishDateSet(int year1, int monthOfYear1, int dayOfMonth1,
                                   int year2, int monthOfYear2, int dayOfMonth2,
                                   long startMillis, long endMillis) {
        final String from = String.format("%04d-%02d-%02d",
              year1, monthOfYear1, dayOfMonth1);
        final String to = String.format("%04d-%02d-%02d",
              year2, monthOfYear2, dayOfMonth2);

        // This mirrors onDeliveryDateSet but writes the finish fields, so the two ranges stay
        // independent.
        finishStartTime = from;
        finishEndTime = to;

        tvFinishTime.setText(from + "~" + to);
    }

    private void loadCompanyList() {
        // Reloads the full list each time the dialog opens, dropping any narrowing from an earlier
        // search.
        companyDialog.setItems(companySelector.resetFilter());
    }

    // region Callbacks

    @OnClick(R2.id.tv_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R2.id.tv_confirm)
    void confirm() {
        Intent data = new Intent();
        // Any of these values can be null if the user never set it and the caller passed nothing.
        data.putExtra("company_id", companyKey);
        data.putExtra("status", statusKey);
        data.putExtra("delivery_start", deliveryStartTime);
        data.putExtra("delivery_end", deliveryEndTime);
        // The finish range is returned as set by the finish picker.
        data.putExtra("finish_start", finishStartTime);
        data.putExtra("finish_end", finishEndTime);
        // The text fields are read directly, so typed text that was never picked from the
        // suggestions is returned as well.
        data.putExtra("car_number", iacCarNumber.getText().toString().trim());
        data.putExtra("driver_name", iacDriverName.getText().toString().trim());
        data.putExtra("batch_number", evBatchNumber.getText().toString().trim());

        setResult(RESULT_OK, data);
        finish();
    }

    private void onCompanyClick(final View view) {
        companyDialog.show(getFragmentManager(), "");

        // The full list is posted 10 ms after show, through a Handler on the current thread's
        // looper, rather than set straight away.
        new Handler().postDelayed(this::loadCompanyList, 10);
    }

    private void onDriverSelected(AdapterView<?> parent, View view, int position, long id) {
        final DriverInfo info = driverNameAdapter.getItem(position);
        selectedDriver = info;
        // Setting the text fires the driver text watcher, which searches again for the chosen
        // name.
        iacDriverName.setText(info.driverName);
        moveCursorToEnd(iacDriverName);
    }

    private boolean onDriverTouch(View view, MotionEvent event) {
        driverPresenter.search(iacDriverName.getText().toString().trim(), "");
        // Returning false leaves the touch to the field's default handling. The touch only
        // refreshes the suggestions for the current text.
        return false;
    }

    private void onCarSelected(AdapterView<?> parent, View view, int position, long id) {
        final DriverInfo info = carNumberAdapter.getItem(position);
        selectedDriver = info;
        // For plate suggestions, driverNum is the value written into the car field.
        iacCarNumber.setText(info.driverNum);
        moveCursorToEnd(iacCarNumber);
    }

    private boolean onCarTouch(View view, MotionEvent event) {
        carPresenter.search(iacCarNumber.getText().toString().trim(), "1", null, null);
        return false;
    }

    private void onCompanySelected(int pos, Object data) {
        // The cast holds because every dialog item comes from companySelector, which contains
        // DeliveryBatchFilter entries.
        final DeliveryBatchFilter info = (DeliveryBatchFilter) data;
        companyKey = info.key;
        mTvCompany.setText(info.toString());
    }

    private void onCompanySearch(String key) {
        // Called on every search keystroke in the dialog to narrow the list with the typed key.
        companyDialog.setItems(companySelector.filter(key));
    }

    @OnClick(R2.id.tv_delivery_time)
    void deliveryTime() {
        // The stored strings are parsed with the same yyyy-MM-dd pattern they were written in, so
        // the picker opens on the current range.
        DialogBuilder
              .forDateRange(2004,
                    DateUtils.parseMillis("yyyy-MM-dd", deliveryStartTime),
                    DateUtils.parseMillis("yyyy-MM-dd", deliveryEndTime))
              .showRange(getFragmentManager(), this::onDeliveryDateSet);
    }

    @OnClick(R2.id.tv_finish_time)
    void finishTime() {
        DialogBuilder
              .forDateRange(2004,
                    DateUtils.parseMillis("yyyy-MM-dd", finishStartTime),
                    DateUtils.parseMillis("yyyy-MM-dd", finishEndTime))
              .showRange(getFragmentManager(), this::onFinishDateSet);
    }

    // region presenter contract interfaces implements
    @Override
    public void showResult(ApiResponse response, String typefordriverlist) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            // The response data must be a JSON array. Otherwise the exception is logged, and the
            // adapter keeps its previous list although driverList has already been replaced.
            JSONArray driverArray = new JSONArray(response.getData());
            for (int i = 0; i < driverArray.length(); i++) {
                // Each element is parsed with Gson into a DriverInfo, and each one overwrites
                // selectedDriver in turn.
                selectedDriver = GsonHolder.getGson().fromJson(driverArray.get(i).toString(), DriverInfo.class);
                driverList.add(selectedDriver);
            }
            // This overload fills only the plate suggestions, and typefordriverlist is not read.
            carNumberAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(ApiResponse response) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray driverArray = new JSONArray(response.getData());
            for (int i = 0; i < driverArray.length(); i++) {
                selectedDriver = GsonHolder.getGson().fromJson(driverArray.get(i).toString(), DriverInfo.class);
                driverList.add(selectedDriver);
            }
            // This overload fills only the driver name suggestions.
            driverNameAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailure(ApiResponse response) {

    }

    @Override
    public void showError(ApiResponse response) {

    }
    // endregion

    // region utilities

    public void moveCursorToEnd(EditText text) {
        final Editable editable = text.getText();
        // Places the caret after the inserted text; a null Editable is skipped.
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    // endregion

    // region Activity override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_batch_filter_activity);
        // Views must be bound before initData, which writes to them.
        ButterKnife.bind(this);

        initData();
        // Both inputs are set up after initData because they attach the adapters and call the
        // presenters that initData creates.
        initCarNumberInput();
        initDriverNameInput();
    }
    // endregion

    public static void startForResult(Activity activity,
                               ArrayList<DeliveryBatchFilter> compayFilter,
                               ArrayList<DeliveryBatchFilter> statusFilter,
                               final String deliveryStart, final String deliveryEnd,
                               final String finishStart, final String finishEnd,
                               int from) {
        Intent intent = new Intent(activity, DeliveryFilterBatchActivity.class);
        DeliveryBatchFilterBundle mBundle = new DeliveryBatchFilterBundle();
        // Both option lists are copied into the new bundle, so null arguments would throw here.
        mBundle.compayFilter.addAll(compayFilter);
        mBundle.statusFilter.addAll(statusFilter);
        intent.putExtra("bundle", mBundle);
        // These extra keys must match the keys that initData reads.
        intent.putExtra("delivery_start_time", deliveryStart);
        intent.putExtra("delivery_end_time", deliveryEnd);
        intent.putExtra("finish_start_time", finishStart);
        intent.putExtra("finish_end_time", finishEnd);
        // from becomes the request code, which the caller matches when the result comes back.
        activity.startActivityForResult(intent, from);
    }
}
