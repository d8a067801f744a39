/*
 * Scan stock detail history: the listener takes only keywords and the callback a full request
 * string, so the keywords must be wrapped into that string before the Api posts it as form field
 * req; the view gets detail items or an error.
 */
package app.api;

import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;

import java.util.ArrayList;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 扫描库存明细。
 * 纯接口 — 方法签名 + 内嵌 View / Listener / Callback / Api。
 * Api 走 POST @FormUrlEncoded + 单字段 "req"。
 */
public interface ScanHistoryContract {
    interface ScanHistoryContractView {
        /**
         * showScanHistory receives a complete ArrayList; no page number is passed anywhere in this
         * contract.
         */
        void showScanHistory(ArrayList<ScanStockDetailItem> items);

        void showError(String msg);
    }

    interface ScanHistoryContractListener {
        void loadScanHistory(String keywords);
    }

    interface ScanHistoryContractCallback {
        void fetchScanHistory(String reqStr, ResponseCallback listener);
    }

    interface ScanHistoryContractApi {
        @FormUrlEncoded
        @POST("/api/Order/Scan/historyDetail")
        Observable<String> requestScanHistory(
                @Field("req") String req
        );
    }
}
