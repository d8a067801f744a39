/*
 * ViewPager calls instantiateItem and destroyItem as pages enter and leave its range; both collect
 * their work in one shared transaction, which finishUpdate commits and runs at once.
 * currentPrimary tracks the page on screen: setPrimaryItem moves menu visibility and the
 * user-visible hint to it, and instantiateItem turns them off for any other page. getItem is
 * called only when no fragment with the page's tag exists yet.
 */
package com.talritix.library.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of platform fragments (android.app.Fragment) in a ViewPager: each page's fragment is added once,
 * tagged by its position, and detached/attached as it leaves and comes back (MainActivity's tabs).
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    private FragmentTransaction transaction;

    private Fragment currentPrimary;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The tag joins the container id and the position, so pagers with different ids can share
        // one manager: container id 42, position 1 gives "page:42:1".
        String tag = "page:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // A detached fragment found by its tag is attached again instead of being created
            // anew, so it keeps its state.
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach rather than remove keeps the fragment in the manager under its tag, where
        // instantiateItem finds it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss avoids an exception when the update comes after the state is
            // saved; executePendingTransactions runs the work now so fragment views exist when
            // isViewFromObject is asked.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
