/*
 * Lists waybills in a paged refresh list, either as a plain list for a tab or as a keyword search.
 * In search mode the list first shows one row per configured search field, because firstLoad makes
 * the adapter use SearchViewHolder. Tapping a field stores its type in dateFrom and posts handler
 * message 2, which clears the list and asks the refresh base for page one. loadData then picks a
 * query by tab and settings and calls waybillPresenter or presenter. Their answers reach
 * onOrderListSuccess, onSuccess, onComplete or onOrderListFailed, which feed setData. Text changes
 * post message 1, which swaps the field rows back in.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.waybill.api.OrderListApi;
import app.waybill.api.TopSearchApi;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.time.DateSelectListener;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.common.TopSearchInfo;
import com.talritix.assistant.model.entity.settings.AppSearchSetting;
import com.talritix.assistant.model.entity.waybill.CommonBeanForSearchWaybill;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.waybill.WaybillFieldPresenter;
import com.talritix.assistant.presenter.waybill.WaybillPresenter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.utility.PayModeConverter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.JsonUtil;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.FilterMenu;
import com.talritix.library.widget.common.SearchPanelView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaybillSearchActivity extends AbstractRecyclerRefreshActivity
        implements OrderListApi.ResultListener, TopSearchApi.ResultListener {

    /**
     * 搜索条目类型
     */
    private final int searchViewType = 1;

    /**
     * 结果条目类型
     */
    private final int itemViewType = 2;
    /**
     * Sends list queries through onOrderListRefreshed; loadData passes 3 on the co tab, 4 on the
     * BI tabs, 2 on co_pre and 1 otherwise. It is created in onCreate with this activity as its
     * listener.
     */
    private OrderListApi.SuccessCallback waybillPresenter;

    /**
     * These total labels live inside headerView: ButterKnife.bind(this, headerView) in init fills
     * them, so they exist only after init, and only showTotals writes them.
     */
    @BindView(R2.id.tv_totals_num)
    TextView mTvNum;
    @BindView(R2.id.tv_totals_transportation_price)
    TextView mTvTransPrice;
    @BindView(R2.id.tv_totals_count)
    TextView mTvCount;

    @BindView(R2.id.waybill_tv_co_delivery)
    TextView mTvCoDelivery;

    @BindView(R2.id.waybill_tv_weight)
    TextView mTvWeight;

    @BindView(R2.id.tv_consignment_totals_volume)
    TextView mTvVolume;


    private SearchPanelView searchPanel;
    /**
     * Page number of the next request, set in loadData as loaded rows / page size + 1. onSuccess
     * and onOrderListSuccess compare it with a fixed 20 rows per page to decide whether more pages
     * exist.
     */
    private int pageCount = 1;
    /**
     * Comes from the isNeedSearch extra. true selects search mode (visible panel, field rows,
     * field-restricted queries); false lists by tab straight away.
     */
    private boolean needSearch;

    private String searchKeyword = "";
    private String title = "";
    /**
     * Start date for the date tabs, defaulting to today. In search mode init empties it, and a
     * tapped field row stores its type here, which loadData then sends in the date-from position.
     */
    private String dateFrom = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
    private String fetchMode = "";
    private String tab = "";

    /**
     * Company id, show type and date are used only by the profit_bi_co and turnover_bi_co query
     * and are filled from the launchWithDate extras.
     */
    private String comId = "";
    private String showType = "";
    private String dateTime = "";


    /**
     * Message 1 carries new panel text in obj and shows the search-field rows; message 2 starts a
     * fresh result load. Because the work is posted rather than called, it runs after the current
     * listener or onCreate returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    searchKeyword = (String) msg.obj;
                    // Multi-dimension search skips the field rows, since loadData then queries
                    // every accepting field itself; an empty keyword just clears the list.
                    if (searchKeyword.length() > 0 && !multiDimSearch) {
                        for (int i = 0; i < searchItems.size(); i++) {
                            // Each field row previews the keyword under its title, because
                            // SearchViewHolder shows content.
                            searchItems.get(i).content = searchKeyword;
                        }

                        setClearOnNextLoad(true);
                        // firstLoad makes the adapter draw every row as a search-field row.
                        firstLoad = true;
                        setData(searchItems, false);
                        headerView.setVisibility(View.GONE);
                    } else {
                        setClearOnNextLoad(true);
                        setData(null, false);
                        headerView.setVisibility(View.GONE);

                    }
                    break;
                case 2:
                    String tips = "";
                    if (selectedSearchItem != null) {
                        // Only a field that has already been tapped is checked; before any tap the
                        // keyword passes with no check.
                        tips = selectedSearchItem.checkInputValid(searchKeyword);
                    }

                    if (TextUtils.isEmpty(tips)) {
                        setClearOnNextLoad(true);
                        // Leaving field-row mode makes results use ViewHolder, and setData(null)
                        // empties the list before the reload.
                        firstLoad = false;
                        setData(null, false);
                        // Totals are requested for a non-empty keyword, and on the date tabs,
                        // which list by date range with an empty keyword too.
                        if (!TextUtils.isEmpty(searchKeyword) || tab.equals("co") || TextUtils.equals(tab, "co_pre"))
                            loadTotals();
                    } else {
                        showTips(tips);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Totals bar inflated in init. Only showTotals on the BI tabs makes it visible; field rows and
     * other replies hide it.
     */
    private View headerView;
    /**
     * Top-search requester, used by loadData only for multi-dimension search.
     */
    private TopSearchApi.SuccessCallback presenter;

    /**
     * Read from the isForSelect extra, which neither launch helper puts, so those launches leave
     * it false. When true, onCreate loads at once and tapping a result returns it to the caller
     * instead of opening the detail screen.
     */
    @Deprecated
    private boolean forSelect = false;


    /**
     * Both come from the app search settings in init. exactSearch is sent as "1" or "0" in the
     * date-to slot of search queries, and multiDimSearch makes loadData query all fields that
     * accept the keyword.
     */
    private boolean exactSearch = false;
    private boolean multiDimSearch = false;

    private String dateTo = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
    private ArrayList<FilterMenu.MenuItem> filterItems = new ArrayList<>();
    private FilterMenu filterMenu;


    /**
     * Boxed flag, true while the list shows search-field rows. Reply handlers reset it to false
     * together with a clear, so that results replace those rows.
     */
    private Boolean firstLoad = true;
    /**
     * Filled once by loadSearchItems in config order; every field row and the multi-dimension
     * field list come from here.
     */
    private ArrayList<CommonBeanForSearchWaybill> searchItems = new ArrayList<>();

    /**
     * Set from the top_search_to_detail setting; it lets onOrderListSuccess open the detail of a
     * single exact order-number match.
     */
    private boolean detailOnSearch = false;

    /**
     * The field row last tapped; message 2 checks the keyword against it.
     */
    private CommonBeanForSearchWaybill selectedSearchItem = null;

    /**
     * Builds searchItems from the "show" array of the top_search_set setting. It keeps each type
     * found in topSearchConfig, with its title, its column type and an icon from the table below.
     * A missing or malformed setting throws JSONException, which is caught and leaves only the
     * items added so far. Items are appended, so a second call would duplicate rows; init calls it
     * once, in search mode.
     */
    private void loadSearchItems() {
        HashMap<String, TopSearchInfo> allItems = GlobalInfoManager.getInstance().getGlobalInfo().topSearchConfig;
        HashMap<String, Integer> drawables = new HashMap<>();
        drawables.put("order_num", R.drawable.ic_search_order_num);
        drawables.put("cor_phone", R.drawable.ic_search_phone);
        drawables.put("cee_phone", R.drawable.ic_search_phone);
        drawables.put("cor_name", R.drawable.ic_search_name);
        drawables.put("cee_name", R.drawable.ic_search_name);
        drawables.put("goods_num", R.drawable.ic_search_goods_num);
        JSONObject totleSettings = JsonUtil.parseObject(GlobalInfoManager.getInstance().getSetting());

        try {
            // "checked" may arrive as "true" or "1"; a missing "top_search_to_detail" counts as
            // unchecked. It is read before "top_search_set", so it still applies if that setting
            // is absent.
            JSONObject jo = new JSONObject(totleSettings.optString("top_search_to_detail", "{}"));
            String checked = jo.optString("checked");
            detailOnSearch = TextUtils.equals(checked, "true") || TextUtils.equals(checked, "1");

            JSONObject setting = new JSONObject(totleSettings.getString("top_search_set"));

            JSONArray show = setting.getJSONArray("show");
            if (show != null) {
                // The order of "show" sets the row order. For example, ["cee_phone", "goods_num"]
                // gives the phone row and then the goods-number row; a type absent from
                // topSearchConfig is skipped.
                for (int i = 0; i < show.length(); i++) {
                    String type = show.get(i).toString();
                    if (allItems.containsKey(type)) {
                        CommonBeanForSearchWaybill item = new CommonBeanForSearchWaybill();
                        TopSearchInfo temp = allItems.get(type);
                        // A type with no entry in the table, such as pay_mode, gets the default
                        // icon.
                        item.drawable = drawables.containsKey(type) ? drawables.get(type) : R.drawable.ic_search_default;
                        item.title = temp.title;
                        item.type = type;
                        item.inputType = temp.columnType;
                        searchItems.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts this screen with its options nested in a Bundle under default_bundle_key; init reads
     * the same keys back. tab must be non-null, because init and onCreate call tab.equals on it.
     */
    public static void launch(Activity activity, String title, boolean isNeedSearch,
                              String fetchMode, String tab) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("fetch_mode", fetchMode);
        bundle.putString("tab", tab);
        bundle.putBoolean("isNeedSearch", isNeedSearch);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, WaybillSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Works like launch but also passes the company id, show type and date for the BI tabs' query
     * in loadData; the show_time argument is stored under show_type.
     */
    public static void launchWithDate(Activity activity, String title, boolean isNeedSearch,
                                      String fetchMode, String tab,
                                      String comId, String show_time, String date_time) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("fetch_mode", fetchMode);
        bundle.putString("tab", tab);
        bundle.putBoolean("isNeedSearch", isNeedSearch);

        bundle.putString("com_id", comId);
        bundle.putString("show_type", show_time);
        bundle.putString("date_time", date_time);

        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, WaybillSearchActivity.class);
        activity.startActivity(intent);
    }

    /** Asks the refresh base for a new first page; its answer carries the totals (see onOrderListSuccess). */
    private void loadTotals() {
        onRefreshRequested();
    }

    /**
     * Fills the totals bar from one list reply. It hides the bar when the reply, its rows or its
     * totalInfo are missing, or when the row list is empty. Count, pieces and fee are shown as
     * received. Weight, collected payment and volume go through parseFloatOrZero and
     * roundFloatToTwo first, and weight also goes through the weight-unit formatter.
     */
    private void showTotals(WaybillListInfo moneyList) {
        if (moneyList == null || moneyList.data == null || moneyList.data.size() <= 0 || moneyList.totalInfo == null) {
            headerView.setVisibility(View.GONE);
        } else {
            mTvNum.setText("总计: " + moneyList.totalInfo.count + "票");
            mTvCount.setText("件数: " + moneyList.totalInfo.num + "件");
            mTvTransPrice.setText("运费: " + moneyList.totalInfo.fee + "元");
            //重量转换
            float aa = NumberUtils.roundFloatToTwo(NumberUtil.parseFloatOrZero(moneyList.totalInfo.weight));
            mTvWeight.setText("重量: " + WeightUnitUtils.formatWeightTextDefaultUnit(String.valueOf(aa)));
            float cc = NumberUtils.roundFloatToTwo(NumberUtil.parseFloatOrZero(moneyList.totalInfo.coDelivery));
            mTvCoDelivery.setText("代收货款: " + cc + "元");
            float dd = NumberUtils.roundFloatToTwo(NumberUtil.parseFloatOrZero(moneyList.totalInfo.volume));
            mTvVolume.setText("体积: " + dd + "方");

            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the launch extras and search settings, then builds the screen in order. The totals bar
     * comes first because ButterKnife.bind takes the total labels from it. The search panel and
     * its listeners come next, and the co tab then gets its filter menu. It runs before the
     * requesters exist, and loadData depends on the tab, needSearch and panel set here.
     */
    private void init() {
        title = getBundle().getString("title");
        needSearch = getBundle().getBoolean("isNeedSearch");
        fetchMode = getBundle().getString("fetch_mode");
        comId = getBundle().getString("com_id");
        showType = getBundle().getString("show_type");
        dateTime = getBundle().getString("date_time");
        tab = getBundle().getString("tab");
        forSelect = getBundle().getBoolean("isForSelect");


        AppSearchSetting settings = AppSearchSetting.objectFromData(GlobalInfoManager.getInstance().getSetting());
        // A missing settings object or flag leaves each field at its default false.
        if (settings != null && settings.appExactSearch != null) {
            exactSearch = settings.appExactSearch.checked;
        }

        if (settings != null && settings.multiDimSearch != null) {
            multiDimSearch = settings.multiDimSearch.checked;
        }

        initAppBar(title != null ? title : "", true);

        headerView = View.inflate(this, R.layout.layout_waybill_search_totals, null);
        addView(headerView, 3);

        ButterKnife.bind(this, headerView);
        headerView.setVisibility(View.GONE);


        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            // Stores the text and posts message 1, so the field rows appear with it.
            @Override
            public boolean onQueryTextChange(String query) {
                searchKeyword = query;
                Message message = handler.obtainMessage(1, query);
                handler.sendMessage(message);
                return false;
            }

            // Posts message 2 to run the search, and hides the keyboard only when there is text to
            // search for.
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchKeyword = query;
                handler.sendEmptyMessage(2);
                if (!TextUtils.isEmpty(searchKeyword)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }
                return true;
            }
        });
        searchPanel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus brings back the field rows with the current keyword and hides the
                // totals.
                if (hasFocus) {
                    for (int i = 0; i < searchItems.size(); i++) {
                        searchItems.get(i).content = searchKeyword;
                    }

                    setClearOnNextLoad(true);
                    firstLoad = true;
                    setData(searchItems, false);
                    headerView.setVisibility(View.GONE);
                }
            }
        });

        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing empties the keyword and reloads. On the default tab loadData then shows
                // an empty list with no request sent; on the date tabs the range is listed with no
                // keyword.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchKeyword = "";
                }

                handler.sendEmptyMessage(2);
                return false;
            }
        });


        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.collapse();
            }
        });

        searchPanel.setHint(getString(R.string.search_hint));

        // setSearchPanelVisible(true) clears the keyword and hides the panel, so a plain tab lists
        // with no search box. Search mode shows the panel, loads the field rows and empties
        // dateFrom until a field is tapped.
        if (!needSearch) {
            setSearchPanelVisible(true);
        } else {
            setSearchPanelVisible(false);
            loadSearchItems();
            dateFrom = "";
        }

        // Only the co tab gets the date filter.
        if (tab.equals("co")) {
            setupFilterMenu();
        }


    }

    /**
     * Adds one date filter (today, yesterday, last 7, last 30, custom) above the list, and maps
     * each confirmed choice to dateFrom and dateTo before posting message 2. The early return
     * stops a repeated call from building the items twice.
     */
    private void setupFilterMenu() {
        if (filterItems.size() > 0) return;


        if (filterMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_filter_menu, null);
            filterMenu = view.findViewById(R.id.filter_menu);
            addView(view, 1, 4);
        }

        filterItems.clear();
        FilterMenu.MenuItem time = new FilterMenu.MenuItem().setTitle("今天").setType(2);
        time.addOption(new FilterMenu.Option(getString(R.string.today), "0"));
        time.addOption(new FilterMenu.Option(getString(R.string.yesterday), "1"));
        time.addOption(new FilterMenu.Option(getString(R.string.last_7_days), "7"));
        time.addOption(new FilterMenu.Option(getString(R.string.last_30_days), "30"));

        time.addOption(new FilterMenu.Option(2, "自定义", new FilterMenu.OnOptionClickListener() {
            @Override
            public <T extends TextView> void onOptionClick(final int type, final T view) {
                // The custom option opens a date picker. Type 0 sets the start date and any other
                // type sets the end date; the picked value is also written into the tapped text
                // view.
                DialogBuilder.forDate(TimeUtils.getNow())
                        .showDate(getFragmentManager(), new DateSelectListener() {
                            @Override
                            public void onDateSet(int year, int month, int day, long date) {
                                // Zero-padded to the same yyyy-MM-dd pattern that
                                // DateUtils.formatDayOffset is given, so loadData sends picked and
                                // preset dates in one form.
                                String tmp = String.format("%04d-%02d-%02d", year, month, day);
                                if (type == 0) {
                                    dateFrom = tmp;
                                } else {
                                    dateTo = tmp;
                                }
                                ((TextView) view).setText(tmp);
                            }
                        });
            }
        }));
        filterItems.add(time);

        filterMenu.setItems(filterItems);
        filterMenu.setOnConfirmListener(new FilterMenu.OnConfirmListener() {
            @Override
            public void onConfirm(int index, ArrayList<FilterMenu.Option> options) {
                // Only menu index 0 exists; confirmations from any other index are ignored.
                if (index == 0) {
                    // Confirming with nothing chosen falls back to the last seven days, ending
                    // today.
                    if (options == null || options.size() <= 0) {
                        dateTo = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
                        dateFrom = DateUtils.formatDayOffset("yyyy-MM-dd", -7);
                        handler.sendEmptyMessage(2);
                    } else if (options.get(0).getType() == 0) {
                        // Preset values are day offsets from today. "7" gives dateFrom today-7 and
                        // dateTo today, and "1" sets both ends to yesterday. A value not listed
                        // changes only dateTo and posts no message.
                        dateTo = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
                        switch (options.get(0).getValue()) {
                            case "0":
                                dateFrom = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
                                handler.sendEmptyMessage(2);
                                break;
                            case "1":
                                dateFrom = DateUtils.formatDayOffset("yyyy-MM-dd", -1);
                                dateTo = DateUtils.formatDayOffset("yyyy-MM-dd", -1);
                                handler.sendEmptyMessage(2);
                                break;
                            case "7":
                                dateFrom = DateUtils.formatDayOffset("yyyy-MM-dd", -7);
                                handler.sendEmptyMessage(2);
                                break;
                            case "30":
                                dateFrom = DateUtils.formatDayOffset("yyyy-MM-dd", -30);
                                handler.sendEmptyMessage(2);
                                break;
                        }
                    } else if (options.get(0).getType() == 2) {
                        // For a custom range, the option carries both ends picked in its dialogs.
                        dateFrom = options.get(0).getDateFrom();
                        dateTo = options.get(0).getDateTo();
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });

    }

    /**
     * Configures the refresh list and runs init, then creates both requesters with this activity
     * as listener. BI tabs load totals and rows at once. Plain tabs and select mode post message
     * 2, which runs after onCreate returns. Search mode starts with an empty list until the panel
     * gets focus or text.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshable(true);
        setScrollOffset(20);
        notifyDataChanged();
        init();
        presenter = new WaybillPresenter(this);
        waybillPresenter = new WaybillFieldPresenter(this);

        if (tab.equals("profit_bi_co") || tab.equals("turnover_bi_co")) {
            loadTotals();

        } else if (!needSearch || forSelect) {
            handler.sendEmptyMessage(2);
        } else {
            setData(null, false);
        }
    }

    /**
     * true clears the keyword, switches the panel and hides it; false only makes the panel
     * visible.
     */
    protected void setSearchPanelVisible(boolean isVisible) {
        if (isVisible) {
            searchKeyword = "";
            searchPanel.switchPanel(true);
            searchPanel.setVisibility(View.GONE);
        } else {
            searchPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * While firstLoad is true, every position reports searchViewType, so all rows are field rows.
     * Otherwise the base adapter picks the type, and any type other than searchViewType gets a
     * waybill row. Each holder's bindData hides rows whose data has the wrong class.
     */
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public int getItemViewType(int position) {
                if (firstLoad) {
                    return searchViewType;
                } else {
                    return super.getItemViewType(position);
                }
            }

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                if (viewType != searchViewType) {
                    return new ViewHolder(View.inflate(WaybillSearchActivity.this, R.layout.item_waybill_search, null));
                } else {
                    return new SearchViewHolder(View.inflate(WaybillSearchActivity.this, R.layout.item_search_field, null));
                }
            }
        };
    }

    /**
     * Handles the top-search reply. When the data names both od_link_id and od_basic_id, the list
     * is emptied and the order detail opens for od_link_id; otherwise the rows are parsed and
     * shown. hasMore compares the total with pageCount × 20: for 45 waybills on page 2, 45 > 40,
     * so another page is offered.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        headerView.setVisibility(View.GONE);
        JSONObject jo = JsonUtil.parseObject(response.getData());
        if (!TextUtils.isEmpty(jo.optString("od_link_id", "")) && !TextUtils.isEmpty(jo.optString("od_basic_id", ""))) {
            ArrayList<WaybillInfo> list = new ArrayList<>();
            setData(list, false);
            Router.getInstance().build("order/detail")
                    .withBundle("default_bundle_key")
                    .withParam("order_id", jo.optString("od_link_id", ""))
                    .navigate();
        } else {
            WaybillListInfo waybillListInfo = WaybillListInfo.objectFromData(response.getData());
            boolean hasMore = waybillListInfo.totalInfo.count > pageCount * 20;
            // The first result replaces the field rows: the clear flag and firstLoad=false make
            // this setData drop them.
            if (firstLoad) {
                setClearOnNextLoad(true);
                firstLoad = false;
            }
            setData(waybillListInfo.data, hasMore);
        }
    }

    /**
     * The refresh base calls this for each page. pageCount is loaded rows / pageSize + 1, so 40
     * rows at page size 20 gives page 3. co and co_pre send keyword and date range, the BI tabs
     * send com_id, show type and date, and any other tab needs a keyword.
     */
    @Override
    public void loadData(ArrayList<?> dataList, int pageSize) {
        // Results are about to load, so the panel gives up focus. Tapping it again refocuses it
        // and brings the field rows back.
        searchPanel.clearFocus();

        pageCount = dataList.size() / pageSize + 1;
        if (tab.equals("co")) {
            waybillPresenter.onOrderListRefreshed(3, searchKeyword, dateFrom, dateTo, pageSize, pageCount, fetchMode, tab);
        } else if (tab.equals("profit_bi_co") || tab.equals("turnover_bi_co")) {
            waybillPresenter.onOrderListRefreshed(4, comId, showType, dateTime, pageSize, pageCount, fetchMode, tab);
        } else if (TextUtils.equals(tab, "co_pre")) {
            waybillPresenter.onOrderListRefreshed(2, searchKeyword, dateFrom, dateTo, pageSize, pageCount, fetchMode, tab);
        } else {
            String keyword = searchKeyword;
            // With no keyword, the default tab shows an empty result and sends nothing.
            if (TextUtils.isEmpty(keyword)) {
                ArrayList<WaybillInfo> list = new ArrayList<>();
                setData(list, false);
            } else {
                // In search mode dateFrom holds the chosen field type, and dateTo is overwritten
                // with the exact-search flag, so this path sends no real dates.
                if (!forSelect && needSearch) {
                    dateTo = exactSearch ? "1" : "0";
                    // Pay-mode searches send the converted keyword, while searchKeyword keeps the
                    // typed text for display and for the detail match.
                    if (TextUtils.equals(dateFrom, "pay_mode")) {
                        keyword = new PayModeConverter().convertPayMode(keyword);
                    }

                    // Multi-dimension search queries every field whose checkInputValid accepts the
                    // keyword in a single request; if none accepts it, the list is emptied and
                    // nothing is sent.
                    if (multiDimSearch) {
                        List<String> fValues = new ArrayList<>();
                        for (CommonBeanForSearchWaybill item : searchItems) {
                            String tips = item.checkInputValid(keyword);
                            if (TextUtils.isEmpty(tips)) {
                                fValues.add(item.type);
                            }
                        }

                        if (!fValues.isEmpty()) {
                            presenter.onTopSearchLoaded(multiDimSearch,
                                    exactSearch,
                                    keyword,
                                    fValues,
                                    dataList.size() / pageSize + 1,
                                    pageSize);
                        } else {
                            ArrayList<WaybillInfo> list = new ArrayList<>();
                            setData(list, false);
                        }
                    } else {

                        // With a single field, only the tapped field (type equal to dateFrom) is
                        // checked. Before a field is tapped nothing matches, so the list stays
                        // empty.
                        List<String> fValues = new ArrayList<>();
                        for (CommonBeanForSearchWaybill item : searchItems) {
                            if (!TextUtils.equals(item.type, dateFrom)) continue;
                            String tips = item.checkInputValid(keyword);
                            if (TextUtils.isEmpty(tips)) {
                                fValues.add(item.type);
                            }
                        }

                        if (!fValues.isEmpty()) {
                            waybillPresenter.onOrderListRefreshed(1, keyword, dateFrom, dateTo, pageSize, pageCount, fetchMode, tab);
                        } else {
                            ArrayList<WaybillInfo> list = new ArrayList<>();
                            setData(list, false);
                        }
                    }
                } else {
                    // Plain or select mode sends the keyword with the real date range.
                    waybillPresenter.onOrderListRefreshed(1, keyword, dateFrom, dateTo, pageSize, pageCount, fetchMode, tab);
                }
            }
        }
    }

    /**
     * Handles list replies for every tab, and only the BI tabs fill the totals bar. In search mode
     * with detailOnSearch set, an order-number search that returns exactly one waybill whose
     * orderNum equals the typed keyword also opens that waybill's detail. The list is still filled
     * underneath.
     */
    @Override
    public void onOrderListSuccess(ApiResponse response) {
        WaybillListInfo waybillListInfo = WaybillListInfo.objectFromData(response.getData());

        if (tab.equals("profit_bi_co") || tab.equals("turnover_bi_co")) {
            showTotals(waybillListInfo);
        } else {
            headerView.setVisibility(View.GONE);
        }

        if (needSearch && detailOnSearch) {
            if (TextUtils.equals("order_num", dateFrom)) {
                if (waybillListInfo.data != null && waybillListInfo.data.size() == 1) {
                    WaybillInfo info = waybillListInfo.data.get(0);
                    if (info != null && TextUtils.equals(searchKeyword, info.orderNum)) {
                        Router.getInstance().build("order/detail")
                                .withBundle("default_bundle_key")
                                .withParam("order_id", info.orderLinkId)
                                .navigate();
                    }
                }
            }
        }

        // A missing totalInfo means no more pages. Otherwise the rule is the same as in onSuccess,
        // so a count of 20 on page 1 gives 20 > 20, false.
        boolean hasMore = waybillListInfo.totalInfo != null && waybillListInfo.totalInfo.count > pageCount * 20;

        if (firstLoad) {
            setClearOnNextLoad(true);
            firstLoad = false;
        }

        setData(waybillListInfo.data, hasMore);
    }

    /**
     * Shows the reply's error text and passes no rows, with hasMore true.
     */
    @Override
    public void onComplete(ApiResponse response) {
        showTips(response.getErrMsg());
        setData(null, true);
    }

    /**
     * Shows the error and hides the empty view. The totals bar is hidden only when no rows are
     * listed, so rows from earlier pages keep it.
     */
    @Override
    public void onOrderListFailed(ApiResponse topSearchInfo) {
        showTips(topSearchInfo.getErrMsg());
        // 数据加载失败
        setEmptyVisible(false);
        if (getDataList().size() == 0) {
            headerView.setVisibility(View.GONE);

        }
    }

    /**
     * Result row for one WaybillInfo; ButterKnife binds its views in the constructor.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R2.id.checkbox)
        CheckBox checkbox;
        @BindView(R2.id.ll_choose_checkbox)
        LinearLayout chooseCheckBox;
        @BindView(R2.id.tv_waybill)
        TextView waybill;
        @BindView(R2.id.tv_time)
        TextView time;
        @BindView(R2.id.tv_from_city)
        TextView fromCity;
        @BindView(R2.id.tv_to_city)
        TextView toCity;
        @BindView(R2.id.tv_freight_info)
        TextView freightInfo;
        @BindView(R2.id.tv_freight)
        TextView freight;
        @BindView(R2.id.tv_freight_type)
        TextView freightType;
        @BindView(R2.id.tv_consignor)
        TextView consignor;
        @BindView(R2.id.tv_consignee)
        TextView consignee;
        @BindView(R2.id.tv_info)
        TextView info;
        @BindView(R2.id.ll_waybill_content)
        LinearLayout waybillContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            // Rows holding any other data, such as a field-row bean, are hidden instead of failing
            // the cast.
            if (!(data instanceof WaybillInfo)) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);
            final WaybillInfo item = (WaybillInfo) data;

            waybill.setText(item.orderNum);
            // If billingDate cannot be reduced to a date, it is shown as received.
            try {
                time.setText(DateUtils.toDateOnly(item.billingDate));
            } catch (Exception e) {
                time.setText(item.billingDate);
            }
            fromCity.setText(item.start);
            // The destination falls back to the arrival point name when arr is empty.
            toCity.setText(TextUtils.isEmpty(item.arr) ? item.arrPointName : item.arr);
            // The freight line always starts with the total, which is 0 when empty. It adds the
            // converted pay mode in brackets only when the converter returns text, so totalPrice
            // "120" with an empty conversion gives 合计运费：120元.
            String payModeResult = new PayModeConverter().convertPayMode(item.payMode);
            if (TextUtils.isEmpty(payModeResult)) {
                if (TextUtils.isEmpty(item.totalPrice)) {
                    freightInfo.setText("合计运费：0元");
                } else {
                    freightInfo.setText("合计运费：" + item.totalPrice + "元");
                }
            } else {
                if (TextUtils.isEmpty(item.totalPrice)) {
                    freightInfo.setText("合计运费：0元（" + payModeResult + ")");
                } else {
                    freightInfo.setText("合计运费：" + item.totalPrice + "元（" + payModeResult + ")");
                }
            }
            consignor.setText(item.corName);
            consignee.setText(item.ceeName);

            // The goods summary is built in order: the name and a colon if present, then the piece
            // count (0 when empty). Then come the formatted weights with the default unit if any,
            // the volume (0 when empty), and the package text if present.
            StringBuilder sb = new StringBuilder();
            String gName = item.listToString(item.gName);
            String gn = item.listToString(item.gN);
            String gPkg = item.listToString(item.gPkg);
            String gVolume = item.listToString(item.gVolume);
            if (!TextUtils.isEmpty(gName)) {
                sb.append(gName);
                sb.append("：");
            }
            if (TextUtils.isEmpty(gn)) {
                sb.append("0件，");
            } else {
                sb.append(gn);
                sb.append("件，");
            }
            //重量转换
            List<String> weightList = new ArrayList<>();
            // Each weight is formatted on its own, and the unit is appended once after the joined
            // list.
            List<String> gWeight = item.gWeight;
            if (gWeight != null) {
                for (String weightItem : gWeight) {
                    weightList.add(WeightUnitUtils.formatWeightTextDefault(weightItem));
                }
            }
            if (!weightList.isEmpty()) {
                sb.append(item.listToString(weightList));
                sb.append(WeightUnitUtils.getDefaultWeightUnit());
            }
            if (TextUtils.isEmpty(gVolume)) {
                sb.append("，0方");

            } else {
                sb.append("，");
                sb.append(gVolume);
                sb.append("方");
            }
            if (!TextUtils.isEmpty(gPkg)) {
                sb.append("，");
                sb.append(gPkg);
            }
            info.setText(sb.toString());

            // In select mode a tap hands the WaybillInfo back with RESULT_OK and closes the
            // screen. Otherwise it logs an analytics event and opens the order detail by
            // orderLinkId.
            waybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (forSelect) {
                        Intent intent = new Intent();
                        intent.putExtra("waybill_info", item);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        AnalyticsUtils.trackEvent(WaybillSearchActivity.this, "scan_004");
                        Router.getInstance().build("order/detail")
                                .withBundle("default_bundle_key")
                                .withParam("order_id", item.orderLinkId)
                                .navigate();
                    }
                }
            });

        }
    }

    /**
     * Search-field row that shows the field's icon, its title and the current keyword.
     */
    class SearchViewHolder extends RefreshViewHolder {
        @BindView(R2.id.iv_icon)
        ImageView ivIcon;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.ll_item)
        LinearLayout llItem;


        SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            if (!(data instanceof CommonBeanForSearchWaybill)) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);

            final CommonBeanForSearchWaybill item = (CommonBeanForSearchWaybill) data;

            tvContent.setText(item.content);
            tvTitle.setText(item.title);
            ivIcon.setImageResource(item.drawable);
            // A tap checks the keyword against this field. If the field accepts it, the field
            // becomes the query target through dateFrom and selectedSearchItem, and message 2
            // loads results; otherwise the reason is shown.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tips = item.checkInputValid(searchKeyword);
                    if (TextUtils.isEmpty(tips)) {
                        dateFrom = item.type;
                        selectedSearchItem = item;
                        handler.sendEmptyMessage(2);
                    } else {
                        showTips(tips);
                    }
                }
            });
        }
    }
}
