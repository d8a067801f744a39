package contract;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The pay password: whether one is set (and the account's real-name state), checking the one typed, and setting a
 * new one. Used by the pay-password screen and the pay-password dialog.
 */
public interface PasswordViewCallbacks {

    interface PasswordService {
        @FormUrlEncoded
        @POST("/api/Trade/PayPassword/status")
        Observable<String> requestResetPassword(@Field("req") String req);

        @FormUrlEncoded
        @POST("/api/Trade/PayPassword/check")
        Observable<String> requestChangePassword(@Field("req") String req);

        @FormUrlEncoded
        @POST("/api/Trade/PayPassword/set")
        Observable<String> requestSetPayPassword(@Field("req") String req);
    }

    /** The requests (PaymentPasswordModelImpl). */
    interface Presenter {
        void resetPassword(int userType, ResponseCallback callback);

        void changePassword(int userType, String password, ResponseCallback callback);

        void setPayPassword(int userType, String password, ResponseCallback callback);
    }

    /** What the screens ask of PasswordPresenter. */
    interface PasswordViewCallbacksListener {
        void loadSecurityStatus(int userType);

        void verifyAuth(int userType, String password);

        void updatePassword(int userType, String password);
    }

    interface PasswordView {
        /** type 3; setPayPassword 1 when a pay password is set. */
        void onSecurityStatus(int type, int setPayPassword, int isAdmin, int authStatus);

        /** type 2 after a check (flag 1: right), type 1 after setting one. */
        void onVerified(int type, int flag);

        void onError(String msg);
    }
}
