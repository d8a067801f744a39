/*
 * Builds four order-list fragments and gives each the activity's bundle as arguments. It shows
 * them in a ViewPager through FragmentTabAdapter, which receives the tab titles alongside the
 * fragments.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.talritix.assistant.R;
import com.talritix.assistant.view.adapter.FragmentTabAdapter;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;

import app.route.RoutePath;

/**
 * My waybills: all, created here, pre-arrival and arrived, one tab each (OrderList*Fragment).
 */
@RoutePath(path = "order/list")
public class MyOrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        initAppBar("我的运单", true);

        // Titles pair with fragments by index, so both lists must keep the same order and length.
        String[] titles = {"全部", "开单", "预到", "已到"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderListAllFragment());
        fragments.add(new OrderListCoFragment());
        fragments.add(new OrderListPreArrivalFragment());
        fragments.add(new OrderListGoodsArrFragment());
        for (Fragment fragment : fragments) {
            // Arguments are set before the adapter can attach the fragments, because setArguments
            // throws once a fragment is active.
            fragment.setArguments(getBundle());
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getFragmentManager(), titles, fragments);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
    }
}
