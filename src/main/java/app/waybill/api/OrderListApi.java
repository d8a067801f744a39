/*
 * Contracts for the order list search. Four int constants, valued one to four, sit beside a
 * form-encoded POST that sends req and tpl fields. Requester takes the search inputs, paging
 * values and a Bundle. SuccessCallback has two methods with the same leading arguments, and only
 * the first also takes a Bundle.
 */
package app.waybill.api;

import android.os.Bundle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface OrderListApi {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that can be used as switch case labels.
     */
    int MODE_FOUR = 4;
    int MODE_ONE = 1;
    int MODE_THREE = 3;
    int MODE_TWO = 2;

    interface ApiService {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> requestOrderList(@Field("req") String query, @Field("tpl") String template);
    }

    interface Requester {
        void searchOrderList(int searchType, String value, String key, String option, String[] fields, int pageSize, int pageNum, String fetchMode, String tab, Bundle bundle, ResponseCallback callback);
    }

    interface ResultListener {
        void onOrderListSuccess(ApiResponse response);
        void onOrderListFailed(ApiResponse response);
    }

    interface SuccessCallback {
        void onOrderListLoaded(int refreshMode, String totalCount, String outerCount,
                               String filterFlag, int thisYardCount, int otherYardCount,
                               String responseJson, String callerTag, Bundle bundle);
        void onOrderListRefreshed(int refreshMode, String totalCount, String outerCount,
                                  String filterFlag, int thisYardCount, int otherYardCount,
                                  String responseJson, String callerTag);
    }
}
