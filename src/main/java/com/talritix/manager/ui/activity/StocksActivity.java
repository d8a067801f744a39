/*
 * Lists delivery or arrival stock orders, page by page, with a filter drawer and a totals bar. The
 * type comes from the "data" bundle of the starting intent. The inherited list calls requestData
 * or search, and both go to commonLoading, which asks MMStockModelImpl for the next page under the
 * current type, query and mFilterString. Each response replaces the drawer's menu tree, updates
 * the bottom totals and hands the page to notifyData. Tapping a filter entry stores its value and
 * posts EVENT_FILTER. The handler then closes the drawer, clears the search and restarts the
 * refresh with that value.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMStock;
import com.talritix.manager.model.impl.MMStockModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.v2.RefreshSearchListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StocksActivity extends RefreshSearchListActivity<MMStock.MMStockOrder> {

    /**
     * Values for the "type" extra. Equality with delivery gives the delivery title, any other
     * value gives the arrival title, and the value is sent to fetchStocksList unchanged.
     */
    public interface TYPE {
        String arrival = "arrival_stock";
        String delivery = "delivery_stock";
    }

    private String mCrtType = TYPE.delivery;
    private String mTitle = "";
    /**
     * Sent with every request: "-1" until a filter entry is tapped, then that entry's getValue()
     * result.
     */
    private String mFilterString = "-1";
    /**
     * Filter tree from the latest response. Each entry is a drawer group and its own getMenuList()
     * holds the children; the list is replaced on every successful load.
     */
    private List<MMStock.MMMenu> mMenuList = new ArrayList<>();

    private MenuExpandableListAdapter mFilterAdapter;

    private DrawerLayout mFilterView;
    private ExpandableListView mFilterListView;

    private MMStock.MMStockTotal mStockTotal;

    private Bundle mBundle;
    private View mBottomBar;
    private TextView mTotalTextView, mWeightTextView, mVolumeTextView;

    private MMStockModelImpl stockModel;

    private final int EVENT_FILTER = 1;
    /**
     * Created on the thread that builds the activity, the main thread. Filter taps post
     * EVENT_FILTER, so filter() runs after the click callback has returned instead of inside the
     * adapter's view code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_FILTER:
                    filter();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply a "data" bundle with a "type" string. A missing bundle throws
        // here, and a missing type throws on the equals call below.
        mBundle = getIntent().getBundleExtra("data");
        mCrtType = mBundle.getString("type");

        mTitle = getString(mCrtType.equals(TYPE.delivery) ? R.string.delivery_stocks : R.string.arrival_stocks);

        initAppBar(mTitle, true);

        // The filter list is inflated without a parent and handed to addMenu; mFilterView is the
        // drawer that the filter action opens at the end edge.
        View filterContainer = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_expand_list_view, null);

        mFilterView = (DrawerLayout) findViewById(R.id.drawerLayout);
        mFilterListView = (ExpandableListView) filterContainer.findViewById(R.id.expand_list);

        mFilterAdapter = new MenuExpandableListAdapter();
        mFilterListView.setGroupIndicator(null);
        mFilterListView.setAdapter(mFilterAdapter);

        addMenu(filterContainer);

        mBottomBar = LayoutInflater.from(mContext).inflate(R.layout.layout_stock_bottom_info, null);
        mTotalTextView = (TextView) mBottomBar.findViewById(R.id.totalSum);
        mWeightTextView = (TextView) mBottomBar.findViewById(R.id.weight);
        mVolumeTextView = (TextView) mBottomBar.findViewById(R.id.volume);
        // Stays hidden until a load returns orders.
        mBottomBar.setVisibility(View.GONE);

        addBottomView(mBottomBar);

        setSearchHint("输入您要查询的运单号");

        stockModel = new MMStockModelImpl();
        startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mTitle);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mTitle);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stocks_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // Toggles the end-side drawer; the item is still passed to super afterwards.
                if (mFilterView.isDrawerVisible(Gravity.END)) {
                    mFilterView.closeDrawer(Gravity.END);
                } else {
                    mFilterView.openDrawer(Gravity.END);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drops any search text before refreshing, so the new list comes from mFilterString alone and
     * not from the old query.
     */
    public void filter() {
        if (mFilterView.isDrawerVisible(Gravity.END)) {
            mFilterView.closeDrawer(Gravity.END);
        }

        clearSearch();
        startRefresh();
    }

    @Override
    public void search(String query, List<MMStock.MMStockOrder> mData, int NUM_PER_PAGE) {
        commonLoading(query, mFilterString, mData, NUM_PER_PAGE);
    }

    @Override
    public void requestData(List<MMStock.MMStockOrder> mData, int NUM_PER_PAGE) {
        commonLoading("", mFilterString, mData, NUM_PER_PAGE);
    }

    private void commonLoading(String query, String filter, final List<MMStock.MMStockOrder> mData, int NUM_PER_PAGE) {
        // The page number comes from the rows already loaded, using integer division. Example: 20
        // rows at 10 per page asks for page 3, 0 rows asks for page 1, and 15 rows asks for page
        // 2.
        stockModel.fetchStocksList(mCrtType, query, filter, mData.size() / NUM_PER_PAGE + 1, NUM_PER_PAGE, new MMInfoListener() {
            @Override
            public void onSuccess(Object data) {
                MMStock stock = (MMStock) data;

                // 过滤
                mMenuList = stock.getMenuList();
                // The adapter reads mMenuList directly, so it is notified after the swap. Every
                // group is then expanded, which undoes any collapse made before the reload.
                mFilterAdapter.notifyDataSetChanged();
                for (int i = 0; i < mMenuList.size(); i++) {
                    mFilterListView.expandGroup(i);
                }

                // total
                mStockTotal = stock.getStockTotal();
                // Totals show when this page or earlier pages hold orders, so an empty later page
                // keeps the bar. mData is read before notifyData adds the new page.
                if (stock.getStockOrderList().size() > 0 || mData.size() > 0) {
                    showBottomInfo(mStockTotal);
                } else {
                    mBottomBar.setVisibility(View.GONE);
                }
                // stocks
                notifyData(stock.getStockOrderList());

            }

            @Override
            public void onError(String errorCode) {
                showTips(errorCode);
                // notifyData(null) signals that no page arrived. The bar is hidden only when
                // nothing is listed, so a failed later page keeps the earlier totals.
                notifyData(null);
                if (mData.size() == 0) {
                    mBottomBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showBottomInfo(MMStock.MMStockTotal total) {
        mBottomBar.setVisibility(View.VISIBLE);

        // Labels are fixed text and the units come from the response. Example: totalWeight 12.5
        // and weight_unit "kg" give "重量:12.5kg".
        String totalOrder = "总计:" + total.getTotalNumbers() + "票";
        mTotalTextView.setText(totalOrder);

        String totalWeight = "重量:" + total.getTotalWeight() + total.getWeight_unit();
        mWeightTextView.setText(totalWeight);

        String totalVolume = "体积:" + total.getTotalVolume() + total.getVolume_unit();
        mVolumeTextView.setText(totalVolume);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMStock.MMStockOrder object, int SIZE) {
        final MMStock.MMStockOrder order = object;
        ViewHolder viewHolder;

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

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.waybill.setText(order.getOrderNum());
        viewHolder.time.setText(order.getBillingDate());
        viewHolder.fromCity.setText(order.getStartCity());
        viewHolder.toCity.setText(order.getToCity());
        viewHolder.freight.setText("");
        viewHolder.consignor.setText(order.getConsignorName());
        viewHolder.consignee.setText(order.getConsigneeName());
        viewHolder.goods.setText(order.getGoodsName());
        viewHolder.numbers.setText(order.getNumbers());


        // The listener is replaced on every bind so that the captured order matches the row now
        // shown. WaybillDetailActivity receives the order id as "waybillNumber" inside a "data"
        // bundle.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("waybillNumber", order.getOrder_id());

                Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });
        //初始化运单标签
        LinearLayout tagRoot = (LinearLayout) convertView.findViewById(R.id.tag);
        tagRoot.removeAllViews();//先remove再添加，避免标签重复
        // Each tag's value becomes a white 12sp label on a yellow box, in the map's iteration
        // order; keys are ignored. Margins are raw pixels.
        Iterator iter = order.getTags().entrySet().iterator();
        while (iter.hasNext()) {
            LinearLayout mLinearLayout = new LinearLayout(convertView.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLinearLayout.setBackgroundColor(getResources().getColor(R.color.yellow));
            params.setMargins(12, 2, 12, 2);
            TextView mText = new TextView(convertView.getContext());
            Map.Entry entry = (Map.Entry) iter.next();
            mText.setText(entry.getValue().toString());
            mText.setTextColor(getResources().getColor(android.R.color.white));
            mText.setTextSize(12);
            mLinearLayout.addView(mText, params);

            LinearLayout.LayoutParams fragmentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fragmentParams.setMargins(0, 2, 12, 2);//两标签横向间隔12px
            ((LinearLayout) convertView.findViewById(R.id.tag)).addView(mLinearLayout, fragmentParams);
        }
        return convertView;
    }

    /**
     * Two-level drawer built straight from mMenuList. A group with no children is itself a choice
     * and is clickable; a group with children only expands, and its children carry the choices.
     */
    class MenuExpandableListAdapter extends BaseExpandableListAdapter {
        // 获取二级菜单
        @Override
        public int getChildrenCount(int groupPosition) {
            return mMenuList.get(groupPosition).getMenuList().size();
        }

        // 获取几级菜单
        @Override
        public int getGroupCount() {
            return mMenuList.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<MMStock.MMMenu> menuList = mMenuList.get(groupPosition).getMenuList();
            // Returns null for a child index past the end instead of throwing.
            return childPosition < menuList.size() ? menuList.get(childPosition) : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, so hasStableIds reports false, matching a list that is
            // replaced on every load.
            return childPosition;
        }
        @Override
        public Object getGroup(int groupPosition) {
            return mMenuList.get(groupPosition);
        }
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report themselves as not selectable; their taps are handled by the listener
            // set on each child view.
            return false;
        }
        @Override
        public boolean hasStableIds() {
            return false;
        }
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_expand_list_header, null);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvTitle.setText(mMenuList.get(groupPosition).getName());
            // The arrow is shown only for groups with children and follows isExpanded. Leaf groups
            // clear it because the view may be recycled from a parent group.
            if (mMenuList.get(groupPosition).getMenuList().size() > 0) {
                ((ImageView) convertView.findViewById(R.id.img)).setImageResource(isExpanded ? R.mipmap.expand_on : R.mipmap.expand_off);
            } else{
                ((ImageView) convertView.findViewById(R.id.img)).setImageDrawable(null);
            }

            if (mMenuList.get(groupPosition).getMenuList().size() == 0) {
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mFilterString = mMenuList.get(groupPosition).getValue();
                        mHandler.sendEmptyMessage(EVENT_FILTER);
                    }
                });
            } else {
                // Parent groups lose any listener left over from a recycled leaf view.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
            return convertView;
        }
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_expand_list_child, null);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String text = mMenuList.get(groupPosition).getMenuList().get(childPosition).getName();
            viewHolder.tvTitle.setText(text);
            // Tapping a child makes its value the filter and posts EVENT_FILTER to reload. For
            // example, a value of "3" replaces "-1".
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mFilterString = mMenuList.get(groupPosition).getMenuList().get(childPosition).getValue();
                    mHandler.sendEmptyMessage(EVENT_FILTER);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
        }
    }

    /**
     * Holds the row's text views so that recycled waybill rows skip findViewById.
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
    }
}
