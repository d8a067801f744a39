/*
 * Holds the create-order form settings, parsed from JSON by objectFromData through the shared Gson
 * from GsonHolder. Most fields are Operate values named after the form field they govern, KeyValue
 * lists feed choosers, and paired PsnDef / Public strings hold defaults. The few methods do three
 * things: pick a waybill type from createOrderTpList, copy the delivery-mode list, and test
 * corRelateF for the goods name. The class is Serializable so the whole set can be passed between
 * screens.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateOrderSet implements Serializable {
    /**
     * Gson fills fields by their names, so this capitalised name and every other one here decide
     * which JSON key fills the field; renaming any of them silently leaves it empty.
     */
    public Operate CoPickupDate;
    public ArrAddressBean arrAddress;
    public boolean arrOnlyRouteNew;
    public Operate arrOperate;
    public Operate arrPointOperate;
    public String autoBy;
    /**
     * Lists and objects absent from the JSON stay null, so readers must check them before
     * iterating.
     */
    public ArrayList<KeyValue> bankCardList;
    public Operate bankCardNumOperate;
    public Operate billDateOperate;
    public Operate billingDate;
    public Operate cardHolderOperate;
    public Operate cashreturn;
    public Operate cashreturnName;
    public Operate cashreturnPaid;
    public Operate cashreturnPhone;
    public Operate cat;
    public Operate ceeAddrInfo;
    /**
     * The same address type serves ceeAddrInfoDef, corAddrInfoDef and startAddress.
     */
    public CreateOrderSetAddress ceeAddrInfoDef;
    /**
     * Booleans absent from the JSON stay false, which reads as "not locked", "not enabled" and so
     * on.
     */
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
    public Operate ceeMobile;
    public KeyValue ceeMobileDef;
    public Operate ceeName;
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
    public Operate coDeliveryForNetOrder;
    public Operate coDeliveryFreight;
    public ArrayList<KeyValue> coDeliveryMode;
    public Operate coDeliveryModeOperate;
    public Operate coDeliveryReleaseDays;
    public Operate coFreight;
    public Operate coFreightF;
    public Operate coHandlingF;
    public Operate coInWhF;
    public Operate coInstallF;
    public Operate coInsurance;
    public Operate coInsuranceForNetOrder;
    public String coInsurancePsnDef;
    public String coInsurancePublic;
    public Operate coMakeF;
    public Operate coMakeFDef;
    public KeyValue coMakeFModify;
    public String coMakeFPsnDef;
    public Operate coMiscF;
    public Operate coPayAdv;
    public Operate coPayAdvPaid;
    public Operate coPayModeForNetOrder;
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
    /**
     * The misspelled "Selc" is part of the name Gson matches and must stay as written.
     */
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
    public ArrayList<KeyValue> createOrderTpList;
    public Operate creatorName;
    /**
     * These decimal and rate settings are kept as strings: callers parse them, and an absent key
     * leaves null rather than "0".
     */
    public String decimalPriceCalcRule;
    public String decimalPriceChecked;
    public String decimalPriceMin;
    public String decimalPriceRate;
    public String declareValuePsnDef;
    public String declareValuePublic;
    public Operate declaredValue;
    public String defaultPricePattern;
    /**
     * The four delivery0 flags, like every boolean here, default to false when missing.
     */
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
    /**
     * Element types such as FormulaDt, DaysRateData and KeyTip decide how Gson maps each array
     * entry, so they must stay Serializable for the set to serialize.
     */
    public ArrayList<FormulaDt> formulaDtList;
    public String gNameDefPublic;
    public String gPkgDefPublic;
    public String generalUnsup;
    public String getUnit;
    public Operate goodSugCat;
    public Operate goodSugGName;
    public Operate goodSugModel;
    public Operate goodSugNum;
    public Operate goodSugPkg;
    public Operate goodSugPkgService;
    public Operate goodSugSpecial;
    public Operate goodSugSped;
    public Operate goodSugSubtotalPrice;
    public Operate goodSugUnitP;
    public Operate goodSugVolume;
    public Operate goodSugWeight;
    public Operate goodSugWeightPerNum;
    public ArrayList<KeyValue> goodsCatList;
    public boolean goodsCatLock;
    /**
     * The goods lines of a network order, each a CreateOrderForNetOrderGood whose fields wrap one
     * string value.
     */
    public ArrayList<CreateOrderForNetOrderGood> goodsForNetOrder;
    /**
     * The three goods size limits are ints, so a missing key reads as 0, not as "no limit".
     */
    public int goodsHeightMax;
    public ArrayList<KeyValue> goodsInfoPriceUnite;
    public int goodsLengthMax;
    public ArrayList<KeyValue> goodsNameList;
    public boolean goodsNameLock;
    public String goodsNamePsnDef;
    public Operate goodsNumOperate;
    public String goodsNumPsnDef;
    public Operate goodsNumber;
    public boolean goodsNumberMode;
    public boolean goodsNumberModify;
    public ArrayList<KeyValue> goodsNumberRules;
    public String goodsPkgPsnDef;
    public String goodsSeqNum;
    public ArrayList<KeyValue> goodsSpecialList;
    public boolean goodsSpecialLock;
    public int goodsWidthMax;
    public Operate high;
    public Operate innerRemark;
    public String insurance0DeclareValueFeeName;
    public String insurance0DeclareValueRatio;
    public Operate length;
    public String lowPayment;
    /**
     * The leading m belongs to the field name Gson matches, like mNoticeToRelease below.
     */
    public String mBasicSettingMemberCodeChecked;
    /**
     * Static, so neither Gson nor Java serialization writes or reads it as part of the settings;
     * objectFromData parses through GsonHolder instead.
     */
    public static Gson mGson = new Gson();
    public String mNoticeToRelease;
    public String maxDecimal;
    public String maxDelivery;
    public Operate memberCode;
    public Operate mgrId;
    public boolean mgrLockOpr;
    public Operate model;
    public Operate name;
    public Operate noticeDelivery;
    public Operate num;
    public String numDefPublic;
    public boolean numNoChangeFreight;
    public Operate openBankOperate;
    public Operate orderNumber;
    public boolean orderNumberModify;
    public boolean payAdvAutoCheckChecked;
    public Operate payArrival;
    public boolean payArrivalWhenCashOrDiscountOrRebate;
    public boolean payArrivalWhenPayAdv;
    public Operate payBilling;
    public Operate payBillingPaid;
    public Operate payCoDelivery;
    public Operate payCredit;
    public Operate payMonthly;
    public Operate payOwed;
    public Operate payReceipt;
    public String paymentForGoodsMode;
    public String paymentForGoodsModeCalcRule;
    /**
     * Each entry pairs a daysRate with returnDays, both strings.
     */
    public ArrayList<DaysRateData> paymentForGoodsModeDaysRates;
    public String paymentForGoodsModeMin;
    public ArrayList<KeyValue> paymentForGoodsModePointRates;
    public String paymentForGoodsModeRate;
    public String paymentForGoodsModeTransMode1;
    public String paymentForGoodsModeTransMode2;
    public String paymentForGoodsModeTransMode3;
    public String paymentLow;
    public String paymentMax;
    public Operate pickup;
    public Operate pkg;
    public ArrayList<KeyValue> pkgNameList;
    public boolean pkgNameLock;
    public Operate pkgService;
    public String poi;
    public Operate productLineOperate;
    public ArrayList<KeyValue> productList;
    public Operate productTypeOperate;
    public String productTypePsnDef;
    public String productTypePublic;
    public ArrayList<KeyTip> promp;
    public Operate rcvStnOperate;
    public Operate rebate;
    public Operate rebateName;
    public Operate rebatePaid;
    public Operate rebatePhone;
    public Operate receiptInfo;
    public Operate receiptNForNetOrder;
    public Operate receiptNum;
    public String receiptNumPsnDef;
    public String receiptNumPublic;
    public Operate receiptRequire;
    public String receiptTypePsnDef;
    public String receiptTypePublic;
    public String relateArrPoint;
    public Operate remark;
    public Operate remarkForNetOrder;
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
    public Operate taxInc;
    public ArrayList<String> totalCalc;
    public boolean trTypeLengthEnable;
    public ArrayList<KeyValue> transModeList;
    public Operate transModeOperate;
    public String transModePsnDef;
    public String transModePublic;
    public ArrayList<KeyValue> transportDeliveryModeList;
    public ArrayList<KeyValue> transportModeList;
    public ArrayList<KeyValue> transportMrgId;
    public ArrayList<KeyValue> transportReceiptMode;
    public ArrayList<KeyValue> transportReceiptRequire;
    public ArrayList<KeyValue> transportRemark;
    public ArrayList<KeyValue> transportTruckLengthList;
    public ArrayList<KeyValue> transportTruckTypeList;
    public String transportTypePsnDef;
    public String transportTypePublic;
    public KeyValue trasportCreator;
    public Operate trayCount;
    public Operate trspMode;
    public Operate trspModeForNetOrder;
    public Operate truckLength;
    public Operate truckType;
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
    /**
     * Returned as is by getPayMode.
     */
    public KeyValue payMode;
    /**
     * Returned by getPayModeList without copying, so a caller that edits the list changes these
     * settings.
     */
    public ArrayList<KeyValue> payModeList;
    public String weightUnit;

    /** The waybill type of the list whose key is {@code key}; the first type when none matches. */
    public KeyValue getCreateOrderTpDef(String key) {
        // A null or empty list gives null, so callers must handle a missing type.
        if (createOrderTpList == null || createOrderTpList.isEmpty()) {
            return null;
        }
        // Example: with keys ["1", "2"], key "2" returns the second entry; key "9" or null matches
        // nothing and the first entry is returned. An entry whose own key is null never matches,
        // even when key is null.
        for (KeyValue type : createOrderTpList) {
            if (type.key != null && type.key.equals(key)) {
                return type;
            }
        }
        // The first entry is the fallback for any unmatched key.
        return createOrderTpList.get(0);
    }

    public KeyValue getPayMode() {
        return payMode;
    }

    public ArrayList<KeyValue> getPayModeList() {
        return payModeList;
    }

    /**
     * 送货方式's list, which the edit screen names through transportDeliveryModeList: a new list each call, as its callers
     * clear the one they hold and drop 自提 from the one they take.
     */
    public ArrayList<KeyValue> getTransportModeList() {
        // The copy is shallow: the KeyValue entries are shared, so changing an entry's fields
        // still changes it here; a null list stays null.
        return transportDeliveryModeList == null ? null : new ArrayList<>(transportDeliveryModeList);
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    /** Goods names are suggested from the consignor's earlier waybills when the settings relate the goods name. */
    public boolean goodRelateCanRequest() {
        // contains uses equals, so only the exact string "g_name" counts; a null list gives false.
        return corRelateF != null && corRelateF.contains("g_name");
    }

    public static CreateOrderSet objectFromData(String json) {
        // Gson returns null for null or empty text and throws its unchecked JsonSyntaxException on
        // malformed JSON; unknown keys are ignored.
        return GsonHolder.getGson().fromJson(json, CreateOrderSet.class);
    }

    public static class ArrAddressBean implements Serializable {
        /**
         * The only part of the arrival address kept here is its display text.
         */
        public String showVal;
    }


}
