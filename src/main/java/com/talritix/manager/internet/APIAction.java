/*
 * Holds the relative action paths that NetTask hands to ServiceURL.getURL. getURL appends each
 * path after the base address and "/client.php", then adds the query string. Every value starts
 * with "/", so the join needs no separator. NetTask also uses the same string as the Volley
 * request tag, so all requests for one action share a tag. The constants are grouped by area:
 * login, payment, waybills, stations, partners, vehicles, messages, contacts, signing and
 * transfers.
 */
package com.talritix.manager.internet;

public interface APIAction
{
    /**
     * Example: HOME_TODAY gives "<base>/client.php/Overview/home?from=mobile&..." even when the
     * caller passes no params, because NetTask always adds its fixed query params.
     */
    public final String HOME_TODAY = "/Overview/home";
    public final String AUTH_LOGIN = "/Login/login";
    public final String AUTH_LOGOUT = "/Login/logout";
    public final String REDIRECT = "/Redirect/index";
    public final String SET_LOG="/Log/setLog";

    // 账目相关
    public final String FETCH_BALANCE = "/pay/query_balance";
    /**
     * The payment paths share the "/pay/" prefix and are lower-case with underscores, while most
     * later groups use a "/Controller/method" shape. Both kinds are appended verbatim.
     */
    public final String RECHARGE = "/pay/recharge";
    public final String FETCH_COUPONS = "/pay/get_promotion";
    public final String RECHARGE_BY_COMBO = "/pay/recharge_by_combo";

    // 运单相关
    public final String FETCH_ORDER_LIST = "/order_list";
    public final String FETCH_ORDER_First_PAGE = "/order_list_first_page";
    /**
     * Fields in an interface are implicitly public, static and final whether or not the modifiers
     * are written. The mixed modifier styles in this interface therefore all declare the same kind
     * of constant.
     */
    public static final String FETCH_ORDER_LIST_BY_TYPE = "/get_order_list";
    public static final String SEARCH_ORDER = "/search_order";
    public static final String FETCH_ORDER_FILTER_LIST = "/Order/orderList";
    public static final String FETCH_ORDER_INFO = "/Order/oinfo";
    public static final String FETCH_ORDER_SHARE_INFO = "/Message/getOrderShareInfo";
    public static final String FETCH_ORDER_DETAIL= "/Order/orderDetail";

    //场站资金
    public static final String NET_POINT_BILL = "/netpoint_bill_detail";
    public final String NET_POINT_LIST = "/netpoint_bill";

    //合作单位
    public static final String PARTNER_LIST="/partner_bill";
    public static final String PARTNER_BILL = "/partner_bill_detail";

    // 车辆相关
    public final String FETCH_CAR_LIST = "/car_list";
    public final String FETCH_NEW_CAR_DETAIL = "/car_detail";
    public final String SEND_MESSAGE = "/push_trucker_message";
    public final static String FETCH_CAR_POI = "/get_car_poi";

    /**
     * Holds the same path as FETCH_CAR_LIST. The two constants produce identical URLs for
     * identical params and share one request tag, so only the params passed to NetTask tell the
     * two calls apart.
     */
    public final String FETCH_CAR_LIST_BY_SEARCH = "/car_list";
    public final String FETCH_COMPANY_INFO = "/get_userinfo";
    public final String FETCH_IP_LIST = "/get_ip_list";
    public static final String FETCH_DAILY_DETAIL_LIST = "/Message/getBusinessReport";
    public static final String FETCH_CHAT_OVERVIEW = "/Message/getChatList";

    public static final String FETCH_CHAT_DETAIL_LIST = "/Message/getChatDetail";
    public static final String FETCH_FOLLOW_DETAIL_LIST = "/Message/getFollowDetail";

    public static final String FETCH_COOPERATION = "/User/getCooperation";
    public static final String FETCH_CUSTOMER_LIST = "/customer_list";
    public static final String FETCH_CUSTOMER_ACCOUNT = "/customer_bill";
    public static final String FETCH_CUSTOMER_DETAIL = "/customer_detail_bill";
    //流水单详情
    public static final String FETCH_TRUCK_BILL = "/truck_bill";
    //在途单
    public static final String FETCH_CAR_BATCH = "/Driver/getCarBatch";
    //添加同盟伙伴
    public static final String ADD_COMPANY = "/User/addComUser";
    public static final String SUG_LIST = "/Sug/SugToCity";
    /**
     * Has the same path as FETCH_CARRECORD_DETAIL, so the two give identical URLs and tags and can
     * be swapped without changing the request sent.
     */
    public static final String FETCH_CAR_DETAIL = "/car_record_detail";
    public static final String FETCH_CAR_WAYBILL_LIST = "/get_order_by_car_record";
    public static final String CREATE_ORDER_CONFIG="/Order/co";
    public static final String CREATE_ORDER="/Order/coHandle";
    public static final String OPERATOR_LIST="/Order/NameSug";
    public static final String GET_ORDER_INFO_BY_NUM="/Driver/getOrderInfoByNum";
    public static final String SET_DRIVER_PRICE="/Driver/setDriverPrice";
    public static final String SCAN_FOR_LOAD = "/Driver/scanForLoad";

    public static final String MODIFY_ORDER="/Order/orderModify";

    public static final String GET_NETPOINTLIST_BY_RECORD = "/Driver/getNetpointListByRecord";
    public static final String CAR_CANCEL_BATCH = "/Driver/carCancelBatch";
    public static final String CAR_START="/Driver/carStart";
    public static final String CAR_ARRIVE="/Driver/carArrive";
    public static final String VEHICLE_BATCH_SUG="/Driver/truckRecordSug";
    public static final String O_TRUCK_HANDLE="/Driver/otruckHandle";
    public static final String CHECK_CAR_CANCEL="/Driver/checkCarCancel";
    public static final String SMS_HISTORY = "/SMS/history";
    public static final String CAN_SEND_MESSAGE = "/can_send_message";
    public static final String FETCH_CARRECORD_LIST = "/car_record_list";
    public static final String FETCH_CARRECORD_DETAIL = "/car_record_detail";
    public static final String FETCH_STOCKS_LIST = "/Stocks/stocksList";
    public static final String LIST_COMPANY = "/User/listCompany";
    public static final String LOADING_LIST = "/Driver/noworderlist";

    public static final String CONTACT_TYPE_LIST = "/Contact/groupList";
    public static final String CONTACT_SEARCH = "/Search/contact";
    public static final String CONTACT_DETAIL = "/Contact/detail";
    public static final String CONTACT_FOLLOW = "/Contact/follow";
    public static final String CONTACT_FOLLOW_SUG = "/Contact/followSug";
    public static final String CONTACT_UPLOAD = "/Contact/upload";
    public static final String CONTACT_OVERVIEW = "/Contact/index";
    public static final String DEFAULT_SUG_LIST = "/Sug/DefaultSugToCity";
    public static final String CHECK_VERSION = "/Version/update";
    public static final String FEED_BACK = "/feedback";
    // 电子签收
    public static final String ORDER_SIGN_SEARCH = "/Order/searchOrdersBoss";
    public static final String ORDER_FETCH_SIGN_INFO = "/Order/getSignInfo";
    public static final String ORDER_SIGN_CAN_SIGN = "/Order/isCanSign";
    public static final String ORDER_COMMIT_SIGN = "/Order/signReceive";
    public static final String ORDER_CANCEL_SIGN = "/Order/setSignBack";
    /**
     * ServiceURL.getImageURL builds exactly the same string as getURL, so this path gives the same
     * address whichever of the two builds it. Unlike the other signing paths it sits under
     * "/Interface/" rather than "/Order/".
     */
    public static final String ORDER_GET_SIGN_IMAGE = "/Interface/get_img";

    /**
     * "final static" is the same as "static final", and both are implied here anyway.
     */
    public final static String ORDER_TRANSFER_LIST_CONTENT="/Transfer/transferListContent";
    public final static String ORDER_TRANSFER_CANCEL="/Transfer/cancelTransfer";
    public final static String ORDER_TRANSFER_ORDER_HANDLE="/Transfer/transferOrderHandle";
    public final static String ORDER_TRANSFER_MODIFY="/Transfer/modifyTransfer";
}
