/*
 * Shows one kind of account statement for a time period, chosen by a classification code: a
 * customer income-and-pay summary, a paged list of outlets, a paged list of partners, or a paged
 * list of truck fare bills. The constructor builds the matching layout once, and loads started
 * inside the view go through mHandler: a swipe or checkData posts REFRESH_DATA, and reloadData
 * then queries the model that matches the classification. List replies pass through addData, which
 * keeps page bookkeeping in the private DataSet and notifies the adapter. The customer reply
 * passes through parseData into the income and pay rows of an AccountView. The period fields are
 * shared by every request and by the row click that opens the detail activity.
 */
package com.talritix.manager.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMCarBillModel;
import com.talritix.manager.model.MMCustomerModel;
import com.talritix.manager.model.MMNetPointModel;
import com.talritix.manager.model.entity.MMAccount;
import com.talritix.manager.model.entity.MMAccountItem;
import com.talritix.manager.model.entity.MMCustomerAccount;
import com.talritix.manager.model.entity.MMNetPoint;
import com.talritix.manager.model.entity.MMTruckBill;
import com.talritix.manager.model.impl.MMCarBillModelImpl;
import com.talritix.manager.model.impl.MMCustomerModelImpl;
import com.talritix.manager.model.impl.MMNetPointModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.activity.NetPonitCompanyAccountActivity;
import com.talritix.manager.ui.adapter.FareAdapter;
import com.talritix.manager.ui.adapter.OutLetsandCooperationAdapter;
import com.talritix.manager.ui.view.AccountView.AccountModel;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;

import java.util.ArrayList;
import java.util.List;

/*
 * 明细帐单各个类型的界面
 *
 * */
public class AccountContentView extends FrameLayout {

    private final String TAG = "CMM/AccountContentView";

    /**
     * Per-view list state: the classification, the list and its two possible adapters, the loaded
     * rows, the outlet/partner model and the paging flags.
     */
    private DataSet mDataSet = new DataSet();

    /**
     * Pull-to-refresh container looked up in whichever layout initView inflated. It stays null for
     * a classification that matches no case, which is why checkData and every refresh callback
     * test it before use.
     */
    private SwipeRefreshLayout refreshListView;

    private Context mContext;

    /**
     * Period sent with every request and copied into the detail activity's extras. reloadData and
     * checkData overwrite it before loading, so a later page request reuses the period of the last
     * refresh.
     */
    private String mStartTime;

    private String mEndTime;

    /**
     * Created only for CUSTOM. parseData and convertModel dereference it, so they must run only in
     * a view of that classification.
     */
    private AccountView mAccountView;

    /**
     * Income and pay rows are handed to AccountView at construction, and parseData rebuilds them
     * in place on every customer reply.
     */
    private List<AccountModel> incomeList;

    private List<AccountModel> payList;

    /**
     * Replaced on each CUSTOM reload, so the reply callback can tell whether a newer request has
     * been started since.
     */
    private MMCustomerModel mmCustomerModel;

    /**
     * Set only by the FARE branch of initView. reloadData and loadMoreData use it without a null
     * check.
     */
    private MMCarBillModel mmCarBillModel;

    /**
     * Builds the layout for the classification at once. Nothing is fetched until checkData, a
     * swipe or a handler message starts a load.
     */
    public AccountContentView(Context context, int account_classification, final Notify mNotify, String startTime, String endTime) {

        super(context);
        initView(context, account_classification, mNotify, startTime, endTime);
    }





    /**
     * Same as the first constructor, but forwards the XML attributes to FrameLayout.
     */
    public AccountContentView(Context context, AttributeSet attrs, int account_classification, final Notify mNotify, String startTime, String endTime) {
        super(context, attrs);
        initView(context, account_classification, mNotify, startTime, endTime);
    }

    /**
     * Same as the first constructor, but also forwards a default style attribute.
     */
    public AccountContentView(Context context, AttributeSet attrs, int defStyleAttr, int account_classification, final Notify mNotify, String startTime, String endTime) {
        super(context, attrs, defStyleAttr);
        initView(context, account_classification, mNotify, startTime, endTime);
    }




    /**
     * Field initializers, including mDataSet and mHandler, run after super() and before this call,
     * so the handler given to listeners and adapters here is already non-null. Each case inflates
     * its layout into this frame and then finds children by id. Any other classification inflates
     * nothing and leaves the list and refresh container null.
     */
    private void initView(Context context, int account_classification, final Notify mNotify, String startTime, String endTime){
        mContext = context;
        // Stored in mDataSet because the handler reads it on every reload, and addData compares
        // replies against it.
        mDataSet.mAccount_classification = account_classification;
        mStartTime = startTime;
        mEndTime = endTime;
        incomeList = new ArrayList<>();
        payList = new ArrayList<>();

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so this leaves a 10-pixel top gap whatever the screen density.
        layoutParams.setMargins(0,10,0,0);
        setLayoutParams(layoutParams);
        final View emptyView;

        switch (account_classification){
            case ACCOUNT_CLASSIFICATION.CUSTOM:
                // The customer layout has no ListView, so mDataSet.mListView and both adapters
                // stay null for CUSTOM. Only the AccountView is added into custom_account_content.
                LayoutInflater.from(context).inflate(R.layout.custom_account, this);



                mAccountView = new AccountView(mContext,incomeList,payList,1,null);
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.custom_account_content);
                linearLayout.addView(mAccountView);

                refreshListView = ((SwipeRefreshLayout) findViewById(R.id.pull_to_refresh));
                refreshListView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

                // The swipe goes through the handler instead of calling reloadData directly, so
                // the load always uses the stored classification and the current period.
                refreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
                    }
                });


                break;
            case ACCOUNT_CLASSIFICATION.OUTLETS:
                // Shared by reloadData and loadMoreData for outlet queries.
                mDataSet.mNetPointModel = new MMNetPointModelImpl();


                LayoutInflater.from(context).inflate(R.layout.listview_layout, this);
                // The empty page is inflated without a parent, added to this view and registered
                // as the list's empty view.
                emptyView = LayoutInflater.from(context).inflate(R.layout.empty_page_layout, null);
                addView(emptyView);

                refreshListView = ((SwipeRefreshLayout) findViewById(R.id.pull_to_refresh));
                refreshListView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

                refreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
                    }
                });


                mDataSet.mListView = (ListView) findViewById(R.id.list_view);
                // While the adapter has no rows, the ListView hides itself and shows the empty
                // page that was added to this frame.
                mDataSet.mListView.setEmptyView(emptyView);

                mDataSet.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Pull-to-refresh is enabled only when row 0 is the first visible row and
                        // sits flush with the top edge, so a downward drag elsewhere scrolls the
                        // list. While the list has no child views the test fails and refresh is
                        // switched off.
                        if (firstVisibleItem == 0 && (mDataSet.mListView.getChildCount() > 0 && mDataSet.mListView.getChildAt(0).getTop() == 0)) {
                            refreshListView.setEnabled(true);
                        } else {
                            refreshListView.setEnabled(false);
                        }
                    }
                });



                // addData changes mDataSet.mData and then calls notifyDataSetChanged on this
                // adapter. The adapter also receives mHandler and the classification.
                mDataSet.adapter = new OutLetsandCooperationAdapter(getContext(), mDataSet.mData, mHandler,account_classification);


                mDataSet.mListView.setAdapter(mDataSet.adapter);
                mDataSet.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // Row 0 sends "-1" for both uid and netPointName without reading mData.
                        // Any other row reads the MMNetPoint at the same position in mData.
                        bundle.putString("uid", position == 0?"-1":mDataSet.mData.get(position).getNetPointId());
                        bundle.putString("netPointName", position == 0?"-1":mDataSet.mData.get(position).getNetPointName());
                        bundle.putString("startTime",mStartTime);
                        bundle.putString("endTime",mEndTime);
                        // Type "3" is sent from the outlet list; the partner list sends "2". The
                        // detail activity receives everything inside the single "data" extra.
                        bundle.putString("type",String.valueOf(3));

                        Intent intent = new Intent(mContext, NetPonitCompanyAccountActivity.class);
                        intent.putExtra("data", bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Set up the same way as OUTLETS. It differs only in calling fetchPartners when
            // loading and in sending type "2" from the row click.
            case ACCOUNT_CLASSIFICATION.CORPORATION:
                mDataSet.mNetPointModel = new MMNetPointModelImpl();


                LayoutInflater.from(context).inflate(R.layout.listview_layout, this);
                emptyView = LayoutInflater.from(context).inflate(R.layout.empty_page_layout, null);
                addView(emptyView);

                refreshListView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
                refreshListView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

                refreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
                    }
                });


                mDataSet.mListView = (ListView) findViewById(R.id.list_view);
                mDataSet.mListView.setEmptyView(emptyView);

                mDataSet.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (firstVisibleItem == 0 && (mDataSet.mListView.getChildCount() > 0 && mDataSet.mListView.getChildAt(0).getTop() == 0)) {
                            refreshListView.setEnabled(true);
                        } else {
                            refreshListView.setEnabled(false);
                        }
                    }
                });



                mDataSet.adapter = new OutLetsandCooperationAdapter(getContext(), mDataSet.mData, mHandler,account_classification);


                mDataSet.mListView.setAdapter(mDataSet.adapter);
                mDataSet.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", position == 0?"-1":mDataSet.mData.get(position).getNetPointId());
                        bundle.putString("netPointName", position == 0?"-1":mDataSet.mData.get(position).getNetPointName());
                        bundle.putString("startTime",mStartTime);
                        bundle.putString("endTime",mEndTime);
                        bundle.putString("type",String.valueOf(2));

                        Intent intent = new Intent(mContext, NetPonitCompanyAccountActivity.class);
                        intent.putExtra("data", bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case ACCOUNT_CLASSIFICATION.FARE:


                // FARE rows come from the car bill model and are shown by a FareAdapter over
                // mFareData. This branch sets no row click handler.
                mmCarBillModel = new MMCarBillModelImpl();
                LayoutInflater.from(context).inflate(R.layout.listview_layout, this);
                emptyView = LayoutInflater.from(context).inflate(R.layout.empty_page_layout, null);
                addView(emptyView);

                refreshListView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
                refreshListView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

                refreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
                    }
                });


                mDataSet.mListView = (ListView) findViewById(R.id.list_view);
                mDataSet.mListView.setEmptyView(emptyView);
                mDataSet.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (firstVisibleItem == 0 && (mDataSet.mListView.getChildCount() > 0 && mDataSet.mListView.getChildAt(0).getTop() == 0)) {
                            refreshListView.setEnabled(true);
                        } else {
                            refreshListView.setEnabled(false);
                        }
                    }
                });

                // addData fills mFareData for this classification and then notifies this adapter.
                mDataSet.fareAdapter = new FareAdapter(getContext(),mDataSet.mFareData,mHandler,account_classification);

                mDataSet.mListView.setAdapter(mDataSet.fareAdapter);
                break;
            // Unknown codes build no content, so later loads find the refresh container null.
            default:break;

        }

    }
    /**
     * Reloads when the view is CUSTOM or mData is empty. FARE rows go to mFareData, so for FARE
     * mData stays empty and the check passes every time. The new period is stored at once, before
     * the delayed task runs.
     */
    public void checkData(String startTime, String endTime) {
        if (mDataSet.mAccount_classification == ACCOUNT_CLASSIFICATION.CUSTOM || mDataSet.mData.size() <= 0) {
            mStartTime = startTime;
            mEndTime = endTime;
            // After 600 ms the spinner is shown and REFRESH_DATA is queued. The null check skips
            // views whose classification built no layout.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if(refreshListView != null){
                        refreshListView.setRefreshing(true);
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);

                    }
                }
            }, 600);
        }
    }
    /**
     * REFRESH replaces the rows and resets paging; LOAD_MORE appends to the rows already held.
     */
    public interface LOAD_TYPE {
        int REFRESH = 0;

        int LOAD_MORE = 1;
    }

    /**
     * Message codes for mHandler. Only AUTO_LOAD, REFRESH_DATA and LOAD_MORE_DATA have cases
     * there; any other code reaches default and does nothing.
     */
    public interface EVENT {
        int AUTO_LOAD = 0;
        int REFRESH_DATA = 1;
        int LOAD_MORE_DATA = 2;
        int PARSE_DATA = 3;
        int ADD_DATA = 4;

    }

    /**
     * Chooses the layout in initView and the query in reloadData and loadMoreData. addData also
     * uses it to drop replies that belong to another view.
     */
    public interface ACCOUNT_CLASSIFICATION {
        int CUSTOM = 0;
        int OUTLETS = 1;
        int CORPORATION = 2;
        int FARE = 3;
    }

    /**
     * Callback shape for a list of rows plus whether more pages exist.
     */
    public interface Notify {
        void reloadData(ArrayList mData, boolean hasMore);

    }

    /**
     * Starts a first-page request for the given classification and stores the period. The OUTLETS,
     * CORPORATION and FARE branches use models created only by initView for that same
     * classification, so the code must match the constructor's. The handler always passes
     * mDataSet.mAccount_classification. Every callback turns off the refresh spinner.
     */
    public void reloadData(final int account_classification, String stattTime, String endTime) {
        mStartTime = stattTime;
        mEndTime = endTime;
        switch (account_classification) {
            case ACCOUNT_CLASSIFICATION.CUSTOM:
                mmCustomerModel = new MMCustomerModelImpl();
                // The local copy identifies this request, so the success callback can compare it
                // against the field.
                final MMCustomerModel request = mmCustomerModel;
                // The period is read from the fields when the reply arrives, so a reply to an
                // earlier request, sent for another period, is dropped.
                mmCustomerModel.fetchCustomer(mStartTime,mEndTime,null, mContext, new MMInfoListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (request != mmCustomerModel) {
                            return;
                        }
                       parseData((MMCustomerAccount)data,mStartTime,mEndTime);
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        // On failure the current rows are left as they are; the user only sees a
                        // toast with the converted error text.
                        showToast(NetErrorCodeConvert.convert(errorCode),CustomToast.SHOW_TYPE.SAD);
                        mDataSet.isLoading = false;
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }
                });
                break;
            case ACCOUNT_CLASSIFICATION.OUTLETS:
                // A refresh passes 0 where loadMoreData passes the last row's id. The reply
                // replaces the rows because it is tagged LOAD_TYPE.REFRESH.
                mDataSet.mNetPointModel.fetchPoints(mStartTime, mEndTime, 0, 0, mContext, new MMListListener() {
                    @Override
                    public void onSuccess(ArrayList list, boolean hasMore) {
                        addData(ACCOUNT_CLASSIFICATION.OUTLETS, hasMore, LOAD_TYPE.REFRESH, list);
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        CustomToast.MakeText(mContext,
                                NetErrorCodeConvert.convert(errorCode),
                                Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                        // Clears the loading flag so that a later page request is not held back by
                        // this failed one.
                        mDataSet.isLoading = false;
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }
                });
                break;
            case ACCOUNT_CLASSIFICATION.CORPORATION:

                // Same flow as the outlet branch, but it asks for partners.
                mDataSet.mNetPointModel.fetchPartners(mStartTime, mEndTime, 0, 0, mContext, new MMListListener() {
                    @Override
                    public void onSuccess(ArrayList list, boolean hasMore) {
                        addData(ACCOUNT_CLASSIFICATION.CORPORATION, hasMore, LOAD_TYPE.REFRESH, list);
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onError(String errorCode) {
                        CustomToast.MakeText(mContext,
                                NetErrorCodeConvert.convert(errorCode),
                                Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                        mDataSet.isLoading = false;
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }
                });
                break;
            case ACCOUNT_CLASSIFICATION.FARE:
                // For fares the page cursor is the fourth argument, not the third; a refresh
                // passes 0 in both.
                mmCarBillModel.fetchCarBills(mStartTime, mEndTime, 0, 0, mContext, new MMListListener() {
                    @Override
                    public void onSuccess(ArrayList mData, boolean hasMore) {
                        addData(ACCOUNT_CLASSIFICATION.FARE, hasMore, LOAD_TYPE.REFRESH, mData);
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        CustomToast.MakeText(mContext,
                                NetErrorCodeConvert.convert(errorCode),
                                Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                        mDataSet.isLoading = false;
                        if (refreshListView != null) {
                            refreshListView.setRefreshing(false);
                        }
                    }
                });
                break;
            default:break;
        }
    }


    /**
     * Requests the page after the last row held, driven by a LOAD_MORE_DATA message. Replies are
     * appended through addData tagged LOAD_MORE, and these callbacks leave the refresh spinner
     * alone.
     */
    private void loadMoreData(int account_classification) {
        if (mDataSet.hasMore) {
            switch (account_classification) {
                case ACCOUNT_CLASSIFICATION.OUTLETS:
                    // The cursor is the last row's net point id parsed as an int. For example, a
                    // last id of "128" gives fetchPoints(start, end, 128, 0, ...). An empty mData
                    // throws IndexOutOfBoundsException, and a non-numeric id throws
                    // NumberFormatException.
                    mDataSet.mNetPointModel.fetchPoints(mStartTime, mEndTime, Integer.parseInt(mDataSet.mData.get(mDataSet.mData.size() - 1).getNetPointId()), 0, mContext, new MMListListener() {
                        @Override
                        public void onSuccess(ArrayList list, boolean hasMore) {
                            addData(ACCOUNT_CLASSIFICATION.OUTLETS, hasMore, LOAD_TYPE.LOAD_MORE, list);

                        }

                        @Override
                        public void onError(String errorCode) {
                            CustomToast.MakeText(mContext,
                                    NetErrorCodeConvert.convert(errorCode),
                                    Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                            mDataSet.isLoading = false;
                        }
                    });
                    break;
                case ACCOUNT_CLASSIFICATION.CORPORATION:
                    // Same cursor rule as outlets, but it asks for partners.
                    mDataSet.mNetPointModel.fetchPartners(mStartTime, mEndTime, Integer.parseInt(mDataSet.mData.get(mDataSet.mData.size() - 1).getNetPointId()), 0, mContext, new MMListListener() {
                        @Override
                        public void onSuccess(ArrayList list, boolean hasMore) {
                            addData(ACCOUNT_CLASSIFICATION.CORPORATION, hasMore, LOAD_TYPE.LOAD_MORE, list);
                        }

                        @Override
                        public void onError(String errorCode) {
                            CustomToast.MakeText(mContext,
                                    NetErrorCodeConvert.convert(errorCode),
                                    Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                            mDataSet.isLoading = false;
                        }
                    });
                    break;
                case ACCOUNT_CLASSIFICATION.FARE:
                    // Here the cursor comes from the last MMTruckBill's carRecordId and goes in
                    // the fourth argument. mFareData must be non-empty and the id must be numeric.
                    mmCarBillModel.fetchCarBills(mStartTime, mEndTime, 0, Integer.parseInt(mDataSet.mFareData.get(mDataSet.mFareData.size() - 1).getCarRecordId()), mContext, new MMListListener() {
                        @Override
                        public void onSuccess(ArrayList mData, boolean hasMore) {
                            addData(ACCOUNT_CLASSIFICATION.FARE, hasMore, LOAD_TYPE.LOAD_MORE, mData);
                        }

                        @Override
                        public void onError(String errorCode) {
                            CustomToast.MakeText(mContext,
                                    NetErrorCodeConvert.convert(errorCode),
                                    Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                            mDataSet.isLoading = false;
                        }
                    });
                    break;
                default:break;
            }
        }
        else {
            // The last reply reported no further pages, so no request is sent and only the loading
            // flag is cleared.
            mDataSet.isLoading = false;
        }
    }



    /*  主要用来装请求到的数据进行数据类型转换  */
    public void addData(int account_classification, boolean hasMore, int loadType, List<Object> mData) {
        // Holds this view's monitor while the rows and paging fields change.
        synchronized (AccountContentView.this) {
            // A reply for a classification other than this view's is ignored.
            if (account_classification == mDataSet.mAccount_classification) {
                // A refresh is always applied. A page load is applied only when the current pageNo
                // has not been recorded yet.
                if ((loadType == LOAD_TYPE.LOAD_MORE && !mDataSet.pagesList.contains(mDataSet.pageNo)) || loadType == LOAD_TYPE.REFRESH) {
                    Log.d(TAG,"LOAD_TYPE.REFRESH" + (loadType == LOAD_TYPE.REFRESH));
                    if (loadType == LOAD_TYPE.REFRESH) {
                        // Example: a refresh clears the record and sets pageNo to 0. The next line
                        // then records page 0 and leaves pageNo at 1, and each page load after
                        // that records 1, 2 and so on.
                        mDataSet.pagesList.clear();
                        mDataSet.pageNo = 0;
                    }
                    mDataSet.pagesList.add(mDataSet.pageNo++);
                    // A refresh clears the target list first, and either load type then fills it
                    // from the reply. FARE rows are cast to MMTruckBill and all others to
                    // MMNetPoint, so a reply of another element type throws ClassCastException.
                    if (account_classification == ACCOUNT_CLASSIFICATION.FARE) {
                        if (loadType == LOAD_TYPE.REFRESH) mDataSet.mFareData.clear();
                        for (Object data : mData) {
                            mDataSet.mFareData.add((MMTruckBill) data);
                        }

                        // Notified only once all reply rows are in the list, so the list redraws
                        // once per reply.
                        mDataSet.fareAdapter.notifyDataSetChanged();
                    }
                    else {
                        if (loadType == LOAD_TYPE.REFRESH) mDataSet.mData.clear();
                        for (Object data : mData) {
                            Log.d(TAG,"mData = " + data.toString());
                            mDataSet.mData.add((MMNetPoint) data);
                        }
                        mDataSet.adapter.notifyDataSetChanged();
                    }

                    // Taken from this reply, and checked by the next loadMoreData.
                    mDataSet.hasMore = hasMore;
                }
            }
        }
    }


    /**
     * Groups the list, its adapters and its paging state. mData serves OUTLETS and CORPORATION,
     * and mFareData serves FARE.
     */
    private class DataSet{
        ListView mListView;
        MMNetPointModel mNetPointModel;
        FareAdapter fareAdapter;
        OutLetsandCooperationAdapter adapter;
        List<MMNetPoint> mData;
        List<MMTruckBill> mFareData;
        int mAccount_classification;
        /**
         * Index of the next page. pagesList holds the indexes already applied since the last
         * refresh.
         */
        int pageNo;
        boolean hasMore;
        boolean isLoading;
        List<Integer> pagesList;

        /**
         * hasMore starts true so the first page request is not refused. The row lists start empty
         * rather than null because checkData and the handler read mData.size().
         */
        public DataSet(){
            pageNo = 0;
            hasMore = true;
            isLoading = false;
            pagesList = new ArrayList<>();
            mData = new ArrayList<>();
            mFareData = new ArrayList<>();
        }


    }

    /**
     * Shows the project's CustomToast for a short time, styled by the given type.
     */
    private void showToast(String toastText, int type) {
        CustomToast.MakeText(mContext, toastText,
                Toast.LENGTH_SHORT, type).show();
    }

/*  解析数据显示到界面上  */


    private void parseData(MMCustomerAccount parseData,String startTime,String endTime){
        // The income section is dereferenced at once, so a reply without it throws
        // NullPointerException.
        MMAccount mIncome = parseData.getIncome();
        // Cleared first, so each customer reply replaces the rows instead of adding to them.
        incomeList.clear();
        // Each row takes a label, an account item, hasDetail, hasColor and a type code. Here the
        // first income row is built with detail, color and code 10. Rows 20 to 25 have detail
        // without color, row 26 has neither, and the totals use -1 without detail.
        AccountModel income_yunfeiheji = convertModel("运费合计",mIncome.getYunfei(),true,true,10);
        incomeList.add(income_yunfeiheji);
        AccountModel xianfu = convertModel("现付",mIncome.getXianfu(),true,false,20);
        incomeList.add(xianfu);
        AccountModel daofu = convertModel("到付",mIncome.getDaofu(),true,false,21);
        incomeList.add(daofu);
        AccountModel yuejie = convertModel("月结",mIncome.getYuejie(),true,false,22);
        incomeList.add(yuejie);
        AccountModel daka = convertModel("货到打卡",mIncome.getDaka(),true,false,23);
        incomeList.add(daka);
        AccountModel qianfu = convertModel("欠付",mIncome.getQianfu(),true,false,24);
        incomeList.add(qianfu);
        AccountModel huifu = convertModel("回付",mIncome.getHuifu(),true,false,25);
        incomeList.add(huifu);
        AccountModel huokuankou = convertModel("货款扣",mIncome.getPayCoDelivery(),false,false,26);
        incomeList.add(huokuankou);
        AccountModel income_daishou = convertModel("代收货款",mIncome.getDaishou(),true,true,40);
        incomeList.add(income_daishou);
        AccountModel income_heji = convertModel("合计",mIncome.getTotal(),false,true,-1);
        incomeList.add(income_heji);


        // The pay section is handled like the income section: cleared, then rebuilt as three
        // detailed, colored rows and a total.
        MMAccount mPay = parseData.getPay();
        payList.clear();
        AccountModel pay_xianfan = convertModel("现返",mPay.getXianfan(),true,true,50);
        payList.add(pay_xianfan);
        AccountModel pay_qianfan = convertModel("欠返",mPay.getQianfan(),true,true,60);
        payList.add(pay_qianfan);
        AccountModel pay_daishou = convertModel("代收货款",mPay.getDaishou(),true,true,70);
        payList.add(pay_daishou);
        AccountModel pay_heji = convertModel("合计",mPay.getTotal(),false,true,-1);
        payList.add(pay_heji);

        // Passes the rebuilt lists and the reply's period to AccountView to redraw.
        mAccountView.updateListData(incomeList, payList, startTime, endTime);

    }

/* 构造AccountModel  */
    private AccountModel convertModel(String itemName,MMAccountItem mmAccountItem,boolean hasDetail,boolean hasColor,int payType){
        // AccountModel is an inner class of AccountView, so it is created through mAccountView and
        // needs that view to exist. Payable and unpaid are passed as they come, and the order
        // count is converted to a String.
        AccountModel mAccountModel = mAccountView.new AccountModel(itemName, mmAccountItem.getPayable(), mmAccountItem.getUnpaid(),
                String.valueOf(mmAccountItem.getOrderCount()), hasDetail, hasColor, payType);
        return mAccountModel;
    }



    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view. It receives messages from swipes, checkData and anything given
     * mHandler, such as the adapters.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT.AUTO_LOAD:
                    // Loads only when mData is empty. For FARE that list is never filled, so
                    // AUTO_LOAD reloads every time.
                    if (mDataSet.mData.size() == 0) {
                        reloadData(mDataSet.mAccount_classification, mStartTime, mEndTime);
                    }
                    break;
                case EVENT.REFRESH_DATA:
                    // Always reloads page one with the stored classification and period, whatever
                    // rows are held.
                    reloadData(mDataSet.mAccount_classification, mStartTime, mEndTime);
                    break;
                case EVENT.LOAD_MORE_DATA:
                    Log.d(TAG, "LOAD_MORE_DATA" + !mDataSet.isLoading + msg.arg1);

                    // arg1 carries the classification to load more for. It is passed to
                    // loadMoreData without being checked against this view's classification.
                    loadMoreData(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

}
