/*
 * Shows an ordered, editable route of network points as a vertical timeline in a RecyclerView. The
 * first row gets a start marker and no delete icon, the last an end marker, and rows between a
 * middle marker; the add icon inserts a blank point after its row, the delete icon removes its
 * row, and tapping a still-unnamed point reports its index to the listener so a caller can pick a
 * company and write it back through updatePoint. getPoints exposes the live list for reading the
 * result.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;
import java.util.Collection;

import com.talritix.assistant.R;

public class SelectRouteAdapter extends RecyclerView.Adapter<SelectRouteAdapter.ViewHolder>{



    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * List order is route order: index 0 is the start and the last index the end.
     */
    private ArrayList<ScanVehicleData.NetPointInfo> points = new ArrayList<>();
    private OnPointClickListener listener;

    public SelectRouteAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void addPoint(ScanVehicleData.NetPointInfo netPointInfo){
        points.add(netPointInfo);
        notifyDataSetChanged();
    }

    public void addPoints(Collection<ScanVehicleData.NetPointInfo> line){
                if (line != null) {
                        points.addAll(line);
                }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it show on the next refresh.
     */
    public ArrayList<ScanVehicleData.NetPointInfo> getPoints() {
        return points;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanVehicleData.NetPointInfo item = points.get(position);

        holder.mTvPointName.setText(item.companyName);
        // Reset to visible first because a recycled holder may still carry the hidden state set
        // for a start or end row.
        holder.mVUpLine.setVisibility(View.VISIBLE);
        holder.mVDownLine.setVisibility(View.VISIBLE);
        holder.mIvDel.setVisibility(View.VISIBLE);
        holder.mVDivider.setVisibility(View.VISIBLE);
        if (position == 0){
            holder.mVUpLine.setVisibility(View.INVISIBLE);
            holder.mIvFlag.setImageResource(R.mipmap.ic_route_start);
            holder.mIvDel.setVisibility(View.GONE);
            // A single-point route is both start and end, so it also hides the lower line and
            // divider while keeping the start marker.
            if (position == getItemCount()-1){
                holder.mVDownLine.setVisibility(View.INVISIBLE);
                holder.mVDivider.setVisibility(View.GONE);
            }
        }else if (position == getItemCount()-1){
            holder.mVDownLine.setVisibility(View.INVISIBLE);
            holder.mIvFlag.setImageResource(R.mipmap.ic_route_end);
            holder.mVDivider.setVisibility(View.GONE);
        }else {
            holder.mIvFlag.setImageResource(R.mipmap.ic_route_middle);
        }


        holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts an empty NetPointInfo right after this row; with three points, tapping
                // add on row 1 puts the blank at index 2 and shifts the old end to index 3.
                points.add(position+1,new ScanVehicleData.NetPointInfo());
                notifyDataSetChanged();
            }
        });
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start row hides this icon, so only later rows are removed through it.
                points.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.mTvPointName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unnamed points open selection; a point that already has a company name
                // ignores the tap.
                if (TextUtils.isEmpty(item.companyName) && listener != null){
                    listener.onPointClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.list_item_select_route, parent, false);
        return new ViewHolder(inflate);
    }

    public void setListener(OnPointClickListener listener) {
        this.listener = listener;
    }

    public void updatePoint(int point, ScanVehicleData.NetPointInfo item) {
        // Out-of-range indices are ignored; in range, only companyId and companyName are copied
        // onto the existing entry, which keeps its place in the route.
        if (point >=0 && point < points.size()){
            ScanVehicleData.NetPointInfo netPointInfo = points.get(point);
            netPointInfo.companyId = item.companyId;
            netPointInfo.companyName = item.companyName;
            notifyDataSetChanged();
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_up_line)
        View mVUpLine;

        @BindView(R.id.v_down_line)
        View mVDownLine;

        @BindView(R.id.iv_flag)
        ImageView mIvFlag;

        @BindView(R.id.tv_point_name)
        TextView mTvPointName;

        @BindView(R.id.iv_del)
        ImageView mIvDel;

        @BindView(R.id.iv_add)
        ImageView mIvAdd;

        @BindView(R.id.v_divider)
        View mVDivider;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this,inflate);
        }
    }

    public interface OnPointClickListener{
        void onPointClick(int pos);
    }
}
