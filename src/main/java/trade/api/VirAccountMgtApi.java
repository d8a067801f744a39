/*
 * Declares the virtual-account management list search: a Retrofit GET sending req and tpl as query
 * strings.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.ArrayList;

public interface VirAccountMgtApi {

    interface Service2 {
        @GET(value = "/api/Table/Search/virAccMgtList")
        Observable<String> searchVirAccMgtList(@Query(value = "req") String req, @Query(value = "tpl") String tpl);
    }

    interface Callback2 {
        /**
         * Carries two string lists and two int selectors, in the same order as Request2.
         */
        void onResult(ArrayList<String> searchContents, ArrayList<String> accTypes, int searchType,
                      int subAccSearchType);
    }

    interface Request2 {
        /**
         * The first list parameter is named searchContent here but searchContents in Callback2;
         * their positions match.
         */
        void searchVirAccMgtList(ArrayList<String> searchContent, ArrayList<String> accTypes, int searchType,
                                 int subAccSearchType, ResponseCallback responseCallback);
    }

    /**
     * Both the success and failure branches receive the ApiResponse.
     */
    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
