/*
 * Declares the driver detail lookup. The req query string goes to driverInfo. The view receives a
 * ContactDriver with a ContactEnum, or an error string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 司机信息 Contract
 */
public interface DriverContract {

    interface DriverService {
        @GET("/api/Basic/Driver/driverInfo")
        rx.Observable<String> fetchDriverInfo(@Query(value = "req") String req);
    }

    interface DriverView {
        void showDriver(ContactDriver driver, ContactEnum contactEnum);
        void showDriverError(String errorDesc);
    }

    interface DriverResponseCallback {
        void fetchDriverInfo(String req,  ResponseCallback callback);
    }

    interface DriverInfoCallback {
        /**
         * Passes o_id_num alongside req.
         */
        void onDriverInfo(String req, String o_id_num);
    }

}
