/*
 * Shows the full detail of one order in a refreshable pane. requestData does no loading itself; it
 * asks the hosting WaybillDetailActivity to load the order detail. parseData then takes a success
 * flag and an order, tells the base class through notifyData whether there is content, and fills
 * the inflated layout. Each charge row is shown only when its text parses above 0.001. Payment
 * rows also get a coloured settlement label from setPayText. Any exception inside parseData is
 * caught and dropped, so a failure part way leaves the fields below it as they were.
 */
package com.talritix.manager.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.ui.activity.v2.RefreshFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WaybillInfoFragment extends RefreshFragment{


    /**
     * This is the layout inflated in init. parseData and setPayText both look up their views in
     * it, so init must run before either.
     */
    private View mView;
    /**
     * Starts as an empty order and is replaced by every loaded order. The out-company phone
     * listener reads this field when it is clicked, not when it is set.
     */
    private MMOrder mmOrder = new MMOrder();

    @Override
    protected void init() {
        super.init();

        // The layout is inflated with no parent and then handed to the base class through addView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_waybill_info, null);
        addView(mView);

    }

    /**
     * The cast assumes the host is WaybillDetailActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void requestData() {
        ((WaybillDetailActivity)getActivity()).loadOrderDetail();
    }


    /**
     * When data is null, only notifyData(loadSuccess, false) runs and the views keep their earlier
     * content. When data is non-null, notifyData(loadSuccess, true) runs first and the fields are
     * then filled.
     */
    public void parseData(final boolean loadSuccess, final MMOrder data) {
        // The catch below is empty, so any runtime exception here stops the filling silently.
        // Examples are a non-numeric charge in Double.valueOf, a null creation time, or a null
        // payment flag.
        try{
            // Skips all work once the fragment is detached, since getString and getResources need
            // an attached fragment.
            if(isAdded()){
                if(data == null){
                    notifyData(loadSuccess,false);
                }else{
                    notifyData(loadSuccess,true);
                    mmOrder = data;

                    ((TextView)mView.findViewById(R.id.waybill_status)).setText(mmOrder.getOrderStatus());
                    ((TextView)mView.findViewById(R.id.waybill_no)).setText(mmOrder.getOrderNum());
                    // Formatting a null creation time throws, and the outer catch then skips every
                    // field after this one.
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mmOrder.getCreateTime());
                    ((TextView)mView.findViewById(R.id.bill_time)).setText(date);
                    ((TextView)mView.findViewById(R.id.consignor_name)).setText(mmOrder.getConsignorName());

                    // The phone row is switched to visible here, and hidden when the number is
                    // empty.
                    if(!TextUtils.isEmpty(mmOrder.getConsignorTelephone())){
                        mView.findViewById(R.id.consignor_tel_fragment).setVisibility(View.VISIBLE);

                        ((TextView)mView.findViewById(R.id.consignor_tel)).setText(mmOrder.getConsignorTelephone());
                        mView.findViewById(R.id.consignor_tel_fragment).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This reads the data parameter captured by the listener, not the
                                // mmOrder field.
                                if(!data.getConsignorTelephone().equals("")){
                                    SimpleDialog.getCallDialog(mContext, data.getConsignorTelephone()).show();
                                }
                            }
                        });

                    }else{
                        mView.findViewById(R.id.consignor_tel_fragment).setVisibility(View.GONE);
                    }

                    ((TextView)mView.findViewById(R.id.consignor_addr)).setText("【" + mmOrder.getOrderFrom() + "】"
                            + mmOrder.getConsignorAddress());
                    ((TextView)mView.findViewById(R.id.consignee_name)).setText(mmOrder.getConsigneeName());


                    // Consignee phone follows the same rule as the consignor phone: the row is
                    // shown and made clickable only for a non-empty number.
                    if(!TextUtils.isEmpty(mmOrder.getConsigneeTelephone())){
                        mView.findViewById(R.id.consignee_tel_fragment).setVisibility(View.VISIBLE);

                        ((TextView)mView.findViewById(R.id.consignee_tel)).setText(mmOrder.getConsigneeTelephone());
                        mView.findViewById(R.id.consignee_tel_fragment).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calls the number captured from the data parameter when the row
                                // is tapped.
                                if(!data.getConsigneeTelephone().equals("")){
                                    SimpleDialog.getCallDialog(mContext,
                                            data.getConsigneeTelephone()).show();
                                }
                            }
                        });
                    }else{
                        mView.findViewById(R.id.consignee_tel_fragment).setVisibility(View.GONE);
                    }
                    ((TextView)mView.findViewById(R.id.consignee_addr)).setText("【" + mmOrder.getOrderTo() + "】" + mmOrder.getConsigneeAddress());
                    ((TextView)mView.findViewById(R.id.consignee_mode)).setText(mmOrder.getConsigneeMode());
                    ((TextView)mView.findViewById(R.id.goods)).setText(mmOrder.getGoodsName());
                    ((TextView)mView.findViewById(R.id.numbers)).setText(mmOrder.getGoodsAmount());
                    ((TextView)mView.findViewById(R.id.weight)).setText(mmOrder.getWeight() + mmOrder.getWeightUnit());
                    ((TextView)mView.findViewById(R.id.volume)).setText(mmOrder.getVolume() + mmOrder.getVolumeUnit());
                    ((TextView)mView.findViewById(R.id.price_unit)).setText(mmOrder.getPrice());
                    ((TextView)mView.findViewById(R.id.pack_type)).setText(mmOrder.getPackingManner());
                    ((TextView)mView.findViewById(R.id.receipt)).setText(mmOrder.getReceiptNum());
                    ((TextView)mView.findViewById(R.id.operator)).setText(mmOrder.getOperatorName());
                    ((TextView)mView.findViewById(R.id.total_price))
                            .setText("【" + getString(R.string.order_freight) + "】" + mmOrder.getOrderPrice());

                    // The 0.001 threshold hides zero and near-zero amounts. For example, "0" or
                    // "0.0005" hides the row, while "12.5" shows it. The text is displayed as
                    // received, not reformatted.
                    if(!TextUtils.isEmpty(mmOrder.getFreightPrice()) && Double.valueOf(mmOrder.getFreightPrice()) > 0.001) {
                        mView.findViewById(R.id.waybill_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView) mView.findViewById(R.id.waybill_freight)).setText(mmOrder.getFreightPrice());
                    }else{
                        mView.findViewById(R.id.waybill_freight_fragment).setVisibility(View.GONE);
                    }


                    // This and the following charge rows use the same test. The value must be
                    // non-empty and parse above 0.001, and non-numeric text throws into the outer
                    // catch.
                    if(!TextUtils.isEmpty(mmOrder.getCollectionOnDelivery()) &&
                            Double.valueOf(mmOrder.getCollectionOnDelivery()) > 0.001){
                        mView.findViewById(R.id.collection_on_delivery_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.collection_on_delivery)).setText(mmOrder.getCollectionOnDelivery());
                    }else{
                        mView.findViewById(R.id.collection_on_delivery_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getCoDeliveryFee()) &&
                            Double.valueOf(mmOrder.getCoDeliveryFee()) > 0.001){
                        mView.findViewById(R.id.co_delivery_fee_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.co_delivery_fee)).setText(mmOrder.getCoDeliveryFee());
                    }else{
                        mView.findViewById(R.id.co_delivery_fee_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getPickGoodPrice()) &&
                            Double.valueOf(mmOrder.getPickGoodPrice()) > 0.001){
                        mView.findViewById(R.id.pick_good_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pick_good_freight)).setText(mmOrder.getPickGoodPrice());
                    }else{
                        mView.findViewById(R.id.pick_good_freight_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getDeliveryPrice()) &&
                            Double.valueOf(mmOrder.getDeliveryPrice()) > 0.001){
                        mView.findViewById(R.id.delivery_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.delivery_freight)).setText(mmOrder.getDeliveryPrice());
                    } else{
                        mView.findViewById(R.id.delivery_freight_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getHandlingPrice()) &&
                            Double.valueOf(mmOrder.getHandlingPrice()) > 0.001){
                        mView.findViewById(R.id.handling_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.handling_freight)).setText(mmOrder.getHandlingPrice());
                    } else{
                        mView.findViewById(R.id.handling_freight_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getUpstairsPrice()) &&
                            Double.valueOf(mmOrder.getUpstairsPrice()) > 0.001){
                        mView.findViewById(R.id.upstairs_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.upstairs_freight)).setText(mmOrder.getUpstairsPrice());
                    } else{
                        mView.findViewById(R.id.upstairs_freight_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getPayAdvance()) &&
                            Double.valueOf(mmOrder.getPayAdvance()) > 0.001){
                        mView.findViewById(R.id.pay_advance_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pay_advance)).setText(mmOrder.getPayAdvance());
                    } else{
                        mView.findViewById(R.id.pay_advance_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getGoodValue()) &&
                            Double.valueOf(mmOrder.getGoodValue()) > 0.001){
                        mView.findViewById(R.id.declare_value_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.declare_value)).setText(mmOrder.getGoodValue());
                    } else{
                        mView.findViewById(R.id.declare_value_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getInsurancePrice()) &&
                            Double.valueOf(mmOrder.getInsurancePrice()) > 0.001){
                        mView.findViewById(R.id.insurance_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.insurance_freight)).setText(mmOrder.getInsurancePrice());
                    } else{
                        mView.findViewById(R.id.insurance_freight_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getMiscPrice()) &&
                            Double.valueOf(mmOrder.getMiscPrice()) > 0.001){
                        mView.findViewById(R.id.misc_freight_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.misc_freight)).setText(mmOrder.getMiscPrice());
                    } else{
                        mView.findViewById(R.id.misc_freight_fragment).setVisibility(View.GONE);
                    }

                    // From here on, each payment row also sets an unpaid label, and only while the
                    // row is visible. A hidden row leaves its label untouched.
                    if(!TextUtils.isEmpty(mmOrder.getPayBilling()) &&
                            Double.valueOf(mmOrder.getPayBilling()) > 0.001){
                        mView.findViewById(R.id.pay_billing_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pay_billing)).setText(mmOrder.getPayBilling());

                        // The flag chooses the label and colour. The unpaid amount is used only
                        // for partial settlement (flag "15").
                        setPayText(R.id.pay_billing_unpaid, mmOrder.getPayBillingFlag(), mmOrder.getPayBillingUnpaid());
                    } else{
                        mView.findViewById(R.id.pay_billing_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getArrivalPay()) &&
                            Double.valueOf(mmOrder.getArrivalPay()) > 0.001){
                        mView.findViewById(R.id.pay_arrival_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pay_arrival)).setText(mmOrder.getArrivalPay());

                        // Arrival payment uses the same visible-row plus settlement-label pattern.
                        setPayText(R.id.pay_arrival_unpaid, mmOrder.getArrivalPayFlag(), mmOrder.getArrivalPayUnpaid());
                    } else{
                        mView.findViewById(R.id.pay_arrival_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getToPay()) &&
                            Double.valueOf(mmOrder.getToPay()) > 0.001){
                        mView.findViewById(R.id.to_pay_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.to_pay)).setText(mmOrder.getToPay());

                        // To-pay amount uses the same visible-row plus settlement-label pattern.
                        setPayText(R.id.to_pay_unpaid, mmOrder.getToPayFlag(), mmOrder.getToPayUnpaid());
                    } else{
                        mView.findViewById(R.id.to_pay_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getPayMonth()) &&
                            Double.valueOf(mmOrder.getPayMonth()) > 0.001){
                        mView.findViewById(R.id.pay_month_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pay_month)).setText(mmOrder.getPayMonth());

                        // Monthly payment uses the same visible-row plus settlement-label pattern.
                        setPayText(R.id.pay_month_unpaid, mmOrder.getPayMonthFlag(), mmOrder.getPayMonthUnpaid());
                    } else{
                        mView.findViewById(R.id.pay_month_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getPayBack()) &&
                            Double.valueOf(mmOrder.getPayBack()) > 0.001){
                        mView.findViewById(R.id.pay_back_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pay_back)).setText(mmOrder.getPayBack());

                        // Pay-back amount uses the same visible-row plus settlement-label pattern.
                        setPayText(R.id.pay_back_unpaid, mmOrder.getPayBackFlag(), mmOrder.getPayBackUnpaid());
                    } else{
                        mView.findViewById(R.id.pay_back_fragment).setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mmOrder.getArrivalPayByCredit()) &&
                            Double.valueOf(mmOrder.getArrivalPayByCredit()) > 0.001){
                        mView.findViewById(R.id.arrival_pay_by_credit_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.arrival_pay_by_credit)).setText(
                                mmOrder.getArrivalPayByCredit());

                        // Credit-on-arrival amount uses the same visible-row plus settlement-label
                        // pattern.
                        setPayText(R.id.arrival_pay_by_credit_unpaid, mmOrder.getArrivalPayByCreditFlag(),
                                mmOrder.getArrivalPayByCreditUnpaid());
                    } else{
                        mView.findViewById(R.id.arrival_pay_by_credit_fragment).setVisibility(View.GONE);
                    }


                    // The literal text "null" is also excluded here. Double.valueOf would throw on
                    // it and abort the rest of the fill.
                    if(!TextUtils.isEmpty(mmOrder.getPayCoDelivery()) &&
                            !mmOrder.getPayCoDelivery().equals("null") &&
                            Double.valueOf(mmOrder.getPayCoDelivery()) > 0.001){
                        mView.findViewById(R.id.pay_co_delivery_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.pay_co_delivery)).setText(mmOrder.getPayCoDelivery());

                        setPayText(R.id.pay_co_delivery_unpaid, mmOrder.getPayCoDeliveryFlag(),
                                mmOrder.getPayCoDeliveryUnpaid());
                    } else{
                        mView.findViewById(R.id.pay_co_delivery_fragment).setVisibility(View.GONE);
                    }


                    if(!TextUtils.isEmpty(mmOrder.getCashReturn()) &&
                            Double.valueOf(mmOrder.getCashReturn()) > 0.001){
                        mView.findViewById(R.id.cash_return_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.cash_return)).setText(mmOrder.getCashReturn());

                        // Cash-return amount uses the same visible-row plus settlement-label
                        // pattern.
                        setPayText(R.id.cash_return_unpaid, mmOrder.getCashReturnFlag(), mmOrder.getCashReturnUnpaid());
                    } else{
                        mView.findViewById(R.id.cash_return_fragment).setVisibility(View.GONE);
                    }


                    if(!TextUtils.isEmpty(mmOrder.getDiscount()) &&
                            Double.valueOf(mmOrder.getDiscount()) > 0.001){
                        mView.findViewById(R.id.discount_fragment).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.discount)).setText(mmOrder.getDiscount());

                        // Discount is the last payment row and also gets a settlement label.
                        setPayText(R.id.discount_unpaid, mmOrder.getDiscountFlag(), mmOrder.getDiscountUnpaid());
                    } else{
                        mView.findViewById(R.id.discount_fragment).setVisibility(View.GONE);
                    }

                    // The whole outbound-carrier block is hidden when the out company is null or
                    // empty. Otherwise the company name, its phone, freight, time and payment mode
                    // are filled.
                    if(data.getOutCompany() == null || data.getOutCompany().equals("")){
                        mView.findViewById(R.id.out_freight_frame).setVisibility(View.GONE);
                    }else{
                        mView.findViewById(R.id.out_freight_frame).setVisibility(View.VISIBLE);
                        ((TextView)mView.findViewById(R.id.out_company)).setText(mmOrder.getOutCompany());
                        ((TextView)mView.findViewById(R.id.out_company_tel)).setText(mmOrder.getOutCompanyTel());
                        mView.findViewById(R.id.out_company_tel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This reads the mmOrder field at click time, so it uses whichever
                                // order was loaded most recently.
                                if(!TextUtils.isEmpty(mmOrder.getOutCompanyTel())){
                                    SimpleDialog.getCallDialog(mContext, mmOrder.getOutCompanyTel()).show();
                                }
                            }
                        });

                        ((TextView)mView.findViewById(R.id.trans_freight)).setText(mmOrder.getTransFreight());
                        ((TextView)mView.findViewById(R.id.trans_out_time)).setText(mmOrder.getTransOutTime());
                        ((TextView)mView.findViewById(R.id.trans_payment_mode)).setText(mmOrder.getTransPaymentModeText());
                    }

                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Sets the settlement label for one payment row. The text is red by default and green only for
     * flag "20". Flag "10" shows the unsettled label alone. Flag "15" appends the unpaid amount;
     * for example, showString "30" gives 【 + unsettled text + 30】. Any other flag clears the text.
     * A null flag throws in the switch, which the catch in parseData absorbs.
     */
    private void setPayText(int textViewID, String flag, String showString){
        ((TextView)mView.findViewById(textViewID)).setTextColor(getResources().getColor(R.color.red));
        switch (flag){
            case "10":
                //未结
                ((TextView)mView.findViewById(textViewID))
                        .setText("【" + getString(R.string.unsettled) + "】");
                break;
            case "15":
                //部分结款
                ((TextView)mView.findViewById(textViewID))
                        .setText("【" + getString(R.string.unsettled) + showString + "】");
                break;
            case "20":
                //已结
                ((TextView)mView.findViewById(textViewID)).setTextColor(getResources().getColor(R.color.green));
                ((TextView)mView.findViewById(textViewID)).setText("【已结】");
                break;
            default:
                ((TextView)mView.findViewById(textViewID)).setText("");
                break;
        }
    }

}
