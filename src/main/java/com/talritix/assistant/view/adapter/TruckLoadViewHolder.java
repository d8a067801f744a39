/*
 * Binds one waybill record to a list row: order number, date, route cities, freight or receivable
 * text, parties, a comma-joined cargo summary, an optional selection checkbox and optional status
 * tags. The mode passed at construction picks the data shown: modes 1 and 2 use total quantities
 * and the receivable amount and open the sign-detail page on tap, other modes use remaining
 * quantities and open the order detail. Two static flags shared by every holder toggle the
 * checkbox and the date source, so they must be set before rows bind. Checkbox changes are written
 * back to the waybill and reported to the listener.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.utility.PayModeConverter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

/**
 * The type Truck load view holder.
 */
public class TruckLoadViewHolder extends RefreshViewHolder {

    /**
     * Static, so one setting covers every holder at once; when false, bindData hides the checkbox.
     */
    public static boolean selectable = true;
    /**
     * When true, rows show signTime instead of billingDate; also static and shared by all holders.
     */
    public static boolean useSignTime = false;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The interface Selection listener.
     */
    public interface SelectionListener {
        /**
         * On selection changed.
         */
        void onSelectionChanged();
    }

    @BindView(R.id.choose_checkbox)
    LinearLayout chooseCheckBox;
    /**
     * The Checkbox.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * The Waybill number.
     */
    @BindView(R.id.waybill_num)
    TextView waybill;
    /**
     * The Time.
     */
    @BindView(R.id.time)
    TextView time;
    /**
     * The From.
     */
    @BindView(R.id.from)
    TextView fromCity;
    /**
     * The To.
     */
    @BindView(R.id.to)
    TextView toCity;
    /**
     * The Freight.
     */
    @BindView(R.id.freight)
    TextView freight;
    /**
     * The Freight type.
     */
    @BindView(R.id.freight_type)
    TextView freightType;
    /**
     * The Consignor.
     */
    @BindView(R.id.consignor)
    TextView consignor;
    /**
     * The Consignee.
     */
    @BindView(R.id.consignee)
    TextView consignee;

    @BindView(R.id.freight_info)
    TextView freightInfo;
    @BindView(R.id.info)
    TextView info;
    /**
     * The Tag.
     */
    @BindView(R.id.tag)
    LinearLayout tag;
    @BindView(R.id.waybill_content)
    LinearLayout waybillContent;
    /**
     * The Tag fragment.
     */
    @BindView(R.id.tag_fragment)
    HorizontalScrollView tagFragment;
    /**
     * The Tag split.
     */
    @BindView(R.id.tag_split)
    View tagSplit;

    /**
     * Told after each checkbox change, once isSelected is updated; may be null.
     */
    SelectionListener listener;

    /**
     * Set only by the three-argument constructor; showTags dereferences it only when there are
     * tags, which only mode 2 produces, and mode is set by that same constructor.
     */
    private Activity activity;

    private int mode = 0;    // 1, 2: open sign detail on click; 2 also shows state tags


    /**
     * Instantiates a new Truck load view holder.
     *
     * @param itemView the item view
     */
    public TruckLoadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TruckLoadViewHolder(View view, Activity activity,int mode) {
        super(view);
        this.mode = mode;
        this.activity = activity;
        ButterKnife.bind(this,view);
    }

    /**
     * Stores the state on the waybill itself so a recycled row restores it from isSelected on the
     * next bind.
     */
    private void onCheckChanged(WaybillInfo item, CompoundButton view, boolean isChecked) {
        item.isSelected = isChecked;
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    private static void openSignDetail(WaybillInfo source, View v) {
        Router.getInstance().build("order/sign/detail").withBundleKey("default_bundle_key")
                .withString("order_id", source.orderLinkId).withString("page_type", "2").navigate();
    }

    private static void openOrderDetail(WaybillInfo source, View v) {
        Router.getInstance().build("order/detail").withBundleKey("default_bundle_key")
                .withString("order_id", source.orderLinkId).navigate();
    }

    private void showTags(ArrayList<String> tags) {
        // Removes tag views left from this row's previous binding before adding new ones.
        tag.removeAllViews();

        if (tags != null && !tags.isEmpty()) {

            for (String info : tags) {
                TextView textView = new TextView(activity);
                textView.setText(info);
                textView.setTextColor(activity.getResources().getColor(R.color.tag_text));
                textView.setBackgroundResource(R.drawable.tag_background);
                // Padding and margins are raw pixel values, while setTextSize(12) uses scaled
                // pixels.
                textView.setPadding(14, 6, 14, 6);
                textView.setTextSize(12);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 20, 20, 20);
                tag.addView(textView, layoutParams);
            }

            // The split line and scroll strip show only when at least one tag was added.
            tagSplit.setVisibility(View.VISIBLE);
            tagFragment.setVisibility(View.VISIBLE);
        } else {
            tagSplit.setVisibility(View.GONE);
            tagFragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(RefreshViewHolder holder, Object customData, int index, int viewType) {

        // Throws ClassCastException if customData is not a WaybillInfo.
        WaybillInfo waybillInfo = (WaybillInfo) customData;
        waybill.setText(waybillInfo.orderNum);
        // Any exception from date conversion falls back to the raw string, so an unparseable date
        // still shows as received.
        try {
            if (useSignTime) {
                time.setText(DateUtils.toDateOnly(waybillInfo.signTime));
            } else {
                time.setText(DateUtils.toDateOnly(waybillInfo.billingDate));
            }
        } catch (Exception e) {

            if (useSignTime) {
                time.setText(waybillInfo.signTime);
            } else {
                time.setText(waybillInfo.billingDate);
            }
        }
        fromCity.setText(waybillInfo.start);
        toCity.setText(waybillInfo.arr);
        PayModeConverter payModeConverter = new PayModeConverter();
        String freightTypeText = payModeConverter.convertPayMode(waybillInfo.payMode);
        // Four label forms: an empty totalPrice reads as 0, and a non-empty pay-mode text is
        // appended in parentheses; totalPrice "120" with a pay-mode text gives the prefix, 120,
        // the currency unit, then that text in brackets.
        if (TextUtils.isEmpty(freightTypeText)) {
            if (TextUtils.isEmpty(waybillInfo.totalPrice)) {
                freightInfo.setText("合计运费：0元");
            } else {
                freightInfo.setText("合计运费：" + waybillInfo.totalPrice + "元");
            }
        } else {
            if (TextUtils.isEmpty(waybillInfo.totalPrice)) {
                freightInfo.setText("合计运费：0元（" + freightTypeText + ")");
            } else {
                freightInfo.setText("合计运费：" + waybillInfo.totalPrice + "元（" + freightTypeText + ")");
            }
        }
        consignor.setText(waybillInfo.corName);
        consignee.setText(waybillInfo.ceeName);

        // Hidden here so a recycled row shows no stale tags; showTags at the end decides the final
        // visibility.
        tagFragment.setVisibility(View.GONE);

        // Both are made visible before the selectable check, so a non-selectable row keeps its
        // surrounding layout while only the checkbox is gone.
        checkbox.setVisibility(View.VISIBLE);
        chooseCheckBox.setVisibility(View.VISIBLE);

        if (selectable) {
            checkbox.setVisibility(View.VISIBLE);
            // The new listener is attached before setChecked, so the old item never receives this
            // change; when the recycled box's state differs, onCheckChanged fires for this item,
            // writes back the same value and notifies the listener.
            checkbox.setOnCheckedChangeListener((view, isChecked) -> TruckLoadViewHolder.this.onCheckChanged(waybillInfo, view, isChecked));
            checkbox.setChecked(waybillInfo.isSelected);
        } else {
            checkbox.setVisibility(View.GONE);
        }

        List<String> infos = new ArrayList<>();

        // Cargo names come first; count, weight and volume follow in that order.
        String join = waybillInfo.listToString(waybillInfo.gName);
        if (!TextUtils.isEmpty(join)) {
            infos.add(join);
        }
        // Modes 1 and 2 use the waybill totals; other modes use the remaining counts.
        if (mode == 1 || mode == 2) {
            if (!TextUtils.isEmpty(waybillInfo.num)) {
                infos.add(waybillInfo.num + "件");
            }
            if (!TextUtils.isEmpty(waybillInfo.weight)) {
                infos.add(WeightUnitUtils.formatWeightTextDefaultUnit(waybillInfo.weight));
            }

            if (!TextUtils.isEmpty(waybillInfo.volume)) {
                infos.add(waybillInfo.volume + "方");
            }
        } else {
            if (!TextUtils.isEmpty(waybillInfo.leftCount)) {
                infos.add(waybillInfo.leftCount + "件");
            }
            if (!TextUtils.isEmpty(waybillInfo.leftWeight)) {
                infos.add(WeightUnitUtils.formatWeightTextDefaultUnit(waybillInfo.leftWeight));
            }
            if (!TextUtils.isEmpty(waybillInfo.leftVolume)) {
                infos.add(waybillInfo.leftVolume + "方");
            }
        }


        // Empty fields were skipped above, so no blank entries appear between commas; cargo "A",
        // count "3", no weight and volume "2" give "A,3件,2方".
        info.setText(TextUtils.join(",", infos));

        ArrayList<String> stringArrayList = new ArrayList<>();


        if (mode == 1 || mode == 2) {
            // Replaces the freight text set above, so modes 1 and 2 show the receivable amount
            // instead, with 0 when it is empty.
            freightInfo.setText("应收款：" + (TextUtils.isEmpty(waybillInfo.shouldReceivable) ? "0" : waybillInfo.shouldReceivable) + "元");
            waybillContent.setOnClickListener((v -> openSignDetail(waybillInfo, v)));
            if (mode == 2) {
                // Mode 2 adds three status tags in fixed order: print, payment, sign. Only
                // printPickupOrderState "1", collectMoneyState "20" and signState "10" (signed) or
                // "5" (partly signed) count as done; any other value, null included, takes the
                // negative label.
                stringArrayList.add(TextUtils.equals(waybillInfo.printPickupOrderState, "1") ? "已打运单" : "未打运单");
                stringArrayList.add(TextUtils.equals(waybillInfo.collectMoneyState, "20") ? "已收款" : "未收款");
                if (TextUtils.equals(waybillInfo.signState, "10")) {
                    stringArrayList.add("已签收");
                } else if (TextUtils.equals(waybillInfo.signState, "5")) {
                    stringArrayList.add("部分签收");
                } else {
                    stringArrayList.add("未签收");
                }
            }
        } else {
            waybillContent.setOnClickListener((v -> openOrderDetail(waybillInfo, v)));
        }
        // Called in every mode; with an empty list it hides the tag strip.
        showTags(stringArrayList);

    }
}
