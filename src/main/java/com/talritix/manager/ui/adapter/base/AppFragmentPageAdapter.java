package com.talritix.manager.ui.adapter.base;

import android.app.FragmentManager;

import com.talritix.library.widget.BaseFragmentPagerAdapter;

/**
 * The manager screens' pager over framework fragments: the library's fragment pager adapter.
 */
public abstract class AppFragmentPageAdapter extends BaseFragmentPagerAdapter {

    public AppFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
