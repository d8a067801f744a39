package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.SugBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EditOrderData implements Serializable {
    public ArrInfoBean arrInfo;
    public ArrPointBean arrPoint;
    public EditOperate billingDate;
    public EditOperate cashreturn;
    public EditOperate cashreturnName;
    public EditOperate cashreturnPaid;
    public EditOperate cashreturnPhone;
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
    public CoPayAdvPaidBean coPayAdvPaid;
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
    public ArrayList<EditGoodsItem> goodsItems;
    public EditOperate goodsNum;
    public EditOperate innerRemark;
    public Is_throughBean is_through;
    public HashMap<String, String> mPermHide = new HashMap<>();
    public EditMemberInfo memberInfo;
    public MgrIdInfoBean mgrIdInfo;
    public EditOperate noticeDelivery;
    public String odLinkID;
    public Old_is_throughBean old_is_through;
    public EditOperate orderNum;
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
    public PickupBean pickup;
    public String productLine;
    public EditOperate productType;
    public RcvStnBean rcvStn;
    public EditOperate rebate;
    public EditOperate rebateName;
    public RebatePaidBean rebatePaid;
    public EditOperate rebatePhone;
    public EditOperate receiptCat;
    public EditOperate receiptN;
    public EditOperate receiptNum;
    public EditOperate receiptRequire;
    public EditOperate remark;
    public RouteBean route;
    public EditOperate routeId;
    public EditOperate routeNick;
    public String routeNodes;
    public EditOperate serviceType;
    public EditOperate shudArrDate;
    public StartInfoBean startInfo;
    public TaxIncBean taxInc;
    public EditOperate totaPrice;
    public EditOperate transMode;
    public EditOperate trspMode;
    public EditOperate truckLength;
    public EditOperate truckType;
    public EditOperate xpcdArrDate;

    public static EditOrderData objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, EditOrderData.class);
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
        public CharSequence showVal;
        public String street;
    }

    public static class ArrPointBean implements Serializable {
        public String id;
        public String shortName;
    }

    public static class BillingDateBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CashreturnBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CashreturnNameBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CashreturnPaidBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CashreturnPhoneBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeAddrRemarkBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeComBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeCustomerNoBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeIdNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeIndustryBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeMobileBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeeNameBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeePhoneBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CeePickDistBean implements Serializable {
        public String value;
    }

    public static class CoDeliveryBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoDeliveryAdvBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoDeliveryFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoDeliveryFeeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoDeliveryFreightBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoDeliveryReleaseDaysBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoFreightFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoHandlingFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoInWhFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoInstallFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoInsuranceBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoMakeFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoMiscFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoPayAdvBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoPayAdvPaidBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoPickupFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoPkgFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoReceiptFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoStoragFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoTransFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CoUpstairsFBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorAddrRemarkBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorComBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorCustomerNoBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorIdNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorIndustryBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorMobileBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorNameBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorPhoneBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class CorPickDistBean implements Serializable {
        public String value;
    }

    public static class DeclaredValueBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class DeliveryModeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class DiscountBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class DiscountNameBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class DiscountPhoneBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class EntrustNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ExpectedReleaseTimeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class GoodsNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class InnerRemarkBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class Is_throughBean implements Serializable {
        public String value;
    }

    public static class MgrIdInfoBean implements Serializable {
        public String display;
        public String id;
    }

    public static class NoticeDeliveryBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class Old_is_throughBean implements Serializable {
        public String value;
    }

    public static class OrderNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayArrivalBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayBillingPaidBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayCoDeliveryBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayCreditBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayModeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayMonthlyBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayOwedBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PayReceiptBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PickupBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ProductTypeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RcvStnBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RebateBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RebateNameBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RebatePaidBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RebatePhoneBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ReceiptCatBean implements Serializable {
        public String value;
    }

    public static class ReceiptNBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ReceiptNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ReceiptRequireBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RemarkBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class RouteBean implements Serializable {
        public boolean editable;
    }

    public static class RouteIdBean implements Serializable {
        public String value;
    }

    public static class RouteNickBean implements Serializable {
        public String value;
    }

    public static class ServiceTypeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ShudArrDateBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class StartInfoBean implements Serializable {
        public String city;
        public boolean editable;
        public String province;
        public String showVal;
        public String street;
    }

    public static class TaxIncBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class TotaPriceBean implements Serializable {
        public String value;
    }

    public static class TransModeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class TrspModeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class TruckLengthBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class TruckTypeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class XpcdArrDateBean implements Serializable {
        public boolean editable;
        public String value;
    }
}
