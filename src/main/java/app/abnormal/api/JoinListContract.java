/*
 * Pages through a linked lookup list: the model takes paging, table, filter text, key and date
 * range as separate arguments, the endpoint takes a req string plus a tpl template, and the view
 * receives a parsed list entity or an error message.
 */
package app.abnormal.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface JoinListContract {

    interface JoinListApi {
        /**
         * 联动列表
         */
        @GET("/api/Table/Search/joinList")
        Observable<String> getJoinList(@Query("req") String request, @Query("tpl") String template);
    }

    interface JoinListModel {
        /**
         * All nine filter values are positional and onJoinList repeats the same order, so changing
         * one list means changing the other.
         */
        void getJoinList(int currPage, int pageSize, String joinTable, String joinType, String txtVal, String txtKey, String startDate, String endDate, String keyVal, ResponseCallback callback);
    }

    interface JoinListView {
        void showJoinList(com.talritix.assistant.components.abnormal.model.entity.AbnormalListData result);
        void showJoinListError(String message);
    }

    interface JoinListCallback {
        void onJoinList(int currPage, int pageSize, String joinTable, String joinType, String txtVal, String txtKey, String startDate, String endDate, String keyVal);
    }
}
