/*
 * Shows a driver's past tasks as three swipeable pages, each a DriverTaskFragment created with a
 * different string argument and labelled by a tab. onCreate inflates the layout, binds the views
 * with ButterKnife and then calls setupTabs, which builds the FragmentTabAdapter and links the
 * TabLayout to the ViewPager.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.route.RoutePath;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.view.adapter.FragmentTabAdapter;
import com.talritix.library.app.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 司机端历史任务类
 */

@RoutePath(path = "driver/dr_his_job")
public class DriverHistoryTaskActivity extends BaseActivity {

    @BindView(R2.id.tl_tab)
    TabLayout mTlTab;
    @BindView(R2.id.vp_view)
    ViewPager mVpView;

    private FragmentTabAdapter adapter;

    /**
     * titles and fragments are paired by index, so titles[i] labels fragments.get(i), and both
     * must hold the same number of entries.
     */
    private String[] titles = new String[3];
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_count_pv_and_order);

        // Must come before setupTabs, which uses mTlTab and mVpView; without it those fields would
        // still be null.
        ButterKnife.bind(this);

        setupTabs();
    }

    private void setupTabs() {

        initAppBar("历史任务", true);
        titles[0] = "送货";
        titles[1] = "提货";
        titles[2] = "干线";

        // The order of these adds must match the order of titles, or tabs get the wrong labels.
        fragments.add(DriverTaskFragment.newInstance("5"));
        fragments.add(DriverTaskFragment.newInstance("7"));
        fragments.add(DriverTaskFragment.newInstance("1"));

        adapter = new FragmentTabAdapter(getFragmentManager(), titles, fragments);
        mVpView.setAdapter(adapter);

        mTlTab.setupWithViewPager(mVpView);
        // A limit equal to the fragment count keeps every page alive off-screen, so switching tabs
        // does not rebuild them.
        mVpView.setOffscreenPageLimit(fragments.size());
    }

    public static void openHistoryTasks(Activity activity) {
        // The path must match the @RoutePath value on this class for the router to resolve it.
        Router.getInstance().build("driver/dr_his_job").navigate();
    }
}
