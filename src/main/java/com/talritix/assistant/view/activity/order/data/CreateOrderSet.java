package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class CreateOrderSet implements Serializable {
    public Operate CoPickupDate;
    public ArrAddressBean arrAddress;
    public boolean arrOnlyRouteNew;
    public Operate arrOperate;
    public Operate arrPointOperate;
    public String autoBy;
    public ArrayList<KeyValue> bankCardList;
    public Operate bankCardNumOperate;
    public BillDateOperateBean billDateOperate;
    public BillingDateBean billingDate;
    public Operate cardHolderOperate;
    public Operate cashreturn;
    public Operate cashreturnName;
    public CashreturnPaidBean cashreturnPaid;
    public Operate cashreturnPhone;
    public Operate cat;
    public Operate ceeAddrInfo;
    public CreateOrderSetAddress ceeAddrInfoDef;
    public boolean ceeAddrLock;
    public KeyValue ceeAddrRemarkDef;
    public Operate ceeArea;
    public Operate ceeCno;
    public Operate ceeCom;
    public KeyValue ceeComDef;
    public Operate ceeIdNum;
    public KeyValue ceeIdNumDef;
    public KeyValue ceeIndustry;
    public Operate ceeIndut;
    public CeeMobileBean ceeMobile;
    public KeyValue ceeMobileDef;
    public CeeNameBean ceeName;
    public KeyValue ceeNameDef;
    public Operate ceePhone;
    public KeyValue ceePhoneDef;
    public Operate ceePickDist;
    public ArrayList<String> ceeSugRelate;
    public String checkCanCreateOrder;
    public Operate coDelivery;
    public Operate coDeliveryAdv;
    public Operate coDeliveryF;
    public Operate coDeliveryFee;
    public CoDeliveryForNetOrderBean coDeliveryForNetOrder;
    public Operate coDeliveryFreight;
    public ArrayList<KeyValue> coDeliveryMode;
    public Operate coDeliveryModeOperate;
    public Operate coDeliveryReleaseDays;
    public CoFreightBean coFreight;
    public CoFreightFBean coFreightF;
    public Operate coHandlingF;
    public Operate coInWhF;
    public Operate coInstallF;
    public Operate coInsurance;
    public CoInsuranceForNetOrderBean coInsuranceForNetOrder;
    public String coInsurancePsnDef;
    public String coInsurancePublic;
    public Operate coMakeF;
    public CoMakeFDefBean coMakeFDef;
    public CoMakeFModifyBean coMakeFModify;
    public String coMakeFPsnDef;
    public Operate coMiscF;
    public Operate coPayAdv;
    public CoPayAdvPaidBean coPayAdvPaid;
    public CoPayModeForNetOrderBean coPayModeForNetOrder;
    public Operate coPickupF;
    public Operate coPkgF;
    public Operate coReceiptF;
    public Operate coStoragF;
    public Operate coTransF;
    public Operate coUpstairsF;
    public String companyCode;
    public String companyId;
    public String companyShortName;
    public Operate contactPhoneOperate;
    public Operate corAddrInfo;
    public CreateOrderSetAddress corAddrInfoDef;
    public boolean corAddrLock;
    public KeyValue corAddrRemarkDef;
    public Operate corArea;
    public boolean corCeeUponLastPsnDef;
    public Operate corCnoOperate;
    public Operate corCom;
    public KeyValue corComDef;
    public Operate corIdNum;
    public KeyValue corIdNumDef;
    public KeyValue corIndustry;
    public Operate corIndut;
    public Operate corMobile;
    public ArrayList<KeyValue> corMobileBlackListSelcValue;
    public KeyValue corMobileDef;
    public Operate corName;
    public ArrayList<KeyValue> corNameBlackListSelcValue;
    public KeyValue corNameDef;
    public boolean corOnlyIn;
    public Operate corPhone;
    public KeyValue corPhoneDef;
    public Operate corPickDist;
    public ArrayList<String> corRelateF;
    public String createOrderTpDef;
    public ArrayList<String> createOrderTpList;
    public CreatorNameBean creatorName;
    public String decimalPriceCalcRule;
    public String decimalPriceChecked;
    public String decimalPriceMin;
    public String decimalPriceRate;
    public String declareValuePsnDef;
    public String declareValuePublic;
    public Operate declaredValue;
    public String defaultPricePattern;
    public boolean delivery0Delivery;
    public boolean delivery0Install;
    public boolean delivery0Load;
    public boolean delivery0Upstairs;
    public ArrayList<String> deliveryNeed;
    public String deliveryWayPsnDef;
    public String deliveryWayPublic;
    public boolean destDropHideUpperRoute;
    public Operate discount;
    public Operate discountName;
    public Operate discountPhone;
    public ArrayList<String> doorPickNeed;
    public Operate entrustNumOperate;
    public Operate expectedReleaseTime;
    public ArrayList<FormulaDt> formulaDtList;
    public String gNameDefPublic;
    public String gPkgDefPublic;
    public String generalUnsup;
    public String getUnit;
    public GoodSugCatBean goodSugCat;
    public GoodSugGNameBean goodSugGName;
    public GoodSugModelBean goodSugModel;
    public GoodSugNumBean goodSugNum;
    public GoodSugPkgBean goodSugPkg;
    public GoodSugPkgServiceBean goodSugPkgService;
    public GoodSugSpecialBean goodSugSpecial;
    public GoodSugSpedBean goodSugSped;
    public GoodSugSubtotalPriceBean goodSugSubtotalPrice;
    public GoodSugUnitPBean goodSugUnitP;
    public GoodSugVolumeBean goodSugVolume;
    public GoodSugWeightBean goodSugWeight;
    public GoodSugWeightPerNumBean goodSugWeightPerNum;
    public CreateOrderSet goodsCatList;
    public boolean goodsCatLock;
    public ArrayList<String> goodsForNetOrder;
    public int goodsHeightMax;
    public ArrayList<KeyValue> goodsInfoPriceUnite;
    public int goodsLengthMax;
    public ArrayList<KeyValue> goodsNameList;
    public boolean goodsNameLock;
    public String goodsNamePsnDef;
    public Operate goodsNumOperate;
    public String goodsNumPsnDef;
    public GoodsNumberBean goodsNumber;
    public boolean goodsNumberMode;
    public boolean goodsNumberModify;
    public ArrayList<KeyValue> goodsNumberRules;
    public String goodsPkgPsnDef;
    public String goodsSeqNum;
    public CreateOrderSet goodsSpecialList;
    public boolean goodsSpecialLock;
    public int goodsWidthMax;
    public Operate high;
    public Operate innerRemark;
    public String insurance0DeclareValueFeeName;
    public String insurance0DeclareValueRatio;
    public Operate length;
    public String lowPayment;
    public String mBasicSettingMemberCodeChecked;
    public static MGsonBean mGson;
    public String mNoticeToRelease;
    public String maxDecimal;
    public String maxDelivery;
    public Operate memberCode;
    public Operate mgrId;
    public boolean mgrLockOpr;
    public Operate model;
    public Operate name;
    public String noticeDelivery;
    public Operate num;
    public String numDefPublic;
    public boolean numNoChangeFreight;
    public Operate openBankOperate;
    public OrderNumberBean orderNumber;
    public boolean orderNumberModify;
    public boolean payAdvAutoCheckChecked;
    public String payArrival;
    public boolean payArrivalWhenCashOrDiscountOrRebate;
    public boolean payArrivalWhenPayAdv;
    public String payBilling;
    public PayBillingPaidBean payBillingPaid;
    public String payCoDelivery;
    public String payCredit;
    public String payMonthly;
    public String payOwed;
    public String payReceipt;
    public String paymentForGoodsMode;
    public String paymentForGoodsModeCalcRule;
    public ArrayList<String> paymentForGoodsModeDaysRates;
    public String paymentForGoodsModeMin;
    public ArrayList<KeyValue> paymentForGoodsModePointRates;
    public String paymentForGoodsModeRate;
    public String paymentForGoodsModeTransMode1;
    public String paymentForGoodsModeTransMode2;
    public String paymentForGoodsModeTransMode3;
    public String paymentLow;
    public String paymentMax;
    public String pickup;
    public Operate pkg;
    public CreateOrderSet pkgNameList;
    public boolean pkgNameLock;
    public String pkgService;
    public String poi;
    public ProductLineOperateBean productLineOperate;
    public ArrayList<KeyValue> productList;
    public Operate productTypeOperate;
    public String productTypePsnDef;
    public String productTypePublic;
    public ArrayList<KeyTip> promp;
    public Operate rcvStnOperate;
    public Operate rebate;
    public Operate rebateName;
    public RebatePaidBean rebatePaid;
    public Operate rebatePhone;
    public Operate receiptInfo;
    public ReceiptNForNetOrderBean receiptNForNetOrder;
    public Operate receiptNum;
    public String receiptNumPsnDef;
    public String receiptNumPublic;
    public Operate receiptRequire;
    public String receiptTypePsnDef;
    public String receiptTypePublic;
    public String relateArrPoint;
    public Operate remark;
    public RemarkForNetOrderBean remarkForNetOrder;
    public Operate routeOperate;
    public ArrayList<KeyValue> serviceModeList;
    public Operate serviceTypeOperate;
    public String serviceTypePsnDef;
    public String serviceTypePublic;
    public SettingPointInfo settingPointInfoPsnDef;
    public SettingPointInfo settingPointInfoPublic;
    public Operate shudArrDate;
    public Operate special;
    public Operate sped;
    public CreateOrderSetAddress startAddress;
    public boolean startAddressDistrict;
    public boolean startAddressModify;
    public Operate startOperate;
    public String startPointId;
    public Operate subtotalPrice;
    public TaxIncBean taxInc;
    public ArrayList<String> totalCalc;
    public boolean trTypeLengthEnable;
    public ArrayList<KeyValue> transModeList;
    public Operate transModeOperate;
    public String transModePsnDef;
    public String transModePublic;
    public ArrayList<KeyValue> transportDeliveryModeList;
    public ArrayList<KeyValue> transportModeList;
    public CreateOrderSet transportMrgId;
    public ArrayList<KeyValue> transportReceiptMode;
    public CreateOrderSet transportReceiptRequire;
    public CreateOrderSet transportRemark;
    public ArrayList<KeyValue> transportTruckLengthList;
    public ArrayList<KeyValue> transportTruckTypeList;
    public String transportTypePsnDef;
    public String transportTypePublic;
    public KeyValue trasportCreator;
    public Operate trayCount;
    public Operate trspMode;
    public TrspModeForNetOrderBean trspModeForNetOrder;
    public String truckLength;
    public String truckType;
    public String uPricePsnDef;
    public String uPricePublic;
    public Operate unitP;
    public String unitPricePsnDef;
    public String unitPricePublic;
    public String userNo;
    public String vipDeliveryPsnDef;
    public String vipDeliveryPublic;
    public Operate volume;
    public Operate volumeUnitPrice;
    public Operate volume_per_num;
    public Operate weight;
    public Operate weightPerNum;
    public Operate weightUnitPrice;
    public Operate width;
    public Operate xpcdArrDate;
    public KeyValue payMode;
    public ArrayList<KeyValue> payModeList;
    public String weightUnit;

    public void getCreateOrderTpDef(String arg0) {
        // FILL
       
    }

    public KeyValue getPayMode() {
        return payMode;
    }

    public ArrayList<KeyValue> getPayModeList() {
        return payModeList;
    }

    public ArrayList<KeyValue> getTransportModeList() {
        return transportModeList;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean goodRelateCanRequest() {
        // FILL
        return false;
    }

    public static CreateOrderSet objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CreateOrderSet.class);
    }

    public static class ArrAddressBean implements Serializable {
        public String showVal;
    }

    public static class ArrPointOperateBean implements Serializable {
        public String show;
    }

    public static class BillDateOperateBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    public static class BillingDateBean implements Serializable {
        public String value;
    }

    public static class CashreturnPaidBean implements Serializable {
        public boolean show;
    }

    public static class CeeAddrInfoBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CeeMobileBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CeeNameBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CoDeliveryBean implements Serializable {
        public boolean show;
    }

    public static class CoDeliveryFBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CoDeliveryFeeBean implements Serializable {
        public boolean show;
    }

    public static class CoDeliveryForNetOrderBean implements Serializable {
        public String value;
    }

    public static class CoDeliveryFreightBean implements Serializable {
        public boolean show;
    }

    public static class CoDeliveryReleaseDaysBean implements Serializable {
        public boolean show;
    }

    public static class CoFreightBean implements Serializable {
        public String value;
    }

    public static class CoFreightFBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CoInsuranceForNetOrderBean implements Serializable {
        public String value;
    }

    public static class CoMakeFDefBean implements Serializable {
        public String value;
    }

    public static class CoMakeFModifyBean implements Serializable {
        public String key;
    }

    public static class CoPayAdvPaidBean implements Serializable {
        public boolean show;
    }

    public static class CoPayModeForNetOrderBean implements Serializable {
        public String value;
    }

    public static class CoPickupFBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CorAddrInfoBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class CreatorNameBean implements Serializable {
        public String value;
    }

    public static class GoodSugCatBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugGNameBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugModelBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugNumBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugPkgBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugPkgServiceBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugSpecialBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugSpedBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugSubtotalPriceBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugUnitPBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugVolumeBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugWeightBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodSugWeightPerNumBean implements Serializable {
        public boolean required;

        public boolean getRequired() {
            return required;
        }
    }

    public static class GoodsNumberBean implements Serializable {
        public String value;
    }

    public static class MGsonBean implements Serializable {

        public static MGsonBean fromJson(String str) {
            return GsonHolder.getGson().fromJson(str, MGsonBean.class);
        }
    }

    public static class MemberCodeBean implements Serializable {
        public boolean show;
    }

    public static class OrderNumberBean implements Serializable {
        public String value;
    }

    public static class PayBillingPaidBean implements Serializable {
        public boolean show;
    }

    public static class ProductLineOperateBean implements Serializable {
        public boolean show;
    }

    public static class RebatePaidBean implements Serializable {
        public boolean show;
    }

    public static class ReceiptNForNetOrderBean implements Serializable {
        public String value;
    }

    public static class RemarkForNetOrderBean implements Serializable {
        public String value;
    }

    public static class RouteOperateBean implements Serializable {
        public String show;
    }

    public static class TaxIncBean implements Serializable {
        public boolean show;
    }

    public static class TrspModeForNetOrderBean implements Serializable {
        public String value;
    }
}
