/*
 * An expandable list adapter for waybill details: each group is a header row, and its children are
 * rows whose layout depends on the item's type. groups and items are parallel, so items.get(g)
 * holds the children of groups.get(g). getChildView inflates a layout for types 0 to 4 and keeps a
 * view holder in the view's tag, so recycled rows skip the id lookups, except type 4, which is
 * re-inflated on every call. Types 2 and 3 show a divider only when the next child in the same
 * group is also type 2 or 3, and type 3 also refills a four-column photo grid.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListGroup;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListItem;

import java.util.ArrayList;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter extends BaseExpandableListAdapter {

    private ArrayList<WaybillDetailExListGroup> groups;
    /**
     * One inner list per group, at the same index as its group; the two outer lists must have
     * equal length, or child lookups go out of range.
     */
    private ArrayList<ArrayList<WaybillDetailExListItem>> items;
    private Activity activity;

    /**
     * The lists are stored by reference, so later changes to them appear once the list is
     * notified.
     */
    public WayBillDetailExListAdapter(ArrayList<WaybillDetailExListGroup> groups, ArrayList<ArrayList<WaybillDetailExListItem>> items, Activity activity) {
        this.groups = groups;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public WaybillDetailExListItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).get(childPosition);
    }

    @Override
    public WaybillDetailExListGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The item's type tells the list which recycled views may be passed back, so a convertView
        // given to getChildView came from a child of the same type.
        return items.get(groupPosition).get(childPosition).getType();
    }

    @Override
    public int getChildTypeCount() {
        // Six view types are declared, and every type an item returns must be below this count;
        // getChildView builds layouts only for types 0 to 4.
        return 6;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        WaybillDetailExListItem item = items.get(groupPosition).get(childPosition);
        int type = item.getType();
        // Only the holder matching the item's type is filled in; the others stay null and are
        // never read.
        ViewHolderItem0 holderItem0 = null;
        ViewHolderItem1 holderItem1 = null;
        ViewHolderItem2 holderItem2 = null;
        ViewHolderItem3 holderItem3 = null;
        // With no view to reuse, the layout for the type is inflated into parent without attaching
        // it, and its holder is stored as the tag.
        if (convertView == null) {
            if(type==0){
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_waybill_detail_item0_ex, parent, false);
                holderItem0 = new ViewHolderItem0(convertView);
                convertView.setTag(holderItem0);
            }else if(type==1){
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_waybill_detail_item1_ex, parent, false);
                holderItem1 = new ViewHolderItem1(convertView);
                convertView.setTag(holderItem1);
            }else if(type==2){
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_waybill_detail_item2_ex, parent, false);
                holderItem2 = new ViewHolderItem2(convertView);
                convertView.setTag(holderItem2);
            }else if(type==3){
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_waybill_detail_item3_ex, parent, false);
                holderItem3 = new ViewHolderItem3(convertView, activity);
                convertView.setTag(holderItem3);
            }else if (type == 4) {
                // Type 4 rows get no holder; the left padding comes from a dimension resource,
                // whose pixel value is truncated to an int by the cast.
                convertView = LayoutInflater.from(activity).inflate(R.layout.dis_view_item, parent, false);
                int padding = (int) activity.getResources().getDimension(R.dimen.start_padding_margin);
                convertView.setPadding(padding,0,0,0);
            }
        } else {
            // The recycled view came from a child of the same type, so its tag is that type's
            // holder and the cast matches.
            if(type==0){
                holderItem0 = (ViewHolderItem0) convertView.getTag();
            }else if(type==1){
                holderItem1= (ViewHolderItem1) convertView.getTag();
            }else if(type==2){
                holderItem2= (ViewHolderItem2) convertView.getTag();
            }else if(type==3){
                holderItem3= (ViewHolderItem3) convertView.getTag();
            }else if (type == 4) {
                // Type 4 has no holder to reuse, so a fresh view replaces the recycled one each
                // time.
                convertView = LayoutInflater.from(activity).inflate(R.layout.dis_view_item, parent, false);
                int padding = (int) activity.getResources().getDimension(R.dimen.start_padding_margin);
                convertView.setPadding(padding,0,0,0);
            }
        }

        // Types 0 and 4 bind no data, so their rows show only what their layouts contain.
        if (type == 1) {
            holderItem1.tvTitle.setText(items.get(groupPosition).get(childPosition).getTitle());
        }else if(type==2){
            holderItem2.tvName.setText(items.get(groupPosition).get(childPosition).getName());
            holderItem2.tvContent.setText(items.get(groupPosition).get(childPosition).getContent());

            ArrayList<WaybillDetailExListItem> itemLists = items.get(groupPosition);
            // A divider is shown only if another child follows in this group and it is type 2 or
            // 3; for children of types [1, 2, 2, 3], positions 1 and 2 show it and the last one,
            // position 3, does not.
            if (childPosition >= 0 && (childPosition < itemLists.size() - 1)) {
                WaybillDetailExListItem itemNext = itemLists.get(childPosition + 1);
                if (itemNext.type == 2 || itemNext.type == 3) {
                    holderItem2.vDivider.setVisibility(View.VISIBLE);
                } else {
                    holderItem2.vDivider.setVisibility(View.GONE);
                }
            } else {
                holderItem2.vDivider.setVisibility(View.GONE);
            }
        }else if(type==3){
            holderItem3.tvName.setText(items.get(groupPosition).get(childPosition).getName());

            ArrayList<WaybillDetailExListItem> itemLists = items.get(groupPosition);
            // Same divider rule as for type 2: for children of types [3, 1], position 0 hides it
            // because the next child is type 1.
            if (childPosition >= 0 && (childPosition < itemLists.size() - 1)) {
                WaybillDetailExListItem itemNext = itemLists.get(childPosition + 1);
                if (itemNext.type == 2 || itemNext.type == 3) {
                    holderItem3.vDivider.setVisibility(View.VISIBLE);
                } else {
                    holderItem3.vDivider.setVisibility(View.GONE);
                }
            } else {
                holderItem3.vDivider.setVisibility(View.GONE);
            }

            // The photo grid is refilled on every bind, so a recycled row does not keep another
            // item's photos, even when the list is null.
            holderItem3.bindPhotos(itemLists.get(childPosition).getImageBeanList());


        }



        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are counted from the group's inner list.
        return items.get(groupPosition).size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderGroup holderGroup = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_waybill_detail_group_ex, parent, false);
            holderGroup = new ViewHolderGroup(convertView);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }

        WaybillDetailExListGroup group = groups.get(groupPosition);
        holderGroup.groupName.setText(group.getGroupName());
        // group.mResId is drawn at the left of the name; a value of 0 draws nothing there.
        holderGroup.groupName.setCompoundDrawablesWithIntrinsicBounds(group.mResId, 0, 0, 0);
        // The arrow image follows the expanded state each time the header is bound.
        if (isExpanded) {
            holderGroup.ivGroupExIcon.setImageResource(R.mipmap.ic_down2);
        } else {
            holderGroup.ivGroupExIcon.setImageResource(R.mipmap.ic_up);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so a holder is usable as soon as
     * it is created.
     */
    static class ViewHolderItem2 {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.v_divider)
        View vDivider;

        ViewHolderItem2(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The photo grid is configured once here and only its data changes on later binds.
     */
    static class ViewHolderItem3 {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.rv_photo)
        RecyclerView rvPhoto;

        /**
         * One adapter per holder; it is created with the row and reused whenever the row is
         * recycled.
         */
        private final SelectedImageAdapter photoAdapter;
        Activity activity;

        /**
         * ButterKnife.bind must run first, since rvPhoto stays null until it does.
         */
        ViewHolderItem3(View view, Activity activity){
            ButterKnife.bind(this,view);
            this.activity = activity;
            // Photos are laid out four to a row.
            rvPhoto.setLayoutManager(new GridLayoutManager(activity, 4));
            photoAdapter = new SelectedImageAdapter(activity);
            // The add button is hidden, so the grid shows uploaded images without offering to add
            // more.
            photoAdapter.setShowAddButton(false);

            rvPhoto.setAdapter(photoAdapter);
        }

        /**
         * On null, the adapter is given an empty list, so no earlier images remain.
         */
        public void bindPhotos(ArrayList<ImageBean> imageBeanList) {
            // 加载显示已上传图片
            if (imageBeanList != null) {
                ArrayList<String> photoUrls = new ArrayList<>();
                for (ImageBean item : imageBeanList) {
                    photoUrls.add(item.getImageUrl());
                }
                photoAdapter.setImages(imageBeanList);
            } else {
                photoAdapter.setImages(new ArrayList<ImageBean>());
            }
        }

    }

    /**
     * Only the view is bound; getChildView sets no data on type 0 rows.
     */
    static class ViewHolderItem0 {
        @BindView(R.id.view_plane)
        View viewPlane;

        ViewHolderItem0(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holds the title text that getChildView sets for type 1 rows.
     */
    static class ViewHolderItem1 {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        ViewHolderItem1(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * getGroupView sets both fields on every bind: the group name with its icon, and the expand
     * arrow.
     */
    static class ViewHolderGroup {
        @BindView(R.id.gruop_name)
        TextView groupName;
        @BindView(R.id.iv_group_ex_icon)
        ImageView ivGroupExIcon;

        ViewHolderGroup(View view){
            ButterKnife.bind(this,view);
        }
    }

}
