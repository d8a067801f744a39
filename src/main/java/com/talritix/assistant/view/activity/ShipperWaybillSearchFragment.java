/*
 * Shows paged waybill search results and reloads them when a start-search event arrives on the
 * bus. The event listener stores the type and text, then calls resetState. loadData turns the
 * number of rows already held into a page number and asks the presenter for that page. The
 * presenter answers through showWaybillList or showQueryError, and both hand rows to setData.
 * currentPage is shared by loadData and showWaybillList, where it decides whether more pages
 * exist.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.shipper.EventShipperSrhStartSearchWaybill;
import com.talritix.assistant.model.entity.shipper.ShipperWaybillListInfo;
import com.talritix.assistant.presenter.shipper.ShipperWaybillListPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import shipper.contract.ReservationQueryContract;

public class ShipperWaybillSearchFragment extends RefreshFragment2 implements ReservationQueryContract.QueryResultView {

    private ReservationQueryContract.QueryResultCallback presenter;
    private int currentPage = 1;
    private String searchText= "" ,searchType = "";

    private void initPresenter() {
        presenter = new ShipperWaybillListPresenter(this);
    }

    @Override
    public void showQueryError(ApiResponse response) {
        // Clears the list and marks no more pages before reporting. Error number -15 opens a
        // dialog whose two buttons both finish the host activity, and the positive one starts
        // BindPhoneActivity first. Any other error becomes a tip with the server message.
        setData(null, false);
        if (response.getErrno() == -15){
            AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(getActivity());

            builder.setTitle("温馨提示")
                .setMessage(response.getErrMsg()).setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BindPhoneActivity.start(getActivity());
                    getActivity().finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }).create().show();
        }else {
            showTips(response.getErrMsg());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // initPresenter runs before resetState, so any load that resetState starts finds a
        // presenter.
        RxBus.getDefault().register(eventListener, EventShipperSrhStartSearchWaybill.class);
        notifyDataChanged();
        initPresenter();
        resetState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    class ViewHolder extends RefreshViewHolder {
        @BindView(R2.id.order_num)
        TextView mTvOrderNum;
        @BindView(R2.id.order_status_text)
        TextView mTvStatus;
        @BindView(R2.id.order_status_img)
        ImageView mIvOrderTag;
        @BindView(R2.id.route)
        TextView mTvRoute;
        @BindView(R2.id.freight_text)
        TextView mTvFreight;
        @BindView(R2.id.order_time)
        TextView mTvTime;
        @BindView(R2.id.modify_text)
        TextView mTvModify;
        @BindView(R2.id.cancel_text)
        TextView mTvCancel;
        @BindView(R2.id.action_bar)
        LinearLayout mLlActionBar;
        @BindView(R2.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R2.id.ll_freight)
        LinearLayout mLlFreight;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        //根据运单状态文案返回对应的文字颜色
        private int getStatusColor(String waybillState) {
            int colorId = getResources().getColor(R.color.n1_color);
            if (TextUtils.isEmpty(waybillState)) {
                return colorId;
            }
            switch (waybillState){
                case "已到达":
                case "已发车":
                case "已签收":
                    colorId = getResources().getColor(R.color.i1_color);
                    break;
                case "已拒绝":
                case "未发车":
                    colorId = getResources().getColor(R.color.L0_color);
                    break;
                case "待受理":
                    colorId = getResources().getColor(R.color.e0_color);
                    break;
            }
            return colorId;
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object obj, final int position, int viewType) {
            final ShipperWaybillListInfo.DataBean bean = (ShipperWaybillListInfo.DataBean)obj;

            mTvOrderNum.setText("运单号：" + bean.orderNum);

            mIvOrderTag.setVisibility(View.GONE);

            mTvStatus.setText(bean.orderSt);
            mTvStatus.setTextColor(getStatusColor(bean.orderSt));

            // Empty or null endpoints are replaced by empty strings on the bean itself, so the
            // route text never contains null.
            bean.start = TextUtils.isEmpty(bean.start) ? "" : bean.start;
            bean.arr = TextUtils.isEmpty(bean.arr) ? "" : bean.arr;

            mTvRoute.setText(bean.start + " —— " + bean.arr);

            // Freight shows only when freightStatus is false. An empty total shows blank, and a
            // price such as 120 gets the unit suffix appended.
            if (!bean.freightStatus) {
                mTvFreight.setText(TextUtils.isEmpty(bean.totalPrice) ? "" : bean.totalPrice + "元");
                mLlFreight.setVisibility(View.VISIBLE);
            } else {
                mLlFreight.setVisibility(View.GONE);
            }

            mTvTime.setText("下单时间：" + bean.billingDate);

            // The tag image and the action bar are hidden for every row, so this list never shows
            // them.
            mLlActionBar.setVisibility(View.GONE);

            mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's link id and the value 2000 to the detail screen.
                    ShipperWaybillDetailActivity.start(getActivity(),bean.odLinkId,2000);
                }
            });
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_waybill_list2, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> dataList, int size) {
        Log.i("TAG","mSearchText = " + searchText + "mSearchType = " + searchType);
        // Integer division gives the next page. With 40 rows held and size 20 this is 40/20+1 = 3,
        // 45 rows also give 3, and an empty list gives page 1.
        currentPage = dataList.size()/size + 1;
        presenter.onQueryResult(searchText,searchType,currentPage,size);
    }

    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            if (o instanceof EventShipperSrhStartSearchWaybill) {
                EventShipperSrhStartSearchWaybill event = (EventShipperSrhStartSearchWaybill) o;
                // Both fields are set before resetState, so the reload uses the new type and text.
                searchType = event.type;
                searchText = event.searchText;
                resetState();//当搜索内容发生改变的时候，重新加载
            }
        }
    };

    @Override
    public void showWaybillList(ShipperWaybillListInfo data) {
        //渲染 运单需要的信息
        ShipperWaybillListInfo.TotalInfoBean info = data.totalInfo;
        // A missing totalInfo means no more pages. With count 45, page 2 gives 45 > 40, so more
        // remain; on page 3, 45 > 60 is false.
        boolean isMore = info == null ? false : info.count > currentPage * 20;//每页20条数据

        setData(data.data, isMore);
    }
}
