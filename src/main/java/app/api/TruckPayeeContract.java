/*
 * Truck payee suggestions: the callback sends a request string with a ResponseCallback, the Api
 * fetches by GET with query req, the view receives suggestion models or an error, and the listener
 * saves a payee from a company id, keyword and truck id.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;

import java.util.ArrayList;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TruckPayeeContract {
    interface TruckPayeeContractView {
        void showPayeeSuggestions(ArrayList<TruckPayeeSugModel> responseList);

        void showError(String msg);
    }

    interface TruckPayeeContractListener {
        void savePayee(String companyId, String keyword, String truckId);
    }

    interface TruckPayeeContractCallback {
        void fetchPayeeSuggestions(String req, ResponseCallback listener);
    }

    interface TruckPayeeContractApi {
        @GET("/api/Basic/Truck/truckPayeeSug")
        Observable<String> requestPayeeSuggestions(
                @Query("req") String req
        );
    }
}
