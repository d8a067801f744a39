/*
 * Holds a waybill being edited, parsed from JSON by objectFromData through the shared Gson from
 * GsonHolder. Nearly every form field is an EditOperate pairing a value with an editable flag.
 * Addresses are EditAddressInfo or nested beans, goods lines are EditGoodsItem, and route nodes
 * reuse SugBean's RouteNodesBean. Everything is Serializable so the object can travel between
 * screens, and mPermHide is the only field given an initial value.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.SugBean;
import java.io.Serializable;

import org.json.JSONException;
import java.util.ArrayList;
import java.util.HashMap;

public class EditOrderData implements Serializable {
    /**
     * The arrival place has its own bean because it carries showPval besides showVal, which
     * EditAddressInfo lacks.
     */
    public ArrInfoBean arrInfo;
    /**
     * The arrival point carries only an id and shortName, with no editable flag.
     */
    public ArrPointBean arrPoint;
    public EditOperate billingDate;
    public EditOperate cashreturn;
    public EditOperate cashreturnName;
    public EditOperate cashreturnPaid;
    public EditOperate cashreturnPhone;
    /**
     * The address's own editable flag is separate from the one on ceeAddrRemark, so the address
     * and its remark can be locked independently.
     */
    public EditAddressInfo ceeAddrInfo;
    public EditOperate ceeAddrRemark;
    public EditOperate ceeCom;
    public EditOperate ceeCustomerNo;
    public EditOperate ceeIdNum;
    public EditOperate ceeIndustry;
    public EditOperate ceeMobile;
    public EditOperate ceeName;
    public EditOperate ceePhone;
    public EditOperate ceePickDist;
    public EditOperate coDelivery;
    public EditOperate coDeliveryAdv;
    public EditOperate coDeliveryF;
    public EditOperate coDeliveryFee;
    public EditOperate coDeliveryFreight;
    public EditOperate coDeliveryReleaseDays;
    public EditOperate coFreightF;
    public EditOperate coHandlingF;
    public EditOperate coInWhF;
    public EditOperate coInstallF;
    public EditOperate coInsurance;
    public EditOperate coMakeF;
    public EditOperate coMiscF;
    public EditOperate coPayAdv;
    public EditOperate coPayAdvPaid;
    public EditOperate coPickupF;
    public EditOperate coPkgF;
    public EditOperate coReceiptF;
    public EditOperate coStoragF;
    public EditOperate coTransF;
    public EditOperate coUpstairsF;
    public EditAddressInfo corAddrInfo;
    public EditOperate corAddrRemark;
    public EditOperate corCom;
    public EditOperate corCustomerNo;
    public EditOperate corIdNum;
    public EditOperate corIndustry;
    public EditOperate corMobile;
    public EditOperate corName;
    public EditOperate corPhone;
    public EditOperate corPickDist;
    public EditOperate declaredValue;
    public EditOperate deliveryMode;
    public EditOperate discount;
    public EditOperate discountName;
    public EditOperate discountPhone;
    public EditOperate entrustNum;
    public EditOperate expectedReleaseTime;
    /**
     * Null when the answer has no goods, so callers must check before iterating.
     */
    public ArrayList<EditGoodsItem> goodsItems;
    public EditOperate goodsNum;
    public EditOperate innerRemark;
    /**
     * Snake-case names, like old_is_through, are the names Gson matches and must keep their
     * underscores.
     */
    public EditOperate is_through;
    /**
     * Starts as an empty map, so it is non-null after parsing unless the answer itself carries a
     * value for this field.
     */
    public HashMap<String, String> mPermHide = new HashMap<>();
    public EditMemberInfo memberInfo;
    public MgrIdInfoBean mgrIdInfo;
    public EditOperate noticeDelivery;
    /**
     * A plain string with a capital ID in its name; renaming it changes which JSON key fills it.
     */
    public String odLinkID;
    public EditOperate old_is_through;
    public EditOperate orderNum;
    /**
     * Plain strings such as orderTpId and productLine carry no editable flag, unlike the
     * EditOperate fields.
     */
    public String orderTpId;
    public EditOperate payArrival;
    public EditOperate payBilling;
    public EditOperate payBillingPaid;
    public EditOperate payCoDelivery;
    public EditOperate payCredit;
    public EditOperate payMode;
    public EditOperate payMonthly;
    public EditOperate payOwed;
    public EditOperate payReceipt;
    public EditOperate pickup;
    public String productLine;
    public EditOperate productType;
    public EditOperate rcvStn;
    public EditOperate rebate;
    public EditOperate rebateName;
    public EditOperate rebatePaid;
    public EditOperate rebatePhone;
    public EditOperate receiptCat;
    public EditOperate receiptN;
    public EditOperate receiptNum;
    public EditOperate receiptRequire;
    public EditOperate remark;
    public EditOperate route;
    public EditOperate routeId;
    public EditOperate routeNick;
    /**
     * Typed with SugBean's node bean, so a change to that class changes how these nodes parse.
     */
    public ArrayList<SugBean.RouteNodesBean> routeNodes;
    public EditOperate serviceType;
    public EditOperate shudArrDate;
    /**
     * The start bean holds only city, province, street, showVal and editable: no adcode, district,
     * poi or id.
     */
    public StartInfoBean startInfo;
    public EditOperate taxInc;
    /**
     * The name is spelled totaPrice, and that spelling is what Gson matches.
     */
    public EditOperate totaPrice;
    public EditOperate transMode;
    public EditOperate trspMode;
    public EditOperate truckLength;
    public EditOperate truckType;
    public EditOperate xpcdArrDate;

    /**
     * The throws clause makes callers handle JSONException, while Gson reports malformed text with
     * its own unchecked JsonSyntaxException; null or empty text returns null.
     */
    public static EditOrderData objectFromData(String json) throws JSONException {
        return GsonHolder.getGson().fromJson(json, EditOrderData.class);
    }

    public static class ArrInfoBean implements Serializable {
        public String adcode;
        public String city;
        public String district;
        public boolean editable;
        public String id;
        public String poi;
        public String province;
        public String showPval;
        public String showVal;
        public String street;
    }

    public static class ArrPointBean implements Serializable {
        public String id;
        public String shortName;
    }

    /**
     * The manager as a display text plus its id.
     */
    public static class MgrIdInfoBean implements Serializable {
        public String display;
        public String id;
    }

    public static class StartInfoBean implements Serializable {
        public String city;
        public boolean editable;
        public String province;
        public String showVal;
        public String street;
    }

}
