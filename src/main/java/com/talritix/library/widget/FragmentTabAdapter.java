/*
 * Supplies a ViewPager with fragments kept in a FragmentManager, each tagged by the container's
 * view id and the item id. During one pager update, instantiateItem and destroyItem queue add,
 * attach and detach operations on a single shared transaction, and finishUpdate commits it and
 * runs it at once. Detached fragments stay in the manager, so a later instantiateItem finds them
 * by tag and reattaches them instead of asking getItem again. setPrimaryItem moves the menu and
 * user-visible hint to whichever fragment is current.
 */
package com.talritix.library.widget;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentTabAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private Fragment currentFragment = null;

    public FragmentTabAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Defaults to the position; an override that returns different ids changes the tags, so
     * fragments stored under the old ids are no longer found.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
    }

    @SuppressLint("CommitTransaction")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Fragment fragment;

        long itemId = getItemId(position);


        String name = makeFragmentTag(container.getId(), itemId);


        fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            // getItem is only called when no fragment with this tag exists, so it must return a
            // fresh fragment not yet added elsewhere.
            fragment = getItem(position);

            transaction.add(container.getId(),
                    fragment,
                    FragmentTabAdapter.makeFragmentTag(container.getId(), itemId));
        }

        // A new or reattached page starts hidden; only setPrimaryItem turns its menu and hint on.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }


    @SuppressLint("CommitTransaction")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss avoids an exception when the pager updates after the
            // activity saved its state. Clearing the field lets the next update begin a new
            // transaction. Running pending work right away creates the fragments' views that
            // isViewFromObject compares.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * For container id 5 and item id 2 this gives "android:switcher:5:2".
     */
    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
