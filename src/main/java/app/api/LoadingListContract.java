/*
 * Loading-list screen: the callback fetches the list or one loading's detail, each with a page
 * number and a ResponseCallback, the submitter sends JSON lists with loading and batch numbers,
 * and the view gets the manifest back together with its page.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.LoadManifestResponse;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LoadingListContract {
    interface LoadingListContractView {
        /**
         * The page number is passed alongside the manifest rather than read out of it.
         */
        void showLoadingManifest(LoadManifestResponse manifestResponse, int page);
        void showError(String msg);
    }

    interface LoadingListContractCallback {
        void fetchLoadingList(String reqStr, String truckNo, int page, ResponseCallback listener);
        void fetchLoadingDetail(String loadingNo, String batchNo, String bizType, int page, ResponseCallback listener);
    }

    interface LoadingListSubmitter {
        void submitLoading(String jsonListStr, String loadNo, String batchNo, int page);

        void submitLoadingItem(String jsonListStr, String loadingNo, int page);
    }

    interface LoadingListContractApi {
        @GET("/api/Table/Search/trLoadingList")
        Observable<String> requestLoadingList(
                @Query("req") String req
        );
    }
}
