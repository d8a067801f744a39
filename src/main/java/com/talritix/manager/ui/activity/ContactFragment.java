/*
 * Builds the contacts list in code rather than from a layout: a plain ListView whose rows are the
 * display names of fixed role codes. Tapping a row starts ContactListActivity with that row's role
 * code. ROLES is the single source for both the row labels and the code sent, which keeps the two
 * in step.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.manager.utility.ContactRoleHelper;

/**
 * The contacts tab of the main screen: one row per contact role (employees, net points,
 * companies, consignors, consignees); a row opens that role's contact list.
 */
public class ContactFragment extends Fragment {
    /**
     * The order here sets the row order, and adding a code adds a row with no other change.
     */
    private static final int[] ROLES = {10, 20, 30, 40, 50};

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        String[] titles = new String[ROLES.length];
        for (int i = 0; i < ROLES.length; i++) {
            // Each label comes from ContactRoleHelper for the code at the same index, so titles[i]
            // always describes ROLES[i].
            titles[i] = ContactRoleHelper.role2String(getActivity(), ROLES[i]);
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // position indexes ROLES directly, which works because the adapter holds exactly
                // one title per code. The code travels as the int "role" inside a Bundle stored
                // under the extra "data".
                data.putInt("role", ROLES[position]);
                startActivity(new Intent(getActivity(), ContactListActivity.class).putExtra("data", data));
            }
        });
        return listView;
    }
}
