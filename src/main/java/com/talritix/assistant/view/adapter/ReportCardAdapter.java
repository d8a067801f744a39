/*
 * Shows report cards as an indented tree built on a flat list. allCards holds every node, with
 * each parent's children placed right after it. refreshVisible rebuilds visibleCards from the
 * nodes whose isShow is set, and visibleCards drives the row count and each row. Callers add
 * children with insertChildren and then call expand or collapse by id; each of these ends with
 * refreshVisible. A click on a row's expand icon is only passed to the OnToggleListener as the
 * row's visible position, so the caller decides what to do. checkItem leaves exactly one visible
 * card checked.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.report.BIReportCardBean;

import java.util.ArrayList;
import java.util.List;

public class ReportCardAdapter extends BaseAdapter {

    /**
     * Every node in display order. A child is linked to its parent when the child's pId equals the
     * parent's getId().
     */
    private  List<BIReportCardBean> allCards = new ArrayList<>();
    /**
     * The cards with isShow set. Positions used by getView, checkItem and the toggle listener are
     * indexes into this list.
     */
    private  List<BIReportCardBean> visibleCards = new ArrayList<>();
    private OnToggleListener toggleListener;
    private LayoutInflater inflater;
    private int indentPerLevel;
    private Context context;
    private boolean checkable = false;



    public ReportCardAdapter(Context context,
                             List<BIReportCardBean> allChildList,
                             OnToggleListener toggleListener) {

        this.context = context;
        allCards.addAll(allChildList);
        visibleCards.addAll(allChildList);
        inflater = LayoutInflater.from(context);
        // setPadding takes pixels, so each tree level adds 40 raw pixels of indent. A level-2 card
        // gets a left padding of 80.
        indentPerLevel = 40;
        this.toggleListener = toggleListener;
    }

    /**
     * view is not used here. viewId is the visible position captured in getView.
     */
    private void onExpandClicked(int viewId,View view){
        toggleListener.onToggle(viewId);
    }

    static class CardViewHolder {
        ImageView expandIcon;
        ImageView checkIcon;
        TextView nameView;
        TextView dayCountView;
        TextView monthCountView;
        LinearLayout rowLayout;
        LinearLayout normalLayout;
        LinearLayout checkLayout;
    }

    //插入新数据
    public void insertChildren(String pId, List<BIReportCardBean> inList){
        // Only the first card whose id equals pId receives the children. If no card matches,
        // inList is not added, but the visible list is still rebuilt.
        for (int i = 0; i < allCards.size(); i++) {
            if (TextUtils.equals(allCards.get(i).getId(), pId)){
                for (int j = 0; j < inList.size(); j++) {
                    // Children start visible only if their parent is already expanded, and they
                    // sit one level deeper. For example, a level-1 parent gives its children level
                    // 2.
                    inList.get(j).isShow = allCards.get(i).isExpand;
                    inList.get(j).pId = pId;
                    inList.get(j).level = allCards.get(i).level + 1;
                }

                allCards.get(i).isAdd = true;  // 插入过数据了
                // The children go right after their parent, which keeps each subtree together. The
                // loop breaks at once, so the shifted entries are never scanned again.
                allCards.addAll(i+1,inList);
                break;
            }
        }

        refreshVisible();
    }

    //向下折叠
    public void collapse(String id){
        // Clears isExpand on the node itself and hides its direct children. Each child whose
        // getHasChild is "1" is handled by a recursive call, so the whole subtree ends up hidden
        // and collapsed. Every recursive call also rebuilds the visible list.
        for (int i = 0; i < allCards.size(); i++) {

            if (TextUtils.equals(allCards.get(i).getId(), id)){
                allCards.get(i).isExpand = false;
            }
            if (TextUtils.equals(allCards.get(i).pId, id)){
                allCards.get(i).isShow = false;
                if (TextUtils.equals(allCards.get(i).getHasChild(), "1")){
                    collapse(allCards.get(i).getId());     // 递归
                }
            }
        }

        refreshVisible();
    }

    //向下展开
    public void expand(String id){
        // Only direct children are shown. Deeper nodes stay hidden because collapse cleared their
        // parents' isExpand.
        for (int i = 0; i < allCards.size(); i++) {
            if (TextUtils.equals(allCards.get(i).getId(), id)){
                allCards.get(i).isExpand = true;
            }
            if (TextUtils.equals(allCards.get(i).pId, id)){
                allCards.get(i).isShow = true;
            }
        }

        refreshVisible();
    }

    public List<BIReportCardBean> getVisibleCards() {
        // This returns the live list that backs the rows, not a copy.
        return visibleCards;
    }

    // 展开折叠后 刷新
    public void refreshVisible(){
        // The list is rebuilt in allCards order, so the tree order is kept.
        visibleCards.clear();
        for (BIReportCardBean tree : allCards) {
            if (tree.isShow) {
                visibleCards.add(tree);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleCards.size();
    }

    @Override
    public Object getItem(int i) {
        return visibleCards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {
        CardViewHolder viewHolder = null;
        if (v  == null){
            viewHolder = new CardViewHolder();
            v = inflater.inflate(R.layout.item_report_card, null);
            viewHolder.expandIcon = (ImageView) v.findViewById(R.id.iv_expand);
            viewHolder.checkIcon = (ImageView)v.findViewById(R.id.iv_check);
            viewHolder.nameView = (TextView) v.findViewById(R.id.tv_name);
            viewHolder.normalLayout = (LinearLayout)v.findViewById(R.id.ll_normal);
            viewHolder.checkLayout = (LinearLayout)v.findViewById(R.id.ll_check);
            viewHolder.rowLayout = (LinearLayout)v.findViewById(R.id.ll_row);
            viewHolder.dayCountView = (TextView) v.findViewById(R.id.tv_day_count);
            viewHolder.monthCountView = (TextView) v.findViewById(R.id.tv_month_count);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder)v.getTag();
        }
        // The indent is applied as the expand icon's left padding, with its other paddings kept.
        // It is recomputed on every bind because rows are reused.
        viewHolder.expandIcon.setPadding(
                indentPerLevel * visibleCards.get(i).level,
                viewHolder.expandIcon.getPaddingTop(),
                viewHolder.expandIcon.getPaddingRight(),
                viewHolder.expandIcon.getPaddingBottom());

        if (visibleCards.get(i).isChecked()) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
        } else {
            // Resource 0 clears the image, so a reused row does not keep an old check mark.
            viewHolder.checkIcon.setImageResource(0);
        }

        viewHolder.rowLayout.setBackgroundResource(R.color.report_card_row_bg);

        // A getHasChild value of "1" marks a branch node. Any other value is drawn as a leaf.
        if (TextUtils.equals(visibleCards.get(i).getHasChild(), "1")){
            if (visibleCards.get(i).isExpand) {
                viewHolder.expandIcon.setImageResource(R.drawable.ic_tree_expanded);
            } else {
                viewHolder.expandIcon.setImageResource(R.drawable.ic_tree_collapsed);
            }
        } else {
            viewHolder.expandIcon.setImageResource(R.drawable.ic_tree_leaf);
        }

        viewHolder.nameView.setText(visibleCards.get(i).getName());

        viewHolder.dayCountView.setText("当日" + visibleCards.get(i).getBCount() + "辆");
        viewHolder.monthCountView.setText("当月" + visibleCards.get(i).getMBCount() + "辆");

        // In checkable mode checkLayout is shown and checkIcon is hidden. Otherwise it is the
        // other way round.
        if (checkable) {
            viewHolder.checkLayout.setVisibility(View.VISIBLE);
            viewHolder.checkIcon.setVisibility(View.GONE);
        } else {
            viewHolder.checkLayout.setVisibility(View.GONE);
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, so a reused row reports its current position.
        viewHolder.expandIcon.setOnClickListener(view -> {
            onExpandClicked(i, view);
        });

        return v;
    }

    /**
     * i must be a valid index into visibleCards. The method unchecks every visible card and checks
     * card i. It then unchecks each card in allCards whose pId is card i's id, hidden ones
     * included. An empty list does nothing.
     */
    public void checkItem(int i) {
        if (visibleCards != null && visibleCards.size() > 0) {
            for (int m = 0; m < visibleCards.size(); m++) {
                visibleCards.get(m).setChecked(false);
            }

            visibleCards.get(i).setChecked(true);

            for (int j = 0; j < allCards.size(); j++) {
                if (TextUtils.equals(allCards.get(j).pId, visibleCards.get(i).getId())) {
                    if (allCards.get(j).isChecked()) {
                        allCards.get(j).setChecked(false);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Both lists get the same items, so every card shows whatever its isShow is, until the next
     * refreshVisible.
     */
    public void setCards(List<BIReportCardBean> list) {
        visibleCards.clear();
        allCards.clear();
        visibleCards.addAll(list);
        allCards.addAll(list);
        notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    /**
     * Receives the visible position of the row whose expand icon was clicked.
     */
    public interface OnToggleListener {
        void onToggle(int i);
    }
}
