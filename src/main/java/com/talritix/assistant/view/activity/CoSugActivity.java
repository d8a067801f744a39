/*
 * A search-as-you-type picker that shows destination stations, routes or destination outlets and
 * hands the chosen SugBean back through RxBus before finishing. The launch bundle sets fromType
 * and the display flags: each query change goes to the NsugContract presenter when fromType is
 * "endStation" or "route", and to the PointSugApi presenter otherwise. Either presenter delivers
 * its results to showSuggestions, which fills the list. The fields query and selectedBean are
 * shared by the search listener, the adapter's click handler and the exit paths in
 * finishWithResult. Each exit path posts exactly one bean and then closes the screen.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.utility.AnalyticsUtils;

import app.waybill.api.NsugContract;
import app.waybill.api.PointSugApi;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.presenter.waybill.NsugPresenter;
import com.talritix.assistant.presenter.waybill.SugSearchPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

/**
 * 到站、路由、目的网点 联想公共页面
 */
public class CoSugActivity extends BaseActivity implements NsugContract.NsugView, PointSugApi.ResultListener {

    /**
     * Keeps its own copy of the suggestion rows. setItems empties that copy and refills it, so
     * callers can go on changing the list they passed in without affecting the rows shown.
     */
    private class SugAdapter extends BaseAdapter {
        private ArrayList<SugBean> items = new ArrayList<>();

        SugAdapter() {
        }

        public void setItems(ArrayList<SugBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so a text view that no branch below writes
            // keeps whatever it showed for the earlier row.
            final SugBean item = (SugBean) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(CoSugActivity.this).inflate(R.layout.as_item_sug_with_routeline, null);
            }
            TextView mTvSugTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView mTvRouteLine = (TextView) convertView.findViewById(R.id.tv_content);
            TextView mTvSerialCode = (TextView) convertView.findViewById(R.id.tv_serial_code);
            TextView mTvRouteEvaluate = (TextView) convertView.findViewById(R.id.tv_route_evaluate);

            LinearLayout mLLSug = (LinearLayout) convertView.findViewById(R.id.ll_sug);
            LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.ll_route_info);

            // The fields chosen depend on fromType and on the showDst/showRoute pair. For station
            // or route pages: "0"/"0" shows name, or show_val if name is empty; "1"/"0" shows
            // show_val, or "-", with short_name; "0"/"1" adds the route and its distance and time;
            // any other pair shows everything. Other pages show short_name and company_code, and
            // add route details only when showRoute is "1".
            if (fromType.equals("endStation") || fromType.equals("route")) {
                if (TextUtils.equals(showDst, "0") && TextUtils.equals(showRoute, "0")) {//展示到站
                    mTvSugTitle.setText(TextUtils.isEmpty(item.name) ? item.show_val : item.name);
                    mTvSerialCode.setText(item.showpname);
                } else if (TextUtils.equals(showDst, "1") && TextUtils.equals(showRoute, "0")) {//展示到站
                    mTvSugTitle.setText(TextUtils.isEmpty(item.show_val) ? "-" : item.show_val);
                    mTvSerialCode.setText(item.short_name);
                } else if (TextUtils.equals(showDst, "0") && TextUtils.equals(showRoute, "1")) {//展示路由
                    mTvSugTitle.setText(item.show_val);
                    mTvRouteLine.setText(item.route_nick);//路由
                    // The text is the formatted mile, then "km, ", then the formatted route_time,
                    // then "h". For example, mile "120" and route_time "6" give "120km, 6h" if
                    // formatNumber passes them through unchanged.
                    mTvRouteEvaluate.setText(NumberUtil.formatNumber(item.mile, "") + "km, " + NumberUtil.formatNumber(item.route_time, "") + "h");//公里，时效
                } else {//全加
                    mTvSugTitle.setText(item.show_val);
                    mTvRouteLine.setText(item.route_nick);//路由
                    mTvRouteEvaluate.setText(NumberUtil.formatNumber(item.mile, "") + "km, " + NumberUtil.formatNumber(item.route_time, "") + "h");//公里，时效
                    mTvSerialCode.setText(item.short_name);
                }

            } else if (TextUtils.equals(showRoute, "1")) {//展示路由
                mTvSugTitle.setText(item.short_name);
                mTvRouteLine.setText(item.route_nick);//路由
                mTvRouteEvaluate.setText(NumberUtil.formatNumber(item.mile, "") + "km, " + NumberUtil.formatNumber(item.route_time, "") + "h");//公里，时效
                mTvSerialCode.setText(item.company_code);
            } else {//展示到站
                mTvSugTitle.setText(item.short_name);
                mTvSerialCode.setText(item.company_code);
            }

            // The route block is hidden only when mile, route_time and the displayed route text
            // are all empty. Otherwise only its empty part is hidden: with mile "12", an empty
            // route_time and no route text, the distance/time line shows and the route line is
            // hidden.
            if (TextUtils.isEmpty(item.mile) && TextUtils.isEmpty(item.route_time) && TextUtils
                    .isEmpty(mTvRouteLine.getText())) {
                linear.setVisibility(View.GONE);
            } else {
                linear.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.mile) && TextUtils.isEmpty(item.route_time)) {
                    mTvRouteEvaluate.setVisibility(View.GONE);
                    mTvRouteLine.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(mTvRouteLine.getText())) {
                    mTvRouteLine.setVisibility(View.GONE);
                    mTvRouteEvaluate.setVisibility(View.VISIBLE);
                } else {
                    mTvRouteEvaluate.setVisibility(View.VISIBLE);
                    mTvRouteLine.setVisibility(View.VISIBLE);
                }


            }

            mLLSug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, item, view);
                }
            });

            return convertView;
        }

        private void onItemClick(int position, SugBean item, View view) {

            // Only a click on the final row sends the analytics event. The row is chosen either
            // way.
            if (position == getCount() - 1) {
                // 数据上报
                AnalyticsUtils.trackEvent(CoSugActivity.this, "co_018");
            }
            finishWithResult(item);

        }


    }

    /**
     * Display state is split across several fields. query holds the current search text.
     * selectedBean holds the incoming value or the pending result. The string flags come unchanged
     * from the launch bundle, and getView compares them against "0" and "1".
     */
    private SugAdapter adapter;

    private NsugContract.NsugCallback queryPresenter;
    private PointSugApi.SuccessCallback presenter;

    private SugBean selectedBean;
    private String query = "";
    private String startPid = "";
    private String showDst = "";
    private String showRoute = "";
    private String startInDivi = "";
    private String arrOnlyRoute = "";
    private String destDropHideUpperRoute = "";
    private String fromType = "";//不同页面 type 不同 展示不同的页面

    /**
     * Closing the search panel counts as leaving without picking a row, so the typed text may
     * become the result.
     */
    private boolean onSearchClose() {
        finishWithResult(null);
        return false;
    }

    /**
     * With no item, the typed query wins only if it differs from selectedBean's show_val, where a
     * null bean counts as "". For example, if the incoming value is "Shanghai" and the user typed
     * "Shang", a new bean with show_val "Shang" is posted. If both are empty, selectedBean is
     * posted as it is, which may be null.
     */
    private void finishWithResult(SugBean item) {
        if (item == null) {
            if (!TextUtils.equals(query, selectedBean != null ? selectedBean.show_val : "")) {
                selectedBean = new SugBean();
                selectedBean.show_val = query;
            }
        }
        RxBus.getDefault().post(item == null ? selectedBean : item);
        finish();
    }


    /**
     * Every argument is stored under the keys that init reads back. The bundle is sent inside the
     * extra "default_bundle_key".
     */
    public static void start(Activity activity, @Nullable SugBean data, String start_pid, String show_dst, String
            show_route, String start_in_divi, String arr_only_route, String dest_drop_hide_upper_route, String
                                       fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("query", data);
        bundle.putString("start_pid", start_pid);
        bundle.putString("show_dst", show_dst);
        bundle.putString("show_route", show_route);
        bundle.putString("start_in_divi", start_in_divi);
        bundle.putString("arr_only_route", arr_only_route);
        bundle.putString("dest_drop_hide_upper_route", dest_drop_hide_upper_route);
        bundle.putString("from_type", fromType);
        activity.startActivity(new Intent(activity, CoSugActivity.class).putExtra("default_bundle_key", bundle));
    }

    private void init() {
        // All strings default to "", so the equals checks on fromType and on the flags never run
        // on null.
        selectedBean = (SugBean) getBundle().getSerializable("query");
        startPid = getBundle().getString("start_pid", "");
        showDst = getBundle().getString("show_dst", "");
        showRoute = getBundle().getString("show_route", "");
        startInDivi = getBundle().getString("start_in_divi", "");
        arrOnlyRoute = getBundle().getString("arr_only_route", "");
        destDropHideUpperRoute = getBundle().getString("dest_drop_hide_upper_route", "");
        fromType = getBundle().getString("from_type", "");//不同页面 type 不同 展示不同的页面

        if (fromType.equals("endStation")) {
            initAppBar("选择到站", true);
        } else if (fromType.equals("route")) {
            initAppBar("选择路由", true);
        } else {//pointSug
            initAppBar("选择目的网点", true);
        }

        // Both presenters are always created, though any one page uses only the one that matches
        // its fromType.
        queryPresenter = new NsugPresenter(this);
        presenter = new SugSearchPresenter(this);

        SearchPanelView searchPanelView = (SearchPanelView) findViewById(R.id.as_dependence_search_panel);
        // The listeners are attached before setText runs, so search and close events from the
        // panel are handled from the outset.
        searchPanelView.setMode(2);
        searchPanelView.collapse();
        searchPanelView.setOnCloseListener(this::onSearchClose);
        searchPanelView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            private void doSearch(String query) {
                if (fromType.equals("endStation") || fromType.equals("route")) {//不同页面 type 不同 展示不同的页面
                    queryPresenter.onSelected(query, startPid, showDst, showRoute, startInDivi, arrOnlyRoute,
                            destDropHideUpperRoute);
                } else {
                    // This branch sends the shared query field instead of the parameter.
                    // onQueryTextChange sets that field before calling here, so the two match.
                    presenter.onPointSuggestionsLoaded(!TextUtils.isEmpty(CoSugActivity.this.query) ? CoSugActivity
                                    .this.query : ""
                            , startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute);

                }

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                CoSugActivity.this.query = newText;
                doSearch(CoSugActivity.this.query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                CoSugActivity.this.query = query;
                doSearch(query);
                // The dialog opened on submit is closed by showError or showSuggestions, whichever
                // comes back from the presenter.
                showProgressDialog("");
                return false;
            }
        });

        adapter = new SugAdapter();
        ListView listView = (ListView) findViewById(R.id.vgv_list);
        listView.setAdapter(adapter);
        // The panel starts out showing the value passed in at launch, or nothing.
        if (selectedBean != null) {
            searchPanelView.setText(selectedBean.show_val);
        } else {
            searchPanelView.setText("");
        }
    }


    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void showSuggestions(Object suggestion) {
        dismissProgressDialog();
        // When the query is not empty, a bean holding only the raw text is put first, so the user
        // can take exactly what they typed. For example, typing "abc" with two results gives three
        // rows, with "abc" at the top. Each row then has fromType stamped on it before the adapter
        // copies the list.
        ArrayList<SugBean> item = (ArrayList<SugBean>) suggestion;
        if (!TextUtils.isEmpty(query)) {
            SugBean bean = new SugBean();
            bean.show_val = query;
            item.add(0, bean);
        }
        if (item != null && item.size() > 0) {
            for (SugBean sug : item) {
                sug.fromType = fromType;//不同页面 type 不同 展示不同的页面
            }
        }
        adapter.setItems(item);
    }


    @Override
    public void onBackPressed() {
        // A non-null incoming bean is posted unchanged, even if the user typed something else.
        // Only when it is null does the typed query take over, through the rule in
        // finishWithResult.
        finishWithResult(selectedBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up views in this layout, so the content view must be set before it runs.
        setContentView(R.layout.as_activity_co_sug);
        init();
    }
}
