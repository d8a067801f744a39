/*
 * Lets the user pick a route suggestion for an order, starting from a PreSugBean passed in by
 * start. init reads that bean, pre-fills the search text and asks the presenter for suggestions
 * under a progress dialog. The presenter answers through showSuggestions or showError, and
 * showSuggestions appends an entry echoing the typed text. Clicking an item, pressing back or
 * closing the search ends in finishWithResult, which posts a bean on the RxBus rather than
 * returning an activity result. queryText and selectedBean are the shared state that decides which
 * bean is posted.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.utility.AnalyticsUtils;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.presenter.waybill.PreSugPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import app.waybill.api.SugContract;

public class PreCoSugActivity extends BaseActivity implements SugContract.SugView {
    private SugAdapter adapter;
    private PreSugBean selectedBean;
    private SugContract.SugCallback presenter = null;
    /**
     * Starts empty so finishWithResult can compare it with the "" used when no bean was passed in.
     */
    private String queryText = "";

    /**
     * Passes null so the typed text, when it differs from the selected bean's text, is what gets
     * posted.
     */
    private boolean closeSearch() {
        finishWithResult(null);
        return false;
    }

    // Posts the chosen item, or the typed text when nothing was chosen, and closes the screen.
    private void finishWithResult(PreSugBean item) {
        // Example: started with show_val "A" and the text edited to "B", a null item makes a new
        // bean with "B"; if the text is still "A", the original bean is posted. With no bean and
        // empty text the strings match and selectedBean is left as is.
        if (item == null && !TextUtils.equals(this.queryText,
                this.selectedBean != null ? this.selectedBean.addr.show_val : "")) {
            this.selectedBean = new PreSugBean();
            this.selectedBean.addr.show_val = this.queryText;
        }
        RxBus rxBus = RxBus.getDefault();
        if (item == null) {
            item = this.selectedBean;
        }
        rxBus.post(item);
        finish();
    }

    /**
     * The bean is stored as a Serializable under "query" in a Bundle that is nested as an extra;
     * init reads that "query" entry back through getBundle.
     */
    public static void start(Activity activity, @NonNull PreSugBean query) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("query", query);
        Intent intent = new Intent(activity, PreCoSugActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void init() {
        initAppBar("选择路由", true);
        SearchPanelView searchPanelView = (SearchPanelView) findViewById(R.id.search_panel);
        searchPanelView.setMode(2);
        searchPanelView.collapse();
        searchPanelView.setOnCloseListener(() -> closeSearch());
        searchPanelView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only records the text; the presenter is queried on submit, not on each change.
                PreCoSugActivity.this.queryText = newText;
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                PreCoSugActivity.this.queryText = query;
                // The progress dialog stays up until the presenter calls showSuggestions or
                // showError, each of which dismisses it.
                PreCoSugActivity.this.presenter.querySuggestions(query);
                PreCoSugActivity.this.showProgressDialog("");
                return false;
            }
        });
        this.adapter = new SugAdapter();
        ((ListView) findViewById(R.id.lv_sug)).setAdapter(this.adapter);
        Bundle bundle = getBundle();
        // May be null when no bean was put in the bundle; the guard below then leaves queryText
        // empty.
        this.selectedBean = (PreSugBean) bundle.getSerializable("query");
        PreSugBean preSugBean = this.selectedBean;
        if (preSugBean != null) {
            this.queryText = preSugBean.addr.show_val;
            searchPanelView.setText(this.queryText);
        }
        this.presenter = new PreSugPresenter(this);
        // The isEmpty check turns a null show_val into "", so the first query is "" rather than
        // null.
        this.presenter.querySuggestions(TextUtils.isEmpty(this.queryText) ? "" : this.queryText);
        showProgressDialog("");
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        showTips(error);
    }

    @Override
    public void showSuggestions(Object suggestions) {
        dismissProgressDialog();
        // ss is the presenter's own list, so the appended echo entry changes it in place; setItems
        // then copies it into the adapter.
        ArrayList<PreSugBean> ss = (ArrayList) suggestions;
        if (!TextUtils.isEmpty(this.queryText)) {
            PreSugBean inputSug = new PreSugBean();
            // The chained assignment puts the typed text in city, show_val and addr.show_val; the
            // entry is added last, which onItemClick depends on.
            inputSug.city = inputSug.show_val = inputSug.addr.show_val = this.queryText;
            inputSug.isLocalInput = true;
            ss.add(inputSug);
        }
        this.adapter.setItems(ss);
    }

    @Override
    public void onBackPressed() {
        // Passing the current bean skips the typed-text replacement whenever a bean exists, so
        // back posts the original bean even if the text was edited, while closing the search posts
        // the edited text.
        finishWithResult(this.selectedBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_co_sug);
        init();
    }

    private class SugAdapter extends BaseAdapter {
        private ArrayList<PreSugBean> items = new ArrayList<>();

        /**
         * The echo entry from showSuggestions sits last and carries isLocalInput, so the co_018
         * event is logged when that entry is clicked.
         */
        private void onItemClick(int position, PreSugBean item, View v) {
            if (position == getCount() - 1 && item.isLocalInput) {
                AnalyticsUtils.trackEvent(PreCoSugActivity.this, "co_018");
            }
            PreCoSugActivity.this.finishWithResult(item);
        }

        public void setItems(ArrayList<PreSugBean> data) {
            // Replaces rather than appends, so each presenter answer fully sets the list.
            this.items.clear();
            this.items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PreSugBean item = (PreSugBean) getItem(position);
            // Reuses convertView when the ListView offers one; the explicit "" branches below
            // overwrite text a recycled row would still show.
            View sugView = convertView != null ? convertView : LayoutInflater.from(PreCoSugActivity.this).inflate(R.layout.list_item_pre_co_sug, null);
            TextView title = (TextView) sugView.findViewById(R.id.tv_title);
            TextView nick = (TextView) sugView.findViewById(R.id.tv_route_nick);
            ImageView icon = (ImageView) sugView.findViewById(R.id.iv_icon);
            LinearLayout addr = (LinearLayout) sugView.findViewById(R.id.ll_item);
            if (!TextUtils.isEmpty(item.show_val)) {
                title.setText(item.show_val);
            } else {
                title.setText("");
            }
            if (!TextUtils.isEmpty(item.route_nick)) {
                nick.setText(item.route_nick);
            } else {
                nick.setText("");
            }
            if (item.isLocalInput) {
                icon.setImageResource(R.drawable.ic_local_input);
            } else {
                icon.setImageResource(R.drawable.ic_route);
            }
            // The listener sits on the inner ll_item layout and is replaced on every bind, so a
            // recycled row reports its current position and item.
            addr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SugAdapter.this.onItemClick(position, item, view);
                }
            });
            return sugView;
        }
    }
}
