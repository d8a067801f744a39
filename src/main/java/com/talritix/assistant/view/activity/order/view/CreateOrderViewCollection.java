/*
 * Shows the cash-on-delivery section of the order form as a collapsible panel with fields for the
 * delivery amount, release days, fee, freight and member code. setSet must run first. It stores
 * the CreateOrderSet, applies its per-field settings and attaches listeners, and later fee
 * calculations read that stored set. calcFeeByMode picks a rate according to the set's
 * paymentForGoodsMode and hands it to calcDeliveryFee, which derives the fee from the delivery
 * amount and writes it into the fee field. Delayed text changes on the amount and fee fields are
 * reported to the CollectionInfoListener. setEditSet and setMember fill the fields for an existing
 * order or a chosen member.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.view.activity.order.CreateOrderSelectMemberActivity;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.DaysRateData;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

public class CreateOrderViewCollection extends LinearLayout {
    @BindView(R2.id.nest_scroll_view)
    NestedScrollView mNestScrollView;
    @BindView(R2.id.coitti_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.cote_co_delivery)
    CreateOrderTextEdit mCoteCoDelivery;
    @BindView(R2.id.cote_co_delivery_release_days)
    CreateOrderTextEdit mCoteCoDeliveryReleaseDays;
    @BindView(R2.id.cote_co_delivery_fee)
    CreateOrderTextEdit mCoteCoDeliveryFee;
    @BindView(R2.id.cote_co_delivery_freight)
    CreateOrderTextEdit mCoteCoDeliveryFreight;
    @BindView(R2.id.cott_member_code)
    CreateOrderTextText mCottMemberCode;

    /**
     * Assigned by setSet and null before that, in which case calcFeeByMode returns without doing
     * anything.
     */
    private CreateOrderSet orderSet;
    /**
     * True only after setMember received null; it starts false, so isNoMember reports false until
     * setMember is called.
     */
    private boolean noMember = false;
    private CollectionInfoListener collectionListener;
    private Activity activity;
    /**
     * Read only in trans_mode: "1" picks paymentForGoodsModeTransMode1, "2" picks
     * paymentForGoodsModeTransMode2, and any other value, null included, picks
     * paymentForGoodsModeTransMode3.
     */
    public String transMode;
    /**
     * Chosen in the release-days action sheet; while it is null, days mode computes no fee.
     */
    private DaysRateData selectedDaysRate;
    /**
     * When non-empty, this rate takes priority over transMode in trans_mode. It also stops
     * calcDeliveryFee from filling in the minimum fee when the computed fee is at or below that
     * minimum.
     */
    public String manualFeeRate;

    /**
     * Callbacks the host receives after delayed text changes on the delivery amount field or the
     * fee field.
     */
    public interface CollectionInfoListener {
        public void onDeliveryChanged();
        public void onFeeChanged();
    }

    public CreateOrderViewCollection(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewCollection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.create_order_view_collection, this);
        ButterKnife.bind(this, this);
        mNestScrollView.setNestedScrollingEnabled(false);

        mCoittiTitle.setExtension(true); //展开
        mCoittiTitle.setLeftTextBold();

        // The context must be an Activity, or this cast throws; the activity is needed later to
        // open the action sheet and the member picker.
        activity = (Activity) getContext();
        this.initInputTypes();;
    }

    /**
     * Amount, fee and freight accept decimal numbers, while release days accept whole numbers
     * only.
     */
    private void initInputTypes() {
        mCoteCoDelivery.setContentInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoDeliveryReleaseDays.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCoteCoDeliveryFee.setContentInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoDeliveryFee.setLength(10);
        mCoteCoDeliveryFreight.setContentInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Applies the per-field settings from the set and attaches listeners. calcFeeByMode, the
     * delayed fee check and the member click all read the set stored here, so this must run before
     * any of them.
     */
    public void setSet(CreateOrderSet set) {
        this.orderSet = set;
        // CO_DELIVERY
        CreateOrderEditUtils.applyOperateToEdit(mCoteCoDelivery, set.coDelivery);
        mCoteCoDelivery.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String text) {
                if(collectionListener != null) {
                    collectionListener.onDeliveryChanged();
                }
            }
        });
        // CO_DELIVERY_RELEASE_DAYS
        CreateOrderEditUtils.applyOperateToEdit(mCoteCoDeliveryReleaseDays, this.orderSet.coDeliveryReleaseDays);
        // In days mode the release-days value is picked from a list instead of typed; in every
        // other mode the field stays editable and gets no click handler.
        if(TextUtils.equals("days", this.orderSet.paymentForGoodsMode)) {
            mCoteCoDeliveryReleaseDays.setCreateInputType("text");
            // 初始化点击事件
            mCoteCoDeliveryReleaseDays.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no days-rate list the click does nothing. Labels are built in list
                    // order, so the clicked position indexes straight back into
                    // paymentForGoodsModeDaysRates.
                    if(orderSet.paymentForGoodsModeDaysRates != null) {
                        final ArrayList<String> labels = new ArrayList<String>();
                        for (int i=0; i<orderSet.paymentForGoodsModeDaysRates.size(); i++) {
                            labels.add(orderSet.paymentForGoodsModeDaysRates.get(i).returnDays);
                        }
                        ActionSheetDialog.builder(activity, activity.getFragmentManager())
                                .setCancelText("取消")
                                .setItems(labels.toArray(new String[0]))
                                .setCancelableOnTouchOutside(true)
                                .setListener(new ActionSheetDialog.OnActionListener() {
                                    @Override
                                    public void onItemClick(ActionSheetDialog dialog, int position) {
                                        selectedDaysRate = orderSet.paymentForGoodsModeDaysRates.get(position);
                                        mCoteCoDeliveryReleaseDays.setContent(selectedDaysRate.returnDays);
                                        // The station argument is empty because the days branch of
                                        // calcFeeByMode ignores it; the fee is recomputed from the
                                        // chosen entry's daysRate.
                                        calcFeeByMode("");
                                    }

                                    @Override
                                    public void onCancel(ActionSheetDialog dialog, boolean actively) {

                                    }
                                })
                                .show();
                    }
                }
            });
        } else {
            mCoteCoDeliveryReleaseDays.setCreateInputType("edit");
        }
        // CO_DELIVERY_FEE
        CreateOrderEditUtils.applyOperateToEdit(mCoteCoDeliveryFee, this.orderSet.coDeliveryFee);
        // Check that runs after fee typing settles. If lowPayment is set and the delivery amount
        // is below it, the fee is cleared; for example, amount 80 with lowPayment 100 clears the
        // fee. Then, if maxDelivery is set and the fee exceeds it, the fee is replaced by
        // maxDelivery. Any exception is swallowed, which leaves the field as it was at that point.
        final Runnable clearInvalidFee = new Runnable() {
            @Override
            public void run() {
                try {
                    String fee = mCoteCoDeliveryFee.getContent();
                    if(!TextUtils.isEmpty(fee)) {
                        // 不满足起收要求时清空
                        String editValueDeli = CreateOrderViewCollection.this.orderSet.lowPayment;
                        if(!TextUtils.isEmpty(editValueDeli)) { //起收
                            float val1 = NumberUtils.parseFloatOrZero(mCoteCoDelivery.getContent());
                            float val2 = NumberUtils.parseFloatOrZero(editValueDeli);
                            if(val1 < val2) {
                                mCoteCoDeliveryFee.setContent("");
                            }
                        }
                        // 最大值
                        editValueDeli = CreateOrderViewCollection.this.orderSet.maxDelivery;
                        if(!TextUtils.isEmpty(editValueDeli)) {
                            float val1 = NumberUtils.parseFloatOrZero(mCoteCoDeliveryFee.getContent());
                            float val2 = NumberUtils.parseFloatOrZero(editValueDeli);
                            if(val1 > val2) {
                                mCoteCoDeliveryFee.setContent(CreateOrderViewCollection.this.orderSet.maxDelivery);
                            }
                        }

                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        };
        mCoteCoDeliveryFee.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String text) {
                // Cancels any pending check first, so only the latest edit is checked. The
                // runnable is queued on the delivery view, so removal must use that same view.
                mCoteCoDelivery.removeCallbacks(clearInvalidFee);
                // 手动模式下，输入停止3秒后校验手续费
                if(TextUtils.equals("manual", CreateOrderViewCollection.this.orderSet.paymentForGoodsMode)) {
                    mCoteCoDelivery.postDelayed(clearInvalidFee, 3 * 1000);
                }

                // The listener is told of every fee change, whatever the mode.
                if(collectionListener != null) {
                    collectionListener.onFeeChanged();
                }
            }
        });
        // CO_DELIVERY_FREIGHT
        CreateOrderEditUtils.applyOperateToEdit(mCoteCoDeliveryFreight, this.orderSet.coDeliveryFreight);
        // MEMBERCODE
        CreateOrderEditUtils.applyOperateToText(mCottMemberCode, this.orderSet.memberCode);
    }

    /**
     * Empties only the displayed values; orderSet, selectedDaysRate, manualFeeRate and noMember
     * keep their values.
     */
    public void clearContent() {
        mCoteCoDelivery.setContent("");
        mCoteCoDeliveryReleaseDays.setContent("");
        mCoteCoDeliveryFee.setContent("");
        mCoteCoDeliveryFreight.setContent("");
        mCottMemberCode.setContent("");
    }

    /**
     * toStation is used only in point mode, where it looks up a rate in
     * paymentForGoodsModePointRates. If there is no match, or the mode is not one of the four
     * handled here, the fee field is left untouched.
     */
    public void calcFeeByMode(String toStation) {
        if(this.orderSet == null)
            return;
        if(TextUtils.equals("unity", this.orderSet.paymentForGoodsMode)) {
            // 统配计算
            this.calcDeliveryFee(this.orderSet.paymentForGoodsModeRate);
        } else if (TextUtils.equals("point", this.orderSet.paymentForGoodsMode)) {
            // 分区间计算
            KeyValue keyValue = CreateOrderEditUtils.findKeyValueByKey(toStation, this.orderSet.paymentForGoodsModePointRates);
            if(keyValue != null) {
                this.calcDeliveryFee(keyValue.value);
            }
        } else if (TextUtils.equals("days", this.orderSet.paymentForGoodsMode)) {
            // 天数计算
            if(this.selectedDaysRate != null) {
                this.calcDeliveryFee(this.selectedDaysRate.daysRate);
            }
        } else if(TextUtils.equals("trans_mode", this.orderSet.paymentForGoodsMode)) {
            if(!TextUtils.isEmpty(this.manualFeeRate)) {
                this.calcDeliveryFee(this.manualFeeRate);
            } else {
                if (TextUtils.equals("1", transMode)) {
                    this.calcDeliveryFee(this.orderSet.paymentForGoodsModeTransMode1);
                } else if (TextUtils.equals("2", transMode)) {
                    this.calcDeliveryFee(this.orderSet.paymentForGoodsModeTransMode2);
                } else {
                    this.calcDeliveryFee(this.orderSet.paymentForGoodsModeTransMode3);
                }
            }
        }
    }

    /**
     * The fee is the delivery amount times the rate divided by 1000, rounded to two places, then
     * shaped by the set's minimum, rounding rule and maximum. Example: amount 5000 at rate 3 gives
     * 15.0. With a minimum of 20 the fee becomes "20.0" when manualFeeRate is empty, and with
     * paymentMax 10 it is then capped to "10.0". An amount below paymentLow, or a zero result,
     * clears the fee.
     */
    public void calcDeliveryFee(String rate) {
        float rateFlt = NumberUtils.parseFloatOrZero(rate);
        float lowPayment = NumberUtils.parseFloatOrZero(this.orderSet.paymentLow);
        float contentFlt = NumberUtils.parseFloatOrZero(mCoteCoDelivery.getContent());
        float maxDeliverFlt = NumberUtils.parseFloatOrZero(this.orderSet.paymentMax);

        // 小于起收不计算
        if(contentFlt >= lowPayment) {
            float deliveryFee = NumberUtils.roundFloatToTwo(contentFlt * rateFlt / 1000);
            // 最小金额
            float minResult = NumberUtils.parseFloatOrZero(this.orderSet.paymentForGoodsModeMin);
            // 计算结果为0时清空
            if(deliveryFee != 0) {
                // 和最小的比较
                if(deliveryFee > minResult) {
                    // A calc rule other than real, updown or upper leaves the fee field unchanged
                    // here, though the maximum cap below still applies.
                    if(TextUtils.equals("real", this.orderSet.paymentForGoodsModeCalcRule)) //实际
                    {
                        mCoteCoDeliveryFee.setContent(String.valueOf(deliveryFee));
                    }
                    else if(TextUtils.equals("updown", this.orderSet.paymentForGoodsModeCalcRule)) //四舍五入
                    {
                        mCoteCoDeliveryFee.setContent(NumberUtils.formatRounded(deliveryFee));
                    }
                    else if(TextUtils.equals("upper", this.orderSet.paymentForGoodsModeCalcRule)) //进位
                    {
                        mCoteCoDeliveryFee.setContent(NumberUtils.formatCeil(deliveryFee));
                    }
                } else {
                    // With a manual rate set, a fee at or below the minimum leaves the field
                    // holding whatever it had before.
                    if(TextUtils.isEmpty(this.manualFeeRate))
                        mCoteCoDeliveryFee.setContent(String.valueOf(minResult));
                }
            } else {
                mCoteCoDeliveryFee.setContent("");
            }
        } else {
            mCoteCoDeliveryFee.setContent("");
        }
        // 最大配送费
        if(!TextUtils.isEmpty(this.orderSet.paymentMax)) { // 配送费设置了一个最大值
            // 大于最大设最大
            float deliveryFeeFlt = NumberUtils.parseFloatOrZero(mCoteCoDeliveryFee.getContent());
            // The cap reads the field after the steps above, so it also applies to a value left
            // over from earlier input.
            if(maxDeliverFlt < deliveryFeeFlt) {
                mCoteCoDeliveryFee.setContent(String.valueOf(maxDeliverFlt));
            }
        }
    }

    @OnClick(R2.id.coitti_title)
    void title() {
        // Flips the expanded flag, then shows or hides the content to match the new state.
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    @OnClick(R2.id.cott_member_code)
    void memeberCode() {
        // Needs setSet to have run, since the picker is given the set's
        // mBasicSettingMemberCodeChecked value.
        CreateOrderSelectMemberActivity.start(this.activity, this.orderSet.mBasicSettingMemberCodeChecked);
    }

    /**
     * The getters expose the field views so the host can read or change their contents directly.
     */
    public CreateOrderTextEdit getCoteCoDelivery() {
        return mCoteCoDelivery;
    }

    public CreateOrderTextEdit getCoteCoDeliveryReleaseDays() {
        return mCoteCoDeliveryReleaseDays;
    }

    public CreateOrderTextEdit getCoteCoDeliveryFee() {
        return mCoteCoDeliveryFee;
    }

    public CreateOrderTextEdit getCoteCoDeliveryFreight() {
        return mCoteCoDeliveryFreight;
    }

    public CreateOrderTextText getCottMemberCode() {
        return mCottMemberCode;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public void setOnCollectionInfoChange(CollectionInfoListener collectionListener) {
        this.collectionListener = collectionListener;
    }

    /**
     * A null bean marks the order as having no member and clears the code; otherwise the bean's
     * member code is shown.
     */
    public void setMember(ConsignorBean consignorBean) {
        noMember = consignorBean == null;
        mCottMemberCode.setContent(consignorBean != null ? consignorBean.memberCode : "");
    }

    public boolean isNoMember() {
        return noMember;
    }

    /**
     * Fills fields from an existing order. Each part is applied only when present, setting both
     * its value and whether it can be edited. Member info sets only the code and leaves noMember
     * unchanged.
     */
    public void setEditSet(EditOrderData editOrderData) {
        if(editOrderData.coDelivery != null) {
            mCoteCoDelivery.setContent(editOrderData.coDelivery.value);
            mCoteCoDelivery.setContentEnable(editOrderData.coDelivery.editable);
        }
        if(editOrderData.coDeliveryReleaseDays != null) {
            mCoteCoDeliveryReleaseDays.setContent(editOrderData.coDeliveryReleaseDays.value);
            mCoteCoDeliveryReleaseDays.setContentEnable(editOrderData.coDeliveryReleaseDays.editable);
        }
        if(editOrderData.coDeliveryFee != null) {
            mCoteCoDeliveryFee.setContent(editOrderData.coDeliveryFee.value);
            mCoteCoDeliveryFee.setContentEnable(editOrderData.coDeliveryFee.editable);
        }
        if(editOrderData.coDeliveryFreight != null) {
            mCoteCoDeliveryFreight.setContent(editOrderData.coDeliveryFreight.value);
            mCoteCoDeliveryFreight.setContentEnable(editOrderData.coDeliveryFreight.editable);
        }
        if(editOrderData.memberInfo != null) {
            mCottMemberCode.setContent(editOrderData.memberInfo.memberCode);
        }
    }

    /**
     * Sets the state directly instead of toggling, and keeps content visibility in step the same
     * way title() does.
     */
    public void setExtension(boolean extension) {
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }
}
