/*
 * Declares the Retrofit contract for organization suggestions: a GET call that sends its request
 * as a JSON string in the req query parameter and emits the raw response as an Observable. It also
 * declares listener, callback and picker interfaces that pass the JSON, parsed maps and selected
 * organization ids and names onward.
 */
package app.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sug.ManagerInformation;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.Map;

public interface OrgSuggest {

	interface OrgApi {
		@GET("/api/Basic/Org/userSug")
		Observable<String> suggestOrgs(@Query("req") String requestJson);
	}

	interface OrgListener {
		void onOrgSuggest(String orgJson, ResponseCallback callback);
	}

	interface OrgCallback {
		void onOrgInfo(ApiResponse response);
		void onOrgsLoaded(Map<String, ManagerInformation> orgMap);
	}

	interface OrgPicker {
		void onOrgSelected(String orgId, String orgName);
		void onOrgCleared();
		void onOrgPicked(String orgId, String orgName, String orgNumber);
	}
}
