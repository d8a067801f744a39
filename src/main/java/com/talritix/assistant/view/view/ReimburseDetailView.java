/*
 * Renders a titled list that shows either pay-mode rows or reimbursement-item rows in one
 * RecyclerView. setPayModeData and setReInfoData each set the heading, build a new adapter with
 * its own row layout and holder, attach it and fill it, so calling one after the other swaps the
 * list's content completely. Each holder formats the amount with a 元 suffix and marks the final
 * row by showing a different divider from the other rows.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.talritix.assistant.model.entity.reimburse.ReInfoBean;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

/**
 * 报销详情view
 */

public class ReimburseDetailView extends LinearLayout {

    private TextView tvTitle;
    private RecyclerView rvList;

    /**
     * Each adapter stays null until its setter runs; a holder reads only its own adapter's item
     * count, which matches the adapter currently attached.
     */
    private BaseRecyclerAdapter<ReInfoBean> reInfoAdapter;
    private BaseRecyclerAdapter<PayModeBean> payModeAdapter;

    public ReimburseDetailView(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets up only the layout and a vertical, non-reversed layout manager; no adapter is attached
     * until one of the data setters is called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.work_reimburse_detail_layout,this);

        tvTitle = findViewById(R.id.tv_title);

        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * A new adapter is created on every call, so repeated calls drop the old one and rebuild every
     * row instead of updating it.
     */
    public void setPayModeData(List<PayModeBean> payModeList) {
        tvTitle.setText("收支内容");

        payModeAdapter = new BaseRecyclerAdapter<PayModeBean>(new ArrayList<>(), R.layout.work_res_reimburse_detail_pay_item) {
            @Override
            public BaseViewHolder<PayModeBean> createHolder(ViewGroup parent, View view, int viewType) {
                return new PayModeViewHolder(view);
            }
        };
        rvList.setAdapter(payModeAdapter);
        payModeAdapter.replaceItems(payModeList);
    }

    /**
     * Same steps as setPayModeData with the item layout and ReInfoViewHolder; entries must be
     * non-null because the holder reads their fields directly.
     */
    public void setReInfoData(List<ReInfoBean> reInfoList) {
        tvTitle.setText("报销内容");

        reInfoAdapter = new BaseRecyclerAdapter<ReInfoBean>(new ArrayList<>(), R.layout.work_res_reimburse_detail_in_item) {
            @Override
            public BaseViewHolder<ReInfoBean> createHolder(ViewGroup parent, View view, int viewType) {
                return new ReInfoViewHolder(view);
            }
        };
        rvList.setAdapter(reInfoAdapter);
        reInfoAdapter.replaceItems(reInfoList);
    }

    class PayModeViewHolder extends BaseViewHolder<PayModeBean> {

        private TextView tvPayMode;
        private TextView tvTotal;
        private TextView tvShow;

        private View vLastLine;
        private View vNormalLine;

        public PayModeViewHolder(View itemView) {
            super(itemView);
            tvPayMode = (TextView) itemView.findViewById(R.id.tv_pay_mode);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_pay_total);
            tvShow = (TextView) itemView.findViewById(R.id.tv_show);

            vLastLine = itemView.findViewById(R.id.v_line_last);
            vNormalLine = itemView.findViewById(R.id.v_line_normal);
        }

        @Override
        public void bind(PayModeBean entity, int position) {

            // A null entry leaves the text views as they were, which on a recycled holder means
            // the previous row's texts; the divider logic below still runs.
            if (entity != null) {
                tvPayMode.setText(entity.payMode);
                // The amount goes through %s, so 12.5 shows as "12.5元" and a null amount as
                // "null元".
                tvTotal.setText(String.format("%s元", entity.amount));
                tvShow.setText(entity.getPayModeShowText());
            }

            // The last row shows vLastLine and every other row vNormalLine; with 4 rows only
            // position 3 gets the last-row divider.
            if (position == payModeAdapter.getItemCount()-1) {
                vLastLine.setVisibility(VISIBLE);
                vNormalLine.setVisibility(GONE);
            } else {
                vLastLine.setVisibility(GONE);
                vNormalLine.setVisibility(VISIBLE);
            }
        }
    }

    class ReInfoViewHolder extends BaseViewHolder<ReInfoBean> {

        private TextView tvType;
        private TextView tvTotal;
        private TextView tvBelong;
        private TextView tvShow;

        private View vLastLine;
        private View vNormalLine;

        public ReInfoViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvBelong = (TextView) itemView.findViewById(R.id.tv_belong);
            tvShow = (TextView) itemView.findViewById(R.id.tv_show);

            vLastLine = itemView.findViewById(R.id.v_line_last);
            vNormalLine = itemView.findViewById(R.id.v_line_normal);
        }

        @Override
        public void bind(ReInfoBean entity, int position) {
            tvType.setText(entity.expense);
            tvTotal.setText(String.format("%s元", entity.amount));

            // A null belong clears the text explicitly so a recycled holder does not keep the
            // previous row's value.
            if (entity.belong != null) {
                tvBelong.setText(entity.belong.getBelongShowText());
            } else {
                tvBelong.setText("");
            }

            tvShow.setText(entity.getReInfoShowText());

            if (position == reInfoAdapter.getItemCount()-1) {
                vLastLine.setVisibility(VISIBLE);
                vNormalLine.setVisibility(GONE);
            } else {
                vLastLine.setVisibility(GONE);
                vNormalLine.setVisibility(VISIBLE);
            }
        }
    }

    public ReimburseDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReimburseDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
