/*
 * Lists the contacts of one role, taken from the "data" bundle, and titles the toolbar with that
 * role's display string. The list itself lives in a NavListFragment, which reports its page status
 * back through ISetAction; the letter side bar is shown only for status 2. Touching a letter
 * scrolls the fragment's list to that letter's section, and the search bar opens
 * ContactSearchActivity with the same role.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.talritix.library.widget.LetterListView;
import com.talritix.library.widget.LetterListView.OnTouchingLetterChangedListener;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.utility.ContactRoleHelper;

/**
 * des:联系人的列表
 */

public class ContactListActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Role of the list shown by this activity; the search click reads it.
     */
    private int role = 0;
    private LetterListView sideBar;
    private TextView dialog;
    private NavListFragment navListFragment;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a "data" bundle.
        role = getIntent().getBundleExtra("data").getInt("role");
        setContentView(R.layout.activity_contact_list);
        initViews();
    }

    private void initViews() {
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = ContactRoleHelper.role2String(this, role);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The callback reads sideBar when it runs, not when it is created.
        navListFragment = NavListFragment.getInstance(role, this, new ISetAction() {
            @Override
            public void setPageStatus(int status) {
                sideBar.setVisibility(2 == status ?View.VISIBLE : View.GONE);
            }
        });
        getFragmentManager().beginTransaction()
                .replace(R.id.content, navListFragment).commit();

        sideBar = (LetterListView) findViewById(R.id.side_bar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means no section starts there, so the list stays where it is.
                int position = navListFragment.mGetPositionForSection(s.charAt(0));
                if(position != -1){
                    navListFragment.listView.setSelection(position);
                }
            }
        });

        findViewById(R.id.search_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ContactSearchActivity.class);
                Bundle bundle = new Bundle();
                // The search screen receives the same role, so it searches within this list's
                // contacts type.
                bundle.putInt("role", role);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // A fragment attached by the framework is kept only while no reference is held, so an
        // instance already stored in navListFragment is never replaced.
        if (fragment instanceof NavListFragment && navListFragment == null) {
            navListFragment = (NavListFragment) fragment;
        }
    }

    /**
     * Callback from the list fragment to this activity; status 2 is the value that shows the side
     * bar.
     */
    public interface ISetAction {
        void setPageStatus(int status);
    }
}
