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
    public static final String DEFAULT_TAB = "abnormal";
    public static final String TAB_APP_TO_AUDIT = "app_to_audit_abnormal";
    public static final String TAB_MY_ADD = "myadd_abnormal";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MINE = 1;
    private ExceptionListBaseFragment currentFragment;

    @BindView(2971)
    FrameLayout mFrameLayout;
    private int pageType;

    @BindView(4869)
    TabLayout tlMain;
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
        this.tabName = getBundle().getString("tab", "abnormal");
        ArrayList arrayList = new ArrayList();
        arrayList.add("全部异常");
        arrayList.add("我登记的");
        arrayList.add("待审核");
        // 1 is TabLayout.MODE_FIXED, so the three tabs share the bar width instead of scrolling.
        this.tlMain.setTabMode(1);
        this.tlMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabSelected));
        this.tlMain.setTabTextColors(getResources().getColor(R.color.tabNormal), getResources().getColor(R.color.tabSelected));
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            TabLayout tabLayout = this.tlMain;
            tabLayout.addTab(tabLayout.newTab().setText((CharSequence) arrayList.get(i2)));
        }
        int startIndex = TAB_MY_ADD.equals(this.tabName) ? 1 : TAB_APP_TO_AUDIT.equals(this.tabName) ? 2 : 0;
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
    private void showFragment(int i2) {
        if (i2 == 1) {
            this.currentFragment = new MyAddAbnormalListFragment();
        } else if (i2 != 2) {
            this.currentFragment = new AbnormalListFragment();
        } else {
            this.currentFragment = new AppToAuditAbnormalListFragment();
        }
        // The container holds one fragment at a time. Each tab selection builds a new fragment, so
        // filter values set on the previous one are not carried over.
        getFragmentManager().beginTransaction().replace(R.id.mFrameLayout, this.currentFragment).commit();
    }

    /**
     * The "type" and "tab" keys must match the keys init reads through getBundle().
     */
    public static void start(Activity activity, int i2, String str) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i2);
        bundle.putString("tab", str);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, ExceptionListActivity.class);
        activity.startActivity(intent);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        // Only a RESULT_OK (-1) reply to the filter request (1001, REQUEST_FILTER) is handled.
        // Extras the filter screen leaves out reach setQueryParams as null.
        if (i3 != -1 || i2 != 1001) {
            return;
        }
        String stringExtra = intent.getStringExtra("orderNum");
        String stringExtra2 = intent.getStringExtra("startTime");
        String stringExtra3 = intent.getStringExtra("endTime");
        String stringExtra4 = intent.getStringExtra("point");
        String stringExtra5 = intent.getStringExtra("type");
        String stringExtra6 = intent.getStringExtra("status");
        ExceptionListBaseFragment exceptionListBaseFragment = this.currentFragment;
        // The filter applies only to the fragment showing now.
        if (exceptionListBaseFragment != null) {
            exceptionListBaseFragment.setQueryParams(stringExtra, stringExtra2, stringExtra3, stringExtra4, stringExtra5, stringExtra6);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exception_list);
        // bind must follow setContentView and come before init, because init uses tlMain.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);
        // Item 0's title is replaced at runtime, so it does not come from the menu resource.
        menu.getItem(0).setTitle("筛选");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuFilter) {
            // The request code must stay equal to the one checked in onActivityResult.
            ExceptionListFilterActivity.startForResult(this, 1001);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
