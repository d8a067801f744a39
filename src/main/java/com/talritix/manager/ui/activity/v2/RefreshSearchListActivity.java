/*
 * Adds a search bar to the top of an inherited refreshable list. While a query is set, refresh()
 * and loadMore() go to the abstract search(); otherwise they go to the inherited paging.
 * Submitting a query stores it in mSearchString and calls startRefresh(). Closing the bar with an
 * active query clears it and refreshes again, so the unfiltered list comes back.
 */
package com.talritix.manager.ui.activity.v2;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.talritix.manager.R;

import java.util.List;

/**
 * 有刷新搜索的列表初始化Activity
 */
public abstract class RefreshSearchListActivity<T> extends RefreshListActivity<T> {

    protected SearchView mSearchView;
    protected SearchView.SearchAutoComplete mSearchTextView;

    protected String mSearchString = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before init(), which uses mContext and addTopView() from the parent.
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {

        // 添加搜索栏
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_view, null);
        addTopView(view);
        mSearchView = (SearchView) view.findViewById(R.id.search);
        // SearchView's inner text field is found by the search_src_text id, so its color, cursor
        // and size can be set.
        mSearchTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchTextView.setTextColor(Color.DKGRAY);
        mSearchTextView.setCursorVisible(true);
        mSearchTextView.setHintTextColor(Color.DKGRAY);
        mSearchTextView.setTextSize(14);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchString = query;

                searchData();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not search; only a submitted query does.
                return false;
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Reloads only when a query was active, so closing an unused bar causes no extra
                // request.
                if (!mSearchString.equals("")) {
                    mSearchString = "";
                    searchData();
                }

                return false;
            }
        });

        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });
    }

    protected void openSearch() {
        mSearchView.setIconified(false);
    }

    protected void setSearchHint(String hint) {
        // A null or empty hint becomes "".
        mSearchView.setQueryHint(TextUtils.isEmpty(hint) ? "" : hint);
    }

    private void searchData() {
        startRefresh();
    }

    /**
     * Resets the query and the text field only; it does not reload the list.
     */
    public void clearSearch() {
        mSearchString = "";
        mSearchTextView.setText("");
    }

    /**
     * 在此方法中请求数据
     * @param str 搜索字符串
     * @param list 需要将数据放入其中
     * @param numPerPage 每次请求条数
     */
    public abstract void search(String str, List<T> list, int numPerPage);

    @Override
    public void refresh() {
        // A non-empty query restarts paging at an empty list and fetches the first page of search
        // results.
        if (!mSearchString.equals("")) {
            clearData();
            search(mSearchString, mData, NUM_PER_PAGE);
        } else {
            super.refresh();
        }
    }

    @Override
    public void loadMore() {
        // Continues the current query, appending to the same mData.
        if (!mSearchString.equals("")) {
            search(mSearchString, mData, NUM_PER_PAGE);
        } else {
            super.loadMore();
        }
    }
}
