/*
 * Shows a paged list of waybills whose collection-on-delivery payment has timed out, for the
 * message time and message id passed to start. The refresh base class asks for rows through
 * loadData, which works out the next page number and hands the request to the presenter. Results
 * come back through onSuccess or onError, and onSuccess passes the rows to setData along with
 * whether another page exists. VH draws each row from a MsgOrderTimeOutBean.ListEntity using the
 * wb_detual_list_item layout.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;
import com.talritix.assistant.presenter.msg.TimeOutOrderPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import api.message.MsgCoDyTimeoutApi;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;

/**
 * 代收货款超时详情
 */
public class MsgGoodsMoneyTimeOutListActivity extends AbstractRecyclerRefreshActivity implements MsgCoDyTimeoutApi.Listener {

    /**
     * Read from the launch extras "time" and "mid", and sent unchanged with every page request;
     * both stay null if the intent carries no extras.
     */
    private String time;
    private String messageId;

    /**
     * Created in onCreate by initPresenter. loadData calls it, so no load may happen before that.
     */
    private MsgCoDyTimeoutApi.Callback2 presenter;
    /**
     * Last page number requested, starting at 1.
     */
    private int pageNo = 1;

    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            time = args.getString("time");
            messageId = args.getString("mid");
        }
    }

    private void initPresenter() {
        presenter = new TimeOutOrderPresenter(this, this);
    }

    /**
     * Stores both values in a Bundle under the same keys that readIntentExtras reads back.
     */
    public static void start(Activity activity, String time, String messageId) {
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("mid", messageId);
        intent.putExtras(args);
        intent.setClass(activity, MsgGoodsMoneyTimeOutListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wb_detual_list_item, parent, false);
                return new VH(view);
            }
        };
    }

    @Override
    public void loadData(ArrayList list, int pageSize) {
        // 根据已加载条数计算下一页页码
        pageNo = (list.size() / pageSize) + 1;
        presenter.onComplete(time, messageId, "" + pageNo, "" + pageSize);
    }

    @Override
    public void onSuccess(MsgOrderTimeOutBean response) {
        ArrayList<MsgOrderTimeOutBean.ListEntity> data = response.list;
        // A response without a list is ignored, so the current rows stay as they are.
        if (data != null) {
            // More pages are asked for while this response holds a full page of 20 rows; a short
            // or empty page ends the list.
            boolean hasMore = response.list.size() >= 20;
            setData(response.list, hasMore);
        }
    }

    @Override
    public void onError(ApiResponse e) {
        // Only setEmptyVisible(false) is called; the error itself is not shown here.
        setEmptyVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("代收货款超时运单", true);
        notifyDataChanged();
        // The extras are read and the presenter is created before resetState, the last step,
        // because loadData uses time, messageId and presenter.
        readIntentExtras();
        initPresenter();
        resetState();
    }

    /**
     * ButterKnife.bind in the constructor fills the fields below from the row view, and bindData
     * then writes one entity into them.
     */
    public class VH extends RefreshViewHolder {

        @BindView(R2.id.tv_waybill)
        TextView waybill;
        @BindView(R2.id.tv_time)
        TextView time;
        @BindView(R2.id.tv_from_city)
        TextView fromCity;
        @BindView(R2.id.tv_to_city)
        TextView toCity;
        @BindView(R2.id.tv_freight)
        TextView freight;
        @BindView(R2.id.tv_consignor)
        TextView consignor;
        @BindView(R2.id.tv_consignee)
        TextView consignee;
        @BindView(R2.id.tv_info)
        TextView info;
        @BindView(R2.id.tv_over_time)
        TextView overTime;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder viewHolder, Object t, int position, int viewType) {
            MsgOrderTimeOutBean.ListEntity data = (MsgOrderTimeOutBean.ListEntity) t;

            waybill.setText(data.orderNum);
            time.setText(data.billingDate);

            // A null or empty route leaves both city fields empty.
            fromCity.setText("");
            toCity.setText("");
            if (!TextUtils.isEmpty(data.route)) {
                // For example, "A->B" sets A and B, and "A->" splits to one part, so only the from
                // city is set. A route with more than two parts leaves both fields empty.
                String[] split = data.route.split("->");
                // Length 0 occurs when the route is only the separator, such as "->", since split
                // drops trailing empty strings; "->B" gives two parts with an empty from city.
                if (split.length == 0) {
                    fromCity.setText("");
                    toCity.setText("");
                } else if (split.length == 1) {
                    fromCity.setText(split[0]);
                    toCity.setText("");
                } else if (split.length == 2) {
                    fromCity.setText(split[0]);
                    toCity.setText(split[1]);
                }
            }
            //代收货款
            freight.setText("代收货款：" + data.coDelivery + "元");
            consignor.setText(data.corName);
            consignee.setText(data.ceeName);
            // For example, name X, 3 pieces, 10 kg, volume 2 and package P give "X：3件，10kg，2方，P".
            info.setText(data.goodsName + "：" + data.goodsCount + "件，" + data.goodsWeight + "kg，" + data.goodsVolume + "方，" + data.goodsPkg);
            // The timeout amount and its unit are appended as they arrive, with no conversion.
            overTime.setText("超时" + data.timeout + data.timeUnit);
        }
    }
}
