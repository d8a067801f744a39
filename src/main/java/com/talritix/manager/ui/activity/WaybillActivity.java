/*
 * Waybill screen with three tabs, for undone, in-progress and done waybills, each a
 * WaybillFragment given its status code. The inner adapter supplies pages and tab titles from two
 * parallel collections filled in initViews, and the TabLayout is bound to the ViewPager. The
 * toolbar search opens WaybillListActivity with the submitted query.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.adapter.base.AppFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaybillActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Indexed by page position, so it must hold a title for each fragment in mFragment.
     */
    private String[] mTitle = new String[3];
    private List<WaybillFragment> mFragment = new ArrayList<>();
    private WaybillApater mAdapter = new WaybillApater(getFragmentManager());
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill);

        initViews();
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.waybill);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaybillActivity.this.onBackPressed();
            }
        });

        mTitle[0] = getString(R.string.waybill_undo);
        mTitle[1] = getString(R.string.waybill_ing);
        mTitle[2] = getString(R.string.waybill_done);

        Bundle undoBundle = new Bundle();
        // Status codes 0, 1 and 2 are added in the same order as the titles, so each tab's title
        // matches its fragment.
        undoBundle.putInt("status", 0);
        mFragment.add(WaybillFragment.getInstance(undoBundle));

        Bundle ingBundle = new Bundle();
        ingBundle.putInt("status", 1);
        mFragment.add(WaybillFragment.getInstance(ingBundle));

        Bundle doneBundle = new Bundle();
        doneBundle.putInt("status", 2);
        mFragment.add(WaybillFragment.getInstance(doneBundle));

        mTabLayout = (TabLayout) findViewById(R.id.tl);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mAdapter);
        // With a limit equal to the page count, all three fragments stay alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragment.size());

        // Binding the tabs to the pager rebuilds them from the adapter's page titles and keeps tab
        // selection and paging in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.waybill_menu, menu);

        MenuItem search = menu.findItem(R.id.action_waybill_search);
        searchView = (SearchView) MenuItemCompat.getActionView(search);
        // Restyles the SearchView's inner text field, looked up by its id, so the text and hint
        // are white on the toolbar.
        final SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setCursorVisible(true);
        textView.setHintTextColor(Color.WHITE);
        textView.setHint(getString(R.string.waybill_no));
        textView.setBackgroundColor(Color.parseColor("#99f0eff4"));
        textView.setTextSize(15);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new WaybillListActivity with interfaceType 1 and the raw
                // query; returning true stops the SearchView's default submit handling.
                Intent intent = new Intent(WaybillActivity.this, WaybillListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("interfaceType", 1);
                bundle.putString("search", query);
                intent.putExtra("data", bundle);
                WaybillActivity.this.startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling; no
                // search runs while typing.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Position n maps to mTitle[n] and mFragment.get(n); the page count comes from mFragment, so
     * mTitle must be at least that long.
     */
    class WaybillApater extends AppFragmentPageAdapter {

        public WaybillApater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }
    }
}
