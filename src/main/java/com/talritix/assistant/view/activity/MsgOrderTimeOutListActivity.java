/*
 * Shows a paged, pull-to-refresh list of waybills whose receipt return has timed out, for the time
 * and mid passed in the launching Intent. onCreate reads those extras, builds the presenter and
 * only then starts a refresh. The refresh base class calls loadData with the rows loaded so far;
 * loadData turns that count into a page number and asks the presenter for it. The presenter
 * answers through onSuccess or onError, and onSuccess hands the rows to setData. VH renders each
 * row from a ListEntity.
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

import api.message.RcpTimeoutApi;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;
import com.talritix.assistant.presenter.msg.TimeOutOrderDetailPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

public class MsgOrderTimeOutListActivity extends AbstractRecyclerRefreshActivity implements RcpTimeoutApi.Listener{

    /**
     * Starts at 1 and is recomputed from the loaded row count on every loadData call.
     */
    private int pageNum = 1;

    /**
     * Created in initPresenter; loadData dereferences it, so it must exist before startRefresh.
     */
    private RcpTimeoutApi.Callback2 mProxy;

    private String time;
    private String mid;

    /**
     * Without extras, time and mid stay null and are sent to the presenter as they are.
     */
    private void readIntentExtras() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            time = b.getString("time");
            mid = b.getString("mid");
        }
    }

    private void initPresenter(){
        // The presenter receives this activity in both constructor arguments.
        mProxy = new TimeOutOrderDetailPresenter(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        initAppBar("回单超时运单", true);
        readIntentExtras();
        initPresenter();
        // Runs last because a refresh leads to loadData, which needs the extras and the presenter
        // set above.
        startRefresh();
    }

    @Override
    public void onError(ApiResponse r) {
        // Only hides the empty view; rows already shown are left as they are.
        setEmptyVisible(false);
    }

    @Override
    public void onSuccess(MsgOrderTimeOutBean t) {
        if (t.list != null){
            // A page of 20 or more rows signals that more may follow: 20 rows gives true, 13 gives
            // false. A null list is ignored and setData is not called.
            boolean isMore =  t.list.size() >= 20;
            setData(t.list, isMore);
        }
    }

    /**
     * The extras use the same "time" and "mid" keys that readIntentExtras reads.
     */
    public static void launch(Activity activity, String time, String mid) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("time", time);
        b.putString("mid", mid);
        intent.putExtras(b);
        intent.setClass(activity, MsgOrderTimeOutListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_order_time_out, parent, false);
                return new VH(view);
            }
        };
    }

    @Override
    public void loadData(ArrayList arrayList, int pagesize) {
        // Integer division of loaded rows by page size gives the next page: 40 rows with pagesize
        // 20 gives 40/20+1 = 3, 45 rows also gives 3, and an empty list gives 1. A pagesize of 0
        // throws ArithmeticException.
        pageNum = (arrayList.size() / pagesize) + 1;
        mProxy.onComplete(time,mid, pageNum+"",pagesize+"");
    }

    /**
     * Its fields are filled by the generated $VH_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    public class VH extends RefreshViewHolder {

        @BindView(6014)
        TextView waybill;    //运单号
        @BindView(4926)
        TextView time;  //时间
        @BindView(3492)
        TextView fromCity;    //起运站
        @BindView(4943)
        TextView toCity;    //目的站
        @BindView(3483)
        TextView freight;  //回单份数
        @BindView(2944)
        TextView consignor;    //寄件方
        @BindView(2923)
        TextView consignee;    //收件方
        @BindView(3585)
        TextView info;  //物品数据 -text
        @BindView(4438)
        TextView overTime;  //超时 -text

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int itemViewType) {
            // Every item in the adapter must be a ListEntity; any other type throws
            // ClassCastException here.
            MsgOrderTimeOutBean.ListEntity entity = (MsgOrderTimeOutBean.ListEntity) data;
            waybill.setText(entity.orderNum);
            time.setText(entity.billingDate);
            // Both cities are cleared first so that a recycled row never keeps the previous row's
            // route.
            fromCity.setText("");
            toCity.setText("");
            // A null or empty route leaves both city views blank.
            if (!TextUtils.isEmpty(entity.route)){
                // Splitting on "->": "A->B" fills both views, "A" fills only the origin, "->"
                // yields zero parts because trailing empty strings are dropped, and "A->B->C"
                // matches no branch, so both stay blank.
                String[] mArray = entity.route.split("->");
                if (mArray.length == 0){
                    fromCity.setText("");
                    toCity.setText("");
                }else if (mArray.length == 1){
                    fromCity.setText(mArray[0]);
                    toCity.setText("");
                }else if (mArray.length ==2 ){
                    fromCity.setText(mArray[0]);
                    toCity.setText(mArray[1]);
                }
            }

            freight.setText("回单"+entity.receiptCount+"份");
            consignor.setText(entity.corName);
            consignee.setText(entity.ceeName);
            // String concatenation writes the text "null" for any null field.
            info.setText(entity.goodsName +"："+entity.goodsCount+"件，"+entity.goodsWeight+"kg，"
                    +entity.goodsVolume+"方，"+entity.goodsPkg);
            overTime.setText("超时"+entity.timeout+entity.timeUnit);
        }

    }
}
