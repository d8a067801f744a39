/*
 * Contract for waybill work: listing, searching and fetching orders, creating and modifying them,
 * signing and cancelling signatures, and looking up people, delivery addresses, operators and
 * destination cities. Every method is void and hands its outcome to the listener passed in, so
 * callers react in callbacks rather than to return values. Some calls take an Android Context and
 * others do not, so a caller must supply one only where the signature asks for it.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface MMOrderModel {

    /**
     * The three fetchOrders overloads differ by filter: this one uses only type, status and size,
     * the next adds a time range plus a query type and query text, and the third looks orders up
     * by code.
     */
    public void fetchOrders(int type, int status, int size, Context context, MMListListener listener);

    public void fetchOrders(String beginTime, String endTime, int type, int status, int size, int queryType, String query, Context context, MMListListener listener);

    public void fetchOrders(String code, int type, int size, Context context, MMListListener listener);

    public void fetchOrder(String id, Context context, MMInfoListener listener);

    public void fetchOrderFirstPage(int count, Context context, MMListListener listener);

    public void searchOrder(String code, int type, int size, Context context, MMListListener listener);

    public void searchPerson(String keyword, String company, MMInfoListener listener);

    public void createOrderInfo(Context context, MMInfoListener listener);

    public void orderInfo(Context context, String tab, MMInfoListener listener);

    public void searchDeliveryAddress(String city, String query, String myLat, String myLng, MMInfoListener listener);

    public void searchSignOrder(String search, int size, int type, MMListListener listener);

    public void fetchOperatorList(Context context, MMInfoListener listener);

    public void createOrder(Context context, Map<String, String> params, MMInfoListener listener);

    /**
     * Signing takes the order numbers as a JSON object along with a list of URL strings, and
     * reports only success or failure.
     */
    public void OrderSign(JSONObject nums, List<String> urls, MMBaseListener listener);

    public void orderModify(Context context, String data, String orderNum, MMBaseListener listener);

    public void fetchSugToCity(Context context, String cityName, String sname, String sphone, MMInfoListener listener);

    public void fetchDefaultSugToCity(Context context, String key, String decodePoint, MMInfoListener listener);

    /**
     * The can-sign check returns its answer through an info listener, while signing and cancelling
     * a signature use base listeners.
     */
    public void orderCanSign(String nums, MMInfoListener listener);

    public void OrderCancelSign(String nums, MMBaseListener listener);

    public void sugToNetwork(String sign_num, String sug_to_network_success, MMBaseListener listener);

    public void fetchOrderSignInfo(String orderNum, MMInfoListener listener);

    /**
     * Unlike the fetchOrders overloads, this call takes its dates, search pair and paging values
     * as strings and reports through an info listener.
     */
    public void fetchOrderList(String startTime, String endTime, String searchKey, String searchValue, String pagePerCount, String tempCurrentPage, MMInfoListener listener);
}
