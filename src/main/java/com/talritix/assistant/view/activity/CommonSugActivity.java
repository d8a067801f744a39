/*
 * A general picker that lists SugItem entries as a list or a three-column grid, with an optional
 * search panel. start and startForResult pack the options into a bundle and put the Searcher in a
 * static field, and onCreate reads both back. loadData either filters the items from the bundle
 * with equalTo or passes the query to the static searcher, whose callback replaces the items.
 * Picking an entry returns it through setResult or RxBus, then clears the searcher and finishes.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公用的sug  配置各种信息的sug
 */
public class CommonSugActivity extends AbstractRecyclerRefreshActivity {


    /**
     * Shows the title in the city view. The point view is hidden when the content is empty, so
     * single-line entries stay compact in the grid.
     */
    class GridViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_city)
        TextView mTvCity;
        @BindView(R2.id.tv_point)
        TextView mTvPoint;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int viewType) {
            final SugItem mItem = (SugItem) item;
            mTvCity.setText(mItem.getTitle());
            if (TextUtils.isEmpty(mItem.getContent())) {
                mTvPoint.setVisibility(View.GONE);
            } else {
                mTvPoint.setVisibility(View.VISIBLE);
                mTvPoint.setText(mItem.getContent());
            }
            // Any tap on the grid cell returns its item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithItem(mItem);
                }
            });
        }


    }

    /**
     * Unlike the grid holder, this one always keeps the content view visible, even when the
     * content is empty.
     */
    class ListViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_title)
        TextView mTvTitle;
        @BindView(R2.id.tv_content)
        TextView mTvContent;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int viewType) {

            final SugItem mItem = (SugItem) item;
            mTvTitle.setText(mItem.getTitle());
            mTvContent.setText(mItem.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithItem(mItem);
                }
            });
        }

    }


    /**
     * 布局样式 0 为列表 样式 1为九宫格样式，默认为list样式
     */
    public static final int STYLE_LIST = 0;

    /**
     * Any style_type other than STYLE_LIST gives the three-column grid and grid holders.
     */
    public static final int STYLE_GRID = 1;


    /**
     * 搜索分类   0为本地数据过滤  1为远程接口搜索  搜索源为接口时 需要设置远程搜索了类
     */
    public static final int SEARCH_LOCAL = 0;

    /**
     * loadData tests only for SEARCH_LOCAL. Any other value, or SEARCH_LOCAL with no initial
     * items, falls through to the static searcher if one is set.
     */
    public static final int SEARCH_REMOTE = 1;


    /**
     * SugItem is Serializable because the initial list and the chosen item both travel in bundles
     * or intents.
     */
    public interface SugItem extends Serializable {
        /**
         * 标题字符
         *
         */
        String getTitle();

        /**
         * 内容字符
         *
         */
        String getContent();

        /**
         * @param key 搜索的关键字符
         * @return 是否匹配关键字符
         */
        boolean equalTo(String key);
    }

    public interface ResultCallback {
        void onSuccess(ArrayList<? extends SugItem> data);

        void onError(String error);

    }

    public interface Searcher extends Serializable {
        void search(String key, ResultCallback callback);
    }

    /**
     * The searcher is passed in through this static field, not through the bundle, so it is shared
     * by every instance. Only finishWithItem clears it, so it stays set when the screen is left
     * without a pick.
     */
    private static Searcher searcher;

    /**
     * A successful search replaces the contents of items. After that, local filtering would work
     * on the remote results and not on the list given at launch.
     */
    private CommonSugActivity.ResultCallback searchCallback = new ResultCallback() {
        @Override
        public void onSuccess(ArrayList<? extends SugItem> data) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            items.addAll(data);
            setData(items, false);
        }

        @Override
        public void onError(String error) {
            showTips(error);
            setEmptyVisible(false);
        }
    };


    private SearchPanelView searchPanel;


    private ArrayList<SugItem> items;

    /**
     * createItemViewHolder reads styleType, which is set from the bundle only inside
     * getLayoutManager2. Until that call it stays STYLE_LIST.
     */
    private int styleType = STYLE_LIST;
    private boolean needSearch = false;
    private int searchType = SEARCH_LOCAL;


    private String query = "";

    private boolean forResult = false;

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                if (styleType == STYLE_GRID) {
                    return new GridViewHolder(LayoutInflater.from(CommonSugActivity.this).inflate(R.layout.as_item_grid,
                            parent, false));
                } else {
                    return new ListViewHolder(LayoutInflater.from(CommonSugActivity.this).inflate(R.layout.as_item_list,
                            parent, false));
                }
            }

        };
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager getLayoutManager2() {
        // Reading the style here, not in onCreate, ties the choice of layout manager to the choice
        // of holder type.
        styleType = getBundle().getInt("style_type", STYLE_LIST);
        RecyclerView.LayoutManager gridLayout = new GridLayoutManager(this, 3);
        return styleType == STYLE_LIST ? super.getLayoutManager2() : gridLayout;
    }

    @Override
    public void loadData(final ArrayList<?> currentData, final int currentPosition) {
        if (items != null && searchType == SEARCH_LOCAL) {

            // An empty query shows the items list itself, not a copy. Otherwise only the items
            // whose equalTo returns true for the query are shown. For example, with items A and B
            // and the query "a", only the item that accepts "a" remains.
            setData(TextUtils.isEmpty(query) ? items : filterItems(query), false);

        } else if (searcher != null) {
            searcher.search(query, searchCallback);

        } else {
            // With neither local items nor a searcher, the list is set to null.
            setData(null, false);
        }
    }

    private ArrayList<SugItem> filterItems(String key) {
        // loadData calls this only when items is non-null, so the null return only matters to
        // other callers.
        if (items == null) {
            return null;
        }
        ArrayList<SugItem> data = new ArrayList<>();
        for (SugItem item : items) {
            if (item.equalTo(key)) {
                data.add(item);
            }
        }
        return data;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked: whatever list was stored under init_data is trusted to hold
        // SugItem elements.
        items = (ArrayList<SugItem>) getBundle().getSerializable("init_data");
        needSearch = getBundle().getBoolean("need_search", false);
        searchType = getBundle().getInt("search_type", SEARCH_LOCAL);
        forResult = getBundle().getBoolean("is_for_result", false);
        String title = getBundle().getString("title");
        initAppBar(title, true);

        // Without need_search no panel is created, and query stays "", so loadData always shows
        // the full list.
        if (needSearch) {
            setupSearchPanel();
        }

        setPullToRefreshEnabled(false);
        notifyDataChanged();
        setRefreshEnable(false);
        resetState();
    }


    private void setupSearchPanel() {
        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // query is set before resetState is called, so anything that runs during the reset
                // sees the new key.
                query = newText;
                resetState();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit does nothing more, because the list already follows every text change.
                return true;
            }
        });
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the panel clears the key, which brings back the unfiltered list on the
                // reset.
                if (!TextUtils.isEmpty(query)) {
                    query = "";
                }
                resetState();
                return false;
            }
        });
        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.collapse();
            }
        });
        searchPanel.setHint("搜索");
    }


    /**
     * A for-result launch returns the item under the key "result" with RESULT_OK. Any other launch
     * posts it on RxBus. Both paths clear the static searcher so it does not carry over to the
     * next launch.
     */
    private void finishWithItem(SugItem item) {
        if (forResult) {
            Intent intent = new Intent();
            intent.putExtra("result", item);
            setResult(Activity.RESULT_OK, intent);
        } else {
            RxBus.getDefault().post(item);
        }
        searcher = null;
        finish();

    }


    /**
     * No is_for_result flag is stored, so forResult defaults to false and the pick is delivered by
     * RxBus. The searcher must be assigned before startActivity so it is ready when the new
     * instance loads.
     */
    public static void start(Activity context, String title, ArrayList<? extends SugItem> initData, int styleType,
                               boolean needSearch, int searchType, Searcher searcher) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("init_data", initData);
        bundle.putInt("style_type", styleType);
        bundle.putBoolean("need_search", needSearch);
        bundle.putInt("search_type", searchType);
        CommonSugActivity.searcher = searcher;
        Intent intent = new Intent(context, CommonSugActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * Identical to start, except that it sets is_for_result, so the pick comes back to the
     * caller's onActivityResult with the given requestCode.
     */
    public static void startForResult(Activity context, String title, ArrayList<? extends SugItem> initData, int styleType,
                                      boolean needSearch, int searchType, Searcher searcher, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("init_data", initData);
        bundle.putInt("style_type", styleType);
        bundle.putBoolean("need_search", needSearch);
        bundle.putInt("search_type", searchType);
        bundle.putBoolean("is_for_result", true);
        CommonSugActivity.searcher = searcher;
        Intent intent = new Intent(context, CommonSugActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivityForResult(intent, requestCode);
    }

}
