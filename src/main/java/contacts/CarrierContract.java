/*
 * Declares the carrier detail lookup. The req query string goes to the carrierInfo path. The view
 * gets the ContactCarrier together with a ContactEnum, or an error string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 承运商信息 Contract
 */
public interface CarrierContract {

    interface CarrierService {
        @GET("/api/Basic/Carrier/carrierInfo")
        rx.Observable<String> fetchCarrierInfo(@Query(value = "req") String req);
    }

    interface CarrierView {
        void showCarrierError(String errorDesc);
        void showCarrier(ContactCarrier carrier, ContactEnum contactEnum);
    }

    interface CarrierResponseCallback {
        void fetchCarrierInfo(String req,  ResponseCallback callback);
    }

    interface CarrierInfoCallback {
        /**
         * The callback supplies the req string together with a carrierId.
         */
        void onCarrierInfo(String req, String carrierId);
    }
}
