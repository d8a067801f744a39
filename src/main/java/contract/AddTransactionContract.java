package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.createmove.AddMoveReq;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Adding a change record (异动) to a waybill: find the waybill, load its fees for the change, submit
 * the changed fees. Tags the view gets: 1 the waybills found, 2 the change detail, 3 the submit.
 */
public interface AddTransactionContract {

    interface Api {
        @GET("/api/Finance/Move/queryMove")
        Observable<String> queryMove(@Query("req") String req);

        @GET("/api/Finance/Move/removeMove")
        Observable<String> removeMove(@Query("req") String req);

        @GET("/api/Finance/Move/addMove")
        Observable<String> addMove(@Query("req") String req);
    }

    interface AddTransactionModel {
        void loadMoveDetail(String orderNum, String moveType, ResponseCallback callback);

        void addMove(AddMoveReq req, ResponseCallback callback);

        void updateMove(String odLinkId, String creaseType, String moveType, ResponseCallback callback);
    }

    interface AddTransactionPresenter {
        void loadMoveDetail(String moveId, String moveNo);

        void addMove(AddMoveReq req);

        void updateMove(String pmBillId, String bBasicId, String matchFlag);
    }

    interface AddTransactionView {
        void showResponse(int tag, ApiResponse response);

        void showError(int tag, String message);
    }
}
