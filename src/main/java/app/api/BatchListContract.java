/*
 * Paged trip-list lookup: the listener takes keyword, page and page size, but the callback takes a
 * single request string, so those three values must be packed into it before the Api posts it as
 * form field req.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.BatchInfo;

import java.util.ArrayList;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 车次列表页。
 */
public interface BatchListContract {
    interface BatchListContractView {
        /** 回灌 batch 列表 + 是否还有下一页 */
        void showBatches(ArrayList<BatchInfo> batches, boolean hasMore);

        void showError(String msg);
    }

    interface BatchListContractListener {
        /**
         * 拉取车次。
         */
        void loadBatches(String keyword, int page, int pagesize);
    }

    interface BatchListContractCallback {
        void fetchBatches(String reqStr, ResponseCallback listener);
    }

    interface BatchListContractApi {
        /**
         * Same path as PdaBatchContract's lookup, but sent here as a form POST rather than as a
         * GET query.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/batchList")
        Observable<String> requestBatches(
                @Field("req") String req
        );
    }
}
