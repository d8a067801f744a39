/*
 * Shows one transport batch as a tabbed pager: a batch-detail page, then a loading or arrival list
 * chosen by the launch type, then in-transit tracking. onCreate binds the views, registers an
 * RxBus listener, reads the launch bundle and only then builds the pages, because init depends on
 * the type and tab read by loadArguments. The first batch-detail event delivered on the bus
 * supplies the labels for a "more" menu that is shown only on the detail tab. Picking a label
 * opens another activity, a nested sheet, or a receipt web page whose URL is built from the batch
 * ids.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.route.RoutePath;
import com.talritix.assistant.R;

import assistant.common.utility.AppUtils;

import com.talritix.assistant.R2;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.event.EventOnBatchDetailLoadSuccess;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.view.widget.NoScrollViewPager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.FragmentTabAdapter;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is reachable under one route path plus two alternate paths.
 */
@RoutePath(path = "car/arrive/dispatch", alternate = {"car/dispatch/batchDetail", "car/arrive/batchDetail"})
public class CarArriveActivity extends BaseActivity {

    /**
     * 0为发车,1为到车
     */
    public static final int  TYPE_LOADING = 0;
    public static final int  TYPE_ARRIVAL = 1;

    // Each TAB_ value equals the pager position that init selects for it.
    public static final int  TAB_BATCH_DETAIL = 0;
    //到车Tab 或者 发车Tab
    public static final int  TAB_LIST = 1;
    public static final int  TAB_TRANSIT = 2;


    @BindView(R2.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R2.id.tl_main)
    TabLayout tlMain;

    private String linkId;
    private String basicId;
    private String companyId;
    private int type;
    private int tabIndex;
    private RxBus.OnEventListener eventListener;
    // Assigned from the first matching bus event only; once set, later events are ignored even if
    // this one carried no operations.
    private EventOnBatchDetailLoadSuccess batchDetail;
    // Returned from onCreateOptionsMenu, so it decides whether the menu is displayed.
    private boolean menuVisible = false;
    // Starts empty so the tab listener's length check keeps the menu hidden until a batch detail
    // arrives.
    private String[] menuItems = new String[0];
    private boolean isPassBatch = false;

    // Keys match those written by startWithPassBatch; missing ints default to 0, which is the
    // loading type and the detail tab.
    private void loadArguments() {
        Bundle bundle = getBundle();
        linkId = bundle.getString("bLinkId");
        basicId = bundle.getString("bBasicId");
        companyId = bundle.getString("comId");
        type = bundle.getInt("type");
        tabIndex = bundle.getInt("tab");
        // A string "batchType" overrides the int tab, for example "2" gives tabIndex 2 and the
        // transit page; a non-numeric value makes Integer.parseInt throw.
        if (bundle.containsKey("batchType"))
            tabIndex = Integer.parseInt(bundle.getString("batchType", "0"));
        isPassBatch = bundle.getBoolean("is_pass_batch");
    }

    private void onBatchDetailLoaded(final Object o) {

            if (o instanceof EventOnBatchDetailLoadSuccess && batchDetail == null) {
                this.batchDetail = (EventOnBatchDetailLoadSuccess) o;
                if (this.batchDetail == null)
                    return;
                if (batchDetail.operate == null || batchDetail.operate.isEmpty())
                    return;
                // Only the current page is checked here; the tab listener re-evaluates visibility
                // whenever the user changes tabs later.
                menuVisible = vpMain.getCurrentItem() == 0;
                menuItems = batchDetail.operate.toArray(new String[batchDetail.operate.size()]);
                // Makes the framework call onCreateOptionsMenu again so the new menuVisible takes
                // effect.
                invalidateOptionsMenu();
            }

    }

    // Opens the receipt page for the given operation code with cancel set to 0; the cancel
    // variants call openReceiptPage directly with 1.
    private void receiptOperate(String type) {
        openReceiptPage(type,0);
    }


    // Parallel lists: the title at index i labels the fragment at index i, which is also pager
    // position i.
    private List<String> mListTitle = new ArrayList<>();
    private List<Fragment> mListFragment = new ArrayList<>();


    // Types 0 and 1 get three pages; any other type gets only the detail and transit pages and no
    // app bar title.
    private void init() {
        mListTitle.add(getResources().getString(R.string.batch_detail_title));
        mListFragment.add(new CarBatchDetailFragment());
        switch (type) {
            case TYPE_LOADING:
                initAppBar("发车批次信息", true);
                mListTitle.add(getResources().getString(R.string.loading_list_title));
                mListFragment.add(new CarLoadingListFragment());
                break;
            case TYPE_ARRIVAL:
                initAppBar("到车批次信息", true);
                mListTitle.add(getResources().getString(R.string.arrival_list_title));
                mListFragment.add(new CarArrivalListFragment());
                break;
            default:
                break;
        }

        mListTitle.add(getResources().getString(R.string.track_in_transit_title));
        mListFragment.add(new CarTrackInTransitFragment());

        TabPagerAdapter adapterDer = new TabPagerAdapter(getFragmentManager());
        vpMain.setAdapter(adapterDer);
        tlMain.setupWithViewPager(vpMain);
        tlMain.setTabMode(TabLayout.MODE_FIXED);
        tlMain.setSelectedTabIndicatorHeight(5);
        tlMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_selected));
        tlMain.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.tab_selected));

        // Titles are applied by position to the tabs created by setupWithViewPager, one tab per
        // adapter page.
        for (int i = 0; i < mListTitle.size(); i++) {
            tlMain.getTabAt(i).setText(mListTitle.get(i));
        }

        tlMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unlike the bus handler, this also requires loaded menu items, so the detail tab
                // shows no menu before the event arrives.
                menuVisible = tab.getPosition() == 0 && menuItems.length > 0;
                invalidateOptionsMenu();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A tabIndex outside 0 to 2 leaves the pager on its initial page.
        switch (tabIndex) {
            case TAB_BATCH_DETAIL:
                vpMain.setCurrentItem(0);
                break;
            case TAB_LIST:
                vpMain.setCurrentItem(1);
                break;
            case TAB_TRANSIT:
                vpMain.setCurrentItem(2);
                break;
            default:
                break;
        }


    }

    // Serves the same fragment instances held in mListFragment instead of creating new ones per
    // position.
    private class TabPagerAdapter extends FragmentTabAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }
    }


    // For example type "3" and cancel 1 yields
    // ...receiptop?b_basic_id=<basicId>&b_link_id=<linkId>&company_id=<companyId>&type=3&cancel=1;
    // values are appended without URL encoding, and a null id appears as the text "null".
    private void openReceiptPage(String type,int cancel) {
        String uri = AppUtils.getApiHost()+
                "static/h5/index.html#/task/receiptop?";

        uri += "b_basic_id=" + basicId;

        uri += "&b_link_id=" + linkId;

        uri += "&company_id=" + companyId;

        uri += "&type=" + type;

        uri += "&cancel=" + cancel;
        AssBrowserActivity.openBrowser(getBaseContext(), uri);
    }

    // Launches without the pass-batch flag.
    public static void start(Activity activity, String bLinkId, String bBasicId, String comId, int type, int tab) {
        startWithPassBatch(activity, bLinkId, bBasicId, comId, type, tab, false);
    }

    // The bundle goes under "default_bundle_key" and carries no "batchType", so the tab argument
    // decides the first page.
    public static void startWithPassBatch(Activity activity, String bLinkId, String bBasicId, String comId, int type, int tab, boolean isPassBatch) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("bLinkId", bLinkId);
        bundle.putString("bBasicId", bBasicId);
        bundle.putString("comId", comId);
        bundle.putInt("type", type);
        bundle.putInt("tab", tab);
        bundle.putBoolean("is_pass_batch", isPassBatch);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, CarArriveActivity.class);
        activity.startActivity(intent);
    }

    // Labels are matched by exact text, and a label with no branch does nothing. The "操作" branch
    // opens a nested sheet from the "receipt" list in nextOperate, and its labels are handled by
    // this same callback.
    private void showMoreMenu(final String[] menus) {
         ActionSheetDialog.builder(this, getFragmentManager())
                .setTitle(getString(R.string.more_menu_title))
                .setItems(menus)
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {

                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int which) {
                        if (TextUtils.equals("修改", menus[which])) {
                            BatchInfo batchInfo = new BatchInfo();
                            batchInfo.companyId = batchDetail.companyId;
                            batchInfo.bLinkId = batchDetail.bLinkId;
                            TruckLoadNewActivity.startModifyLoad(CarArriveActivity.this, batchInfo, type);
                        } else if (TextUtils.equals("发车", menus[which])) {
                            CarDepartActionActivity.launch(CarArriveActivity.this, batchDetail.batchNum, linkId,batchDetail.loadNum,0,batchDetail.companyId);
                        } else if (TextUtils.equals("发车通知", menus[which])) {
                            CarSendMsgToConActivity.launch(CarArriveActivity.this, 1, "", linkId);
                        } else if (TextUtils.equals("操作", menus[which])) {
                            //展示批次的操作
                            if (batchDetail.nextOperate != null && batchDetail.nextOperate.containsKey("receipt")) {
                                String[] operates = batchDetail.nextOperate.get("receipt").toArray(new String[batchDetail.nextOperate.get("receipt").size()]);
                                showMoreMenu(operates);
                            }
                        } else if (TextUtils.equals("回单回收", menus[which])) {
                            receiptOperate("1");
                        } else if (TextUtils.equals("取消回收", menus[which])) {
                            openReceiptPage("1",1);
                        } else if (TextUtils.equals("回单接收", menus[which])) {
                            receiptOperate("3");
                        } else if (TextUtils.equals("取消接收", menus[which])) {
                            openReceiptPage("3",1);
                        } else if (TextUtils.equals("回单寄出", menus[which])) {
                            receiptOperate("2");
                        } else if (TextUtils.equals("取消寄出", menus[which])) {
                            openReceiptPage("2",1);
                        } else if (TextUtils.equals("回单发放", menus[which])) {
                            receiptOperate("4");
                        } else if (TextUtils.equals("取消发放", menus[which])) {
                            openReceiptPage("4",1);
                        }

                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                    }
                })
                .show();
    }

    // Re-reads the launch bundle each call rather than the field set in loadArguments.
    public String getBasicId(){
        return getBundle().getString("bBasicId");
    }

    public String getLinkId(){
        return getBundle().getString("bLinkId");
    }

    // Returns an empty string until a batch detail event has been stored.
    public String getBatchNum(){
        return batchDetail != null ? batchDetail.batchNum : "";
    }

    public String getCompanyId(){
        return companyId;
    }

    public int getType(){
        return getBundle().getInt("type");
    }

    public boolean isPassBatch(){
        return isPassBatch;
    }

    // Position 1 is the loading or arrival list, depending on the launch type.
    public void selectArrivalTab(){
        vpMain.setCurrentItem(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_arrive);

        ButterKnife.bind(this);
        // The listener needs vpMain, so views are bound before registration.
        eventListener = this::onBatchDetailLoaded;
        RxBus.getDefault().register(eventListener, new Class[]{EventOnBatchDetailLoadSuccess.class});


        loadArguments();
        init();
    }

    // Called again after each invalidateOptionsMenu; returning false hides the inflated menu. The
    // menu resource must have at least one item for getItem(0).
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem item = menu.getItem(0);
        item.setTitle("更多");
        return menuVisible;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to this destroyed activity.
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more) {
            showMoreMenu(menuItems);
        }
        // Other items, such as the app bar's home button, still reach the base class handling.
        return super.onOptionsItemSelected(item);
    }
}
