package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the waybill endpoints of the create and manage screens. A waybill
 * is created from the form's "req" (the snake_case fields CreateOrderData sends), stored in the "waybills" table
 * with the list columns derived from it, and then answered by the list, detail, modify, void and delete calls.
 */
public final class WaybillEndpoints {

    /** The form's rows (CreateOrderSet's Operate fields): each is answered, hidden unless shown below. */
    private static final String[] FORM_ROWS = {
            "CoPickupDate", "arrOperate", "arrPointOperate", "bankCardNumOperate", "billDateOperate", "billingDate",
            "cardHolderOperate", "cashreturn", "cashreturnName", "cashreturnPaid", "cashreturnPhone", "cat",
            "ceeAddrInfo", "ceeArea", "ceeCno", "ceeCom", "ceeIdNum", "ceeIndut", "ceeMobile", "ceeName", "ceePhone",
            "ceePickDist", "coDelivery", "coDeliveryAdv", "coDeliveryF", "coDeliveryFee", "coDeliveryForNetOrder",
            "coDeliveryFreight", "coDeliveryModeOperate", "coDeliveryReleaseDays", "coFreight", "coFreightF",
            "coHandlingF", "coInWhF", "coInstallF", "coInsurance", "coInsuranceForNetOrder", "coMakeF", "coMakeFDef",
            "coMiscF", "coPayAdv", "coPayAdvPaid", "coPayModeForNetOrder", "coPickupF", "coPkgF", "coReceiptF",
            "coStoragF", "coTransF", "coUpstairsF", "contactPhoneOperate", "corAddrInfo", "corArea", "corCnoOperate",
            "corCom", "corIdNum", "corIndut", "corMobile", "corName", "corPhone", "corPickDist", "creatorName",
            "declaredValue", "discount", "discountName", "discountPhone", "entrustNumOperate", "expectedReleaseTime",
            "goodSugCat", "goodSugGName", "goodSugModel", "goodSugNum", "goodSugPkg", "goodSugPkgService",
            "goodSugSpecial", "goodSugSped", "goodSugSubtotalPrice", "goodSugUnitP", "goodSugVolume",
            "goodSugWeight", "goodSugWeightPerNum", "goodsNumOperate", "goodsNumber", "high", "innerRemark",
            "length", "memberCode", "mgrId", "model", "name", "noticeDelivery", "num", "openBankOperate",
            "orderNumber", "payArrival", "payBilling", "payBillingPaid", "payCoDelivery", "payCredit", "payMonthly",
            "payOwed", "payReceipt", "pickup", "pkg", "pkgService", "productLineOperate", "productTypeOperate",
            "rcvStnOperate", "rebate", "rebateName", "rebatePaid", "rebatePhone", "receiptInfo",
            "receiptNForNetOrder", "receiptNum", "receiptRequire", "remark", "remarkForNetOrder", "routeOperate",
            "serviceTypeOperate", "shudArrDate", "special", "sped", "startOperate", "subtotalPrice", "taxInc",
            "transModeOperate", "trayCount", "trspMode", "trspModeForNetOrder", "truckLength", "truckType", "unitP",
            "volume", "volumeUnitPrice", "volume_per_num", "weight", "weightPerNum", "weightUnitPrice", "width",
            "xpcdArrDate"
    };

    /** The form's option lists, answered empty unless set below. */
    private static final String[] FORM_LISTS = {
            "bankCardList", "ceeSugRelate", "coDeliveryMode", "corMobileBlackListSelcValue",
            "corNameBlackListSelcValue", "corRelateF", "createOrderTpList", "deliveryNeed", "doorPickNeed",
            "formulaDtList", "goodsCatList", "goodsForNetOrder", "goodsInfoPriceUnite", "goodsNameList",
            "goodsNumberRules", "goodsSpecialList", "paymentForGoodsModeDaysRates", "paymentForGoodsModePointRates",
            "pkgNameList", "productList", "promp", "serviceModeList", "totalCalc", "transModeList",
            "transportDeliveryModeList", "transportModeList", "transportMrgId", "transportReceiptMode",
            "transportReceiptRequire", "transportRemark", "transportTruckLengthList", "transportTruckTypeList",
            "payModeList"
    };

    /** The form's single-choice defaults (CreateOrderSet's KeyValue fields), answered empty. */
    // The parties' defaults (corNameDef, ceeMobileDef, ...) are left out: a company without defaults sends none,
    // and an empty one would blank what the form already holds (an edited waybill's parties).
    private static final String[] FORM_CHOICES = {"coMakeFModify", "trasportCreator", "payMode"};

    /** 中转方式: the keys the form sends, each with the name it offers and the detail shows. */
    private static final String[] TRANS_MODES = {"3", "无需外转", "1", "发站外转", "2", "到站外转"};

    /**
     * 送货方式: each key the app's forms store (DeliveryPaymentConfig's), with the name it gives it; the phone and
     * change forms' list offers them all.
     */
    private static final String[] DELIVERY_MODES = {"self_pick", "自提", "pure_delivery", "送货", "delivery_door", "送货上门",
            "delivery_floor", "送货上楼(有电梯)", "delivery_floor_no", "送货上楼(无电梯)", "delivery_handle", "送货卸货",
            "delivery_set", "送货安装", "delivery_warehouse", "送货进仓", "delivery_not_up", "送货不上楼",
            "direct_complete", "整车直送", "direct_truck", "大车直送", "without_arr", "不经到货", "direct_delivery", "大车送货"};

    /**
     * The fields the form sends as a key of one of its lists: the field, its list in the form settings, and the name
     * the detail reads it under (null: the detail reads it as it is sent).
     */
    private static final String[][] CODED = {{"trans_mode", "transModeList", "transMode"},
            {"service_type", "serviceModeList", "serviceType"}, {"truck_type", "transportTruckTypeList", "truckType"},
            {"truck_length", "transportTruckLengthList", "truckLength"}, {"receipt_cat", "transportReceiptMode", "receiptCat"},
            {"delivery_mode", "transportDeliveryModeList", "deliveryModeDisp"}, {"trsp_mode", "transportModeList", "transportMode"},
            {"pay_mode", "payModeList", "payMode"}, {"co_delivery_mode", "coDeliveryMode", null}};

    private WaybillEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Order/Order/co", req -> formSetting(store, req));
        s.on("/api/Order/Order/coHandle", req -> create(store, req));
        s.on("/api/Order/Order/coHandleByBatch", req -> createBatch(store, req));
        s.on("/api/Order/Order/coPreHandle", req -> preCreate(store, req));
        s.on("/api/Order/OrderModify/modifyPre", req -> modifyPre(store, req));
        s.on("/api/Order/Order/checkOrderExisted", req -> nextNumbers(store, ""));
        s.on("/api/Order/Order/checkEnableOfflineCo", req -> offlineAllowed(store));
        s.on("/api/Order/Order/oinfo", req -> detail(store, req, s.url()));
        s.on("/api/Table/Search/orderList", req -> list(store, req));
        s.on("/api/Table/Search/topSearch", req -> topSearch(store, req));
        s.on("/api/Table/Search/getOdLogInfo", req -> log(store, req));
        s.on("/api/Order/Order/addSfStateFollow", req -> follow(store, req.json("req"), null));
        s.on("/api/Order/Order/uploadSfStateFollowImgs", req -> follow(store, req.json("req"), req.files()));
        s.on("/api/Order/Order/modifySfStateFollow", req -> follow(store, req.json("req"), null));
        s.on("/api/Table/Search/ebillList", req -> ebill(store, req, s.url()));
        s.on("/api/Table/Search/reservationList", req -> reservations(store, req));
        s.on("/api/Shipper/Reservation/queryOrder", req -> shipperQuery(store, req));
        s.on("/api/Shipper/Reservation/orderDetial", req -> shipperDetail(store, req));
        s.on("/api/Basic/PriceSystemV2/getOrderPrice", req -> price(store, req));
        s.on("/api/Basic/PriceSystemV2/getOrderOuterPrice", req -> outerPrice(store, req));
        s.on("/api/Order/OrderModify/orderModifySearch", req -> editData(store, req));
        s.on("/api/Order/OrderModify/orderModify", req -> modify(store, req));
        s.on("/api/Table/Search/orderModifyList", req -> changeList(store, req));
        s.on("/api/Order/OrderModify/viewOm", req -> changeDetail(store, req));
        s.on("/api/Order/OrderModify/auditPass", req -> audit(store, req, true));
        s.on("/api/Order/OrderModify/auditRefuse", req -> audit(store, req, false));
        s.on("/api/Order/Order/orderDesertedOp", req -> desert(store, req));
        s.on("/api/Order/Order/orderDelete", req -> delete(store, req));
        s.on("/api/Basic/Org/orgSug", req -> orgs(store, req));
        s.on("/api/Basic/Nsug/sug", req -> stations(store, req));
        s.on("/api/Basic/Nsug/pointSug", req -> pointSug(store, req));
        s.on("/api/Basic/Nsug/corSug", req -> parties(store, req, "cor", COR_SUG));
        s.on("/api/Basic/Nsug/ceeSug", req -> parties(store, req, "cee", CEE_SUG));
        s.on("/api/Table/Suggest/consignor", req -> parties(store, req.json("req"), req.user(), "cor", COR_SUG));
        s.on("/api/Table/Suggest/consignee", req -> parties(store, req.json("req"), req.user(), "cee", CEE_SUG));
        s.on("/api/Order/Order/getProductLine", req -> productLines(store, req));
        s.on("/api/Basic/Arrival/commonList", req -> commonStations(store, req.json("req")));
        s.on("/api/Basic/Arrival/commonHandle", req -> saveCommonStation(store, req.json("req")));
        s.on("/api/Basic/Arrival/commonDelete", req -> deleteCommonStation(store, req.json("req")));
        if (store.table("places").isEmpty()) { // the administrative areas the start suggestions (xzqh) search
            for (String[] p : PLACES) {
                store.add("places", new LinkedHashMap<>(Map.of("province", p[0], "city", p[1], "district", p[2], "adcode", p[3])));
            }
        }
        s.on("/api/Basic/Amap/xzqh", req -> places(store, req));
        s.on("/api/Order/Order/getPayMode", req -> payMode(store, req));
        s.on("/api/Order/Order/getGoodsNum", req -> goodsNumber(store, req));
        s.on("/api/Basic/Setting/getSetting", req -> setting(store, req));
    }

    /**
     * The create form's settings (CreateOrderSet, read under its Java field names): the numbering that follows the
     * stored waybills, the rows shown (consignor and consignee names required), the pay modes and price units;
     * a row of table "co_setting" overrides any of them.
     */
    private static Object formSetting(Store store, Request req) {
        Map<String, Object> setting = new LinkedHashMap<>();
        for (String row : FORM_ROWS) {
            Map<String, Object> hidden = operate(false);
            hidden.put("show", false);
            setting.put(row, hidden);
        }
        for (String list : FORM_LISTS) {
            setting.put(list, new ArrayList<>());
        }
        for (String choice : FORM_CHOICES) {
            setting.put(choice, options("", "").get(0));
        }
        setting.put("orderNumber", value(nextNumber(store)));
        setting.put("goodsNumber", value(nextNumber(store)));
        setting.put("billingDate", value(now()));
        Map<String, Object> user = req.user();
        setting.put("creatorName", value(user == null ? "" : String.valueOf(user.getOrDefault("name", ""))));
        setting.put("poi", MapEndpoints.companyPoi(store, user == null ? null : user.get("company_id"))); // a distance's start
        for (String row : new String[]{"corName", "ceeName"}) {
            setting.put(row, operate(true));
        }
        for (String row : new String[]{"corMobile", "ceeMobile", "startOperate", "arrOperate", "coFreightF", "payBilling", "payArrival"}) {
            setting.put(row, operate(false));
        }
        setting.put("payModeList", options("pay_billing", "现付", "pay_arrival", "到付", "pay_monthly", "月结"));
        setting.put("createOrderTpList", options("def_ot", "普通运单"));
        setting.put("transportReceiptMode", options("none", "无回单", "sign", "签收单", "receipt", "回单"));
        setting.put("transportModeList", options("truck", "汽运", "rail", "铁运"));
        setting.put("transportDeliveryModeList", options(DELIVERY_MODES));
        setting.put("transportTruckTypeList", options("box", "厢式"));
        setting.put("transportTruckLengthList", options("4.2", "4.2米"));
        setting.put("serviceModeList", options("normal", "普通"));
        setting.put("transModeList", options(TRANS_MODES));
        setting.put("productList", options("normal", "普通"));
        setting.put("coDeliveryMode", options("cash", "现金"));
        setting.put("goodsInfoPriceUnite", options("per_num", "按件数", "per_w", "按重量", "per_v", "按体积"));
        // The same answer read as CoSetting (tablet, offline and pre-create forms, price query): its sections with
        // every row hidden and nothing required, and the numbering above.
        @SuppressWarnings("unchecked")
        Map<String, Object> coSetting = (Map<String, Object>) Json.parse(CO_SETTING);
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> orderData = (Map<String, Map<String, Object>>) coSetting.get("order_data");
        orderData.get("order_num").put("value", nextNumber(store));
        orderData.get("goods_num").put("value", nextNumber(store));
        orderData.get("billing_date").put("value", now());
        setting.putAll(coSetting);
        Map<String, Object> personal = personalDefaults(store, user);
        setting.put("psnSetting", personal);
        setting.putAll(personal);
        // A network order turned into a waybill: its parties, goods and pay mode as the form's defaults.
        Map<String, Object> order = store.find("reservations", "reservation_num", req.param("reservation_num"));
        if (order != null && !text(order.get("reservation_num")).isEmpty()) {
            for (String party : new String[]{"cor", "cee"}) {
                setting.put(party + "NameDef", value(text(order.get(party + "_name"))));
                setting.put(party + "MobileDef", value(text(order.get(party + "_mobile"))));
                setting.put(party + "AddrInfoDef", Map.of("showVal", text(order.get(party + "_addr_info")), "poi", text(order.get(party + "_addr_info"))));
            }
            List<Object> goods = new ArrayList<>();
            for (Object good : (List<?>) order.getOrDefault("goods", List.of())) {
                Map<String, Object> item = new LinkedHashMap<>();
                ((Map<?, ?>) good).forEach((k, v) -> item.put(text(k), value(text(v))));
                goods.add(item);
            }
            setting.put("goodsForNetOrder", goods);
            setting.put("coPayModeForNetOrder", value(text(order.get("pay_mode"))));
        }
        Map<String, Object> saved = store.find("co_setting", "company", "default");
        if (saved != null) {
            setting.putAll(saved);
        }
        return setting;
    }

    /** CoSetting's sections (field names as that bean reads them), every row hidden, nothing required. */
    private static final String CO_SETTING = """
        {
        "co_setting": {
            "arr_only_route_new": {"only_route":false},
            "co": {"co":{"arr":{"required":false,"show":false},"arr_point":{"required":false,"show":false},"billing_date":{"required":false,"show":false},"cashreturn":{"required":false,"show":false},"cee_addr_info":{"required":false,"show":false},"cee_mobile":{"required":false,"show":false},"cee_name":{"required":false,"show":false},"co_delivery":{"required":false,"show":false},"co_delivery_f":{"required":false,"show":false},"co_delivery_fee":{"required":false,"show":false},"co_freight_f":{"required":false,"show":false},"co_handling_f":{"required":false,"show":false},"co_install_f":{"required":false,"show":false},"co_insurance":{"required":false,"show":false},"co_make_f":{"required":false,"show":false},"co_misc_f":{"required":false,"show":false},"co_pay_adv":{"required":false,"show":false},"co_pay_adv_paid":{"show":false},"co_pickup_f":{"required":false,"show":false},"co_pkg_f":{"required":false,"show":false},"co_trans_f":{"required":false,"show":false},"co_upstairs_f":{"required":false,"show":false},"cor_addr_info":{"required":false,"show":false},"cor_mobile":{"required":false,"show":false},"cor_name":{"required":false,"show":false},"declared_value":{"required":false,"show":false},"discount":{"required":false,"show":false},"goods_num":{"required":false,"show":false},"name":{"required":false,"show":false},"num":{"required":false,"show":false},"pkg":{"required":false,"show":false},"receipt_info":{"required":false,"show":false},"remark":{"required":false,"show":false},"route":{"show":false},"start":{"required":false,"show":false},"unit_p":{"required":false,"show":false},"volume":{"required":false,"show":false},"weight":{"required":false,"show":false}}},
            "delivery_way": {"value":""},
            "dest_drop_hide_upper_route": {"isChecked":false},
            "goods_name": {"selc_value":[]},
            "num": {"value":""},
            "optional_delivery_mode": {"options":[]},
            "optional_payment": {"options":[]},
            "order_num": {"checked":"","seq_figure":""},
            "payment": {"value":""},
            "pkg_name": {"selc_value":[]},
            "receipt_num": {"value":""},
            "receipt_type_list": {"selc_value":[]},
            "start_in_divi": {"checked":false},
            "tags_pre_order": {"tags_pre":{"arr":{"required":false,"show":true},"cashreturn":{"required":false,"show":false},"cat":{"required":false,"show":false},"cee_addr":{"required":false,"show":false},"cee_area":{"required":false,"show":false},"cee_com":{"required":false,"show":false},"cee_mobile":{"required":false,"show":false},"cee_name":{"required":true,"show":true},"cee_phone":{"required":false,"show":true},"co_delivery":{"required":false,"show":false},"co_delivery_f":{"required":false,"show":false},"co_delivery_fee":{"required":false,"show":false},"co_freight_f":{"required":false,"show":true},"co_insurance":{"required":false,"show":false},"cor_addr":{"required":false,"show":false},"cor_area":{"required":false,"show":false},"cor_com":{"required":false,"show":false},"cor_mobile":{"required":false,"show":false},"cor_name":{"required":true,"show":true},"cor_phone":{"required":false,"show":true},"declared_value":{"required":false,"show":false},"delivery_mode":{"required":false,"show":false},"discount":{"required":false,"show":false},"entrust_num":{"required":false,"show":false},"goods_num":{"required":false,"show":false},"mgr_id":{"required":false,"show":false},"model":{"required":false,"show":false},"name":{"required":false,"show":true},"num":{"required":false,"show":true},"pay_mode":{"required":false,"show":true},"pickup":{"show":false},"pickup_f":{"required":false,"show":false},"pkg":{"required":false,"show":true},"rebate":{"required":false,"show":false},"receipt_info":{"required":false,"show":false},"remark":{"required":false,"show":true},"route":{"required":false,"show":false},"shaped":{"required":false,"show":false},"sped":{"required":false,"show":false},"start":{"required":false,"show":true},"unit_p":{"required":false,"show":false},"volume":{"required":false,"show":true},"weight":{"required":false,"show":true}}},
            "total_calc": {"value":[]},
            "transport_remark": {"selc_value":[]},
            "weight_unit": {"value":""}
        },
        "company_id": "",
        "cut_payment_set": {"default_price_pattern":{"value":""}},
        "finance_setting": {"fn_formula":{}},
        "order_data": {"base_enum":{"start_point":{"id":""}},"billing_date":{"value":""},"goods_num":{"value":""},"mgr_id":{"value":""},"order_creator_name":{"value":""},"order_num":{"value":""},"start_info":{"value":{"adcode":"","city":"","district":"","id":"","poi":"","province":"","show_val":""}}},
        "psnSetting": {"corCeeUponLastPsnDef":false,"declareValuePsnDef":"","deliveryWayPsnDef":"","goodsNamePsnDef":"","goodsNumPsnDef":"","goodsPkgPsnDef":"","payModePsnDef":"","receiptNumPsnDef":"","transportTypePsnDef":"","uPricePsnDef":"","unitPricePsnDef":""}
        }""";

    /** Personal setting items as setSetting stores them, and the create forms' fields that take their values. */
    private static final String[][] PSN_DEFAULTS = {
            {"g_name_def", "goodsNamePsnDef"}, {"num", "goodsNumPsnDef"}, {"g_pkg_def", "goodsPkgPsnDef"},
            {"delivery_way", "deliveryWayPsnDef"}, {"receipt_type", "receiptTypePsnDef"},
            {"receipt_num", "receiptNumPsnDef"}, {"u_price", "uPricePsnDef"}, {"unit_price", "unitPricePsnDef"},
            {"payment", "payModePsnDef"}, {"service_type", "serviceTypePsnDef"}, {"vip_delivery", "vipDeliveryPsnDef"},
            {"transport_type", "transportTypePsnDef"}, {"declare_value", "declareValuePsnDef"},
            {"trans_mode", "transModePsnDef"}};

    /**
     * The personal waybill defaults setSetting stored (the company's "print_settings" items), under the names the
     * forms read (CoSetting's psnSetting, CreateOrderSet's fields); cor_cee_upon_last carries its choice in "checked".
     */
    private static Map<String, Object> personalDefaults(Store store, Map<String, Object> user) {
        Map<String, Object> row = store.find("print_settings", "company_id", user == null ? "" : text(user.get("company_id")));
        Map<String, Object> personal = new LinkedHashMap<>();
        for (String[] item : PSN_DEFAULTS) {
            Object stored = row == null ? null : row.get(item[0]);
            personal.put(item[1], stored instanceof Map ? text(((Map<?, ?>) stored).get("value")) : "");
        }
        Object last = row == null ? null : row.get("cor_cee_upon_last");
        personal.put("corCeeUponLastPsnDef", last instanceof Map && "true".equals(text(((Map<?, ?>) last).get("checked"))));
        String start = row != null && row.get("start") instanceof Map ? show(((Map<?, ?>) row.get("start")).get("value")) : "";
        if (!start.isEmpty()) {
            personal.put("startAddress", Map.of("showVal", start)); // the phone form's 发站
        }
        return personal;
    }

    /**
     * The script scan-create (批量开单) runs in its WebView to turn a scanned code into a waybill: a code that is a
     * waybill's JSON is that waybill, any other code is taken as its number. It answers through the app's bridge.
     */
    static final String SCAN_CO_SCRIPT = "function scanCo(p){var q=JSON.parse(decodeURIComponent(p.replace(/\\+/g,' '))).qrcode;"
            + "var r;try{r=JSON.parse(q);}catch(e){}if(!r||typeof r!='object'){r={order_num:q};}"
            + "AppJSBridge.exec('scan','scanCoResult','',JSON.stringify({errno:0,data:{qrcode:q,result:JSON.stringify(r)}}));}";

    /**
     * The setting items setSetting stored (PrintEndpoints keeps a company's items, their flags dropped, in
     * "print_settings"): for the personal waybill defaults (tpl app_private_setting.tpl) in the shape SettingData
     * reads — each stored item under setting.co_def_val, the option lists under ext, empty when none was saved —
     * else the stored items as they are.
     */
    private static Object setting(Store store, Request req) {
        if (text(req.json("req").get("type")).endsWith("_scan")) {
            return ScanEndpoints.fieldSettings(store, req);
        }
        Map<String, Object> user = req.user();
        Map<String, Object> row = store.find("print_settings", "company_id", user == null ? "" : text(user.get("company_id")));
        Map<String, Object> items = new LinkedHashMap<>(row == null ? Map.of() : row);
        items.remove("company_id");
        items.remove("id");
        items.putIfAbsent("bill_scan_code", Map.of("value", SCAN_CO_SCRIPT));
        items.putIfAbsent("app_exact_search", Map.of("checked", false, "switch_set", false)); // 首页精确搜索, off until set
        if (!"app_private_setting.tpl".equals(req.param("tpl"))) {
            return items;
        }
        Map<String, Object> defaults = new LinkedHashMap<>();
        items.forEach((key, item) -> {
            if (item instanceof Map) {
                defaults.put(key, Map.of("__meta", item));
            }
        });
        // The start (发站) as SettingData reads it (EditAddressInfo, showVal), empty until one is saved: the page sends
        // a start only when the loaded settings hold one.
        Map<String, Object> start = new LinkedHashMap<>(Map.of("showVal", ""));
        if (items.get("start") instanceof Map && ((Map<?, ?>) items.get("start")).get("value") instanceof Map) {
            ((Map<?, ?>) ((Map<?, ?>) items.get("start")).get("value")).forEach((k, v) -> start.put("show_val".equals(k) ? "showVal" : text(k), v));
        }
        defaults.put("start", Map.of("__meta", Map.of("value", start)));
        Map<String, Object> ext = new LinkedHashMap<>();
        for (String list : new String[]{"receipt_type_list", "transport_mode_list", "goods_name", "pkg_name"}) {
            ext.put(list, Map.of("__meta", items.getOrDefault(list, Map.of("selc_value", List.of()))));
        }
        // 交接方式's choices until the company stores its own: the keys of the 送货方式 the create form offers.
        ext.put("optional_delivery_mode", Map.of("__meta", items.getOrDefault("optional_delivery_mode", Map.of("options", List.of(DELIVERY_MODES[0], DELIVERY_MODES[2])))));
        ext.put("service_type_data", items.getOrDefault("service_type_data", List.of()));
        ext.put("vip_delivery_data", items.getOrDefault("vip_delivery_data", List.of()));
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("co_def_val", defaults);
        setting.put("optional_payment", Map.of("__meta", items.getOrDefault("optional_payment", Map.of("options", List.of()))));
        return Map.of("setting", setting, "ext", ext);
    }

    /** The arrival stations (the price rules' and the stored waybills' arrival cities) whose name holds the searched text; a station with a price rule is priced. */
    private static Object stations(Store store, Request req) {
        String search = text(req.json("req").get("search"));
        java.util.Set<String> cities = new java.util.LinkedHashSet<>();
        store.where("price_rules", r -> true).forEach(r -> cities.add(text(r.get("arr"))));
        store.where("waybills", r -> true).forEach(r -> cities.add(text(r.get("arr"))));
        List<Object> sugs = new ArrayList<>();
        for (String city : cities) {
            if (!city.isEmpty() && city.contains(search)) {
                Map<String, Object> sug = new LinkedHashMap<>();
                sug.put("name", city);
                sug.put("show_val", city);
                sug.put("addr", Map.of("show_val", city, "city", city, "province", "", "district", "")); // the product line's area reads city and district
                if (store.find("price_rules", "arr", city) != null) {
                    sug.put("price_mode", "3"); // priced: the price query asks for its freight
                }
                sugs.add(sug);
            }
        }
        return sugs;
    }

    /** Province, city, district ("" for the city itself) and area code of the places the start suggestions know. */
    private static final String[][] PLACES = {{"浙江省", "杭州市", "", "330100"}, {"浙江省", "杭州市", "西湖区", "330106"},
            {"浙江省", "杭州市", "萧山区", "330109"}, {"浙江省", "宁波市", "", "330200"}, {"上海市", "上海市", "", "310100"},
            {"上海市", "上海市", "浦东新区", "310115"}, {"北京市", "北京市", "", "110100"}, {"北京市", "北京市", "朝阳区", "110105"},
            {"广东省", "广州市", "", "440100"}, {"广东省", "广州市", "天河区", "440106"}, {"江苏省", "南京市", "", "320100"}};

    /** The start suggestions (CreateOrderStartSug, under "pois"): the places whose province, city or district holds the searched text. */
    private static Object places(Store store, Request req) {
        String search = text(req.json("req").get("search"));
        List<Object> pois = new ArrayList<>();
        for (Map<String, Object> p : store.where("places", p -> !search.isEmpty()
                && (text(p.get("province")) + text(p.get("city")) + text(p.get("district"))).contains(search))) {
            String district = text(p.get("district"));
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("id", text(p.get("id")));
            poi.put("name", district.isEmpty() ? p.get("city") : district);
            poi.put("pname", p.get("province"));
            poi.put("cityname", p.get("city"));
            poi.put("adname", district);
            poi.put("adcode", p.get("adcode"));
            poi.put("showpname", text(p.get("province")) + p.get("city"));
            poi.put("street", "");
            poi.put("lnglat", "");
            pois.add(poi);
        }
        return Map.of("pois", pois);
    }

    /** The destination net points (the accounts' companies) whose name holds the searched text. */
    @SuppressWarnings("unchecked")
    private static Object pointSug(Store store, Request req) {
        List<Object> sugs = new ArrayList<>();
        for (Object org : (List<Object>) ((Map<String, Object>) orgs(store, req)).get("org_info")) {
            Map<String, Object> point = (Map<String, Object>) org;
            Map<String, Object> sug = new LinkedHashMap<>();
            sug.put("company_id", point.get("id"));
            sug.put("company_code", point.get("id"));
            sug.put("short_name", point.get("shortName"));
            sug.put("name", point.get("name"));
            sug.put("show_val", point.get("name"));
            sugs.add(sug);
        }
        return sugs;
    }

    /** A consignor's and a consignee's details under the names ConsignorBean and ConsigneeBean read, and the waybill fields they come from. */
    private static final String[][] COR_SUG = {{"name", "cor_name"}, {"telephone", "cor_mobile"}, {"phone", "cor_phone"},
            {"idNum", "cor_id_num"}, {"industry", "cor_industry"}, {"customerCname", "cor_com"}, {"addressRemark", "cor_addr_remark"},
            {"accountHolder", "card_holder"}, {"accountHolderPhone", "contact_phone"}, {"bankName", "open_bank"},
            {"bankCardNum", "bank_card_num"}, {"memberCode", "member_code"}, {"payeeIdCard", "payee_id_num"}};
    private static final String[][] CEE_SUG = {{"name", "cee_name"}, {"telephone", "cee_mobile"}, {"phone", "cee_phone"},
            {"idNum", "cee_id_num"}, {"industry", "cee_industry"}, {"customer_cname", "cee_com"}, {"customer_no", "cee_customer_no"},
            {"addressRemark", "cee_addr_remark"}, {"reArrPoint", "arr_point"}};

    /**
     * The consignors (corSug) or consignees (ceeSug) of the stored waybills (the logged-in company's group's) whose typed
     * field (cor_name, cee_mobile, card_holder, ...) holds the searched text: one per name and mobile, with the details and
     * address of its latest waybill, under that waybill's id; none when nothing matches.
     */
    private static Object parties(Store store, Request req, String party, String[][] fields) {
        return parties(store, req.user(), text(req.json("req").get("field")), text(req.json("req").get("search")), party, fields);
    }

    /** The tablet form's and the member picker's party suggestions (Table/Suggest): the same, the query's type naming the field (5 name, 2 mobile, 8 member code). */
    @SuppressWarnings("unchecked")
    private static Object parties(Store store, Map<String, Object> req, Map<String, Object> user, String party, String[][] fields) {
        Map<String, Object> query = req.get("query") instanceof Map ? (Map<String, Object>) req.get("query") : Map.of();
        String type = text(query.get("type"));
        String field = "8".equals(type) ? "member_code" : party + ("2".equals(type) ? "_mobile" : "_name");
        return parties(store, user, field, text(query.get("search")), party, fields);
    }

    private static Object parties(Store store, Map<String, Object> user, String field, String search, String party, String[][] fields) {
        Map<String, Object> found = new LinkedHashMap<>();
        List<String> group = AccountEndpoints.groupCompanies(store, user);
        for (Map<String, Object> waybill : store.where("waybills", r -> !search.isEmpty() && text(r.get(field)).contains(search)
                && (user == null || group.contains(text(r.get("company_id")))))) {
            Map<String, Object> sug = new LinkedHashMap<>();
            sug.put("id", text(waybill.get("od_link_id")));
            for (String[] f : fields) {
                sug.put(f[0], text(waybill.get(f[1])));
            }
            sug.put("address", waybill.get(party + "_addr_info"));
            found.put(text(waybill.get(party + "_name")) + "\n" + text(waybill.get(party + "_mobile")), sug);
        }
        return new ArrayList<>(found.values());
    }

    /**
     * The product lines (table "product_lines", a company setting made outside the app: start, arr, name and an
     * optional product_type) of the route asked: those whose start and arrival are within the form's start and
     * arrival areas (city and district); none for a route without one.
     */
    private static Object productLines(Store store, Request req) {
        Map<String, Object> q = req.json("req");
        String start = text(q.get("start_ext"));
        String arr = text(q.get("arr_ext"));
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> line : store.where("product_lines", r -> !text(r.get("start")).isEmpty() && start.contains(text(r.get("start")))
                && !text(r.get("arr")).isEmpty() && arr.contains(text(r.get("arr")))
                && (text(r.get("product_type")).isEmpty() || text(r.get("product_type")).equals(text(q.get("product_type")))))) {
            lines.add(Map.of("id", text(line.get("id")), "name", text(line.get("name"))));
        }
        return Map.of("product_line", lines);
    }

    /** A user's common arrival stations (table "common_stations"), as the station picker's SugBean: the station, its net point and route. */
    private static Object commonStations(Store store, Map<String, Object> req) {
        List<Object> stations = new ArrayList<>();
        for (Map<String, Object> row : store.where("common_stations", r -> text(r.get("user_id")).equals(text(req.get("user_id"))))) {
            Map<String, Object> point = store.first("accounts", a -> !text(row.get("arr_point")).isEmpty()
                    && text(row.get("arr_point")).equals(text(a.get("company_id"))));
            Map<String, Object> sug = new LinkedHashMap<>();
            sug.put("arr_id", row.get("arr_id"));
            sug.put("addr", row.get("arr_info"));
            sug.put("show_val", row.get("arr_info") instanceof Map<?, ?> arr ? text(arr.get("show_val")) : "");
            sug.put("company_id", text(row.get("arr_point")));
            sug.put("name", point == null ? "" : text(point.get("company_name")));
            sug.put("short_name", point == null ? "" : text(point.get("company_name")));
            sug.put("route_id", text(row.get("route_id")));
            stations.add(sug);
        }
        return stations;
    }

    /** A common arrival station saved from its edit screen: a new one, or the user's one of that arr_id replaced. */
    private static Object saveCommonStation(Store store, Map<String, Object> req) {
        Map<String, Object> row = new LinkedHashMap<>(req);
        if (text(row.get("arr_id")).isEmpty()) {
            row.put("arr_id", String.valueOf(store.nextId()));
        }
        deleteCommonStation(store, row);
        store.add("common_stations", row);
        return Map.of("arr_id", row.get("arr_id"));
    }

    /** A user's common arrival station deleted by its arr_id. */
    private static Object deleteCommonStation(Store store, Map<String, Object> req) {
        store.table("common_stations").removeIf(r -> text(r.get("arr_id")).equals(text(req.get("arr_id")))
                && text(r.get("user_id")).equals(text(req.get("user_id"))));
        return Map.of();
    }

    /**
     * The net points (the accounts' companies) whose name holds the searched text, as org_info rows: those of the
     * logged-in company's group, whatever is_group_all ("sub", "1" or none) asks, as the stand-in keeps no org tree.
     */
    private static Object orgs(Store store, Request req) {
        String search = text(req.json("req").get("search"));
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        Map<Object, Map<String, Object>> points = new LinkedHashMap<>();
        for (Map<String, Object> account : store.where("accounts", r -> r.get("company_id") != null
                && (req.user() == null || group.contains(text(r.get("company_id"))))
                && text(r.get("company_name")).contains(search))) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("id", text(account.get("company_id")));
            point.put("key", text(account.get("company_id"))); // what 报销管理's 网点 filter reads
            point.put("name", account.get("company_name"));
            point.put("shortName", account.get("company_name"));
            point.put("poi", MapEndpoints.companyPoi(store, account.get("company_id"))); // a pick-up distance's start
            points.putIfAbsent(account.get("company_id"), point);
        }
        return Map.of("org_info", new ArrayList<>(points.values()));
    }

    /**
     * A consignor's pay mode: the one of their latest stored waybill, among the form settings' pay modes. A consignor
     * with no stored waybill is refused, and the form keeps its settings' pay modes.
     */
    @SuppressWarnings("unchecked")
    private static Object payMode(Store store, Request req) {
        String name = text(req.json("req").get("cor_name"));
        List<Map<String, Object>> sent = store.where("waybills", r -> name.equals(text(r.get("cor_name"))) && !text(r.get("pay_mode")).isEmpty());
        if (name.isEmpty() || sent.isEmpty()) {
            throw new ApiError(1, "无该发货人的付款方式");
        }
        Map<String, Object> modes = new LinkedHashMap<>();
        for (Object mode : (List<Object>) ((Map<String, Object>) formSetting(store, req)).get("payModeList")) {
            modes.put(text(((Map<String, Object>) mode).get("key")), ((Map<String, Object>) mode).get("value"));
        }
        String last = text(sent.get(sent.size() - 1).get("pay_mode"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("default_value", Map.of("key", last, "name", text(modes.getOrDefault(last, last))));
        res.put("pay_mode", modes);
        return res;
    }

    /**
     * A waybill's goods number by the form settings' goods-number rules (order number, its last N characters, the
     * piece count), as the offline form builds it; with no rules it is the order number, as the form settings number
     * goods.
     */
    @SuppressWarnings("unchecked")
    private static Object goodsNumber(Store store, Request req) {
        Map<String, Object> q = req.json("req");
        String order = text(q.get("order_num"));
        StringBuilder number = new StringBuilder();
        for (Object rule : (List<Object>) ((Map<String, Object>) formSetting(store, req)).get("goodsNumberRules")) {
            String key = text(((Map<String, Object>) rule).get("key"));
            int last = (int) number(((Map<String, Object>) rule).get("value"));
            number.append("order_num".equals(key) ? order : "num".equals(key) ? text(q.get("num"))
                    : "num_last".equals(key) && last > 0 ? order.substring(Math.max(0, order.length() - last)) : "");
        }
        return Map.of("goods_num", number.length() == 0 ? order : number.toString());
    }

    /** Offline creation is allowed ("1") unless the company's form setting says "2" (the stand-in numbers waybills itself). */
    private static Object offlineAllowed(Store store) {
        Map<String, Object> saved = store.find("co_setting", "company", "default");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("enable_offline_co", saved == null ? "1" : text(saved.getOrDefault("enable_offline_co", "1")));
        return res;
    }

    private static Map<String, Object> operate(boolean required) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("show", true);
        m.put("required", required);
        return m;
    }

    private static List<Object> options(String... keyValues) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", keyValues[i]);
            m.put("value", keyValues[i + 1]);
            list.add(m);
        }
        return list;
    }

    private static Object create(Store store, Request req) {
        Map<String, Object> order = req.json("req");
        if (req.user() != null && text(order.get("company_id")).isEmpty()) {
            order.put("company_id", text(req.user().get("company_id"))); // the company that bills it (the daily report counts it there)
        }
        return create(store, order);
    }

    private static Object create(Store store, Map<String, Object> order) {
        if (order.isEmpty()) {
            throw new ApiError(1, "缺少运单数据");
        }
        String number = text(order.get("order_num"));
        if (number.isEmpty()) {
            number = nextNumber(store);
        } else if (store.find("waybills", "order_num", number) != null) {
            throw new ApiError(-1000001, "运单号已存在");
        }
        for (String field : new String[]{"cor_name", "cee_name"}) {
            if (text(order.get(field)).isEmpty()) {
                throw new ApiError(1, "缺少" + field);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>(order);
        for (String party : new String[]{"cor", "cee"}) { // the tablet form sends a party's address as corAddrInfo / ceeAddrInfo {showValue}
            if (row.get(party + "AddrInfo") instanceof Map) {
                row.put(party + "_addr_info", new LinkedHashMap<>(Map.of("show_val", text(((Map<?, ?>) row.remove(party + "AddrInfo")).get("showValue")))));
            }
        }
        for (String place : new String[]{"start_info", "arr_info", "cor_addr_info", "cee_addr_info"}) {
            if (!(row.get(place) instanceof Map)) {
                row.put(place, new LinkedHashMap<>()); // the phone form sends a place left empty as ""
            }
        }
        row.put("order_num", number);
        row.put("od_link_id", String.valueOf(store.nextId()));
        row.put("od_basic_id", row.get("od_link_id"));
        row.put("order_st", "created");
        row.put("deserted", "0");
        columns(row);
        store.add("waybills", row);
        history(store, row, "开单");

        return nextNumbers(store, row.get("od_link_id"));
    }

    /** The numbers the form continues with after a save, or after its number was found taken. */
    private static Map<String, Object> nextNumbers(Store store, Object odLinkId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("odLinkID", odLinkId);
        data.put("nextOrderNum", nextNumber(store));
        data.put("nextGoodsNum", nextNumber(store));
        data.put("nextBillingDate", now());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("orderData", data);
        return res;
    }

    /** A pre-created waybill (预开单): stored as a waybill with its pre-creation time; the next number and the saved one's id. */
    private static Object preCreate(Store store, Request req) {
        Map<String, Object> order = new LinkedHashMap<>(req.json("req"));
        order.put("co_pre_t", now());
        Object id = ((Map<?, ?>) ((Map<?, ?>) create(store, order)).get("orderData")).get("odLinkID");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("next_order_num", nextNumber(store));
        res.put("succ", List.of(Map.of("odLinkId", id)));
        return res;
    }

    /** A pre-created waybill's edit, applied at once (it needs no change audit). */
    @SuppressWarnings("unchecked")
    private static Object modifyPre(Store store, Request req) {
        Map<String, Object> change = req.json("req");
        Map<String, Object> row = find(store, change);
        row.putAll((Map<String, Object>) change.getOrDefault("order_data", Map.of()));
        columns(row);
        history(store, row, "修改预开单");
        return new LinkedHashMap<>();
    }

    /** Waybills created offline, or scanned on scan-create (imp_infos), uploaded together: one result per waybill number (成功 or 失败 with the reason). */
    @SuppressWarnings("unchecked")
    private static Object createBatch(Store store, Request req) {
        List<Object> results = new ArrayList<>();
        Map<String, Object> q = req.json("req");
        for (Object order : (List<Object>) q.getOrDefault("orders", q.getOrDefault("imp_infos", List.of()))) {
            Map<String, Object> result = new LinkedHashMap<>();
            Map<String, Object> fields = (Map<String, Object>) order;
            result.put("orderNum", fields.get("order_num"));
            result.put("order_num", fields.get("order_num"));
            try {
                create(store, fields);
                result.put("result", "成功");
            } catch (ApiError e) {
                result.put("result", "失败");
                result.put("msg", e.getMessage());
            }
            results.add(result);
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    private static Object detail(Store store, Request req, String url) {
        Map<String, Object> row = find(store, req.json("req"));
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("odLinkId", row.get("od_link_id"));
        ext.put("odBasicId", row.get("od_basic_id"));
        ext.put("orderSt", row.get("order_st"));
        // What the detail's menu offers: delete while nothing was done since it was made, void and change while not void.
        ext.put("deleteFlag", "created".equals(row.get("order_st")) ? "1" : "0");
        ext.put("desertFlag", "1".equals(row.get("deserted")) ? "0" : "1");
        ext.put("modifyFlag", "1".equals(row.get("deserted")) ? "0" : "1");
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("desertedFlag", row.get("deserted"));
        flags.put("noticeDeliveryFlag", paid(row.get("notice_delivery"))); // the header tags 等通知放货 on "1"
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) camel(row);
        data.replaceAll((key, value) -> flag(key) ? paid(value) : value); // 现付, 回扣, 现返, 垫付费 marked 已付, 含税 and 等通知放货, on "1"
        // The detail shows the stations and both parties' addresses by their text: one saved empty answers "".
        for (String place : new String[]{"startInfo", "arrInfo", "corAddrInfo", "ceeAddrInfo"}) {
            Map<String, Object> shown = data.get(place) instanceof Map ? new LinkedHashMap<>((Map<String, Object>) data.get(place))
                    : new LinkedHashMap<>(Map.of("showVal", text(data.get(place))));
            shown.putIfAbsent("showVal", "");
            data.put(place, shown);
        }
        // The header's state as shown, at the point that made the waybill (its start point, else its maker's company).
        String start = text(row.get("start_point"));
        String maker = text(row.get("order_creator_name"));
        Map<String, Object> point = store.first("accounts", a -> start.isEmpty()
                ? !maker.isEmpty() && maker.equals(text(a.get("name"))) : start.equals(text(a.get("company_id"))));
        data.put("orderSt", state(row));
        // the sign state as the detail compares it, by its word (10 signed, 5 partly signed)
        String sign = text(row.get("sign_state"));
        data.put("signState", "10".equals(sign) ? "已签收" : "5".equals(sign) ? "部分签收" : "未签收");
        data.put("orderStPoint", point == null ? "" : text(point.get("company_name")));
        // The waybill's link (shared and copied from the detail): its consignor's detail, with the qr= code the scan screen opens.
        data.put("qrcode", url + "api/Shipper/Reservation/orderDetial?od_link_id=" + row.get("od_link_id") + "&qr=" + row.get("order_num"));
        data.putIfAbsent("routeNick", ""); // a waybill saved without a route has an empty one
        Map<String, Object> setting = (Map<String, Object>) formSetting(store, req);
        for (String[] coded : CODED) { // 中转方式, 服务类型, 送货方式, ... show by the names the form's lists give their stored keys
            if (coded[2] != null && !text(row.get(coded[0])).isEmpty()) {
                data.put(coded[2], named(setting, coded[0], row.get(coded[0])));
            }
        }
        data.put("pickDistance", text(row.get("cor_pick_dist"))); // 提货里程 and 送货里程, as the form sent them (km)
        data.put("deliveryDistance", text(row.get("cee_pick_dist")));
        data.put("billingDatetime", text(row.get("billing_date"))); // the shared text's 发货时间 reads the billing time so
        // The detail reads the route as its nodes, each a JSON text, and the product line as a list of {id, name}.
        List<Object> nodes = new ArrayList<>();
        for (Object node : row.get("route") instanceof List ? (List<Object>) row.get("route") : List.of()) {
            nodes.add(node instanceof String ? node : Json.write(node));
        }
        data.put("route", nodes);
        String line = text(row.get("product_line")); // the form sends the product lines it was answered, as a list
        data.put("productLine", row.get("product_line") instanceof List ? row.get("product_line")
                : line.isEmpty() ? List.of() : List.of(Map.of("id", line, "name", line)));
        // The labels print the goods' names joined (goodsName) and their pieces summed (s_g_n, the sign screen's count too).
        List<String> goodsNames = new ArrayList<>();
        double pieces = 0;
        for (Object good : row.get("goods") instanceof List ? (List<Object>) row.get("goods") : List.of()) {
            Map<String, Object> g = good instanceof Map ? (Map<String, Object>) good : Map.of();
            if (!text(g.get("name")).isEmpty()) {
                goodsNames.add(text(g.get("name")));
            }
            pieces += text(g.get("num")).matches("-?[0-9.]+") ? Double.parseDouble(text(g.get("num"))) : 0;
        }
        data.put("goodsName", String.join(",", goodsNames));
        data.put("s_g_n", new java.math.BigDecimal(String.valueOf(pieces)).stripTrailingZeros().toPlainString());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("orderData", data);
        res.put("extBean", ext);
        res.put("orderFlags", flags);
        // The detail's sections: fees, pick-up, shuttle (none yet) and its record lists, one group each (empty until handled).
        for (String section : new String[]{"costInfo", "pickupInfo", "shuttleInfo"}) {
            res.put(section, new LinkedHashMap<>());
        }
        for (String records : new String[]{"deliveryInfo", "pointCostInfo", "stdCost", "trInfo", "transInfo"}) {
            res.put(records, List.of(new ArrayList<>()));
        }
        // The sign record's photos (签收照片): a JSON text whose "name" lists them, as the detail's photo row reads it.
        List<Object> signInfo = new ArrayList<>();
        if (row.get("sign_imgs") instanceof List && !((List<?>) row.get("sign_imgs")).isEmpty()) {
            signInfo.add(Map.of("key", "签收照片", "name", Json.write(Map.of("name", row.get("sign_imgs")))));
        }
        res.put("signInfo", List.of(signInfo));
        return res;
    }

    /** Pages the stored waybills, newest first; "query.order_num" (or the scan-exchange's "query_num") narrows them to a number, "order_num._exact_" to the one of that number. */
    @SuppressWarnings("unchecked")
    private static Object list(Store store, Request req) {
        Map<String, Object> q = req.json("req");
        Map<String, Object> query = q.get("query") instanceof Map ? (Map<String, Object>) q.get("query") : Map.of();
        String number = text(query.containsKey("order_num") ? query.get("order_num") : query.get("query_num"));
        String exact = text(query.get("order_num._exact_")); // the home search with 精确搜索 on: the whole number only
        if ("scan_sort".equals(q.get("scan_from"))) return ScanEndpoints.sortStock(store, req); // the pick scan's stock
        if ("settle".equals(q.get("tab"))) return FinanceEndpoints.settleWaybills(store, req, number); // fees to settle (finance)
        if ("delivery_list_mobile".equals(q.get("tab"))) { // a delivery batch's own waybills, as its 修改 form reads them
            return Map.of("right", Map.of("data", camel(VehicleEndpoints.deliveryWaybills(store, q))));
        }
        // a load's stock (the vehicle scans' stock other than the unload's) holds only the logged-in account's company's waybills
        String company = req.user() == null || !"app_tr_list".equals(q.get("tab")) || "unload".equals(q.get("scan_from")) ? "" : text(req.user().get("company_id"));
        // the lists a user browses (and the 代收货款 exchange lookup) hold the logged-in company's group's waybills; a scan's stock
        // (it names its scan_from, is the load's or stock-in's tab, or the delivery's od_all asking no page) keeps its own
        boolean scanStock = q.containsKey("scan_from") || List.of("app_tr_list", "app_scan_in_wh").contains(text(q.get("tab")))
                || "od_all".equals(q.get("tab")) && !q.containsKey("page_num");
        List<String> group = req.user() == null || scanStock ? null : AccountEndpoints.groupCompanies(store, req.user());
        List<Map<String, Object>> rows = store.where("waybills", r -> (number.isEmpty() || text(r.get("order_num")).contains(number))
                && (company.isEmpty() || company.equals(text(r.get("company_id")))) && (group == null || group.contains(text(r.get("company_id"))))
                && (!query.containsKey("order_num._exact_") || exact.equals(text(r.get("order_num")))) && SignEndpoints.onTab(r, q)
                && (!"co_pre".equals(q.get("tab")) || r.containsKey("co_pre_t"))
                && VehicleEndpoints.onVehicleTab(store, r, q)
                && (!"ticket_od_list".equals(q.get("tab")) || text(query.get("ticket_id")).equals(text(r.get("co_dy_ticket")))) // a ticket's waybills
                && (!"co_delivery_paid_ticket".equals(q.get("tab")) || number(r.get("co_delivery")) > 0));
        if (rows.isEmpty() && "co_delivery_paid_ticket".equals(q.get("tab"))) { // the exchange scan's lookup: another group's number, or one with no 代收货款, is unknown
            throw new ApiError(1, "运单不存在");
        }
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        int size = (int) Double.parseDouble(text(q.getOrDefault("page_size", "20")));
        int page = (int) Double.parseDouble(text(q.getOrDefault("page_num", "1")));
        int from = Math.min(newest.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("count", rows.size());
        // The totals bars: the listed waybills' sums under their column names (as StockListResponse reads them)...
        Map<String, Object> sums = new LinkedHashMap<>(total);
        for (String column : new String[]{"g_n", "g_weight", "g_volume", "total_price", "co_freight_f", "co_delivery", "co_delivery_f", "pay_arrival", "co_pay_adv", "actual_price"}) {
            double value = 0;
            for (Map<String, Object> r : rows) {
                for (Object v : r.get(column) instanceof List ? (List<Object>) r.get(column) : List.of(text(r.get(column)))) {
                    value += text(v).matches("-?[0-9.]+") ? Double.parseDouble(text(v)) : 0;
                }
            }
            sums.put(column, new java.math.BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString());
        }
        // ...and pieces, freight, weight, agent collection and volume under the names WaybillListInfo's totalInfo reads.
        String[][] names = {{"num", "g_n"}, {"fee", "co_freight_f"}, {"weight", "g_weight"}, {"coDelivery", "co_delivery"}, {"volume", "g_volume"}};
        for (String[] name : names) {
            total.put(name[0], sums.get(name[1]));
        }
        List<Object> rowsShown = (List<Object>) camel(newest.subList(from, Math.min(newest.size(), from + size)));
        // the delivery scan's stock and look-ups (od_all with no scan_from, or "delivery"), at the logged-in account's point; the
        // waybill lists of that tab read none of what it adds
        boolean delivery = "od_all".equals(q.get("tab")) && List.of("", "delivery").contains(text(q.get("scan_from")));
        String point = req.user() == null ? "" : text(req.user().get("company_id"));
        for (Object r : rowsShown) {
            ((Map<String, Object>) r).put("route", text(((Map<String, Object>) r).get("routeNick"))); // the list shows the route by its name
            ((Map<String, Object>) r).putIfAbsent("goodSn", List.of()); // the goods numbers a scan may take (none kept on a waybill)
            if ("app_tr_list".equals(q.get("tab")) || delivery) { // the vehicle scans' stock, as ScanVehicleData reads it: the code a scan matches and the pieces this scan may still take
                Map<String, Object> row = (Map<String, Object>) r;
                Map<String, Object> w = store.find("waybills", "od_link_id", row.get("odLinkId"));
                // a load takes the pieces of a waybill that no load took (whichever batch); an unload the pieces loaded onto the
                // batch it names (b_link_id) of one not yet unloaded; a delivery those at the point; any other counts 0, which the scan flags itself
                boolean unload = "unload".equals(q.get("scan_from"));
                row.putIfAbsent("sn", row.get("orderNum"));
                row.put("canScanCount", delivery ? stockAt(store, row, w, point)
                        : unload ? VehicleEndpoints.unloadedOff(w, q.get("b_link_id")) > 0 ? 0 : VehicleEndpoints.piecesOn(w, q.get("b_link_id"))
                        : "10".equals(text(row.get("signState"))) ? 0 : VehicleEndpoints.inStock(w));
                row.putIfAbsent("leftCount", row.get("canScanCount"));
                // its pieces and their codes as its labels carry them (sn-1 … sn-n; the delivery sends the pieces still here by
                // their places in that list), its 送货方式 by name, and no 员工中转 (innerTransSt 0) unless stored so
                int pieces = (int) VehicleEndpoints.goods(w, "num", "g_n");
                List<String> labels = new ArrayList<>();
                for (int i = 1; i <= pieces; i++) {
                    labels.add(row.get("sn") + "-" + i);
                }
                row.putIfAbsent("num", String.valueOf(pieces));
                row.putIfAbsent("customGoodSn", labels);
                row.putIfAbsent("deliveryModeDisp", deliveryMode(w.get("delivery_mode")));
                row.putIfAbsent("innerTransSt", "0");
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", rowsShown);
        res.put("totalInfo", total); // as the waybill lists and the offline list's uploaded tab read the totals
        if (text(q.get("tab")).startsWith("app_sign") || "app_already_sign".equals(q.get("tab"))) {
            res.put("total_info", sums); // the sign lists' bar, with the delivery and advance fees StockListResponse reads only here
        } else {
            Map<String, Object> both = new LinkedHashMap<>(total);
            both.putAll(sums);
            res.put("total", both);
        }
        // The states the list's filter offers (key as stored, display as shown).
        Map<String, Object> states = new LinkedHashMap<>();
        states.put("order_st", List.of(Map.of("key", "created", "display", "已开单")));
        res.put("enum", states);
        return res;
    }

    /**
     * A waybill's pieces at the point (company) for a delivery: in its 发货库存 there, those of its own company that no load
     * took; in its 到货库存, those unloaded off a batch of another point whose route holds this one; a signed one has none.
     * The row's opFilter names the stocks that hold them, as the company's 可送货库存 setting checks them.
     */
    private static int stockAt(Store store, Map<String, Object> row, Map<String, Object> waybill, String company) {
        int own = company.equals(text(waybill.get("company_id"))) ? VehicleEndpoints.inStock(waybill) : 0;
        int incoming = 0;
        for (String b : VehicleEndpoints.loads(waybill).keySet()) {
            Map<String, Object> batch = store.find("batches", "b_link_id", b);
            boolean here = batch != null && !company.equals(text(batch.get("company_id"))) && VehicleEndpoints.onRoute(batch, company);
            incoming += here ? VehicleEndpoints.unloadedOff(waybill, b) : 0;
        }
        row.put("opFilter", (own > 0 ? "is_deliver_stock" : "") + (own > 0 && incoming > 0 ? "," : "") + (incoming > 0 ? "is_incoming_stock" : ""));
        return "10".equals(text(waybill.get("sign_state"))) ? 0 : own + incoming;
    }

    /**
     * The search box: the stored waybills, newest first, where one of "fields" holds "query" (whole value when
     * "exact"), paged by page_num / page_size; totalInfo.count is the number found.
     */
    @SuppressWarnings("unchecked")
    private static Object topSearch(Store store, Request req) {
        Map<String, Object> q = req.json("req");
        String keyword = text(q.get("query"));
        boolean exact = Boolean.parseBoolean(text(q.get("exact")));
        List<Object> fields = q.get("fields") instanceof List ? (List<Object>) q.get("fields") : List.of("order_num");
        List<Map<String, Object>> rows = store.where("waybills", r -> {
            for (Object field : fields) {
                String value = text(r.get(text(field)));
                if (exact ? value.equals(keyword) : !keyword.isEmpty() && value.contains(keyword)) {
                    return true;
                }
            }
            return false;
        });
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        int size = (int) Double.parseDouble(text(q.getOrDefault("page_size", "20")));
        int page = (int) Double.parseDouble(text(q.getOrDefault("page_num", "1")));
        int from = Math.min(newest.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("count", rows.size());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", camel(newest.subList(from, Math.min(newest.size(), from + size))));
        res.put("totalInfo", total);
        return res;
    }

    /**
     * A customer's e-bill: the stored waybills whose consignor ("cor") or consignee ("cee") name or phone is the id,
     * each with what the customer owes on it (its freight, total_price) and its collection (co_delivery), summed for
     * the bill; the bill's share link asks this list again for the same customer.
     */
    @SuppressWarnings("unchecked")
    private static Object ebill(Store store, Request req, String url) {
        Map<String, Object> q = req.json("req");
        String side = "cee".equals(q.get("type")) ? "cee" : "cor";
        String owedName = "cee".equals(side) ? "consigneeTotalTodo" : "consignorTotalTodo";
        String id = text(q.get("id"));
        List<Map<String, Object>> rows = store.where("waybills",
                r -> id.equals(text(r.get(side + "_name"))) || id.equals(text(r.get(side + "_mobile"))));
        double owed = 0;
        double collection = 0;
        List<Object> orders = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> order = (Map<String, Object>) camel(row);
            order.put(owedName, text(number(row.get("total_price"))));
            order.put("financeDisp", Map.of("coDeliveryPaid", Map.of("settleAmT", text(number(row.get("co_delivery"))))));
            orders.add(order);
            owed += number(row.get("total_price"));
            collection += number(row.get("co_delivery"));
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("count", rows.size());
        total.put(owedName, text(owed));
        total.put(side + "CoDeliveryPay", text(collection));
        Map<String, Object> basic = new LinkedHashMap<>(total);
        basic.put("title", id + ("cee".equals(side) ? "的收货人账单" : "的发货人账单"));
        basic.put("shareTitle", basic.get("title"));
        basic.put("shareDesc", "共" + rows.size() + "票，欠运费" + owed + "元");
        basic.put("shareUrl", url + "api/Table/Search/ebillList?req="
                + java.net.URLEncoder.encode(Json.write(Map.of("type", side, "id", id)), java.nio.charset.StandardCharsets.UTF_8));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("basic", basic);
        res.put("graph", Map.of("corData", List.of(Map.of("first", "运费", "second", owed), Map.of("first", "代收货款", "second", collection))));
        res.put("orderList", orders);
        res.put("totalInfo", total);
        return res;
    }

    /**
     * A consignor's look-up (查单): the stored waybills, newest first, where the field of query_type holds query —
     * order_num (part of the number), cor / cee (the party's name or phone), query_num (the goods number); with no
     * type any of them — paged, as ShipperWaybillListInfo rows.
     */
    private static Object shipperQuery(Store store, Request req) {
        Map<String, Object> q = req.json("req");
        String query = text(q.get("query"));
        String type = text(q.get("query_type"));
        List<Map<String, Object>> rows = store.where("waybills", r -> !query.isEmpty()
                && ((type.isEmpty() || type.equals("order_num")) && text(r.get("order_num")).contains(query)
                || (type.isEmpty() || type.equals("cor")) && (query.equals(text(r.get("cor_name"))) || query.equals(text(r.get("cor_mobile"))))
                || (type.isEmpty() || type.equals("cee")) && (query.equals(text(r.get("cee_name"))) || query.equals(text(r.get("cee_mobile"))))
                || (type.isEmpty() || type.equals("query_num")) && query.equals(text(r.get("query_num")))));
        java.util.Collections.reverse(rows);
        int size = (int) number(q.getOrDefault("page_size", "20"));
        int from = Math.min(rows.size(), Math.max(0, ((int) number(q.getOrDefault("page_num", "1")) - 1) * size));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : rows.subList(from, Math.min(rows.size(), from + size))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("odLinkId", r.get("od_link_id"));
            item.put("orderNum", r.get("order_num"));
            item.put("orderSt", state(r));
            item.put("start", r.get("start"));
            item.put("arr", r.get("arr"));
            item.put("totalPrice", r.get("total_price"));
            item.put("billingDate", r.get("billing_date"));
            data.add(item);
        }
        return Map.of("data", data, "totalInfo", Map.of("count", rows.size()));
    }

    /** One waybill for the consignor's detail (ShipperWaybillDetailInfo): parties, goods summed, freight, its log newest first. */
    @SuppressWarnings("unchecked")
    private static Object shipperDetail(Store store, Request req) {
        Map<String, Object> r = store.find("waybills", "od_link_id", req.param("od_link_id"));
        if (r == null) {
            throw new ApiError(1, "运单不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderNum", r.get("order_num"));
        item.put("orderSt", state(r));
        item.put("billingDay", r.get("billing_date"));
        for (String party : new String[]{"cor", "cee"}) {
            item.put(party + "Name", r.get(party + "_name"));
            item.put(party + "Mobile", r.get(party + "_mobile"));
            item.put(party + "Addr", r.get(party + "_addr"));
        }
        item.put("gName", String.join(",", (List<String>) (List<?>) r.getOrDefault("g_name", List.of())));
        for (String[] goods : new String[][]{{"gN", "g_n"}, {"gWeight", "g_weight"}, {"gVolume", "g_volume"}}) {
            double sum = 0;
            for (Object value : (List<Object>) r.getOrDefault(goods[1], List.of())) {
                sum += number(value);
            }
            item.put(goods[0], text(sum));
        }
        item.put("totalPrice", text(number(r.get("total_price"))));
        item.put("coDelivery", r.get("co_delivery"));
        item.put("declaredValue", r.get("declared_value"));
        item.put("receiptN", r.get("receipt_n"));
        List<Object> log = new ArrayList<>();
        for (Map<String, Object> entry : store.where("waybill_log", e -> r.get("od_link_id").equals(e.get("od_link_id")))) {
            log.add(0, Map.of("createTime", entry.get("time"), "thing", entry.get("operation"), "typeShow", ""));
        }
        item.put("orderLogList", log);
        return Map.of("data", List.of(item));
    }

    /** A waybill's state as the consignor's screens show it. */
    private static String state(Map<String, Object> row) {
        return "1".equals(row.get("deserted")) ? "已作废" : "created".equals(row.get("order_st")) ? "已开单" : text(row.get("order_st"));
    }

    /** Network orders (reservations) kept in table "reservations", newest first. */
    @SuppressWarnings("unchecked")
    private static Object reservations(Store store, Request req) {
        List<Map<String, Object>> rows = new ArrayList<>(store.table("reservations"));
        java.util.Collections.reverse(rows);
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("count", rows.size());
        // The bar's pieces, weight and volume: the listed orders' goods summed.
        for (String[] sum : new String[][]{{"g_n", "num"}, {"g_weight", "weight"}, {"g_volume", "volume"}}) {
            double value = 0;
            for (Map<String, Object> r : rows) {
                for (Object good : r.get("goods") instanceof List ? (List<Object>) r.get("goods") : List.of()) {
                    String v = good instanceof Map ? text(((Map<String, Object>) good).get(sum[1])) : "";
                    value += v.matches("-?[0-9.]+") ? Double.parseDouble(v) : 0;
                }
            }
            total.put(sum[0], new java.math.BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString());
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", rows);
        res.put("total", total);
        return res;
    }

    private static Object log(Store store, Request req) {
        Map<String, Object> row = find(store, req.json("req"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", store.where("waybill_log", r -> row.get("od_link_id").equals(r.get("od_link_id"))));
        // The detail's handling records (ProcessRecord): the waybill's change applications.
        List<Object> changes = new ArrayList<>();
        for (Map<String, Object> a : store.where("order_modify", a -> row.get("od_link_id").equals(a.get("od_link_id")))) {
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("orderNum", a.get("order_num"));
            change.put("modifyState", a.get("audit_st"));
            change.put("modifyReason", a.get("modify_reason"));
            change.put("createTime", a.get("req_time"));
            changes.add(change);
        }
        res.put("modifyOrder", Map.of("body", changes));
        res.putAll(track(store, row));
        return res;
    }

    /** The tracking types a tracking entry is filed under (the tracking tab's choice). */
    private static final String[] FOLLOW_TYPES = {"pickup", "提货", "transit", "在途", "arrive", "到达", "deliver", "送货", "sign", "签收", "abnormal", "异常"};

    /**
     * A waybill's tracking (WaybillTrackInfo, read from the same log answer): its state (the latest entry's type, else
     * the waybill's state), its entries (table "sf_state_follow") newest first, and the tracking types.
     */
    private static Map<String, Object> track(Store store, Map<String, Object> row) {
        List<Object> log = new ArrayList<>();
        for (Map<String, Object> e : store.where("sf_state_follow", e -> text(row.get("od_link_id")).equals(text(e.get("od_link_id"))))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", e.get("id"));
            item.put("type", e.get("type_show_key"));
            item.put("typeShow", e.get("type_show"));
            item.put("description", e.get("description"));
            item.put("createTime", e.get("op_time"));
            item.put("isVisible", e.get("is_visible"));
            log.add(0, item);
        }
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < FOLLOW_TYPES.length; i += 2) {
            types.add(Map.of("key", FOLLOW_TYPES[i], "name", FOLLOW_TYPES[i + 1]));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("orderStatus", log.isEmpty() ? state(row) : ((Map<?, ?>) log.get(0)).get("typeShow"));
        res.put("logInfo", log);
        res.put("logType", types);
        return res;
    }

    /**
     * Adds a tracking entry to a stored waybill, or with log_id changes that entry; with files, an entry of the photos
     * uploaded (kept in table "images").
     */
    private static Object follow(Store store, Map<String, Object> q, Map<String, byte[]> files) {
        if (store.find("waybills", "od_link_id", text(q.get("od_link_id"))) == null) {
            throw new ApiError(1, "运单不存在");
        }
        Map<String, Object> entry = store.find("sf_state_follow", "id", text(q.get("log_id")));
        if (entry == null) {
            entry = store.add("sf_state_follow", Map.of("od_link_id", text(q.get("od_link_id"))));
        }
        for (String field : new String[]{"type_show_key", "type_show", "op_time", "description", "is_visible"}) {
            if (q.get(field) != null) {
                entry.put(field, text(q.get(field)));
            }
        }
        if (files != null) {
            if (files.isEmpty()) {
                throw new ApiError(1, "请选择照片");
            }
            for (byte[] file : files.values()) {
                store.add("images", Map.of("type", "state_follow", "bytes", file));
            }
            entry.put("type_show", "图片");
            entry.put("description", files.size() + "张");
            entry.put("op_time", now());
        }
        return entry;
    }

    /**
     * The freight of a waybill from the company's price rules (table "price_rules": arr, per_w per kg, per_v per m3,
     * min): the larger of weight and volume priced, at least min. A station without a rule has no quote.
     */
    @SuppressWarnings("unchecked")
    private static Object price(Store store, Request req) {
        Map<String, Object> order = req.json("req");
        Map<String, Object> arr = order.get("arr_info") instanceof Map ? (Map<String, Object>) order.get("arr_info") : Map.of();
        Map<String, Object> rule = store.find("price_rules", "arr", text(arr.get("show_val")));
        if (rule == null) {
            throw new ApiError(1, "暂无此报价");
        }
        double freight = Math.max(number(rule.get("min")),
                Math.max(number(order.get("weight")) * number(rule.get("per_w")), number(order.get("volume")) * number(rule.get("per_v"))));
        return costs("运费", freight);
    }

    /** Outer fees (delivery, pick-up, transit ...) of the orders asked, from table "fee_rules" (type, per_w); none is no fee. */
    @SuppressWarnings("unchecked")
    private static Object outerPrice(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        List<Object> items = new ArrayList<>();
        for (Object type : (List<Object>) in.getOrDefault("type", List.of())) {
            Map<String, Object> rule = store.find("fee_rules", "type", type);
            if (rule != null) {
                double fee = 0;
                for (Object order : (List<Object>) in.getOrDefault("orders", List.of())) {
                    fee += number(((Map<String, Object>) order).get("weight")) * number(rule.get("per_w"));
                }
                items.addAll((List<Object>) costs(text(rule.getOrDefault("name", type)), fee).get("mInnerCostInfo"));
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("mInnerCostInfo", items);
        return res;
    }

    private static Map<String, Object> costs(String name, double amount) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("key", name);
        item.put("count", String.format("%.2f", amount));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("mInnerCostInfo", new ArrayList<>(List.of(item)));
        return res;
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(text(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The edit form's data (EditOrderData): each stored field as {value, editable}, found by number or link id. */
    @SuppressWarnings("unchecked")
    private static Object editData(Store store, Request req) {
        String key = text(req.json("req").get("order_num"));
        Map<String, Object> row = store.first("waybills", r -> key.equals(text(r.get("order_num"))) || key.equals(text(r.get("od_link_id"))));
        if (row == null) {
            throw new ApiError(1, "运单不存在");
        }
        Map<String, Object> res = new LinkedHashMap<>();
        for (String field : EDIT_FIELDS.split(" ")) {
            res.put(field, editable(""));
        }
        // The form compares each station's and address's text, and each member field, with its own ("" when empty).
        for (String place : new String[]{"arrInfo", "ceeAddrInfo", "corAddrInfo", "startInfo"}) {
            res.put(place, new LinkedHashMap<>(Map.of("editable", true, "showVal", "")));
        }
        Map<String, Object> member = new LinkedHashMap<>(Map.of("editable", true));
        String[][] memberFields = {{"openBank", "open_bank"}, {"bankCardNum", "bank_card_num"}, {"cardHolder", "card_holder"},
                {"contactPhone", "contact_phone"}, {"coDeliveryMode", "co_delivery_mode"}, {"memberCode", "member_code"}};
        for (String[] field : memberFields) {
            member.put(field[0], text(row.get(field[1])));
        }
        res.put("memberInfo", member);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) camel(row)).entrySet()) {
            if (flag(e.getKey())) { // the paid flags, 含税 and 等通知放货 as the form reads them: "1" set, else "0"
                res.put(e.getKey(), editable(paid(e.getValue())));
            } else if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                res.put(e.getKey(), editable(e.getValue()));
            } else if (e.getValue() instanceof Map) {
                Map<String, Object> place = new LinkedHashMap<>((Map<String, Object>) res.getOrDefault(e.getKey(), Map.of()));
                place.putAll((Map<String, Object>) e.getValue());
                place.put("editable", true);
                res.put(e.getKey(), place);
            }
        }
        res.put("totaPrice", editable(text(row.get("total_price")))); // the form reads the total under this name
        // The destination point and the handler by their names, as the form shows them ("" when none).
        Map<String, Object> arrPoint = store.first("accounts", a -> !text(row.get("arr_point")).isEmpty()
                && text(row.get("arr_point")).equals(text(a.get("company_id"))));
        res.put("arrPoint", new LinkedHashMap<>(Map.of("editable", true, "id", text(row.get("arr_point")),
                "shortName", arrPoint == null ? "" : text(arrPoint.get("company_name")))));
        Map<String, Object> manager = store.first("accounts", a -> !text(row.get("mgr_id")).isEmpty()
                && text(row.get("mgr_id")).equals(text(a.get("id"))));
        res.put("mgrIdInfo", new LinkedHashMap<>(Map.of("editable", true, "id", text(row.get("mgr_id")),
                "display", manager == null ? "" : text(manager.get("name")))));
        List<Object> goods = new ArrayList<>();
        for (Object item : (List<Object>) row.getOrDefault("goods", List.of())) {
            Map<String, Object> line = new LinkedHashMap<>();
            for (String field : GOODS_FIELDS.split(" ")) {
                line.put(field, editable(""));
            }
            ((Map<String, Object>) camel(item)).forEach((k, v) -> line.put(k, editable(v)));
            goods.add(line);
        }
        res.put("goodsItems", goods);
        // these read as plain text (the product line as its first line's name, as the form compares it), the route as its nodes
        res.put("productLine", row.get("product_line") instanceof List<?> lines
                ? (lines.isEmpty() ? "" : text(((Map<?, ?>) lines.get(0)).get("name"))) : text(row.get("product_line")));
        res.put("orderTpId", text(row.get("order_tp_id")));
        res.put("routeNodes", row.get("route") instanceof List ? row.get("route") : List.of());
        res.put("odLinkID", row.get("od_link_id"));
        return res;
    }

    /** The edit form's single-value fields (EditOrderData's EditOperate fields), each answered even when not stored. */
    private static final String EDIT_FIELDS = "billingDate cashreturn cashreturnName cashreturnPaid cashreturnPhone ceeAddrRemark ceeCom "
            + "ceeCustomerNo ceeIdNum ceeIndustry ceeMobile ceeName ceePhone ceePickDist coDelivery coDeliveryAdv "
            + "coDeliveryF coDeliveryFee coDeliveryFreight coDeliveryReleaseDays coFreightF coHandlingF coInWhF "
            + "coInstallF coInsurance coMakeF coMiscF coPayAdv coPayAdvPaid coPickupF coPkgF coReceiptF coStoragF "
            + "coTransF coUpstairsF corAddrRemark corCom corCustomerNo corIdNum corIndustry corMobile corName "
            + "corPhone corPickDist declaredValue deliveryMode discount discountName discountPhone entrustNum "
            + "expectedReleaseTime goodsNum innerRemark is_through noticeDelivery old_is_through orderNum "
            + "payArrival payBilling payBillingPaid payCoDelivery payCredit payMode payMonthly payOwed payReceipt "
            + "pickup productType rcvStn rebate rebateName rebatePaid rebatePhone receiptCat receiptN receiptNum "
            + "receiptRequire remark route routeId routeNick serviceType shudArrDate taxInc totaPrice transMode "
            + "trspMode truckLength truckType xpcdArrDate";

    /** A goods line's fields on the edit form (EditGoodsItem), each answered even when not stored. */
    private static final String GOODS_FIELDS = "cat code high length model name num pkg pkgService spec special subtotalPrice trayCount "
            + "unitP unitPUnit volume volumePerNum volumeUnitPrice weight weightPerNum weightUnitPrice width";

    private static Map<String, Object> editable(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("editable", true);
        return m;
    }

    /** A change application (改单): kept waiting for audit, the waybill unchanged until it passes. */
    @SuppressWarnings("unchecked")
    private static Object modify(Store store, Request req) {
        Map<String, Object> change = req.json("req");
        Map<String, Object> row = find(store, change);
        if (!(change.get("order_data") instanceof Map) || ((Map<String, Object>) change.get("order_data")).isEmpty()) {
            throw new ApiError(1, "没有修改内容");
        }
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("od_link_id", row.get("od_link_id"));
        application.put("order_num", row.get("order_num"));
        application.put("modify_reason", text(change.get("modify_reason")));
        application.put("order_data", change.get("order_data"));
        application.put("changes", changes(row, (Map<String, Object>) change.get("order_data"), (Map<String, Object>) formSetting(store, req)));
        application.put("audit_st", "待审核");
        application.put("req_time", now());
        Map<String, Object> user = req.user() == null ? Map.of() : req.user(); // the applicant and the company applying
        application.put("req_mgr_id", text(user.get("id")));
        application.put("req_mgr_name", text(user.get("name")));
        application.put("req_com_id", text(user.get("company_id")));
        application.put("req_com_name", text(user.get("company_name")));
        store.add("order_modify", application);
        history(store, row, "申请改单");
        return new LinkedHashMap<>();
    }

    /** Change applications, newest first: the audit tabs ("app_to_audit_list", transit "to_audit_om_list_trans") those waiting, otherwise all. */
    private static Object changeList(Store store, Request req) {
        boolean toAudit = text(req.json("req").get("tab")).contains("to_audit");
        Object query = req.json("req").get("query");
        String number = query instanceof Map ? text(((Map<?, ?>) query).get("order_num")) : "";
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : store.where("order_modify", a -> (!toAudit || "待审核".equals(a.get("audit_st")))
                && (number.isEmpty() || number.equals(text(a.get("order_num")))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", text(a.get("id")));
            row.put("odLinkId", a.get("od_link_id"));
            row.put("orderum", a.get("order_num"));
            row.put("modifyReason", a.get("modify_reason"));
            row.put("reqTime", a.get("req_time"));
            row.put("auditSt", a.get("audit_st"));
            row.put("reqMgrId", a.get("req_mgr_id"));
            row.put("reqComId", a.get("req_com_id"));
            rows.add(0, row);
        }
        // The applicants' and companies' names the rows' ids are looked up in.
        Map<String, Object> mgrs = new LinkedHashMap<>();
        Map<String, Object> companies = new LinkedHashMap<>();
        for (Map<String, Object> a : store.table("order_modify")) {
            mgrs.put(text(a.get("req_mgr_id")), Map.of("key", text(a.get("req_mgr_id")), "name", text(a.get("req_mgr_name"))));
            companies.put(text(a.get("req_com_id")), Map.of("key", text(a.get("req_com_id")), "name", text(a.get("req_com_name"))));
        }
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("reqMgrId", new ArrayList<>(mgrs.values()));
        filter.put("reqCompanyId", new ArrayList<>(companies.values()));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("changeOrders", rows);
        res.put("filter", filter);
        return res;
    }

    /** One application: its base facts and its change rows, as they were when it was applied for. */
    private static Object changeDetail(Store store, Request req) {
        Map<String, Object> a = application(store, req.json("req").get("om_id"));
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("orderNum", a.get("order_num"));
        base.put("modifyeason", a.get("modify_reason"));
        base.put("reqTime", a.get("req_time"));
        base.put("auditSt", a.get("audit_st"));
        base.put("auditOpinion", text(a.get("audit_opinion")));
        base.put("reqMgrName", text(a.get("req_mgr_name")));
        base.put("reqComName", text(a.get("req_com_name")));
        base.put("auditorName", text(a.get("auditor_name")));
        base.put("auditPointName", text(a.get("audit_point_name")));
        base.put("audiTime", text(a.get("audit_time")));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("base", base);
        res.put("diffData", a.get("changes"));
        return res;
    }

    /** The edit screen's names (EditOrderActivity's change rows) of the fields its order_data sends; a goods line's are numbered. */
    private static final String[][] FIELD_NAMES = {{"order_num", "运单号"}, {"billing_date", "开单时间"}, {"start_info", "发站"},
            {"arr_info", "到站"}, {"arr_point", "目的网点"}, {"rcv_stn", "收货点"}, {"trans_mode", "中转方式"}, {"product_line", "线路"},
            {"route_nick", "路由"}, {"product_type", "产品类型"}, {"service_type", "服务类型"}, {"goods_num", "货号"}, {"entrust_num", "委托单号"},
            {"co_delivery_mode", "发放方式"}, {"card_holder", "会员姓名"}, {"contact_phone", "开户电话"}, {"open_bank", "开户行"},
            {"bank_card_num", "银行卡号"}, {"cor_customer_no", "发货客户编号"}, {"cor_industry", "发货客户行业"}, {"cor_com", "发货单位"},
            {"cor_name", "发货人"}, {"cor_mobile", "发货人手机号码"}, {"cor_phone", "发货人电话号码"}, {"cor_id_num", "发货人身份证号"},
            {"cor_addr_info", "发货地址"}, {"cor_addr_remark", "发货地址备注"}, {"cor_pick_dist", "提货里程"}, {"cee_customer_no", "收货客户编号"},
            {"cee_industry", "收货客户行业"}, {"cee_com", "收货单位"}, {"cee_name", "收货人"}, {"cee_mobile", "收货人手机号"},
            {"cee_phone", "收货人电话"}, {"cee_id_num", "收货人身份证号"}, {"cee_addr_info", "收货地址"}, {"cee_addr_remark", "收货地址备注"},
            {"cee_pick_dist", "送货里程"}, {"total_price", "合计运费"}, {"tax_inc", "含税"}, {"co_freight_f", "运费"}, {"rebate", "回扣"},
            {"rebate_paid", "回扣已付"}, {"rebate_name", "回扣人"}, {"rebate_phone", "回扣手机"}, {"cashreturn", "现返"},
            {"cashreturn_paid", "现返已付"}, {"cashreturn_name", "现返人"}, {"cashreturn_phone", "现返手机"}, {"discount", "欠返"},
            {"discount_name", "欠返人"}, {"discount_phone", "欠返手机"}, {"co_delivery_f", "送货费"}, {"co_pickup_f", "提货费"},
            {"co_receipt_f", "回单费"}, {"co_handling_f", "装卸费"}, {"co_upstairs_f", "上楼费"}, {"declared_value", "声明价值"},
            {"co_insurance", "保价费"}, {"co_trans_f", "中转费"}, {"co_pkg_f", "包装费"}, {"co_in_wh_f", "进仓费"}, {"co_pay_adv", "垫付费"},
            {"co_pay_adv_paid", "垫付费已付"}, {"co_delivery_adv", "垫付货款"}, {"co_storage_f", "保管费"}, {"co_install_f", "安装费"},
            {"co_misc_f", "其他费"}, {"pay_mode", "支付方式"}, {"pay_billing_paid", "现付已收"}, {"pay_billing", "现付"}, {"pay_arrival", "到付"},
            {"pay_monthly", "月结"}, {"pay_receipt", "回付"}, {"pay_owed", "欠付"}, {"pay_co_delivery", "货款扣"}, {"pay_credit", "货到打卡"},
            {"co_delivery", "代收货款"}, {"co_delivery_release_days", "发放天数"}, {"co_delivery_fee", "货款手续费"},
            {"co_delivery_freight", "代收运费"}, {"member_code", "会员号"}, {"xpcd_arr_date", "标准到货时间"}, {"shud_arr_date", "指定到货时间"},
            {"delivery_mode", "送货方式"}, {"truck_type", "车型"}, {"truck_length", "车长"}, {"mgr_id", "经办人"}, {"notice_delivery", "等通知放货"},
            {"pickup", "上门提货"}, {"receipt_cat", "回单类型"}, {"receipt_n", "回单数"}, {"receipt_num", "回单号"},
            {"expected_release_time", "预计发放时间"}, {"receipt_require", "回单要求"}, {"trsp_mode", "运输方式"}, {"remark", "备注"},
            {"inner_remark", "内部备注"}};
    private static final String[][] GOODS_NAMES = {{"name", "货物名称"}, {"pkg", "包装"}, {"num", "件数"}, {"tray_count", "托数"},
            {"weight", "重量"}, {"volume", "体积"}, {"length", "长(cm)"}, {"width", "宽(cm)"}, {"high", "高(cm)"}, {"unit_p", "单价"},
            {"subtotal_price", "运费小计"}, {"cat", "品类"}, {"spec", "规格"}, {"model", "型号"}};

    /**
     * The rows of a change (text, old, newN) as it is applied for: each named field whose new value differs from the
     * waybill's now, a coded one by the names the form settings' list gives its keys.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> changes(Map<String, Object> row, Map<String, Object> data, Map<String, Object> setting) {
        List<Object> rows = new ArrayList<>();
        for (String[] field : FIELD_NAMES) {
            if (data.containsKey(field[0])) {
                change(rows, field[1], named(setting, field[0], row.get(field[0])), named(setting, field[0], data.get(field[0])));
            }
        }
        List<Object> before = row.get("goods") instanceof List ? (List<Object>) row.get("goods") : List.of();
        List<Object> after = data.get("goods") instanceof List ? (List<Object>) data.get("goods") : List.of();
        for (int i = 0; i < after.size(); i++) {
            Map<String, Object> was = i < before.size() && before.get(i) instanceof Map ? (Map<String, Object>) before.get(i) : Map.of();
            Map<String, Object> is = after.get(i) instanceof Map ? (Map<String, Object>) after.get(i) : Map.of();
            for (String[] field : GOODS_NAMES) {
                if (is.containsKey(field[0])) {
                    change(rows, field[1] + (i + 1), was.get(field[0]), is.get(field[0]));
                }
            }
        }
        return rows;
    }

    /**
     * A field's value by the name its list in the form settings gives it, a 送货方式 the list lacks by its name in
     * DELIVERY_MODES: as it is when the field is not coded or the key not listed.
     */
    @SuppressWarnings("unchecked")
    private static String named(Map<String, Object> setting, String field, Object value) {
        for (String[] coded : CODED) {
            for (Object option : coded[0].equals(field) && setting.get(coded[1]) instanceof List ? (List<Object>) setting.get(coded[1]) : List.of()) {
                if (option instanceof Map && text(value).equals(text(((Map<String, Object>) option).get("key")))) {
                    return text(((Map<String, Object>) option).get("value"));
                }
            }
        }
        return "delivery_mode".equals(field) ? deliveryMode(value) : show(value);
    }

    /** A 送货方式 key by its name in DELIVERY_MODES (the detail and the vehicle lists show it so); as it is when it is none of them. */
    static String deliveryMode(Object key) {
        int at = java.util.Arrays.asList(DELIVERY_MODES).indexOf(text(key));
        return at % 2 == 0 ? DELIVERY_MODES[at + 1] : text(key);
    }

    /** A row when the value changed: amounts and counts by their number, as the edit screen compares them ("" is 0). */
    private static void change(List<Object> rows, String name, Object before, Object after) {
        boolean numbers = show(before).matches("-?[0-9.]*") && show(after).matches("-?[0-9.]*");
        if (numbers ? number(show(before)) != number(show(after)) : !show(before).equals(show(after))) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("text", name);
            d.put("old", show(before));
            d.put("newN", show(after));
            rows.add(d);
        }
    }

    /** Passing applies the changed fields to the waybill; refusing leaves it. Either needs an opinion. */
    @SuppressWarnings("unchecked")
    private static Object audit(Store store, Request req, boolean pass) {
        Map<String, Object> in = req.json("req");
        if (text(in.get("audit_opinion")).isEmpty()) {
            throw new ApiError(1, "请填写审核意见");
        }
        for (String id : text(in.get("ids")).split(",")) {
            Map<String, Object> a = application(store, id);
            if (!"待审核".equals(a.get("audit_st"))) {
                throw new ApiError(1, "改单已审核");
            }
            a.put("audit_st", pass ? "已通过" : "已拒绝");
            a.put("audit_opinion", in.get("audit_opinion"));
            Map<String, Object> user = req.user() == null ? Map.of() : req.user(); // the auditor and the company auditing
            a.put("auditor_name", text(user.get("name")));
            a.put("audit_point_name", text(user.get("company_name")));
            a.put("audit_time", now());
            Map<String, Object> row = store.find("waybills", "od_link_id", a.get("od_link_id"));
            if (pass && row != null) {
                row.putAll((Map<String, Object>) a.get("order_data"));
                columns(row);
                history(store, row, "改单");
            }
        }
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> application(Store store, Object id) {
        Map<String, Object> a = store.first("order_modify", r -> text(r.get("id")).equals(text(id)));
        if (a == null) {
            throw new ApiError(1, "改单不存在");
        }
        return a;
    }

    /** type "do_deserted" voids the waybills, "cancel_deserted" restores them. */
    @SuppressWarnings("unchecked")
    private static Object desert(Store store, Request req) {
        Map<String, Object> op = req.json("req");
        boolean voided = "do_deserted".equals(text(op.get("type")));
        for (Object id : (List<Object>) op.getOrDefault("od_link_ids", List.of())) {
            Map<String, Object> row = store.find("waybills", "od_link_id", id);
            if (row == null) {
                throw new ApiError(1, "运单不存在");
            }
            row.put("deserted", voided ? "1" : "0");
            row.put("order_st", voided ? "deserted" : "created");
            history(store, row, voided ? "作废" : "取消作废");
        }
        return new LinkedHashMap<>();
    }

    private static Object delete(Store store, Request req) {
        Map<String, Object> row = find(store, req.json("req"));
        store.table("waybills").remove(row);
        return new LinkedHashMap<>();
    }

    /** A waybill named by od_link_id (or the list of od_link_ids) or by order_num. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(Store store, Map<String, Object> req) {
        Object id = req.containsKey("req") ? req.get("req") : req.get("od_link_id");
        Object number = req.containsKey("order_num") ? req.get("order_num") : req.get("query_num");
        if ("".equals(id)) {
            id = null;
        }
        for (String list : new String[]{"od_link_ids", "od_basic_id_list"}) {
            if (id == null && req.get(list) instanceof List && !((List<Object>) req.get(list)).isEmpty()) {
                id = ((List<Object>) req.get(list)).get(0);
            }
        }
        Map<String, Object> row = id != null ? store.find("waybills", "od_link_id", id)
                : store.find("waybills", "order_num", number);
        if (row == null) {
            throw new ApiError(1, "运单不存在");
        }
        return row;
    }

    /** The list columns (orderColumns) that come from the submitted form's nested fields. */
    @SuppressWarnings("unchecked")
    private static void columns(Map<String, Object> row) {
        row.put("start", show(row.get("start_info")));
        row.put("arr", show(row.get("arr_info")));
        String[][] goodsColumns = {{"g_name", "name"}, {"g_n", "num"}, {"g_weight", "weight"}, {"g_volume", "volume"}, {"g_pkg", "pkg"}};
        for (String[] column : goodsColumns) {
            List<Object> values = new ArrayList<>();
            if (row.get("goods") instanceof List) {
                for (Object item : (List<Object>) row.get("goods")) {
                    if (item instanceof Map) {
                        values.add(text(((Map<String, Object>) item).get(column[1])));
                    }
                }
            }
            row.put(column[0], values);
        }
    }

    /** The flags the form sends as true/false and the app reads back as "1": the paid ones, 含税 and 等通知放货. */
    private static boolean flag(String key) {
        return key.endsWith("Paid") || List.of("taxInc", "noticeDelivery").contains(key);
    }

    /** A stored flag (the form sends true/false, the offline form "true") as the app reads it: "1" set, else "0". */
    private static String paid(Object flag) {
        return List.of("1", "true").contains(text(flag)) ? "1" : "0";
    }

    /** The app's beans read the stored snake_case fields under their Java names (order_num as orderNum). */
    @SuppressWarnings("unchecked")
    private static Object camel(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                StringBuilder name = new StringBuilder();
                boolean upper = false;
                for (char c : e.getKey().toCharArray()) {
                    if (c == '_') {
                        upper = true;
                    } else {
                        name.append(upper ? Character.toUpperCase(c) : c);
                        upper = false;
                    }
                }
                out.put(name.toString(), camel(e.getValue()));
                if (e.getKey().equals("od_link_id")) {
                    out.put("orderLinkId", e.getValue()); // the sign lists' bean (WaybillInfo) names it so
                }
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                out.add(camel(item));
            }
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static String show(Object address) {
        return address instanceof Map ? text(((Map<String, Object>) address).get("show_val")) : text(address);
    }

    private static void history(Store store, Map<String, Object> row, String operation) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("od_link_id", row.get("od_link_id"));
        entry.put("operation", operation);
        entry.put("time", now());
        store.add("waybill_log", entry);
    }

    private static String nextNumber(Store store) {
        return String.valueOf(100001 + store.table("waybills").size());
    }

    private static Map<String, Object> value(Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", v);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
