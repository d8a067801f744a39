/*
 * Scan stock-in split into callback, Api, view and listener: the callback takes a request string
 * and replies through a ResponseCallback, the Api posts that string as form field req, and the
 * view shows scanned vehicles, the stock result, errors and messages.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 扫描入库 · {@code /api/Order/Scan/inwh}。
 *
 * <p>纯 model / view / callback / api 分层。</p>
 */
public interface InwhContract {

    interface InwhContractCallback {
        void fetchInwh(String reqStr, ResponseCallback listener);
    }

    interface InwhContractApi {
        @FormUrlEncoded
        @POST("/api/Order/Scan/inwh")
        Observable<String> requestInwh(
                @Field("req") String req
        );
    }

    interface InwhContractView {
        void showScanVehicles(ArrayList<ScanVehicleData> listData);

        void showInwhResult(ScanStockResponse response);

        /**
         * showError and showMessage both take plain text, which leaves the view to tell failures
         * from notices.
         */
        void showError(String msg);

        void showMessage(String msg);
    }

    interface InwhContractListener {
        void showInwhVehicles(ArrayList<ScanVehicleData> listData);

        void onInwhStart();
    }
}
