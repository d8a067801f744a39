/*
 * Shows one shipper order or one waybill on a single screen, choosing which from the "from" value
 * passed to start. onCreate binds views and reads the extras, then builds both list adapters, both
 * presenters and the trace click. onRefreshRequested asks the presenter that matches the mode to
 * load orderId. The presenter answers through showOrderDetail or showWaybillDetail, which store
 * the result and render its first data entry into the shared header, contact, goods, fee, log and
 * photo views. On failure it answers through an error method that shows a tip.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.utility.TelUtils;
import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.shipper.OrderLogListBean;
import com.talritix.assistant.model.entity.shipper.ShipperOrderDetailInfo;
import com.talritix.assistant.model.entity.shipper.ShipperWaybillDetailInfo;
import com.talritix.assistant.presenter.shipper.ShipperOrderDetailPresenter;
import com.talritix.assistant.presenter.shipper.ShipperWaybillDetailPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.datetime.DateTimeValue;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import shipper.contract.ShipperReservationEditContract;
import shipper.contract.WaybillDetailContract;

/**
 * Implements both the waybill detail view and the reservation edit view, so either presenter can
 * report into this one screen, and both report paths write into the same bound views.
 */
public class ShipperWaybillDetailActivity extends RefreshActivity
        implements WaybillDetailContract.DetailResultView, ShipperReservationEditContract.EditResultView {

    /**
     * Most of these views are filled by both renderers. mRvPhoto is only touched by the waybill
     * renderer, and mLlCoFreightF and mTvCoFreightF only by the order renderer.
     */
    @BindView(5894) TextView mTvWaybillStatus;
    @BindView(5892) TextView mTvWaybillName;
    @BindView(5896) TextView mTvWaybillValue;
    @BindView(5079) TextView mTvBillTime;
    @BindView(5185) TextView mTvConsignorName;
    @BindView(5186) TextView mTvConsignorTel;
    @BindView(5184) TextView mTvConsignorAddress;
    @BindView(5182) TextView mTvConsigneeName;
    @BindView(5183) TextView mTvConsigneeTel;
    @BindView(5181) TextView mTvConsigneeAddress;
    @BindView(5169) TextView mTvCompany;
    @BindView(3990) LinearLayout mLlGoods;
    @BindView(3541) AutoHeightGridView mGvGoods;
    @BindView(5355) TextView mTvInsured;
    @BindView(2906) LinearLayout mCollectionOnDeliveryFragment;
    @BindView(5155) TextView mTvCoDelivery;
    @BindView(5159) TextView mTvCoFreightF;
    @BindView(2898) LinearLayout mLlCoFreightF;
    @BindView(2798) LinearLayout mCashReturnFragment;
    @BindView(5557) TextView mTvPickUpModel;
    @BindView(3227) LinearLayout mDiscountFragment;
    @BindView(5237) TextView mTvDeliveryModel;
    @BindView(4271) AutoHeightListView mLvLog;
    @BindView(5586) TextView mTvReceipt;
    @BindView(4131) LinearLayout mLlReceipt;
    @BindView(3987) LinearLayout mLlFreightSum;
    @BindView(5315) TextView mTvFreightSum;
    @BindView(4674) RecyclerView mRvPhoto;
    @BindView(6017) LinearLayout mWaybillFreightFragment;
    @BindView(5821) TextView tvTrace;
    @BindView(4221) LinearLayout llTrace;

    private GoodsInfoAdapter goodsAdapter;
    private LogAdapter logAdapter;
    /**
     * Both presenters are held by their callback interfaces, and onRefreshRequested picks one of
     * them by the value of from.
     */
    private WaybillDetailContract.DetailSuccessCallback waybillPresenter;
    private ShipperReservationEditContract.EditSuccessCallback orderPresenter;

    /**
     * Values carried in the "from" extra. Any value other than FROM_ORDER is loaded and traced as
     * a waybill, and only these two values set a title.
     */
    public static final int FROM_ORDER = 1000;
    public static final int FROM_WAYBILL = 2000;
    private int from;
    /**
     * Read from the extras in init and used as the id for both kinds of load.
     */
    private String orderId = "";

    private ShipperOrderDetailInfo orderDetail;
    private ShipperWaybillDetailInfo waybillDetail;

    /**
     * Each is written only by its own renderer and read by the trace click. While it is still
     * empty, the click shows a notice dialog instead of opening a page.
     */
    private String orderTraceUrl = "";
    private String waybillTraceUrl = "";

    /**
     * Packs the id and mode into a bundle stored under default_bundle_key. init reads them back
     * through getBundle, so the keys "orderId" and "from" must match there.
     */
    public static void start(Activity activity, String paramString, int fromWho) {
        Bundle localBundle = new Bundle();
        localBundle.putString("orderId", paramString);
        localBundle.putInt("from", fromWho);

        activity.startActivity(new Intent(activity, ShipperWaybillDetailActivity.class)
                .putExtra("default_bundle_key", localBundle));
    }

    /**
     * The field must be set before rendering, because the no-argument renderer reads the field,
     * not the parameter. The success paths pass true to setEmptyVisible, while the error paths
     * pass false.
     */
    @Override public void showOrderDetail(ShipperOrderDetailInfo data) {
        this.orderDetail = data;
        showOrderDetail();
        setEmptyVisible(true);
    }

    @Override public void showWaybillDetail(ShipperWaybillDetailInfo data) {
        this.waybillDetail = data;
        showWaybillDetail();
        setEmptyVisible(true);
    }

    /**
     * Renders the first entry of orderDetail. If the detail or its data list is null or empty, it
     * returns at once and the views keep what they already showed.
     */
    private void showOrderDetail() {
        if (orderDetail == null) {
            return;
        }

        if (orderDetail.data == null || orderDetail.data.size() < 1) {
            return;
        }

        tvTrace.setText("订单轨迹");

        final ShipperOrderDetailInfo.DataBean bean = orderDetail.data.get(0);

        // Stored even when null or empty, because the trace click treats both cases as having no
        // trace.
        orderTraceUrl = bean.truckHistoryTraceUrl;

        mTvWaybillStatus.setText(bean.state);
        mTvWaybillName.setText("订单号：");
        mTvWaybillValue.setText(bean.number);
        mTvBillTime.setText(bean.createTime);
        // The name gets two leading spaces here, whereas the waybill renderer sets the name
        // unchanged.
        mTvConsignorName.setText("  " + bean.corName);

        // The phone view is hidden without a number and shown again when one is present. The
        // click dials the number of the bean captured for this render.
        if (TextUtils.isEmpty(bean.corMobile)) {
            mTvConsignorTel.setVisibility(View.GONE);
        } else {
            mTvConsignorTel.setVisibility(View.VISIBLE);
            mTvConsignorTel.setText(bean.corMobile);
            mTvConsignorTel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    TelUtils.callPhone(ShipperWaybillDetailActivity.this, bean.corMobile);
                }
            });
        }
        String corAddressInfo = bean.corAddrInfo;
        String corAddressRemark = bean.corAddressRemark;
        // The address info goes inside 【】 and the remark follows it, so info X and remark Y give
        // 【X】Y.
        mTvConsignorAddress.setText("【" + corAddressInfo + "】" + corAddressRemark);
        mTvConsigneeName.setText("  " + bean.ceeName);
        if (TextUtils.isEmpty(bean.ceeMobile)) {
            mTvConsigneeTel.setVisibility(View.GONE);
        } else {
            mTvConsigneeTel.setVisibility(View.VISIBLE);
            mTvConsigneeTel.setText(bean.ceeMobile);
            mTvConsigneeTel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    TelUtils.callPhone(ShipperWaybillDetailActivity.this, bean.ceeMobile);
                }
            });
        }
        String ceeAddressInfo = bean.ceeAddrInfo;
        String ceeAddressRemark = bean.ceeAddressRemark;
        mTvConsigneeAddress.setText("【" + ceeAddressInfo + "】" + ceeAddressRemark);
        mTvCompany.setText(bean.companyName);

        // A goods row is added only for each non-empty field, with its unit suffix. For example,
        // gNum 3 and gWeight 12.5 give the rows 3件 and 12.5kg, while an empty gVolume adds no row.
        List<KeyValue> goodsinfo = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.gName)) {
            goodsinfo.add(new KeyValue("货物", bean.gName));
        }
        if (!TextUtils.isEmpty(bean.gNum)) {
            goodsinfo.add(new KeyValue("件数", bean.gNum + "件"));
        }
        if (!TextUtils.isEmpty(bean.gWeight)) {
            goodsinfo.add(new KeyValue("重量", bean.gWeight + "kg"));
        }
        if (!TextUtils.isEmpty(bean.gVolume)) {
            goodsinfo.add(new KeyValue("体积", bean.gVolume + "方"));
        }

        // With no rows, the goods block is hidden and the adapter keeps whatever items it held
        // before.
        if (goodsinfo.size() > 0) {
            mLlGoods.setVisibility(View.VISIBLE);
            goodsAdapter.replaceItems(goodsinfo);
        } else {
            mLlGoods.setVisibility(View.GONE);
        }

        // Each optional fee block below is shown only when its field is non-empty, and its text is
        // set only in that case.
        if (TextUtils.isEmpty(bean.declaredValue)) {
            mWaybillFreightFragment.setVisibility(View.GONE);
        } else {
            mTvInsured.setText(bean.declaredValue + "元");
            mWaybillFreightFragment.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.coDelivery)) {
            mCollectionOnDeliveryFragment.setVisibility(View.GONE);
        } else {
            mTvCoDelivery.setText(bean.coDelivery + "元");
            mCollectionOnDeliveryFragment.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.coPickupDisp)) {
            mCashReturnFragment.setVisibility(View.GONE);
        } else {
            mTvPickUpModel.setText(bean.coPickupDisp);
            mCashReturnFragment.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.deliveryModeDisp)) {
            mDiscountFragment.setVisibility(View.GONE);
        } else {
            mDiscountFragment.setVisibility(View.VISIBLE);
            mTvDeliveryModel.setText(bean.deliveryModeDisp);
        }

        // Unlike the optional blocks, this row is shown unconditionally in order mode, with
        // coFreightF plus 元, so 50 gives 50元.
        mLlCoFreightF.setVisibility(View.VISIBLE);

        mTvCoFreightF.setText(bean.coFreightF + "元");

        // An empty receipt count shows as 0份; otherwise the count is followed by 份, so 2 gives 2份.
        mTvReceipt.setText(TextUtils.isEmpty(bean.receiptN) ? "0份" : bean.receiptN + "份");

        // The log list is replaced only when the new list has entries. With a null or empty list,
        // the adapter keeps the rows it already had.
        if (bean.orderLogList != null && bean.orderLogList.size() > 0) {
            logAdapter.replaceLogs(bean.orderLogList);
        }

        // The freight total row is shown only when freightStatus is false, and an empty totalPrice
        // is shown as 0元.
        if (!bean.freightStatus) {
            mLlFreightSum.setVisibility(View.VISIBLE);
            mTvFreightSum.setText((TextUtils.isEmpty(bean.totalPrice) ? "0" : bean.totalPrice) + "元");
        } else {
            mLlFreightSum.setVisibility(View.GONE);
        }
    }

    /**
     * Waybill counterpart of the order renderer, with the same early returns. It reads the waybill
     * field names and sets names and addresses without padding or brackets. It leaves the
     * co-freight row untouched and also fills the photo grid.
     */
    private void showWaybillDetail() {
        if (waybillDetail == null) {
            return;
        }

        if (waybillDetail.data == null || waybillDetail.data.size() < 1) {
            return;
        }

        tvTrace.setText("运单轨迹");

        final ShipperWaybillDetailInfo.DataBean bean = waybillDetail.data.get(0);

        waybillTraceUrl = bean.truckHistoryTraceUrl;

        mTvWaybillStatus.setText(bean.orderSt);
        mTvWaybillName.setText("运单号：");
        mTvWaybillValue.setText(bean.orderNum);
        mTvBillTime.setText(bean.billingDay);
        mTvConsignorName.setText(bean.corName);
        if (TextUtils.isEmpty(bean.corMobile)) {
            mTvConsignorTel.setVisibility(View.GONE);
        } else {
            mTvConsignorTel.setVisibility(View.VISIBLE);
            mTvConsignorTel.setText(bean.corMobile);
            mTvConsignorTel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    TelUtils.callPhone(ShipperWaybillDetailActivity.this, bean.corMobile);
                }
            });
        }
        mTvConsignorAddress.setText(bean.corAddr);
        mTvConsigneeName.setText(bean.ceeName);

        if (TextUtils.isEmpty(bean.ceeMobile)) {
            mTvConsigneeTel.setVisibility(View.GONE);
        } else {
            mTvConsigneeTel.setVisibility(View.VISIBLE);
            mTvConsigneeTel.setText(bean.ceeMobile);
            mTvConsigneeTel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    TelUtils.callPhone(ShipperWaybillDetailActivity.this, bean.ceeMobile);
                }
            });
        }
        mTvConsigneeAddress.setText(bean.ceeAddr);
        mTvCompany.setText(bean.comName);

        List<KeyValue> goodsinfo = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.gName)) {
            goodsinfo.add(new KeyValue("货物", bean.gName));
        }
        if (!TextUtils.isEmpty(bean.gN)) {
            goodsinfo.add(new KeyValue("件数", bean.gN + "件"));
        }
        if (!TextUtils.isEmpty(bean.gWeight)) {
            goodsinfo.add(new KeyValue("重量", bean.gWeight + "kg"));
        }
        if (!TextUtils.isEmpty(bean.gVolume)) {
            goodsinfo.add(new KeyValue("体积", bean.gVolume + "方"));
        }

        if (goodsinfo.size() > 0) {
            mLlGoods.setVisibility(View.VISIBLE);
            goodsAdapter.replaceItems(goodsinfo);
        } else {
            mLlGoods.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.declaredValue)) {
            mWaybillFreightFragment.setVisibility(View.GONE);
        } else {
            mTvInsured.setText(bean.declaredValue + "元");
            mWaybillFreightFragment.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.coDelivery)) {
            mCollectionOnDeliveryFragment.setVisibility(View.GONE);
        } else {
            mTvCoDelivery.setText(bean.coDelivery + "元");
            mCollectionOnDeliveryFragment.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.coPickupDisp)) {
            mCashReturnFragment.setVisibility(View.GONE);
        } else {
            mTvPickUpModel.setText(bean.coPickupDisp);
            mCashReturnFragment.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.deliveryModeDisp)) {
            mDiscountFragment.setVisibility(View.GONE);
        } else {
            mDiscountFragment.setVisibility(View.VISIBLE);
            mTvDeliveryModel.setText(bean.deliveryModeDisp);
        }

        if (bean.orderLogList != null && bean.orderLogList.size() > 0) {
            logAdapter.replaceLogs(bean.orderLogList);
        }

        if (!bean.freightStatus) {
            mLlFreightSum.setVisibility(View.VISIBLE);
            // Here totalPrice is used as it is, with no 0 fallback as in order mode.
            mTvFreightSum.setText(bean.totalPrice + "元");
        } else {
            mLlFreightSum.setVisibility(View.GONE);
        }

        mTvReceipt.setText(TextUtils.isEmpty(bean.receiptN) ? "0份" : bean.receiptN + "份");

        // The photo grid is hidden when odImgs is null or empty. Otherwise each render installs a
        // new four-column, view-only adapter, with the picker and add button off, holding one
        // GalleryImage per image URL.
        if (bean.odImgs == null || bean.odImgs.isEmpty()) {
            mRvPhoto.setVisibility(View.GONE);
        } else {
            mRvPhoto.setVisibility(View.VISIBLE);
            mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
            ImageGridAdapter localAdapter = new ImageGridAdapter(this);
            localAdapter.setCanOpenPicker(false);
            localAdapter.setShowAddButton(false);
            mRvPhoto.setAdapter(localAdapter);
            ArrayList<GalleryImage> items = new ArrayList<>();
            for (ImageBean tmpBean : bean.odImgs) {
                items.add(new GalleryImage(tmpBean.getImageUrl(), "", 0, 0L));
            }
            localAdapter.setItems(items);
        }
    }

    /**
     * Both error callbacks pass false to setEmptyVisible and show the message as a tip, leaving
     * any rendered data in the views.
     */
    @Override public void showEditError(String errInfo) {
        setEmptyVisible(false);
        showTips(errInfo);
    }

    @Override public void showDetailError(String errInfo) {
        setEmptyVisible(false);
        showTips(errInfo);
    }

    /**
     * FROM_ORDER loads through the order presenter's onEditSuccess, and every other value loads
     * through the waybill presenter. Both use orderId from the extras, so init must already have
     * run.
     */
    @Override public void onRefreshRequested() {
        if (from == FROM_ORDER) {
            orderPresenter.onEditSuccess(orderId);
        } else {
            waybillPresenter.onDetailLoaded(orderId);
        }
    }

    /**
     * The layout is set before binding so the bound ids can resolve, and init runs after binding
     * because it attaches adapters and a listener to bound views.
     */
    @Override protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setHeaderResource(R.layout.activity_shipper_waybill_detail);
        ButterKnife.bind(this);

        init();
        resetState();
    }

    private void init() {
        // Bundle.getString returns null when the key is absent, and that null is then what the
        // presenters receive as the id.
        orderId = getBundle().getString("orderId");

        // Bundle.getInt returns 0 when the key is absent, so the screen then sets no title and
        // loads and traces as a waybill.
        from = getBundle().getInt("from");

        if (from == FROM_ORDER) {
            initAppBar("订单详情", true);
        } else if (from == FROM_WAYBILL) {
            initAppBar("运单详情", true);
        }

        goodsAdapter = new GoodsInfoAdapter(this);

        mGvGoods.setAdapter(goodsAdapter);

        logAdapter = new LogAdapter(this);
        mLvLog.setDividerHeight(0);

        mLvLog.setAdapter(logAdapter);

        // Both presenters are created whatever the mode, and each is given this activity as its
        // view.
        waybillPresenter = new ShipperWaybillDetailPresenter(this);
        orderPresenter = new ShipperOrderDetailPresenter(this);

        // The click reads from and the saved URL at the moment of the click, so it follows the
        // last rendered data. An empty URL shows a notice dialog instead of opening the browser.
        tvTrace.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (from == FROM_ORDER) {
                    if (TextUtils.isEmpty(orderTraceUrl)) {
                        AlertDialogHelper.createMessageConfirmDialog(ShipperWaybillDetailActivity.this, "此订单没有车辆轨迹", "我知道了")
                                .show();
                    } else {
                        AssBrowserActivity.openBrowser(ShipperWaybillDetailActivity.this, orderTraceUrl);
                    }
                } else {
                    if (TextUtils.isEmpty(waybillTraceUrl)) {
                        AlertDialogHelper.createMessageConfirmDialog(ShipperWaybillDetailActivity.this, "此运单没有车辆轨迹", "我知道了")
                                .show();
                    } else {
                        AssBrowserActivity.openBrowser(ShipperWaybillDetailActivity.this, waybillTraceUrl);
                    }
                }
            }
        });
    }

    /**
     * Backs the goods grid with key/value rows, and the rows are replaced as a whole each render.
     */
    class GoodsInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<KeyValue> items = new ArrayList<>();

        public GoodsInfoAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public KeyValue getItem(int position) {
            return items.get(position);
        }

        /**
         * A null collection is ignored and the current rows stay. Otherwise the list is cleared
         * and refilled before the grid is notified.
         */
        public void replaceItems(Collection<KeyValue> collection) {
            if (collection != null) {
                items.clear();
                items.addAll(collection);
                notifyDataSetChanged();
            }
        }

        /**
         * The id is the position, so ids shift whenever the items are replaced.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated and its holder is stored in the view tag once. A recycled row gets
         * its holder back from the tag, and in both cases both texts are reset for this position.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            KeyValue vo = getItem(position);

            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_info, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTvKey.setText(vo.key);
            holder.mTvValue.setText(vo.name);

            return convertView;
        }

        /**
         * The fields are filled by ButterKnife.bind through this holder's binding class.
         */
        class ViewHolder {
            @BindView(5410) TextView mTvKey;
            @BindView(5857) TextView mTvValue;

            ViewHolder(View paramView) {
                ButterKnife.bind(this, paramView);
            }
        }
    }


    /**
     * Backs the log list, drawing each entry as a timeline row and drawing position 0 as the
     * latest node.
     */
    class LogAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<OrderLogListBean> logs = new ArrayList<>();

        public LogAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        public void appendLogs(Collection<OrderLogListBean> collection) {
            if (collection != null) {
                logs.addAll(collection);
                notifyDataSetChanged();
            }
        }

        @Override public int getCount() {
            return logs.size();
        }

        @Override public OrderLogListBean getItem(int position) {
            return logs.get(position);
        }

        /**
         * Follows the same null rule as the goods adapter: null is ignored; otherwise the list is
         * cleared and refilled.
         */
        public void replaceLogs(Collection<OrderLogListBean> collection) {
            if (collection != null) {
                logs.clear();
                logs.addAll(collection);
                notifyDataSetChanged();
            }
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * The foot head, node image and text color are set in both branches below, so a recycled
         * row never keeps another position's look.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            OrderLogListBean log = getItem(position);
            ShipperWaybillDetailActivity.LogAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_log, null);

                holder = new ShipperWaybillDetailActivity.LogAdapter.ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ShipperWaybillDetailActivity.LogAdapter.ViewHolder) convertView.getTag();
            }

            // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss". Date parts are joined
            // without zero padding, and the minute is padded to two digits, so 9:05 shows as
            // "9:05". When createTime is empty, both time views are left as they were.
            if (!TextUtils.isEmpty(log.createTime)) {
                DateTimeValue time = new DateTimeValue(log.createTime, "yyyy-MM-dd HH:mm:ss");
                int year = time.getYear();
                int month = time.getMonth();
                int day = time.getDay();
                holder.mTime.setText(year + "-" + month + "-" + day);
                int hour = time.getHour();
                int minute = time.getMinute();
                holder.mTvHour.setText(String.format("%d:%02d", hour, minute));
            }

            // The type goes inside 【】 when present and is followed by thing, so type A and thing B
            // give 【A】B. With no type, only thing is shown.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(log.typeShow)) {
                builder.append("【").append(log.typeShow).append("】");
            }
            builder.append(log.thing);
            holder.mDesc.setText(builder.toString());
            // The label block is hidden on every row, recycled or new.
            holder.mLabel.setVisibility(View.GONE);

            // The newest entry (first row) is highlighted and has no connector line above it
            if (position == 0) {
                holder.mFootHead.setVisibility(View.INVISIBLE);
                holder.mFootBody.setImageResource(R.drawable.ic_log_node_latest);
                holder.mDesc.setTextColor(ShipperWaybillDetailActivity.this.getResources().getColor(R.color.log_text_latest));
            } else {
                holder.mFootHead.setVisibility(View.VISIBLE);
                holder.mFootBody.setImageResource(R.drawable.ic_log_node);
                holder.mDesc.setTextColor(ShipperWaybillDetailActivity.this.getResources().getColor(R.color.log_text_normal));
            }
            return convertView;
        }

        /**
         * Holds the ten views of one log row, bound once per inflated row and reused through the
         * view tag.
         */
        class ViewHolder {
            @BindView(4926) TextView mTime;
            @BindView(5338) TextView mTvHour;
            @BindView(3473) View mFootHead;
            @BindView(3471) ImageView mFootBody;
            @BindView(3472) View mFootFoot;
            @BindView(3212) TextView mDesc;
            @BindView(6009) TextView mVisibleStatus;
            @BindView(3259) ImageView mEdit;
            @BindView(3201) ImageView mDelete;
            @BindView(3761) LinearLayout mLabel;

            ViewHolder(View paramView) {
                ButterKnife.bind(this, paramView);
            }
        }
    }
}
