/*
 * Shows an account summary that fetches income and payment totals for one uid over a date range
 * and passes them to an AccountView. The constructors store the parameters, inflate the layout for
 * the CUSTOM or OUTLETS classification, and post REFRESH_DATA to mHandler. The handler calls
 * reloadData, which picks fetchPartnerBill or fetchNetPointBill from mAccountType. On success,
 * parseData rebuilds incomeList and payList before the Notify callback is called. Pull-to-refresh
 * and checkData post the same message, so every reload goes through the handler, while addData
 * separately keeps a paged list of MMNetPoint or MMTruckBill items in DataSet.
 */
package com.talritix.manager.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMCarBillModel;
import com.talritix.manager.model.MMNetPointModel;
import com.talritix.manager.model.entity.MMAccount;
import com.talritix.manager.model.entity.MMAccountItem;
import com.talritix.manager.model.entity.MMNetPoint;
import com.talritix.manager.model.entity.MMNetPointAccount;
import com.talritix.manager.model.entity.MMTruckBill;
import com.talritix.manager.model.impl.MMNetPointModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.adapter.FareAdapter;
import com.talritix.manager.ui.adapter.OutLetsandCooperationAdapter;
import com.talritix.manager.ui.view.AccountView.AccountModel;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户类似
 */
public class NetPointAccountContentView extends FrameLayout {

    private final String TAG = "CMM/NetPointAccount";

    /**
     * Replaced by a fresh MMNetPointModelImpl on every reload; the response callbacks compare the
     * instance they captured with this field to drop results of superseded requests.
     */
    private MMNetPointModel mmNetPointModel = new MMNetPointModelImpl();

    private int mAccount_classification;   // 客户、网点、送货公司
    private Context mContext;
    private MMCarBillModel mmCarBillModel;
    private SwipeRefreshLayout refreshView;
    private String mStartTime;
    private String mEndTime;
    private String mAccountType;
    private String mUid;
    private MMNetPointModel mNetPointModel;

    /**
     * Rebuilt in place by parseData; the same list objects are handed to AccountView at
     * construction and again on each update.
     */
    private List<AccountModel> incomeList;
    private List<AccountModel> payList;
    private AccountView mAccountView;
    private DataSet mDataSet = new DataSet();
    /**
     * 请求的数据源
     */
    private static class DataSet {
        /**
         * Paging state for addData: pagesList records page numbers already appended and pageNo is
         * the next one to record, and both reset on REFRESH.
         */
        OutLetsandCooperationAdapter adapter;
        FareAdapter fareAdapter;
        int pageNo = 0;
        boolean hasMore = true;
        List<Integer> pagesList = new ArrayList<>();
        List<MMNetPoint> mData = new ArrayList<>();  // 网点内容返回实体
        List<MMTruckBill> mFareData = new ArrayList<>();   // 费用内容返回实体
    }

    private Notify mNotify;


    /**
     * 客户类型
     */
    public interface ACCOUNT_CLASSIFICATION {
        /**
         * Values match the account_classification constructor argument; only CUSTOM and OUTLETS
         * inflate a layout and trigger a fetch, while CORPORATION and FARE leave the view empty.
         */
        int CUSTOM = 0;
        int OUTLETS = 1;
        int CORPORATION = 2;
        int FARE = 3;
    }

    public interface ACCOUNT_INCOME_PAY {
        int INCOME = 1;
        int PAY = 2;
    }

    public interface LOAD_TYPE {
        int REFRESH = 0;
        int LOAD_MORE = 1;
    }

    /**
     * Message codes for mHandler; only AUTO_LOAD and REFRESH_DATA are handled and other codes are
     * ignored.
     */
    public interface EVENT {
        int AUTO_LOAD = 0;
        int REFRESH_DATA = 1;
        int LOAD_MORE_DATA = 2;
        int PARSE_DATA = 3;
        int ADD_DATA = 4;
    }


    /**
     * The three constructors differ only in the super call and all delegate to initView.
     */
    public NetPointAccountContentView(Context context, AttributeSet attrs, int defStyle, int account_classification, Notify notify, String startTime, String endTime, String uid, String accountType) {
        super(context, attrs, defStyle);
        initView(context, account_classification, notify, startTime, endTime, uid, accountType);
    }

    public NetPointAccountContentView(Context context, AttributeSet attrs, int account_classification, Notify notify, String startTime, String endTime, String uid, String accountType) {
        super(context, attrs);
        initView(context, account_classification, notify, startTime, endTime, uid, accountType);
    }

    public NetPointAccountContentView(Context context, int account_classification, Notify notify, String startTime, String endTime, String uid, String accountType) {
        super(context);
        initView(context, account_classification, notify, startTime, endTime, uid, accountType);

    }


    /**
     * REFRESH_DATA is sent before inflating, but the message is handled later on the handler's
     * looper, so mAccountView and refreshView exist by the time reloadData runs. mHandler is a
     * field initializer, which runs after super() and before this body, so it is already set here.
     */
    private void initView(Context context, int account_classification, Notify notify, String startTime, String endTime, String uid, String accountType) {
        mContext = context;
        mAccount_classification = account_classification;
        mNotify = notify;
        mStartTime = startTime;
        mEndTime = endTime;
        mUid = uid;
        mAccountType = accountType;
        incomeList = new ArrayList<>();
        payList = new ArrayList<>();
        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
        switch (account_classification) {
            case ACCOUNT_CLASSIFICATION.CUSTOM:
                LayoutInflater.from(context).inflate(R.layout.custom_account, this);
                // Integer.valueOf requires mAccountType to be a decimal number string, and the
                // parsed value goes straight to AccountView as its type.
                mAccountView = new AccountView(mContext, incomeList, payList, Integer.valueOf(mAccountType), mUid);
                LinearLayout customLayout = (LinearLayout) findViewById(R.id.custom_account_content);
                customLayout.addView(mAccountView);
                refreshView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
                refreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,R.color.colorPrimaryDark);
                // Swipe gestures reuse the same REFRESH_DATA path as construction and checkData.
                refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
                    }
                });
                break;
            case ACCOUNT_CLASSIFICATION.OUTLETS:
                LayoutInflater.from(context).inflate(R.layout.custom_account, this);
                int mtype;
                // Example: accountType "3" gives mtype 5, and any other number such as "1" or "2"
                // gives 4.
                if (Integer.valueOf(mAccountType) == 3) {
                    mtype = 5;
                } else {
                    mtype = 4;
                }
                mAccountView = new AccountView(mContext, incomeList, payList, mtype, mUid);
                LinearLayout outletsLayout = (LinearLayout) findViewById(R.id.custom_account_content);
                outletsLayout.addView(mAccountView);
                refreshView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
                refreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,R.color.colorPrimaryDark);
                refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
                    }
                });
                break;
            // No layout is inflated here, so refreshView and mAccountView stay null for this
            // classification.
            case ACCOUNT_CLASSIFICATION.CORPORATION:
                break;
        }
    }

    /**
     * 重新设置日期进行查询
     */
    public void checkData(String startTime, String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        mHandler.sendEmptyMessage(EVENT.REFRESH_DATA);
    }


    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built this view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT.AUTO_LOAD:
                    // AUTO_LOAD fetches only while DataSet.mData is empty, and that list is filled
                    // only by addData.
                    if (mDataSet.mData.size() == 0) {
                        reloadData(mAccount_classification);
                    }
                    break;
                case EVENT.REFRESH_DATA:
                    reloadData(mAccount_classification);
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * 重新加载数据
     */
    private void reloadData(int mAccount_classification) {
        // Two inputs choose the request: mAccountType "2" calls fetchPartnerBill and any other
        // value calls fetchNetPointBill. The classification sets the int sent with it, 2 for
        // CUSTOM and 1 for OUTLETS, and that same int goes to parseData. Example: OUTLETS with
        // type "3" calls fetchNetPointBill(..., 1, ...). The parameter shadows the field of the
        // same name.
        switch (mAccount_classification) {
            case ACCOUNT_CLASSIFICATION.CUSTOM:
                Log.d(TAG, "CUSTOM mAccountType = " + mAccountType);
                // mAccountType must be non-null here because equals is called on it.
                if (mAccountType.equals(String.valueOf(2))) {
                    mmNetPointModel = new MMNetPointModelImpl();
                    // Captured so the callback can tell whether a newer reload has replaced
                    // mmNetPointModel since this request was sent; only the latest request's
                    // success updates the lists.
                    final MMNetPointModel request = mmNetPointModel;

                    mmNetPointModel.fetchPartnerBill(mStartTime, mEndTime, mUid, 2, mContext,new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if (request != mmNetPointModel) {
                                return;
                            }
                            // The cast assumes the model delivers an MMNetPointAccount, and
                            // parseData runs before Notify so the lists are already updated when
                            // the listener is called.
                            parseData((MMNetPointAccount) data, mStartTime, mEndTime, 2);
                            mNotify.reloadData(null, false, (MMNetPointAccount) data);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        }

                        // Errors are not checked against the latest request, so a superseded
                        // request can still show a toast and stop the refresh spinner.
                        @Override
                        public void onError(String errorCode) {
                            showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        }
                    });

                } else {
                    mmNetPointModel = new MMNetPointModelImpl();
                    final MMNetPointModel request = mmNetPointModel;
                    mmNetPointModel.fetchNetPointBill(mStartTime, mEndTime, mUid, 2, mContext,new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if (request != mmNetPointModel) {
                                return;
                            }
                            parseData((MMNetPointAccount) data, mStartTime, mEndTime, 2);
                            mNotify.reloadData(null, false, (MMNetPointAccount) data);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(String errorCode) {
                            showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        }
                    });
                }

                break;
            case ACCOUNT_CLASSIFICATION.OUTLETS:
                Log.d(TAG, "OUTLETS mAccountType = " + mAccountType);
                // Same structure as the CUSTOM branch, with type 1 instead of 2 for both the
                // request and parseData.
                if (mAccountType.equals(String.valueOf(2))) {

                    mmNetPointModel = new MMNetPointModelImpl();
                    final MMNetPointModel request = mmNetPointModel;
                    mmNetPointModel.fetchPartnerBill(mStartTime, mEndTime, mUid, 1, mContext,new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if (request != mmNetPointModel) {
                                return;
                            }
                            parseData((MMNetPointAccount) data, mStartTime, mEndTime, 1);
                            mNotify.reloadData(null, false, (MMNetPointAccount) data);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }

                        }

                        @Override
                        public void onError(String errorCode) {
                            showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }

                        }
                    });

                } else {
                    mmNetPointModel = new MMNetPointModelImpl();
                    final MMNetPointModel request = mmNetPointModel;
                    mmNetPointModel.fetchNetPointBill(mStartTime, mEndTime, mUid, 1, mContext,new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if (request != mmNetPointModel) {
                                return;
                            }
                            parseData((MMNetPointAccount) data, mStartTime, mEndTime, 1);
                            mNotify.reloadData(null, false, (MMNetPointAccount) data);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(String errorCode) {
                            showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        }
                    });
                }

                break;
            case ACCOUNT_CLASSIFICATION.CORPORATION:
                break;
        }
    }

    /**
     * 添加内容数据
     */
    public void addData(int waybillStatus, boolean hasMore, int loadType, List<Object> mData) {
        // REFRESH clears both lists and the page record and restarts at page 0, while LOAD_MORE
        // appends only when the current pageNo is not yet in pagesList. Either way the current
        // page number is recorded and pageNo advances, and hasMore is overwritten only when data
        // is accepted. Trace: REFRESH records page 0 and leaves pageNo at 1, and a following
        // LOAD_MORE records 1 and leaves pageNo at 2.
        synchronized (this) {
            // Serialises concurrent addData calls on this view; the AUTO_LOAD size check in
            // mHandler does not take this lock.
            if (((loadType == LOAD_TYPE.LOAD_MORE) && !mDataSet.pagesList.contains(mDataSet.pageNo)) || (loadType == LOAD_TYPE.REFRESH)) {
                if (loadType == LOAD_TYPE.REFRESH) {
                    mDataSet.mData.clear();
                    mDataSet.mFareData.clear();
                    mDataSet.pagesList.clear();
                    mDataSet.pageNo = 0;
                }
                mDataSet.pagesList.add(mDataSet.pageNo++);
                // Status 3 equals ACCOUNT_CLASSIFICATION.FARE's value. Every element must then be
                // an MMTruckBill, and otherwise an MMNetPoint, or the cast throws
                // ClassCastException.
                if (waybillStatus == 3) {       // 费用
                    for (Object data : mData) {
                        MMTruckBill mmTruckBill = (MMTruckBill) data;
                        mDataSet.mFareData.add(mmTruckBill);
                    }
                    // No list shows the data in this view, so no adapter is set to notify.
                    if (mDataSet.fareAdapter != null) {
                        mDataSet.fareAdapter.notifyDataSetChanged();
                    }
                } else {                                                   // 送货公司 网点 用户
                    for (Object data : mData) {
                        MMNetPoint mmNetPoint = (MMNetPoint) data;
                        Log.d(TAG, "mData = " +data.toString());
                        mDataSet.mData.add(mmNetPoint);
                    }
                    // Notifies only if an adapter has been attached to DataSet.
                    if (mDataSet.adapter != null) {
                        mDataSet.adapter.notifyDataSetChanged();
                    }
                }
                mDataSet.hasMore = hasMore;
            }
        }
    }



    /**
     * 显示Toast
     */
    private void showToast(String msg, int showType) {
        // showType is passed through to CustomToast; the fetch errors use SHOW_TYPE.SAD.
        CustomToast.MakeText(mContext, msg, Toast.LENGTH_SHORT, showType).show();
    }


    /**
     * 解析数据
     */
    private void parseData(MMNetPointAccount data, String startTime, String endTime, int pay_type) {
        // Pay types 1 and 2 take the same path: both lists are cleared and refilled from the
        // income and pay accounts in a fixed order, skipping null items and ending with the total
        // row. Any other pay_type leaves the lists untouched but still refreshes AccountView with
        // the new dates. For types 1 and 2, data and its income and pay must be non-null.
        switch (pay_type) {
            case 1:
            case 2:
                /* income */
                MMAccount income = data.getIncome();
                Log.d(TAG, "income  getZhuangjiao" + income.getZhuangjiao());
                Log.d(TAG, "income  getSonghuo" + income.getSonghuo());
                Log.d(TAG, "income  getZhuangxie" + income.getZhuangxie());
                Log.d(TAG, "income  getDaofu" + income.getDaofu());
                Log.d(TAG, "income  getDaishou" + income.getDaishou());
                Log.d(TAG, "income  getQianfan" + income.getQianfan());
                Log.d(TAG, "income  getDaishou" + income.getDaishou());
                Log.d(TAG, "income  getTotal" + income.getTotal());
                incomeList.clear();
                // Example: an income with only songhuo and total set yields two rows, "送货费" with
                // code 81 and then "合计" with code -1 and no detail.
                if (income.getZhuangjiao() != null) {
                    AccountModel zhuanjiafei = convertModel("转交费", income.getZhuangjiao(), true, true,80);
                    incomeList.add(zhuanjiafei);
                }
                if (income.getSonghuo() != null) {
                    AccountModel songhuo = convertModel("送货费", income.getSonghuo(), true, true,81);
                    incomeList.add(songhuo);
                }
                if (income.getZhuangxie() != null) {
                    AccountModel zhuangxie = convertModel("装卸费", income.getZhuangxie(), true, true,82);
                    incomeList.add(zhuangxie);
                }
                if (income.getDaofu() != null) {
                    AccountModel daofu = convertModel("到付", income.getDaofu(), true, true,21);
                    incomeList.add(daofu);
                }
                if (income.getQianfan() != null) {
                    AccountModel payQianFan = convertModel("欠返", income.getQianfan(), true, true,60);
                    incomeList.add(payQianFan);
                }
                if (income.getDaishou() != null) {
                    AccountModel payHuokuan = convertModel("代收货款", income.getDaishou(), true, true,70);
                    incomeList.add(payHuokuan);
                }
                if (income.getTotal() != null) {
                    // The total row is the only one built with hasDetail false and payType -1.
                    AccountModel incomeTotal = convertModel("合计", income.getTotal(), false, true,-1);
                    incomeList.add(incomeTotal);
                }
                /* pay */
                MMAccount pay = data.getPay();
                Log.d(TAG, "pay  getZhuangjiao" + pay.getZhuangjiao());
                Log.d(TAG, "pay  getSonghuo" + pay.getSonghuo());
                Log.d(TAG, "pay  getZhuangxie" + pay.getZhuangxie());
                Log.d(TAG, "pay  getDaofu" + pay.getDaofu());
                Log.d(TAG, "pay  getQianfan" + pay.getQianfan());
                Log.d(TAG, "pay  getDaishou" + pay.getDaishou());
                Log.d(TAG, "pay  getTotal" + pay.getTotal());
                // Pay rows use the same labels and codes as income rows, so the two sides line up
                // row for row when the same items are present.
                payList.clear();
                if (pay.getZhuangjiao() != null) {
                    AccountModel yunfei = convertModel("转交费", pay.getZhuangjiao(), true, true,80);
                    payList.add(yunfei);
                }
                if (pay.getSonghuo() != null) {
                    AccountModel xianfu = convertModel("送货费", pay.getSonghuo(), true, true,81);
                    payList.add(xianfu);
                }
                if (pay.getZhuangxie() != null) {
                    AccountModel daishou = convertModel("装卸费", pay.getZhuangxie(), true, true,82);
                    payList.add(daishou);
                }
                if (pay.getDaofu() != null) {
                    AccountModel payXianfan = convertModel("到付", pay.getDaofu(), true, true,21);
                    payList.add(payXianfan);
                }
                if (pay.getQianfan() != null) {
                    AccountModel payQianFan = convertModel("欠返", pay.getQianfan(), true, true,60);
                    payList.add(payQianFan);
                }
                if (pay.getDaishou() != null) {
                    AccountModel payHuokuan = convertModel("代收货款", pay.getDaishou(), true, true,70);
                    payList.add(payHuokuan);
                }
                if (pay.getTotal() != null) {
                    AccountModel incomeTotal = convertModel("合计", pay.getTotal(), false, true,-1);
                    payList.add(incomeTotal);
                }
                break;
        }
        // Called even when no rows changed, so the dates shown always follow the latest response.
        mAccountView.updateListData(incomeList, payList, startTime, endTime);


    }
    /**
     * 实体转换
     */

    private AccountModel convertModel(String itemName, MMAccountItem item, boolean hasDetail, boolean hasColor, int payType) {
        // Builds an inner AccountModel through mAccountView, so it needs mAccountView to exist,
        // which holds only for CUSTOM and OUTLETS. The order count is turned into a string, and
        // item must be non-null, which every caller checks first.
        AccountModel result = mAccountView.new AccountModel(itemName, item.getPayable(), item.getUnpaid(), String.valueOf(item.getOrderCount()), hasDetail, hasColor, payType);
        Log.d(TAG, "result" + result);
        return result;
    }




        /**
         * Called after each successful parse with null table data, false for isCleanFilter and the
         * raw response; this view never passes other values.
         */
        public interface Notify {
            void reloadData(ArrayList tableViewData, boolean isCleanFilter, MMNetPointAccount data);
        }

    }
