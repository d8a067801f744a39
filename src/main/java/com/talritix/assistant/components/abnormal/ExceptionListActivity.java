/*
 * Shows the exception list screen: a tab bar with three tabs above a container, where each tab
 * swaps in a different list fragment, and a filter menu item whose result goes to the fragment on
 * screen. start packs the type and tab values into a bundle, and onCreate sets the layout, binds
 * the views through ButterKnife and runs init, which picks the opening tab from the tab value.
 * showFragment keeps the fragment it shows in currentFragment, and onActivityResult reads that
 * field, so filter values reach only the fragment showing when the result arrives.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import app.route.RoutePath;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.library.app.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

@RoutePath(path = "abnormal/list")
public class ExceptionListActivity extends BaseActivity {
    /**
     * Same value init falls back to; any tab string other than TAB_MY_ADD or TAB_APP_TO_AUDIT
     * opens the first tab.
     */
    public static final String DEFAULT_TAB = "abnormal";
    public static final String TAB_APP_TO_AUDIT = "app_to_audit_abnormal";
    public static final String TAB_MY_ADD = "myadd_abnormal";
    /**
     * Values meant for the type extra; init's default of 0 equals TYPE_ALL.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MINE = 1;
    /**
     * Null until init calls showFragment, then replaced by a new instance on each tab selection,
     * so filter values set on an earlier instance do not carry over.
     */
    private ExceptionListBaseFragment currentFragment;

    @BindView(2971)
    FrameLayout mFrameLayout;
    private int pageType;

    @BindView(4869)
    TabLayout tlMain;
    /**
     * Passed to the filter screen and matched in onActivityResult to pick out its reply.
     */
    public final int REQUEST_FILTER = 1001;
    private String tabName;

    /**
     * The tabs are added before the listener is registered, so the first tab being selected while
     * the tabs are added shows no fragment. The requested tab is selected before the listener is
     * registered too, and the explicit showFragment at the end covers both.
     */
    private void init() {
        initAppBar("异常管理", true);
        this.pageType = getBundle().getInt("type", 0);
        // Bundle.getString returns the default when the key is absent or holds null, so
        // start(activity, type, null) opens the first tab.
        this.tabName = getBundle().getString("tab", "abnormal");
        ArrayList tabTitles = new ArrayList();
        tabTitles.add("全部异常");
        tabTitles.add("我登记的");
        tabTitles.add("待审核");
        // MODE_FIXED: the three tabs share the bar width instead of scrolling.
        this.tlMain.setTabMode(TabLayout.MODE_FIXED);
        this.tlMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabSelected));
        this.tlMain.setTabTextColors(getResources().getColor(R.color.tabNormal), getResources().getColor(R.color.tabSelected));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout tabLayout = this.tlMain;
            tabLayout.addTab(tabLayout.newTab().setText((CharSequence) tabTitles.get(i)));
        }
        // For example tab "app_to_audit_abnormal" gives 2, "myadd_abnormal" gives 1, and
        // "abnormal" or any unknown value gives 0.
        int startIndex = TAB_MY_ADD.equals(this.tabName) ? 1 : TAB_APP_TO_AUDIT.equals(this.tabName) ? 2 : 0;
        // Safe to dereference because exactly three tabs were added just above, so index 0 to 2
        // always exists.
        this.tlMain.getTabAt(startIndex).select();
        this.tlMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public void onTabSelected(TabLayout.Tab tab) {
                ExceptionListActivity.this.showFragment(tab.getPosition());
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        showFragment(startIndex);
    }

    // Tab position 1 shows own registrations, 2 pending audits, anything else all exceptions.
    private void showFragment(int position) {
        if (position == 1) {
            this.currentFragment = new MyAddAbnormalListFragment();
        } else if (position != 2) {
            this.currentFragment = new AbnormalListFragment();
        } else {
            this.currentFragment = new AppToAuditAbnormalListFragment();
        }
        // replace drops whatever fragment the container holds and adds the new one; commit is
        // applied later on the main thread, not before this method returns.
        getFragmentManager().beginTransaction().replace(R.id.mFrameLayout, this.currentFragment).commit();
    }

    /**
     * Uses the keys "type" and "tab", the same ones init reads back through getBundle.
     */
    public static void start(Activity activity, int type, String tab) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("tab", tab);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, ExceptionListActivity.class);
        activity.startActivity(intent);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply to the filter request (REQUEST_FILTER) is handled.
        // Extras the filter screen leaves out reach setQueryParams as null.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_FILTER) {
            return;
        }
        // With RESULT_OK and REQUEST_FILTER, intent is dereferenced here without a null check.
        String orderNum = intent.getStringExtra("orderNum");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String point = intent.getStringExtra("point");
        String type = intent.getStringExtra("type");
        String status = intent.getStringExtra("status");
        ExceptionListBaseFragment exceptionListBaseFragment = this.currentFragment;
        // Skipped when no fragment has been shown yet.
        if (exceptionListBaseFragment != null) {
            exceptionListBaseFragment.setQueryParams(orderNum, startTime, endTime, point, type, status);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exception_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);
        // Overrides the first item's title, so the filter menu must contain at least one item or
        // getItem throws.
        menu.getItem(0).setTitle("筛选");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuFilter) {
            // The chosen filter values come back through onActivityResult under REQUEST_FILTER.
            ExceptionListFilterActivity.startForResult(this, REQUEST_FILTER);
        }
        // The superclass result is returned whether or not the filter item was clicked.
        return super.onOptionsItemSelected(menuItem);
    }
}
