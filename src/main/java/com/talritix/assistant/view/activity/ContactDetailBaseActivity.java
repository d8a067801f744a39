/*
 * Shared screen that shows one contact record as section title rows and label–value rows below a
 * header with a badge, name and phone. onCreate sets the header layout, binds the views and
 * attaches the recycler and toolbar. The refresh framework's loadData(list, page) forwards to the
 * subclass's loadData, which fetches the record. Through its view callback the subclass then
 * builds rows with addItem and passes them to showItems. The adapter picks a title or content
 * holder for each item and shows a divider under the last content row of each section.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.utility.TelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactDetailBaseActivity extends AbstractRecyclerRefreshActivity {

    /**
     * These view types split data rows into section titles and label–value rows; TYPE_TITLE is 0,
     * the same value the base adapter returns for data rows.
     */
    static final int TYPE_TITLE = 0;
    static final int TYPE_CONTENT = 1;

    /**
     * The header views are filled by the subclasses' show methods and are looked up only after
     * onCreate has set the header layout.
     */
    @BindView(R.id.tv_head)
    TextView mTvHead;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private RefreshAdapter adapter;

    /**
     * Installs the toolbar as the app bar with an empty title and back navigation; it needs
     * mToolbar bound, so onCreate calls it after ButterKnife.bind.
     */
    private void initToolbar() {
        setAppBar(mToolbar);
        initAppBar("", true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(this) {
            @Override
            public int getItemViewType(int position) {
                int type = super.getItemViewType(position);

                // plain data rows are split into title rows and content rows
                if (type == 0) {
                    // The cast relies on data items being ContactDetailContentItem, which is what
                    // showItems supplies.
                    ContactDetailContentItem content = (ContactDetailContentItem) getData().get(position);
                    if (content.isTitle) return TYPE_TITLE;
                    else return TYPE_CONTENT;
                } else {
                    return type;
                }
            }

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                RefreshViewHolder holder;

                switch (viewType) {
                    case TYPE_TITLE:
                        holder = new TitleViewHolder(LayoutInflater.from(ContactDetailBaseActivity.this).inflate(R.layout.item_contact_detail_title, parent, false));
                        break;
                    case TYPE_CONTENT:
                        holder = new ContentViewHolder(LayoutInflater.from(ContactDetailBaseActivity.this).inflate(R.layout.item_contact_detail_content, parent, false));
                        break;
                    default:
                        holder = null;
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(RefreshViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                int type = getItemViewType(position);

                if (type == TYPE_CONTENT) {
                    ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

                    // the divider closes the last content row of each group
                    boolean isLastGroup = position == getDataCount() - 1 || getItemViewType(position + 1) == TYPE_TITLE;
                    // Example: for rows title, a, b, title, c, rows b and c show the divider and a
                    // hides it. GONE is set explicitly because holders are reused across rows.
                    contentViewHolder.mVAreaDivider.setVisibility(isLastGroup ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onBindViewHolder(RefreshViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                int type = getItemViewType(position);

                if (type == TYPE_CONTENT) {
                    ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

                    // The payload path repeats the divider check, so a partial rebind still marks
                    // the right rows.
                    boolean isLastGroup = position == getDataCount() - 1 || getItemViewType(position + 1) == TYPE_TITLE;
                    contentViewHolder.mVAreaDivider.setVisibility(isLastGroup ? View.VISIBLE : View.GONE);
                }
            }
        };

        return adapter;
    }

    @Override
    public void loadData(ArrayList<?> list, int page) {
        // The list and page arguments are not passed on; the subclass loads the whole record in
        // one step.
        loadData();
    }

    /**
     * Subclasses read their launch bundle here and request the record; the result must end up in
     * showItems.
     */
    abstract void loadData();

    /**
     * Titles are always kept, and content rows with null or empty text are dropped, so a title
     * stays even when every row after it was dropped.
     */
    protected void addItem(ArrayList<ContactDetailContentItem> list, ContactDetailContentItem item) {
        if (item.isTitle || !TextUtils.isEmpty(item.content)) {
            list.add(item);
        }
    }

    /**
     * Replaces the adapter's data with the built list, passing false as setData's second argument.
     */
    final void showItems(ArrayList<ContactDetailContentItem> itemArrayList) {
        setData(itemArrayList, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is set before binding so its views exist when ButterKnife looks up the
        // required ids; a missing required view makes bind throw. setRecyclerView and initToolbar
        // then use the bound fields.
        setHeaderResource(R.layout.layout_contact_detail_header);
        ButterKnife.bind(this);

        setRecyclerView(mRecyclerView);

        initToolbar();
        resetState();
    }

    static class ContentViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @BindView(R.id.iv_call)
        ImageView mIvCall;

        @BindView(R.id.area_divider)
        LinearLayout mVAreaDivider;


        ContentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            // The call listener captures this binding's item. A row without the phone flag hides
            // the icon instead of clearing an earlier listener.
            final ContactDetailContentItem item = (ContactDetailContentItem) data;

            ContentViewHolder detailViewHolder = (ContentViewHolder) holder;

            detailViewHolder.mTvTitle.setText(item.title);
            detailViewHolder.mTvContent.setText(item.content);

            if (item.isPhone) {
                detailViewHolder.mIvCall.setVisibility(View.VISIBLE);
                detailViewHolder.mIvCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dials the shown text itself, so phone rows must carry the raw number as
                        // content.
                        TelUtils.callPhoneFromTopActivity(item.content);
                    }
                });
            } else {
                detailViewHolder.mIvCall.setVisibility(View.GONE);
            }
        }
    }

    static class TitleViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        TitleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            ContactDetailContentItem item = (ContactDetailContentItem ) data;
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

            titleViewHolder.mTvTitle.setText(item.title);
        }
    }
}
