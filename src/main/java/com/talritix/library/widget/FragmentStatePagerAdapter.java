/*
 * Supplies pager pages as fragments. It creates each page through the abstract getItem, and when a
 * page is destroyed it keeps that page's saved instance state so the page can be rebuilt later.
 * Two position-indexed lists, fragments for live pages and savedStates for destroyed ones, are
 * padded with nulls as needed and shared by every method. Adds and removes within one update pass
 * go into a single lazily begun transaction, which finishUpdate commits and runs. saveState and
 * restoreState carry both lists through a Bundle.
 */
package com.talritix.library.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private static final String TAG = "StatePagerAdapter";
    private static final boolean DEBUG = false;
    private final FragmentManager fragmentManager;
    /**
     * Opened on the first add or remove of an update pass and cleared by finishUpdate, so all
     * changes in a pass share one commit.
     */
    private FragmentTransaction curTransaction = null;
    /**
     * A null slot means no saved state, for example a page never destroyed or destroyed while not
     * added.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * A null slot means the page at that position is not currently instantiated.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so the previous primary page can be hidden when the primary page changes.
     */
    private Fragment currentPrimaryItem = null;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Called only when no live fragment is held for the position; the result gets saved state
     * attached and is added to the container.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the live fragment already held here, so a page is not added twice; the size
        // check avoids an out-of-range get.
        if(fragments.size() > position) {
            Fragment f = fragments.get(position);
            if(f != null) {
                return f;
            }
        }

        if(this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        Fragment fragment = this.getItem(position);
        // State kept by destroyItem is applied before the add; for example, page 3 destroyed and
        // scrolled back to is rebuilt from slot 3.
        if(this.savedStates.size() > position) {
            Fragment.SavedState fss = this.savedStates.get(position);
            if(fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        // Pads with nulls so set(position) is in range; for an empty list and position 2, three
        // nulls are added.
        while(this.fragments.size() <= position) {
            this.fragments.add(null);
        }

        // New pages start hidden; setPrimaryItem later marks the page on screen as visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        // Only queued here; the fragment is attached when finishUpdate commits.
        this.curTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if(this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        while(this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        // State is saved only for an added fragment; otherwise a null slot is stored and the page
        // later starts fresh.
        this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
        this.fragments.set(position, null);
        this.curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if(fragment != this.currentPrimaryItem) {
            if(this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if(fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if(this.curTransaction != null) {
            // Allows the commit after the host state is saved; executing pending transactions
            // right away puts fragment views in place before isViewFromObject compares them.
            this.curTransaction.commitAllowingStateLoss();
            this.curTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // The whole list, null slots included, is stored so positions survive the round trip.
        if(this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for(int i = 0; i < this.fragments.size(); ++i) {
            Fragment f = this.fragments.get(i);
            if(f != null && f.isAdded()) {
                if(state == null) {
                    state = new Bundle();
                }

                // The key is f plus the position, for example f2 for page 2; restoreState parses
                // the number back out.
                String key = "f" + i;
                this.fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if(state != null) {
            Bundle bundle = (Bundle)state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if(fss != null) {
                for(int i = 0; i < fss.length; ++i) {
                    this.savedStates.add((Fragment.SavedState)fss[i]);
                }
            }

            Iterator keys = bundle.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                // Keys not starting with f, such as states, are skipped.
                if(key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if(f != null) {
                        while(this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }

                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        // A key the manager cannot resolve is logged, and that slot stays null.
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }

    }
}
