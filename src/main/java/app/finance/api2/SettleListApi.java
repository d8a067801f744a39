package app.finance.api2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;

import java.util.ArrayList;

/**
 * 查询结算数据
 */
public interface SettleListApi {

    interface Callback2 {
        /**
         * The seven values are passed on to the settle list query in this order; mode, page and
         * page_size are ints and status is a list.
         */
        void onError(int mode, String fee_direct, String start_date, String end_date, ArrayList<String> status, int page, int page_size);
    }

    interface View2 {
        void showMessage(String message);

        void showSettleList(ReimburseList reimburseList);
    }

    interface Presenter {
        /**
         * The presenter takes the filters one by one, while the service expects a req string plus
         * a tpl string.
         */
        void loadSettleList(int break_flag, String search_value, String expense_start, String expense_end, ArrayList<String> accounts, int settled_type, int connect_type, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Table/Search/SettleList")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson, @retrofit2.http.Query("tpl") String tpl);
    }
}
