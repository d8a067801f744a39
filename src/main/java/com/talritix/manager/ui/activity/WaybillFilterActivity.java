/*
 * Shows a paged, filterable list of waybills with a summary bar at the bottom. Three filter menus
 * (source and direction, processing state, date range) are built locally first. The first menu is
 * rebuilt on every resume from the fetched cooperation partners. Picking an option stores its
 * value in one of the filter fields and posts REFRESH to the handler, which resets the page
 * counter and restarts loading. requestData sends every current filter field to the order model,
 * appends the returned rows, advances mPageNum and updates the summary bar, and tapping a row
 * opens WaybillDetailActivity with that order's ID.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.library.widget.menu.filter.entity.MOption;
import com.evledor.library.utility.DateTimeTools;
import com.evledor.library.widget.FilterMenuLayout;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMOrderForFilter;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.impl.MMUserModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.v2.RefreshListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单筛选列表的Activity
 */
public class WaybillFilterActivity extends RefreshListActivity<MMOrderForFilter> {

	/**
	 * Partner chosen in the first menu; it is empty for the "all" entry and for top-level entries
	 * that carry the value "".
	 */
	private String mPartnerID = "";
    /**
     * "in" for the from_company and from_net_point branches, "out" for the to_company and
     * to_net_point branches, and empty otherwise; it is always set together with mPartnerID.
     */
    private String mTransferDirection = "";
    /**
     * Processing-state key from the second menu, such as "loaded"; it is empty when all_status is
     * chosen.
     */
    private String mProcState = "";
    // 起始日期筛选：0为今天，6为最近七天，29为最近三十天
    private String mSinceData = "0";
    /**
     * Zero-based page index sent with each request. It is reset to 0 by REFRESH and when the list
     * is empty, and it goes up by one after each page that returns rows.
     */
    private int mPageNum = 0;

    // 筛选菜单控件
    private FilterMenuLayout mMenuLayout;
    // 筛选菜单配置
    private List<MOption> mMenuConf = new ArrayList<>();

    /**
     * Summary bar, inflated once and kept hidden until a response carries usable totals.
     */
    private View mBottomBar;

    private MMOrderModelImpl mOrderModel;
    private MMUserModelImpl mUserModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        initAppBar(getString(R.string.waybill),true);

        // Must run before the FilterMenuLayout is built, because mMenuConf is handed to its
        // constructor.
        initFilterMenu();

        // The id passed back is the string resource given as the first argument of each top-level
        // MOption, so the case labels must match those ids.
        mMenuLayout = new FilterMenuLayout(this, mMenuConf, new FilterMenuLayout.FilterMenuOnClickListener() {
            @Override
            public void OnClick(int id, String menuName, String value) {
                switch (id) {
                    case R.string.all_from:
                        mPartnerID = value;
                        // The direction is derived from the branch name: choosing under
                        // from_company or from_net_point gives "in", to_company or to_net_point
                        // gives "out", and anything else (such as all_from) clears it.
                        if (menuName.equals(getString(R.string.from_company)) || menuName.equals(getString(R.string.from_net_point)))
                            mTransferDirection = "in";
                        else if (menuName.equals(getString(R.string.to_company)) || menuName.equals(getString(R.string.to_net_point)))
                            mTransferDirection = "out";
                        else
                            mTransferDirection = "";
                        // Posting to the handler instead of refreshing here lets the click
                        // callback return first; the handler also resets mPageNum before
                        // reloading.
                        mHandler.sendEmptyMessage(REFRESH);
                        break;

                    case R.string.all_status:
                        mProcState = value;
                        mHandler.sendEmptyMessage(REFRESH);
                        break;

                    // Values are day offsets: "0" for today, "6" for the last seven days, "29" for
                    // the last thirty days.
                    case R.string.today:
                        mSinceData = value;
                        mHandler.sendEmptyMessage(REFRESH);
                        break;
                }
            }
        });
        addTopView(mMenuLayout);

        // Inflated without a parent; addBottomView attaches it to the screen.
        mBottomBar = LayoutInflater.from(mContext).inflate(R.layout.layout_waybill_filter_bottom_info, null);
        mBottomBar.setVisibility(View.GONE);
        addBottomView(mBottomBar);

        mOrderModel = new MMOrderModelImpl();
        mUserModel = new MMUserModelImpl();

        // First load uses the defaults: every source, every state, today only.
        startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.waybill));
        MobclickAgent.onResume(this);

        // Runs on every resume, so the partner submenus are fetched again each time the screen
        // returns to the foreground.
        mUserModel.fetchCooperation(new MMInfoListener() {
            @Override
            public void onSuccess(Object object) {

                // The result is read as a map from "company" and "point" to name→value maps. A
                // missing key leaves that list empty, and each entry becomes an MOption with the
                // key as its name and the map value as its value.
                HashMap<String, HashMap<String, String>> mData = (HashMap<String, HashMap<String, String>>) object;

                // Option order follows HashMap iteration order, so it is not stable between
                // fetches.
                List<MOption> companys = new ArrayList<>();
                if (mData.containsKey("company")) {

                    HashMap<String, String> map = mData.get("company");

                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        MOption option = new MOption(entry.getKey(), entry.getValue());
                        companys.add(option);
                    }
                }

                List<MOption> points = new ArrayList<>();
                if (mData.containsKey("point")) {

                    HashMap<String, String> map = mData.get("point");

                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        MOption option = new MOption(entry.getKey(), entry.getValue());
                        points.add(option);
                    }
                }

                // The first menu is replaced before flushMenuOptions reads mMenuConf.get(0);
                // reversing these two calls would push the old entry without partners.
                initCooperationFilterMenu(companys, points);
                mMenuLayout.flushMenuOptions(R.string.all_from, mMenuConf.get(0));
            }

            @Override
            public void onError(String msg) {
                showTips(msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.waybill));
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.waybill_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Opens the search screen, then still passes the item on to the superclass.
            case R.id.search:
                startActivity(new Intent(WaybillFilterActivity.this, WaybillSearchActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the three top-level menus at indexes 0, 1 and 2. Clearing first lets it run again
     * without duplicates. Index 0 is later replaced by initCooperationFilterMenu, which relies on
     * this list already holding that entry.
     */
    private void initFilterMenu() {

        // 首次初始化时，来源菜单不构造第二级菜单

        mMenuConf.clear();

        MOption options;
        List<MOption> optionList;
        MOption opt;

        // Initial source menu: the four direction entries have no submenus until partners are
        // fetched.
        options = new MOption(R.string.all_from, getString(R.string.all_from), "");
        optionList = new ArrayList<>();
        opt = new MOption(getString(R.string.all_from), ""); optionList.add(opt);
        opt = new MOption(getString(R.string.from_company), ""); optionList.add(opt);
        opt = new MOption(getString(R.string.to_company), ""); optionList.add(opt);
        opt = new MOption(getString(R.string.from_net_point), ""); optionList.add(opt);
        opt = new MOption(getString(R.string.to_net_point), ""); optionList.add(opt);
        options.setOptions(optionList);
        // 添加第一个菜单
        mMenuConf.add(options);

        options = new MOption(R.string.all_status, getString(R.string.all_status), "");
        optionList = new ArrayList<>();
        opt = new MOption(getString(R.string.all_status), ""); optionList.add(opt);
        opt = new MOption(getString(R.string.loadable), "loadable"); optionList.add(opt);
        opt = new MOption(getString(R.string.loaded), "loaded"); optionList.add(opt);
        opt = new MOption(getString(R.string.not_arrived), "not_arrived"); optionList.add(opt);
        opt = new MOption(getString(R.string.arrived), "arrived"); optionList.add(opt);
        opt = new MOption(getString(R.string.signed), "signed"); optionList.add(opt);
        opt = new MOption(getString(R.string.unsigned), "unsigned"); optionList.add(opt);
        opt = new MOption(getString(R.string.self_create), "self_create"); optionList.add(opt);
        opt = new MOption(getString(R.string.point_transfer_in), "point_transfer_in"); optionList.add(opt);
        options.setOptions(optionList);
        // 添加第二个菜单
        mMenuConf.add(options);

        // The default value "0" matches the initial mSinceData.
        options = new MOption(R.string.today, getString(R.string.today), "0");
        optionList = new ArrayList<>();
        opt = new MOption(getString(R.string.today), "0"); optionList.add(opt);
        opt = new MOption(getString(R.string.last_seven_day), "6"); optionList.add(opt);
        opt = new MOption(getString(R.string.last_thirty_day), "29"); optionList.add(opt);
        options.setOptions(optionList);
        // 添加第三个菜单
        mMenuConf.add(options);
    }

    /**
     * Same shape as the first menu in initFilterMenu, but the company list is attached under both
     * company entries and the point list under both net-point entries, sharing the same list
     * objects. Removing index 0 and inserting at 0 keeps the state and date menus in their
     * positions.
     */
    private void initCooperationFilterMenu(List<MOption> company, List<MOption> point) {

        MOption options;
        List<MOption> optionList;
        MOption opt;

        options = new MOption(R.string.all_from, getString(R.string.all_from), "");
        optionList = new ArrayList<>();
        opt = new MOption(getString(R.string.all_from), ""); optionList.add(opt);
        opt = new MOption(getString(R.string.from_company), ""); opt.setOptions(company); optionList.add(opt);
        opt = new MOption(getString(R.string.to_company), ""); opt.setOptions(company); optionList.add(opt);
        opt = new MOption(getString(R.string.from_net_point), ""); opt.setOptions(point); optionList.add(opt);
        opt = new MOption(getString(R.string.to_net_point), ""); opt.setOptions(point); optionList.add(opt);
        options.setOptions(optionList);
        mMenuConf.remove(0);
        mMenuConf.add(0, options);
    }

    @Override
    protected void requestData(List<MMOrderForFilter> mData, int NUM_PER_PAGE) {

        // An empty adapter list means a fresh load, so the page restarts at 0; otherwise the
        // counter continues from the last non-empty page.
        mPageNum = mData.size() == 0 ? 0 : mPageNum;

        mOrderModel.fetchOrderList(mTransferDirection, mPartnerID, mProcState, String.valueOf(mPageNum), mSinceData, "", new MMInfoListener() {

            @Override
            public void onSuccess(Object object) {

                // This local shadows the mData parameter.
                HashMap<String, Object> mData = (HashMap<String, Object>) object;

                if (mData.containsKey("list")) {
                    List<MMOrderForFilter> list = (List<MMOrderForFilter>) mData.get("list");
                    // The counter advances only when rows arrive, so after an empty page the next
                    // request asks for the same index again.
                    notifyData(list, list.size() > 0);

                    if (list.size() > 0) {
                        mPageNum ++;
                    }
                }

                // Each summary field falls back to "" when its key is absent, and the values are
                // cast as String.
                String total = "";
                if (mData.containsKey("total"))
                    total = (String) mData.get("total");

                String totalPrice = "";
                if (mData.containsKey("total_price"))
                    totalPrice = (String) mData.get("total_price");

                String collectionOnDelivery = "";
                if (mData.containsKey("collection_on_delivery"))
                    collectionOnDelivery = (String) mData.get("collection_on_delivery");

                String totalWeight = "";
                if (mData.containsKey("total_weight"))
                    totalWeight = (String) mData.get("total_weight");

                String weightUnit = "";
                if (mData.containsKey("weight_unit"))
                    weightUnit = (String) mData.get("weight_unit");

                String totalVolume = "";
                if (mData.containsKey("total_volume"))
                    totalVolume = (String) mData.get("total_volume");

                String totalQuantity = "";
                if (mData.containsKey("total_quantity"))
                    totalQuantity = (String) mData.get("total_quantity");


                showBottomInfo(total, totalPrice, collectionOnDelivery, totalWeight,
                        totalVolume, totalQuantity, weightUnit);
            }

            @Override
            public void onError(String msg) {
                // The list is told about the failure with a null page.
                showTips(msg);
                notifyData(null);

                // The bar is hidden only when the first page fails with nothing loaded; a failed
                // later page leaves the last summary in place.
                if (mData.size() == 0 && mPageNum == 0) {
                    mBottomBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showBottomInfo(String total, String totalPrice,
                                String collectionOnDelivery, String totalWeight,
                                String totalVolume, String totalQuantity, String weightUnit) {
        // The totals count as empty when total is empty or "0", or when all five amounts are
        // empty. In that case the bar is hidden only if the list holds no rows. For example, total
        // "0" with rows already shown leaves the bar and its old text unchanged.
        if (TextUtils.isEmpty(total) || total.equals("0") ||
                (TextUtils.isEmpty(totalPrice) && TextUtils.isEmpty(collectionOnDelivery)
                        && TextUtils.isEmpty(totalWeight) && TextUtils.isEmpty(totalVolume) && TextUtils.isEmpty(totalQuantity))) {
            if (mData == null || mData.size() <= 0) {
                mBottomBar.setVisibility(View.GONE);
            }
        } else {
            // Labels and units are fixed text, except that weight takes its unit from the
            // response; totalWeight "12.5" with weightUnit "kg" shows "重量:12.5kg".
            mBottomBar.setVisibility(View.VISIBLE);
            ((TextView) mBottomBar.findViewById(R.id.totalSum)).setText("总计:"+total+"票");
            ((TextView) mBottomBar.findViewById(R.id.totalPrice)).setText("总价:"+totalPrice+"元");
            ((TextView) mBottomBar.findViewById(R.id.collection_on_delivery)).setText("代收货款:"+ collectionOnDelivery +"元");
            ((TextView) mBottomBar.findViewById(R.id.quantity)).setText("件数:"+ totalQuantity +"件");
            ((TextView) mBottomBar.findViewById(R.id.weight)).setText("重量:"+ totalWeight + weightUnit);
            ((TextView) mBottomBar.findViewById(R.id.volume)).setText("体积:"+ totalVolume +"方");
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, final MMOrderForFilter order, int SIZE) {

        ViewHolder viewHolder;
        // Standard holder pattern: lookups happen once per inflated row, and recycled rows reuse
        // the tagged holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.list_item_waybill, null);
            viewHolder.waybill = (TextView) convertView.findViewById(R.id.waybill);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.fromCity = (TextView) convertView.findViewById(R.id.fromCity);
            viewHolder.toCity = (TextView) convertView.findViewById(R.id.toCity);
            viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
            viewHolder.consignor = (TextView) convertView.findViewById(R.id.consignor);
            viewHolder.consignee = (TextView) convertView.findViewById(R.id.consignee);
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.numbers = (TextView) convertView.findViewById(R.id.numbers);
            viewHolder.weights = (TextView) convertView.findViewById(R.id.weights);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.waybill.setText(order.getOrderNum());
        // The billing date must be a numeric timestamp string; Long.parseLong throws on anything
        // else, including empty.
        viewHolder.time.setText(DateTimeTools.timestamp2DateString(Long.parseLong(order.getBillingDate())));
        viewHolder.fromCity.setText(order.getStartCity());
        viewHolder.toCity.setText(order.getToCity());
        viewHolder.freight.setText(order.getTotalPrice());
        viewHolder.consignor.setText(order.getConsignorName());
        viewHolder.consignee.setText(order.getConsigneeName());
        viewHolder.goods.setText(order.getGoodsName());
        viewHolder.numbers.setText(order.getNumbers());
        viewHolder.weights.setText(order.getWeights());

        // The listener is set again on every bind, so a recycled row opens the order it currently
        // shows. The extra "waybillNumber" carries the order ID inside the "data" bundle.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("waybillNumber", order.getOrderID());
                Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached row views for the waybill list.
     */
    class ViewHolder {
        TextView waybill;
        TextView time;
        TextView fromCity;
        TextView toCity;
        TextView freight;
        TextView consignor;
        TextView consignee;
        TextView goods;
        TextView numbers;
        TextView weights;
    }

    /**
     * Only message handled by mHandler; it restarts the list from page 0.
     */
    private final int REFRESH = 1;

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper and handles messages on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH:
                    // Resetting before startRefresh makes the reload request page 0.
                    mPageNum = 0;
                    startRefresh();
                    break;
            }
        }
    };

}
