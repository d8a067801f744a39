/*
 * Lets the user pick an arrival station from one of two tabs and posts the pick on the RxBus
 * before finishing. The history tab lists suggestions for the typed text, and the general tab
 * shows a grid of saved stations. start packs the query and the filter flags into a bundle, which
 * init reads back; init goes on only when from_type is endStation and otherwise shows a tip and
 * finishes. Typed text and the history tab run searchHistory, and showSuggestions fills the list
 * from its result; the general tab loads through CommonListPresenter and onSuccess fills the grid.
 * Row taps, back and closing the search panel all end in finishWithResult, and the bus listener
 * stays registered from init until onDestroy.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.presenter.waybill.CommonListPresenter;
import com.talritix.assistant.presenter.waybill.NsugPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import app.waybill.api.CommonListApi;
import app.waybill.api.NsugContract;
import app.waybill.api.PointSugApi;

public class CoGeneralSugActivity extends BaseActivity implements NsugContract.NsugView, PointSugApi.ResultListener, CommonListApi.ResultListener {
    /**
     * Used as case labels in switchTab, so they must stay compile-time constants.
     */
    public static final String HISTORY_TAB = "history";
    public static final String GENERAL_TAB = "general";
    @BindView(R2.id.tv_history)
    TextView tvHistory;
    @BindView(R2.id.view_history)
    View viewHistory;
    @BindView(R2.id.tv_general)
    TextView tvGeneral;
    @BindView(R2.id.view_general)
    View viewGeneral;
    @BindView(R2.id.tab_ly)
    LinearLayout tabLy;
    @BindView(R2.id.add_general_ly)
    LinearLayout addGeneralLy;
    @BindView(R2.id.rv_general_end_station)
    RecyclerView rvGeneralEndStation;
    @BindView(R2.id.lv_history)
    ListView lvHistory;
    private String keyword = "";  // 关键词
    private HistoryAdapter historyAdapter;
    private GeneralStationAdapter generalAdapter;
    private SugBean query; // 查询条件
    /**
     * Filter values from the start bundle, defaulting to an empty string; they go unchanged into
     * every history search and every EditEndStationActivity launch.
     */
    private String startPid = "";
    private String showDst = "";
    private String showRoute = "";
    private String startInDivi = "";
    private String arrOnlyRoute = "";
    private String destDropHideUpperRoute = "";
    private String fromType = "";
    private NsugContract.NsugCallback endStationPresenter;
    private CommonListApi.SuccessCallback generalPresenter;
    /**
     * Set by switchTab and by both query listeners to the tab that was last selected or searched.
     */
    private String tabMode = HISTORY_TAB;

    /**
     * 向本activity传入参数
     *
     * @param activity 发起本activity的activity
     * @param query    查询对象
     */
    public static void start(Activity activity, @NonNull SugBean query, String startPid, String showDst, String showRoute, String startInDivi, String arrOnlyRoute, String destDropHideUpperRoute, String fromType) {
        // Each argument goes into one bundle under a fixed key, and init reads it back under the
        // same name; query travels as a Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("query", query);
        bundle.putString("start_pid", startPid);
        bundle.putString("show_dst", showDst);
        bundle.putString("show_route", showRoute);
        bundle.putString("start_in_divi", startInDivi);
        bundle.putString("arr_only_route", arrOnlyRoute);
        bundle.putString("dest_drop_hide_upper_route", destDropHideUpperRoute);
        bundle.putString("from_type", fromType);
        activity.startActivity(new Intent(activity, CoGeneralSugActivity.class)
                .putExtra("default_bundle_key", bundle));
    }


    /**
     * ButterKnife.bind must run before init, because init uses the bound tab, list and grid views
     * right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_co_general_sug);
        ButterKnife.bind(this);
        init();
    }

    private void searchHistory(String f_sug) {
        // Runs a suggestion search for the given text together with all seven filter values. The
        // presenter was built in init with this activity as its view.
        endStationPresenter.onSelected(f_sug, startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute);
    }

    /**
     * Posts the picked SugBean, or the query when point is null, and then finishes. A picked point
     * gets this screen's fromType, and an empty show_val falls back to its name.
     */
    private void finishWithResult(SugBean point) {
        // nothing picked: hand back the typed keyword as the query if it changed
        if (point == null) {
            // Example: with query.show_val "ab" and keyword "a", a new SugBean holding only
            // show_val "a" is posted. With no query and an empty keyword, query stays null and
            // null is posted.
            if (!TextUtils.equals(keyword, query != null ? query.show_val : "")) {
                query = new SugBean();
                query.show_val = keyword;
            }
        }
        if (point != null) {
            point.fromType = fromType;
            if (TextUtils.isEmpty(point.show_val)) {
                point.show_val = point.name;
            }
        }
        RxBus.getDefault().post(point == null ? query : point);
        finish();
    }

    private void init() {

        // getString with a default also returns the default when the stored value is null, so
        // these string fields are never null; query itself can still be null.
        query = (SugBean) getBundle().getSerializable("query");
        startPid = getBundle().getString("start_pid", "");
        showDst = getBundle().getString("show_dst", "");
        showRoute = getBundle().getString("show_route", "");
        startInDivi = getBundle().getString("start_in_divi", "");
        arrOnlyRoute = getBundle().getString("arr_only_route", "");
        destDropHideUpperRoute = getBundle().getString("dest_drop_hide_upper_route", "");
        fromType = getBundle().getString("from_type", "");

        // Registered before the fromType check, so the unregister in onDestroy also matches the
        // early-finish path.
        RxBus.getDefault().register(eventListener, String.class);
        // Only endStation mode is supported; for any other value, no presenter, adapter or
        // listener is set up before finish.
        if (fromType.equals("endStation")) {
            initAppBar("选择到站", true);
            endStationPresenter = new NsugPresenter(this);
            generalPresenter = new CommonListPresenter(this);
            SearchPanelView searchPanelView = (SearchPanelView) findViewById(R.id.panel_start_station);
            searchPanelView.setMode(2);
            searchPanelView.setHint("请录入到站名称搜索");
            searchPanelView.setOnCloseListener(new SearchPanelView.OnCloseListener() {

                // Closing the panel returns the current keyword as the result, or the unchanged
                // query if the keyword still equals its show_val.
                @Override
                public boolean onClose() {
                    finishWithResult(null);
                    tabLy.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // Seeds keyword from the earlier selection, so a close without edits hands the same
            // query back.
            if (query != null) {
                keyword = query.show_val;
                searchPanelView.setText(keyword);

            } else {
                searchPanelView.setText("");
            }
            searchPanelView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {

                // Submitting searches the same way as typing, but it also opens the progress
                // dialog; showSuggestions or showError closes it.
                @Override
                public boolean onQueryTextSubmit(String f_sug) {
                    keyword = f_sug;
                    tabMode = HISTORY_TAB;
                    searchHistory(f_sug);
                    showProgressDialog("");
                    return false;
                }

                // Every edit runs a new search. The tab row is hidden while text is present and
                // comes back when the text is cleared.
                @Override
                public boolean onQueryTextChange(String newText) {
                    keyword = newText;
                    if (TextUtils.isEmpty(keyword)) {
                        tabLy.setVisibility(View.VISIBLE);
                    } else {
                        tabLy.setVisibility(View.GONE);
                    }
                    tabMode = HISTORY_TAB;
                    searchHistory(keyword);
                    return false;
                }
            });
            historyAdapter = new HistoryAdapter();
            lvHistory.setAdapter(historyAdapter);
            // The saved stations are laid out three per row.
            rvGeneralEndStation.setLayoutManager(new GridLayoutManager(this, 3));
            generalAdapter = new GeneralStationAdapter(this);
            rvGeneralEndStation.setAdapter(generalAdapter);
            // Opening on the history tab runs an empty-text search right away.
            switchTab(HISTORY_TAB);
        } else {
            showTips("只能用于选到站");
            finish();
        }
    }

    /**
     * Any non-null String posted on the bus reloads the general grid, whatever its content. It
     * passes the same four scoped preference values as switchTab, each defaulting to "0".
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            if (o != null) {
                if (o instanceof String) {
                    generalPresenter.onListLoaded(SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "0"),
                            SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "0"),
                            SharedPrefsHelper.getScopedString("152e071200d0435c", "department_id", "0"),
                            SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "0"));

                }
            }
        }
    };

    /**
     * Back passes the original query as the pick, so it still gets fromType and a name fallback
     * for an empty show_val. With no query, it falls back to the keyword path.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(query);
    }

    /**
     * Error callback of the suggestion view: closes any progress dialog and shows the message.
     */
    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    /**
     * Opens the editor with no bean, for a new general station; the long-press handler passes an
     * existing bean to edit it instead.
     */
    @OnClick(R2.id.add_general_end_station)
    void addGeneralEndStation() {
        EditEndStationActivity.start(CoGeneralSugActivity.this, null, startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute);
    }

    /**
     * Fills the general grid from an unchecked cast of the result. A non-empty keyword is appended
     * as one extra cell that carries only show_val, every item is stamped with fromType, and the
     * adapter copies the list.
     */
    @Override
    public void onSuccess(Object o) {
        dismissProgressDialog();
        ArrayList<SugBean> data = (ArrayList<SugBean>) o;
        if (!TextUtils.isEmpty(keyword)) {
            SugBean sugBean = new SugBean();
            sugBean.show_val = keyword;
            data.add(sugBean);
        }
        if (data != null && data.size() > 0) {
            for (SugBean sugBean : data) {
                sugBean.fromType = fromType;
            }
            generalAdapter.setItems(data);
        } else {
            generalAdapter.setItems(data);
        }
    }

    /**
     * Failure path of the list load: closes the dialog and shows the message.
     */
    @Override
    public void onFailure(String o) {
        dismissProgressDialog();
        showTips(o);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no further bus event triggers a list load from this
        // activity.
        RxBus.getDefault().unregister(eventListener);

        super.onDestroy();
    }

    /**
     * List adapter for the history tab. setItems copies into the adapter's own list, so later
     * changes to the caller's list show only after another setItems call.
     */
    private class HistoryAdapter extends BaseAdapter {
        private ArrayList<SugBean> items = new ArrayList<>();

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
            // Positions serve as ids, so an id names a different row after each setItems.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SugBean point = (SugBean) getItem(position);
            // Reuses a recycled row when one is given. Each call rebinds all three text views and
            // replaces the click listener, so nothing from the previous row stays behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(CoGeneralSugActivity.this).inflate(R.layout.co_item_layout, null);
            }
            TextView tvShowVal = (TextView) convertView.findViewById(R.id.tvCity);
            TextView tvPname = (TextView) convertView.findViewById(R.id.tvPoint);
            TextView route = (TextView) convertView.findViewById(R.id.route);
            // A row without show_val shows name and showpname. A row with show_val shows show_val,
            // plus short_name after a prefix when short_name is present.
            if (TextUtils.isEmpty(point.show_val)) {
                tvShowVal.setText(point.name);
                tvPname.setText(point.showpname);
            } else {
                tvShowVal.setText(point.show_val);
                tvPname.setText(TextUtils.isEmpty(point.short_name) ? "" : "目的网点：" + point.short_name);
            }
            // The route line shows only when showRoute is "1" and the row has a route_nick.
            // Otherwise it is set to GONE, so a recycled row never keeps an old route.
            if (TextUtils.equals("1", showRoute) && !TextUtils.isEmpty(point.route_nick)) {
                route.setVisibility(View.VISIBLE);
                route.setText("路由：" + point.route_nick);
            } else {
                route.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap on the last row records the analytics event; that row is the
                    // typed-keyword entry whenever showSuggestions appended one.
                    if (position == getCount() - 1) {
                        AnalyticsUtils.trackEvent(CoGeneralSugActivity.this, "co_018");
                    }
                    finishWithResult(point);
                }
            });
            return convertView;
        }
    }

    /**
     * Fills the history list from the suggestion result. The keyword is appended as a free-text
     * last row unless startInDivi or arrOnlyRoute is "1". For example, keyword "ab" with both
     * flags at "0" gives the results plus one row "ab". Every row is then stamped with fromType.
     */
    @Override
    public void showSuggestions(Object data) {
        dismissProgressDialog();
        ArrayList<SugBean> items = (ArrayList<SugBean>) data;
        if (!TextUtils.isEmpty(keyword) && !TextUtils.equals("1", startInDivi) && !TextUtils.equals(arrOnlyRoute, "1")) {
            SugBean sugBean = new SugBean();
            sugBean.show_val = keyword;
            items.add(sugBean);
        }
        if (items != null && items.size() > 0) {
            for (SugBean sugBean : items) {
                sugBean.fromType = fromType;
            }
        }
        historyAdapter.setItems(items);
    }

    @OnClick(R2.id.click_history)
    void clickHistory() {
        switchTab(HISTORY_TAB);
    }

    @OnClick(R2.id.click_general)
    void clickGeneral() {
        switchTab(GENERAL_TAB);
    }

    /**
     * Restyles the tabs, shows the matching view and starts its load under a progress dialog. An
     * unknown tab name leaves both tabs unselected and changes nothing else.
     */
    private void switchTab(String tab) {
        // reset both tabs to the unselected look first
        tvGeneral.setTextColor(getResources().getColor(R.color.tab_text_normal));
        viewGeneral.setBackgroundColor(getResources().getColor(R.color.tab_indicator_normal));
        tvHistory.setTextColor(getResources().getColor(R.color.tab_text_normal));
        viewHistory.setBackgroundColor(getResources().getColor(R.color.tab_indicator_normal));
        switch (tab) {
            case HISTORY_TAB:
                tvHistory.setTextColor(getResources().getColor(R.color.tab_selected));
                viewHistory.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                showProgressDialog("");
                tabMode = HISTORY_TAB;
                addGeneralLy.setVisibility(View.GONE);
                rvGeneralEndStation.setVisibility(View.GONE);
                lvHistory.setVisibility(View.VISIBLE);
                // The history tab always searches with empty text, not with the current keyword.
                searchHistory("");
                break;
            case GENERAL_TAB:
                tvGeneral.setTextColor(getResources().getColor(R.color.tab_selected));
                viewGeneral.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                showProgressDialog("");
                tabMode = GENERAL_TAB;
                addGeneralLy.setVisibility(View.VISIBLE);
                rvGeneralEndStation.setVisibility(View.VISIBLE);
                lvHistory.setVisibility(View.GONE);
                // The four scoped preference values, each defaulting to "0", go straight to the
                // list request; eventListener makes the same call.
                generalPresenter.onListLoaded(SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "0"),
                        SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "0"),
                        SharedPrefsHelper.getScopedString("152e071200d0435c", "department_id", "0"),
                        SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "0"));
                break;
        }
    }

    /**
     * Grid adapter for saved stations: a tap picks the station and a long press opens it in the
     * editor. Like HistoryAdapter, setItems keeps a private copy of the list.
     */
    private class GeneralStationAdapter extends RecyclerView.Adapter<GeneralViewHolder> {
        private ArrayList<SugBean> items = new ArrayList<>();
        private final Activity activity;


        public GeneralStationAdapter(Activity activity) {
            this.activity = activity;
        }


        @Override
        public GeneralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent but with attachToRoot false, so the cell gets layout params
            // from the parent and RecyclerView adds it itself.
            return new GeneralViewHolder(LayoutInflater.from(activity).inflate(
                    R.layout.item_general_point, parent, false));
        }

        @Override
        public void onBindViewHolder(GeneralViewHolder holder, int position) {
            final SugBean bean = items.get(position);
            holder.mTvCity.setText(bean.show_val);
            holder.mTvPoint.setText(bean.short_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(bean);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EditEndStationActivity.start(CoGeneralSugActivity.this, bean, startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute);
                    // Returning true consumes the long press, so the tap listener does not also
                    // pick the station.
                    return true;
                }
            });
        }

        public void setItems(ArrayList<SugBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * A static nested class, so it holds no reference to the activity. ButterKnife.bind fills its
     * two text views through the matching _ViewBinding class.
     */
    static class GeneralViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tvCity)
        TextView mTvCity;
        @BindView(R2.id.tvPoint)
        TextView mTvPoint;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
