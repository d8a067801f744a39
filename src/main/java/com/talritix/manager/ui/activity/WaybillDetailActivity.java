/*
 * Shows one waybill in two tabbed fragments and lets the user print the waybill or its tags over
 * Bluetooth, or open the sign and cancel-sign screens from an options popup. onCreate reads the
 * waybill number, builds the pager and registers a status handler with CoreService. Each onResume
 * then fetches the order, feeds it to both fragments and rebuilds the popup entries, and after a
 * delay tries to connect the default printer. A print tap passes through checkPrint,
 * setPrintCount, a queued handler message and print, and ends in a loop that sends one copy at a
 * time and logs the count. The fetched mmOrder is shared between loading and printing, and the
 * static flags mBtEnable and crtTask are written both by checkPrint and by the service's status
 * messages.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evledor.library.utility.StringConvertUtils;
import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.conf.AppInfoHelper;
import com.talritix.manager.model.MMLogModel;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.impl.MMLogModelImpl;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.impl.PrinterPresenterImpl;
import com.talritix.manager.service.CoreService;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.adapter.base.AppFragmentPageAdapter;
import com.talritix.manager.ui.view.AddAndSubView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.OptionPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 运单详情
 */
public class WaybillDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by recvIntent; an empty value makes loadOrderDetail show a tip and leave the screen.
     */
    String mWaybillNumber = "";

    private MMOrderModelImpl mOrderModelImpl;
    /**
     * Records print actions against the order id once at least one copy has been sent.
     */
    private MMLogModel mmLogModel;

    /**
     * Holds the print buttons; it is visible only while a fetched order is present.
     */
    private LinearLayout mOperatePanel;

    //打印
    private PrinterPresenterImpl printer;
    /**
     * Set by onClick before checkPrint and copied into printType by setPrintCount.
     */
    private String mPrintType = "waybill"; //"tag" "waybill"
    /**
     * Static, so it is shared by every instance. MHandler clears it when a status result is not 1,
     * and the print loops stop sending copies while it is false.
     */
    private static boolean mBtEnable = true;
    private static int crtTask = 0;
    /**
     * Static and replaced on each onCreate; the instance is registered with CoreService and is
     * also used to post the delayed connect attempt in onResume.
     */
    private static MHandler mPrintHandler = null;
    protected AddAndSubView addAndSubView;

    private MMOrder mmOrder;

    private OptionPopupWindow popupWindow;
    /**
     * Keys are popup option ids and values are their actions; OptionPopupWindow.show receives the
     * whole map.
     */
    protected final Map<Integer, View.OnClickListener> popupMenuConfig = new HashMap<>();
    /**
     * Null until onCreateOptionsMenu runs, which can happen after init has already called
     * initPopupConf.
     */
    private MenuItem mMenuItem;

    private WaybillDetailAdapter mAdapter;
    private TabLayout mTabLayout;
    private ViewPager mPager;
    /**
     * Indexed the same way as fragmentList, so position 0 is the info tab and position 1 is the
     * footmark tab.
     */
    private String [] mTitle = new String [2];
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Serves the two prebuilt fragments and their titles by position. The count comes from
     * fragmentList, so both arrays must keep the same length.
     */
    class WaybillDetailAdapter extends AppFragmentPageAdapter {
        public WaybillDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Static, and it holds the activity only weakly, so CoreService's reference to it does not
     * keep a finished activity alive.
     */
    static class MHandler extends Handler {
        WeakReference<WaybillDetailActivity> mActivity;

        MHandler(WaybillDetailActivity activity) {
            mActivity = new WeakReference<WaybillDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null once the activity has been collected. The flags below are still updated
            // in that case, but the toast is skipped.
            WaybillDetailActivity theActivity = mActivity.get();

            int bluetoothId = msg.what;

            // printer status messages posted by CoreService
            switch (bluetoothId) {
                case 100101:
                case 100111:
                case 100113:
                case 100115:
                case 100117:
                case 100119:
                case 100121:
                case 100125: {
                    int result = msg.arg1;
                    // An arg1 of 1 counts as success and resets crtTask to 0. Any other value
                    // marks the printer unusable until a later success or checkPrint sets the flag
                    // again.
                    if (result != 1) {
                        mBtEnable = false;
                        if (theActivity != null)
                            CustomToast.MakeText(theActivity, "打印失败，请检查打印机", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                    } else {
                        mBtEnable = true;
                        crtTask = 0;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_waybill_detail);

        mContext = WaybillDetailActivity.this;

        recvIntent();
        init();
    }

    /**
     * Expects a Bundle under "data" that carries "waybillNumber". If the extra is missing, the
     * number is left empty.
     */
    private void recvIntent() {
        Intent intent = this.getIntent();

        if(intent != null && intent.hasExtra("data")){
            Bundle data = intent.getBundleExtra("data");
            mWaybillNumber = data.getString("waybillNumber");
        } else {
            mWaybillNumber = "";
        }
    }

    /**
     * Creates both fragments before the adapter, because the adapter reads fragmentList and mTitle
     * directly.
     */
    private void init() {
        initAppBar(getString(R.string.waybill_detail), true);

        mTitle[0] = getString(R.string.waybill_info);
        mTitle[1] = getString(R.string.waybill_footer);

        fragmentList.add(new WaybillInfoFragment());
        fragmentList.add(new WaybillFootmarkFragment());

        mAdapter = new WaybillDetailAdapter(getFragmentManager());

        mTabLayout = (TabLayout) findViewById(R.id.tl);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(mAdapter);

        mTabLayout.setupWithViewPager(mPager);

        mmLogModel = new MMLogModelImpl();

        //数据
        mOrderModelImpl = new MMOrderModelImpl();

        // No order exists yet, so the popup map starts empty. The menu item is hidden only if it
        // already exists.
        initPopupConf(null);

        mOperatePanel = (LinearLayout) findViewById(R.id.operatePanel);

        findViewById(R.id.printWaybill).setOnClickListener(this);//打印运单
        findViewById(R.id.printTag).setOnClickListener(this);//打印标签

        printer = new PrinterPresenterImpl();
        mPrintHandler = new MHandler(this);
        // From this point CoreService can deliver printer status messages to this screen.
        CoreService.addHandler(mPrintHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.printTag:
                mPrintType = "tag";
                checkPrint();
                break;
            case R.id.printWaybill:
                mPrintType = "waybill";
                checkPrint();
                break;

            default:
                break;
        }
    }

    /**
     * The checks run in order: a configured printer address, then an enabled Bluetooth adapter,
     * then an order still in use, then a live connection. Only the final branch reaches
     * setPrintCount.
     */
    private void checkPrint() {          // 开始判断是否连接以及打印机

        if (AppInfoHelper.getDefaultPrinterAddress(mContext).equals("")) {
            SimpleDialog.getAlertDialog(mContext, getString(R.string.undefine_printer),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(WaybillDetailActivity.this, SettingPrintActivity.class);
                            startActivity(intent);
                        }
                    }).show();
        } else if (! BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            mBtEnable = false;
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The request is only launched here; nothing is printed on this tap.
            startActivity(enableIntent);
        } else {
            mBtEnable = true;
            if (mmOrder.getInUse() != 1) {
                showTips("运单已删除");
            } else if (CoreService.workThread.isConnected()) {
                // The goods amount string becomes the default copy count. For example, "3" gives 3
                // and opens the tag dialog preset to 3, while "0" or a value that parses to 0
                // shows the error dialog.
                int num = StringConvertUtils.String2Int(mmOrder.getGoodsAmount());
                if (num > 0) {
                    setPrintCount(mPrintType, num);
                }
                else {
                    SimpleDialog.getAlertDialog(mContext, "运单货物件数有错").show();
                }
            } else {
                // Starts connecting and returns without printing. The user has to tap again once
                // the printer is connected.
                CoreService.workThread.connectBt(AppInfoHelper.getDefaultPrinterAddress(mContext));
                showTips(getString(R.string.title_connecting));
                crtTask = 2;
            }
        }
    }

    /**
     * Delivers the chosen copy count to print on the main looper, using printType as it stood when
     * setPrintCount ran.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOUBLE_CLICK) {
                print(printType, msg.arg1);
            }
        }
    };
    private String printType = "tag";
    private final int DOUBLE_CLICK = 1;

    /**
     * Tags let the user adjust the count in a dialog before printing, whereas a waybill always
     * prints exactly one copy.
     */
    private void setPrintCount(String type, int num) {
        printType = type;
        if (printType.equals("tag")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.add_sub_layout);
            addAndSubView = (AddAndSubView) window.findViewById(R.id.add_and_sub_view);
            addAndSubView.setNum(num);
            addAndSubView.setAddImageView(R.mipmap.print_count_add);
            addAndSubView.setSubImageView(R.mipmap.print_sub);

            window.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any pending print request is dropped first, so at most one DOUBLE_CLICK
                    // message is queued.
                    handler.removeMessages(DOUBLE_CLICK);
                    Message msg = Message.obtain();
                    msg.what = DOUBLE_CLICK;
                    // The count is read when accept is tapped, so any edits made in the dialog are
                    // used.
                    msg.arg1  = addAndSubView.getNum();
                    handler.sendMessage(msg);
                    alertDialog.dismiss();
                }
            });

            window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            handler.removeMessages(DOUBLE_CLICK);
            Message msg = Message.obtain();
            msg.what = DOUBLE_CLICK;
            msg.arg1  = 1;
            handler.sendMessage(msg);

        }
    }

    private void print(String type, int num) {
        if (type.equals("tag")) {
            printTag(num);
        } else {
            printWaybill(num);
        }
    }

    /**
     * Called with null at startup and on fetch errors, and with the fetched order after each
     * successful load.
     */
    private void initPopupConf(MMOrder mmOrder) {
        // popupMenuConfig is rebuilt from scratch on each call, so entries from an
        // earlier order never carry over. Each sign flag adds at most one entry; any other flag,
        // or a null order, hides the item.
        popupMenuConfig.clear();
        if (mMenuItem != null)
            mMenuItem.setVisible(true);

        if (mmOrder != null && mmOrder.getSignFlag().equals("1")) {
            popupMenuConfig.put(9, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SignActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", mWaybillNumber);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
            });
        }
        else if (mmOrder != null && mmOrder.getSignFlag().equals("2")) {
            popupMenuConfig.put(8, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SignCancelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", mWaybillNumber);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
            });
        }
        else {
            if (mMenuItem != null)
                mMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.waybill_detail_menu, menu);
        // Only this item is kept; initPopupConf toggles its visibility later.
        mMenuItem = menu.findItem(R.id.action_plus);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_plus:
                // Created lazily and reused, so the same button toggles the popup between shown
                // and dismissed.
                if (popupWindow == null) {
                    popupWindow = new OptionPopupWindow(mContext);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show(findViewById(R.id.action_plus), popupMenuConfig);
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.waybill_detail));
        MobclickAgent.onResume(this);

        // Reloads on every resume, so coming back from the sign screens refreshes the sign flag
        // and the popup entries.
        loadOrderDetail();

        Intent intent = new Intent(this, CoreService.class);
        startService(intent);
        // Runs one second later. It connects only when a printer address is set, Bluetooth is on,
        // the service's work thread exists and it is not already connected.
        mPrintHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (! AppInfoHelper.getDefaultPrinterAddress(mContext).equals("")
                        && BluetoothAdapter.getDefaultAdapter().isEnabled()
                        && CoreService.workThread != null
                        && ! CoreService.workThread.isConnected()
                    ) {
                    CoreService.workThread.connectBt(AppInfoHelper.getDefaultPrinterAddress(mContext));

                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.waybill_detail));
        MobclickAgent.onPause(this);

    }

    // 加载
    public void loadOrderDetail() {
        // A null or empty number skips the fetch, shows a tip and leaves the activity.
        if (mWaybillNumber != null && ! mWaybillNumber.equals("")) {


            mOrderModelImpl.fetchOrder(mWaybillNumber, mContext, new MMInfoListener() {
                @Override
                public void onSuccess(Object data) {
                    // Stored for checkPrint and for the print loops, which read its in-use flag,
                    // goods amount and order id.
                    mmOrder = (MMOrder)data;
                    ((WaybillInfoFragment)fragmentList.get(0)).parseData(true, (MMOrder)data);
                    ((WaybillFootmarkFragment)fragmentList.get(1)).parseData(true, (MMOrder)data);
                    // The print buttons appear only after a successful fetch.
                    mOperatePanel.setVisibility(View.VISIBLE);

                    initPopupConf((MMOrder)data);
                }

                @Override
                public void onError(String errorCode) {
                    showTips(errorCode);
                    // Cleared on error. The fragments receive the result of allowableErrorCode as
                    // their flag, and the panel is hidden so printing cannot start without an
                    // order.
                    mmOrder = null;
                    ((WaybillInfoFragment)fragmentList.get(0)).parseData(allowableErrorCode(errorCode), null);
                    ((WaybillFootmarkFragment)fragmentList.get(1)).parseData(allowableErrorCode(errorCode), null);
                    mOperatePanel.setVisibility(View.GONE);
                    initPopupConf(null);
                }
            });
        } else {
            showTips(getString(R.string.order_number_null));
            onBackPressed();
        }
    }

    /**
     * Sends copies numbered 1 to num, stopping early if the printer call returns false or
     * mBtEnable is false after a copy. For example, with num 3, if the second call returns false,
     * i stays at 1 and the log says one copy was printed.
     */
    private void printTag(int num) {
        int i = 0;
        for ( ; i < num; i++) {
            if (printer.printTag(i+1, num, mmOrder)) {
                if (! mBtEnable)
                    break;
            }
            else
                break;
        }

        // When i is 0, no copy was counted and the no-copies tip is shown instead of a log entry.
        if (i > 0) {

            showTips("打印数据已传送");

            // The log result is ignored in both callbacks.
            mmLogModel.setLog(mmOrder.getOrderId(), "160", "操作了打印标签，共打印" + String.valueOf(i) + "份", mContext, new MMBaseListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String errorCode) {
                }
            });
        }
        else 
            showTips("您没有选择打印份数");
    }

    /**
     * Follows the same loop and counting rule as printTag. Only the printer call and the log text
     * differ, and the log text does not include the count.
     */
    private void printWaybill(int num) {
        int i = 0;
        for ( ; i < num; i++) {
            if (printer.printWaybill(i+1, num, mmOrder)) {
                if (! mBtEnable)
                    break;
            }
            else
                break;
        }

        if (i > 0) {
            showTips("打印数据已传送");

            mmLogModel.setLog(mmOrder.getOrderId(), "160", "操作了打印运单", mContext, new MMBaseListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String errorCode) {
                }
            });
        }
        else
            showTips("您没有选择打印份数");
    }
}
