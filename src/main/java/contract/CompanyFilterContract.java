package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Driver suggestions (by name or phone, optionally of one company): the vehicle form's driver field, the delivery
 * batch filter and the driver picker search through it.
 */
public interface CompanyFilterContract {

    interface Model {
        void fetchEntryRecord(String id, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Basic/Driver/driverSug")
        Observable<String> fetch(@Field("req") String req);
    }

    interface Presenter {
        void search(String query, String companyId);
    }

    interface CompanyFilterView {
        void showResult(ApiResponse response);

        void showFailure(ApiResponse response);
    }
}
