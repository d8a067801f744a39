/*
 * Searches contacts by name or phone for the role passed in the "data" extra and lists the results
 * under role headers, opening a role-specific detail screen on tap. onCreateOptionsMenu builds and
 * expands the search field. Submitting a query posts a SEARCH message to mHandler, whose handler
 * calls search. search asks MMContactModelImpl for matches and, on success, replaces
 * contactItemList and refreshes ListAdapter, which reads that field directly. setPageStatus shows
 * the loading layout during each request and the list afterwards, and collapsing the search field
 * leaves the screen through onBackPressed.
 */
package com.talritix.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMContactItem;
import com.talritix.manager.model.impl.MMContactModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactSearchActivity extends BaseActivity {

    private SearchView searchView;
    private Context mContext;
    /**
     * Set once in onCreate from the launch bundle and passed unchanged to every search.
     */
    private int role = 0;
    private ListAdapter adapter;
    private ListView listView;
    private SimpleComparator simpleComparator;
    private Toolbar toolbar;
    private MMContactModelImpl contactModel;
    /**
     * Starts empty so the adapter reports zero rows before the first search; each successful
     * search replaces the whole list rather than appending to it.
     */
    private List<MMContactItem> contactItemList = new ArrayList<>();

    /**
     * The message what-code that mHandler maps to a search; the message obj carries the query
     * string.
     */
    private final int SEARCH = 1;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        role = getIntent().getBundleExtra("data").getInt("role");
        setContentView(R.layout.activity_contact_search);
        initViews();
        simpleComparator = new SimpleComparator();
        contactModel = new MMContactModelImpl();
        // The no-argument Handler binds to the looper of the creating thread, here the main
        // thread, so search and its UI changes run there. It is assigned in onCreate, which runs
        // before onCreateOptionsMenu installs the submit listener that posts to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SEARCH:
                        search(role, (String)msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * setPageStatus shows the list only for SHOW_DATA and the loading layout only for LOADING, so
     * EMPTY would hide both.
     */
    private interface PAGE_STATUS{
        int EMPTY = 0;
        int LOADING = 1;
        int SHOW_DATA = 2;
    }

    private void initViews() {
        mContext = this;
        toolbar = initAppBar(getString(R.string.search),true);

        listView = (ListView)findViewById(R.id.list_view);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        // Begins with the empty list visible and the loading layout hidden.
        setPageStatus(PAGE_STATUS.SHOW_DATA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通讯录搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通讯录搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_search_menu, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_contact_search);
        // The SearchView is the action view declared for this item in the menu resource.
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        // Reaches the SearchView's internal text field through the appcompat id search_src_text so
        // its colors, hint, cursor and size can be restyled.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.
                findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setCursorVisible(true);//设置输入框中的光标可见
        textView.setHintTextColor(Color.WHITE);
        textView.setHint(getString(R.string.hint_search_name_phone));
        textView.setBackgroundColor(Color.parseColor("#99f0eff4"));
        textView.setTextSize(15);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit is routed through mHandler rather than calling search directly.
                // Returning true marks the submit as handled.
                Message msg = mHandler.obtainMessage(SEARCH, query);
                mHandler.sendMessage(msg);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so only a submit
                // starts a search.
                return false;
            }
        });


        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                onBackPressed();
                return true;
            }
        });

        // Expanded at once so the search field is open as soon as the screen appears.
        menuItem.expandActionView();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading layout, then passes the text and role to the model. Both callbacks return
     * the page to SHOW_DATA. Success replaces the list with the returned data and shows a notice
     * toast when it is empty. An error shows the error code as a toast and keeps the previous
     * results.
     */
    private void search(int role, String searchContent){
        setPageStatus(PAGE_STATUS.LOADING);
        contactModel.searchContact(searchContent, role, new MMInfoListener() {
            @Override
            public void onSuccess(Object data) {

                // notifyDataSetChanged works after swapping the reference because every adapter
                // method reads contactItemList at call time.
                contactItemList = (List<MMContactItem>) data;
                adapter.notifyDataSetChanged();

                if (contactItemList.size() == 0) {
                    final String mClickResult = getString(R.string.notice_search_none);

                    CustomToast.MakeText(mContext, mClickResult, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                }
                setPageStatus(PAGE_STATUS.SHOW_DATA);

            }

            @Override
            public void onError(String errorCode) {
                CustomToast.MakeText(mContext, errorCode, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                setPageStatus(PAGE_STATUS.SHOW_DATA);
            }
        });
    }

    /**
     * Serves rows straight from contactItemList and uses each row's position as its id.
     */
    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contactItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return contactItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final MMContactItem object = contactItemList.get(position);
            // Inflates and caches the two TextViews only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_nav_list, null);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvTitle.setText(object.getDisplayName());
            viewHolder.tvLetter.setText(object.getRoleString());

            // A role header shows only on the row where that role first appears in the list. For
            // roles [A, B, A], rows 0 and 1 show headers and row 2 shows none, so results need to
            // be grouped by role for every group to get its header.
            if (isFirstInGroup(position, object.getRoleString())) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }

            // The listener is set on every bind so a recycled row opens its current item and not
            // the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Every target screen receives "role" and "id" inside the "data" bundle. The
                    // role code picks the screen and any extra fields: 20 adds the point's sCname,
                    // sName and sPhone, 50 the consignee's contact, address and followed fields,
                    // and 10 the employee's name, telephone and followed flag, while 30 and 40
                    // send only the id. Any other code opens nothing.
                    bundle.putInt("role", object.getRole());
                    switch (object.getRole()) {
                        case 20:
                            Intent intent = new Intent(ContactSearchActivity.this, ContactPointDetailActivity.class);
                            bundle.putString("sCname", object.getsCname());
                            bundle.putString("sName", object.getsName());
                            bundle.putString("sPhone", object.getsPhone());
                            bundle.putString("id", object.getId());
                            intent.putExtra("data", bundle);
                            startActivity(intent);
                            break;
                        case 30:
                            Intent companyIntent = new Intent(ContactSearchActivity.this, ContactCompanyDetailActivity.class);
                            bundle.putString("id", object.getId());
                            companyIntent.putExtra("data", bundle);
                            startActivity(companyIntent);
                            break;
                        case 40:
                            Intent consignorIntent = new Intent(ContactSearchActivity.this, ContactConsignorDetailActivity.class);
                            bundle.putString("id", object.getId());
                            consignorIntent.putExtra("data", bundle);
                            startActivity(consignorIntent);
                            break;
                        case 50:
                            Intent consigneeIntent = new Intent(ContactSearchActivity.this, ContactConsigneeDetailActivity.class);
                            bundle.putString("contractname", object.getContractname());
                            bundle.putString("contractphone", object.getContractphone());
                            bundle.putString("address", object.getAddress());
                            bundle.putString("followed", object.getFollowed());
                            bundle.putString("id", object.getId());
                            consigneeIntent.putExtra("data", bundle);
                            startActivity(consigneeIntent);
                            break;
                        case 10:
                            Intent employeeIntent = new Intent(ContactSearchActivity.this, ContactEmployeeDetailActivity.class);
                            bundle.putString("UserName", object.getUserName());
                            bundle.putString("Telephone", object.getTelephone());
                            bundle.putString("followed", object.getFollowed());
                            bundle.putString("id", object.getId());
                            employeeIntent.putExtra("data", bundle);
                            startActivity(employeeIntent);
                            break;
                    }
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView tvLetter;
            TextView tvTitle;
        }

        /**
         * Scans from the start for the first row whose role string equals title and returns true
         * only when that row is position. For example, with roles [A, B, B], position 2 finds B
         * first at index 1 and returns false. Each call costs up to one pass over the list.
         */
        private boolean isFirstInGroup(int position, String title) {
            boolean result = false;
            for (int i = 0; i < contactItemList.size(); i++) {
                if (title.equals(contactItemList.get(i).getRoleString())) {
                    if (position == i) {
                        result = true;
                    }
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Orders items by role string using String.compareTo, which places equal roles next to each
     * other.
     */
    class SimpleComparator implements Comparator<MMContactItem> {
        @Override
        public int compare(MMContactItem o1, MMContactItem o2) {
            return o1.getRoleString().compareTo(o2.getRoleString());
        }
    }

    /**
     * Each status shows at most one of the two views. The views are looked up by id on every call.
     */
    private void setPageStatus(int status) {
        findViewById(R.id.list_view).setVisibility(status == PAGE_STATUS.SHOW_DATA?View.VISIBLE:View.GONE);
        findViewById(R.id.loading_layout).setVisibility(status == PAGE_STATUS.LOADING?View.VISIBLE:View.GONE);
    }

}
