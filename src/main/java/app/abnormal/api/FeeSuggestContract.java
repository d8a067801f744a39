/*
 * Fetches fee suggestions: the API returns a raw string, while the view receives a ready list of
 * FeeTypeInfo, so the string must be turned into that list before display. The callback also
 * carries a type string next to the result.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;

public interface FeeSuggestContract {

    interface FeeSuggestApi {
        /**
         * 获取费用建议
         */
        @GET("/api/Basic/Fee/feeSug")
        Observable<String> getFeeSuggest(@Query("req") String request);
    }

    interface FeeSuggestModel {
        void getFeeSuggest(String request, ResponseCallback callback);
    }

    interface FeeSuggestView {
        void showFeeSuggestError(ApiResponse response);
        /**
         * An empty list is a valid result distinct from the error path above.
         */
        void showFeeTypes(ArrayList<FeeTypeInfo> feeTypeInfos);
    }

    interface FeeSuggestCallback {
        void onFeeSuggest(String result, String type);
    }
}
