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
         * listBlank and listEmpty are passed separately, so a blank list can be handled apart from
         * an empty one. The counts arrive as ints.
         */
        void onTopSearchLoaded(boolean listBlank, boolean listEmpty,
                               String orgId, List<String> types, int orgCount, int typeCount);
    }
}
