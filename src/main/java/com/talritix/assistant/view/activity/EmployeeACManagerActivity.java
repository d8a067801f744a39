/*
 * Runs a four-tab screen of employee accounts. The tabs are "undo", "un_verify", "un_settle" and
 * "ac_list". Each tab gets a fresh EmployeeACListFragment, and an end-side drawer holds the
 * filters. switchTab rebuilds the option lists through setOptions, which posts setupFilterViews to
 * reset the filter fields and show only the rows for the current tab. clickSure turns the drawer's
 * displayed texts back into ids by reverse lookup in the option maps and hands the resulting query
 * map to the fragment. The network point and employee fields share one SearchSelectDialog, and
 * pickTarget records which field it is filling. RxBus events switch tabs or reset the list, and
 * onResume refreshes the list after a short delay.
 */
package com.talritix.assistant.view.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.UnReadView;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.employee.EventEmployeeAcSettle;
import com.talritix.assistant.model.entity.employee.EventSubmitAccount;
import com.talritix.assistant.model.entity.employee.EventVerify;
import com.talritix.assistant.utility.SugListFilter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talritix.assistant.R;

/**
 * Acts as both listeners of the shared search dialog, so both callbacks must check pickTarget to
 * know which field and list they serve.
 */
public class EmployeeACManagerActivity extends BaseActivity implements SearchSelectDialog.OnItemClickListener, SearchSelectDialog.OnSearchTextListener {
    @BindView(2971)
    FrameLayout flContent;
    @BindView(4396)
    AutoCompleteTextView etNetPoint;
    @BindView(3264)
    AutoCompleteTextView etEmployee;
    @BindView(2637)
    EditCancelText etAccount;
    @BindView(2719)
    Spinner spAudit;
    @BindView(2720)
    LinearLayout llAudit;
    @BindView(2638)
    LinearLayout llAccount;
    @BindView(3180)
    LinearLayout llDate;
    @BindView(4397)
    LinearLayout llNetPoint;
    @BindView(3282)
    LinearLayout llEmployee;
    @BindView(3178)
    TextView tvDate;

    @BindView(3237)
    DrawerLayout mDrawerLayout;

    @BindView(3276)
    TextView tvUnVerify;
    @BindView(3279)
    UnReadView mUrvUnVerify;

    @BindView(3275)
    UnReadView mUrvUnsettle;
    @BindView(3272)
    TextView tvUnsettle;

    @BindView(3269)
    TextView tvUndo;
    @BindView(3266)
    TextView tvList;

    @BindView(3268)
    View vListIndicator;
    @BindView(3274) View vUnsettleIndicator;
    @BindView(3278) View vUnVerifyIndicator;
    @BindView(3271) View vUndoIndicator;


    /**
     * Created once in init and reused for both the network point and employee pickers.
     */
    private SearchSelectDialog searchDialog;

    /**
     * Both dates are yyyy-MM-dd strings: 30 days ago and today. They are bundled into each new
     * fragment and seed the date picker's initial range.
     */
    private String startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
    private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);

    /**
     * Set first in switchTab, then read by setupFilterViews to decide which filter rows are
     * visible.
     */
    private String currentTab = "undo";

    private EmployeeACListFragment listFragment = null;

    /**
     * Both maps are keyed by id with the display text as value. clickSure searches by value, so
     * when two entries share a text, the first one the iteration meets supplies the id.
     */
    private HashMap<String, String> netPointMap = new HashMap<>();
    private HashMap<String, String> employeeMap = new HashMap<>();
    /**
     * Starts null and changes only through setOptions. While it is null, the audit spinner offers
     * just its fixed first entry.
     */
    private HashMap<String, String> auditStatuses;


    /**
     * Emptied on every tab switch and refilled only in clickSure, so no filter carries over from
     * one tab to the next.
     */
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Each adapter is rebuilt in setOptions over the matching items list, which is cleared and
     * refilled in place.
     */
    private SugListFilter<KeyValue> netPointAdapter;
    private List<KeyValue> netPointItems;

    private SugListFilter<KeyValue> employeeAdapter;
    private List<KeyValue> employeeItems;

    private String netPointId = "";
    private String employeeId = "";
    private String accountNo = "";
    private String auditStatus = "";
    /**
     * An empty string means no range has been picked since the last setupFilterViews, so clickSure
     * keeps startDate and endDate.
     */
    private String pickedStartDate = "";
    private String pickedEndDate = "";

    private Handler handler = new Handler();

    /**
     * Set to 0 for the network point field and 1 for the employee field. onSearchText and
     * onItemClick ignore any other value.
     */
    private int pickTarget;

    private ArrayAdapter<String> auditAdapter;



    /**
     * Creates the items lists before switchTab runs, because switchTab reaches setOptions, which
     * clears and refills those lists.
     */
    private void init() {
        initAppBar(R.string.employee_ac_manager_title, true);



        searchDialog = new SearchSelectDialog().setContext(this).setOnSearchTextListener(this).setOnItemClickListener(this);

        // Both unread markers start with empty text.
        mUrvUnVerify.setSize(R.dimen.unread_dot_size).setUnRead("");
        mUrvUnsettle.setSize(R.dimen.unread_dot_size).setUnRead("");

        netPointItems = new ArrayList<>();
        employeeItems = new ArrayList<>();

        showMenu(R.menu.menu_filter);

        RxBus rxBus = RxBus.getDefault();
        // Registers for the three event types that eventListener handles. onDestroy removes the
        // registration.
        rxBus.register(eventListener, new Class[]{EventSubmitAccount.class, EventEmployeeAcSettle.class, EventVerify.class});

        switchTab("undo");
    }

    @OnClick(2787)
    void clickCancel() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Closes the drawer, resolves the displayed filter texts to ids, then passes every filter to
     * the current fragment in one map.
     */
    @OnClick(4860)
    void clickSure() {
        mDrawerLayout.closeDrawer(GravityCompat.END);

        String netPoint = etNetPoint.getText().toString();
        netPointId = "";
        if (netPointMap != null) {
            for (Map.Entry<String, String> entry : netPointMap.entrySet()) {
                // The isEmpty check keeps an empty field from matching an entry whose text is also
                // empty, so an empty field always yields an empty id.
                if (TextUtils.equals(entry.getValue(), netPoint) && !TextUtils.isEmpty(netPoint)) {
                    netPointId = entry.getKey();
                    break;
                }
            }
        }
        String employee = etEmployee.getText().toString();
        employeeId = "";
        if (employeeMap != null) {
            for (Map.Entry<String, String> entry : employeeMap.entrySet()) {
                if (TextUtils.equals(entry.getValue(), employee) && !TextUtils.isEmpty(employee)) {
                    employeeId = entry.getKey();
                    break;
                }
            }
        }
        // A picked range stays in pickedStartDate and pickedEndDate until setupFilterViews clears
        // them, so the picked range overrides the default on every later confirm for this tab.
        if (!TextUtils.isEmpty(pickedStartDate)) {
            startDate = pickedStartDate;
        }
        if (!TextUtils.isEmpty(pickedEndDate)) {
            endDate = pickedEndDate;
        }
        accountNo = etAccount.getText().toString();

        // These are the six keys the fragment receives. For example, with only the account field
        // filled, comId, userName and acStatus are empty strings, acNo holds the typed text, and
        // the two times hold the current range.
        queryParams.put("comId", netPointId);
        queryParams.put("userName", employeeId);
        queryParams.put("acNo", accountNo);
        queryParams.put("acStatus", auditStatus);
        queryParams.put("startTime", startDate);
        queryParams.put("endTime", endDate);

        if (listFragment != null) {
            listFragment.applyFilter(queryParams);
        }
    }

    @OnClick(3270)
    void clickUndo() {
        AnalyticsUtils.trackEvent(this, "eaccount_001");
        switchTab("undo");
    }

    @OnClick(3277)
    void clickUnVerify() {
        AnalyticsUtils.trackEvent(this, "eaccount_003");
        switchTab("un_verify");
    }

    @OnClick(3273)
    void clickUnSettle() {
        AnalyticsUtils.trackEvent(this, "eaccount_004");
        switchTab("un_settle");
    }

    @OnClick(3267)
    void clickAcList() {
        AnalyticsUtils.trackEvent(this, "eaccount_006");
        switchTab("ac_list");
    }

    /**
     * A settle event moves to "ac_list" and a submit moves to "un_verify". A verify that passed
     * moves to "un_settle", and one that did not keeps the tab and resets the current list in
     * place.
     */
    private RxBus.OnEventListener eventListener = (event) -> {
        if (event instanceof EventEmployeeAcSettle) {
            switchTab("ac_list");
        } else if (event instanceof EventSubmitAccount) {
            switchTab("un_verify");
        } else if (event instanceof EventVerify) {
            EventVerify eventVerify = (EventVerify) event;
            if (eventVerify.hasPass) {
                switchTab("un_settle");
            } else {
                listFragment.resetState();
            }
        }
    };


    /**
     * Resets the list only when a fragment exists.
     */
    private void refreshList() {
        if (listFragment != null) {
            listFragment.resetState();
        }
    }



    /**
     * Held as a field so the same Runnable instance is posted each time.
     */
    private Runnable netPointRunner = this::showNetPointOptions;

    private void showNetPointOptions() {
        // Fills the dialog from the adapter's resetFilter result rather than from an earlier
        // filtered list.
        searchDialog.setItems(netPointAdapter.resetFilter());
    }

    /**
     * Only ACTION_DOWN opens the picker. Returning false leaves the event unconsumed, so the field
     * still handles the touch itself.
     */
    private boolean onNetPointTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pickTarget must be set before the dialog can call back, so that search and
                // selection go to the network point list.
                pickTarget = 0;
                searchDialog.setHint("\u8bf7\u8f93\u5165\u7f51\u70b9");
                searchDialog.show(getFragmentManager(), "");
                // The items are set through the handler 10 ms after show is called, not within
                // this call.
                handler.postDelayed(netPointRunner, 10L);
                break;

            default:
                break;
        }

        return false;
    }


    private Runnable employeeRunner = this::showEmployeeOptions;

    private void showEmployeeOptions() {
        searchDialog.setItems(employeeAdapter.resetFilter());
    }

    private boolean onEmployeeTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Routes later dialog callbacks to the employee list.
                pickTarget = 1;
                searchDialog.setHint("\u8bf7\u8f93\u5165\u5458\u5de5");
                searchDialog.show(getFragmentManager(), "");
                handler.postDelayed(employeeRunner, 10L);
                break;

            default:
                break;
        }

        return false;
    }






    /**
     * Only stores and displays the range; clickSure applies it. Each part is zero-padded, so year
     * 5, month 3, day 7 becomes "0005-03-07". The values are written as received, with no
     * adjustment.
     */
    private void onDatePicked(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTimeMillis, long endTimeMillis) {
        pickedStartDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
        pickedEndDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);

        // Shows the picked range as start, a fixed separator, then end.
        tvDate.setText(String.format("%s\u81f3%s", pickedStartDate, pickedEndDate));
    }

    /**
     * Opens the range picker on the current startDate and endDate, parsed back to milliseconds
     * with the same pattern they were written in.
     */
    private void onDateClick(View v) {
        DialogBuilder.forDateRange(2005, DateUtils.parseMillis("yyyy-MM-dd", startDate), DateUtils.parseMillis("yyyy-MM-dd", endDate))
                .showRange(getFragmentManager(), this::onDatePicked);
    }

    /**
     * Sets currentTab before setOptions, so the setupFilterViews call it posts sees the new tab.
     * The dates bundled below are the values current at this call, because the reset to the 30-day
     * default happens later from the handler queue.
     */
    private void switchTab(String tab) {
        currentTab = tab;
        queryParams.clear();
        setOptions(netPointMap, auditStatuses, employeeMap);

        // Returns all four tabs to the normal colours first, so only the chosen one is highlighted
        // afterwards. An unknown tab name leaves all four normal.
        tvUndo.setTextColor(getResources().getColor(R.color.tab_text_normal));
        vUndoIndicator.setBackgroundColor(getResources().getColor(R.color.tab_indicator_normal));
        tvUnVerify.setTextColor(getResources().getColor(R.color.tab_text_normal));
        vUnVerifyIndicator.setBackgroundColor(getResources().getColor(R.color.tab_indicator_normal));
        tvUnsettle.setTextColor(getResources().getColor(R.color.tab_text_normal));
        vUnsettleIndicator.setBackgroundColor(getResources().getColor(R.color.tab_indicator_normal));
        tvList.setTextColor(getResources().getColor(R.color.tab_text_normal));
        vListIndicator.setBackgroundColor(getResources().getColor(R.color.tab_indicator_normal));

        switch (tab) {
            case "undo":
                tvUndo.setTextColor(getResources().getColor(R.color.tab_selected));
                vUndoIndicator.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                break;
            case "un_verify":
                tvUnVerify.setTextColor(getResources().getColor(R.color.tab_selected));
                vUnVerifyIndicator.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                break;
            case "un_settle":
                tvUnsettle.setTextColor(getResources().getColor(R.color.tab_selected));
                vUnsettleIndicator.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                break;
            case "ac_list":
                tvList.setTextColor(getResources().getColor(R.color.tab_selected));
                vListIndicator.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                break;

        }

        // Removes the previous fragment and adds a new one in the same transaction, so the content
        // frame never holds two lists.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (listFragment != null) {
            transaction.remove(listFragment);
        }
        listFragment = new EmployeeACListFragment();
        Bundle bundle = new Bundle();
        // The fragment receives only the tab flag and the date range. Other filters reach it later
        // through applyFilter.
        bundle.putString("flag", tab);
        bundle.putString("startTime", startDate);
        bundle.putString("endTime", endDate);

        listFragment.setArguments(bundle);
        transaction.add(R.id.fl_content, listFragment);
        // Lets the switch commit even after the activity state has been saved, as when an event
        // arrives in the background. The change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }




    /**
     * Runs after every setOptions call. It hides all filter rows, clears the selected ids, dates
     * and account number, re-attaches the field listeners, and rebuilds the audit spinner before
     * showing the rows for currentTab.
     */
    private void setupFilterViews() {
        llNetPoint.setVisibility(View.GONE);
        llEmployee.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);
        llAccount.setVisibility(View.GONE);
        llAudit.setVisibility(View.GONE);

        netPointId = "";
        List<String> netPointStrings = new ArrayList<>();
        if (netPointMap != null) {
            netPointStrings.addAll(netPointMap.values());
        }


        // Listeners are set again on each call, replacing the earlier ones rather than adding to
        // them.
        etNetPoint.setOnTouchListener((v, event) -> onNetPointTouch(v, event));

        employeeId = "";

        etEmployee.setOnTouchListener((v, event) -> onEmployeeTouch(v, event));

        // Restores the default 30-day range and clears any picked range, so the next confirm falls
        // back to the default.
        startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
        endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
        pickedStartDate = "";
        pickedEndDate = "";
        tvDate.setText(String.format("%s\u81f3%s", startDate, endDate));
        tvDate.setOnClickListener(this::onDateClick);

        accountNo = "";
        // Clears both the stored account number and the visible field.
        etAccount.setText("");

        List<String> statusStrings = new ArrayList<>();
        if (auditStatuses != null) {
            statusStrings.addAll(auditStatuses.values());
        }
        // A fixed label goes in front of the status texts as position 0. Unless some status text
        // equals it, choosing it leaves auditStatus empty, so the status filter is not applied.
        statusStrings.add(0, "\u5168\u90e8");

        auditAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, statusStrings);
        spAudit.setAdapter(auditAdapter);


        spAudit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (auditAdapter != null) {
                    String auditName = auditAdapter.getItem(position);
                    auditStatus = "";
                    if (auditStatuses != null) {
                        for (Map.Entry<String, String> entry : auditStatuses.entrySet()) {
                            if (TextUtils.equals(entry.getValue(), auditName)) {
                                auditStatus = entry.getKey();
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the filters that apply to the current tab are shown
        switch (currentTab) {
            case "ac_list":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.VISIBLE);
                llAudit.setVisibility(View.VISIBLE);
                break;
            case "undo":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                break;
            case "un_verify":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.VISIBLE);
                break;
            case "un_settle":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        switch (pickTarget) {
            case 0:
                KeyValue keyValue = (KeyValue) item;
                etNetPoint.setText(keyValue.toString());
                break;
            case 1:
                KeyValue keyValue1 = (KeyValue) item;
                etEmployee.setText(keyValue1.toString());
                break;
        }
    }

    @Override
    public void onSearchText(String text) {
        switch (pickTarget) {
            case 0:
                searchDialog.setItems(netPointAdapter.filter(text));
                break;
            case 1:
                searchDialog.setItems(employeeAdapter.filter(text));
                break;
        }
    }



    /**
     * Replaces all three maps and rebuilds the picker lists. Both id maps must be non-null, since
     * they are iterated without a check. The filter views are reset in a later message posted to
     * the handler, not during this call.
     */
    public void setOptions(HashMap<String, String> netPointMap, HashMap<String, String> statuses, HashMap<String, String> employeeMap) {
        this.netPointMap = netPointMap;
        this.auditStatuses = statuses;
        this.employeeMap = employeeMap;

        netPointItems.clear();
        employeeItems.clear();

        // One KeyValue is built per entry, in the map's iteration order, which HashMap does not
        // fix.
        for (Map.Entry<String, String> entry : netPointMap.entrySet()) {
            KeyValue keyValue = new KeyValue(entry.getKey(), entry.getValue());
            netPointItems.add(keyValue);
        }

        for (Map.Entry<String, String> entry : employeeMap.entrySet()) {
            KeyValue keyValue = new KeyValue(entry.getKey(), entry.getValue());
            employeeItems.add(keyValue);
        }

        netPointAdapter = new SugListFilter<>(netPointItems);
        employeeAdapter = new SugListFilter<>(employeeItems);

        // Posting lets the current call return before the views are reset and the visible rows
        // chosen.
        handler.post(this::setupFilterViews);
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_ac_manager);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so no later event calls switchTab on it.
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter menu item toggles the end-side drawer. Every item still reaches the
        // superclass handler.
        if (item.getItemId() == R.id.action_filter) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.END);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first. The 300 ms delay gives the fragment that init
        // added time to be attached before its state is reset.
        handler.postDelayed(this::refreshList, 300L);
    }
}
