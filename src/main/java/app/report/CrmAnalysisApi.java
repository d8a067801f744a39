/*
 * Declares the retrofit GET call for CRM analysis, which sends both a req and a raw query value.
 * Its callbacks start the request, pass back the raw result, and deliver a BICrmInfo or an error.
 */
package app.report;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import retrofit2.http.Query;

public interface CrmAnalysisApi {

    public interface CrmService {
        @retrofit2.http.GET("/api/Table/Search/corBiAnalyse")
        rx.Observable<String> getCorBiAnalyse(@Query("req") String reqData, @Query("raw") String rawReqData);
    }

    public interface CrmCallbacks {
        /**
         * data is marked Nullable, so implementations test it before reading from it.
         */
        void onCrmInfo(@Nullable BICrmInfo data);
        void onCrmError(ApiResponse response);

    }

    public interface CrmResultCallback {
        void onCrmResult(String result, ResponseCallback callback);
    }

    public interface CrmListener {
        /**
         * isFilter is passed as a boolean next to four string identifiers.
         */
        void onCrmAnalysis(String cid, String bizid, String modId, String modType, boolean isFilter);

    }


}
