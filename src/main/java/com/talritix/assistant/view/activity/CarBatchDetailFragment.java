/*
 * Shows one vehicle batch's detail inside a refreshable fragment hosted by CarArriveActivity. A
 * refresh asks the presenter for the batch using the activity's link id and its type plus one, and
 * the presenter answers through showBatchDetail or showError. showBatchDetail2 fills the header
 * texts, fee lists and info list from the returned batch. It also posts the batch info and an
 * EventOnBatchDetailLoadSuccess over RxBus; that event carries the button titles and the batch
 * ids. Activity type 0 adds a start-station refund section and departure buttons, while other
 * types hide that section. BatchInfoAdapter renders key/name rows, with a dashed divider under
 * every row except the last.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.waybill.api.BatchDetailContract;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talritix.assistant.model.entity.common.KeyName;
import com.talritix.assistant.model.entity.event.EventOnBatchDetailLoadSuccess;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.presenter.waybill.CarBatchDetailPresenter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.adapter.CarArrivePointAdapter;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.rxbus.RxBus;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车辆运营 => 批次详情页面
 */
public class CarBatchDetailFragment extends RefreshFragment implements BatchDetailContract.BatchDetailView {

    /**
     * Created in initPresenter during onCreateView and used by onRefreshRequested to load the
     * batch.
     */
    private BatchDetailContract.BatchCallback presenter;

    @BindView(R2.id.tv_batch_id)         //批次号
    TextView mTvBatchId;

    @BindView(R2.id.tv_status)           //状态
    TextView mTvStatus;

    @BindView(R2.id.tv_tr_transf)        //运费
    TextView mTvTransF;

    @BindView(R2.id.tv_profit)           //毛利
    TextView mTvProfit;

    @BindView(R2.id.rl_info)             //信息
    RelativeLayout mRlInfo;

    @BindView(R2.id.iv_Info_arrow)       //信息 图标
    ImageView mIvInfoArrow;

    @BindView(R2.id.rlv_info)            //信息内容
    RecyclerView mRlvInfo;

    @BindView(R2.id.tv_lt)               //单票数
    TextView mTvLt;

    @BindView(R2.id.tv_lb)               //货量/车次
    TextView mTvLb;

    @BindView(R2.id.tv_br)               //代收货款
    TextView mTvBr;

    @BindView(R2.id.tv_rt)               //总运费、实际运费
    TextView mTvRt;

    @BindView(R2.id.rlv_point)           //费用明细 出发站--到达站的明细信息
    RecyclerView mRlvPoint;

    @BindView(R2.id.ll_arrivePoint_frame)     //整个到达站部分布局
    LinearLayout mLlArrivePointFrame;

    @BindView(R2.id.tv_arrivePoint)      //到达站
    TextView mTvArrivePoint;

    @BindView(R2.id.rv_arrivePoint_infos)  //运费信息
    RecyclerView mRvArrivePointInfos;

    @BindView(R2.id.ll_startPoint_frame)     //整个发站部分布局
    LinearLayout mLlStartPointFrame;

    @BindView(R2.id.tv_start_point)      //发站
    TextView mTvStartPoint;

    @BindView(R2.id.rv_start_point_infos)  //发站信息
    RecyclerView mRvStartPointInfos;

    @BindView(R2.id.rl_load)             //装载明细
    RelativeLayout mRlLoad;

    @BindView(R2.id.view_dot_line)       //分割虚线
    View mDotLine;

    /**
     * Replaced with a new adapter each time batch info arrives. Route details are handed to it
     * only after it has been set.
     */
    private CarArrivePointAdapter arrivePointAdapter;

    /**
     * Host cast in initPresenter, so this fragment must sit in a CarArriveActivity or a
     * ClassCastException follows. Its getType picks between start-side and arrival-side rendering,
     * and its getLinkId names the batch to load.
     */
    private CarArriveActivity activity;
    /**
     * Holds the latest batch info received. The local variable of the same name in
     * showBatchDetail2 refers to the same object once it is assigned.
     */
    private CarBatchDetail.BInfo batchInfo;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Runs from onCreateView after the base view is built. getActivity must already return the
     * host here, because the cast result is kept for later clicks and refreshes.
     */
    private void initPresenter() {
        setHeaderResource(R.layout.fragment_car_batch_detail);
        presenter = new CarBatchDetailPresenter(this);
        activity = (CarArriveActivity) getActivity();
    }

    /**
     * Does nothing when bInfo is null, so every view keeps its previous content. Otherwise the
     * info is stored and posted before any view is filled, and the success event is posted after
     * the station sections are built.
     */
    private void showBatchDetail2(CarBatchDetail batchDetail) {
        CarBatchDetail.BInfo batchInfo = batchDetail.bInfo;
        if (null != batchInfo) {
            this.batchInfo = batchInfo;

            // 批次详情加载成功
            RxBus.getDefault().post(this.batchInfo);

            // Both collections start empty, so a receiver sees empty lists rather than null when
            // the batch has no buttons.
            EventOnBatchDetailLoadSuccess event = new EventOnBatchDetailLoadSuccess();
            event.operate = new ArrayList<>();
            event.nextOperate = new HashMap<>();

            // 到达站部分
            {
                mLlArrivePointFrame.setVisibility(View.VISIBLE);

                List<KeyName> arriveInfos = new ArrayList<>();

                // 送货费
                float deliveryF = NumberUtil.parseFloat(this.batchInfo.bTrLocDeliveryPS);
                arriveInfos.add(new KeyName("送货费", String.format("%s元", NumberUtil.formatFloat(deliveryF))));

                // 单票送货费
                float deliveryOdF = NumberUtil.parseFloat(this.batchInfo.bTrOdDeliveryS);
                arriveInfos.add(new KeyName("单票送货费", String.format("%s元", NumberUtil.formatFloat(deliveryOdF))));

                // 中转
                float transferF = NumberUtil.parseFloat(this.batchInfo.bTrTransFS);
                // Arrival total is the sum of the three parsed fees. For example, 12.5 + 0 + 30
                // gives 42.5, and the header then shows that amount in parentheses.
                float arriveInfoF = 0 + deliveryF + deliveryOdF + transferF;
                arriveInfos.add(new KeyName("外部中转费", String.format("%s元", NumberUtil.formatFloat(transferF))));

                // Rows appear in the order added: delivery fee, per-ticket delivery fee, then
                // external transfer fee.
                BatchInfoAdapter adapter = new BatchInfoAdapter(arriveInfos);
                mRvArrivePointInfos.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvArrivePointInfos.setAdapter(adapter);

                // A total below 0.0001 shows the bare title with no amount. This covers zero and
                // also any negative sum.
                mTvArrivePoint.setText(String.format("到站支出%s", arriveInfoF < .0001f ? "" : String.format("(%s元)", NumberUtil.formatFloat(arriveInfoF))));

                // Type 0 shows the start-station refund section and collects departure buttons.
                // Any other type hides that section and collects only the receipt buttons.
                if (activity.getType() == 0) {

                    // 是出发信息
                    mLlStartPointFrame.setVisibility(View.VISIBLE);

                    List<KeyName> startPointInfos = new ArrayList<>();

                    //现返
                    float cashFS = NumberUtil.parseFloat(this.batchInfo.bTrCashReturnS);
                    startPointInfos.add(new KeyName("现返", String.format("%s元", NumberUtil.formatFloat(cashFS))));

                    //欠返
                    float djS = NumberUtil.parseFloat(this.batchInfo.bTrDiscountS);
                    startPointInfos.add(new KeyName("欠返", String.format("%s元", NumberUtil.formatFloat(djS))));

                    //回扣
                    float rebateS = NumberUtil.parseFloat(this.batchInfo.bTrRebateS);
                    startPointInfos.add(new KeyName("回扣", String.format("%s元", NumberUtil.formatFloat(rebateS))));

                    // Refund total follows the same rule as the arrival total: for example, 10 + 5
                    // + 0 gives 15, while a sum below 0.0001 hides the amount.
                    float startPointSum = 0 + cashFS + djS + rebateS;

                    BatchInfoAdapter adapter2 = new BatchInfoAdapter(startPointInfos);
                    mRvStartPointInfos.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRvStartPointInfos.setAdapter(adapter2);

                    mTvStartPoint.setText(String.format("发站返款%s", startPointSum < .0001f ? "" : String.format("(%s元)", NumberUtil.formatFloat(startPointSum))));

                    // Departure, modify and departure-message titles are appended to operate in
                    // that order. A button that is missing or has an empty title is skipped.
                    if (batchDetail.buttons != null) {
                        if (batchDetail.buttons.depart != null && !TextUtils.isEmpty(batchDetail.buttons.depart.title)) {
                            event.operate.add(batchDetail.buttons.depart.title);
                        }
                        if (batchDetail.buttons.modifyTrBatch != null && !TextUtils.isEmpty(batchDetail.buttons.modifyTrBatch.title)) {
                            event.operate.add(batchDetail.buttons.modifyTrBatch.title);
                        }
                        if (batchDetail.buttons.departMsg != null && !TextUtils.isEmpty(batchDetail.buttons.departMsg.title)) {
                            event.operate.add(batchDetail.buttons.departMsg.title);
                        }
                        // The eight receipt titles are gathered separately. If at least one
                        // exists, the list goes under key "receipt" in nextOperate and a single
                        // entry is appended to operate after the direct buttons.
                        ArrayList<String> receipt = new ArrayList<>();
                        if (batchDetail.buttons.receiptRCP != null && !TextUtils.isEmpty(batchDetail.buttons.receiptRCP.title)) {
                            receipt.add(batchDetail.buttons.receiptRCP.title);
                        }
                        if (batchDetail.buttons.celReceiptRCP != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptRCP.title)) {
                            receipt.add(batchDetail.buttons.celReceiptRCP.title);
                        }
                        if (batchDetail.buttons.receiptRCV != null && !TextUtils.isEmpty(batchDetail.buttons.receiptRCV.title)) {
                            receipt.add(batchDetail.buttons.receiptRCV.title);
                        }
                        if (batchDetail.buttons.celReceiptRCV != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptRCV.title)) {
                            receipt.add(batchDetail.buttons.celReceiptRCV.title);
                        }
                        if (batchDetail.buttons.receiptSend != null && !TextUtils.isEmpty(batchDetail.buttons.receiptSend.title)) {
                            receipt.add(batchDetail.buttons.receiptSend.title);
                        }
                        if (batchDetail.buttons.celReceiptSend != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptSend.title)) {
                            receipt.add(batchDetail.buttons.celReceiptSend.title);
                        }
                        if (batchDetail.buttons.receiptGRT != null && !TextUtils.isEmpty(batchDetail.buttons.receiptGRT.title)) {
                            receipt.add(batchDetail.buttons.receiptGRT.title);
                        }
                        if (batchDetail.buttons.celReceiptGRT != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptGRT.title)) {
                            receipt.add(batchDetail.buttons.celReceiptGRT.title);
                        }
                        if (receipt.size() > 0) {
                            event.nextOperate.put("receipt", receipt);
                            event.operate.add("操作");
                        }
                    }
                } else {
                    // Same receipt grouping as on the start side, without the departure buttons.
                    if (batchDetail.buttons != null) {
                        ArrayList<String> receipt = new ArrayList<>();
                        if (batchDetail.buttons.receiptRCP != null && !TextUtils.isEmpty(batchDetail.buttons.receiptRCP.title)) {
                            receipt.add(batchDetail.buttons.receiptRCP.title);
                        }
                        if (batchDetail.buttons.celReceiptRCP != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptRCP.title)) {
                            receipt.add(batchDetail.buttons.celReceiptRCP.title);
                        }
                        if (batchDetail.buttons.receiptRCV != null && !TextUtils.isEmpty(batchDetail.buttons.receiptRCV.title)) {
                            receipt.add(batchDetail.buttons.receiptRCV.title);
                        }
                        if (batchDetail.buttons.celReceiptRCV != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptRCV.title)) {
                            receipt.add(batchDetail.buttons.celReceiptRCV.title);
                        }
                        if (batchDetail.buttons.receiptSend != null && !TextUtils.isEmpty(batchDetail.buttons.receiptSend.title)) {
                            receipt.add(batchDetail.buttons.receiptSend.title);
                        }
                        if (batchDetail.buttons.celReceiptSend != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptSend.title)) {
                            receipt.add(batchDetail.buttons.celReceiptSend.title);
                        }
                        if (batchDetail.buttons.receiptGRT != null && !TextUtils.isEmpty(batchDetail.buttons.receiptGRT.title)) {
                            receipt.add(batchDetail.buttons.receiptGRT.title);
                        }
                        if (batchDetail.buttons.celReceiptGRT != null && !TextUtils.isEmpty(batchDetail.buttons.celReceiptGRT.title)) {
                            receipt.add(batchDetail.buttons.celReceiptGRT.title);
                        }
                        if (receipt.size() > 0) {
                            event.nextOperate.put("receipt", receipt);
                            event.operate.add("操作");
                        }
                    }

                    // Hidden explicitly so a reused view does not keep a start section from an
                    // earlier type-0 render.
                    mLlStartPointFrame.setVisibility(View.GONE);

                }
            }

            {
                // The ids are filled in last, after operate and nextOperate are complete, so
                // subscribers get the full event in a single post.
                event.companyId = this.batchInfo.bscCompanyId;
                event.batchNum = this.batchInfo.carBatch;
                event.loadNum = this.batchInfo.orderCount;
                event.bLinkId = this.batchInfo.bLinkId;
                RxBus.getDefault().post(event);
            }

            // 批次号
            mTvBatchId.setText("批次号：" + batchInfo.carBatch);

            // 状态
            switch (activity.getType()) {
                // Type 0 shows bscflagText and type 1 shows blkflagText. Any other type leaves the
                // status text unchanged.
                case 0:
                    mTvStatus.setText(batchInfo.bscflagText);
                    break;
                case 1:
                    mTvStatus.setText(batchInfo.blkflagText);
                    break;
                default:
                    break;
            }

            // 毛利
            mTvProfit.setText(String.format("单车毛利: %s元", NumberUtils.formatMoney(batchInfo.bProfit)));

            // 运费
            mTvTransF.setText(String.format("合计运输费: %s元", TextUtils.isEmpty(batchInfo.trTransF) ? "" : NumberUtils.formatMoney(batchInfo.trTransF)));

            // An empty order count is shown as zero orders rather than an empty label.
            if (TextUtils.isEmpty(batchInfo.orderCount)) {
                mTvLt.setText("0单");
            } else {
                mTvLt.setText(batchInfo.orderCount + "单");
            }

            // 总运费 实际运费
            StringBuilder sbRT = new StringBuilder();
            // Produces a label of the form total X yuan (actual Y yuan). An empty total or actual
            // price becomes the literal 0, and any other value is parsed and reformatted as a
            // double.
            sbRT.append("总运费");

            if (TextUtils.isEmpty(batchInfo.totalPriceS)) {
                sbRT.append("0元(实际运费");
            } else {
                String totalPriceS = NumberUtils.formatDouble(Double.valueOf(NumberUtils.parseDouble(batchInfo.totalPriceS)));
                sbRT.append(totalPriceS).append("元(实际运费");

            }
            if (TextUtils.isEmpty(batchInfo.actualPriceS)) {
                sbRT.append("0元)");
            } else {
                String actualPriceS = NumberUtils.formatDouble(Double.valueOf(NumberUtils.parseDouble(batchInfo.actualPriceS)));
                sbRT.append(actualPriceS).append("元)");
            }
            mTvRt.setText(sbRT.toString());

            // With extInfo, the load line is count plus extInfo.number, then weight in the default
            // unit, then volume rounded to two decimals plus extInfo.volume. Without it, the three
            // raw strings are joined by "/" with empties as "0"; for example, loadNs "" with
            // loadWs "3.2" and loadVs "" gives "0/3.2/0".
            CarBatchDetail.ExtInfo extInfo = batchDetail.extInfo;
            if (extInfo != null) {

                float t4 = NumberUtils.roundFloatToTwo(NumberUtil.parseFloat(batchInfo.loadVs));
                String loadNs = TextUtils.isEmpty(batchInfo.loadNs) ? "0" : batchInfo.loadNs;
                mTvLb.setText(loadNs + extInfo.number + "/" + WeightUnitUtils.formatWeightTextDefaultUnit(batchInfo.loadWs) + "/" + t4 + extInfo.volume);

            } else {
                StringBuilder sb = new StringBuilder();
                String loadNs = TextUtils.isEmpty(batchInfo.loadNs) ? "0" : batchInfo.loadNs;
                sb.append(loadNs).append("/");

                String loadWs = TextUtils.isEmpty(batchInfo.loadWs) ? "0" : batchInfo.loadWs;
                sb.append(loadWs).append("/");

                String loadVs = TextUtils.isEmpty(batchInfo.loadVs) ? "0" : batchInfo.loadVs;
                sb.append(loadVs);
                mTvLb.setText(sb.toString());

            }

            // 代收货款
            float coDeliveryS = NumberUtils.roundFloatToTwo(NumberUtil.parseFloat(batchInfo.coDeliveryS));
            mTvBr.setText("代收货款" + coDeliveryS + "元");


            // 运费部分
            {
                // LinkedHashMap keeps insertion order, so fee rows appear in the order put below.
                // Each label is distinct, so no fee overwrites another.
                LinkedHashMap<String, String> feeMaps = new LinkedHashMap<>();
                // 现付运输费
                putFeeIfPresent(feeMaps, "现付运输费", batchInfo.billingF);

                // 现付油卡费
                putFeeIfPresent(feeMaps, "现付油卡费", batchInfo.fuelCardF);

                // 回付运输费
                putFeeIfPresent(feeMaps, "回付运输费", batchInfo.receiptF);

                // 到付运输费
                if (batchInfo.routeDetails != null && !batchInfo.routeDetails.isEmpty()) {
                    // Only the first route's arrival fee is listed. The guard keeps get(0) from
                    // running on an empty list.
                    putFeeIfPresent(feeMaps, "到付运输费", batchInfo.routeDetails.get(0).arrFee);
                }

                // 整车信息费
                putFeeIfPresent(feeMaps, "整车信息费", batchInfo.bInfof);

                // 整车保险费
                putFeeIfPresent(feeMaps, "整车保险费", batchInfo.insurF);

                // 发站装卸费
                putFeeIfPresent(feeMaps, "发站装卸费", batchInfo.locTrF);

                // 发站其他费
                putFeeIfPresent(feeMaps, "发站其他费", batchInfo.locMiscF);

                final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                // Smooth scrollbar sizing is turned off for the fee list.
                layoutManager.setSmoothScrollbarEnabled(false);
                mRlvPoint.setLayoutManager(layoutManager);
                arrivePointAdapter = new CarArrivePointAdapter(activity, feeMaps);
                mRlvPoint.setAdapter(arrivePointAdapter);
            }

            // Route details reach the fee adapter only when at least one route exists.
            if (batchInfo.routeDetails != null && batchInfo.routeDetails.size() != 0) {
                arrivePointAdapter.setRouteDetails(batchInfo.routeDetails);
            }

            {
                // Each info row is added only when its source value is non-empty. The allocation
                // type shows its display text from getFeeAveTypeShow, and the advance total gets a
                // currency suffix.
                ArrayList<KeyName> infoList = new ArrayList<>();
                if (!TextUtils.isEmpty(this.batchInfo.trNum)) {
                    infoList.add(new KeyName("车牌号", this.batchInfo.trNum));
                }
                if (!TextUtils.isEmpty(this.batchInfo.bTrPayeeName)) {
                    infoList.add(new KeyName("收款人", this.batchInfo.bTrPayeeName));
                }
                if (!TextUtils.isEmpty(this.batchInfo.bTrPayeeOpenBank)) {
                    infoList.add(new KeyName("开户行", this.batchInfo.bTrPayeeOpenBank));
                }
                if (!TextUtils.isEmpty(this.batchInfo.bTrPayeeOpenPhone)) {
                    infoList.add(new KeyName("开户电话", this.batchInfo.bTrPayeeOpenPhone));
                }
                if (!TextUtils.isEmpty(this.batchInfo.bTrPayeeBankCardNum)) {
                    infoList.add(new KeyName("银行卡号", this.batchInfo.bTrPayeeBankCardNum));
                }
                if (!TextUtils.isEmpty(this.batchInfo.bTrPayeeIdCard)) {
                    infoList.add(new KeyName("身份证号", this.batchInfo.bTrPayeeIdCard));
                }
                if (!TextUtils.isEmpty(this.batchInfo.trNumExt)) {
                    infoList.add(new KeyName("挂车牌号", this.batchInfo.trNumExt));
                }
                if (!TextUtils.isEmpty(this.batchInfo.drName)) {
                    infoList.add(new KeyName("司机姓名", this.batchInfo.drName));
                }
                if (!TextUtils.isEmpty(this.batchInfo.drPhone)) {
                    infoList.add(new KeyName("司机电话", this.batchInfo.drPhone));
                }
                if (!TextUtils.isEmpty(this.batchInfo.feeAveType)) {
                    infoList.add(new KeyName("分摊方式", this.batchInfo.getFeeAveTypeShow()));
                }
                if (!TextUtils.isEmpty(batchInfo.sealNum)) {
                    infoList.add(new KeyName("封签号", batchInfo.sealNum));
                }
                if (!TextUtils.isEmpty(batchInfo.remark)) {
                    infoList.add(new KeyName("备注", batchInfo.remark));
                }
                if (!TextUtils.isEmpty(batchInfo.bTrCoPayAdvS)) {
                    infoList.add(new KeyName("合计垫付费", batchInfo.bTrCoPayAdvS + "元"));
                }

                BatchInfoAdapter adapter = new BatchInfoAdapter(infoList);
                mRlvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRlvInfo.setAdapter(adapter);
            }
        }
    }

    /**
     * Skips null, empty and the exact string "0". Other zero spellings such as "0.00" are still
     * listed with the currency suffix.
     */
    private void putFeeIfPresent(LinkedHashMap<String, String> feeMaps, String logo, String fee) {
        if (!TextUtils.isEmpty(fee) && !TextUtils.equals(fee, "0")) {
            feeMaps.put(logo, String.format("%s元", fee));
        }
    }

    /**
     * After filling the views, the empty view is shown and pull-to-refresh is disabled, so a
     * loaded batch is not requested again by pulling.
     */
    @Override
    public void showBatchDetail(CarBatchDetail batchDetail) {
        Log.i("yyy", batchDetail.toString());
        showBatchDetail2(batchDetail);
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void showError(ApiResponse errResponse) {
        setEmptyVisible(false);
    }

    /**
     * The presenter expects the activity's type plus one; for example, type 0 sends 1 and type 1
     * sends 2.
     */
    @Override
    public void onRefreshRequested() {
        presenter.onBatch(activity.getLinkId(), activity.getType() + 1);
    }

    /**
     * Tapping the load row switches the host activity to its arrival tab.
     */
    @OnClick(R2.id.rl_load)
    void load() {
        activity.selectArrivalTab();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first. initPresenter and the ButterKnife binding then run
        // against that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initPresenter();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before the base teardown, and the fields are cleared through the
        // unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        setItemDelay(1, 2000L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The info row toggles its list and arrow. isShown is false whenever the list or any
        // ancestor is not visible, so in that case a tap expands the list.
        mRlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRlvInfo.isShown()) {
                    mIvInfoArrow.setImageResource(R.mipmap.ic_arrow_collapsed);
                    mRlvInfo.setVisibility(View.GONE);

                } else {
                    mIvInfoArrow.setImageResource(R.mipmap.ic_arrow_expanded);
                    mRlvInfo.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    /**
     * Shows a list of key/name pairs with one title and one content text per row.
     */
    class BatchInfoAdapter extends RecyclerView.Adapter<BatchInfoAdapter.ViewHolder> {

        /**
         * Held by reference and read on each bind and count.
         */
        private List<KeyName> items;

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.tv_title)
            TextView mTvTitle;

            @BindView(R2.id.tv_content)
            TextView mTvContent;

            @BindView(R2.id.view_dot_line)       //分割虚线
            View mDotLine;


            public ViewHolder(View view) {
                super(view);
                // Fills the three fields through
                // CarBatchDetailFragment$BatchInfoAdapter$ViewHolder_ViewBinding.
                ButterKnife.bind(this, view);
            }
        }

        public BatchInfoAdapter(List<KeyName> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final KeyName item = items.get(position);
            holder.mTvTitle.setText(item.key);
            holder.mTvContent.setText(item.name);
            // Both branches set the divider, because recycled holders may carry the last row's
            // hidden state. Only the final row hides it.
            if (position == getItemCount() - 1) {
                holder.mDotLine.setVisibility(View.GONE);
            } else {
                holder.mDotLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup vgroup, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
            View contentView = LayoutInflater.from(vgroup.getContext()).inflate(R.layout.item_batch_info, vgroup, false);
            return new ViewHolder(contentView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
