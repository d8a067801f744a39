package company;

import assistant.common.internet.ApiResponse;

/**
 * The network-freight (platform group) QR codes that the profile's "net share" entry shows.
 */
public interface CompanyApi {

    interface Service {
        @retrofit2.http.GET("/api/Login/Account/getWhQrCode")
        rx.Observable<String> getWhQrCode(@retrofit2.http.Query("req") String req);
    }

    interface Callback {
        void onDone();
    }

    interface Listener {
        void onWhQrCodesLoaded(ApiResponse response);

        void hideNetShare(ApiResponse response);

        void onBindDone(ApiResponse response);
    }
}
