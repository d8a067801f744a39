package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface TopSearchApi {

    interface ApiService {
        /**
         * Form-encoded POST with both req and tpl carried in the body.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/topSearch")
        Observable<String> requestTopSearch(
                @Field("req") String request,
                @Field("tpl") String template
        );
    }

    interface Requester {
        void topSearch(String params, ResponseCallback callback);
    }

    interface ResultListener {
        /** The search answered: a list page, or a single order's ids. */
        void onSuccess(ApiResponse resp);
        /** The search failed; resp carries the error message. */
        void onComplete(ApiResponse resp);
    }

    interface SuccessCallback {
        /**
         * multi and exact are passed as separate flags. The page number and page size arrive as
         * ints.
         */
        void onTopSearchLoaded(boolean multi, boolean exact,
                               String keyword, List<String> types, int pageNum, int pageSize);
    }
}
