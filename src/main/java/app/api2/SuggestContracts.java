/*
 * Declares the Retrofit contract for member suggestions, a GET call that sends a JSON request in
 * the req query parameter and emits the raw response, plus listener, callback and view interfaces.
 */
package app.api2;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SuggestContracts {

	interface MemberApi {
		@GET("/api/Table/Suggest/memberSug")
		Observable<String> suggestMembers(@Query("req") String requestJson);
	}

	interface MemberListener {
		void onMemberList(String memberJson, ResponseCallback callback);
	}

	interface MemberCallback {
		void onSuggestResult(String strInput, String memberJson);
	}

	interface MemberView {
		void onResponse(Object response);
		void onSuggestion(String memberJson);
	}
}
