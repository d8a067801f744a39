/*
 * Shows a paged, searchable list of contacts for one role passed in by start, with an optional add
 * button in the app bar. The search panel and onResume reset the list; the refresh base class then
 * calls loadData, which asks the presenter for the next page, and the presenter answers through
 * showContacts or showError. Each row is a ContactViewHolder that opens a detail screen chosen by
 * the same role string. The role, canAdd and the current query are shared by the panel callbacks,
 * the menu, the adapter and the paging request.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.contact.ContactForList;
import com.talritix.assistant.presenter.contact.ContactListPresenterImpl;
import com.talritix.assistant.utility.RoleNameUtils;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.SearchPanelView;

import contacts.ContactListContract;

import java.util.ArrayList;

public class ContactListActivity extends AbstractRecyclerRefreshActivity implements ContactListContract.ContactListView {

    /**
     * Role key read from the launch bundle; it picks the title, the add screen and, through each
     * row holder, the detail screen.
     */
    private String role;
    private boolean canAdd;
    private SearchPanelView searchPanel;
    /**
     * Starts empty so the first page is requested with no filter; the search panel callbacks
     * overwrite it.
     */
    private String query = "";
    private ContactListPresenterImpl presenter;
    /**
     * Separates the first onResume, which loads the list, from later returns to this screen.
     */
    private boolean firstResume = true;

    @Override
    public void showError(String msg) {
        showTips(msg);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // The anonymous adapter hands every row holder the activity's role so row clicks can route
        // by it.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ContactViewHolder(role, LayoutInflater.from(ContactListActivity.this).inflate(R.layout.item_contact_list, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int pageSize) {
        // Page number is one past the count of pages already loaded, using integer division: 40
        // loaded rows with pageSize 20 give 40/20+1 = 3, and 45 rows also give 3. pageSize must be
        // non-zero or the division throws.
        presenter.loadPage(role, query, list.size() / pageSize + 1, pageSize);
    }

    @Override
    public void showContacts(ArrayList<ContactForList> list, boolean hasMore) {
        setData(list, hasMore);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        // These keys are the ones start puts into the bundle; a launch without them leaves role
        // null and canAdd false.
        this.role = getBundle().getString("role");
        this.canAdd = getBundle().getBoolean("can_add");
        this.presenter = new ContactListPresenterImpl(this);
        initSearchPanel();
    }

    private void initSearchPanel() {
        String titleName = RoleNameUtils.getRoleName(this.role);
        initAppBar(titleName, true);
        searchPanel = new SearchPanelView(this, 2);
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the panel clears the filter before resetState, so the reloaded list is
                // unfiltered.
                query = "";
                resetState();
                return false;
            }
        });
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke replaces the query and resets the list, so each change reloads
                // from the first page.
                query = newText;
                resetState();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                ContactListActivity.this.query = query;
                resetState();
                return false;
            }
        });
        addView(searchPanel, 1, 4);
        // The hint is the role's display name followed by text meaning "name, phone".
        searchPanel.setHint(titleName + "姓名、电话");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With canAdd false no menu item is inflated, so the add branch in onOptionsItemSelected
        // cannot be reached.
        if (canAdd) {
            getMenuInflater().inflate(R.menu.menu_add, menu);
            menu.getItem(0).setIcon(R.drawable.ic_add);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // A role outside these five opens nothing, and the call still falls through to super.
            switch (role) {
                case "consignor":
                    ContactAddCustomerActivity.start(ContactListActivity.this, true);
                    break;
                case "consignee":
                    ContactAddCustomerActivity.start(ContactListActivity.this, false);
                    break;
                case "company":
                    ContactAddCarrierActivity.start(ContactListActivity.this);
                    break;
                case "employee":
                    ContactAddOrgActivity.start(ContactListActivity.this);
                    break;
                case "driver":
                    ContactAddDriverActivity.start(ContactListActivity.this);
                    break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    static class ContactViewHolder extends RefreshViewHolder {
        private String role;
        @BindView(R.id.tv_head)
        TextView mTvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.v_divider)
        View mVDivider;

        ContactViewHolder(String role, View itemView) {
            super(itemView);
            this.role = role;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, final int position, int count) {
            // The item is cast without a check, so the adapter must hold only ContactForList
            // entries.
            final ContactForList contact = (ContactForList) item;
            mTvHead.setText(NumberUtil.abbreviate(contact.name, 1));
            mTvName.setText(contact.name);
            mTvPhone.setText(contact.getPhone());

            // Hides the divider under the last row: with count 5, position 4 gets GONE and
            // positions 0 to 3 show it.
            mVDivider.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
            // Avatar backgrounds cycle in threes by position, so position 4 gives 4 % 3 = 1 and
            // uses the second background.
            switch (position % 3) {
                case 0:
                    mTvHead.setBackgroundResource(R.drawable.bg_head_first);
                    break;
                case 1:
                    mTvHead.setBackgroundResource(R.drawable.bg_head_second);
                    break;
                case 2:
                    mTvHead.setBackgroundResource(R.drawable.bg_head_third);
                    break;
            }

            // A new listener is set on each bind so a recycled row opens the contact it now shows,
            // captured in the final contact.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consignor and consignee share one customer detail screen, which is also
                    // given the role; the other roles open screens that take only the id.
                    switch (role) {
                        case "consignor":
                        case "consignee":
                            ContactCustomerDetailActivity.start(itemView.getContext(), contact.id, role);
                            break;
                        case "company":
                            ContactCarrierDetailActivity.start(itemView.getContext(), contact.id);
                            break;
                        case "employee":
                            ContactOrgDetailActivity.start(itemView.getContext(), contact.id);
                            break;
                        case "driver":
                            ContactDriverDetailActivity.start(itemView.getContext(), contact.id);
                            break;
                    }
                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not request data, so the first resume triggers the initial load through
        // resetState.
        if (firstResume) {
            resetState();
        } else {
            setItemDelay(1, 2000L);
        }

        firstResume = false;
    }

    /**
     * The role and add flag travel in a nested bundle under "default_bundle_key"; onCreate reads
     * "role" and "can_add" back through getBundle.
     */
    public static void start(Activity activity, String type, boolean canAdd) {
        Bundle bundle = new Bundle();
        bundle.putString("role", type);
        bundle.putBoolean("can_add", canAdd);
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }
}
