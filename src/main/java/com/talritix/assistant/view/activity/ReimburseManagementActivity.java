/*
 * Hosts a four-tab reimbursement list screen with a right-hand filter drawer whose settings are
 * kept separately for each tab. init builds one list fragment and one FilterItem per tab, and all
 * of them share the tab index held in currentPosition, which the pager listener updates. Opening
 * the drawer from the filter menu item copies the current tab's FilterItem into the drawer's
 * fields and status grid. Confirming copies them back and posts an EventPagerAdapterScroll with
 * the tab index, the same event a tab change posts. Branch choices come from a searchable dialog
 * that the presenter fills through onSuccess.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import com.talritix.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.event.EventPagerAdapterScroll;
import com.talritix.assistant.model.entity.reimburse.FilterItem;
import com.talritix.assistant.model.entity.reimburse.StatusItem;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.FragmentStatePagerAdapter;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;

import netpoint.NetPointCallbackHolder;

/**
 * Implements NetPointView, whose onSuccess fills the branch dialog with search results.
 */
public class ReimburseManagementActivity extends BaseActivity implements NetPointCallbackHolder.NetPointView {

    @BindView(4941)
    TabLayout mTabLayout;
    @BindView(6007)
    ViewPager mPager;

    @BindView(3318)
    InstantAutoComplete etBranch;
    @BindView(3382)
    EditText etWaybill;
    @BindView(4604)
    EditText reimburseType;
    @BindView(3544)
    GridView gvReimburseStatus;
    @BindView(5110)
    LinearLayout tvCancel;
    @BindView(5747)
    TextView tvSure;
    @BindView(3237)
    DrawerLayout drawerLayout;
    @BindView(4201)
    LinearLayout llStatus;

    /**
     * Created in init with this activity as its view, and used for branch searches of type "org".
     */
    private NetPointCallbackHolder.NetPointPresenter presenter;
    private SearchSelectDialog filterDialog;

    /**
     * Holds one list fragment per tab, index-aligned with tabTitles and filterItems.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the saved filter for each tab, indexed by tab position; the drawer reads from and
     * writes to the entry at currentPosition.
     */
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    private final String[] tabTitles = new String[4];
    private StatusAdapter statusAdapter;
    /**
     * Index of the selected tab, which picks the FilterItem the drawer works on. It starts at 0
     * and changes only in onPageSelected.
     */
    public int currentPosition = 0;

    /**
     * Cancel closes the drawer without writing text or status toggles back, so the next open
     * reloads them from the tab's FilterItem; a branch already picked stays saved.
     */
    private void closeDrawer(View v) {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }


    /**
     * Opens the dialog on ACTION_DOWN only, so one tap shows it once, and starts an empty-text
     * search so the list fills before typing. Returning false leaves the touch unconsumed, so the
     * field still handles it.
     */
    private boolean showBranchDialog(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            filterDialog.show(getFragmentManager(), "");
            presenter.search(false, "", "org");
        }

        return false;
    }

    /**
     * Writes the picked branch straight into the current tab's FilterItem before the sure button
     * is pressed, so it survives a cancel. The cast relies on the dialog holding the orgInfo items
     * set in onSuccess.
     */
    private void onBranchSelected(int position, Object branchesBean) {
        FilterItem filterItem = filterItems.get(currentPosition);
        NetPointBean.OrgInfoBean bean = (NetPointBean.OrgInfoBean) branchesBean;
        filterItem.dotKey = bean.key;
        filterItem.dotName = bean.name;
        etBranch.setText(bean.toString());
    }

    /**
     * Runs on each change of the dialog's search text; the results arrive in onSuccess and replace
     * the dialog's items.
     */
    private void searchBranch(String branchName) {
        presenter.search(false, branchName, "org");
    }


    /**
     * Copies the drawer into the current tab's FilterItem. Statuses are cleared and refilled from
     * the adapter's list, so the saved list holds the same StatusItem objects the grid toggled
     * until the next open copies them again.
     */
    private void applyFilter(View v) {
        FilterItem filterItem = filterItems.get(currentPosition);
        filterItem.waybillNo = etWaybill.getText().toString();
        filterItem.reimburseType = reimburseType.getText().toString();
        filterItem.reimburseStatus.clear();
        filterItem.reimburseStatus.addAll(statusAdapter.getStatuses());

        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
        // 通知刷新
        RxBus.getDefault().post(new EventPagerAdapterScroll(currentPosition));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Parses the response data into NetPointBean and shows its orgInfo list; each result
        // replaces the previous list.
        NetPointBean netPointBean = NetPointBean.objectFromData(response.getData());
        filterDialog.setItems(netPointBean.orgInfo);
    }

    @Override
    public void onFailure(ApiResponse response) {

    }


    /**
     * Backs the status grid with its own copies of StatusItem, so a toggle changes only this list
     * until applyFilter saves it.
     */
    class StatusAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList<StatusItem> statuses = new ArrayList<>();

        public StatusAdapter(Context context) {
            this.context = context;
        }

        /**
         * Flips the item's flag and swaps the cell background to match: blue when selected, gray
         * when not.
         */
        private void toggleStatus(int position, TextView tvStatus, View v) {
            if (statuses.get(position).status) {
                statuses.get(position).status = false;
                tvStatus.setBackgroundResource(R.drawable.assistant_status_gray_shape);
            } else {
                statuses.get(position).status = true;
                tvStatus.setBackgroundResource(R.drawable.assistant_status_blue_shape);
            }
        }

        /**
         * Returns the live list rather than a copy; applyFilter adds these same items to the tab's
         * saved list.
         */
        public ArrayList<StatusItem> getStatuses() {
            return statuses;
        }

        /**
         * Because clear runs before the copy, statusesList must not be this adapter's own list.
         */
        public void setStatuses(Collection<StatusItem> statusesList) {
            statuses.clear();
            // copy the items so the adapter does not edit the saved filter directly
            for (StatusItem bean: statusesList) {
                statuses.add(new StatusItem(bean.content, bean.status, bean.key));
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return statuses.size();
        }

        @Override
        public Object getItem(int i) {
            return statuses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids change whenever setStatuses replaces the
            // list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView tvStatus;
            // Reuses a recycled cell when one is given; otherwise it builds a centered TextView
            // with 13dp text and 30 by 15 pixel padding, which becomes the whole cell.
            if (view == null) {
                tvStatus = new TextView(context);
                view = tvStatus;
                tvStatus.setGravity(Gravity.CENTER);
                tvStatus.setTextColor(getResources().getColor(R.color.status_text));
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                view.setPadding(30, 15, 30, 15);
            } else {
                tvStatus = (TextView) view;
            }
            // Text and background are reset on every bind because a recycled cell may still show
            // another item's state.
            tvStatus.setText(statuses.get(i).content);
            if (statuses.get(i).status) {
                tvStatus.setBackgroundResource(R.drawable.assistant_status_blue_shape);
            } else {
                tvStatus.setBackgroundResource(R.drawable.assistant_status_gray_shape);
            }

            // The listener is replaced on each bind so it captures this call's position and cell.
            view.setOnClickListener(v -> {
                toggleStatus(i, tvStatus, v);
            });
            return view;
        }
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ReimburseManagementActivity.class));
    }

    /**
     * If the drawer is open, this closes it; otherwise it loads the current tab's filter and opens
     * it. Example: on tab 2 the status row is hidden and the fields show filterItems.get(2).
     */
    private void toggleFilterDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            // In this method the status row shows only on tabs 0 and 3.
            if (currentPosition == 0 || currentPosition == 3) {
                llStatus.setVisibility(View.VISIBLE);
            } else {
                llStatus.setVisibility(View.GONE);
            }

            FilterItem filterItem = filterItems.get(currentPosition);
            etBranch.setText(filterItem.dotName);
            etWaybill.setText(filterItem.waybillNo);
            reimburseType.setText(filterItem.reimburseType);
            statusAdapter.setStatuses(filterItem.reimburseStatus);
            // Index 0 exists because init gives every FilterItem six statuses.
            Log.i("TAG", "currentPosition =" + currentPosition + "," + filterItem.reimburseStatus.get(0).toString());
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Must run after binding, since it uses the bound drawer views.
     */
    private void init() {
        initAppBar("报销管理", true);
        showMenu(R.menu.menu_filter);

        tabTitles[0] = "我提报的";
        tabTitles[1] = "待我审核";
        tabTitles[2] = "待结算";
        tabTitles[3] = "全部";


        // For each tab index i, a fragment gets i as "position", and a FilterItem gets three empty
        // strings plus six statuses keyed "1" to "6", all unselected. Each tab has its own status
        // list, so a toggle on one tab never changes another.
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = new ReimburseListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            ArrayList<StatusItem> statuses = new ArrayList<>();
            statuses.add(new StatusItem("已通过", false, "1"));
            statuses.add(new StatusItem("待审核", false, "2"));
            statuses.add(new StatusItem("已拒绝", false, "3"));
            statuses.add(new StatusItem("已取消", false, "4"));
            statuses.add(new StatusItem("已结算", false, "5"));
            statuses.add(new StatusItem("审核中", false, "6"));
            FilterItem filterItem = new FilterItem("", "", "", statuses);
            filterItems.add(filterItem);
        }

        presenter = new OrderSearchPresenter(this);

        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };


        mTabLayout = findViewById(R.id.tab_layout);
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);

        // The listener is added after setAdapter, so the first page fires no selection here and
        // currentPosition keeps its initial 0.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set before posting so the event and any later drawer open use the new tab.
                currentPosition = position;
                RxBus.getDefault().post(new EventPagerAdapterScroll(currentPosition));
                // Here only tab 1 hides the status row.
                if (position == 1) {
                    llStatus.setVisibility(View.GONE);
                } else {
                    llStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The grid starts empty; toggleFilterDrawer fills it on each open.
        statusAdapter = new StatusAdapter(this);
        gvReimburseStatus.setAdapter(statusAdapter);

        tvCancel.setOnClickListener(view -> {
            closeDrawer(view);
        });

        etBranch.setOnTouchListener((view, event) -> {
            return showBranchDialog(view, event);
        });

        // Built once and reused for every branch pick; its items come from onSuccess.
        filterDialog = new SearchSelectDialog()
                .setContext(this)
                .setHint("请输入网点")
                .setOnItemClickListener((position, branchesBean) -> {
                    onBranchSelected(position, branchesBean);
                })
                .setOnSearchTextListener(branchName -> {
                    searchBranch(branchName);
                });

        tvSure.setOnClickListener(v -> {
            applyFilter(v);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, and binding happens before init, because init
        // uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse_management);
        ButterKnife.bind(this);

        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here; super still runs for every item and supplies the
        // return value.
        if (item.getItemId() == R.id.action_filter) {
            toggleFilterDrawer();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends an analytics event each time the screen comes to the foreground.
        AnalyticsUtils.trackEvent(this,"rei_001");
    }
}
