/*
 * Shows the contacts for one role, sorted by the first pinyin letter of each name, with a letter
 * header above the first row of each group. getInstance or setArguments stores the role, a context
 * and an ISetAction callback. requestData fetches the role's contacts through MMContactModelImpl,
 * filledData tags and sorts them, and notifyData shows them. mGetPositionForSection and
 * mGetSectionForPosition map between letters and rows so getItemView can place the headers.
 * Tapping a row opens a detail activity chosen by role, and page status changes are passed on to
 * ISetAction.
 */
package com.talritix.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledor.library.utility.CharacterParser;
import com.talritix.manager.R;
import com.talritix.manager.model.MMContactModel;
import com.talritix.manager.model.entity.MMContactItem;
import com.talritix.manager.model.impl.MMContactModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.base.RefreshListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NavListFragment extends RefreshListFragment<MMContactItem> {

    /**
     * These are plain fields, not Bundle arguments, so they must be filled through getInstance or
     * setArguments before the fragment is used.
     */
    private Context mContext;
    /**
     * Chooses which contacts are fetched and which detail screen a tap opens. The values 10, 20,
     * 30, 40 and 50 are handled, and other values do nothing.
     */
    private int role;
    private ContactListActivity.ISetAction iSetAction;
    private MMContactModel contactModel = new MMContactModelImpl();
    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }


    @Override
    public void init() {
        // Both init and setArguments create the parser and comparator, so either path leaves them
        // non-null before filledData uses them.
        super.init();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public static NavListFragment getInstance(int role, Context context, ContactListActivity.ISetAction iSetAction) {
        NavListFragment navListFragment = new NavListFragment();
        navListFragment.role = role;
        navListFragment.mContext = context;
        navListFragment.iSetAction = iSetAction;
        return navListFragment;
    }

    public NavListFragment() {
    }

    public void setArguments(int role, Context context, ContactListActivity.ISetAction iSetAction) {
        this.role = role;
        this.iSetAction = iSetAction;
        this.mContext = context;
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }


    @Override
    public void requestData(int lastId,int numPerPage) {
        contactModel.fetchContactList(role, new MMInfoListener() {
            @Override
            public void onSuccess(Object data) {
                // The raw cast assumes the model returns a list of MMContactItem.
                List<MMContactItem> result = filledData((List) data);
                notifyData(result);
            }

            @Override
            public void onError(String s) {
                // On failure a null list goes to notifyData, leaving the base class to handle the
                // empty case.
                notifyData(null);
            }
        });
    }

    @Override
    public int mGetPositionForSection(int section) {
        // A linear scan that returns the first row whose uppercased sort letter has the character
        // code of section, or -1 if none matches. For example, section 66 matches the first row
        // tagged "B". An empty sort string would throw here, but filledData always sets one
        // character.
        for (int i = 0; i < mDataSet.mData.size(); i++) {
            String sortStr = mDataSet.mData.get(i).getDisplaySortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int mGetSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, so "C" gives 67. The value is not
        // uppercased, which works because filledData stores only "A"–"Z" or "#".
        return mDataSet.mData.get(position).getDisplaySortLetters().charAt(0);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMContactItem object,int SIZE) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_nav_list, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The header shows only on the first row of its group. For rows tagged A, A and B,
        // positions 0 and 2 get headers and position 1 does not.
        int section = mGetSectionForPosition(position);
        if (position == mGetPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(object.getDisplaySortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(object.getDisplayName());
        // Replaced on every bind, so recycled rows open their current contact. The bundle always
        // carries the role, and each case adds the fields its detail screen needs under the "data"
        // extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("role", role);
                switch (role) {
                    case 10:
                        Intent employeeIntent = new Intent(mContext, ContactEmployeeDetailActivity.class);
                        bundle.putString("UserName", object.getUserName());
                        bundle.putString("Telephone", object.getTelephone());
                        bundle.putString("id", object.getId());
                        employeeIntent.putExtra("data", bundle);
                        startActivity(employeeIntent);
                        break;
                    case 20:
                        Intent pointIntent = new Intent(mContext, ContactPointDetailActivity.class);
                        bundle.putString("sCname", object.getsCname());
                        bundle.putString("sName", object.getsName());
                        bundle.putString("sPhone", object.getsPhone());
                        bundle.putString("id", object.getId());
                        pointIntent.putExtra("data", bundle);
                        startActivity(pointIntent);
                        break;
                    case 30:
                        Intent companyIntent = new Intent(mContext, ContactCompanyDetailActivity.class);
                        bundle.putString("id", object.getId());
                        companyIntent.putExtra("data", bundle);
                        startActivity(companyIntent);
                        break;
                    case 40:
                        Intent consignorIntent = new Intent(mContext, ContactConsignorDetailActivity.class);
                        bundle.putString("id", object.getId());
                        consignorIntent.putExtra("data", bundle);
                        startActivity(consignorIntent);
                        break;
                    case 50:
                        Intent consigneeIntent = new Intent(mContext, ContactConsigneeDetailActivity.class);
                        bundle.putString("contractname", object.getContractname());
                        bundle.putString("contractphone", object.getContractphone());
                        bundle.putString("address", object.getAddress());
                        bundle.putString("followed", object.getFollowed());
                        bundle.putString("id", object.getId());
                        consigneeIntent.putExtra("data", bundle);
                        startActivity(consigneeIntent);
                        break;
                    default:
                        break;
                }

            }
        });
        return convertView;
    }

    /**
     * Equal letters compare as 0. "@" sorts before everything, "#" sorts after everything, and
     * other letters compare as strings. For example, "#" against "A" returns 1, so "#" goes last.
     * filledData produces only "A"–"Z" or "#".
     */
    class PinyinComparator implements Comparator<MMContactItem> {

        public int compare(MMContactItem o1, MMContactItem o2) {
            if (o1.getDisplaySortLetters().equals(o2.getDisplaySortLetters())) {
                return 0;
            }
            if (o1.getDisplaySortLetters().equals("@")
                    || o2.getDisplaySortLetters().equals("#")) {
                return -1;
            } else if (o1.getDisplaySortLetters().equals("#")
                    || o2.getDisplaySortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getDisplaySortLetters().compareTo(o2.getDisplaySortLetters());
            }
        }

    }

    @Override
    public void setPageStatus(int status) {
        super.setPageStatus(status);
        // The base class updates first, then the status is forwarded. iSetAction must be non-null,
        // which it is when the fragment comes from getInstance or setArguments.
        iSetAction.setPageStatus(status);
    }


    // Gives each contact the first pinyin letter of its name ("#" if not a letter) and sorts the list by it
    private List<MMContactItem> filledData(List<MMContactItem> data) {
        // A new list is built, but the items themselves are the fetched objects, and their sort
        // letters are changed in place.
        List<MMContactItem> mSortList = new ArrayList<>();
        for (MMContactItem contactItem : data) {
            String pinyin = characterParser.getSelling(contactItem.getDisplayName());
            String sortString = "";
            // If the pinyin is empty or null, substring throws, the exception is swallowed,
            // sortString stays "", and the item is tagged "#".
            try {
                sortString = pinyin.substring(0, 1).toUpperCase();
            } catch (Exception e) {
            }

            // Only a single A–Z character is accepted. If getSelling returns "zhang", the tag is
            // "Z". If it returns text starting with "3", the tag is "#".
            if (sortString.matches("[A-Z]")) {
                contactItem.setDisplaySortLetters(sortString.toUpperCase());
            } else {
                contactItem.setDisplaySortLetters("#");
            }
            mSortList.add(contactItem);
        }
        // Collections.sort is a stable merge sort, so contacts with the same letter keep the order
        // in which they were fetched.
        Collections.sort(mSortList, pinyinComparator);
        return mSortList;
    }


}
