/*
 * Loads pages of the scan-into-warehouse history as WaybillInfo lists. requestWaybillList builds a
 * paged order-list query, optionally filtered by order number, and sends it through
 * ShipmentApiImpl.fetchOrderList. It then hands the parsed page and a more-pages flag to the view.
 * The presenter keeps no paging state; the caller supplies pageNum and pageSize on each call.
 */
package com.talritix.assistant.presenter.pda;

import android.text.TextUtils;

import app.api.WaybillListContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class WaybillHistoryPresenter implements WaybillListContract.WaybillListContractCallback {
    private final WaybillListContract.WaybillListContractView view;
    private final ShipmentApiImpl model;

    public WaybillHistoryPresenter(WaybillListContract.WaybillListContractView waybillListView) {
        this.view = waybillListView;
        this.model = new ShipmentApiImpl();
    }

    /**
     * 加载扫码入库历史运单列表
     *
     * @param orderNum 运单号筛选，为空时不筛选
     * @param pageNum            页码
     * @param pageSize           每页数
     */
    @Override
    public void requestWaybillList(String orderNum, final int pageNum, final int pageSize) {
        JsonObject params = new JsonObject();
        params.addProperty("category", "Order");
        params.addProperty("tab", "app_scan_in_wh_history");
        params.addProperty("page_num", pageNum);
        params.addProperty("page_size", pageSize);
        params.addProperty("fetch_mode", "body");

        // An empty or null order number leaves out the query object, so all history rows are
        // requested.
        if (!TextUtils.isEmpty(orderNum)) {
            JsonObject query = new JsonObject();
            query.addProperty("order_num", orderNum);
            params.add("query", query);
        }
        model.fetchOrderList(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showError(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    ArrayList<WaybillInfo> messages = new ArrayList<>();
                    JSONObject json = new JSONObject(resp.getData());
                    messages = GsonHolder
                            .getGson()
                            .fromJson(
                                    json.optString("data"),
                                    new TypeToken<ArrayList<WaybillInfo>>() {
                                    }.getType()
                            );
                    // hasMore is guessed from the page size, not from a server total: a full page
                    // means another may exist. With pageSize 20, 20 items gives true and 7 gives
                    // false. A total that is an exact multiple of 20 still takes one more, empty
                    // request to learn that the list has ended.
                    boolean hasMore;
                    // A null parse result means no more pages, and the null list is still passed
                    // to showWaybills.
                    if (messages == null) {
                        hasMore = false;
                    } else {
                        hasMore = messages.size() == pageSize;
                    }
                    view.showWaybills(messages, hasMore);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("网络错误，请稍后重试");
                }
            }
        });
    }

}
