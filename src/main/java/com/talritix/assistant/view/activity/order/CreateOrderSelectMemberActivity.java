/*
 * Shows a searchable list of payee records, hands the one the user taps to whichever screen
 * listens on RxBus, then closes. The search text is routed by the launch type: "cmbc" and "ls" go
 * to the member presenter, and anything else goes to the consignor presenter. Both presenters
 * report back through the listener callbacks here, and those callbacks replace the adapter's
 * items. Views must be bound in onCreate before init runs, because init configures the list and
 * the search panel.
 */
package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.waybill.api.ConsignorSuggestApi;
import app.suggest.presenter.MemberPresenter;
import app.api2.SuggestContracts;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.presenter.waybill.ConsignorPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderSelectMemberActivity extends BaseActivity implements ConsignorSuggestApi.ResultListener, SuggestContracts.MemberView {

    @BindView(4252)
    LinearLayoutRecyclerView mLlrvList;
    @BindView(4815)
    SearchPanelView mSpVSearch;

    private List<ConsignorBean> listData;
    private BaseRecyclerAdapter mRecycleAdapter;
    private SuggestContracts.MemberCallback mCmbcSuggestPresenter;
    private ConsignorSuggestApi.SuccessCallback mSuggestPresenter;

    private String type = "";

    /**
     * The type travels inside a nested Bundle stored under "default_bundle_key", and init reads it
     * back through getBundle().
     */
    public static void start(final Activity activity, String type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, CreateOrderSelectMemberActivity.class);

        activity.startActivity(intent);
    }

    private void init() {
        // A missing type becomes the empty string, which doSearch treats like any unknown type and
        // sends to the consignor presenter.
        type = getBundle().getString("type", "");
        mSuggestPresenter = new ConsignorPresenter(this);
        mCmbcSuggestPresenter = new MemberPresenter(this);

        // The list starts empty; rows appear only after a search result arrives.
        mRecycleAdapter = new BaseRecyclerAdapter<ConsignorBean>(new ArrayList<ConsignorBean>(), R.layout.item_create_order_constiner_select) {

            @Override
            public BaseViewHolder<ConsignorBean> createHolder(ViewGroup viewGroup, View view, int viewType) {
                return new ViewHolder(view);
            }
        };

        mLlrvList.setAdapter(mRecycleAdapter);
        mLlrvList.addDivider(R.color.list_divider, DensityUtils.dp2px(this, 5.0F));

        mSpVSearch.setMode(2);

        mSpVSearch.collapse();
        // Closing the search panel finishes the whole screen, so the list is never shown without
        // the panel.
        mSpVSearch.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                finish();
                return false;
            }
        });

        mSpVSearch.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                doSearch(query);
                return false;
            }

            // Both submitting and every keystroke trigger a search, but an empty query is skipped,
            // so clearing the box leaves the last results on screen. For example, type "ls" with
            // query "zh" calls onSuggestResult("2", "zh"), while type "" with the same query calls
            // onSuggestionsLoaded("", "zh", "8").
            private void doSearch(String query) {
                if (!TextUtils.isEmpty(query)) {
                    if (!TextUtils.isEmpty(type)) {
                        if (TextUtils.equals(type, "cmbc")) {
                            mCmbcSuggestPresenter.onSuggestResult("1", query);
                        } else if (TextUtils.equals(type, "ls")) {
                            mCmbcSuggestPresenter.onSuggestResult("2", query);
                        } else {
                            mSuggestPresenter.onSuggestionsLoaded("",query, "8");
                        }
                    } else {
                        mSuggestPresenter.onSuggestionsLoaded("",query, "8");
                    }
                }
            }
        });
    }


    @Override
    public void onConsignorsLoaded(Object result) {
        // The result is cast without a check: null leaves the list as it was, while an object that
        // is not an ArrayList throws ClassCastException.
        listData = (ArrayList<ConsignorBean>) result;
        if (listData != null) mRecycleAdapter.replaceItems(listData);
    }

    @Override
    public void onConsignorsFailed(String msg) {
        showTips(msg);
    }

    @Override
    public void onSuggestion(String msg) {
        showTips(msg);
    }

    /**
     * Handles results from the member presenter the same way onConsignorsLoaded handles consignor
     * results.
     */
    @Override
    public void onResponse(Object result) {
        listData = (ArrayList<ConsignorBean>) result;
        if (listData != null) mRecycleAdapter.replaceItems(listData);
    }

    class ViewHolder extends BaseViewHolder<ConsignorBean> {

        @BindView(5436)
        TextView mTvMemberId;
        @BindView(5126)
        TextView mTvCardId;
        @BindView(5455)
        TextView mTvName;
        @BindView(5062)
        TextView mTvBank;
        @BindView(4007)
        LinearLayout mLlitem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final ConsignorBean item, int position) {

            mTvMemberId.setText(String.format("%s", item.memberCode));
            mTvName.setText(String.format("%s  %s", item.accountHolder, item.accountHolderPhone));
            mTvCardId.setText(String.format("%s", "身份证: " + item.payeeIdCard));
            mTvBank.setText(String.format("%s  %s", item.bankName, item.bankCardNum));
            // A new listener is set on every bind because a recycled row is given a different item
            // each time.
            mLlitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the two member types, the record's holder name and phone are copied into
                    // name and telephone so the receiver can read the same fields whatever the
                    // source; the bean is changed in place before it is posted.
                    if (TextUtils.equals(type, "cmbc") || TextUtils.equals(type, "ls")) {
                        item.name = item.accountHolder;
                        item.telephone = item.accountHolderPhone;
                    }
                    // The receiver gets this same bean instance, and the screen closes right after
                    // posting.
                    RxBus.getDefault().post(item);
                    finish();
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createorder_member_select);
        // Binding must come before init, which uses mLlrvList and mSpVSearch right away.
        ButterKnife.bind(this);

        init();
    }
}
