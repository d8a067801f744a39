/*
 * Holds the state of a waybill form as public fields and turns it into org.json request bodies in
 * two ways. getJsonObject writes the whole form under snake_case keys for a new order, with
 * placeholder values for empty address, route and product-line parts. getJsonObjectForEdit takes
 * the EditOrderData the order was loaded from and writes only keys whose current value differs or
 * has no original. It relies on notEquals for text and notEqualsFloat for amounts. Both builders
 * read the same fields and nested address and goods types. Both catch JSONException and return
 * whatever was built up to that point.
 */
package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.talritix.library.utility.NumberUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields default to empty strings or to null, and the difference matters: org.json removes a key
 * when put is given null. Null-defaulted fields such as rebate, payMode or productType are
 * therefore missing from the output until something assigns them.
 */
public class CreateOrderData {
    //==========基础信息部分==========
    public String orderNumber = "";//运单号,默认为空
    public String billingDate = "";//开单日期,默认为""
    public String orderCreatorName = "";//开单人,默认为空
    /**
     * arrPoint is sent as arr_point by both builders, while startPoint is sent only by the create
     * builder.
     */
    public String startPoint = "";//起点
    public String arrPoint = "";//终点
    /**
     * Written as a nested start_info object by both builders; the edit builder decides whether it
     * changed by comparing showVal alone.
     */
    public CreateOrderSetAddress startInfo = new CreateOrderSetAddress();//起点地址信息
    /**
     * In the edit builder a change here is not sent when the original value parses to the integer
     * 0.
     */
    public String rcvStn = "";//直达站/住址中转
    /**
     * When every part of this address is empty, the create builder sends arr_info as an empty
     * string instead of an object.
     */
    public ArrInfo arrInfo = new ArrInfo();//到达地址信息
    public String transMode = "";//运输方式
    /**
     * Both through flags are sent only when non-empty; when they are empty, the edit builder
     * echoes the original values from EditOrderData instead.
     */
    public String old_is_through = "";
    public String is_through = "";
    /**
     * A null product line becomes an empty string in the create builder; the edit builder compares
     * only the name of the first element with the original product line.
     */
    public JSONArray productLine;//产品线
    /**
     * A null route becomes an empty JSON array in the create builder, so route and product_line
     * differ in JSON type when unset.
     */
    public JSONArray route;//路由
    /**
     * Left null by default, so product_type is absent from the create body until it is set.
     */
    public String productType;//产品类型
    public String serviceType = "";//业务类型
    public String xpcdArrDate = "";//预配到达日期, 默认为""
    public String shudArrDate = "";//应到日期, 默认为""
    public String deliveryMode = "";//到货方式
    public String truckType = "";//车型
    public String truckLength = "";//车长
    public String goodsNum = "";//用车信息:件数
    public String entrustNum = "";//用车信息:委托件数
    /**
     * The edit builder compares this with memberInfo.coDeliveryMode from the original, together
     * with the bank and member fields.
     */
    public String coDeliveryMode = "";//提货方式
    //==========发货人信息部分==========
    public String corCustomerNo = "";//客户编号
    public String corIndustry = "";//行业
    public String corCom = "";//所属公司
    public String corName = "";//客户名称
    public String corMobile = "";//手机
    public String corPhone = "";//座机
    public String corIdNum = "";//证件号码
    /**
     * Sent as an object only when showVal is non-empty; otherwise cor_addr_info is an empty string
     * in the create body.
     */
    public CreateOrderSetAddress corAddrInfo = new CreateOrderSetAddress();//地址信息
    public String corAddrRemark = "";//地址备注
    public String corPickDist = "";//提货距离
    //==========收货人信息部分==========
    public String ceeCustomerNo = "";//客户编号
    public String ceeIndustry = "";//行业
    public String ceeCom = "";//所属公司
    public String ceeName = "";//客户名称
    public String ceeMobile = "";//手机
    public String ceePhone = "";//座机
    public String ceeIdNum = "";//证件号码
    /**
     * Follows the same showVal rule as the shipper address when building cee_addr_info.
     */
    public CreateOrderSetAddress ceeAddrInfo = new CreateOrderSetAddress();//地址信息
    public String ceeAddrRemark = "";//地址备注
    public String ceePickDist = "";//提货距离
    //==========货物信息部分==========
    public ArrayList<GoodsInfo> goods = new ArrayList<>();//货物信息数组
    //==========价格部分==========
    public String totaPrice = "";//总金额
    /**
     * Sent as a JSON boolean; when editing, the original is read as true only when its value
     * equals "1".
     */
    public boolean taxInc;//费用是否含税
    public String coFreightF = "";//货值
    /**
     * An empty rebate stops the edit builder from comparing rebatePaid at all.
     */
    public String rebate;//回扣
    /**
     * The create builder sends this as the string "1" or "0", while the other paid flags go out as
     * JSON booleans.
     */
    public boolean rebatePaid;//回扣是否已付
    public String rebateName;//拿回扣人
    public String rebatePhone;//拿回扣人联系电话
    public String cashreturn;//代收货款
    /**
     * The edit builder compares this flag only when cashreturn is non-empty and the original flag
     * exists.
     */
    public boolean cashreturnPaid;//代收货款是否已付
    public String cashreturnName;//拿代收货款人
    public String cashreturnPhone;//拿代收货款人电话
    public String discount;//佣金/折扣
    public String discountName;//获得佣金人
    public String discountPhone;//获得佣金人联系电话
    public String coDeliveryF;//送货费
    public String coPickupF;//提货费
    public String coReceiptF;//回单费
    public String coHandlingF;//装卸费
    public String coUpstairsF;//上楼费
    public String declaredValue;//保价金额
    public String coInsurance;//保价费
    public String coTransF;//转运费
    public String coPkgF;//包装费
    public String coInWhF;//入库费
    public String coPayAdv;//垫付款
    /**
     * The edit builder compares this flag only when coPayAdv is non-empty and the original flag
     * exists.
     */
    public boolean coPayAdvPaid;//垫付款是否已付
    public String coDeliveryAdv;//垫付送货费
    public String coStoragF;//仓储费
    public String coInstallF;//安装费
    public String coMiscF;//杂费
    public String coMakeF;//制单费
    /**
     * Compared as exact text when editing, while the pay amounts that follow are compared
     * numerically.
     */
    public String payMode;//付款方式
    public String payBilling;//发货付
    /**
     * Unlike the other paid flags, the edit builder sends this one whenever the original has no
     * entry, whatever the amount.
     */
    public boolean payBillingPaid;//发货付是否已付
    public String payArrival;//到货付
    public String payCredit;//对方月结
    public String payMonthly;//自己月结
    public String payReceipt;//签单返还
    public String payCoDelivery;//提货付
    public String payOwed;//欠款
    public String coDelivery;//代收货款
    public String coDeliveryReleaseDays;//放款周期
    public String coDeliveryFee;//送货费
    public String coDeliveryFreight;//货款
    public String openBank;//开户行
    public String bankCardNum;//银行卡号
    public String cardHolder;//持卡人
    public String contactPhone;//联系电话
    public String memberCode;//会员号
    /**
     * The edit builder compares this with the id of the original's mgrIdInfo.
     */
    public String mgrId;//开票业务员
    /**
     * Sent by the edit builder on change, or whenever the original has no entry; pickup follows
     * the same rule.
     */
    public boolean noticeDelivery;//是否短信通知
    public boolean pickup;//是否已提
    public String coPickupDate;//提货日期
    //==========回单部分==========
    public String receiptCat;//单据类别
    public String receiptN;//份数
    public String receiptNum;//回单号
    public String expectedReleaseTime;//预计放款时间
    public String receiptRequire;//回单要求
    //==========其他部分==========
    public String trspMode;//发货方式
    public String innerRemark;//运单内部备注
    public String remark;//运单对外备注
    /**
     * Only the create builder sends this, along with order_tp_id, price_mode, route_time,
     * trans_hour and reservation_num.
     */
    public String sysOrderNum;//系统单号
    public String orderTpId; // 输入方式
    //==========计价方式==========
    public String priceMode;//计价方式
    public String routeId;//线路id
    public String routeNick;//线路别名
    public String routeTime;//线路时效
    public String transHour;//运输时速
    //==========预约单部分==========
    public String reservation_num;//预约单号
    //==========共用方法==========
    public JSONObject getJsonObject(boolean isCoCheck){
        // Builds the full create-order body. Each field goes in under a snake_case key in the
        // order below, and isCoCheck is added last as is_co_check. A JSONException stops the
        // remaining puts and the partly filled object is still returned, so the return value alone
        // does not show whether the build finished.
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_num",orderNumber);
            jsonObject.put("billing_date",billingDate);
            jsonObject.put("order_creator_name",orderCreatorName);
            jsonObject.put("start_point",startPoint);
            jsonObject.put("arr_point",arrPoint);
            // The start address is sent as an object even when all its parts are empty, unlike the
            // arrival and party addresses, which fall back to an empty string.
            JSONObject startInfoJson = new JSONObject();
            startInfoJson.put("show_val", startInfo.showVal);
            startInfoJson.put("province", startInfo.province);
            startInfoJson.put("city", startInfo.city);
            startInfoJson.put("district", startInfo.district);
            startInfoJson.put("street", startInfo.street);
            startInfoJson.put("adcode", startInfo.adcode);
            startInfoJson.put("poi", startInfo.poi);
            jsonObject.put("start_info",startInfoJson);
            jsonObject.put("rcv_stn",rcvStn);
            // Empty through flags leave the key out entirely, so the server sees no key rather
            // than an empty string.
            if(!TextUtils.isEmpty(this.is_through)){
                jsonObject.put("is_through" , this.is_through);
            }
            if(!TextUtils.isEmpty(this.old_is_through)){
                jsonObject.put("old_is_through" , this.old_is_through);
            }
            // Every arrival part, including id and showPVal, must be empty for the address to
            // count as absent; a single filled part sends the whole object.
            if(TextUtils.isEmpty(arrInfo.id)
                    && TextUtils.isEmpty(arrInfo.id)
                    && TextUtils.isEmpty(arrInfo.province)
                    && TextUtils.isEmpty(arrInfo.city)
                    && TextUtils.isEmpty(arrInfo.district)
                    && TextUtils.isEmpty(arrInfo.street)
                    && TextUtils.isEmpty(arrInfo.adcode)
                    && TextUtils.isEmpty(arrInfo.poi)
                    && TextUtils.isEmpty(arrInfo.showVal)
                    && TextUtils.isEmpty(arrInfo.showPVal)) {//全空为无效地址
                jsonObject.put("arr_info", "");
            } else {
                JSONObject arrInfoJson = new JSONObject();
                arrInfoJson.put("id", arrInfo.id);
                arrInfoJson.put("province", arrInfo.province);
                arrInfoJson.put("city", arrInfo.city);
                arrInfoJson.put("district", arrInfo.district);
                arrInfoJson.put("street", arrInfo.street);
                arrInfoJson.put("adcode", arrInfo.adcode);
                arrInfoJson.put("poi", arrInfo.poi);
                arrInfoJson.put("show_val", arrInfo.showVal);
                arrInfoJson.put("show_p_val", arrInfo.showPVal);
                jsonObject.put("arr_info", arrInfoJson);
            }
            // An absent product line is sent as an empty string, whereas an absent route becomes
            // an empty array.
            if (productLine != null) {
                jsonObject.put("product_line", productLine);
            } else {
                jsonObject.put("product_line", "");
            }
            jsonObject.put("trans_mode",transMode);
            if (route != null) {//路由
                jsonObject.put("route", route);
            } else {
                jsonObject.put("route", new JSONArray());
            }
            jsonObject.put("product_type",productType);
            jsonObject.put("open_bank",openBank);
            jsonObject.put("bank_card_num",bankCardNum);
            jsonObject.put("card_holder",cardHolder);
            jsonObject.put("contact_phone",contactPhone);
            jsonObject.put("service_type",serviceType);
            jsonObject.put("xpcd_arr_date",xpcdArrDate);
            jsonObject.put("shud_arr_date",shudArrDate);
            jsonObject.put("delivery_mode",deliveryMode);
            jsonObject.put("truck_type",truckType);
            jsonObject.put("truck_length",truckLength);
            jsonObject.put("goods_num",goodsNum);
            jsonObject.put("entrust_num",entrustNum);
            jsonObject.put("co_delivery_mode",coDeliveryMode);
            jsonObject.put("cor_customer_no",corCustomerNo);
            jsonObject.put("cor_industry",corIndustry);
            jsonObject.put("cor_com",corCom);
            jsonObject.put("cor_name",corName);
            jsonObject.put("cor_mobile",corMobile);
            jsonObject.put("cor_phone",corPhone);
            jsonObject.put("cor_id_num",corIdNum);
            // Whether the shipper address is present depends on showVal alone. For example, a
            // filled province with an empty showVal still sends an empty string.
            if (corAddrInfo != null && !TextUtils.isEmpty(corAddrInfo.showVal)) {
                JSONObject corAddrInfoJson = new JSONObject();
                corAddrInfoJson.put("show_val", corAddrInfo.showVal);
                corAddrInfoJson.put("province", corAddrInfo.province);
                corAddrInfoJson.put("city", corAddrInfo.city);
                corAddrInfoJson.put("district", corAddrInfo.district);
                corAddrInfoJson.put("street", corAddrInfo.street);
                corAddrInfoJson.put("adcode", corAddrInfo.adcode);
                corAddrInfoJson.put("poi", corAddrInfo.poi);
                jsonObject.put("cor_addr_info",corAddrInfoJson);
            } else {
                jsonObject.put("cor_addr_info", "");
            }
            jsonObject.put("cor_addr_remark",corAddrRemark);
            jsonObject.put("cor_pick_dist",corPickDist);
            jsonObject.put("cee_customer_no",ceeCustomerNo);
            jsonObject.put("cee_industry",ceeIndustry);
            jsonObject.put("cee_com",ceeCom);
            jsonObject.put("cee_name",ceeName);
            jsonObject.put("cee_mobile",ceeMobile);
            jsonObject.put("cee_phone",ceePhone);
            jsonObject.put("cee_id_num",ceeIdNum);
            // The consignee address uses the same showVal-only rule.
            if (ceeAddrInfo != null && !TextUtils.isEmpty(ceeAddrInfo.showVal)) {
                JSONObject ceeAddrInfoJson = new JSONObject();
                ceeAddrInfoJson.put("show_val", ceeAddrInfo.showVal);
                ceeAddrInfoJson.put("province", ceeAddrInfo.province);
                ceeAddrInfoJson.put("city", ceeAddrInfo.city);
                ceeAddrInfoJson.put("district", ceeAddrInfo.district);
                ceeAddrInfoJson.put("street", ceeAddrInfo.street);
                ceeAddrInfoJson.put("adcode", ceeAddrInfo.adcode);
                ceeAddrInfoJson.put("poi", ceeAddrInfo.poi);
                jsonObject.put("cee_addr_info",ceeAddrInfoJson);
            } else {
                jsonObject.put("cee_addr_info", "");
            }
            jsonObject.put("cee_addr_remark",ceeAddrRemark);
            jsonObject.put("cee_pick_dist",ceePickDist);
            // Gson turns the list into JSON text, which is parsed back into a JSONArray; an empty
            // list gives an empty array, and a parse failure lands in the catch below.
            jsonObject.put("goods", new JSONArray(gson.toJson(goods)));//货物信息
            jsonObject.put("total_price",totaPrice);
            jsonObject.put("tax_inc",taxInc);
            jsonObject.put("co_freight_f",coFreightF);
            jsonObject.put("rebate",rebate);
            // Example: rebatePaid true gives "1", while the cashreturn_paid and co_pay_adv_paid
            // keys a few lines below carry true or false.
            jsonObject.put("rebate_paid",rebatePaid ? "1" : "0");
            jsonObject.put("rebate_name",rebateName);
            jsonObject.put("rebate_phone",rebatePhone);
            jsonObject.put("cashreturn",cashreturn);
            jsonObject.put("cashreturn_paid",cashreturnPaid);
            jsonObject.put("cashreturn_name",cashreturnName);
            jsonObject.put("cashreturn_phone",cashreturnPhone);
            jsonObject.put("discount",discount);
            jsonObject.put("discount_name",discountName);
            jsonObject.put("discount_phone",discountPhone);
            jsonObject.put("co_delivery_f",coDeliveryF);
            jsonObject.put("co_pickup_f",coPickupF);
            jsonObject.put("co_receipt_f",coReceiptF);
            jsonObject.put("co_handling_f",coHandlingF);
            jsonObject.put("co_upstairs_f",coUpstairsF);
            jsonObject.put("declared_value",declaredValue);
            jsonObject.put("co_insurance",coInsurance);
            jsonObject.put("co_trans_f",coTransF);
            jsonObject.put("co_pkg_f",coPkgF);
            jsonObject.put("co_in_wh_f",coInWhF);
            jsonObject.put("co_pay_adv",coPayAdv);
            jsonObject.put("co_pay_adv_paid",coPayAdvPaid);
            jsonObject.put("co_delivery_adv",coDeliveryAdv);
            jsonObject.put("co_storage_f",coStoragF);
            jsonObject.put("co_install_f",coInstallF);
            jsonObject.put("co_misc_f",coMiscF);
            jsonObject.put("co_make_f",coMakeF);
            jsonObject.put("pay_mode",payMode);
            jsonObject.put("pay_billing",payBilling);
            jsonObject.put("pay_billing_paid",payBillingPaid);
            jsonObject.put("pay_arrival",payArrival);
            jsonObject.put("pay_credit",payCredit);
            jsonObject.put("pay_monthly",payMonthly);
            jsonObject.put("pay_receipt",payReceipt);
            jsonObject.put("pay_co_delivery",payCoDelivery);
            jsonObject.put("pay_owed",payOwed);
            jsonObject.put("co_delivery",coDelivery);
            jsonObject.put("co_delivery_release_days",coDeliveryReleaseDays);
            jsonObject.put("co_delivery_fee",coDeliveryFee);
            jsonObject.put("co_delivery_freight",coDeliveryFreight);
            jsonObject.put("member_code",memberCode);
            jsonObject.put("mgr_id",mgrId);
            jsonObject.put("notice_delivery",noticeDelivery);
            jsonObject.put("pickup",pickup);//是否提货字段
            jsonObject.put("co_pickup_date",coPickupDate);
            jsonObject.put("receipt_cat",receiptCat);
            jsonObject.put("receipt_n",receiptN);
            jsonObject.put("receipt_num",receiptNum);
            jsonObject.put("expected_release_time",expectedReleaseTime);
            jsonObject.put("receipt_require",receiptRequire);
            jsonObject.put("trsp_mode",trspMode);
            jsonObject.put("inner_remark",innerRemark);
            jsonObject.put("remark",remark);
            jsonObject.put("sys_order_num",sysOrderNum);
            jsonObject.put("route_id",routeId);
            jsonObject.put("route_nick",routeNick);
            jsonObject.put("route_time",routeTime);
            jsonObject.put("trans_hour",transHour);
            // An unset pricing mode is replaced by "0", so price_mode always carries a value.
            if(TextUtils.isEmpty(priceMode)){
                jsonObject.put("price_mode","0");
            }else{
                jsonObject.put("price_mode",priceMode);
            }
            jsonObject.put("order_tp_id",orderTpId);
            jsonObject.put("reservation_num",reservation_num);
            // The caller's flag is sent as a JSON boolean and is the only key not taken from a
            // field.
            jsonObject.put("is_co_check",isCoCheck);
        } catch (JSONException e) {
            // Only org.json failures are caught. The object is still returned with every key added
            // before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds a partial update body by comparing each field with the EditOrderData the order was
     * opened with. A key is added only when the current value differs, or when the original has no
     * entry and the current value is set. Fields without an original counterpart, such as
     * start_point, sys_order_num, price_mode, route_time, trans_hour, order_tp_id and
     * reservation_num, are never sent here. Some keys appear even when nothing changed: is_through
     * and old_is_through whenever either side holds a value, and tax_inc, pay_billing_paid,
     * notice_delivery and pickup when their original entry is missing.
     */
    public JSONObject getJsonObjectForEdit(EditOrderData editOrderData) {
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        try {
            // notEquals returns true when the original entry is missing but the current text is
            // non-empty, so new values are sent as well as changed ones.
            if (notEquals(editOrderData.orderNum, orderNumber)) {//运单号
                jsonObject.put("order_num",orderNumber);
            }
            if (notEquals(editOrderData.billingDate, billingDate)) {//开单日期
                jsonObject.put("billing_date",billingDate);
            }

            // The current value takes priority; only when it is empty is the original value echoed
            // back, so these keys can be sent unchanged.
            if (!TextUtils.isEmpty(this.is_through)){
                jsonObject.put("is_through" , this.is_through);
            }else{
                if(editOrderData.is_through != null){
                    if(!TextUtils.isEmpty(editOrderData.is_through.value)){
                        jsonObject.put("is_through" , editOrderData.is_through.value);
                    }
                }
            }

            if (!TextUtils.isEmpty(this.old_is_through)){
                jsonObject.put("old_is_through" , this.old_is_through);
            }else{
                if(editOrderData.old_is_through != null){
                    if(!TextUtils.isEmpty(editOrderData.old_is_through.value)){
                        jsonObject.put("old_is_through" , editOrderData.old_is_through.value);
                    }
                }
            }

            // The original arrival point is matched by its id against the current arrPoint text.
            if (editOrderData.arrPoint != null) {
                if (!TextUtils.equals(editOrderData.arrPoint.id, arrPoint)) {
                    jsonObject.put("arr_point",arrPoint);
                }
            } else {
                if (!TextUtils.isEmpty(arrPoint)) {
                    jsonObject.put("arr_point",arrPoint);
                }
            }
            // Only showVal is compared, so a change to province, poi or another part that leaves
            // the display text the same is not sent. When there is no original, the current start
            // address is sent whole.
            if (editOrderData.startInfo != null) {
                if (!TextUtils.equals(editOrderData.startInfo.showVal, startInfo.showVal)) {//起始信息
                    if (startInfo != null) {
                        JSONObject startInfoJson = new JSONObject();
                        startInfoJson.put("show_val", startInfo.showVal);
                        startInfoJson.put("province", startInfo.province);
                        startInfoJson.put("city", startInfo.city);
                        startInfoJson.put("district", startInfo.district);
                        startInfoJson.put("street", startInfo.street);
                        startInfoJson.put("adcode", startInfo.adcode);
                        startInfoJson.put("poi", startInfo.poi);
                        jsonObject.put("start_info",startInfoJson);
                    }
                }
            } else {
                if (startInfo != null) {//起始信息
                    JSONObject startInfoJson = new JSONObject();
                    startInfoJson.put("show_val", startInfo.showVal);
                    startInfoJson.put("province", startInfo.province);
                    startInfoJson.put("city", startInfo.city);
                    startInfoJson.put("district", startInfo.district);
                    startInfoJson.put("street", startInfo.street);
                    startInfoJson.put("adcode", startInfo.adcode);
                    startInfoJson.put("poi", startInfo.poi);
                    jsonObject.put("start_info",startInfoJson);
                }
            }
            // Example: original "0" and current "5" differ, but the parsed original is 0, so
            // nothing is sent. Original "3" sends "5". An original that does not parse as an
            // integer, such as letters or null, goes to the catch and sends the current value.
            if (editOrderData.rcvStn == null) {
                if (!TextUtils.isEmpty(rcvStn)) {
                    jsonObject.put("rcv_stn",rcvStn);
                }
            } else {
                if (!TextUtils.equals(editOrderData.rcvStn.value, rcvStn)) {//直达站
                    // 原值为0时不提交, 原值无法解析为数字时照常提交
                    try {
                        if (Integer.valueOf(editOrderData.rcvStn.value) != 0) {
                            jsonObject.put("rcv_stn",rcvStn);
                        }
                    } catch (Exception e) {
                        jsonObject.put("rcv_stn",rcvStn);
                    }
                }
            }
            // A change is detected by showVal alone. With no original arrival info, the current
            // one is sent as an object even if all its parts are empty, unlike the create builder,
            // which sends an empty string.
            if (editOrderData.arrInfo != null) {
                if (!TextUtils.equals(editOrderData.arrInfo.showVal, arrInfo.showVal)) {//到达信息
                    JSONObject arrInfoJson = new JSONObject();
                    arrInfoJson.put("id", arrInfo.id);
                    arrInfoJson.put("province", arrInfo.province);
                    arrInfoJson.put("city", arrInfo.city);
                    arrInfoJson.put("district", arrInfo.district);
                    arrInfoJson.put("street", arrInfo.street);
                    arrInfoJson.put("adcode", arrInfo.adcode);
                    arrInfoJson.put("poi", arrInfo.poi);
                    arrInfoJson.put("show_val", arrInfo.showVal);
                    arrInfoJson.put("show_p_val", arrInfo.showPVal);
                    jsonObject.put("arr_info",arrInfoJson);
                }
            } else {
                if (arrInfo != null) {//到达信息
                    JSONObject arrInfoJson = new JSONObject();
                    arrInfoJson.put("id", arrInfo.id);
                    arrInfoJson.put("province", arrInfo.province);
                    arrInfoJson.put("city", arrInfo.city);
                    arrInfoJson.put("district", arrInfo.district);
                    arrInfoJson.put("street", arrInfo.street);
                    arrInfoJson.put("adcode", arrInfo.adcode);
                    arrInfoJson.put("poi", arrInfo.poi);
                    arrInfoJson.put("show_val", arrInfo.showVal);
                    arrInfoJson.put("show_p_val", arrInfo.showPVal);
                    jsonObject.put("arr_info",arrInfoJson);
                }
            }
            // With no original product line, a non-empty current array is sent. Otherwise only the
            // name of the first element is compared, so changes to later elements or to other keys
            // of the first are not sent, and an emptied array is not sent either.
            if (TextUtils.isEmpty(editOrderData.productLine)) {
                if (productLine != null && productLine.length() != 0) {
                    jsonObject.put("product_line", productLine);
                }
            } else {
                if (productLine != null && productLine.length() > 0) {
                    // getString throws JSONException when the first element has no name key, which
                    // jumps to the catch at the end and leaves every later key out of the result.
                    JSONObject jsonProductLine = productLine.getJSONObject(0);
                    if (!TextUtils.equals(editOrderData.productLine, jsonProductLine.getString("name"))) {
                        jsonObject.put("product_line", productLine);
                    }
                }
            }
            if (notEquals(editOrderData.transMode, transMode)) {//运输方式
                jsonObject.put("trans_mode",transMode);
            }
            // The original route nodes are turned into JSON text with Gson and compared with the
            // text form of route, so any textual difference, including key order or number
            // formatting, counts as a change. A null current route is not sent when original nodes
            // exist.
            if (editOrderData.routeNodes != null) {//路由
                Gson gsonRoute = new Gson();
                JSONArray routeNodes = new JSONArray(gsonRoute.toJson(editOrderData.routeNodes));
                if(route != null){
                    if (!TextUtils.equals(routeNodes.toString() , route.toString())) {
                        jsonObject.put("route", route);
                    }
                }
            } else {
                if (route != null) {
                    jsonObject.put("route", route);
                }
            }
            if (notEquals(editOrderData.productType, productType)) {//产品类型
                jsonObject.put("product_type",productType);
            }
            // Bank and member details are compared with the original memberInfo one field at a
            // time; when memberInfo is missing, each non-empty value is sent.
            if (editOrderData.memberInfo != null) {
                if (!TextUtils.equals(openBank, editOrderData.memberInfo.openBank)) {
                    jsonObject.put("open_bank",openBank);
                }
                if (!TextUtils.equals(bankCardNum, editOrderData.memberInfo.bankCardNum)) {
                    jsonObject.put("bank_card_num",bankCardNum);
                }
                if (!TextUtils.equals(cardHolder, editOrderData.memberInfo.cardHolder)) {
                    jsonObject.put("card_holder",cardHolder);
                }
                if (!TextUtils.equals(contactPhone, editOrderData.memberInfo.contactPhone)) {
                    jsonObject.put("contact_phone",contactPhone);
                }
                if (!TextUtils.equals(coDeliveryMode, editOrderData.memberInfo.coDeliveryMode)) {
                    jsonObject.put("co_delivery_mode",coDeliveryMode);
                }
                if (!TextUtils.equals(memberCode, editOrderData.memberInfo.memberCode)) {
                    jsonObject.put("member_code",memberCode);
                }
            } else {
                if (!TextUtils.isEmpty(openBank)) {
                    jsonObject.put("open_bank",openBank);
                }
                if (!TextUtils.isEmpty(bankCardNum)) {
                    jsonObject.put("bank_card_num",bankCardNum);
                }
                if (!TextUtils.isEmpty(cardHolder)) {
                    jsonObject.put("card_holder",cardHolder);
                }
                if (!TextUtils.isEmpty(contactPhone)) {
                    jsonObject.put("contact_phone",contactPhone);
                }
                if (!TextUtils.isEmpty(coDeliveryMode)) {
                    jsonObject.put("co_delivery_mode",coDeliveryMode);
                }
                if (!TextUtils.isEmpty(memberCode)) {
                    jsonObject.put("member_code",memberCode);
                }
            }
            if (notEquals(editOrderData.serviceType, serviceType)) {//业务类型
                jsonObject.put("service_type",serviceType);
            }
            if (notEquals(editOrderData.xpcdArrDate, xpcdArrDate)) {//预配日期
                jsonObject.put("xpcd_arr_date",xpcdArrDate);
            }
            if (notEquals(editOrderData.shudArrDate, shudArrDate)) {//应到日期
                jsonObject.put("shud_arr_date",shudArrDate);
            }
            if (notEquals(editOrderData.deliveryMode, deliveryMode)) {//到货方式
                jsonObject.put("delivery_mode",deliveryMode);
            }
            if (notEquals(editOrderData.truckType, truckType)) {//车型
                jsonObject.put("truck_type",truckType);
            }
            if (notEquals(editOrderData.truckLength, truckLength)) {//车长
                jsonObject.put("truck_length",truckLength);
            }
            if (notEquals(editOrderData.goodsNum, goodsNum)) {//货物件数
                jsonObject.put("goods_num",goodsNum);
            }
            if (notEquals(editOrderData.entrustNum, entrustNum)) {//委托件数
                jsonObject.put("entrust_num",entrustNum);
            }
            // Party fields are compared as exact text, so a change only in letter case or
            // surrounding spaces still counts as a change.
            if (notEquals(editOrderData.corCustomerNo, corCustomerNo)){
                jsonObject.put("cor_customer_no",corCustomerNo);
            }
            if (notEquals(editOrderData.corIndustry, corIndustry)){
                jsonObject.put("cor_industry",corIndustry);
            }
            if (notEquals(editOrderData.corCom, corCom)){
                jsonObject.put("cor_com",corCom);
            }
            if (notEquals(editOrderData.corName, corName)){
                jsonObject.put("cor_name",corName);
            }
            if (notEquals(editOrderData.corMobile, corMobile)){
                jsonObject.put("cor_mobile",corMobile);
            }
            if (notEquals(editOrderData.corPhone, corPhone)){
                jsonObject.put("cor_phone",corPhone);
            }
            if (notEquals(editOrderData.corIdNum, corIdNum)){
                jsonObject.put("cor_id_num",corIdNum);
            }
            // A current shipper address is sent only when its showVal differs from the original;
            // without an original, only an address with a non-empty showVal is sent.
            if (editOrderData.corAddrInfo != null) {
                if (corAddrInfo != null) {
                    if (!TextUtils.equals(corAddrInfo.showVal, editOrderData.corAddrInfo.showVal)) {//发货人信息
                        JSONObject corAddrInfoJson = new JSONObject();
                        corAddrInfoJson.put("show_val", corAddrInfo.showVal);
                        corAddrInfoJson.put("province", corAddrInfo.province);
                        corAddrInfoJson.put("city", corAddrInfo.city);
                        corAddrInfoJson.put("district", corAddrInfo.district);
                        corAddrInfoJson.put("street", corAddrInfo.street);
                        corAddrInfoJson.put("adcode", corAddrInfo.adcode);
                        corAddrInfoJson.put("poi", corAddrInfo.poi);
                        jsonObject.put("cor_addr_info",corAddrInfoJson);
                    }
                }
            } else {
                if (corAddrInfo != null && !TextUtils.isEmpty(corAddrInfo.showVal)) {
                    JSONObject corAddrInfoJson = new JSONObject();
                    corAddrInfoJson.put("show_val", corAddrInfo.showVal);
                    corAddrInfoJson.put("province", corAddrInfo.province);
                    corAddrInfoJson.put("city", corAddrInfo.city);
                    corAddrInfoJson.put("district", corAddrInfo.district);
                    corAddrInfoJson.put("street", corAddrInfo.street);
                    corAddrInfoJson.put("adcode", corAddrInfo.adcode);
                    corAddrInfoJson.put("poi", corAddrInfo.poi);
                    jsonObject.put("cor_addr_info",corAddrInfoJson);
                }
            }
            if (notEquals(editOrderData.corAddrRemark, corAddrRemark)){
                jsonObject.put("cor_addr_remark",corAddrRemark);
            }
            if (notEquals(editOrderData.corPickDist, corPickDist)){
                jsonObject.put("cor_pick_dist",corPickDist);
            }
            if (notEquals(editOrderData.ceeCustomerNo, ceeCustomerNo)){
                jsonObject.put("cee_customer_no",ceeCustomerNo);
            }
            if (notEquals(editOrderData.ceeIndustry, ceeIndustry)){
                jsonObject.put("cee_industry",ceeIndustry);
            }
            if (notEquals(editOrderData.ceeCom, ceeCom)){
                jsonObject.put("cee_com",ceeCom);
            }
            if (notEquals(editOrderData.ceeName, ceeName)){
                jsonObject.put("cee_name",ceeName);
            }
            if (notEquals(editOrderData.ceeMobile, ceeMobile)){
                jsonObject.put("cee_mobile",ceeMobile);
            }
            if (notEquals(editOrderData.ceePhone, ceePhone)){
                jsonObject.put("cee_phone",ceePhone);
            }
            if (notEquals(editOrderData.ceeIdNum, ceeIdNum)){
                jsonObject.put("cee_id_num",ceeIdNum);
            }
            // The consignee address follows the same rules as the shipper address above.
            if (editOrderData.ceeAddrInfo != null) {
                if (ceeAddrInfo != null) {
                    if (!TextUtils.equals(ceeAddrInfo.showVal, editOrderData.ceeAddrInfo.showVal)) {//收货人信息
                        JSONObject ceeAddrInfoJson = new JSONObject();
                        ceeAddrInfoJson.put("show_val", ceeAddrInfo.showVal);
                        ceeAddrInfoJson.put("province", ceeAddrInfo.province);
                        ceeAddrInfoJson.put("city", ceeAddrInfo.city);
                        ceeAddrInfoJson.put("district", ceeAddrInfo.district);
                        ceeAddrInfoJson.put("street", ceeAddrInfo.street);
                        ceeAddrInfoJson.put("adcode", ceeAddrInfo.adcode);
                        ceeAddrInfoJson.put("poi", ceeAddrInfo.poi);
                        jsonObject.put("cee_addr_info",ceeAddrInfoJson);
                    }
                }
            } else {
                if (ceeAddrInfo != null && !TextUtils.isEmpty(ceeAddrInfo.showVal)) {
                    JSONObject ceeAddrInfoJson = new JSONObject();
                    ceeAddrInfoJson.put("show_val", ceeAddrInfo.showVal);
                    ceeAddrInfoJson.put("province", ceeAddrInfo.province);
                    ceeAddrInfoJson.put("city", ceeAddrInfo.city);
                    ceeAddrInfoJson.put("district", ceeAddrInfo.district);
                    ceeAddrInfoJson.put("street", ceeAddrInfo.street);
                    ceeAddrInfoJson.put("adcode", ceeAddrInfo.adcode);
                    ceeAddrInfoJson.put("poi", ceeAddrInfo.poi);
                    jsonObject.put("cee_addr_info",ceeAddrInfoJson);
                }
            }
            if (notEquals(editOrderData.ceeAddrRemark, ceeAddrRemark)){
                jsonObject.put("cee_addr_remark",ceeAddrRemark);
            }
            if (notEquals(editOrderData.ceePickDist, ceePickDist)){
                jsonObject.put("cee_pick_dist",ceePickDist);
            }
            // Goods are sent as one whole array or not at all, never item by item.
            if (editOrderData.goodsItems != null) {//货物信息
                // Example with differing counts: an original of 3 items and a current list of 2
                // sends the 2 current items followed by a rebuilt copy of original item 3. An
                // original of 2 and a current list of 3 sends just the 3 current items.
                if (editOrderData.goodsItems.size() != goods.size()) {
                    JSONArray goodsJsonArray = new JSONArray(gson.toJson(this.goods));
                    if (editOrderData.goodsItems.size() > goods.size()) {
                        for (int i = goods.size(); i < editOrderData.goodsItems.size(); i++) {
                            // Each field of the copy is read from the original item's value, so
                            // the copy carries the original data; code is never filled and keeps
                            // its empty default.
                            EditGoodsItem keepGoods = editOrderData.goodsItems.get(i);
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.name = keepGoods.name.value;
                            goodsInfo.subtotalPrice = keepGoods.subtotalPrice.value;
                            goodsInfo.pkg = keepGoods.pkg.value;
                            goodsInfo.pkgService = keepGoods.pkgService.value;
                            goodsInfo.num = keepGoods.num.value;
                            goodsInfo.trayCount = keepGoods.trayCount.value;
                            goodsInfo.weightPerNum = keepGoods.weightPerNum.value;
                            goodsInfo.weight = keepGoods.weight.value;
                            goodsInfo.weightUnitPrice = keepGoods.weightUnitPrice.value;
                            goodsInfo.volume = keepGoods.volume.value;
                            goodsInfo.length = keepGoods.length.value;
                            goodsInfo.width = keepGoods.width.value;
                            goodsInfo.high = keepGoods.high.value;
                            goodsInfo.volumePerNum = keepGoods.volumePerNum.value;
                            goodsInfo.volumeUnitPrice = keepGoods.volumeUnitPrice.value;
                            goodsInfo.unitP = keepGoods.unitP.value;
                            goodsInfo.unitPUnit = keepGoods.unitPUnit.value;
                            goodsInfo.cat = keepGoods.cat.value;
                            goodsInfo.spec = keepGoods.spec.value;
                            goodsInfo.model = keepGoods.model.value;
                            goodsInfo.special = keepGoods.special.value;
                            goodsJsonArray.put(new JSONObject(gson.toJson(goodsInfo)));
                        }
                    }
                    jsonObject.put("goods", goodsJsonArray);
                } else {
                    // When the counts match, items are paired by index and the whole array is
                    // resent if any pair differs. Amount-like fields go through notEqualsFloat, so
                    // "2" and "2.0" match. code, length, width, high, volumePerNum,
                    // weightUnitPrice and volumeUnitPrice are not compared.
                    boolean isUpdate = false;
                    for (int i = 0; i < goods.size(); i++) {
                            EditGoodsItem editGoodsItem = editOrderData.goodsItems.get(i);
                            GoodsInfo goodsInfo = goods.get(i);
                            if (notEquals(editGoodsItem.name, goodsInfo.name)||
                                    notEquals(editGoodsItem.pkgService,goodsInfo.pkgService)||
                                    notEquals(editGoodsItem.num,goodsInfo.num)||
                                    notEqualsFloat(editGoodsItem.weightPerNum,goodsInfo.weightPerNum)||
                                    notEquals(editGoodsItem.pkg, goodsInfo.pkg) ||
                                    notEqualsFloat(editGoodsItem.weight,goodsInfo.weight)||
                                    notEqualsFloat(editGoodsItem.volume,goodsInfo.volume)||
                                    notEqualsFloat(editGoodsItem.trayCount,goodsInfo.trayCount)||
                                    notEquals(editGoodsItem.special,goodsInfo.special)||
                                    notEqualsFloat(editGoodsItem.unitP,goodsInfo.unitP)||
                                    notEquals(editGoodsItem.unitPUnit,goodsInfo.unitPUnit)||
                                    notEquals(editGoodsItem.cat,goodsInfo.cat)||
                                    notEquals(editGoodsItem.spec,goodsInfo.spec)||
                                    notEquals(editGoodsItem.model, goodsInfo.model)||
                                    notEqualsFloat(editGoodsItem.subtotalPrice,goodsInfo.subtotalPrice)) {
                                isUpdate = true;
                                // One differing item is enough to resend everything, so the scan
                                // stops at the first difference.
                                break;
                            }
                    }
                    if (isUpdate) {
                        jsonObject.put("goods", new JSONArray(gson.toJson(this.goods)));
                    }
                }
            } else {
                // With no original item list, a non-empty current list is sent.
                if (goods != null && goods.size() > 0) {
                    jsonObject.put("goods", new JSONArray(gson.toJson(this.goods)));
                }
            }
            // Amounts are compared after parsing, so "100" against "100.00" counts as equal and is
            // not sent.
            if (notEqualsFloat(editOrderData.totaPrice, totaPrice)) {//总金额
                jsonObject.put("total_price",totaPrice);
            }
            // Example: an original "1" reads as true; if taxInc is now false, "true" and "false"
            // differ and tax_inc is sent. Any original value other than "1" reads as false. With
            // no original entry, the current flag is sent regardless.
            if (editOrderData.taxInc != null) {
                boolean taxInc = TextUtils.equals("1", editOrderData.taxInc.value) ? true : false;
                if (!TextUtils.equals(taxInc + "", this.taxInc + "")) {//费用是否含税
                    jsonObject.put("tax_inc",this.taxInc);
                }
            } else {
                jsonObject.put("tax_inc",this.taxInc);
            }
            if (notEqualsFloat(editOrderData.coFreightF, coFreightF)) {//货值
                jsonObject.put("co_freight_f",coFreightF);
            }
            if (notEqualsFloat(editOrderData.rebate, rebate)) {//回扣
                jsonObject.put("rebate",rebate);
            }
            // rebate_paid is sent only when the original flag exists, the rebate is non-empty and
            // the flag changed; with no original flag, it is not sent at all.
            if (editOrderData.rebatePaid != null) {
                if(!TextUtils.isEmpty(rebate)){//回扣不为空时,才有原是否已付的说法
                    boolean rebatePaid = TextUtils.equals("1", editOrderData.rebatePaid.value) ? true : false;
                    if (!TextUtils.equals(rebatePaid + "", this.rebatePaid + "")) {//回扣是否已付
                        // In this body the flag goes out as a JSON boolean, not the "1"/"0" string
                        // used by the create builder.
                        jsonObject.put("rebate_paid",this.rebatePaid);
                    }
                }
            }
            if (notEquals(editOrderData.rebateName, rebateName)) {//获得回扣人
                jsonObject.put("rebate_name",rebateName);
            }
            if (notEquals(editOrderData.rebatePhone, rebatePhone)) {//获得回扣人联系电话
                jsonObject.put("rebate_phone",rebatePhone);
            }
            if (notEqualsFloat(editOrderData.cashreturn, cashreturn)) {//代收货款
                jsonObject.put("cashreturn",cashreturn);
            }
            // Same three conditions as rebate_paid, but keyed on cashreturn.
            if (editOrderData.cashreturnPaid != null) {
                if(!TextUtils.isEmpty(cashreturn)){//代收货款不为空时,才有原是否已付的说法
                    boolean cashreturnPaid = TextUtils.equals("1", editOrderData.cashreturnPaid.value) ? true : false;
                    if (!TextUtils.equals(cashreturnPaid + "", this.cashreturnPaid + "")) {//代收货款是否已付
                        jsonObject.put("cashreturn_paid",this.cashreturnPaid);
                    }
                }
            }
            if (notEquals(editOrderData.cashreturnName, cashreturnName)) {//拿代收货款人
                jsonObject.put("cashreturn_name",cashreturnName);
            }
            if (notEquals(editOrderData.cashreturnPhone, cashreturnPhone)) {//代收货款人联系电话
                jsonObject.put("cashreturn_phone",cashreturnPhone);
            }
            if (notEqualsFloat(editOrderData.discount, discount)) {//佣金
                jsonObject.put("discount",discount);
            }
            if (notEquals(editOrderData.discountName, discountName)) {//获得佣金人
                jsonObject.put("discount_name",discountName);
            }
            if (notEquals(editOrderData.discountPhone, discountPhone)) {//获得佣金人联系电话
                jsonObject.put("discount_phone",discountPhone);
            }
            if (notEqualsFloat(editOrderData.coDeliveryF, coDeliveryF)) {//送货费
                jsonObject.put("co_delivery_f",coDeliveryF);
            }
            if (notEqualsFloat(editOrderData.coPickupF, coPickupF)) {//提货费
                jsonObject.put("co_pickup_f",coPickupF);
            }
            if (notEqualsFloat(editOrderData.coReceiptF, coReceiptF)) {//回单费
                jsonObject.put("co_receipt_f",coReceiptF);
            }
            if (notEqualsFloat(editOrderData.coHandlingF, coHandlingF)) {//装卸费
                jsonObject.put("co_handling_f",coHandlingF);
            }
            if (notEqualsFloat(editOrderData.coUpstairsF, coUpstairsF)) {//上楼费
                jsonObject.put("co_upstairs_f",coUpstairsF);
            }
            if (notEqualsFloat(editOrderData.declaredValue, declaredValue)) {//保价金额
                jsonObject.put("declared_value",declaredValue);
            }
            if (notEqualsFloat(editOrderData.coInsurance, coInsurance)) {//保价费
                jsonObject.put("co_insurance",coInsurance);
            }
            if (notEqualsFloat(editOrderData.coTransF, coTransF)) {//转运费
                jsonObject.put("co_trans_f",coTransF);
            }
            if (notEqualsFloat(editOrderData.coPkgF, coPkgF)) {//包装费
                jsonObject.put("co_pkg_f",coPkgF);
            }
            if (notEqualsFloat(editOrderData.coInWhF, coInWhF)) {//入库费
                jsonObject.put("co_in_wh_f",coInWhF);
            }
            if (notEqualsFloat(editOrderData.coPayAdv, coPayAdv)) {//垫付款
                jsonObject.put("co_pay_adv",coPayAdv);
            }
            // Same three conditions again, keyed on coPayAdv.
            if (editOrderData.coPayAdvPaid != null) {
                if(!TextUtils.isEmpty(coPayAdv)){//垫付款不为空时,才有原是否已付的说法
                    boolean coPayAdvPaid = TextUtils.equals("1", editOrderData.coPayAdvPaid.value) ? true : false;
                    if (!TextUtils.equals(coPayAdvPaid + "", this.coPayAdvPaid + "")) {//垫付款是否已付
                        jsonObject.put("co_pay_adv_paid",this.coPayAdvPaid);
                    }
                }
            }
            if (notEqualsFloat(editOrderData.coDeliveryAdv, coDeliveryAdv)) {//垫付送货费
                jsonObject.put("co_delivery_adv",coDeliveryAdv);
            }
            if (notEqualsFloat(editOrderData.coStoragF, coStoragF)) {//仓储费
                jsonObject.put("co_storage_f",coStoragF);
            }
            if (notEqualsFloat(editOrderData.coInstallF, coInstallF)) {//安装费
                jsonObject.put("co_install_f",coInstallF);
            }
            if (notEqualsFloat(editOrderData.coMiscF, coMiscF)) {//杂费
                jsonObject.put("co_misc_f",coMiscF);
            }
            if (notEqualsFloat(editOrderData.coMakeF, coMakeF)) {//制单费
                jsonObject.put("co_make_f",coMakeF);
            }
            if (notEquals(editOrderData.payMode, payMode)) {//付款方式
                jsonObject.put("pay_mode",payMode);
            }
            if (notEqualsFloat(editOrderData.payBilling, payBilling)) {//发货付
                jsonObject.put("pay_billing",payBilling);
            }
            // Unlike the paid flags above, this one does not depend on the amount being set and is
            // sent whenever the original entry is missing.
            if (editOrderData.payBillingPaid != null) {
                boolean payBillingPaid = TextUtils.equals("1", editOrderData.payBillingPaid.value) ? true : false;
                if (!TextUtils.equals(payBillingPaid + "", this.payBillingPaid + "")) {//发货付是否已付
                    jsonObject.put("pay_billing_paid",this.payBillingPaid);
                }
            } else {
                jsonObject.put("pay_billing_paid",this.payBillingPaid);
            }
            if (notEqualsFloat(editOrderData.payArrival, payArrival)) {//到货付
                jsonObject.put("pay_arrival",payArrival);
            }
            if (notEqualsFloat(editOrderData.payCredit, payCredit)) {//对方月结
                jsonObject.put("pay_credit",payCredit);
            }
            if (notEqualsFloat(editOrderData.payMonthly, payMonthly)) {//自己月结
                jsonObject.put("pay_monthly",payMonthly);
            }
            if (notEqualsFloat(editOrderData.payReceipt, payReceipt)) {//签单返还
                jsonObject.put("pay_receipt",payReceipt);
            }
            if (notEqualsFloat(editOrderData.payCoDelivery, payCoDelivery)) {//提货付
                jsonObject.put("pay_co_delivery",payCoDelivery);
            }
            if (notEqualsFloat(editOrderData.payOwed, payOwed)) {//欠款
                jsonObject.put("pay_owed", payOwed);
            }
            if (notEqualsFloat(editOrderData.coDelivery, coDelivery)) {//代收货款
                jsonObject.put("co_delivery",coDelivery);
            }
            if (notEquals(editOrderData.coDeliveryReleaseDays, coDeliveryReleaseDays)) {//放款周期
                jsonObject.put("co_delivery_release_days",coDeliveryReleaseDays);
            }
            if (notEqualsFloat(editOrderData.coDeliveryFee, coDeliveryFee)) {//送货费
                jsonObject.put("co_delivery_fee",coDeliveryFee);
            }
            if (notEqualsFloat(editOrderData.coDeliveryFreight, coDeliveryFreight)) {//货款
                jsonObject.put("co_delivery_freight",coDeliveryFreight);
            }
            // The salesperson is compared by id with the original mgrIdInfo; without it, a
            // non-empty id is sent.
            if (editOrderData.mgrIdInfo != null) {//业务员
                if (!TextUtils.equals(mgrId, editOrderData.mgrIdInfo.id)) {
                    jsonObject.put("mgr_id",mgrId);
                }
            } else {
                if (!TextUtils.isEmpty(mgrId)) {
                    jsonObject.put("mgr_id",mgrId);
                }
            }
            // noticeDelivery and pickup follow the taxInc rule: only an original "1" reads as
            // true, and a missing original sends the current flag.
            if (editOrderData.noticeDelivery != null) {//是否短信通知
                boolean noticeDelivery = TextUtils.equals("1", editOrderData.noticeDelivery.value) ? true : false;
                if (!TextUtils.equals(noticeDelivery + "", this.noticeDelivery + "")) {
                    jsonObject.put("notice_delivery",this.noticeDelivery);
                }
            } else {
                jsonObject.put("notice_delivery",this.noticeDelivery);
            }
            if (editOrderData.pickup != null) {//是否提货
                boolean pickup = TextUtils.equals("1", editOrderData.pickup.value) ? true : false;
                if (!TextUtils.equals(pickup + "", this.pickup + "")) {
                    jsonObject.put("pickup",this.pickup);
                }
            } else {
                jsonObject.put("pickup",this.pickup);
            }
            if (notEquals(editOrderData.receiptCat, receiptCat)) {//单据类别
                jsonObject.put("receipt_cat",receiptCat);
            }
            if (notEquals(editOrderData.receiptN, receiptN)) {//份数
                jsonObject.put("receipt_n",receiptN);
            }
            if (notEquals(editOrderData.receiptNum, receiptNum)) {//回单号
                jsonObject.put("receipt_num",receiptNum);
            }
            if (notEquals(editOrderData.expectedReleaseTime, expectedReleaseTime)) {//预计放款时间
                jsonObject.put("expected_release_time",expectedReleaseTime);
            }
            if (notEquals(editOrderData.receiptRequire, receiptRequire)) {//回单要求
                jsonObject.put("receipt_require",receiptRequire);
            }
            if (notEquals(editOrderData.trspMode, trspMode)) {//发货方式
                jsonObject.put("trsp_mode",trspMode);
            }
            if (notEquals(editOrderData.innerRemark, innerRemark)) {//	运单内部备注
                jsonObject.put("inner_remark",innerRemark);
            }
            if (notEquals(editOrderData.remark, remark)) {//运单对外部备注
                jsonObject.put("remark",remark);
            }
            // Only route_id and route_nick of the route fields are compared, so edits to
            // route_time or trans_hour are not sent from here.
            if (notEquals(editOrderData.routeId, routeId)) {//线路id
                jsonObject.put("route_id",routeId);
            }
            if (notEquals(editOrderData.routeNick, routeNick)) {//线路别名
                jsonObject.put("route_nick",routeNick);
            }
        } catch (JSONException e) {
            // As in the create builder, a JSONException leaves a partly built body, which is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Text comparison used by the edit builder. With no original entry, a non-empty text counts as
     * changed and an empty or null one does not; otherwise the original value and the text must
     * match exactly. Example: original "A" and text "a" gives true; a missing entry with text null
     * gives false.
     */
    public boolean notEquals(EditOperate editOperate, String text){
        if (editOperate == null) {
            if (!TextUtils.isEmpty(text)) {
                return true;
            }
        } else {
            if(!TextUtils.equals(editOperate.value, text)){
                return true;
            }
        }
        return false;
    }

    /**
     * Numeric comparison for amounts. Both sides go through NumberUtils.parseFloatOrZero and count
     * as different only when more than 0.000001 apart. Example: "12.5" against "12.50" both parse
     * to 12.5, giving false; "12.5" against "13" gives true. With no original entry, the text
     * counts as changed only when it parses to a value other than 0.
     */
    public boolean notEqualsFloat(EditOperate editOperate, String text){
        if(editOperate == null){
            return NumberUtils.parseFloatOrZero(text) == 0f ? false : true;
        }
        // The small tolerance absorbs float rounding, so amounts that are written differently but
        // parse alike are treated as unchanged.
        Float aFloat = NumberUtils.parseFloatOrZero(editOperate.value);
        Float bFloat = NumberUtils.parseFloatOrZero(text);
        if(Math.abs(aFloat - bFloat) > 0.000001){
            return true;
        }
        return false;
    }


    //==========到达地址信息类==========
    public class ArrInfo{
        /**
         * ArrInfo is a non-static inner class, so each instance belongs to an enclosing
         * CreateOrderData, which is how the arrInfo field initializer creates it. Unlike the
         * shared address type, it carries id and showPVal, and both are sent inside arr_info.
         */
        public String id = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String adcode = "";
        public String poi = "";
        /**
         * The edit builder compares only this part when deciding whether the arrival address
         * changed.
         */
        public String showVal = "";
        public String showPVal = "";
    }

    //==========货物信息类==========
    public static class GoodsInfo implements Serializable {
        /**
         * Fields without SerializedName keep their Java names as JSON keys, so code, name, pkg,
         * num and the rest keep these spellings in the goods array. The empty-string defaults mean
         * Gson writes every key even for an unfilled item. Serializable lets items pass through
         * Java serialization.
         */
        public String code = "";
        public String name = "";
        /**
         * Annotated fields are written under snake_case keys; for example, subtotalPrice becomes
         * subtotal_price.
         */
        @SerializedName("subtotal_price")
        public String subtotalPrice = "";
        public String pkg = "";
        @SerializedName("pkg_service")
        public String pkgService = "";
        public String num = "";
        @SerializedName("tray_count")
        public String trayCount = "";
        @SerializedName("weight_per_num")
        public String weightPerNum = "";
        public String weight = "";
        @SerializedName("weight_unit_price")
        public String weightUnitPrice = "";
        public String volume = "";
        public String length = "";
        public String width = "";
        public String high = "";
        @SerializedName("volume_per_num")
        public String volumePerNum = "";
        @SerializedName("volume_unit_price")
        public String volumeUnitPrice = "";
        @SerializedName("unit_p")
        public String unitP = "";
        @SerializedName("unit_p_unit")
        public String unitPUnit = "";
        public String cat = "";
        public String spec = "";
        public String model = "";
        public String special = "";
    }
}
