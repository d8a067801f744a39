/*
 * Serves pages from two parallel inputs. The fragment list gives each page and the page count. The
 * title array is read at the same position for the tab label, so it must be at least as long as
 * the list.
 */
package com.talritix.assistant.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;

/**
 * Tabs of fragments with their titles, for a ViewPager with a tab strip.
 */
public class FragmentTabAdapter extends com.talritix.library.widget.FragmentTabAdapter {

    private final String[] titles;
    private final ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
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
