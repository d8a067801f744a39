/*
 * Requests one page of stock records filtered by type, query and point, and hands the parsed
 * MMStock to the listener. Parameters use bracketed keys such as pager[index]. The response
 * callback maps errno 0 to success and any other value to the errmsg text, and reports JSON and
 * network failures as fixed messages.
 */
package com.talritix.manager.model.impl;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMStockModel;
import com.talritix.manager.model.entity.MMStock;
import com.talritix.manager.model.listener.MMInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存相关 model 实现
 */
public class MMStockModelImpl implements MMStockModel {

    /**
     * All five parameters are always sent. The int paging values become decimal strings, so pageNo
     * 3 and pageSize 20 go out as "3" and "20", and a null type, query or point is stored in the
     * map as null.
     */
    @Override
    public void fetchStocksList(String type, String query, String point, int pageNo, int pageSize,
                                final MMInfoListener infoListener) {

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("search_filter[query][parameter][0]", query);
        params.put("search_filter[point][parameter][0]", point);
        params.put("pager[index]", String.valueOf(pageNo));
        params.put("pager[pagesize]", String.valueOf(pageSize));

        new NetTask(Request.Method.GET, "/Stocks/stocksList", new NetTask.Listener() {

                    @Override
                    public void onResponse(String response) {

                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                            // optInt returns 0 when errno is missing or not a number, so such a
                            // reply takes the success branch instead of reaching the catch block
                            // as it would in the SMS model.
                            if (result.optInt("errno") == 0) {
                                MMStock stock = new MMStock();
                                stock.fromJson(result.optJSONObject("data"));
                                infoListener.onSuccess(stock);
                            } else {
                                String errorCode = result.optString("errmsg");
                                infoListener.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            infoListener.onError("响应数据错误");
                        }

                    }
                },
                new NetTask.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        infoListener.onError("网络错误");
                    }
                },
                params,
                null).start();
    }
}
