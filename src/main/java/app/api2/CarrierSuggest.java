/*
 * Declares the Retrofit contract for carrier suggestions: a GET call that sends its request as a
 * JSON string in the req query parameter and emits the raw response text through an RxJava
 * Observable. It also declares listener, callback and view interfaces that hand that JSON or
 * parsed carrier maps onward.
 */
package app.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sug.TransCarrierInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.Map;

public interface CarrierSuggest {

	interface CarrierApi {
		@GET("/api/Basic/Carrier/carrierSug")
		Observable<String> suggestCarriers(@Query("req") String requestJson);
	}

	interface CarrierListener {
		void onCarrierSuggest(String carrierJson, ResponseCallback callback);
	}

	interface CarrierCallback {
		void onCarrierSelected(String strInput, String carrierJson);
	}

	interface CarrierView {
		void onCarrierInfo(ApiResponse response);
		void onCarriersLoaded(Map<String, TransCarrierInfo> cityMap);
	}
}
