/*
 * Filter screen for change orders. It opens with a bundle holding a page type and a filter, lets
 * the user pick a date range, a point, an applicant and a status, and returns the choices as
 * strings in a result bundle. One SearchSelectDialog serves both the point pick and the applicant
 * pick, and pickMode records which one is open so that search text and item clicks reach the
 * matching list. Points come from the passed filter through a SugListFilter, and applicants come
 * from ManagerPresenter through onOrgsLoaded. On confirm the date range is also saved to
 * FilterTimePrefs under the page type, and initPage reads it back next time when both stored
 * values are nonzero.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api2.OrgSuggest;
import app.suggest.presenter.ManagerPresenter;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.conf.FilterTimePrefs;
import com.talritix.assistant.model.entity.common.KeyName;
import com.talritix.assistant.model.entity.sug.ManagerInformation;
import com.talritix.assistant.model.entity.waybill.ChangeOrderFilter;
import com.talritix.assistant.utility.SugListFilter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Map;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * Implements the presenter callback and both picker listeners, so results and input from the
 * shared dialog all update this activity's state.
 */
public class ChangeOrderSearchFilterActivity extends BaseActivity
                            implements OrgSuggest.OrgCallback,
                            SearchSelectDialog.OnItemClickListener,
                            SearchSelectDialog.OnSearchTextListener {

    @BindView(R2.id.ll_status)
    LinearLayout llStatus;
    @BindView(R2.id.et_number)
    EditText etNumber;
    @BindView(R2.id.tv_point)
    TextView tvPoint;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.iac_person)
    InstantAutoComplete iacPerson;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    /**
     * The code below acts only on "app_to_audit_list" and "app_om_list". With any other value the
     * status row keeps its layout default, and no stored date range is loaded or saved.
     */
    private String pageType;

    private SearchSelectDialog picker;
    private OrgSuggest.OrgPicker presenter;
    /**
     * Read from the launch bundle. Its reqCompanyId list is the only source of points, so when the
     * filter or that list is null or empty, tapping the point field does nothing.
     */
    private ChangeOrderFilter filter;

    /**
     * 0: picking a point
     * 1: picking an applicant
     */
    private int pickMode;

    /**
     * Each end of the range is held twice: a short label for tvTime and a yyyy-MM-dd value for the
     * result. By default they come from day offsets -30 and 0.
     */
    private String startDateText = DateUtils.formatDayOffset("MM\u6708dd\u65e5", -30L);
    private String startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
    private String endDateText = DateUtils.formatDayOffset("MM\u6708dd\u65e5", 0L);
    private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
    /**
     * Appends the last second of the day, and startTimeValue appends the first second, so both end
     * days are fully inside the returned range.
     */
    private String endTimeValue() {
        return endDate + " 23:59:59";
    }
    private String startTimeValue() {
        return startDate + " 00:00:00";
    }

    /**
     * company is the picked point and person the picked applicant, both set in onItemClick; status
     * is set from the action sheet. Each stays null until picked, and clickConfirm then sends an
     * empty string.
     */
    private KeyName company, person, status;
    /**
     * Rebuilt from filter.reqCompanyId on every point() call. onSearchText uses it in mode 0 to
     * narrow the list on the device.
     */
    private SugListFilter<KeyName> pointHelper;
    /**
     * statuses gets four fixed key/name pairs in initPage, and managers is cleared and refilled on
     * every onOrgsLoaded.
     */
    private ArrayList<KeyName> statuses = new ArrayList<>(), managers = new ArrayList<>();

    /**
     * Must run after ButterKnife.bind and readArguments, because it uses the bound views and
     * pageType.
     */
    private void initPage() {
        picker = new SearchSelectDialog()
                .setContext(this)
                .setOnItemClickListener(this)
                .setOnSearchTextListener(this);
        presenter = new ManagerPresenter(this);

        initAppBar("\u67e5\u627e\u6539\u5355", true);

        if (TextUtils.equals("app_to_audit_list", pageType)) {
            llStatus.setVisibility(View.GONE);
            // The stored range replaces the default only when both start and end are nonzero;
            // otherwise the default from the field initializers stays.
            if(FilterTimePrefs.getInstance().getChangOrderExamineFilterStartTime() != 0
                    && FilterTimePrefs.getInstance().getChangOrderExamineFilterEndTime() != 0){
                startDateText = DateUtils.formatOffsetFromMillis("MM\u6708dd\u65e5", FilterTimePrefs.getInstance().getChangOrderExamineFilterStartTime(), 0L);
                startDate = DateUtils.formatOffsetFromMillis("yyyy-MM-dd", FilterTimePrefs.getInstance().getChangOrderExamineFilterStartTime(), 0L);
                endDateText = DateUtils.formatOffsetFromMillis("MM\u6708dd\u65e5", FilterTimePrefs.getInstance().getChangOrderExamineFilterEndTime(), 0L);
                endDate = DateUtils.formatOffsetFromMillis("yyyy-MM-dd", FilterTimePrefs.getInstance().getChangOrderExamineFilterEndTime(), 0L);
            }
        } else if (TextUtils.equals("app_om_list", pageType)) {
            llStatus.setVisibility(View.VISIBLE);
            // Same rule, using the log keys that clickConfirm writes for this page type.
            if(FilterTimePrefs.getInstance().getChangOrderLogFilterStartTime() != 0
                    && FilterTimePrefs.getInstance().getChangOrderLogFilterEndTime() != 0){
                startDateText = DateUtils.formatOffsetFromMillis("MM\u6708dd\u65e5", FilterTimePrefs.getInstance().getChangOrderLogFilterStartTime(), 0L);
                startDate = DateUtils.formatOffsetFromMillis("yyyy-MM-dd", FilterTimePrefs.getInstance().getChangOrderLogFilterStartTime(), 0L);
                endDateText = DateUtils.formatOffsetFromMillis("MM\u6708dd\u65e5", FilterTimePrefs.getInstance().getChangOrderLogFilterEndTime(), 0L);
                endDate = DateUtils.formatOffsetFromMillis("yyyy-MM-dd", FilterTimePrefs.getInstance().getChangOrderLogFilterEndTime(), 0L);
            }
        }

        tvTime.setText(startDateText + " - " + endDateText);
        // Keys 1 to 4 are what the result carries as status; the names are only shown in the
        // action sheet.
        statuses.add(new KeyName("1", "\u5f85\u5ba1\u6838"));
        statuses.add(new KeyName("2", "\u5df2\u901a\u8fc7"));
        statuses.add(new KeyName("3", "\u5df2\u62d2\u7edd"));
        statuses.add(new KeyName("4", "\u5df2\u53d6\u6d88"));

        // Touching the applicant field switches the shared picker to applicant mode, opens it, and
        // asks the presenter for a first list with empty search text; the list arrives later in
        // onOrgsLoaded. Returning false leaves the touch to the view's own handling.
        iacPerson.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pickMode = 1;
                    picker.setHint("\u8bf7\u8f93\u5165\u7533\u8bf7\u4eba");
                    picker.show(getFragmentManager(), "");
                    presenter.onOrgPicked("", "2", "");
                }
                return false;
            }
        });
    }

    /**
     * The bundle goes under the same "default_bundle_key" extra that clickConfirm uses for its
     * result, and should carry the pageType and filter keys that readArguments reads.
     */
    public static void startForResult(Activity activity, Bundle bundle, int code) {
        Intent intent = new Intent(activity, ChangeOrderSearchFilterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void onOrgsLoaded(Map<String, ManagerInformation> managerInformationMap) {
        // Clearing first keeps only the latest response. The order follows the map's iteration
        // order, and each entry's id and name become a KeyName.
        managers.clear();
        for (Map.Entry<String, ManagerInformation> entry: managerInformationMap.entrySet()) {
            KeyName man = new KeyName(entry.getValue().id, entry.getValue().name);
            managers.add(man);
        }
        picker.setItems(managers);
    }

    @Override
    public void onOrgInfo(ApiResponse response) {

    }

    /**
     * A missing key gives null. A null pageType skips both page-type branches, and a null filter
     * turns point picking off.
     */
    public void readArguments() {
        Bundle bundle = getBundle();
        pageType = bundle.getString("pageType");
        filter = (ChangeOrderFilter) bundle.getSerializable("filter");
    }

    /**
     * Point mode filters the local list at once; applicant mode sends the text to the presenter
     * and waits for onOrgsLoaded to replace the items.
     */
    @Override
    public void onSearchText(String text) {
        switch (pickMode) {
            case 0:
                picker.setItems(pointHelper.filter(text));
                break;
            case 1:
                presenter.onOrgPicked("", "2", text);
                break;
        }
    }

    /**
     * Every result key is always present: a point, applicant or status that was not picked goes
     * out as an empty string, and the number as trimmed text.
     */
    @OnClick(R2.id.btn_confirm)
    void clickConfirm() {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTimeValue());
        bundle.putString("endTime", endTimeValue());
        // Saves the range as millis parsed from the same strings put in the bundle, so opening the
        // screen again with this page type shows the same range.
        if (TextUtils.equals("app_to_audit_list", pageType)) {
            FilterTimePrefs.getInstance().setChangOrderExamineFilterStartTime(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss",startTimeValue()));
            FilterTimePrefs.getInstance().setChangOrderExamineFilterEndTime(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss",endTimeValue()));
        } else if (TextUtils.equals("app_om_list", pageType)) {
            FilterTimePrefs.getInstance().setChangOrderLogFilterStartTime(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss",startTimeValue()));
            FilterTimePrefs.getInstance().setChangOrderLogFilterEndTime(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss",endTimeValue()));
        }
        bundle.putString("number", etNumber.getText().toString().trim());
        if (company != null && !TextUtils.isEmpty(company.key)){
            bundle.putString("companyId", company.key);
        }else {
            bundle.putString("companyId", "");
        }
        if (person != null && !TextUtils.isEmpty(person.key)) {
            bundle.putString("personId", person.key);
        } else {
            bundle.putString("personId", "");
        }
        if (status == null) {
            bundle.putString("status", "");
        } else {
            bundle.putString("status", status.key);
        }
        Intent intent = new Intent();
        intent.putExtra("default_bundle_key", bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.tv_time)
    void clickTime() {
        // Opens a range date dialog and passes the chosen parts to applyDateRange.
        DialogBuilder.forDateRange(2004, 0L, 0L)
                .showRange(getFragmentManager(), (startY, startM, startD, endY, endM, endD, startCal, endCal) ->
                        applyDateRange(startY, startM, startD, endY, endM, endD, startCal, endCal));
    }

    private void applyDateRange(int startY, int startM, int startD, int endY, int endM, int endD,
                                long startCal, long endCal) {
        // Zero-pads each number; for example month 3 and day 7 become 03 and 07 in both the label
        // and the value. startTimeValue and endTimeValue read these fields later.
        startDateText = String.format("%02d\u6708%02d\u65e5", startM, startD);
        startDate = String.format("%04d-%02d-%02d", startY, startM, startD);
        endDateText = String.format("%02d\u6708%02d\u65e5", endM, endD);
        endDate = String.format("%04d-%02d-%02d", endY, endM, endD);
        tvTime.setText(startDateText + " - " + endDateText);
    }

    @Override
    public void onItemClick(int index, Object data) {
        // data belongs to whichever list pickMode last loaded, so it is cast to KeyName. A point
        // shows its name, while an applicant shows KeyName.toString().
        switch (pickMode) {
            case 0:
                company = (KeyName) data;
                tvPoint.setText(company.name);
                break;
            case 1:
                person = (KeyName) data;
                iacPerson.setText(person.toString());
                break;
        }
    }

    /**
     * Order matters: the layout comes before binding, binding before initPage uses views, and
     * readArguments before initPage reads pageType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity_change_order_search_filter);
        ButterKnife.bind(this);
        readArguments();
        initPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a tracking event each time the screen comes to the front.
        AnalyticsUtils.trackEvent(this,"modify_006");
    }

    /**
     * Each open switches to point mode and builds a new helper, so search text from an earlier
     * open no longer narrows the list.
     */
    @OnClick(R2.id.tv_point)
    void point() {
        if (filter != null) {
            if (filter.reqCompanyId != null && filter.reqCompanyId.size() != 0) {
                pickMode = 0;
                pointHelper = new SugListFilter<>(filter.reqCompanyId);
                picker.setHint("\u8bf7\u8f93\u5165\u7f51\u70b9");
                picker.show(getFragmentManager(), "");
                // Through a Handler on the calling thread, the full list from resetFilter is given
                // to the picker 10 ms after show(), not in the same call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        picker.setItems(pointHelper.resetFilter());
                    }
                }, 10L);
            }
        }
    }

    @OnClick(R2.id.tv_status)
    void status() {
        // Labels are built in statuses order, so the sheet position indexes straight back into
        // statuses.
        String[] items = new String[statuses.size()];
        for (int i = 0; i < statuses.size(); i++) {
            items[i] = statuses.get(i).name;
        }
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("\u53d6\u6d88")
                .setItems(items)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        status = statuses.get(position);
                        tvStatus.setText(status.name);
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isItemClick) {

                    }
                })
                .show();
    }
}
