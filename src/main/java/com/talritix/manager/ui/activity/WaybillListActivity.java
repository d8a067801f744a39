/*
 * Shows a paged list of orders fetched through one of three model calls, chosen by an interface
 * type read from the launching intent's "data" bundle. Pull-to-refresh and load-more requests
 * arrive as messages on mHandler, which uses the isLoading flag to drop a request while another is
 * still running. loadData picks the model call and the paging arguments, and every outcome ends by
 * clearing isLoading and the refresh spinner. addData merges each result into the list that the
 * adapter shows. The adapter is also handed mHandler.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.adapter.WaybillListAdapter;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.LogoutUtils;
import com.talritix.manager.utility.NetErrorCodeConvert;

import java.util.ArrayList;
import java.util.List;

public class WaybillListActivity extends Activity {

    private String TAG = "WaybillListActivity";
    private DataSet mDataSet = new DataSet();
    private MMOrderModel mWaybillLoader;
    private SwipeRefreshLayout refreshListView;
    private ListView listView;
    /**
     * accountType and payFreightType go through Integer.parseInt in mode 0, so that mode needs
     * numeric strings here.
     */
    private String uid, accountType, payFreightType, startTime, endTime;
    /**
     * searchSth is read only in mode 1 and mCarRecordId only in mode 2.
     */
    private String searchSth = "", mCarRecordId;
    private View emptyView;

    // 用一个int区分所用的接口：0 按条件获取，1 搜索，2 按车辆记录获取
    private int mInterfaceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogoutUtils.getInstance().addActivity(this);

        setContentView(R.layout.activity_waybill_list);

        Intent intent = getIntent();
        // Without a "data" extra every field stays null and the mode stays 0.
        if (intent != null) {
            if (intent.hasExtra("data")) {
                Bundle bundle = intent.getBundleExtra("data");
                accountType = bundle.getString("type");
                payFreightType = bundle.getString("subType");
                startTime = bundle.getString("startTime");
                endTime = bundle.getString("endTime");
                uid = bundle.getString("uid");
                // If the bundle has no "interfaceType", the mode stays 0 and the start/end-time
                // fetch is used.
                if(bundle.containsKey("interfaceType")){
                    mInterfaceType = bundle.getInt("interfaceType");
                    if(mInterfaceType == 1) {
                        searchSth = bundle.getString("search");
                    }
                    else if (mInterfaceType == 2) {
                        mCarRecordId = bundle.getString("carRecordId");
                    }
                }
            }
        }
        initView();
    }

    private void initView() {
        mWaybillLoader = new MMOrderModelImpl();
        // pageNo is the next page number to request; addData advances it after each accepted page.
        mDataSet.pageNo = 0;

        // 标题
        ((TextView) findViewById(R.id.go_back_text)).setText(getString(R.string.go_back));
        ((TextView) findViewById(R.id.action_bar_title)).setText("运单列表");

        findViewById(R.id.action_bar_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        View loadMoreLayout = inflater.inflate(R.layout.empty_page_layout, null);

        refreshListView = (SwipeRefreshLayout)findViewById(R.id.pull_to_refresh);
        refreshListView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through the handler, not straight to loadData, so the isLoading
                // guard also covers a swipe made during a load.
                mHandler.sendEmptyMessage(LOAD_TYPE.REFRESH);
            }
        });
        listView = (ListView)findViewById(R.id.list_view);
        // The adapter wraps the same mData list, so addData's in-place changes show up after
        // notifyDataSetChanged.
        mDataSet.adapter = new WaybillListAdapter(this, mDataSet.mData, mHandler);
        listView.setAdapter(mDataSet.adapter);

        // 网络请求
        mHandler.sendEmptyMessage(LOAD_TYPE.REFRESH);
    }

    /**
     * These values serve both as mHandler message codes and as loadData's type argument.
     */
    public interface LOAD_TYPE {
        int REFRESH = 0;
        int LOAD_MORE = 1;
    }

    /**
     * Holds the shared paging state. pagesList records the page numbers already appended, so
     * addData can drop a load-more result for a page it has already recorded.
     */
    private class DataSet{
        int pageNo = 0;
        boolean isLoading = false;
        boolean hasMore = true;
        List<Integer> pagesList = new ArrayList<>();
        List<MMOrder> mData = new ArrayList<>();
        private WaybillListAdapter adapter;
    }

    /**
     * isLoading is set here and cleared only in addData, in an onError callback, or in loadData's
     * nothing-to-load branch. If a load never reports back, every later request is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_TYPE.REFRESH:
                    if(!mDataSet.isLoading) {
                        mDataSet.isLoading = true;
                        refreshListView.setRefreshing(true);
                        loadData(LOAD_TYPE.REFRESH);
                    }
                    break;

                case LOAD_TYPE.LOAD_MORE:
                    if(!mDataSet.isLoading) {
                        mDataSet.isLoading = true;
                        refreshListView.setRefreshing(true);
                        loadData(LOAD_TYPE.LOAD_MORE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void loadData(final int type) {
        // A refresh always runs. A load-more runs only while the last result reported hasMore.
        if((type == LOAD_TYPE.REFRESH || mDataSet.hasMore) ){

            // After a refresh, addData records page 0 and sets pageNo to 1, so the next load-more
            // asks for page 1.
            int pageNo = (type == LOAD_TYPE.REFRESH) ? 0 :
                    mDataSet.pageNo;

            if(mInterfaceType == 0) {
                // The id of the last shown order is sent as a cursor, parsed to int. For example,
                // a last order id of "1234" sends 1234. It is 0 on refresh or when the list is
                // empty.
                int lastOrderId = (type == LOAD_TYPE.REFRESH || mDataSet.mData.size() <= 0) ? 0
                        : Integer.parseInt(mDataSet.mData.get(mDataSet.mData.size() - 1).getOrderId());
                mWaybillLoader.fetchOrders(startTime, endTime, pageNo, lastOrderId, Integer.parseInt(accountType), Integer.parseInt(payFreightType), uid, this, new MMListListener() {
                    @Override
                    public void onSuccess(ArrayList list, boolean hasMore) {
                        addData(hasMore, type, list);
                    }

                    @Override
                    public void onError(String errorCode) {
                        showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                        // The list is left as it was. Only the flag and the spinner are reset, so
                        // the user can retry.
                        mDataSet.isLoading = false;
                        refreshListView.setRefreshing(false);
                    }
                });
            }
            else if(mInterfaceType == 1) {
                // Search uses a fixed page size of 20 and no last-order cursor, only the page
                // number.
                mWaybillLoader.searchOrder(searchSth, pageNo, 20, this, new MMListListener() {
                    @Override
                    public void onSuccess(ArrayList list, boolean hasMore) {
                        addData(hasMore, type, list);
                    }

                    @Override
                    public void onError(String errorCode) {
                        showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                        mDataSet.isLoading = false;
                        refreshListView.setRefreshing(false);
                    }
                });
            }
            else if (mInterfaceType == 2) {
                int lastOrderId = (type == LOAD_TYPE.REFRESH || mDataSet.mData.size() <= 0) ? 0
                        : Integer.parseInt(mDataSet.mData.get(mDataSet.mData.size() - 1).getOrderId());
                mWaybillLoader.fetchOrders(mCarRecordId, pageNo, lastOrderId, this, new MMListListener() {
                    @Override
                    public void onSuccess(ArrayList list, boolean hasMore) {
                        addData(hasMore, type, list);
                    }

                    @Override
                    public void onError(String errorCode) {
                        showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                        mDataSet.isLoading = false;
                        refreshListView.setRefreshing(false);
                    }
                });
            }
        } else {
            // No more pages: the load-more ends here and the spinner stops without a request.
            refreshListView.setRefreshing(false);
            mDataSet.isLoading = false;
        }
    }

    private void addData(boolean hasMore, int type, List<MMOrder> mData) {
        synchronized (this){
            // A load-more is dropped when the current pageNo is already in pagesList. isLoading
            // and the spinner are still reset below.
            if(!(type == LOAD_TYPE.LOAD_MORE && mDataSet.pagesList.contains(mDataSet.pageNo))) {

                // A refresh replaces the whole list and restarts page numbering, so its result is
                // recorded as page 0.
                if (type == LOAD_TYPE.REFRESH) {
                    mDataSet.mData.clear();
                    mDataSet.pagesList.clear();
                    mDataSet.pageNo = 0;
                }
                // Records the current page and then advances it. For example, pageNo 2 adds 2 to
                // pagesList and leaves pageNo at 3.
                mDataSet.pagesList.add(mDataSet.pageNo++);
                for (MMOrder data : mData) {
                    mDataSet.mData.add(data);
                }
                // The toast fires only when the whole list is empty, not when a later page adds
                // nothing.
                if (mDataSet.mData.size() == 0) {
                    CustomToast.MakeText(this, "没有更多数据", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                }
                mDataSet.adapter.notifyDataSetChanged();
                // The server's hasMore flag decides whether loadData will run the next load-more.
                mDataSet.hasMore = hasMore;
            }
            // This reset also runs for a dropped duplicate page, so the handler can accept new
            // requests.
            mDataSet.isLoading = false;
            refreshListView.setRefreshing(false);
        }
    }

    private void showToast(String msg, int showType) {
        CustomToast.MakeText(this, msg, Toast.LENGTH_SHORT, showType).show();
    }

}
