/*
 * Supplies tab pages from a fragment list, with titles from a parallel array. The page count comes
 * from the list, so titles needs at least as many entries as fragments. Position i pairs fragment
 * i with title i.
 */
package com.talritix.assistant.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * Tab导航的适配器
 */
public class TitledFragmentAdapter extends com.talritix.library.widget.FragmentTabAdapter {

    private String[] titles;
    private List<Fragment> fragments;


    public TitledFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
