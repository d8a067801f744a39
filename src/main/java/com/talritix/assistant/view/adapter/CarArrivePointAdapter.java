/*
 * Shows a batch's route in a RecyclerView as a list of stops, one collapsible row per route
 * detail. Each bind reads the owning activity's getType() to choose which timestamp to show. It
 * styles the row by position: the first as the origin, with the key/value lines from infoMap; the
 * last as the destination; the rest as stops along the way. Rows other than the first show a fee
 * line only when arrFee is non-empty and not "0". Data enters through setRouteDetails or
 * addRouteDetail, and each of them redraws the whole list.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import androidx.annotation.ColorRes;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.view.activity.CarArriveActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarArrivePointAdapter extends RecyclerView.Adapter<CarArrivePointAdapter.ViewHolder> {

    private CarArriveActivity activity;
    private List<CarBatchDetail.BInfo.RouteDetail> routeDetails = new ArrayList<>();
    /**
     * Key/value lines shown under the first stop, in insertion order because the map is a
     * LinkedHashMap. It is read on every bind of position 0, so changes to it appear at the next
     * redraw.
     */
    private LinkedHashMap<String, String> infoMap;

    public CarArrivePointAdapter(CarArriveActivity activity, LinkedHashMap<String, String> infoMap) {
        this.activity = activity;
        this.infoMap = infoMap;
    }


    @Override
    public CarArrivePointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_arrive_point, parent, false));
    }

    @Override
    public void onBindViewHolder(final CarArrivePointAdapter.ViewHolder holder, int position) {

        CarBatchDetail.BInfo.RouteDetail routeDetail = routeDetails.get(position);

        // Mode 0 shows truckT and mode 1 shows arrT, and each falls back to a placeholder when its
        // value is empty. Any other value leaves the time text as it was.
        int type = activity.getType();
        switch (type) {
            case 0:
                if (!TextUtils.isEmpty(routeDetail.truckT)) {
                    holder.mTvTime.setText(routeDetail.truckT);
                } else {
                    holder.mTvTime.setText("-\\-");
                }

                break;
            case 1:
                if (!TextUtils.isEmpty(routeDetail.arrT)) {
                    holder.mTvTime.setText(routeDetail.arrT);
                } else {
                    holder.mTvTime.setText("-\\-");
                }
                break;
        }
        holder.mTvPoint.setText(routeDetail.companyName);

        // Position 0 is tested first, so in a one-element list the single row is styled as the
        // origin and gets the infoMap lines instead of a fee line.
        if (position == 0) {
            holder.mVDown.setVisibility(View.VISIBLE);
            holder.mTvPointIcon.setBackgroundResource(R.drawable.bg_point_start);
            holder.mTvPointIcon.setText("发");
            holder.mTvPointIcon.setTextColor(activity.getResources().getColor(R.color.point_start_icon_text));
            holder.mTvPoint.setTextColor(activity.getResources().getColor(R.color.point_start_text));

            // Holders are recycled, so the content area is emptied before rows are added; without
            // this, each rebind would stack another copy of the lines.
            holder.mLlContent.removeAllViews();
            int i = 0;
            for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                // Only the first info line gets a 15dp top padding to set the block apart from the
                // title. For example, a map with three entries yields three rows, and only the
                // first is padded.
                if (i == 0) {
                    LinearLayout linearLayoutRow = createInfoRow(entry.getKey(), entry.getValue(), R.color.gray_4);
                    linearLayoutRow.setPadding(0,
                            com.talritix.library.utility.DensityUtils.dp2px(activity, 15f),
                            0,
                            0);
                    holder.mLlContent.addView(linearLayoutRow);
                } else {
                    LinearLayout linearLayoutRow = createInfoRow(entry.getKey(), entry.getValue(), R.color.gray_4);
                    holder.mLlContent.addView(linearLayoutRow);
                }
                i++;
            }

        } else if (position == (getItemCount() - 1)) {
            // The last stop hides mVDown, which every other row shows.
            holder.mVDown.setVisibility(View.GONE);
            holder.mTvPointIcon.setBackgroundResource(R.drawable.bg_point_end);
            holder.mTvPointIcon.setText("达");
            holder.mTvPointIcon.setTextColor(activity.getResources().getColor(R.color.point_end_icon_text));
            holder.mTvPoint.setTextColor(activity.getResources().getColor(R.color.point_text));

            holder.mLlContent.removeAllViews();
            // A fee of "0" counts as no fee and leaves the content area empty. For example, an
            // arrFee of "120" adds one padded row with the label and "120".
            if (!TextUtils.isEmpty(routeDetail.arrFee) && !TextUtils.equals(routeDetail.arrFee, "0")) {

                LinearLayout linearLayoutRow = createInfoRow("到付运输费", routeDetail.arrFee, R.color.gray_4);
                linearLayoutRow.setPadding(0,
                        com.talritix.library.utility.DensityUtils.dp2px(activity, 15f),
                        0,
                        0);

                holder.mLlContent.addView(linearLayoutRow);
            }

        } else {
            holder.mVDown.setVisibility(View.VISIBLE);
            holder.mTvPointIcon.setBackgroundResource(R.drawable.bg_point_pass);
            holder.mTvPointIcon.setText("途");
            holder.mTvPointIcon.setTextColor(activity.getResources().getColor(R.color.point_pass_icon_text));
            holder.mTvPoint.setTextColor(activity.getResources().getColor(R.color.point_text));

            holder.mLlContent.removeAllViews();
            if (!TextUtils.isEmpty(routeDetail.arrFee) && !TextUtils.equals(routeDetail.arrFee, "0")) {

                LinearLayout linearLayoutRow = createInfoRow("到付运输费", routeDetail.arrFee, R.color.gray_4);
                linearLayoutRow.setPadding(0,
                        com.talritix.library.utility.DensityUtils.dp2px(activity, 15f),
                        0,
                        0);

                holder.mLlContent.addView(linearLayoutRow);
            }
        }


        // Every bind resets the row to expanded, so a row the user collapsed opens again once it
        // is rebound, such as after scrolling away and back or after a data change.
        holder.mLlContent.setVisibility(View.VISIBLE);
        holder.mIvArrow.setImageResource(R.drawable.ic_arrow_expanded);

        // Each bind replaces the previous listener. The new one captures this holder, so it
        // toggles whichever row the holder currently shows.
        holder.mLlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() is true only when the content and all its ancestors are visible.
                if (holder.mLlContent.isShown()) {
                    holder.mLlContent.setVisibility(View.GONE);
                    holder.mIvArrow.setImageResource(R.drawable.ic_arrow_collapsed);
                } else {
                    holder.mLlContent.setVisibility(View.VISIBLE);
                    holder.mIvArrow.setImageResource(R.drawable.ic_arrow_expanded);
                }
            }
        });


    }

    /**
     * Builds one horizontal line of two 13sp TextViews in the same colour. The key gets weight 1,
     * so it takes the spare width and pushes the value to the right edge. Rid must be a colour
     * resource id, not a colour value.
     */
    private LinearLayout createInfoRow(String key, String value, @ColorRes int Rid) {
        LinearLayout linearLayoutRow = new LinearLayout(activity);
        TextView tvKey = new TextView(activity);
        TextView tvValue = new TextView(activity);

        LinearLayout.LayoutParams paramsKey = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramsValue = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        tvKey.setText(key);
        tvKey.setTextColor(activity.getResources().getColor(Rid));
        tvKey.setTextSize(13f);

        tvValue.setText(value);
        tvValue.setTextColor(activity.getResources().getColor(Rid));
        tvValue.setTextSize(13f);

        paramsKey.weight = 1f;

        linearLayoutRow.addView(tvKey, paramsKey);
        linearLayoutRow.addView(tvValue, paramsValue);
        return linearLayoutRow;
    }

    @Override
    public int getItemCount() {
        return routeDetails.size();
    }

    /**
     * Appends one stop and redraws every row, which also moves the destination styling from the
     * previous last row to the new one.
     */
    public void addRouteDetail(CarBatchDetail.BInfo.RouteDetail routeDetail) {
        routeDetails.add(routeDetail);
        notifyDataSetChanged();
    }

    public void setRouteDetails(List<CarBatchDetail.BInfo.RouteDetail> routeDetails) {
        this.routeDetails.clear();
        this.routeDetails.addAll(routeDetails);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. Changes made through it trigger no notify call, so the view
     * only updates at the next redraw.
     */
    public List<CarBatchDetail.BInfo.RouteDetail> getRouteDetails() {
        return routeDetails;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, so they are non-null once the holder
     * exists.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(5563)
        TextView mTvPointIcon;
        @BindView(5942)
        View mVDown;
        @BindView(5561)
        TextView mTvPoint;
        @BindView(5775)
        TextView mTvTime;
        @BindView(3636)
        ImageView mIvArrow;
        @BindView(4215)
        LinearLayout mLlTitle;
        @BindView(3929)
        LinearLayout mLlContent;
        @BindView(4793)
        Space mSpace;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
