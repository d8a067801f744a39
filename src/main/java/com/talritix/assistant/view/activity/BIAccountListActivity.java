/*
 * Shows a refreshable list of account rows for consignors, consignees or partners, or a drill-down
 * list of one party's orders, chosen by the "type" value in the launch bundle. onCreate copies the
 * bundle into fields, sets the title and, for the three summary types, adds and binds a totals
 * header. loadData passes those fields to the presenter, and results return through onPaymentData
 * or onPayListError. Rows are formatted by ViewHolder from the same category and listType fields,
 * so its casts must match those in onPaymentData. Tapping a summary row relaunches this screen in
 * detail mode, and tapping a detail row opens the order screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.report.BIPaymentBean;
import com.talritix.assistant.model.entity.report.BIPaymentCeeCorCarrierBean;
import com.talritix.assistant.model.entity.report.BIPaymentCeeCorCarrierDetailBean;
import com.talritix.assistant.presenter.report.PaymentReportPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.SpannableBuilder;

import app.report.PayListApi;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class BIAccountListActivity extends AbstractRecyclerRefreshActivity implements PayListApi.PayListCallbacks {
    /**
     * Launch parameters set in onCreate. loadData sends them to the presenter unchanged, and
     * openDetail passes them on to the detail screen.
     */
    private String category;
    private String tab;
    private String recordId;
    /**
     * Read from the "type" key. It chooses the title, whether a header is added, the cast of the
     * response and the row layout. Unlike the other strings, it has no default, so it stays null
     * if the key is missing.
     */
    private String listType;
    private String fetchMode;
    private String companyId;
    private String name;

    /**
     * Initial nulls are replaced in onCreate, which falls back to an empty string when the bundle
     * has no value.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Boxed flag passed through to the presenter and to detail launches. onCreate always sets it
     * from the bundle, with false as the default.
     */
    private Boolean nextOrg = false;

    /**
     * Header totals. They are bound only when onCreate adds the header for a summary type, and
     * only the summary branch of onPaymentData writes to them.
     */
    @BindView(4985) TextView tvAccount;
    @BindView(5513) TextView tvOweWhoAccountLeft;
    @BindView(5514) TextView tvOweWhoAccountRight;
    /**
     * Created in onCreate with this activity as the callback target. loadData depends on it, so it
     * must exist before startRefresh.
     */
    private PayListApi.PayListListener presenter;

    // Amounts of 10000 or more are shown in units of 万, rounded to two decimals
    private void setAmountText(float amount, TextView tv) {
        // The sign is dropped in both branches. For example, -25000 becomes 2.5 after dividing by
        // 10000 and rounding, and shows as "2.5万", while 9999.5 shows as "9999.5".
        if (Math.abs(amount) >= 10000) {
            tv.setText((Math.abs(NumberUtils.roundFloat(Float.valueOf(amount / 10000), 2).floatValue())) + "万");
        } else {
            tv.setText(Math.abs(amount) +"");
        }
    }

    /**
     * Packs the arguments under the keys that onCreate reads and launches a new instance. The
     * bundle is nested under "default_bundle_key", and the "type" argument becomes listType.
     */
    public static void start(Context context, String company_id, String category, String tab, String fetchMode, String name, String type, String recordId, String startTime, String endTime, boolean nextOrg) {
        Bundle bundle = new Bundle();
        bundle.putString("company_id", company_id);
        bundle.putString("category", category);
        bundle.putString("name", name);
        bundle.putString("type", type);
        bundle.putString("tab", tab);
        bundle.putString("fetch_mode", fetchMode);
        bundle.putString("id", recordId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putBoolean("nextOrg", nextOrg);
        Intent intent = new Intent(context, BIAccountListActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPaymentData(BIPaymentBean bean) {
        if (TextUtils.equals(category, "Order")) {
            switch (listType) {
                case "partner":
                case "consignee":
                case "consignor":
                    BIPaymentCeeCorCarrierBean res = (BIPaymentCeeCorCarrierBean) bean.res;
                    // If the total list is empty, the header keeps its previous text, but the rows
                    // below are still replaced.
                    if (res.data.total.size() > 0) {
                        // Only the first total entry is used: receipt_total fills the main figure,
                        // cu_total the left one and settle_done the right one.
                        float amount = res.data.total.get(0).receipt_total;
                        float left = res.data.total.get(0).cu_total;
                        float right = res.data.total.get(0).settle_done;

                        setAmountText(amount, tvAccount);
                        setAmountText(left, tvOweWhoAccountLeft);
                        setAmountText(right, tvOweWhoAccountRight);
                    }

                    setData(res.data.list, false);
                    break;
                case "partner_detail":
                case "consignor_detail":
                case "consignee_detail":
                    // The detail response's data itself is the row list. No header exists in this
                    // mode, so no totals are set.
                    setData(((BIPaymentCeeCorCarrierDetailBean)bean.res).data, false);
            }
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row uses the same holder and layout. bindData picks the content from listType.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new ViewHolder(LayoutInflater.from(BIAccountListActivity.this).inflate(R.layout.item_bi_account_list, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int i) {
        // Both arguments are ignored. Each load repeats the same request built from the stored
        // launch parameters.
        presenter.onPayList(companyId, category, tab, listType, fetchMode, recordId, startTime, endTime, nextOrg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new PaymentReportPresenter(this);
        // getBundle returns the bundle that start nested under "default_bundle_key".
        companyId = getBundle().getString("company_id");
        listType = getBundle().getString("type");
        category  = getBundle().getString("category", "");
        tab  = getBundle().getString("tab", "");
        fetchMode  = getBundle().getString("fetch_mode", "");
        name  = getBundle().getString("name", "");
        recordId = getBundle().getString("id", "");
        startTime = getBundle().getString("startTime", "");
        endTime = getBundle().getString("endTime", "");
        nextOrg = getBundle().getBoolean("nextOrg", false);
        @SuppressWarnings("ConstantConditions")
        String type = listType != null ? listType : "";
        switch (type) {
            case "consignor":
                initAppBar("发货人账", true);
                // The header goes at index 1 of the container. It must be added before
                // ButterKnife.bind(this), because binding searches the window for the header's
                // views.
                addView(getLayoutInflater().inflate(R.layout.bi_account_list_header, getContainer(), false), 1);
                ButterKnife.bind(this);
                break;
            case "consignee":
                initAppBar("收货人账", true);
                addView(getLayoutInflater().inflate(R.layout.bi_account_list_header, getContainer(), false), 1);
                ButterKnife.bind(this);
                break;
            case "partner":
                initAppBar("承运商账", true);
                addView(getLayoutInflater().inflate(R.layout.bi_account_list_header, getContainer(), false), 1);
                ButterKnife.bind(this);
                break;
            case "partner_detail":
            case "consignee_detail":
            case "consignor_detail":
                // Detail screens take their title from the party name passed in by openDetail, and
                // they get no header.
                initAppBar(name+"的账单", true);
                break;
            default:
                break;
        }

        // Refresh starts only after the title, the header and its bindings are in place.
        notifyDataChanged();
        startRefresh();
    }

    @Override
    public void onPayListError(String res) {
        // The presenter's error text is shown to the user directly.
        showTips(res);
    }

   /**
    * Inner class, so bindData can read the activity's category and listType and open screens using
    * its launch parameters.
    */
   class ViewHolder extends RefreshViewHolder {
        @BindView(5785) TextView tvTitle0;//对账
        @BindView(5786) TextView tvTitle1;
        @BindView(5787) TextView tvTitle2;
        @BindView(5788) TextView tvTitle3;//运费
        @BindView(5789) TextView tvTitle4;//代收
        @BindView(4236) LinearLayout llViewHolder;

        ViewHolder(View inflate) {
            super(inflate);
            // Binds the row's views once, when the holder is created. bindData only sets text and
            // listeners.
            ButterKnife.bind(this, inflate);
        }

        @Override
        public void bindData(RefreshViewHolder viewHolder, Object data, int i, int viewType) {
            // Uses the same category and type checks as onPaymentData, so each item has the type
            // that was passed to setData.
            if (TextUtils.equals(category, "Order")) {
                switch (listType) {
                    case "partner":
                    case "consignor":
                    case "consignee":
                        BIPaymentCeeCorCarrierBean.DataBean.ListBean item = (BIPaymentCeeCorCarrierBean.DataBean.ListBean) data;
                        // Top line of a summary row: cu_total = ac_settle_todo + ac_settle_done,
                        // all shown as absolute values at 14sp, with the unsettled figure in c5
                        // and the settled figure in c3.
                        SpannableStringBuilder builder = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, "对账合计" + Math.abs(item.cu_total) + "元", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "=", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "未结合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(item.ac_settle_todo) + "元", R.color.talritix_c5, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "+", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "已结合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(item.ac_settle_done) + "元", R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .build();

                        tvTitle0.setText(builder);

                        // Color follows the sign before abs is applied. For example, 30 and -30
                        // show the same number, in c5 and c3 respectively.
                        SpannableStringBuilder builder1 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(item.settle_todo) + "元", item.settle_todo > 0 ? R.color.talritix_c5 : R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .build();
                        tvTitle1.setText(builder1);

                        // Empty name or mobile is replaced by "-". For example, if both are empty
                        // and num is 3, the text is "-(-) 3单".
                        tvTitle2.setText(String.format("%s(%s) %s单", TextUtils.isEmpty(item.name) ? "-" : item.name,TextUtils.isEmpty(item.mobile) ? "-" : item.mobile, item.num));

                        // Freight breakdown at 12sp. order_fee and settle_todo are shown with
                        // their sign here, unlike the absolute values in the lines above.
                        SpannableStringBuilder builder2 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, "运费： 合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, item.order_fee + "元    ", R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "未结", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, item.settle_todo + "元", R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .build();
                        tvTitle3.setText(builder2);

                        // Collection-on-delivery totals at 12sp, as absolute values in c5.
                        SpannableStringBuilder builder3 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, "代收： 合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(item.agency_all) + "元    ", R.color.talritix_c5, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "未结", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(item.agency_todo) + "元", R.color.talritix_c5, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .build();
                        tvTitle4.setText(builder3);

                        // The listener is replaced on each bind, so a recycled row always opens
                        // the item it currently shows.
                        llViewHolder.setOnClickListener(v -> openDetail(item, v));
                        break;
                    case "partner_detail":
                    case "consignor_detail":
                    case "consignee_detail":
                        BIPaymentCeeCorCarrierDetailBean.DataBean itemDetail = (BIPaymentCeeCorCarrierDetailBean.DataBean) data;
                        // Detail rows reuse the summary layout and formulas for a single order.
                        SpannableStringBuilder builder4 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, "对账合计" + Math.abs(itemDetail.cu_total) + "元", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "=", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "未结合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(itemDetail.ac_settle_todo) + "元", R.color.talritix_c5, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "+", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "已结合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(itemDetail.ac_settle_done) + "元", R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .build();

                        tvTitle0.setText(builder4);

                        SpannableStringBuilder builder5 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(itemDetail.settle_todo) + "元", itemDetail.settle_todo > 0 ? R.color.talritix_c5 : R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 14)))
                                .build();
                        tvTitle1.setText(builder5);

                        // The third line shows the order number instead of the name, mobile and
                        // order count.
                        tvTitle2.setText("运单号：" + itemDetail.order_num);

                        SpannableStringBuilder builder6 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, "运费： 合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, itemDetail.order_fee + "元    ", R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "未结", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, itemDetail.settle_todo + "元", R.color.talritix_c3, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .build();
                        tvTitle3.setText(builder6);

                        SpannableStringBuilder builder7 = new SpannableBuilder
                                .Builder()
                                .append(new SpannableBuilder(BIAccountListActivity.this, "代收： 合计", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(itemDetail.agency_all) + "元    ", R.color.talritix_c5, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, "未结", R.color.talritix_c8, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .append(new SpannableBuilder(BIAccountListActivity.this, Math.abs(itemDetail.agency_todo) + "元", R.color.talritix_c5, DensityUtils.sp2px(BIAccountListActivity.this, 12)))
                                .build();
                        tvTitle4.setText(builder7);
                        // Detail rows lead to the order screen, not to another list.
                        llViewHolder.setOnClickListener(v -> openOrderDetail(itemDetail, v));
                        break;
                    default:
                        break;
                }
            }


        }

        private static void openOrderDetail(BIPaymentCeeCorCarrierDetailBean.DataBean corCarrierDetailItem, View view) {
            // Opens the order detail route, passing od_link_id as "order_id" inside the
            // "default_bundle_key" bundle.
            Router.getInstance().build("order/detail").withBundleKey("default_bundle_key").with("order_id", corCarrierDetailItem.od_link_id).navigate();
        }

        private void openDetail(BIPaymentCeeCorCarrierBean.DataBean.ListBean item, View view) {
            // Relaunches this screen with "_detail" added to the type, for example "consignor"
            // becomes "consignor_detail". The row's id and name become the record id and title,
            // and the remaining filters are passed on unchanged.
            start(BIAccountListActivity.this, companyId,category, tab, fetchMode,item.name, listType + "_detail", item.id, startTime, endTime, nextOrg);
        }
    }
}
