/*
 * Declares the customer detail lookup. The req query string goes to customerInfo. The view
 * receives a ContactCustomer with a ContactEnum, or an error string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 客户信息 Contract
 */
public interface CustomerContract {

    interface CustomerService {
        @GET("/api/Basic/Customer/customerInfo")
        rx.Observable<String> fetchCustomerInfo(@Query(value = "req") String req);
    }

    interface CustomerView {
        void showCustomerError(String errorDesc);
        void showCustomer(ContactCustomer customer, ContactEnum contactEnum);
    }

    interface CustomerResponseCallback {
        void fetchCustomerInfo(String req,  ResponseCallback callback);
    }

    interface CustomerInfoCallback {
        /**
         * The callback supplies name and phone next to req.
         */
        void onCustomerInfo(String req, String name, String phone);
    }
}
