package app.report;

import a.k0_2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import e6.t_2;

public interface CrmAnalysisApi {

    public interface CrmService {
        /**
         * Sends both a req and a raw string; the reply comes back unparsed.
         */
        @e6.f_2("/api/Table/Search/corBiAnalyse")
        rx.f_2<String> getCorBiAnalyse(@t_2("req") String reqData, @t_2("raw") String rawReqData);
    }

    public interface CrmCallbacks {
        /**
         * data is marked k0_2, so implementations test it before reading from it.
         */
        void onCrmInfo(@k0_2 BICrmInfo data);
        void onCrmError(ApiResponse response);

    }

    public interface CrmResultCallback {
        void onCrmResult(String result, ResponseCallback callback);
    }

    public interface CrmListener {
        void onCrmAnalysis(String cid, String bizid, String modId, String modType, boolean isFilter);

    }


}
