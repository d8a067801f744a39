/*
 * Shows a waybill search screen in two modes driven by bus events: with empty search text it shows
 * recent searches as clickable tags, and with text it shows four search types each carrying that
 * text. onCreateView binds the views, registers the listener and builds both lists. onResume then
 * opens the per-user history store and loads the tags, and showing the fragment again reloads
 * them. Tag clicks and type-row clicks go back out on the bus as sticky events, and started
 * searches and clicked tags are saved to the store.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.shipper.EventShipperSrhHistoryItemClick;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhItemClick;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhSearchTextChange;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhStartSearchWaybill;
import com.talritix.assistant.model.entity.waybill.CommonBeanForSearchWaybill;
import com.talritix.assistant.utility.RecentWaybillSearchDb;
import com.talritix.assistant.view.adapter.TagAdapter;
import com.talritix.library.app.TipsFragment;
import com.talritix.library.widget.FlowTagLayout;
import com.talritix.rxbus.RxBus;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShipperWaybillSearchHistoryFragment extends TipsFragment {

    @BindView(3928) LinearLayout mLlContainer;
    @BindView(5231) TextView mTvDelete;

    @BindView(3439) FlowTagLayout mFlHistory;
    @BindView(4275) ListView  mLvType;

    private SearchTypeAdapter searchTypeAdapter;

    private List<String> historyList;
    private TagAdapter historyAdapter;

    private ArrayList<CommonBeanForSearchWaybill> searchTypes;
    /**
     * Created lazily in onResume, so it stays null between onCreateView and the first resume.
     */
    private RecentWaybillSearchDb historyStore;
    /**
     * Runs delayed tag-click tasks on its own background thread; cancelled in onDestroyView and
     * created anew by setupViews.
     */
    private Timer timer;
    /**
     * Holds the last clicked tag, read only by the log line.
     */
    private String searchString;

    public ShipperWaybillSearchHistoryFragment() {
    }


    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {

            if(event instanceof EventShipperSrhStartSearchWaybill) {
                EventShipperSrhStartSearchWaybill startSearch = (EventShipperSrhStartSearchWaybill) event;

                // TextUtils.isEmpty also covers null, so neither blank nor null text enters the
                // history.
                if(!TextUtils.isEmpty(startSearch.searchText)) {
                    historyStore.saveRecentSearch(startSearch.searchText);
                }

            }

            if (event instanceof EventShipperSrhSearchTextChange) {

                EventShipperSrhSearchTextChange messageEvent = (EventShipperSrhSearchTextChange) event;
                Log.i("TAG", "ShipperWaybillSearchHistoryFragment收到text改变的文案:" + messageEvent.searchText);

                if (TextUtils.isEmpty(messageEvent.searchText)) {//搜索条件为空时显示搜索历史

                    mLvType.setVisibility(View.GONE);
                    mLlContainer.setVisibility(View.VISIBLE);
                } else {
                    // Writes the text into every type bean before handing the list over, so typing
                    // 123 gives four rows, each with content 123, in the fixed type order.
                    updateSearchContent(messageEvent.searchText);
                    searchTypeAdapter.setItems(searchTypes);
                    mLvType.setVisibility(View.VISIBLE);
                    mLlContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    private void setupViews() {

        // A fresh Timer each time the view is built, because the previous one was cancelled in
        // onDestroyView and a cancelled Timer rejects new tasks.
        timer = new Timer();

        // Starts empty; the tags are filled from the store in onResume.
        historyList = new ArrayList<>();
        historyAdapter = new TagAdapter(getActivity());
        mFlHistory.setAdapter(historyAdapter);

        mFlHistory.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, final int position) {

                // The task uses the term captured at click time, so each click posts its own term.
                final String clickedTerm = historyAdapter.getItem(position);
                searchString = clickedTerm;

                // post the click a short moment later
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        RxBus.getDefault().postSticky(new EventShipperSrhHistoryItemClick(clickedTerm));
                        historyStore.saveRecentSearch(clickedTerm);
                    }
                };
                // The 10 ms delay means the post and the save run on the timer thread after this
                // click handler has returned.
                timer.schedule(task, 10);

                Log.i("TAG", "点击位置position=" + position + ", mSearchString=" + searchString);

            }
        });

        historyAdapter.replaceTags(historyList);

        setupSearchTypes();
        // The type list starts hidden and the history shown, matching the empty-text state; zero
        // divider height removes the lines between rows.
        mLvType.setVisibility(View.GONE);
        mLvType.setDividerHeight(0);
        mLlContainer.setVisibility(View.VISIBLE);

        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the store and the in-memory list, then redraws the tags from the now
                // empty list.
                historyStore.clearRecentSearches();
                historyList.clear();
                historyAdapter.replaceTags(historyList);

            }
        });
    }


    /**
     * Builds the four fixed types in display order, order_num, cor, cee and query_num, each with
     * an icon and a title but no content yet. The adapter is attached empty and only receives
     * these beans on the first non-empty text change.
     */
    private void setupSearchTypes() {
        searchTypes = new ArrayList<>();
        searchTypeAdapter = new SearchTypeAdapter(getActivity());
        mLvType.setAdapter(searchTypeAdapter);

        CommonBeanForSearchWaybill bean = new CommonBeanForSearchWaybill();
        bean.drawable = R.drawable.ic_search_waybill_num;
        bean.title = "运单号";
        bean.type = "order_num";

        CommonBeanForSearchWaybill bean1 = new CommonBeanForSearchWaybill();
        bean1.drawable = R.drawable.ic_search_person;
        bean1.title = "发货人";
        bean1.type = "cor";

        CommonBeanForSearchWaybill bean2 = new CommonBeanForSearchWaybill();
        bean2.drawable = R.drawable.ic_search_person;
        bean2.title = "收货人";
        bean2.type = "cee";

        CommonBeanForSearchWaybill bean3 = new CommonBeanForSearchWaybill();
        bean3.drawable = R.drawable.ic_search_query_num;
        bean3.title = "查单号";
        bean3.type = "query_num";

        searchTypes.add(bean);
        searchTypes.add(bean1);
        searchTypes.add(bean2);
        searchTypes.add(bean3);
    }

    /**
     * Updates the beans in place; after setItems the adapter holds these same objects, so both see
     * the new text.
     */
    private void updateSearchContent(String content) {
        for (int i = 0; i < searchTypes.size(); i++) {
            searchTypes.get(i).content = content;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cView = inflater.inflate(R.layout.fragment_shipper_waybill_search_history, container, false);
        // Binding has to come before setupViews, which reads the bound views.
        ButterKnife.bind(this, cView);

        RxBus.getDefault().register(eventListener, EventShipperSrhStartSearchWaybill.class);
        RxBus.getDefault().register(eventListener, EventShipperSrhSearchTextChange.class);
        setupViews();

        return cView;
    }


    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancelling drops any tag-click task not yet run, so a click made just before the view
        // goes away may be neither posted nor saved.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }



    /**
     * Feeds the search-type ListView from its own list, which holds references to the fragment's
     * beans rather than copies.
     */
    class SearchTypeAdapter extends BaseAdapter {

        private ArrayList<CommonBeanForSearchWaybill> items = new ArrayList<>();

        private Context context;

        public SearchTypeAdapter(Context context) {

            this.context = context;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CommonBeanForSearchWaybill getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as id, since rows have no other key.
            return position;
        }

        /**
         * Replaces the contents in one step; null leaves the list empty, and both branches notify
         * so the ListView redraws.
         */
        public void setItems(Collection<CommonBeanForSearchWaybill> beans) {
            items.clear();
            if (beans != null) {
                items.addAll(beans);
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommonBeanForSearchWaybill item = getItem(position);

            ViewHolder holder;

            // Inflates a row only when no recycled view is offered and stores its holder as the
            // tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_type, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTvContent.setText(item.content);
            holder.mTvTitle.setText(item.title);
            holder.mIvIcon.setImageResource(item.drawable);

            // A new listener on every bind makes a recycled row post the type and content of the
            // item it now shows, not those of an earlier item.
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    RxBus.getDefault().postSticky(new EventShipperSrhItemClick(item.type, item.content));
                }
            });

            return convertView;
        }

        class ViewHolder {

            @BindView(3678) ImageView mIvIcon;
            @BindView(5190) TextView mTvContent;
            @BindView(5784) TextView mTvTitle;
            @BindView(4007) LinearLayout mLlItem;

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible again the tags are reloaded, so searches saved while the fragment
        // was hidden appear.
        if(hidden){
            Log.i("TAG", "ShipperWaybillSearchHistoryFragment is hidden");
        }else{
            historyList.clear();
            historyList.addAll(historyStore.getRecentSearches());
            historyAdapter.replaceTags(historyList);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The store is opened once per fragment instance, keyed by a user id read from shared
        // preferences.
        if(historyStore == null) {
            String uid = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e");
            Log.i("TAG", "uid =" + uid);
            historyStore = new RecentWaybillSearchDb(getActivity().getApplicationContext(), uid);
        }

        // Reloads on every resume, replacing the list contents rather than appending to them.
        historyList.clear();
        historyList.addAll(historyStore.getRecentSearches());
        historyAdapter.replaceTags(historyList);
    }
}
