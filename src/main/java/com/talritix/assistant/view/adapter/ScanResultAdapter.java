/*
 * Draws scan results as an expandable list. Each ScanResultModel is one group: its header comes
 * from parentModel and its rows from childModelList. Both kinds of view branch on the group's tag,
 * compared with ScanOpBaseActivity.unloadTypeKey and unwhTypeKey. Child rows also branch on mode,
 * which chooses the columns. A child whose num is empty becomes a column-header row with fixed
 * label text; any other child shows its values, a result icon, a background and any error text.
 * Views are reused through holders kept in the view tag, so each bind sets again the visibility
 * and text of the views its branch uses.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanOpBaseActivity;
import com.talritix.assistant.model.entity.pda.ScanResultChildModel;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.pda.ScanResultParentModel;

import java.util.ArrayList;
import java.util.List;

public class ScanResultAdapter extends BaseExpandableListAdapter {
    /**
     * The list given to the constructor or setGroups is held as is, not copied.
     */
    private List<ScanResultModel> resultGroups = new ArrayList<>();
    private Activity activity;
    /**
     * In unload groups, mode 0 shows load count, waybill count and waybill number; any other value
     * shows flow number and waybill number. In unwh groups, mode 0 shows only the waybill column
     * and any other value only the flow column.
     */
    private int mode = 1;

    public ScanResultAdapter(Activity activity, List<ScanResultModel> resultGroups) {
        this.activity = activity;
        this.resultGroups = resultGroups;
    }

    public void setGroups(List<ScanResultModel> groups){
        this.resultGroups = groups;
        notifyDataSetChanged();
    }

    public void setMode(int mode){
        // No notify is sent here, so the new mode shows only after the list is next redrawn.
        this.mode = mode;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return resultGroups.get(groupPosition).childModelList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childVH;
        List<ScanResultChildModel> childList = resultGroups.get(groupPosition).childModelList;
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_scan_result_child, parent, false);
            childVH = new ChildViewHolder();
            childVH.rowContainer = (LinearLayout) convertView.findViewById(R.id.ll_child_container);
            childVH.flowNoView = (TextView) convertView.findViewById(R.id.tv_flow_no);
            childVH.waybillNoView = (TextView) convertView.findViewById(R.id.tv_waybill_no);
            childVH.waybillCountView = (TextView) convertView.findViewById(R.id.tv_waybill_count);
            childVH.loadCountView = (TextView) convertView.findViewById(R.id.tv_load_count);
            childVH.noNumView = (TextView) convertView.findViewById(R.id.tv_no_num);
            childVH.resultIcon = (ImageView) convertView.findViewById(R.id.iv_result);
            childVH.errorView = (TextView) convertView.findViewById(R.id.tv_error);
            convertView.setTag(childVH);
        } else {
            childVH =(ChildViewHolder)convertView.getTag();
        }

        // An empty num marks a header row. The result icon and error text are hidden, the
        // noNumView placeholder is shown, and the header background is used.
        if(TextUtils.isEmpty(childList.get(childPosition).num)) {
            childVH.resultIcon.setVisibility(View.GONE);
            childVH.errorView.setVisibility(View.GONE);
            childVH.noNumView.setVisibility(View.VISIBLE);
            childVH.rowContainer.setBackgroundColor(activity.getResources().getColor(R.color.child_header_bg));
            // In unload groups the header labels follow mode: count labels plus waybill number in
            // mode 0, flow number plus waybill number otherwise.
            if (TextUtils.equals(resultGroups.get(groupPosition).tag,ScanOpBaseActivity.unloadTypeKey)) {
                childVH.waybillNoView.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    childVH.flowNoView.setVisibility(View.GONE);
                    childVH.loadCountView.setVisibility(View.VISIBLE);
                    childVH.waybillCountView.setVisibility(View.VISIBLE);
                    childVH.loadCountView.setText("装车件数");
                    childVH.waybillCountView.setText("运单件数");
                    childVH.waybillNoView.setText("运单号");
                } else {
                    childVH.loadCountView.setVisibility(View.GONE);
                    childVH.waybillCountView.setVisibility(View.GONE);

                    childVH.flowNoView.setVisibility(View.VISIBLE);
                    childVH.flowNoView.setText("货物流水号");
                    childVH.waybillNoView.setText("运单号");
                }
            } else if (TextUtils.equals(resultGroups.get(groupPosition).tag,ScanOpBaseActivity.unwhTypeKey)) {
                // In unwh groups the count columns are always hidden, and mode picks either the
                // waybill column or the flow column alone.
                childVH.loadCountView.setVisibility(View.GONE);
                childVH.waybillCountView.setVisibility(View.GONE);
                if (mode == 0) {
                    childVH.flowNoView.setVisibility(View.GONE);
                    childVH.waybillNoView.setVisibility(View.VISIBLE);
                    childVH.waybillNoView.setText("运单号");
                } else {
                    childVH.flowNoView.setVisibility(View.VISIBLE);
                    childVH.waybillNoView.setVisibility(View.GONE);
                    childVH.flowNoView.setText("货物流水号");
                }
            }
        }else{
            // This is a value row. It shows the result icon and hides the header placeholder.
            childVH.resultIcon.setVisibility(View.VISIBLE);
            childVH.noNumView.setVisibility(View.GONE);
            if (TextUtils.equals(resultGroups.get(groupPosition).tag,ScanOpBaseActivity.unloadTypeKey)) {
                childVH.waybillNoView.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    childVH.flowNoView.setVisibility(View.GONE);
                    childVH.loadCountView.setVisibility(View.VISIBLE);
                    childVH.waybillCountView.setVisibility(View.VISIBLE);
                    // In mode 0, ln fills the load-count column, on fills the waybill-count column
                    // and num fills the waybill-number column.
                    childVH.loadCountView.setText(childList.get(childPosition).ln);
                    childVH.waybillCountView.setText(childList.get(childPosition).on);
                    childVH.waybillNoView.setText(childList.get(childPosition).num);

                } else {
                    childVH.loadCountView.setVisibility(View.GONE);
                    childVH.waybillCountView.setVisibility(View.GONE);

                    childVH.flowNoView.setVisibility(View.VISIBLE);
                    // In other modes num moves to the flow column and odNum fills the waybill
                    // column, so which column num appears in depends on mode.
                    childVH.flowNoView.setText(childList.get(childPosition).num);
                    childVH.waybillNoView.setText(childList.get(childPosition).odNum);
                }
            } else if (TextUtils.equals(resultGroups.get(groupPosition).tag,ScanOpBaseActivity.unwhTypeKey)) {
                childVH.loadCountView.setVisibility(View.GONE);
                childVH.waybillCountView.setVisibility(View.GONE);
                if (mode == 0) {
                    childVH.flowNoView.setVisibility(View.GONE);
                    childVH.waybillNoView.setVisibility(View.VISIBLE);
                    childVH.waybillNoView.setText(childList.get(childPosition).num);
                } else {
                    childVH.flowNoView.setVisibility(View.VISIBLE);
                    childVH.waybillNoView.setVisibility(View.GONE);
                    childVH.flowNoView.setText(childList.get(childPosition).num);
                }
            }

            // The background is reset to the default before the result is checked, so a reused row
            // does not keep a fail or abnormal color. A result of 1 keeps this default.
            childVH.rowContainer.setBackgroundColor(activity.getResources().getColor(R.color.child_row_bg));
            // The image is cleared first. A result other than 0, 1 or 2 leaves no icon and the
            // default background.
            childVH.resultIcon.setImageResource(0);
            // For example, result 0 gives the fail background and icon, result 2 the abnormal
            // ones, and result 1 only the success icon.
            if (childList.get(childPosition).result == 1) {
                childVH.resultIcon.setImageResource(R.drawable.ic_result_success);
            } else if (childList.get(childPosition).result == 0) {
                childVH.rowContainer.setBackgroundColor(activity.getResources().getColor(R.color.result_fail_bg));
                childVH.resultIcon.setImageResource(R.drawable.ic_result_fail);
            } else if (childList.get(childPosition).result == 2) {
                childVH.rowContainer.setBackgroundColor(activity.getResources().getColor(R.color.result_abnormal_bg));
                childVH.resultIcon.setImageResource(R.drawable.ic_result_abnormal);
            }
            // Error text shows only for a result other than 1 that has a non-empty errorMsg.
            // Result 0 with an empty errorMsg keeps it hidden.
            if (childList.get(childPosition).result != 1 && !TextUtils.isEmpty(childList.get(childPosition).errorMsg)) {
                childVH.errorView.setVisibility(View.VISIBLE);
                childVH.errorView.setText(childList.get(childPosition).errorMsg);
            } else {
                childVH.errorView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return resultGroups.get(groupPosition).childModelList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return resultGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return resultGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ScanResultParentModel parentModel = resultGroups.get(groupPosition).parentModel;
        GroupViewHolder groupVH;
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_scan_result_group, parent, false);
            groupVH = new GroupViewHolder();
            groupVH.headerContainer = (LinearLayout) convertView.findViewById(R.id.ll_group_header);
            groupVH.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            groupVH.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            groupVH.resultText = (TextView)convertView.findViewById(R.id.tv_result);
            groupVH.expandIcon = (ImageView) convertView.findViewById(R.id.iv_group_arrow);
            convertView.setTag(groupVH);
        } else {
            groupVH =(GroupViewHolder)convertView.getTag();
        }

        // The arrow icon follows parentModel.isOpen, not the isExpanded argument.
        groupVH.expandIcon.setImageResource(parentModel.isOpen?R.drawable.ic_group_open:R.drawable.ic_group_closed);
        // Only status values 0 to 4 are handled. Any other value leaves the icon and text from the
        // row's last bind.
        switch (parentModel.status){
            case 0: //未开单
                groupVH.statusIcon.setImageResource(R.drawable.ic_status_invalid);
                groupVH.statusText.setText("货物未开单");
                break;
            case 1: //未装车
                groupVH.statusIcon.setImageResource(R.drawable.ic_status_warning);
                // For status 1 the text depends on the tag. A tag matching neither key leaves the
                // text unchanged.
                if (TextUtils.equals(resultGroups.get(groupPosition).tag, ScanOpBaseActivity.unloadTypeKey)) {
                    groupVH.statusText.setText("货物未装车");
                } else if (TextUtils.equals(resultGroups.get(groupPosition).tag, ScanOpBaseActivity.unwhTypeKey)) {
                    groupVH.statusText.setText("货物不在当前网点库存");
                }
                break;
            case 2:
                groupVH.statusIcon.setImageResource(R.drawable.ic_status_normal);
                // Status 2 always shows carBatch. Status 3 shows carBatch only in unload groups.
                groupVH.statusText.setText(parentModel.carBatch);
                break;
            case 3: //已开单
                groupVH.statusIcon.setImageResource(R.drawable.ic_status_normal);
                if (TextUtils.equals(resultGroups.get(groupPosition).tag, ScanOpBaseActivity.unloadTypeKey)) {
                    groupVH.statusText.setText(parentModel.carBatch);
                } else if (TextUtils.equals(resultGroups.get(groupPosition).tag, ScanOpBaseActivity.unwhTypeKey)) {
                    groupVH.statusText.setText("货物已开单");
                }
                break;
            case 4: //已出库
                groupVH.statusIcon.setImageResource(R.drawable.ic_status_invalid);
                groupVH.statusText.setText("货物已出库");
                break;
        }

        // In unload groups, result 3 shows the pending text and color; any other result clears the
        // text.
        if (TextUtils.equals(resultGroups.get(groupPosition).tag, ScanOpBaseActivity.unloadTypeKey)) {
            if(parentModel.result == 3){
                groupVH.resultText.setText("待卸车...");
                groupVH.resultText.setTextColor(activity.getResources().getColor(R.color.pending_unload_text));
            }else {
                groupVH.resultText.setText("");
            }
        } else if (TextUtils.equals(resultGroups.get(groupPosition).tag, ScanOpBaseActivity.unwhTypeKey)) {
            // In unwh groups, results 0, 1 and 2 each set their own text and color. Any other
            // value leaves the last text and color.
            switch (parentModel.result){
                case 0:
                    groupVH.resultText.setText("入库失败");
                    groupVH.resultText.setTextColor(activity.getResources().getColor(R.color.result_fail_text));
                    break;
                case 1:
                    groupVH.resultText.setText("入库成功");
                    groupVH.resultText.setTextColor(activity.getResources().getColor(R.color.result_success_text));
                    break;
                case 2:
                    groupVH.resultText.setText("有异常");
                    groupVH.resultText.setTextColor(activity.getResources().getColor(R.color.result_abnormal_text));
                    break;
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group header views found in item_scan_result_group, kept as the view's tag.
     */
    class GroupViewHolder{
        private LinearLayout headerContainer;
        private ImageView statusIcon;
        private TextView statusText;
        private TextView resultText;
        private ImageView expandIcon;
    }

    /**
     * Caches the child row views found in item_scan_result_child, kept as the view's tag.
     */
    class ChildViewHolder{
        private LinearLayout rowContainer;
        private TextView flowNoView;
        private TextView waybillNoView;
        private TextView waybillCountView;
        private TextView loadCountView;
        private TextView noNumView;
        private ImageView resultIcon;
        private TextView errorView;
    }
}
