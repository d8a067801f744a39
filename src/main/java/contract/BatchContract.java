/*
 * Declares the roles for the vehicle screens' batch list. The presenter takes the tab, status,
 * date, batch, driver, truck and paging filters, and View2 gets the loaded list or the failed
 * ApiResponse.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Batch list of the vehicle screens (arriving vehicles, filters).
 */
public interface BatchContract {

    interface Model {
        void fetchCompanyRecord(String id, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Table/Search/batchList")
        Observable<String> fetch(@Field("req") String req, @Field("tpl") String tpl);
    }

    interface Presenter {
        void loadList(String tab, String status, String timeSt, String companyId, String startD, String endD,
                      String carBatch, String drName, String trNum, int pageNum, int pageSize);
    }

    interface View2 {
        void onBatchListLoaded(ApiResponse response);

        void onRequestFailed(ApiResponse response);
    }
}
