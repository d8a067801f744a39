/*
 * Shows one customer's bill for a date range as income and pay rows inside an AccountView.
 * onCreate reads the customer's id, name and phone from the "data" extra, builds the views, and
 * posts RELOAD to mHandler. The initial load, pull-to-refresh and the date dialog all post RELOAD,
 * which calls loadData. loadData reads the range from timePicker's text and fetches an
 * MMCustomerAccount. parseData then refills incomeList and payList in place and hands them to the
 * AccountView. loadData turns the refresh spinner on, and each path that ends a load turns it off.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMCustomerModel;
import com.talritix.manager.model.entity.MMAccount;
import com.talritix.manager.model.entity.MMAccountItem;
import com.talritix.manager.model.entity.MMCustomer;
import com.talritix.manager.model.entity.MMCustomerAccount;
import com.talritix.manager.model.impl.MMCustomerModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.view.AccountView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.LogoutUtils;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.TimeTools;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明:客户账单
 */
public class CustomAccountActivity extends Activity {
    private final String TAG = "CustomAccountActivity";
    private String customerId,customerName,customerTel;
    private AccountView av;
    /**
     * Created once in initView and shared with the AccountView; parseData refills them in place
     * rather than replacing them.
     */
    private List<AccountView.AccountModel> incomeList, payList;
    private MMCustomerModel mmCustomerModel;
    /**
     * mHandler handles only RELOAD.
     */
    private interface EVENT {
        int RELOAD = 0;
        int PARSE = 1;
    }
    private SwipeRefreshLayout refreshView;
    private EditText timePicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogoutUtils.getInstance().addActivity(this);
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // if it is called later.
        setTheme(android.R.style.Theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_account_activity);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("data")) {
            Bundle CrtAction = intent.getBundleExtra("data");
            customerId = CrtAction.getString("customerId");
            customerName = CrtAction.getString("customerName");
            customerTel = CrtAction.getString("customerTel");
        }
        initView();
        mmCustomerModel = new MMCustomerModelImpl();
        // The first load runs on a later pass of the main loop, after onCreate has returned and
        // the views exist.
        mHandler.sendEmptyMessage(EVENT.RELOAD);
    }
    private void initView() {
        incomeList = new ArrayList<>();
        payList = new ArrayList<>();

        TextView goBackText = (TextView) findViewById(R.id.go_back_text);
        goBackText.setText(getString(R.string.go_back));
        TextView titleText = (TextView) findViewById(R.id.action_bar_title);
        titleText.setText(customerName +getString(R.string.whos_account));
        findViewById(R.id.action_bar_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        timePicker = (EditText) findViewById(R.id.time_picker);
        // The field holds the start and end dates joined by "-", and loadData splits the text on
        // "-" into the two dates. The date format therefore must not contain "-", or the split
        // yields more than two parts.
        timePicker.setText(TimeTools.getCrtDate() + "-" + TimeTools.getCrtDate());
        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the current range text. Its callback ignores the
                // startTime and endTime it receives and just reloads, so loadData reads the range
                // from timePicker's text.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(CustomAccountActivity.this, timePicker.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(timePicker, new DateTimePickDialogUtil.Notify() {
                    @Override
                    public void reLoadDataByDate(String startTime, String endTime) {
                        mHandler.sendEmptyMessage(EVENT.RELOAD);
                    }
                });
            }
        });
        // 刷新
        refreshView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        refreshView.setColorSchemeResources(R.color.colorRefreshLight, R.color.colorRefresh, R.color.colorRefreshDark);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(EVENT.RELOAD);
            }
        });

        // The AccountView is built with the same list objects that parseData later refills.
        av = new AccountView(this, incomeList, payList,1,customerId);

        ((LinearLayout) findViewById(R.id.custom_account_content)).addView(av);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("客户账单");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("客户账单");
        MobclickAgent.onPause(this);
    }

    private void loadData() {
        // Without a customer id no request is made; a toast is shown and the spinner is stopped.
        if (customerId == null || customerId.equals("")) {
            showToast(getString(R.string.msg_notice_network_data_error), CustomToast.SHOW_TYPE.SAD);
            refreshView.setRefreshing(false);
            return;
        }
        String[] time = timePicker.getText().toString().split("-");

        // The spinner stays on until a callback or a parse failure turns it off.
        refreshView.setRefreshing(true);
        try {
            // convertDate may throw ParseException. The catch below logs it, stops the spinner and
            // sends no request.
            final String startTime = TimeTools.convertDate(time[0]);
            final String endTime = TimeTools.convertDate(time[1]);

            mmCustomerModel.fetchCustomer(startTime, endTime, customerId, this, new MMInfoListener() {
                @Override
                public void onSuccess(Object data) {
                    parseData((MMCustomerAccount) data, startTime, endTime);
                }

                @Override
                public void onError(String errorCode) {
                    showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                    refreshView.setRefreshing(false);
                }
            });
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
            refreshView.setRefreshing(false);
        }
    }
    /**
     * As a field initializer the handler exists before onCreate posts the first RELOAD. Messages
     * with other what-codes are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT.RELOAD:
                    loadData();
                    break;
            }
        }
    };

    /**
     * Replaces customerTel with the telephone from the response. An empty number makes the info
     * area INVISIBLE, which keeps its space in the layout. Otherwise a tap on the area opens a
     * call dialog for the customerTel value current at click time.
     */
    private void parseData(MMCustomerAccount data, final String startTime, final String endTime) {
        MMCustomer mmCustomer = data.getCustomer();

        customerTel = mmCustomer.getTelephone();

        ((TextView) findViewById(R.id.custom_tel)).setText(customerTel);
        if (customerTel.equals("")) {
            findViewById(R.id.custom_info_area).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.custom_info_area).setVisibility(View.VISIBLE);
            findViewById(R.id.custom_info_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDialog.getCallDialog(CustomAccountActivity.this, customerTel)
                            .show();
                }
            });
        }

        MMAccount income = data.getIncome();

        // Rows are rebuilt in a fixed order with the total last. Each row carries its own pay-type
        // code for AccountView, and the total row has no detail and the code -1.
        incomeList.clear();
        // 运费合计
        AccountView.AccountModel yunfei = convertModel("运费合计", income.getYunfei(), true, true, 10);
        incomeList.add(yunfei);
        //现付
        AccountView.AccountModel xianfu = convertModel("现付", income.getXianfu(), true, false, 20);
        incomeList.add(xianfu);
        //到付
        AccountView.AccountModel daofu = convertModel("到付", income.getDaofu(), true, false, 21);
        incomeList.add(daofu);
        //月结
        AccountView.AccountModel yuejie = convertModel("月结", income.getYuejie(), true, false, 22);
        incomeList.add(yuejie);
        //货到打卡
        AccountView.AccountModel daka = convertModel("货到打卡", income.getDaka(), true, false, 23);
        incomeList.add(daka);
        //欠付
        AccountView.AccountModel qianfu = convertModel("欠付", income.getQianfu(), true, false, 24);
        incomeList.add(qianfu);
        //回付
        AccountView.AccountModel huifu = convertModel("回付", income.getHuifu(), true, false, 25);
        incomeList.add(huifu);
        //货款扣
        AccountView.AccountModel huokuankou = convertModel("货款扣", income.getPayCoDelivery(), true, true, 26);
        incomeList.add(huokuankou);
        //代收货款
        AccountView.AccountModel daishou = convertModel("代收货款", income.getDaishou(), true, true, 40);
        incomeList.add(daishou);

        AccountView.AccountModel incomeTotal = convertModel("合计", income.getTotal(), false, true, -1);
        incomeList.add(incomeTotal);


        MMAccount pay = data.getPay();

        // Rebuilt the same way as the income rows, ending with a total row that has no detail and
        // the code -1.
        payList.clear();

        //现返
        AccountView.AccountModel yingfan = convertModel("现返", pay.getXianfan(), true, true, 50);
        payList.add(yingfan);

        //欠返
        AccountView.AccountModel xianfan = convertModel("欠返", pay.getQianfan(), true, true, 60);
        payList.add(xianfan);
        //代收货款
        AccountView.AccountModel daishouhuokuan = convertModel("代收货款", pay.getDaishou(), true, true, 70);
        payList.add(daishouhuokuan);
        //合计
        AccountView.AccountModel payTotal = convertModel("合计", pay.getTotal(), false, true, -1);
        payList.add(payTotal);

        // Passes the refilled lists with the queried range to AccountView, then ends the refresh.
        av.updateListData(incomeList, payList, startTime, endTime);
        refreshView.setRefreshing(false);
    }

    /**
     * 将MMAcountItem转换为Model
     *
     * @param itemName 条目名称
     * @param item     账单条目对象
     * @return 自定义组件的数据模型
     */
    private AccountView.AccountModel convertModel(final String itemName, final MMAccountItem item,
                                                  final boolean hasDetail, final boolean hasColor,
                                                  final int payType) {
        // AccountModel is an inner class of AccountView, so each row is created through av and
        // bound to it; initView builds av before any load can reach this point. The order count is
        // converted to a String here.
        AccountView.AccountModel result = av.new AccountModel(itemName, item.getPayable(),
                item.getUnpaid(),
                String.valueOf(item
                        .getOrderCount()), hasDetail, hasColor,payType);
        return result;
    }
    /**
     * Shows a short CustomToast in the given style.
     */
    private void showToast(final String msg, final int showType) {
        CustomToast.MakeText(this, msg, Toast.LENGTH_SHORT, showType).show();
    }
}
