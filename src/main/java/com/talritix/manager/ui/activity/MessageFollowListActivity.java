/*
 * Lists contacts grouped by role, with a search box and a follow button on each contact not yet
 * followed. Loading the list and searching both call fetchFollowList: the full list uses an empty
 * key, and a search uses the typed key. Results arrive in loadFollowData, which saves them for the
 * group-header checks and redraws the list. Tapping follow records pendingFollowItem and calls
 * followOrCancel. followSuccess then marks that item as followed and redraws, and setNetworkError
 * drops the pending item.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMFollowItem;
import com.talritix.manager.presenter.MessageFollowPresenter;
import com.talritix.manager.presenter.MessageFollowSugPresenter;
import com.talritix.manager.presenter.impl.MessageFollowPresenterImpl;
import com.talritix.manager.presenter.impl.MessageFollowSugPresenterImpl;
import com.talritix.manager.ui.activity.v2.RefreshSearchListActivity;
import com.talritix.manager.ui.view.MessageFollowSugView;
import com.talritix.manager.ui.view.MessageFollowView;

import java.util.ArrayList;
import java.util.List;

public class MessageFollowListActivity extends RefreshSearchListActivity<MMFollowItem> implements MessageFollowSugView,MessageFollowView {

    private Toolbar mToolbar;
    /**
     * Loads the contact list and the search results.
     */
    private MessageFollowSugPresenter messageFollowPresenter;
    /**
     * Sends follow requests.
     */
    private MessageFollowPresenter FollowPresenter;
    /**
     * Holds the list reference passed to the latest loadFollowData call. Both isFirstInGroup and
     * followSuccess read it.
     */
    private ArrayList<MMFollowItem> mmFollowItemArrayList = new ArrayList<>();
    /**
     * The item whose follow request is waiting for a reply, or null. Only one item is tracked, so
     * a second tap before the reply replaces the first.
     */
    private MMFollowItem pendingFollowItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mToolbar.setTitle(R.string.add_follow);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FollowPresenter = new MessageFollowPresenterImpl(this,this);
        messageFollowPresenter = new MessageFollowSugPresenterImpl(this,this);
        // Starts the first load as soon as the presenters exist.
        startRefresh();
    }

    @Override
    public void search(String key, List mData, int currentPage) {

        // The page arguments are ignored, so each search returns all matches in one result.
        messageFollowPresenter.fetchFollowList(key);
    }

    @Override
    public void requestData(List mData, int currentPage) {//获取所有常用物流联系人
        // Passes an empty key, and the page arguments are ignored, so one call returns the whole
        // list.
        messageFollowPresenter.fetchFollowList("");
    }

    @Override/*绑定数据到View*/
    public View getItemView(final int position, View convertView, ViewGroup parent, final MMFollowItem mmFollowItem, int size) {

        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.follow_list_item,null);

            viewHolder.category_title = (TextView)convertView.findViewById(R.id.catalog);
            viewHolder.icon_title = (TextView)convertView.findViewById(R.id.icon_title);
            viewHolder.unread_count = (TextView)convertView.findViewById(R.id.unread_red);
            viewHolder.sub_title = (TextView)convertView.findViewById(R.id.sub_title);
            viewHolder.date = (TextView)convertView.findViewById(R.id.date);
            viewHolder.sub_content = (TextView)convertView.findViewById(R.id.subject_content);
            viewHolder.followed = (TextView) convertView.findViewById(R.id.followed);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The role text is set on every row. The visibility below decides whether it is shown as a
        // group header.
        viewHolder.category_title.setText(mmFollowItem.getRoleString());

        // Only the first row of each role shows the header. Later rows hide it, including a
        // recycled row that showed it before.
        if (isFirstInGroup(position, mmFollowItem.getRoleString())){
            viewHolder.category_title.setVisibility(View.VISIBLE);
        }else {
            viewHolder.category_title.setVisibility(View.GONE);
        }
        viewHolder.icon_title.setText(mmFollowItem.getName_sub());
        viewHolder.sub_title.setText(mmFollowItem.getName());
        viewHolder.sub_content.setText(mmFollowItem.getDisplayContent());

        viewHolder.icon_title.setBackground(mContext.getResources().getDrawable(R.drawable.message_follow_title_bg));

        // Only "0" counts as not followed. Any other value shows the followed label.
        if (mmFollowItem.getFollowed().equals("0")){
            viewHolder.followed.setBackgroundResource(R.drawable.selector_button_sure);
            viewHolder.followed.setText(R.string.follow);

            viewHolder.followed.setTextColor(getResources().getColor(R.color.white));
            viewHolder.followed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter receives the state from before the tap ("0"). The local item
                    // is flipped to "1" only when followSuccess arrives.
                    pendingFollowItem = mmFollowItem;
                    FollowPresenter.followOrCancel(mmFollowItem.getFollowed(),mmFollowItem.getName(),mmFollowItem.getTelephone());
                }
            });
        }else {
            // Removes the background and the click listener, so a recycled row that once had an
            // active button shows only the followed label.
            viewHolder.followed.setBackground(null);
            viewHolder.followed.setText(R.string.has_followed);
            viewHolder.followed.setTextColor(getResources().getColor(R.color.gray_light));
            viewHolder.followed.setOnClickListener(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView category_title;//分类标题
        TextView icon_title;//人员名称首字
        TextView unread_count;//未读信息数
        TextView sub_title;//人员名称
        TextView date;//日期
        TextView sub_content;//内容
        TextView followed;
    }
    /**
     * Finds the index of the first saved item with this role and returns true only when that index
     * equals position. With roles [A, A, B], position 2 (B) gives true and position 1 (A) gives
     * false because the first A is at 0. A role that is not in the list also gives false. The
     * method assumes that items of one role are next to each other and that the saved list is in
     * the order shown.
     */
    private boolean isFirstInGroup(int position, String Name){//判断是否为该类别的第一个
        boolean result = false;
        for (int i = 0; i < mmFollowItemArrayList.size(); i++) {
            if (Name.equals(mmFollowItemArrayList.get(i).getRoleString()) ) {
                if (position == i) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void loadFollowData(ArrayList<MMFollowItem> mmMessageWaybill) {//查询获取关注列表数据
        // The reference is saved before the redraw, so the header checks made while binding rows
        // already use this list.
        mmFollowItemArrayList =  mmMessageWaybill;
        notifyData(mmMessageWaybill, false);
    }

    @Override
    public void followSuccess() {//关注，取消关注回调
        // Marks the tapped item as followed, then redraws from the last loaded items.
        if (pendingFollowItem != null) {
            pendingFollowItem.setFollowed("1");
            pendingFollowItem = null;
        }
        // The base data is cleared and the list is rebuilt from the saved items, so the flipped
        // item now shows the followed label.
        mData.clear();
        notifyData(mmFollowItemArrayList);
    }

    @Override
    public void setNetworkError(String error) {
        // Any error clears the pending item, so a later followSuccess flips nothing until the user
        // taps follow again.
        pendingFollowItem = null;
        showTips(error);
    }
}
